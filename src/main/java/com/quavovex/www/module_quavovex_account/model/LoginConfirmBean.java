package com.quavovex.www.module_quavovex_account.model;

import com.quavovex.www.quavovex_library.model.BaseModelBean;

/**
 * Reply of "auth/loginConfirm"; success is the absence of an error.
 */
public class LoginConfirmBean extends BaseModelBean {
}
