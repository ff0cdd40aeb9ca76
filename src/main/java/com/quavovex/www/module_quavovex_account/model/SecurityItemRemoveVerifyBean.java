package com.quavovex.www.module_quavovex_account.model;

/**
 * Carries applyId and key for the removal verification step.
 */
public class SecurityItemRemoveVerifyBean {
    public String applyId;
    public String key;
}
