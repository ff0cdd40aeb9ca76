package com.quavovex.module.trade.bean;

import com.quavovex.www.quavovex_library.model.BaseModelBean;

/**
 * Has no fields; only the BaseModelBean part of the response is used.
 */
public class LendOrderBookBean extends BaseModelBean {

}
