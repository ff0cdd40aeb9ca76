package com.quavovex.www.module_quavovex_account.model;

import com.quavovex.www.quavovex_library.model.BaseModelBean;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The response wraps a list of command results; the project fields sit two "result" levels down.
 */
public class CBBDetailsBean extends BaseModelBean {

    /**
     * result : [{"cmd":"project/details","result":{"id":1,"target":10000,"finish":0,"describe":" 年化35%，1%手续费，指定时间转出BIX。\r\n     分红周期为3个月，到期本息将以当日BIX价格转出。",
     * "display_time":"0","interest_symbol":"BTC","interest_rate":"0.00075661","interest_time":"4:00:00","coin_symbol":"BIX","period":180,
     * "type":1,"start_time":"0","end_time":"0","status":2,"bix_interest_rate":"0.35","interest_period":0,"unlock_time":"12:00:00","is_old":0,"invest_count":0,
     * "enable_bix_interest":1,"lock_period":90,"max_amount":200,"min_amount":1}}]
     */

    private List<ResultBeanX> result;

    public List<ResultBeanX> getResult() {
        return result;
    }

    public void setResult(List<ResultBeanX> result) {
        this.result = result;
    }

    /**
     * Pairs the command name with its payload; cmd is mapped to cmdX so it does not clash with
     * other fields.
     */
    public static class ResultBeanX {
        /**
         * cmd : project/details
         * result : {"id":1,"target":10000,"finish":0,"describe":" 年化35%，1%手续费，指定时间转出BIX。\r\n     分红周期为3个月，到期本息将以当日BIX价格转出。","display_time":"0","interest_symbol":"BTC","interest_rate":"0.00075661","interest_time":"4:00:00","coin_symbol":"BIX","period":180,"type":1,"start_time":"0","end_time":"0","status":2,"bix_interest_rate":"0.35","interest_period":0,"unlock_time":"12:00:00","is_old":0,"invest_count":0,"enable_bix_interest":1,"lock_period":90,"max_amount":200,"min_amount":1}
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
         * The rates come as strings, as in "0.00075661", so callers parse them before doing any
         * arithmetic.
         */
        public static class ResultBean {
            /**
             * id : 1
             * target : 10000
             * finish : 0
             * describe :  年化35%，1%手续费，指定时间转出BIX。
             *      分红周期为3个月，到期本息将以当日BIX价格转出。
             * display_time : 0
             * interest_symbol : BTC
             * interest_rate : 0.00075661
             * interest_time : 4:00:00
             * coin_symbol : BIX
             * period : 180
             * type : 1
             * start_time : 0
             * end_time : 0
             * status : 2
             * bix_interest_rate : 0.35
             * interest_period : 0
             * unlock_time : 12:00:00
             * is_old : 0
             * invest_count : 0
             * enable_bix_interest : 1
             * lock_period : 90
             * max_amount : 200
             * min_amount : 1
             */

            private int id;
            /**
             * Target, finish and the amount limits are doubles, so the JSON may send whole or
             * fractional numbers.
             */
            private double target;
            private double finish;
            private String describe;
            /**
             * display_time, start_time and end_time are strings; the sample shows "0" for each.
             */
            private String display_time;
            private String interest_symbol;
            private String interest_rate;
            /**
             * interest_time and unlock_time are clock times such as "4:00:00", not full dates.
             */
            private String interest_time;
            private String coin_symbol;
            private int period;
            private int type;
            private String start_time;
            private String end_time;
            private int status;
            private String bix_interest_rate;
            private String unlock_time;
            /**
             * Boxed Integer, so a missing key stays null instead of 0; callers must check before
             * unboxing.
             */
            private Integer is_old;
            private Integer invest_count;
            /**
             * The sample sends 0 or 1 for this field, but it is read into a boolean, which Gson's
             * default adapter does not accept from a number.
             */
            private boolean enable_bix_interest;
            private int lock_period;
            private double max_amount;
            private double min_amount;

            public int getId() {
                return id;
            }

            public double getTarget() {
                return target;
            }

            public double getFinish() {
                return finish;
            }

            public String getDescribe() {
                return describe;
            }

            public String getDisplay_time() {
                return display_time;
            }

            public String getInterest_symbol() {
                return interest_symbol;
            }

            public String getInterest_rate() {
                return interest_rate;
            }

            public String getInterest_time() {
                return interest_time;
            }

            public String getCoin_symbol() {
                return coin_symbol;
            }

            public int getPeriod() {
                return period;
            }

            public int getType() {
                return type;
            }

            public String getStart_time() {
                return start_time;
            }

            public String getEnd_time() {
                return end_time;
            }

            public int getStatus() {
                return status;
            }

            public String getBix_interest_rate() {
                return bix_interest_rate;
            }

            public String getUnlock_time() {
                return unlock_time;
            }

            public Integer getIs_old() {
                return is_old;
            }

            public Integer getInvest_count() {
                return invest_count;
            }

            public boolean isEnable_bix_interest() {
                return enable_bix_interest;
            }

            public int getLock_period() {
                return lock_period;
            }

            public double getMax_amount() {
                return max_amount;
            }

            public double getMin_amount() {
                return min_amount;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setTarget(double target) {
                this.target = target;
            }

            public void setFinish(double finish) {
                this.finish = finish;
            }

            public void setDescribe(String describe) {
                this.describe = describe;
            }

            public void setDisplay_time(String display_time) {
                this.display_time = display_time;
            }

            public void setInterest_symbol(String interest_symbol) {
                this.interest_symbol = interest_symbol;
            }

            public void setInterest_rate(String interest_rate) {
                this.interest_rate = interest_rate;
            }

            public void setInterest_time(String interest_time) {
                this.interest_time = interest_time;
            }

            public void setCoin_symbol(String coin_symbol) {
                this.coin_symbol = coin_symbol;
            }

            public void setPeriod(int period) {
                this.period = period;
            }

            public void setType(int type) {
                this.type = type;
            }

            public void setStart_time(String start_time) {
                this.start_time = start_time;
            }

            public void setEnd_time(String end_time) {
                this.end_time = end_time;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public void setBix_interest_rate(String bix_interest_rate) {
                this.bix_interest_rate = bix_interest_rate;
            }

            public void setUnlock_time(String unlock_time) {
                this.unlock_time = unlock_time;
            }

            public void setIs_old(Integer is_old) {
                this.is_old = is_old;
            }

            public void setInvest_count(Integer invest_count) {
                this.invest_count = invest_count;
            }

            public void setEnable_bix_interest(boolean enable_bix_interest) {
                this.enable_bix_interest = enable_bix_interest;
            }

            public void setLock_period(int lock_period) {
                this.lock_period = lock_period;
            }

            public void setMax_amount(double max_amount) {
                this.max_amount = max_amount;
            }

            public void setMin_amount(double min_amount) {
                this.min_amount = min_amount;
            }
        }
    }
}
