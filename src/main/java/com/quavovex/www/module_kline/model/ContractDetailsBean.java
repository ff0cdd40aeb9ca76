package com.quavovex.www.module_kline.model;

import com.quavovex.www.quavovex_library.model.BaseModelBean;

/**
 * Response bean with contract market figures; every field is kept as the raw String the server
 * sent, so parse before doing arithmetic.
 */
public class ContractDetailsBean extends BaseModelBean {

    public String open_interest;
    public String open_interest_usd;
    public String leverage_min;
    public String leverage_max;
    public String value;
    public String priceDx;
    public String safemargin;
    public String base;
    public String pair;

}
