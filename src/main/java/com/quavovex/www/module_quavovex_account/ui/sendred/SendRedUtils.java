package com.quavovex.www.module_quavovex_account.ui.sendred;

import android.text.TextUtils;

import com.quavovex.www.quavovex_library.model.FundsCoinListBeanV2;

public class SendRedUtils {
    /**
     * Scales the coin's CNY value by available share of total balance, e.g. balance 2, total 8,
     * CNY value 400 gives 100. Empty fields or zero balance give 0.
     */
    public static float getBalanceValue(FundsCoinListBeanV2.ResultBean bean) {
        if (TextUtils.isEmpty(bean.getCNYValue()) || TextUtils.isEmpty(bean.getBalance()) || TextUtils.isEmpty(bean.getTotalBalance())) {
            return 0;
        }
        if (Float.parseFloat(bean.getBalance()) == 0) {
            return 0;
        }
        float balanceCny = Float.parseFloat(bean.getBalance()) / Float.parseFloat(bean.getTotalBalance()) * Float.parseFloat(bean.getCNYValue());
        return balanceCny;
    }
}
