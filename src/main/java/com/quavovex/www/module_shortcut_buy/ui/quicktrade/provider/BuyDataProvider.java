package com.quavovex.www.module_shortcut_buy.ui.quicktrade.provider;

import android.content.Context;

import com.quavovex.www.quavovex_library.utils.BigDecimalUtils;
import com.quavovex.www.module_shortcut_buy.R;
import com.quavovex.www.module_shortcut_buy.ui.quicktrade.QuickTickerBean;
import com.frank.www.base_library.application.BaseApplication;

import java.math.BigDecimal;

/**
 * Buy side of TradeDataProvider: reads the buy quota and userBuyPrice from the ticker and reports
 * order type 1.
 */
public class BuyDataProvider implements TradeDataProvider {
    @Override
    public String getButtonText(Context context) {
        return context.getString(R.string.scb_buy);
    }

    @Override
    public String getEmptyHint(Context context) {
        return context.getString(R.string.scb_empty_hint_buy);
    }

    @Override
    public String getLimitText(QuickTickerBean.ResultBean.TickerBean bean) {
        // Uses the application context, not a caller context, so it needs no Context argument; a
        // null bean throws here, unlike getTickerPrice.
        return BaseApplication.getContext().getString(R.string.scb_ticker_quota, bean.minQuota, bean.maxQuota);
    }

    @Override
    public BigDecimal getTickerPrice(QuickTickerBean.ResultBean.TickerBean bean) {
        // A missing ticker yields zero so callers can still compute totals.
        if (bean == null) {
            return BigDecimal.ZERO;
        }
        String price = bean.userBuyPrice;
        return BigDecimalUtils.INSTANCE.formatString(price);
    }

    @Override
    public int getOrderType() {
        // Matches the buy value 1 that FenvaNiaAdapter checks in getOrderType.
        return 1;
    }

    @Override
    public String getTradeModeText(boolean buyWithAmount) {
        return buyWithAmount?"按金额购买":"按数量购买";
    }
}
