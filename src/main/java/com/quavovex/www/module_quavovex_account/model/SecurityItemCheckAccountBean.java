package com.quavovex.www.module_quavovex_account.model;

import java.io.Serializable;

/**
 * Serializable so it can travel in an Intent extra or a Bundle.
 */
public class SecurityItemCheckAccountBean implements Serializable {
    public int infoFlag;
    public int verifyFlag;
    public int supportFlag;
    public String email;
    public String phone;
}
