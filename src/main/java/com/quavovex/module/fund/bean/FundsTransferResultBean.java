package com.quavovex.module.fund.bean;

import com.quavovex.www.quavovex_library.model.BaseModelBean;

/**
 * Reply of a transfer between the main account and a margin or contract account; callers only
 * check its error.
 */
public class FundsTransferResultBean extends BaseModelBean {
}
