package com.quavovex.module.trade.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.quavovex.www.quavovex_library.model.BaseModelBean;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Batched response: result holds one entry per command sent, each with its own paged result.
 */
public class PendHistoryBean extends BaseModelBean {

    private List<ResultBeanX> result;

    public List<ResultBeanX> getResult() {
        return result;
    }

    public void setResult(List<ResultBeanX> result) {
        this.result = result;
    }

    /**
     * Pairs a command name with its result. The JSON key "cmd" is mapped onto cmdX.
     */
    public static class ResultBeanX {

        @SerializedName("cmd")
        private String cmdX;
        private ResultBean result;

        public String getCmdX() {
            return cmdX;
        }

        public ResultBean getResult() {
            return result;
        }

        public void setCmdX(String cmdX) {
            this.cmdX = cmdX;
        }

        public void setResult(ResultBean result) {
            this.result = result;
        }

        public static class ResultBean {

            /**
             * The server total, which may exceed items.size() on a paged result.
             */
            private int count;
            private int page;
            private List<ItemsBean> items;

            public int getCount() {
                return count;
            }

            public List<ItemsBean> getItems() {
                return items;
            }

            public int getPage() {
                return page;
            }


            public void setCount(int count) {
                this.count = count;
            }

            public void setItems(List<ItemsBean> items) {
                this.items = items;
            }

            public void setPage(int page) {
                this.page = page;
            }


            /**
             * One order-history row, filled by Gson from JSON and also passed between components
             * as a Parcelable.
             */
            public static class ItemsBean implements Parcelable {

                private String id;
                /**
                 * The timestamps are longs here, whereas PendHistory2DetailBean keeps them as
                 * Strings.
                 */
                private long createdAt;
                private long updatedAt;
                private int account_type;
                private String coin_symbol;
                private String currency_symbol;
                private int order_side;
                private int order_type;
                private int order_from;
                private String price;
                private String amount;
                private String money;
                private String deal_price;
                private String deal_amount;
                private String deal_money;
                private String real_amount;
                private String real_money;
                private String trailing_value;
                private String trigger_price;
                private String reason;
                private int status;
                private double fee;
                private String fee_symbol;
                private String pair;

                /**
                 * No-argument constructor, kept alongside the Parcel constructor for instances
                 * built outside a parcel.
                 */
                public ItemsBean() {
                }

                /**
                 * Only these 18 fields cross a parcel: pair, real_amount, real_money,
                 * trailing_value, trigger_price and reason are not read and come back null. The
                 * order must match writeToParcel exactly.
                 */
                public ItemsBean(Parcel parcel) {
                    id = parcel.readString();
                    createdAt = parcel.readLong();
                    updatedAt = parcel.readLong();
                    account_type = parcel.readInt();
                    coin_symbol = parcel.readString();
                    currency_symbol = parcel.readString();
                    order_side = parcel.readInt();
                    order_type = parcel.readInt();
                    price = parcel.readString();
                    amount = parcel.readString();
                    money = parcel.readString();
                    deal_price = parcel.readString();
                    deal_amount = parcel.readString();
                    deal_money = parcel.readString();
                    status = parcel.readInt();
                    // The double read sits between an int and a String. Changing its type on only
                    // one side breaks every value read after it.
                    fee = parcel.readDouble();
                    fee_symbol = parcel.readString();
                    // order_from is read last even though it is declared earlier, because
                    // writeToParcel writes it last.
                    order_from = parcel.readInt();
                }

                public int getAccount_type() {
                    return account_type;
                }

                public String getAmount() {
                    return amount;
                }

                public String getCoin_symbol() {
                    return coin_symbol;
                }

                public long getCreatedAt() {
                    return createdAt;
                }

                public String getCurrency_symbol() {
                    return currency_symbol;
                }

                public String getDeal_amount() {
                    return deal_amount;
                }

                public String getDeal_money() {
                    return deal_money;
                }

                public String getDeal_price() {
                    return deal_price;
                }

                public double getFee() {
                    return fee;
                }

                public String getFee_symbol() {
                    return fee_symbol;
                }

                public String getId() {
                    return id;
                }

                public String getMoney() {
                    return money;
                }

                public int getOrder_side() {
                    return order_side;
                }

                public int getOrder_type() {
                    return order_type;
                }

                public String getPrice() {
                    return price;
                }

                public int getStatus() {
                    return status;
                }

                public long getUpdatedAt() {
                    return updatedAt;
                }
                public String getPair() {
                    return pair;
                }

                public String getReal_amount() {
                    return real_amount;
                }

                public String getReal_money() {
                    return real_money;
                }

                public String getTrailing_value() {
                    return trailing_value;
                }

                public String getTrigger_price() {
                    return trigger_price;
                }

                public String getReason() {
                    return reason;
                }

                public int getOrder_from() {
                    return order_from;
                }

                public void setAccount_type(int account_type) {
                    this.account_type = account_type;
                }

                public void setAmount(String amount) {
                    this.amount = amount;
                }

                public void setCoin_symbol(String coin_symbol) {
                    this.coin_symbol = coin_symbol;
                }

                public void setCreatedAt(long createdAt) {
                    this.createdAt = createdAt;
                }

                public void setCurrency_symbol(String currency_symbol) {
                    this.currency_symbol = currency_symbol;
                }

                public void setDeal_amount(String deal_amount) {
                    this.deal_amount = deal_amount;
                }

                public void setDeal_money(String deal_money) {
                    this.deal_money = deal_money;
                }

                public void setDeal_price(String deal_price) {
                    this.deal_price = deal_price;
                }

                public void setFee(double fee) {
                    this.fee = fee;
                }

                public void setFee_symbol(String fee_symbol) {
                    this.fee_symbol = fee_symbol;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public void setMoney(String money) {
                    this.money = money;
                }

                public void setOrder_from(int order_from) {
                    this.order_from = order_from;
                }

                public void setOrder_side(int order_side) {
                    this.order_side = order_side;
                }

                public void setOrder_type(int order_type) {
                    this.order_type = order_type;
                }

                public void setPair(String pair) {
                    this.pair = pair;
                }

                public void setPrice(String price) {
                    this.price = price;
                }

                public void setReal_amount(String real_amount) {
                    this.real_amount = real_amount;
                }

                public void setReal_money(String real_money) {
                    this.real_money = real_money;
                }

                public void setReason(String reason) {
                    this.reason = reason;
                }

                public void setStatus(int status) {
                    this.status = status;
                }

                public void setTrailing_value(String trailing_value) {
                    this.trailing_value = trailing_value;
                }

                public void setTrigger_price(String trigger_price) {
                    this.trigger_price = trigger_price;
                }

                public void setUpdatedAt(long updatedAt) {
                    this.updatedAt = updatedAt;
                }

                @Override
                public int describeContents() {
                    return 0;
                }

                @Override
                public void writeToParcel(Parcel parcel, int i) {
                    // This order must mirror the ItemsBean(Parcel) constructor field for field. A
                    // field added to the parcel must be added at the same spot in both places.
                    parcel.writeString(id);
                    parcel.writeLong(createdAt);
                    parcel.writeLong(updatedAt);
                    parcel.writeInt(account_type);
                    parcel.writeString(coin_symbol);
                    parcel.writeString(currency_symbol);
                    parcel.writeInt(order_side);
                    parcel.writeInt(order_type);
                    parcel.writeString(price);
                    parcel.writeString(amount);
                    parcel.writeString(money);
                    parcel.writeString(deal_price);
                    parcel.writeString(deal_amount);
                    parcel.writeString(deal_money);
                    parcel.writeInt(status);
                    parcel.writeDouble(fee);
                    parcel.writeString(fee_symbol);
                    // Written last so that it lines up with the final read in the Parcel
                    // constructor.
                    parcel.writeInt(order_from);
                }

                public static final Parcelable.Creator<ItemsBean> CREATOR = new Parcelable.Creator<ItemsBean>() {
                    /**
                     * 重写Parcelable的静态变量CREATOR，否则会报android.os.BadParcelableException: Parcelable protocol requires a Parcelable.Creator
                     */
                    @Override
                    public ItemsBean createFromParcel(Parcel parcel) {
                        return new ItemsBean(parcel);
                    }

                    /**
                     * 直接创建大小为size的数组
                     */
                    @Override
                    public ItemsBean[] newArray(int size) {
                        return new ItemsBean[size];
                    }
                };
            }
        }
    }

}
