package com.quavovex.www.module_quavovex_account.ui.telnevik.concise.exchange;

import android.content.Context;

import com.quavovex.www.quavovex_library.alias.AliasManager;
import com.quavovex.www.module_quavovex_account.R;
import com.quavovex.www.module_quavovex_account.ui.telnevik.bean.ExchangePreviewBean;
import com.frank.www.base_library.application.BaseApplication;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class PreviewResultProxy {
    private ExchangePreviewBean bean;

    public PreviewResultProxy(ExchangePreviewBean bean) {
        this.bean = bean;
    }

    /**
     * Maps known server state codes to messages; any other state, including success, yields an
     * empty string.
     */
    public String getErrorMsg() {
        Context context = BaseApplication.getContext();
        switch (bean.state) {
            case 90002:
                return context.getString(R.string.bac_lower_then_min_exchange_amount);
            case 90003:
                return context.getString(R.string.bac_more_then_max_exchange_amount);
            case 2027:
                return context.getString(R.string.bac_exceed_balance_limit);
            case 90004:
                return context.getString(R.string.bac_system_balance_not_enough);
        }
        return "";
    }

    public ExchangePreviewBean getOrigin() {
        return bean;
    }

    public String getOriginCoinAlias() {
        return AliasManager.getAliasSymbol(bean.result.originCoin);
    }

    public String getRate() {
        return bean.result.rate;
    }

    public String getReverseRate() {
        // Inverse rate to eight places, half up; e.g. rate 3 gives 0.33333333. A zero rate throws
        // ArithmeticException and a null rate fails in the BigDecimal constructor.
        return BigDecimal.ONE.divide(new BigDecimal(bean.result.rate), 8, RoundingMode.HALF_UP)
                .stripTrailingZeros().toPlainString();
    }

    public String getTargetCoinAlias() {
        return AliasManager.getAliasSymbol(bean.result.targetCoin);
    }

    /**
     * True for success and for the four states that getErrorMsg can describe, meaning a preview
     * screen can be shown for them; other states are not handled here.
     */
    public boolean isResult() {
        return bean.state == 0 ||
                bean.state == 2027 ||
                bean.state == 90002 ||
                bean.state == 90003 ||
                bean.state == 90004;
    }

    public boolean isSuccess() {
        return bean.state == 0;
    }
}
