package com.quavovex.www.module_quavovex_account.model;

/**
 * A notice text in two languages, parsed from a project's describe field.
 */
public class CBBNoticeContentBean {
    private String zh;
    private String en;

    public String getZh() {
        return zh;
    }

    public String getEn() {
        return en;
    }
}
