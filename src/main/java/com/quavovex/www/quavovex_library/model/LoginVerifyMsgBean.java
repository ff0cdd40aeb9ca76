package com.quavovex.www.quavovex_library.model;

/**
 * Reply of a verification-code request (v1 envelope); callers only need to know it arrived.
 */
public class LoginVerifyMsgBean extends BaseModelBean {
}
