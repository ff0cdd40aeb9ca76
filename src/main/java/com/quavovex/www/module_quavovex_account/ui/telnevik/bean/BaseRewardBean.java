package com.quavovex.www.module_quavovex_account.ui.telnevik.bean;

/**
 * Base for reward items; category_type is boxed and may be null.
 */
public abstract class BaseRewardBean {
    public Integer category_type;
}
