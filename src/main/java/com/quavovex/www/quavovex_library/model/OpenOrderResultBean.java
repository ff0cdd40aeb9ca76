package com.quavovex.www.quavovex_library.model;

/**
 * Reply of the contract order/open command; callers only need to know it arrived.
 */
public class OpenOrderResultBean {
}
