package com.quavovex.www.module_shortcut_buy.bean;

import com.quavovex.www.quavovex_library.model.BaseModelBean;

/**
 * Reply to the money step of a quick-buy order. Callers only look at success or error, so it
 * carries nothing beyond the inherited status fields.
 */
public class PayQuickMoneyBean extends BaseModelBean {
}
