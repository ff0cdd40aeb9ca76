package com.quavovex.www.quavovex_library.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Map;

/**
 * Reply of the v1 favoriteList command: result[0].result maps each favorite pair to its data (only
 * the keys are read).
 */
public class FavoriteListBean extends BaseModelBean {

    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean {

        @SerializedName("cmd")
        private String cmdX;
        private Map<String, Object> result;

        public Map<String, Object> getResult() {
            return result;
        }
    }
}
