package com.quavovex.www.module_quavovex_account.ui.sendred.bean;

import java.util.List;

/**
 * Paged history of red packets, holding separate sent and joined sections with the same structure.
 */
public class RedPageBean {

    private ResultBeanX result_send;
    private ResultBeanX result_join;

    public ResultBeanX getResult_send() {
        return result_send;
    }

    public void setResult_send(ResultBeanX result_send) {
        this.result_send = result_send;
    }

    public ResultBeanX getResult_join() {
        return result_join;
    }

    public void setResult_join(ResultBeanX result_join) {
        this.result_join = result_join;
    }

    /**
     * One section: sums in usd and cny as strings, an integer amount, the total count, the page
     * number and the items.
     */
    public static class ResultBeanX {

        private String sum_usd;
        private int amount;
        private String sum_cny;
        private int count;
        private int page;
        /**
         * Null when the JSON has no items key.
         */
        private List<SendRedBean> items;

        public String getSum_usd() {
            return sum_usd;
        }

        public void setSum_usd(String sum_usd) {
            this.sum_usd = sum_usd;
        }

        public int getAmount() {
            return amount;
        }

        public void setAmount(int amount) {
            this.amount = amount;
        }

        public String getSum_cny() {
            return sum_cny;
        }

        public void setSum_cny(String sum_cny) {
            this.sum_cny = sum_cny;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public int getPage() {
            return page;
        }

        public void setPage(int page) {
            this.page = page;
        }

        public List<SendRedBean> getItems() {
            return items;
        }

        public void setItems(List<SendRedBean> items) {
            this.items = items;
        }
    }
}
