package com.quavovex.www.module_quavovex_account.model;

/**
 * Review status of a security item. The codes are listed below.
 */
public class SecurityItemExamineStatusBean {
    /**0：待审核
     * 1：审核通过
     * 2：审核失败
     * 3：审核中*/
    public int status;
    public String content;
}
