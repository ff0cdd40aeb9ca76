package com.quavovex.module.trade.contract.orders.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.quavovex.www.quavovex_library.model.BaseModelBean;

import java.util.List;

/**
 * Response envelope for the fills or records of contract history, with the same cmd, result and
 * items nesting as the other history beans.
 */
public class ContractHistoryRecordDetailBean extends BaseModelBean {


    private List<ResultBeanX> result;

    public List<ResultBeanX> getResult() {
        return result;
    }

    public void setResult(List<ResultBeanX> result) {
        this.result = result;
    }

    /**
     * One command's reply within the list. cmd identifies which request this result answers.
     */
    public static class ResultBeanX {
        private String cmd;
        private ResultBean result;

        public String getCmd() {
            return cmd;
        }

        public ResultBean getResult() {
            return result;
        }

        public void setCmd(String cmd) {
            this.cmd = cmd;
        }

        public void setResult(ResultBean result) {
            this.result = result;
        }

        /**
         * Page of records. count is the total on the server and page is the page index, so items
         * holds only this page's records.
         */
        public static class ResultBean {
            private int count;
            private List<ItemsBean> items;
            private int page;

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
             * One record row. It is Parcelable so a record can be handed to another screen. It has
             * no no-argument constructor, so any code that needs one, such as some JSON mappers,
             * has to cope with that.
             */
            public static class ItemsBean implements Parcelable {

                private String id;
                private String coin_symbol;
                private String pair;
                private int order_side;
                private int contract;
                private int order_from;
                private String createdAt;
                private String updatedAt;
                private String price;
                private String price_deal;
                private String fee;
                private int force_sub;
                private int is_cancel;
                private int is_maker;
                private int is_persist;
                private int order_type;

                /**
                 * Field order here must match writeToParcel one-to-one. This class uses a
                 * different order from ContractHistoryBean's ItemsBean, so the two are not
                 * interchangeable on the same parcel.
                 */
                public ItemsBean(Parcel in) {
                    id = in.readString();
                    coin_symbol = in.readString();
                    pair = in.readString();
                    order_side = in.readInt();
                    contract = in.readInt();
                    order_from = in.readInt();
                    createdAt = in.readString();
                    updatedAt = in.readString();
                    price = in.readString();
                    price_deal = in.readString();
                    fee = in.readString();
                    // From here the flags are read as ints, the same width they were written with
                    // in writeToParcel.
                    force_sub = in.readInt();
                    is_cancel = in.readInt();
                    is_maker = in.readInt();
                    is_persist = in.readInt();
                    order_type = in.readInt();
                }

                public String getId() {
                    return id;
                }

                public String getCoin_symbol() {
                    return coin_symbol;
                }

                public String getPair() {
                    return pair;
                }

                public int getOrder_side() {
                    return order_side;
                }

                public int getContract() {
                    return contract;
                }

                public int getOrder_from() {
                    return order_from;
                }

                public String getCreatedAt() {
                    return createdAt;
                }

                public String getUpdatedAt() {
                    return updatedAt;
                }

                public String getPrice() {
                    return price;
                }

                public String getPrice_deal() {
                    return price_deal;
                }

                public String getFee() {
                    return fee;
                }

                public int getForce_sub() {
                    return force_sub;
                }

                public int getIs_cancel() {
                    return is_cancel;
                }

                public int getIs_maker() {
                    return is_maker;
                }

                public int getIs_persist() {
                    return is_persist;
                }

                public int getOrder_type() {
                    return order_type;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public void setCoin_symbol(String coin_symbol) {
                    this.coin_symbol = coin_symbol;
                }

                public void setPair(String pair) {
                    this.pair = pair;
                }

                public void setOrder_side(int order_side) {
                    this.order_side = order_side;
                }

                public void setContract(int contract) {
                    this.contract = contract;
                }

                public void setOrder_from(int order_from) {
                    this.order_from = order_from;
                }

                public void setCreatedAt(String createdAt) {
                    this.createdAt = createdAt;
                }

                public void setUpdatedAt(String updatedAt) {
                    this.updatedAt = updatedAt;
                }

                public void setPrice(String price) {
                    this.price = price;
                }

                public void setPrice_deal(String price_deal) {
                    this.price_deal = price_deal;
                }

                public void setFee(String fee) {
                    this.fee = fee;
                }

                public void setForce_sub(int force_sub) {
                    this.force_sub = force_sub;
                }

                public void setIs_cancel(int is_cancel) {
                    this.is_cancel = is_cancel;
                }

                public void setIs_maker(int is_maker) {
                    this.is_maker = is_maker;
                }

                public void setIs_persist(int is_persist) {
                    this.is_persist = is_persist;
                }

                public void setOrder_type(int order_type) {
                    this.order_type = order_type;
                }

                /**
                 * Zero means no special objects such as file descriptors are held.
                 */
                @Override
                public int describeContents() {
                    return 0;
                }

                /**
                 * Serialization order that the Parcel constructor replays. Any new field must be
                 * appended to both methods at the same position.
                 */
                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    dest.writeString(id);
                    dest.writeString(coin_symbol);
                    dest.writeString(pair);
                    dest.writeInt(order_side);
                    dest.writeInt(contract);
                    dest.writeInt(order_from);
                    dest.writeString(createdAt);
                    dest.writeString(updatedAt);
                    dest.writeString(price);
                    dest.writeString(price_deal);
                    dest.writeString(fee);
                    dest.writeInt(force_sub);
                    dest.writeInt(is_cancel);
                    dest.writeInt(is_maker);
                    dest.writeInt(is_persist);
                    dest.writeInt(order_type);
                }

                /**
                 * Must stay public, static and named CREATOR, since the Parcelable machinery looks
                 * it up by name.
                 */
                public static final Creator<ItemsBean> CREATOR = new Creator<ItemsBean>() {
                    @Override
                    public ItemsBean createFromParcel(Parcel in) {
                        return new ItemsBean(in);
                    }

                    @Override
                    public ItemsBean[] newArray(int size) {
                        return new ItemsBean[size];
                    }
                };
            }
        }
    }
}
