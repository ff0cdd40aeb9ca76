package com.quavovex.www.module_quavovex_account.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.quavovex.www.quavovex_library.model.BaseModelBean;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class VoteListBean extends BaseModelBean {


    private List<ResultBeanX> result;

    public List<ResultBeanX> getResult() {
        return result;
    }

    public void setResult(List<ResultBeanX> result) {
        this.result = result;
    }

    /**
     * One command's reply. The JSON key "cmd" is mapped onto the field cmdX through the
     * annotation.
     */
    public static class ResultBeanX {

        /**
         * The annotation, not the Java name, decides the wire key, so renaming cmdX is safe but
         * changing this value is not.
         */
        @SerializedName("cmd")
        private String cmdX;
        private List<ResultBean> result;

        public String getCmdX() {
            return cmdX;
        }

        public void setCmdX(String cmdX) {
            this.cmdX = cmdX;
        }

        public List<ResultBean> getResult() {
            return result;
        }

        public void setResult(List<ResultBean> result) {
            this.result = result;
        }

        /**
         * One voting candidate. It is Parcelable so it can be passed between Android components.
         */
        public static class ResultBean implements Parcelable {

            /**
             * Android requires a public static CREATOR field with exactly this name to rebuild
             * instances from a Parcel.
             */
            public static final Creator<ResultBean> CREATOR = new Creator<ResultBean>() {
                @Override
                public ResultBean createFromParcel(Parcel in) {
                    return new ResultBean(in);
                }

                @Override
                public ResultBean[] newArray(int size) {
                    return new ResultBean[size];
                }
            };
            /**
             * Not part of the parcel, so it is always null after a round trip. It is also absent
             * from the JSON model unless the server happens to send a "position" key.
             */
            private Integer position;
            private int id;
            private int period;
            private String symbol;
            private int vote_count;
            private int account_count;
            /**
             * Also skipped by the parcel and comes back false after unparceling. The position of a
             * candidate must be set again by the receiver.
             */
            private boolean flag;
            private double reward_token;
            private String name;
            private String describe_url;
            private String describe_summary;
            private String supply_amount;
            private String total_amount;
            private String logo;
            private String reward_symbol;
            private String whitepaper_en;
            private String whitepaper_cn;
            private int reward_status;
            private String official_web;
            private String ico_price;
            private String highline;
            private String highline_en;

            /**
             * Needed by the deserializer and by ordinary construction.
             */
            public ResultBean() {
            }

            /**
             * Reads fields in exactly the order writeToParcel writes them. Any change to one side
             * must be mirrored in the other, or every later value is read from the wrong slot.
             */
            public ResultBean(Parcel in) {
                id = in.readInt();
                period = in.readInt();
                symbol = in.readString();
                vote_count = in.readInt();
                account_count = in.readInt();
                reward_token = in.readDouble();
                name = in.readString();
                describe_url = in.readString();
                describe_summary = in.readString();
                supply_amount = in.readString();
                total_amount = in.readString();
                logo = in.readString();
                reward_symbol = in.readString();
                whitepaper_en = in.readString();
                whitepaper_cn = in.readString();
                reward_status = in.readInt();
                official_web = in.readString();
                ico_price = in.readString();
                highline = in.readString();
                highline_en = in.readString();
            }

            public Integer getPosition() {
                return position;
            }

            public void setPosition(Integer position) {
                this.position = position;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public int getPeriod() {
                return period;
            }

            public void setPeriod(int period) {
                this.period = period;
            }

            public String getSymbol() {
                return symbol;
            }

            public void setSymbol(String symbol) {
                this.symbol = symbol;
            }

            public int getVote_count() {
                return vote_count;
            }

            public void setVote_count(int vote_count) {
                this.vote_count = vote_count;
            }

            public int getAccount_count() {
                return account_count;
            }

            public void setAccount_count(int account_count) {
                this.account_count = account_count;
            }

            public boolean isFlag() {
                return flag;
            }

            public void setFlag(boolean flag) {
                this.flag = flag;
            }

            public double getReward_token() {
                return reward_token;
            }

            public void setReward_token(double reward_token) {
                this.reward_token = reward_token;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getDescribe_url() {
                return describe_url;
            }

            public void setDescribe_url(String describe_url) {
                this.describe_url = describe_url;
            }

            public String getDescribe_summary() {
                return describe_summary;
            }

            public void setDescribe_summary(String describe_summary) {
                this.describe_summary = describe_summary;
            }

            public String getSupply_amount() {
                return supply_amount;
            }

            public void setSupply_amount(String supply_amount) {
                this.supply_amount = supply_amount;
            }

            public String getTotal_amount() {
                return total_amount;
            }

            public void setTotal_amount(String total_amount) {
                this.total_amount = total_amount;
            }

            public String getLogo() {
                return logo;
            }

            public void setLogo(String logo) {
                this.logo = logo;
            }

            public String getReward_symbol() {
                return reward_symbol;
            }

            public void setReward_symbol(String reward_symbol) {
                this.reward_symbol = reward_symbol;
            }

            public String getWhitepaper_en() {
                return whitepaper_en;
            }

            public void setWhitepaper_en(String whitepaper_en) {
                this.whitepaper_en = whitepaper_en;
            }

            public String getWhitepaper_cn() {
                return whitepaper_cn;
            }

            public void setWhitepaper_cn(String whitepaper_cn) {
                this.whitepaper_cn = whitepaper_cn;
            }

            public int getReward_status() {
                return reward_status;
            }

            public void setReward_status(int reward_status) {
                this.reward_status = reward_status;
            }

            public String getOfficial_web() {
                return official_web;
            }

            public void setOfficial_web(String official_web) {
                this.official_web = official_web;
            }

            public String getIco_price() {
                return ico_price;
            }

            public void setIco_price(String ico_price) {
                this.ico_price = ico_price;
            }

            public String getHighline() {
                return highline;
            }

            public void setHighline(String highline) {
                this.highline = highline;
            }

            public String getHighline_en() {
                return highline_en;
            }

            public void setHighline_en(String highline_en) {
                this.highline_en = highline_en;
            }

            /**
             * The write order here defines the parcel layout that the Parcel constructor depends
             * on. position and flag are deliberately left out, as noted above.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeInt(id);
                dest.writeInt(period);
                dest.writeString(symbol);
                dest.writeInt(vote_count);
                dest.writeInt(account_count);
                dest.writeDouble(reward_token);
                dest.writeString(name);
                dest.writeString(describe_url);
                dest.writeString(describe_summary);
                dest.writeString(supply_amount);
                dest.writeString(total_amount);
                dest.writeString(logo);
                dest.writeString(reward_symbol);
                dest.writeString(whitepaper_en);
                dest.writeString(whitepaper_cn);
                dest.writeInt(reward_status);
                dest.writeString(official_web);
                dest.writeString(ico_price);
                dest.writeString(highline);
                dest.writeString(highline_en);
            }

            /**
             * Returns 0 because no file descriptors are written into the parcel.
             */
            @Override
            public int describeContents() {
                return 0;
            }

        }
    }
}
