package com.quavovex.module.trade.bean;

import com.quavovex.www.quavovex_library.model.BaseModelBean;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Response wrapper whose result is a list of per-command entries; each entry pairs the command
 * name with its own result block, so callers must pick the entry they need from the list rather
 * than assume a single payload.
 */
public class PendHistoryDetailBean extends BaseModelBean {

    private List<ResultBeanX> result;

    public List<ResultBeanX> getResult() {
        return result;
    }

    public void setResult(List<ResultBeanX> result) {
        this.result = result;
    }

    public static class ResultBeanX {

        /**
         * The JSON key is "cmd"; the field is named cmdX, so renaming the field is harmless but
         * changing the annotation breaks parsing of the command name.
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
         * One command's payload: the list of history orders plus a sum kept as a string exactly as
         * sent.
         */
        public static class ResultBean {

            private List<OrderListBean> orderList;
            /**
             * Kept as a string so the numeric text is carried without rounding; convert it only
             * where arithmetic is needed.
             */
            private String sum;

            public List<OrderListBean> getOrderList() {
                return orderList;
            }

            public String getSum() {
                return sum;
            }

            public void setOrderList(List<OrderListBean> orderList) {
                this.orderList = orderList;
            }

            public void setSum(String sum) {
                this.sum = sum;
            }

            /**
             * One historical order. Amounts, prices, fees and money are strings to preserve the
             * sent precision, while side, type, account type and pay_bix are ints, which default
             * to 0 when the key is absent.
             */
            public static class OrderListBean {
                private int account_type;
                private String amount;
                private String coin_symbol;
                /**
                 * Numeric long timestamp, unlike PendingBean where createdAt is a string; code
                 * moving values between the two must convert.
                 */
                private long createdAt;
                private String currency_symbol;
                private String fee;
                private String fee_symbol;
                private String id;
                private String money;
                private int order_side;
                private int order_type;
                private int pay_bix;
                private String price;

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

                public String getFee() {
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

                public int getPay_bix() {
                    return pay_bix;
                }

                public String getPrice() {
                    return price;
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

                public void setFee(String fee) {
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

                public void setOrder_side(int order_side) {
                    this.order_side = order_side;
                }

                public void setOrder_type(int order_type) {
                    this.order_type = order_type;
                }

                public void setPay_bix(int pay_bix) {
                    this.pay_bix = pay_bix;
                }

                public void setPrice(String price) {
                    this.price = price;
                }
            }
        }
    }
}
