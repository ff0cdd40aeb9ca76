package com.quavovex.www.quavovex_library.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Deal (order history) list, v1 envelope: result[0].result is one page {count, page, items}.
 */
public class OrderHistoryListBean extends BaseModelBean {

    private List<ResultBeanX> result;

    public List<ResultBeanX> getResult() {
        return result;
    }

    public static class ResultBeanX {

        @SerializedName("cmd")
        private String cmdX;
        private ResultBean result;

        public ResultBean getResult() {
            return result;
        }

        public static class ResultBean {

            private int count;
            private int page;
            private List<ItemsBean> items;

            public int getCount() {
                return count;
            }

            public int getPage() {
                return page;
            }

            public List<ItemsBean> getItems() {
                return items;
            }

            public static class ItemsBean {

                private long createdAt;
                private long updatedAt;
                private String coin_symbol;
                private String currency_symbol;
                private int order_side;
                private String price;
                private String amount;
                private String money;
                private String fee;
                private String fee_symbol;

                public long getCreatedAt() {
                    return createdAt;
                }

                public long getUpdatedAt() {
                    return updatedAt;
                }

                public String getCoin_symbol() {
                    return coin_symbol;
                }

                public String getCurrency_symbol() {
                    return currency_symbol;
                }

                public int getOrder_side() {
                    return order_side;
                }

                public String getPrice() {
                    return price;
                }

                public String getAmount() {
                    return amount;
                }

                public String getMoney() {
                    return money;
                }

                public String getFee() {
                    return fee;
                }

                public String getFee_symbol() {
                    return fee_symbol;
                }
            }
        }
    }
}
