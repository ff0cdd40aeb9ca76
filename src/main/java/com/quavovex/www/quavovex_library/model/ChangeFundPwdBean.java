package com.quavovex.www.quavovex_library.model;

/**
 * Data object of the trade-password change reply; callers only need to know it arrived.
 */
public class ChangeFundPwdBean {
}
