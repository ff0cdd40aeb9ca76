package com.quavovex.www.quavovex_library.model;

/**
 * Support text of the share/incentive settings (held by ShareSupportManager).
 */
public class SupportBean {
}
