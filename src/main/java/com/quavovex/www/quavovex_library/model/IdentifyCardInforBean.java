package com.quavovex.www.quavovex_library.model;

/**
 * Reply of the identity-card lookup; callers only need to know it arrived.
 */
public class IdentifyCardInforBean {
}
