package com.quavovex.module.trade.bean;

import com.quavovex.www.quavovex_library.model.BaseModelBean;

/**
 * Adds no fields, so a caller learns the outcome only from the inherited envelope.
 */
public class ContinueLendBean extends BaseModelBean {

}
