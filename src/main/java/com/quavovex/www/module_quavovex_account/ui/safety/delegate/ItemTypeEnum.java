package com.quavovex.www.module_quavovex_account.ui.safety.delegate;

/**
 * Each constant is routed to exactly one delegate by isForViewType: SPACE, TWO_VERIFY_TITLE, TWO
 * or GESTURE_LOCK_SWITCH, or the common row.
 */
public enum ItemTypeEnum {
    SMS, GOOGLE, TWO, PWD, OTHER_BIND, EMAL, FUNDSPWD, CHANGEFUNDSPWD, IDENTIRY,
    SPACE, PHISHING, TRADEVERIFY, TWO_VERIFY_TITLE, SAFETY_TITLE, PHISHING_HINT, GESTURE_LOCK_SWITCH, GESTURE_LOCK_SET ,
    EQUIPMENT_MANAGE
}
