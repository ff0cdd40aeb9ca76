package com.quavovex.www.module_quavovex_account.model;

import com.quavovex.www.quavovex_library.model.BaseModelBean;

/**
 * Response type with no fields beyond the shared base.
 */
public class AddUserByPhoneAskBean extends BaseModelBean {
}
