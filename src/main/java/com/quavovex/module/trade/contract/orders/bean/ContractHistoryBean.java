package com.quavovex.module.trade.contract.orders.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.quavovex.www.quavovex_library.alias.AliasManager;
import com.quavovex.www.quavovex_library.model.BaseModelBean;

import java.util.List;

/**
 * Response envelope for contract order history. It holds a list because the reply carries one
 * entry per command sent.
 */
public class ContractHistoryBean extends BaseModelBean{
    private List<ResultBeanX> result;

    public List<ResultBeanX> getResult() {
        return result;
    }

    public void setResult(List<ResultBeanX> result) {
        this.result = result;
    }

    /**
     * One command's reply. cmd names the command that produced this result, so a caller can match
     * the entry to its request.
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
         * One page of results. count is the server's total and page is the page number, so items
         * may hold fewer entries than count.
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
             * One history order. It is Parcelable so it can be passed between Android components,
             * for example through an Intent extra.
             */
            public static class ItemsBean implements Parcelable {

                private String id;
                private String coin_symbol;
                private String pair;
                private int order_side;
                private int order_type;
                private int contract;
                private int order_from;
                private int status;
                private String price;
                private String price_deal;
                private int deal_count;
                private int contract_deal;
                private String createdAt;
                private String updatedAt;

                /**
                 * No-argument constructor, kept alongside the Parcel constructor so the bean can
                 * still be built empty and filled by setters or by reflection.
                 */
                public ItemsBean() {
                }

                /**
                 * Reads fields in exactly the order writeToParcel writes them. Parcel has no field
                 * names, so reordering, adding or removing a read on one side only shifts every
                 * later value into the wrong field.
                 */
                public ItemsBean(Parcel in) {
                    id = in.readString();
                    coin_symbol = in.readString();
                    pair = in.readString();
                    order_side = in.readInt();
                    order_type = in.readInt();
                    contract = in.readInt();
                    order_from = in.readInt();
                    status = in.readInt();
                    price = in.readString();
                    price_deal = in.readString();
                    deal_count = in.readInt();
                    contract_deal = in.readInt();
                    createdAt = in.readString();
                    updatedAt = in.readString();
                }

                /**
                 * Required by the Parcelable contract. Android finds this static field by name to
                 * rebuild instances, so it must stay public, static and named CREATOR.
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

                public int getOrder_type() {
                    return order_type;
                }

                public int getContract() {
                    return contract;
                }

                public int getOrder_from() {
                    return order_from;
                }

                public int getStatus() {
                    return status;
                }

                public String getPrice() {
                    return price;
                }

                public String getPrice_deal() {
                    return price_deal;
                }

                public int getDeal_count() {
                    return deal_count;
                }

                public int getContract_deal() {
                    return contract_deal;
                }

                public String getCreatedAt() {
                    return createdAt;
                }

                public String getUpdatedAt() {
                    return updatedAt;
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

                public void setOrder_type(int order_type) {
                    this.order_type = order_type;
                }

                public void setContract(int contract) {
                    this.contract = contract;
                }

                public void setOrder_from(int order_from) {
                    this.order_from = order_from;
                }

                public void setStatus(int status) {
                    this.status = status;
                }

                public void setPrice(String price) {
                    this.price = price;
                }

                public void setPrice_deal(String price_deal) {
                    this.price_deal = price_deal;
                }

                public void setDeal_count(int deal_count) {
                    this.deal_count = deal_count;
                }

                public void setContract_deal(int contract_deal) {
                    this.contract_deal = contract_deal;
                }

                public void setCreatedAt(String createdAt) {
                    this.createdAt = createdAt;
                }

                public void setUpdatedAt(String updatedAt) {
                    this.updatedAt = updatedAt;
                }

                /**
                 * Display form of pair resolved through AliasManager with an empty second
                 * argument. Use this for the screen and keep pair for requests and comparisons.
                 */
                public String getShowPair() {
                    return AliasManager.getAliasPair(pair, "");
                }

                /**
                 * Zero means no file descriptors are written into the parcel.
                 */
                @Override
                public int describeContents() {
                    return 0;
                }

                /**
                 * Write order is the wire format read back by the Parcel constructor. Strings may
                 * be null, because writeString accepts null and readString returns it. Ints are
                 * written as-is, so an unset int arrives as 0.
                 */
                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    dest.writeString(id);
                    dest.writeString(coin_symbol);
                    dest.writeString(pair);
                    dest.writeInt(order_side);
                    dest.writeInt(order_type);
                    dest.writeInt(contract);
                    dest.writeInt(order_from);
                    dest.writeInt(status);
                    dest.writeString(price);
                    dest.writeString(price_deal);
                    dest.writeInt(deal_count);
                    dest.writeInt(contract_deal);
                    dest.writeString(createdAt);
                    dest.writeString(updatedAt);
                }
            }
        }
    }

}
