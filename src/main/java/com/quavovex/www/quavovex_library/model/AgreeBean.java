package com.quavovex.www.quavovex_library.model;

/**
 * Response with only the base fields, used where no result body is read.
 */
public class AgreeBean extends BaseModelBean {
}
