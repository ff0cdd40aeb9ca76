package com.quavovex.www.module_quavovex_account.model;

import com.quavovex.www.quavovex_library.model.BaseModelBean;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Paged list of lock records, nested as result list, then command, then page data.
 */
public class CBBLockBean extends BaseModelBean {

    /**
     * result : [{"cmd":"project/lock","result":{"page":0,"count":1,"items":[{"id":272,"amount":"2.000000000000000000","coin_id":2,"coin_symbol":"BTC","user_id":100000,"project_id":1,"status":2,"interest":"0.000151322000000000","interest_rate":"0.00075661","interest_symbol":"BTC","interest_time":"2018-07-05 04:00:00","unlock_time":"2018-07-24 12:00:00","lock_period":90,"comment":"","updatedAt":"2018-04-05 15:00:00","createdAt":"2018-04-05 15:47:29"}]}}]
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
         * cmd : project/lock
         * result : {"page":0,"count":1,"items":[{"id":272,"amount":"2.000000000000000000","coin_id":2,"coin_symbol":"BTC","user_id":100000,"project_id":1,"status":2,"interest":"0.000151322000000000","interest_rate":"0.00075661","interest_symbol":"BTC","interest_time":"2018-07-05 04:00:00","unlock_time":"2018-07-24 12:00:00","lock_period":90,"comment":"","updatedAt":"2018-04-05 15:00:00","createdAt":"2018-04-05 15:47:29"}]}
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
         * page and count come from the server with items; the sample shows page 0 and count 1.
         */
        public static class ResultBean {
            /**
             * page : 0
             * count : 1
             * items : [{"id":272,"amount":"2.000000000000000000","coin_id":2,"coin_symbol":"BTC","user_id":100000,"project_id":1,"status":2,"interest":"0.000151322000000000","interest_rate":"0.00075661","interest_symbol":"BTC","interest_time":"2018-07-05 04:00:00","unlock_time":"2018-07-24 12:00:00","lock_period":90,"comment":"","updatedAt":"2018-04-05 15:00:00","createdAt":"2018-04-05 15:47:29"}]
             */

            private int page;
            private int count;
            private List<ItemsBean> items;

            public int getPage() {
                return page;
            }

            public void setPage(int page) {
                this.page = page;
            }

            public int getCount() {
                return count;
            }

            public void setCount(int count) {
                this.count = count;
            }

            public List<ItemsBean> getItems() {
                return items;
            }

            public void setItems(List<ItemsBean> items) {
                this.items = items;
            }

            /**
             * One lock record; the amount and interest strings such as "2.000000000000000000" are
             * read into doubles, so precision beyond a double is lost.
             */
            public static class ItemsBean {
                /**
                 * id : 272
                 * amount : 2.000000000000000000
                 * coin_id : 2
                 * coin_symbol : BTC
                 * user_id : 100000
                 * project_id : 1
                 * status : 2
                 * interest : 0.000151322000000000
                 * interest_rate : 0.00075661
                 * interest_symbol : BTC
                 * interest_time : 2018-07-05 04:00:00
                 * unlock_time : 2018-07-24 12:00:00
                 * lock_period : 90
                 * comment :
                 * updatedAt : 2018-04-05 15:00:00
                 * createdAt : 2018-04-05 15:47:29
                 */

                private int id;
                private double amount;
                private int coin_id;
                private String coin_symbol;
                private int project_id;
                private int status;
                private double interest;
                private double interest_rate;
                private String interest_symbol;
                /**
                 * Full timestamps as strings such as "2018-07-05 04:00:00", kept unparsed.
                 */
                private String interest_time;
                private String unlock_time;
                private int lock_period;
                /**
                 * The sample sends an empty string here.
                 */
                private String comment;
                private String updatedAt;
                private String createdAt;

                public int getId() {
                    return id;
                }

                public double getAmount() {
                    return amount;
                }

                public int getCoin_id() {
                    return coin_id;
                }

                public String getCoin_symbol() {
                    return coin_symbol;
                }

                public int getProject_id() {
                    return project_id;
                }

                public int getStatus() {
                    return status;
                }

                public double getInterest() {
                    return interest;
                }

                public double getInterest_rate() {
                    return interest_rate;
                }

                public String getInterest_symbol() {
                    return interest_symbol;
                }

                public String getInterest_time() {
                    return interest_time;
                }

                public String getUnlock_time() {
                    return unlock_time;
                }

                public int getLock_period() {
                    return lock_period;
                }

                public String getComment() {
                    return comment;
                }

                public String getUpdatedAt() {
                    return updatedAt;
                }

                public String getCreatedAt() {
                    return createdAt;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public void setAmount(double amount) {
                    this.amount = amount;
                }

                public void setCoin_id(int coin_id) {
                    this.coin_id = coin_id;
                }

                public void setCoin_symbol(String coin_symbol) {
                    this.coin_symbol = coin_symbol;
                }

                public void setProject_id(int project_id) {
                    this.project_id = project_id;
                }

                public void setStatus(int status) {
                    this.status = status;
                }

                public void setInterest(double interest) {
                    this.interest = interest;
                }

                public void setInterest_rate(double interest_rate) {
                    this.interest_rate = interest_rate;
                }

                public void setInterest_symbol(String interest_symbol) {
                    this.interest_symbol = interest_symbol;
                }

                public void setInterest_time(String interest_time) {
                    this.interest_time = interest_time;
                }

                public void setUnlock_time(String unlock_time) {
                    this.unlock_time = unlock_time;
                }

                public void setLock_period(int lock_period) {
                    this.lock_period = lock_period;
                }

                public void setComment(String comment) {
                    this.comment = comment;
                }

                public void setUpdatedAt(String updatedAt) {
                    this.updatedAt = updatedAt;
                }

                public void setCreatedAt(String createdAt) {
                    this.createdAt = createdAt;
                }
            }
        }
    }
}
