package com.quavovex.www.quavovex_library.proxy;

import android.content.Context;

import com.quavovex.www.quavovex_library.R;
import com.quavovex.www.quavovex_library.model.FundsCoinListBeanV2;

/**
 * Wraps a coin result bean and derives deposit and withdraw state from its flags, where 0 means
 * disabled.
 */
public class FundCoinProxy {

    private FundsCoinListBeanV2.ResultBean bean;


    public FundCoinProxy(FundsCoinListBeanV2.ResultBean result) {
        this.bean = result;
    }

    public boolean depositEnable() {
        return bean.getEnable_deposit() != 0;
    }

    public String getRechargeAndWithdrawState(Context context) {
        // The combined check must come first. Otherwise a coin with both paused would only report
        // the deposit pause.
        if (!depositEnable() && !withdrawEnable()) {
            return context.getString(R.string.recharge_withdraw_paused);
        } else if (!depositEnable()) {
            return context.getString(R.string.recharge_paused);
        } else if (!withdrawEnable()) {
            return context.getString(R.string.withdraw_paused);
        } else {
            // An empty string means both deposit and withdraw are enabled.
            return "";
        }
    }

    public boolean withdrawEnable() {
        return bean.getEnable_withdraw() != 0;
    }


}
