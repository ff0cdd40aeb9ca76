package com.quavovex.module.fund.bean;

import com.quavovex.www.quavovex_library.model.BaseModelBean;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 转账记录界面冷钱包转出地址接口
 */
public class ROWCoinOutBean extends BaseModelBean {

    /**
     * One entry per command in the batched response for outgoing cold wallet transfers.
     */
    private List<ResultBeanX> result;

    public List<ResultBeanX> getResult() {
        return result;
    }

    public void setResult(List<ResultBeanX> result) {
        this.result = result;
    }

    public static class ResultBeanX {

        /**
         * Bound to the JSON "cmd" key despite the Java name.
         */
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
         * Page of outgoing records; a missing count or page reads as 0.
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
             * A single outgoing transfer. Besides amount it carries amount_real and a cancel flag,
             * which incoming items lack. Field names must match the JSON keys.
             */
            public static class ItemsBean {

                private String id;
                private String createdAt;
                private String updatedAt;
                private String amount;
                /**
                 * Kept separate from amount, so the two values can differ for one record.
                 */
                private String amount_real;
                private int coin_id;
                /**
                 * Primitive int, so an absent cancel value reads as 0.
                 */
                private int cancel;
                private int status;
                private String chain_type;
                private String memo;
                private String to_address;
                private String tx_id;
                private String coin_symbol;
                private String comment;
                private String url;

                public String getAmount() {
                    return amount;
                }

                public String getAmount_real() {
                    return amount_real;
                }

                public int getCancel() {
                    return cancel;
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

                public String getComment() {
                    return comment;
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

                public String getTo_address() {
                    return to_address;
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

                public void setAmount_real(String amount_real) {
                    this.amount_real = amount_real;
                }

                public void setCancel(int cancel) {
                    this.cancel = cancel;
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

                public void setComment(String comment) {
                    this.comment = comment;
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

                public void setTo_address(String to_address) {
                    this.to_address = to_address;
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
