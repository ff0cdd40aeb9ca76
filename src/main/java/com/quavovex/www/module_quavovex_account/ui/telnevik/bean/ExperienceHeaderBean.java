package com.quavovex.www.module_quavovex_account.ui.telnevik.bean;

/**
 * Header row that holds the active trade amount as a string.
 */
public class ExperienceHeaderBean {


    public ExperienceHeaderBean(String active_trade_amount) {
        this.active_trade_amount = active_trade_amount;
    }

    public String active_trade_amount;

}
