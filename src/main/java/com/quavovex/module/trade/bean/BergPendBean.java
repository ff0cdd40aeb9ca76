package com.quavovex.module.trade.bean;

import android.os.Build;

import androidx.annotation.RequiresApi;

import com.quavovex.www.quavovex_library.model.BaseModelBean;
import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Objects;

/**
 * Envelope for a batch reply: each ResultBeanX pairs a command name with its own paged result.
 */
public class BergPendBean extends BaseModelBean {

    private List<ResultBeanX> result;

    public List<ResultBeanX> getResult() {
        return result;
    }

    public void setResult(List<ResultBeanX> result) {
        this.result = result;
    }



    public static class ResultBeanX {
        /**
         * The JSON key is "cmd"; renaming the Java field is safe only while this annotation stays.
         */
        @SerializedName("cmd")
        private String cmdX;
        private ResultBean result;

        public String getCmdX() {
            return cmdX;
        }

        public void setCmdX(String cmdX) {
            this.cmdX = cmdX;
        }

        public ResultBean getResult() {
            return result;
        }

        public void setResult(ResultBean result) {
            this.result = result;
        }

        /**
         * One page of items; count and page are 0 if the reply omits them.
         */
        public static class ResultBean {
            private int count;
            private int page;
            private List<ItemsBean> items;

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

            public List<ItemsBean> getItems() {
                return items;
            }

            public void setItems(List<ItemsBean> items) {
                this.items = items;
            }

            /**
             * Amounts and prices are kept as strings so no precision is lost before callers parse
             * them.
             */
            public static class ItemsBean {
                private int account_type;
                private String avg_amount_once;
                private String coin_symbol;
                private String confirm_amount;
                /**
                 * Unlike CPendPushBean's copy path, createdAt here is already a long, so equality
                 * compares it numerically.
                 */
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

                public void setAccount_type(int account_type) {
                    this.account_type = account_type;
                }

                public String getAvg_amount_once() {
                    return avg_amount_once;
                }

                public void setAvg_amount_once(String avg_amount_once) {
                    this.avg_amount_once = avg_amount_once;
                }

                public String getCoin_symbol() {
                    return coin_symbol;
                }

                public void setCoin_symbol(String coin_symbol) {
                    this.coin_symbol = coin_symbol;
                }

                public String getConfirm_amount() {
                    return confirm_amount;
                }

                public void setConfirm_amount(String confirm_amount) {
                    this.confirm_amount = confirm_amount;
                }

                public long getCreatedAt() {
                    return createdAt;
                }

                public void setCreatedAt(long createdAt) {
                    this.createdAt = createdAt;
                }

                public String getCurrency_symbol() {
                    return currency_symbol;
                }

                public void setCurrency_symbol(String currency_symbol) {
                    this.currency_symbol = currency_symbol;
                }

                public int getFinish_flag() {
                    return finish_flag;
                }

                public void setFinish_flag(int finish_flag) {
                    this.finish_flag = finish_flag;
                }

                public String getFloat_point() {
                    return float_point;
                }

                public void setFloat_point(String float_point) {
                    this.float_point = float_point;
                }

                public String getFloat_point1() {
                    return float_point1;
                }

                public void setFloat_point1(String float_point1) {
                    this.float_point1 = float_point1;
                }

                public String getId() {
                    return id;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public int getInterval() {
                    return interval;
                }

                public void setInterval(int interval) {
                    this.interval = interval;
                }

                public int getOrder_flag() {
                    return order_flag;
                }

                public void setOrder_flag(int order_flag) {
                    this.order_flag = order_flag;
                }

                public int getOrder_side() {
                    return order_side;
                }

                public void setOrder_side(int order_side) {
                    this.order_side = order_side;
                }

                public int getOrder_type() {
                    return order_type;
                }

                public void setOrder_type(int order_type) {
                    this.order_type = order_type;
                }

                public String getPair() {
                    return pair;
                }

                public void setPair(String pair) {
                    this.pair = pair;
                }

                public String getSend_amount() {
                    return send_amount;
                }

                public void setSend_amount(String send_amount) {
                    this.send_amount = send_amount;
                }

                public int getStrategy_type() {
                    return strategy_type;
                }

                public void setStrategy_type(int strategy_type) {
                    this.strategy_type = strategy_type;
                }

                public String getTrade_amount() {
                    return trade_amount;
                }

                public void setTrade_amount(String trade_amount) {
                    this.trade_amount = trade_amount;
                }

                public String getTrade_price() {
                    return trade_price;
                }

                public void setTrade_price(String trade_price) {
                    this.trade_price = trade_price;
                }

                public String getTrigger_price() {
                    return trigger_price;
                }

                public void setTrigger_price(String trigger_price) {
                    this.trigger_price = trigger_price;
                }

                public String getUser_id() {
                    return user_id;
                }

                public void setUser_id(String user_id) {
                    this.user_id = user_id;
                }

                /**
                 * Compares every field, so two snapshots of one order with the same id differ once
                 * any amount, flag or price changes; collections and diffs built on this see an
                 * update as a new element.
                 */
                @Override
                @RequiresApi(api = Build.VERSION_CODES.KITKAT)
                public boolean equals(Object o) {
                    if (this == o) {
                        return true;
                    }
                    // getClass rather than instanceof keeps equality symmetric if a subclass is
                    // ever compared.
                    if (o == null || getClass() != o.getClass()) {
                        return false;
                    }
                    ItemsBean bean = (ItemsBean) o;
                    return Objects.equals(id, bean.id) &&
                            Objects.equals(user_id, bean.user_id) &&
                            createdAt == bean.createdAt &&
                            account_type == bean.account_type &&
                            strategy_type == bean.strategy_type &&
                            order_side == bean.order_side &&
                            order_type == bean.order_type &&
                            finish_flag == bean.finish_flag &&
                            order_flag == bean.order_flag &&
                            interval == bean.interval &&
                            Objects.equals(pair, bean.pair) &&
                            Objects.equals(trade_amount, bean.trade_amount) &&
                            Objects.equals(trade_price, bean.trade_price) &&
                            Objects.equals(avg_amount_once, bean.avg_amount_once) &&
                            Objects.equals(float_point, bean.float_point) &&
                            Objects.equals(float_point1, bean.float_point1) &&
                            Objects.equals(trigger_price, bean.trigger_price) &&
                            Objects.equals(coin_symbol, bean.coin_symbol) &&
                            Objects.equals(currency_symbol, bean.currency_symbol) &&
                            Objects.equals(send_amount, bean.send_amount) &&
                            Objects.equals(confirm_amount, bean.confirm_amount);
                }

                /**
                 * Must hash the same fields equals compares, or equal beans could land in
                 * different hash buckets; both list all 21 fields.
                 */
                @RequiresApi(api = Build.VERSION_CODES.KITKAT)
                @Override
                public int hashCode() {
                    return Objects.hash(
                            id, user_id, createdAt, account_type, pair, trade_amount, trade_price,
                            avg_amount_once, float_point, float_point1, trigger_price,
                            strategy_type, coin_symbol, currency_symbol, order_side, order_type,
                            send_amount, confirm_amount, finish_flag, order_flag, interval
                    );
                }


                /**
                 * Returns only the id, which may be null; string-based lookups or logs see just
                 * that.
                 */
                @Override
                public String toString() {
                    return getId();
                }
            }
        }
    }
}
