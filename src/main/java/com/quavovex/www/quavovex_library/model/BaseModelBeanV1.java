package com.quavovex.www.quavovex_library.model;

import com.frank.www.base_library.net.bean.ResponseError;
import com.google.gson.annotations.SerializedName;

/**
 * Result is a list of ResultBeanX, each wrapping its own cmd and typed inner result.
 */
public class BaseModelBeanV1<R, E extends ResponseError> extends BaseModelBean_V1<BaseModelBeanV1.ResultBeanX<R>, E> {

    public static class ResultBeanX<T> {

        /**
         * cmd : user/getUserLevel
         * result : {"result":2}
         */

        @SerializedName("cmd")
        private String cmdX;
        private T result;

        public String getCmdX() {
            return cmdX;
        }

        public T getResult() {
            return result;
        }

        public void setCmdX(String cmdX) {
            this.cmdX = cmdX;
        }

        public void setResult(T result) {
            this.result = result;
        }
    }
}
