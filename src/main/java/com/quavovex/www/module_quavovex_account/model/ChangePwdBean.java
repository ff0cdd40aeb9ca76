package com.quavovex.www.module_quavovex_account.model;

import com.quavovex.www.quavovex_library.model.BaseModelBean;

/**
 * Reply of the change-password request; only its error is read.
 */
public class ChangePwdBean extends BaseModelBean {
}
