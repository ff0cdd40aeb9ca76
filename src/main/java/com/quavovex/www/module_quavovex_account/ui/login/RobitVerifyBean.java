package com.quavovex.www.module_quavovex_account.ui.login;

/**
 * verify字段，对应后台的 challenge seccode validate 自定义的实体类
 */
public class RobitVerifyBean {

    /**
     * Field names must match the JSON keys exactly, since they are serialized as they stand.
     */
    private String geetest_challenge;
    private String geetest_seccode;
    private String geetest_validate;

    public String getGeetest_challenge() {
        return geetest_challenge;
    }

    public String getGeetest_seccode() {
        return geetest_seccode;
    }

    public String getGeetest_validate() {
        return geetest_validate;
    }

    public void setGeetest_challenge(String geetest_challenge) {
        this.geetest_challenge = geetest_challenge;
    }

    public void setGeetest_seccode(String geetest_seccode) {
        this.geetest_seccode = geetest_seccode;
    }

    public void setGeetest_validate(String geetest_validate) {
        this.geetest_validate = geetest_validate;
    }
}
