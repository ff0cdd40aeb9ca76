package com.quavovex.www.quavovex_library.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of orderpending/cancelTrade, v1 envelope: result[0].result is the server's message text.
 */
public class PendCancleBean extends BaseModelBean {

    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean {

        @SerializedName("cmd")
        private String cmdX;
        private String result;

        public String getResult() {
            return result;
        }
    }
}
