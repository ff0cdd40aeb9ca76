package com.quavovex.module.fund.bean;

import com.quavovex.www.quavovex_library.model.BaseModelBean;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Response bean for a transfer-out limit query; result holds one entry per command sent.
 */
public class TransferOutLimit extends BaseModelBean {
    private List<ResultBeanX> result;

    public List<ResultBeanX> getResult() {
        return result;
    }

    public void setResult(List<ResultBeanX> result) {
        this.result = result;
    }

    public static class ResultBeanX {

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

        public static class ResultBean {

            /**
             * Limit and used arrive as strings, so precision from the server is kept until the
             * caller parses them.
             */
            private String limit;
            private String used;
            private int is_real_name;

            public String getLimit() {
                return limit;
            }

            public void setLimit(String limit) {
                this.limit = limit;
            }

            public String getUsed() {
                return used;
            }

            public void setUsed(String used) {
                this.used = used;
            }

            public int getIs_real_name() {
                return is_real_name;
            }

            public void setIs_real_name(int is_real_name) {
                this.is_real_name = is_real_name;
            }
        }
    }
}
