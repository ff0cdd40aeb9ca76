package com.quavovex.www.module_quavovex_account.model;

/**
 * A country entry with English and Chinese names, a lowercase code and its dialling code without a
 * plus sign.
 */
public class CityBean {

    /**
     * en : Afghanistan
     * zh : 阿富汗
     * code : af
     * phoneCode : 93
     */

    private String en;
    private String zh;
    private String code;
    private String phoneCode;

    public String getEn() {
        return en;
    }

    public void setEn(String en) {
        this.en = en;
    }

    public String getZh() {
        return zh;
    }

    public void setZh(String zh) {
        this.zh = zh;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getPhoneCode() {
        return phoneCode;
    }

    public void setPhoneCode(String phoneCode) {
        this.phoneCode = phoneCode;
    }
}
