package com.quavovex.www.module_quavovex_account.model;

import com.quavovex.www.quavovex_library.model.BaseModelBean;

/**
 * Used where only the base response fields matter, since it adds nothing of its own.
 */
public class PostAllParamBackBean extends BaseModelBean {
}
