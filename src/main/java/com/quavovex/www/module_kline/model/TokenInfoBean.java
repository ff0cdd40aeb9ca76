package com.quavovex.www.module_kline.model;

/**
 * One language's entry of a token's description summary: the language flag and its text.
 */
public class TokenInfoBean {
    private String lang;
    private String text;

    public String getLang() {
        return lang;
    }

    public String getText() {
        return text;
    }
}
