package com.quavovex.www.quavovex_library.model;

/**
 * Marks a response with no result payload.
 */
public class EmptyBean extends BaseModelBean {
}
