package com.quavovex.module.fund.bean;

import com.quavovex.www.quavovex_library.model.BaseModelBean;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 冷钱包转入列表的数据结构
 */
public class ROWCoinInBen extends BaseModelBean {
    /**
     * One entry per command in the batched response; each one pairs its cmd with a paged result.
     */
    private List<ResultBeanX> result;

    public List<ResultBeanX> getResult() {
        return result;
    }

    public void setResult(List<ResultBeanX> result) {
        this.result = result;
    }

    /**
     * cmd is renamed to cmdX in Java, and the SerializedName annotation keeps it bound to the JSON
     * "cmd" key.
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

        /**
         * Page of incoming cold wallet records; count and page are ints, so they read 0 when the
         * JSON omits them.
         */
        public static class ResultBean {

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
             * A single incoming transfer. Field names follow the JSON keys as-is, mixing camelCase
             * and snake_case, so renaming a field breaks Gson binding without an annotation.
             */
            public static class ItemsBean {

                private String id;
                private String createdAt;
                private String updatedAt;
                private String amount;
                /**
                 * Primitive int, so a missing status deserializes as 0 and cannot be told apart
                 * from an explicit 0.
                 */
                private int status;
                private String to;
                private int coin_id;
                private String coin_symbol;
                private String chain_type;
                private String url;
                private String memo;
                private String tx_id;
                /**
                 * Kept as a string rather than a number, unlike count and page.
                 */
                private String confirmCount;

                public String getAmount() {
                    return amount;
                }

                public String getChain_type() {
                    return chain_type;
                }

                public int getCoin_id() {
                    return coin_id;
                }

                public String getCoin_symbol() {
                    return coin_symbol;
                }

                public String getConfirmCount() {
                    return confirmCount;
                }

                public String getCreatedAt() {
                    return createdAt;
                }

                public String getId() {
                    return id;
                }

                public String getMemo() {
                    return memo;
                }

                public int getStatus() {
                    return status;
                }

                public String getTo() {
                    return to;
                }

                public String getTx_id() {
                    return tx_id;
                }

                public String getUpdatedAt() {
                    return updatedAt;
                }

                public String getUrl() {
                    return url;
                }

                public void setAmount(String amount) {
                    this.amount = amount;
                }

                public void setChain_type(String chain_type) {
                    this.chain_type = chain_type;
                }

                public void setCoin_id(int coin_id) {
                    this.coin_id = coin_id;
                }

                public void setCoin_symbol(String coin_symbol) {
                    this.coin_symbol = coin_symbol;
                }

                public void setConfirmCount(String confirmCount) {
                    this.confirmCount = confirmCount;
                }

                public void setCreatedAt(String createdAt) {
                    this.createdAt = createdAt;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public void setMemo(String memo) {
                    this.memo = memo;
                }

                public void setStatus(int status) {
                    this.status = status;
                }

                public void setTo(String to) {
                    this.to = to;
                }

                public void setTx_id(String tx_id) {
                    this.tx_id = tx_id;
                }

                public void setUpdatedAt(String updatedAt) {
                    this.updatedAt = updatedAt;
                }

                public void setUrl(String url) {
                    this.url = url;
                }
            }
        }
    }
}
