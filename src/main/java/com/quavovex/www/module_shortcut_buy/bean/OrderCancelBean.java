package com.quavovex.www.module_shortcut_buy.bean;

import com.quavovex.www.quavovex_library.model.BaseModelBean;

/**
 * Reply to a quick-buy order cancel. Callers only look at success or error, so it carries nothing
 * beyond the inherited status fields.
 */
public class OrderCancelBean extends BaseModelBean {
}
