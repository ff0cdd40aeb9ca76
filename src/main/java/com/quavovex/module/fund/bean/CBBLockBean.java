package com.quavovex.module.fund.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.quavovex.www.quavovex_library.model.BaseModelBean;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Response wrapper whose result list holds one entry per command, each with its own cmd and paged
 * result.
 */
public class CBBLockBean extends BaseModelBean {

    private List<ResultBeanX> result;


    public List<ResultBeanX> getResult() {
        return result;
    }

    public void setResult(List<ResultBeanX> result) {
        this.result = result;
    }

    public static class ResultBeanX {

        /**
         * Maps the JSON key "cmd" onto cmdX.
         */
        @SerializedName("cmd")
        private String cmdX;
        private ResultBean result;

        public String getCmdX() {
            return cmdX;
        }

        public void setCmdX(String cmdX) {
            this.cmdX = cmdX;
        }

        public ResultBean getResult() {
            return result;
        }

        public void setResult(ResultBean result) {
            this.result = result;
        }

        /**
         * One page of lock records. page and count default to 0 when absent from the JSON.
         */
        public static class ResultBean {

            private int page;
            private int count;
            private List<ItemsBean> items;

            public int getPage() {
                return page;
            }

            public void setPage(int page) {
                this.page = page;
            }

            public int getCount() {
                return count;
            }

            public void setCount(int count) {
                this.count = count;
            }

            public List<ItemsBean> getItems() {
                return items;
            }

            public void setItems(List<ItemsBean> items) {
                this.items = items;
            }

            /**
             * Parcelable item. The read order in the Parcel constructor must match the write order
             * in writeToParcel field for field. Adding a field to one method without the other
             * shifts every following read.
             */
            public static class ItemsBean implements Parcelable {

                private int id;
                private String project_id;
                /**
                 * coinName is neither written nor read by the Parcel methods, so it is null after
                 * an item is passed through a Parcel.
                 */
                private String coinName;
                private String coin_symbol;
                private String interest_symbol;
                private int coin_id;
                private String amount;
                private int lock_period;
                private String interest_rate;
                private String interest;
                private String interest_time;
                private String unlock_time;
                private int status;
                private String comment;
                private String createdAt;
                private String updatedAt;

                /**
                 * Reads coin_symbol before coin_id and interest_symbol after it, mirroring
                 * writeToParcel rather than the field declaration order.
                 */
                public ItemsBean(Parcel parcel) {
                    this.id = parcel.readInt();
                    this.project_id = parcel.readString();
                    this.coin_symbol = parcel.readString();
                    this.coin_id = parcel.readInt();
                    this.interest_symbol = parcel.readString();
                    this.amount = parcel.readString();
                    this.lock_period = parcel.readInt();
                    this.interest_rate = parcel.readString();
                    this.interest = parcel.readString();
                    this.interest_time = parcel.readString();
                    this.unlock_time = parcel.readString();
                    this.status = parcel.readInt();
                    this.comment = parcel.readString();
                    this.createdAt = parcel.readString();
                    this.updatedAt = parcel.readString();
                }

                public String getAmount() {
                    return amount;
                }

                public String getCoinName() {
                    return coinName;
                }

                public int getCoin_id() {
                    return coin_id;
                }

                public String getCoin_symbol() {
                    return coin_symbol;
                }

                public String getComment() {
                    return comment;
                }

                public String getCreatedAt() {
                    return createdAt;
                }

                public int getId() {
                    return id;
                }

                public String getInterest() {
                    return interest;
                }

                public String getInterest_rate() {
                    return interest_rate;
                }

                /**
                 * Falls back to coin_symbol when interest_symbol is null or empty, so interest is
                 * shown in the locked coin by default.
                 */
                public String getInterest_symbol() {
                    if (TextUtils.isEmpty(interest_symbol)) {
                        return coin_symbol;
                    }
                    return interest_symbol;
                }

                public String getInterest_time() {
                    return interest_time;
                }

                public int getLock_period() {
                    return lock_period;
                }

                public String getProject_id() {
                    return project_id;
                }

                public int getStatus() {
                    return status;
                }

                public String getUnlock_time() {
                    return unlock_time;
                }

                public String getUpdatedAt() {
                    return updatedAt;
                }

                public void setAmount(String amount) {
                    this.amount = amount;
                }

                public void setCoinName(String coinName) {
                    this.coinName = coinName;
                }

                public void setCoin_id(int coin_id) {
                    this.coin_id = coin_id;
                }

                public void setCoin_symbol(String coin_symbol) {
                    this.coin_symbol = coin_symbol;
                }

                public void setComment(String comment) {
                    this.comment = comment;
                }

                public void setCreatedAt(String createdAt) {
                    this.createdAt = createdAt;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public void setInterest(String interest) {
                    this.interest = interest;
                }

                public void setInterest_rate(String interest_rate) {
                    this.interest_rate = interest_rate;
                }

                public void setInterest_symbol(String interest_symbol) {
                    this.interest_symbol = interest_symbol;
                }

                public void setInterest_time(String interest_time) {
                    this.interest_time = interest_time;
                }

                public void setLock_period(int lock_period) {
                    this.lock_period = lock_period;
                }

                public void setProject_id(String project_id) {
                    this.project_id = project_id;
                }

                public void setStatus(int status) {
                    this.status = status;
                }

                public void setUnlock_time(String unlock_time) {
                    this.unlock_time = unlock_time;
                }

                public void setUpdatedAt(String updatedAt) {
                    this.updatedAt = updatedAt;
                }

                @Override
                public int describeContents() {
                    return 0;
                }

                @Override
                public void writeToParcel(Parcel parcel, int flags) {
                    parcel.writeInt(id);
                    parcel.writeString(project_id);
                    parcel.writeString(coin_symbol);
                    parcel.writeInt(coin_id);
                    parcel.writeString(interest_symbol);
                    parcel.writeString(amount);
                    parcel.writeInt(lock_period);
                    parcel.writeString(interest_rate);
                    parcel.writeString(interest);
                    parcel.writeString(interest_time);
                    parcel.writeString(unlock_time);
                    parcel.writeInt(status);
                    parcel.writeString(comment);
                    parcel.writeString(createdAt);
                    parcel.writeString(updatedAt);
                }

                /**
                 * CREATOR is required by Parcelable. It delegates to the Parcel constructor, so
                 * the ordering rule above applies.
                 */
                public static final Parcelable.Creator<ItemsBean> CREATOR = new Creator<ItemsBean>() {
                    public ItemsBean createFromParcel(Parcel parcel) {
                        return new ItemsBean(parcel);
                    }

                    public ItemsBean[] newArray(int size) {
                        return new ItemsBean[size];
                    }
                };
            }
        }
    }

}
