package com.quavovex.www.module_quavovex_account.model;

import java.util.List;

/**
 * Response model for a list of stored-coin products. The nesting is result, then per-command
 * entries, then the items each command returned, so field names must match the JSON keys exactly
 * for the deserializer to fill them.
 */
public class StoreCoinBean {

    /**
     * One entry per command in the response. Stays null if the key is missing, so callers must
     * check before iterating.
     */
    private List<ResultBeanX> result;

    public List<ResultBeanX> getResult() {
        return result;
    }

    public void setResult(List<ResultBeanX> result) {
        this.result = result;
    }

    /**
     * A single command's reply: the command name echoed back plus the list of products it
     * produced.
     */
    public static class ResultBeanX {

        /**
         * Lets a caller match this reply to the request that produced it when several commands are
         * batched in one response.
         */
        private String cmd;
        private List<ResultBean> result;

        public String getCmd() {
            return cmd;
        }

        public void setCmd(String cmd) {
            this.cmd = cmd;
        }

        public List<ResultBean> getResult() {
            return result;
        }

        public void setResult(List<ResultBean> result) {
            this.result = result;
        }

        /**
         * One product. The snake_case field names are the wire keys, so renaming a field silently
         * leaves it at its default after parsing.
         */
        public static class ResultBean {

            private int id;
            private int type;
            private int period;
            /**
             * The time fields are kept as the strings the server sent. No parsing or time-zone
             * conversion happens here.
             */
            private String display_time;
            private String start_time;
            private String end_time;
            private String unlock_time;
            private String coin_symbol;
            private String describe;
            private int status;
            /**
             * Primitive doubles read as 0.0 when the key is absent. A missing target therefore
             * looks the same as a zero target, and any finish/target ratio must guard against
             * division by zero.
             */
            private double finish;
            private double target;
            private String interest_symbol;
            /**
             * The rates stay strings so that the server's formatting and precision pass through
             * unchanged.
             */
            private String interest_rate;
            private String interest_time;
            private boolean show_status;
            /**
             * These also default to 0.0 when absent, which is indistinguishable from an explicit
             * zero limit.
             */
            private double min_amount;
            private double max_amount;
            private int lock_period;
            private boolean enable_bix_interest;
            /**
             * Boxed so that an absent key stays null rather than becoming 0, which keeps "not
             * sent" apart from "zero".
             */
            private Integer invest_count;
            private String bix_interest_rate;
            /**
             * Boxed for the same reason: null here means the server omitted the flag.
             */
            private Integer is_old;

            public Integer getIs_old() {
                return is_old;
            }

            public void setIs_old(Integer is_old) {
                this.is_old = is_old;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            public int getPeriod() {
                return period;
            }

            public void setPeriod(int period) {
                this.period = period;
            }

            public String getDisplay_time() {
                return display_time;
            }

            public void setDisplay_time(String display_time) {
                this.display_time = display_time;
            }

            public String getStart_time() {
                return start_time;
            }

            public void setStart_time(String start_time) {
                this.start_time = start_time;
            }

            public String getEnd_time() {
                return end_time;
            }

            public void setEnd_time(String end_time) {
                this.end_time = end_time;
            }

            public String getUnlock_time() {
                return unlock_time;
            }

            public void setUnlock_time(String unlock_time) {
                this.unlock_time = unlock_time;
            }

            public String getCoin_symbol() {
                return coin_symbol;
            }

            public void setCoin_symbol(String coin_symbol) {
                this.coin_symbol = coin_symbol;
            }

            public String getDescribe() {
                return describe;
            }

            public void setDescribe(String describe) {
                this.describe = describe;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public double getFinish() {
                return finish;
            }

            public void setFinish(double finish) {
                this.finish = finish;
            }

            public double getTarget() {
                return target;
            }

            public void setTarget(double target) {
                this.target = target;
            }

            public String getInterest_symbol() {
                return interest_symbol;
            }

            public void setInterest_symbol(String interest_symbol) {
                this.interest_symbol = interest_symbol;
            }

            public String getInterest_rate() {
                return interest_rate;
            }

            public void setInterest_rate(String interest_rate) {
                this.interest_rate = interest_rate;
            }

            public String getInterest_time() {
                return interest_time;
            }

            public void setInterest_time(String interest_time) {
                this.interest_time = interest_time;
            }

            public boolean isShow_status() {
                return show_status;
            }

            public void setShow_status(boolean show_status) {
                this.show_status = show_status;
            }

            public double getMin_amount() {
                return min_amount;
            }

            public void setMin_amount(double min_amount) {
                this.min_amount = min_amount;
            }

            public double getMax_amount() {
                return max_amount;
            }

            public void setMax_amount(double max_amount) {
                this.max_amount = max_amount;
            }

            public int getLock_period() {
                return lock_period;
            }

            public void setLock_period(int lock_period) {
                this.lock_period = lock_period;
            }

            public boolean isEnable_bix_interest() {
                return enable_bix_interest;
            }

            public void setEnable_bix_interest(boolean enable_bix_interest) {
                this.enable_bix_interest = enable_bix_interest;
            }

            public Integer getInvest_count() {
                return invest_count;
            }

            public void setInvest_count(Integer invest_count) {
                this.invest_count = invest_count;
            }

            public String getBix_interest_rate() {
                return bix_interest_rate;
            }

            public void setBix_interest_rate(String bix_interest_rate) {
                this.bix_interest_rate = bix_interest_rate;
            }
        }
    }
}
