package com.quavovex.www.quavovex_library.model;

import com.quavovex.www.quavovex_library.mvp.model.MVPBaseModel;

import java.util.List;

/**
 * Note list response: the outer result groups notes by cmd, and each group holds its own result
 * list.
 */
public class NoteListBean extends MVPBaseModel {

    private List<ResultBeanX> result;

    public List<ResultBeanX> getResult() {
        return result;
    }

    public void setResult(List<ResultBeanX> result) {
        this.result = result;
    }

    /**
     * One group of notes returned for a cmd.
     */
    public static class ResultBeanX {

        private String cmd;
        private List<ResultBean> result;

        public String getCmd() {
            return cmd;
        }

        public List<ResultBean> getResult() {
            return result;
        }

        public void setCmd(String cmd) {
            this.cmd = cmd;
        }

        public void setResult(List<ResultBean> result) {
            this.result = result;
        }

        /**
         * One order note. Prices and amounts are doubles and keep their last value across
         * parcelling.
         */
        public static class ResultBean implements android.os.Parcelable {

            private int id;
            private String pair;
            private double cur_price;//当前价格
            /**
             * Order price set against the current price.
             */
            private double price;//当前价格下的委托价格
            private double amount;//委托资产数量
            /**
             * Total value of the order at the current price.
             */
            private double money;//当前价格下的委托资产总价值
            private String note;//备注
            /**
             * Buy or sell side, kept as the server's int code.
             */
            private int order_side;//买卖方向
            private String updatedAt;//备注更新时间

            public ResultBean() {
            }

            public double getAmount() {
                return amount;
            }

            public double getCur_price() {
                return cur_price;
            }

            public int getId() {
                return id;
            }

            public double getMoney() {
                return money;
            }

            public String getNote() {
                return note;
            }

            public int getOrder_side() {
                return order_side;
            }

            public String getPair() {
                return pair;
            }

            public double getPrice() {
                return price;
            }

            public String getUpdatedAt() {
                return updatedAt;
            }

            public void setAmount(double amount) {
                this.amount = amount;
            }

            public void setCur_price(double cur_price) {
                this.cur_price = cur_price;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setMoney(double money) {
                this.money = money;
            }

            public void setNote(String note) {
                this.note = note;
            }

            public void setOrder_side(int order_side) {
                this.order_side = order_side;
            }

            public void setPair(String pair) {
                this.pair = pair;
            }

            public void setPrice(double price) {
                this.price = price;
            }

            public void setUpdatedAt(String updatedAt) {
                this.updatedAt = updatedAt;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(android.os.Parcel dest, int flags) {
                dest.writeInt(this.id);
                dest.writeString(this.pair);
                dest.writeDouble(this.cur_price);
                dest.writeDouble(this.price);
                dest.writeDouble(this.amount);
                dest.writeDouble(this.money);
                dest.writeString(this.note);
                dest.writeInt(this.order_side);
                dest.writeString(this.updatedAt);
            }

            /**
             * Reads in the same order writeToParcel writes.
             */
            public ResultBean(android.os.Parcel in) {
                this.id = in.readInt();
                this.pair = in.readString();
                this.cur_price = in.readDouble();
                this.price = in.readDouble();
                this.amount = in.readDouble();
                this.money = in.readDouble();
                this.note = in.readString();
                this.order_side = in.readInt();
                this.updatedAt = in.readString();
            }

            public static final android.os.Parcelable.Creator<NoteListBean.ResultBeanX.ResultBean> CREATOR = new android.os.Parcelable.Creator<NoteListBean.ResultBeanX.ResultBean>() {
                @Override
                public NoteListBean.ResultBeanX.ResultBean createFromParcel(android.os.Parcel source) {
                    return new NoteListBean.ResultBeanX.ResultBean(source);
                }

                @Override
                public NoteListBean.ResultBeanX.ResultBean[] newArray(int size) {
                    return new NoteListBean.ResultBeanX.ResultBean[size];
                }
            };
        }
    }
}
