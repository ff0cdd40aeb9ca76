package com.quavovex.module.trade.bean;

import androidx.annotation.RequiresApi;

import com.quavovex.www.quavovex_library.model.BaseModelBean;
import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Objects;

/**
 * 计划单
 */
public class PlanPendBean extends BaseModelBean {

    private List<ResultBeanX> result;

    public List<ResultBeanX> getResult() {
        return result;
    }

    public void setResult(List<ResultBeanX> result) {
        this.result = result;
    }

    /**
     * One command entry; the JSON key "cmd" maps to cmdX.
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

            public void setCount(int count) {
                this.count = count;
            }

            public void setPage(int page) {
                this.page = page;
            }

            public void setItems(List<ItemsBean> items) {
                this.items = items;
            }

            /**
             * One plan order. equals and hashCode compare every field, so two copies of the same
             * order with any changed value count as different, and that matters when this is used
             * to diff or de-duplicate lists.
             */
            public static class ItemsBean {

                private int account_type;
                private String avg_amount_once;
                private String coin_symbol;
                private String confirm_amount;
                private long createdAt;
                private String currency_symbol;
                private int finish_flag;
                private String float_point;
                private String float_point1;
                private String id;
                private int interval;
                private int order_flag;
                private int order_side;
                private int order_type;
                private String pair;
                private String send_amount;
                private int strategy_type;
                private String trade_amount;
                private String trade_price;
                private String trigger_price;
                private String user_id;

                public int getAccount_type() {
                    return account_type;
                }

                public String getAvg_amount_once() {
                    return avg_amount_once;
                }

                public String getCoin_symbol() {
                    return coin_symbol;
                }

                public String getConfirm_amount() {
                    return confirm_amount;
                }

                public long getCreatedAt() {
                    return createdAt;
                }

                public String getCurrency_symbol() {
                    return currency_symbol;
                }

                public int getFinish_flag() {
                    return finish_flag;
                }

                public String getFloat_point() {
                    return float_point;
                }

                public String getFloat_point1() {
                    return float_point1;
                }

                public String getId() {
                    return id;
                }

                public int getInterval() {
                    return interval;
                }

                public int getOrder_flag() {
                    return order_flag;
                }

                public int getOrder_side() {
                    return order_side;
                }

                public int getOrder_type() {
                    return order_type;
                }

                public String getPair() {
                    return pair;
                }

                public String getSend_amount() {
                    return send_amount;
                }

                public int getStrategy_type() {
                    return strategy_type;
                }

                public String getTrade_amount() {
                    return trade_amount;
                }

                public String getTrade_price() {
                    return trade_price;
                }

                public String getTrigger_price() {
                    return trigger_price;
                }

                public String getUser_id() {
                    return user_id;
                }

                public void setAccount_type(int account_type) {
                    this.account_type = account_type;
                }

                public void setAvg_amount_once(String avg_amount_once) {
                    this.avg_amount_once = avg_amount_once;
                }

                public void setCoin_symbol(String coin_symbol) {
                    this.coin_symbol = coin_symbol;
                }

                public void setConfirm_amount(String confirm_amount) {
                    this.confirm_amount = confirm_amount;
                }

                public void setCreatedAt(long createdAt) {
                    this.createdAt = createdAt;
                }

                public void setCurrency_symbol(String currency_symbol) {
                    this.currency_symbol = currency_symbol;
                }

                public void setFinish_flag(int finish_flag) {
                    this.finish_flag = finish_flag;
                }

                public void setFloat_point(String float_point) {
                    this.float_point = float_point;
                }

                public void setFloat_point1(String float_point1) {
                    this.float_point1 = float_point1;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public void setInterval(int interval) {
                    this.interval = interval;
                }

                public void setOrder_flag(int order_flag) {
                    this.order_flag = order_flag;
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

                public void setSend_amount(String send_amount) {
                    this.send_amount = send_amount;
                }

                public void setStrategy_type(int strategy_type) {
                    this.strategy_type = strategy_type;
                }

                public void setTrade_amount(String trade_amount) {
                    this.trade_amount = trade_amount;
                }

                public void setTrade_price(String trade_price) {
                    this.trade_price = trade_price;
                }

                public void setTrigger_price(String trigger_price) {
                    this.trigger_price = trigger_price;
                }

                public void setUser_id(String user_id) {
                    this.user_id = user_id;
                }

                /**
                 * Requires API 19 because java.util.Objects first appears there; older devices
                 * must not reach this method.
                 */
                @RequiresApi(api = 19)
                @Override
                public boolean equals(Object o) {
                    if (this == o) return true;
                    if (o == null || getClass() != o.getClass()) return false;
                    ItemsBean itemsBean = (ItemsBean) o;
                    // Objects.equals treats two null strings as equal, so items that are both
                    // missing a field still match.
                    return Objects.equals(id, itemsBean.id) &&
                            Objects.equals(user_id, itemsBean.user_id) &&
                            createdAt == itemsBean.createdAt &&
                            account_type == itemsBean.account_type &&
                            strategy_type == itemsBean.strategy_type &&
                            order_side == itemsBean.order_side &&
                            order_type == itemsBean.order_type &&
                            finish_flag == itemsBean.finish_flag &&
                            order_flag == itemsBean.order_flag &&
                            interval == itemsBean.interval &&
                            Objects.equals(pair, itemsBean.pair) &&
                            Objects.equals(trade_amount, itemsBean.trade_amount) &&
                            Objects.equals(trade_price, itemsBean.trade_price) &&
                            Objects.equals(avg_amount_once, itemsBean.avg_amount_once) &&
                            Objects.equals(float_point, itemsBean.float_point) &&
                            Objects.equals(float_point1, itemsBean.float_point1) &&
                            Objects.equals(trigger_price, itemsBean.trigger_price) &&
                            Objects.equals(coin_symbol, itemsBean.coin_symbol) &&
                            Objects.equals(currency_symbol, itemsBean.currency_symbol) &&
                            Objects.equals(send_amount, itemsBean.send_amount) &&
                            Objects.equals(confirm_amount, itemsBean.confirm_amount);
                }

                /**
                 * Hashes the same set of fields that equals compares, keeping the two consistent;
                 * a field added to one must be added to the other.
                 */
                @RequiresApi(api = 19)
                @Override
                public int hashCode() {
                    return Objects.hash(id, user_id, createdAt, account_type, pair, trade_amount, trade_price, avg_amount_once, float_point, float_point1, trigger_price, strategy_type, coin_symbol, currency_symbol, order_side, order_type, send_amount, confirm_amount, finish_flag, order_flag, interval);
                }

                /**
                 * Returns the id alone, which may be null when the server omits it.
                 */
                @Override
                public String toString() {
                    return getId();
                }
            }
        }
    }
}
