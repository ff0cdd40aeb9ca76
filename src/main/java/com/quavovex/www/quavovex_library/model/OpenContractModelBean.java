package com.quavovex.www.quavovex_library.model;

import com.quavovex.www.quavovex_library.R;
import com.frank.www.base_library.application.BaseApplication;

import java.math.BigDecimal;

/**
 * Reply of a contract order (V3 envelope). An order that closes at market may fill only in part:
 * deal_amount is what was filled of amount.
 */
public class OpenContractModelBean<T> extends BaseModelBeanV3<T> {

    private String amount;
    private String deal_amount;

    /** The reply's error code (its state); 0 on success. */
    public int getStatus() {
        return state;
    }

    /** True when some, but not all, of the order was filled. */
    public boolean isSomeDeal() {
        try {
            BigDecimal deal = new BigDecimal(deal_amount);
            return deal.signum() > 0 && deal.compareTo(new BigDecimal(amount)) < 0;
        } catch (Exception e) {
            return false;
        }
    }

    /** The partial-fill message, e.g. "Partly filled: 12 USD". */
    public String getDealToast(String coin) {
        return BaseApplication.getContext().getString(R.string.toast_some_deal, deal_amount, coin == null ? "" : coin);
    }
}
