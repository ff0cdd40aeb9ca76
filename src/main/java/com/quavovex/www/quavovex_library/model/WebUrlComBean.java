package com.quavovex.www.quavovex_library.model;

/**
 * One language version of a multi-language text field (JSON array [{"lang":"en","name":..,"text":..,"limit":..}]).
 */
public class WebUrlComBean {

    private String lang;
    private String name;
    private String text;
    private int limit;

    public String getLang() {
        return lang;
    }

    public String getName() {
        return name;
    }

    public String getText() {
        return text;
    }

    public int getLimit() {
        return limit;
    }
}
