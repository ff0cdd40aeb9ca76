package com.quavovex.www.module_quavovex_account.model;

import com.quavovex.www.quavovex_library.model.BaseModelBean;

/**
 * Reply of the "lock" request of a store-coin project.
 */
public class CBBDetailsLockBean extends BaseModelBean {
}
