package com.quavovex.www.module_quavovex_account.model;

import com.quavovex.www.quavovex_library.model.BaseModelBean;
import com.google.gson.annotations.SerializedName;

public class NeedSecondVerifyBean extends BaseModelBean {

    @SerializedName("result")
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    /**
     * Each value is an int flag taken from need_email, is_phone and is_top.
     */
    public static class ResultBean {

        @SerializedName("need_email")
        private int needEmail;
        @SerializedName("is_phone")
        private int isPhone;
        /**
         * Maps the key "is_top" exactly as written.
         */
        @SerializedName("is_top")
        private int isTop;

        public int getNeedEmail() {
            return needEmail;
        }

        public void setNeedEmail(int needEmail) {
            this.needEmail = needEmail;
        }

        public int getIsPhone() {
            return isPhone;
        }

        public void setIsPhone(int isPhone) {
            this.isPhone = isPhone;
        }

        public int getIsTop() {
            return isTop;
        }

        public void setIsTop(int isTop) {
            this.isTop = isTop;
        }
    }
}
