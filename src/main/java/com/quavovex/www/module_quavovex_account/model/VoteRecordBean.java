package com.quavovex.www.module_quavovex_account.model;

import com.quavovex.www.quavovex_library.model.BaseModelBean;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Paged voting history. The nesting is result, then per-command reply, then a page wrapper, then
 * the voting periods, then the ranked items in each period.
 */
public class VoteRecordBean extends BaseModelBean {


    private List<ResultBeanXX> result;

    public List<ResultBeanXX> getResult() {
        return result;
    }

    public void setResult(List<ResultBeanXX> result) {
        this.result = result;
    }

    public static class ResultBeanXX {

        /**
         * The wire key is "cmd". The annotation maps it onto cmdX, so the Java name can change
         * without breaking parsing.
         */
        @SerializedName("cmd")
        private String cmdX;
        /**
         * Unlike the list replies elsewhere, this command carries a single page object rather than
         * a list.
         */
        private ResultBeanX result;

        public String getCmdX() {
            return cmdX;
        }

        public void setCmdX(String cmdX) {
            this.cmdX = cmdX;
        }

        public ResultBeanX getResult() {
            return result;
        }

        public void setResult(ResultBeanX result) {
            this.result = result;
        }

        public static class ResultBeanX {

            private int page;
            /**
             * The field is read from the JSON key spelled "sieze". Correcting the spelling of this
             * field alone would leave it at 0, because the key name comes from the field name.
             */
            private int sieze;
            private List<ResultBean> result;

            public int getPage() {
                return page;
            }

            public void setPage(int page) {
                this.page = page;
            }

            public List<ResultBean> getResult() {
                return result;
            }

            public void setResult(List<ResultBean> result) {
                this.result = result;
            }

            public int getSieze() {
                return sieze;
            }

            public void setSieze(int sieze) {
                this.sieze = sieze;
            }

            /**
             * One voting period, with its begin and end times kept as the server's strings.
             */
            public static class ResultBean {

                private int period;
                private String vote_begin;
                private String vote_end;
                private List<ItemsBean> items;

                public int getPeriod() {
                    return period;
                }

                public void setPeriod(int period) {
                    this.period = period;
                }

                public String getVote_begin() {
                    return vote_begin;
                }

                public void setVote_begin(String vote_begin) {
                    this.vote_begin = vote_begin;
                }

                public String getVote_end() {
                    return vote_end;
                }

                public void setVote_end(String vote_end) {
                    this.vote_end = vote_end;
                }

                public List<ItemsBean> getItems() {
                    return items;
                }

                public void setItems(List<ItemsBean> items) {
                    this.items = items;
                }

                /**
                 * One ranked candidate within a period.
                 */
                public static class ItemsBean {
                    private int rank;
                    private int id;
                    private String symbol;
                    private String name;
                    private int count;
                    private String logo;
                    private int vote_count;
                    private int account_count;
                    /**
                     * Typed as Object, so Gson fills it with whatever JSON shape arrives: a
                     * string, number, map, list or null. Callers must check the runtime type
                     * before using it.
                     */
                    private Object describe_url;

                    public int getRank() {
                        return rank;
                    }

                    public void setRank(int rank) {
                        this.rank = rank;
                    }

                    public int getId() {
                        return id;
                    }

                    public void setId(int id) {
                        this.id = id;
                    }

                    public String getSymbol() {
                        return symbol;
                    }

                    public void setSymbol(String symbol) {
                        this.symbol = symbol;
                    }

                    public String getName() {
                        return name;
                    }

                    public void setName(String name) {
                        this.name = name;
                    }

                    public int getCount() {
                        return count;
                    }

                    public void setCount(int count) {
                        this.count = count;
                    }

                    public String getLogo() {
                        return logo;
                    }

                    public void setLogo(String logo) {
                        this.logo = logo;
                    }

                    public int getVote_count() {
                        return vote_count;
                    }

                    public void setVote_count(int vote_count) {
                        this.vote_count = vote_count;
                    }

                    public int getAccount_count() {
                        return account_count;
                    }

                    public void setAccount_count(int account_count) {
                        this.account_count = account_count;
                    }

                    public Object getDescribe_url() {
                        return describe_url;
                    }

                    public void setDescribe_url(Object describe_url) {
                        this.describe_url = describe_url;
                    }
                }
            }
        }
    }
}
