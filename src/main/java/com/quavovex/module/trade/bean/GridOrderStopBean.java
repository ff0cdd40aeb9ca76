package com.quavovex.module.trade.bean;

import com.quavovex.www.quavovex_library.model.BaseModelBean;

/**
 * Carries no fields of its own; only the BaseModelBean part of the stop response is read.
 */
public class GridOrderStopBean extends BaseModelBean {

}
