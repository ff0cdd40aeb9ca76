package com.quavovex.module.trade.bean;

import com.quavovex.www.quavovex_library.model.BaseModelBean;

/**
 * Declares no fields of its own, so only the BaseModelBean envelope is read from the reply.
 */
public class ApplyTraderBean extends BaseModelBean {

}
