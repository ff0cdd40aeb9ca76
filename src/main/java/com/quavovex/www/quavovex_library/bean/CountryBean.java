package com.quavovex.www.quavovex_library.bean;

/**
 * One country of the identity-verification country list: its code, Chinese and English names,
 * and which documents it accepts (1 = accepted).
 */
public class CountryBean {

    private String code;
    private String zh;
    private String en;
    private int id_card;
    private int passport;
    private int driver_license;

    public String getCode() {
        return code;
    }

    public String getZh() {
        return zh;
    }

    public String getEn() {
        return en;
    }

    /** The name in the app's language: Chinese for language type 0, else English. */
    public String getName() {
        return com.frank.www.base_library.application.BaseApplication.language_type == 0 ? zh : en;
    }

    public int getId_card() {
        return id_card;
    }

    public int getPassport() {
        return passport;
    }

    public int getDriver_license() {
        return driver_license;
    }
}
