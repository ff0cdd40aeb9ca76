package com.quavovex.module.trade.bean;

import com.quavovex.www.quavovex_library.model.BaseModelBean;

/**
 * Adds no fields of its own, so only what BaseModelBean carries is read from the response.
 */
public class LoanResultBean extends BaseModelBean {
}
