package com.quavovex.module.trade.bean;

import com.quavovex.www.quavovex_library.model.BaseModelBean;

/**
 * Only the BaseModelBean envelope is read; the reply carries no payload of its own here.
 */
public class CancelOrderBean extends BaseModelBean {

}
