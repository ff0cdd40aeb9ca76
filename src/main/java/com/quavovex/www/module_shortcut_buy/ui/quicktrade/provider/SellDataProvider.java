package com.quavovex.www.module_shortcut_buy.ui.quicktrade.provider;

import android.content.Context;

import com.quavovex.www.quavovex_library.utils.BigDecimalUtils;
import com.quavovex.www.module_shortcut_buy.R;
import com.quavovex.www.module_shortcut_buy.ui.quicktrade.QuickTickerBean;
import com.frank.www.base_library.application.BaseApplication;

import java.math.BigDecimal;

/**
 * Sell side of TradeDataProvider: reads the sell quota fields and userSellPrice instead of the buy
 * ones, and reports order type 2.
 */
public class SellDataProvider implements TradeDataProvider {
    @Override
    public String getButtonText(Context context) {
        return context.getString(R.string.scb_sell);
    }

    @Override
    public String getEmptyHint(Context context) {
        return context.getString(R.string.scb_empty_hint_sell);
    }

    @Override
    public String getLimitText(QuickTickerBean.ResultBean.TickerBean bean) {
        // Needs a non-null bean; only getTickerPrice guards against null.
        return BaseApplication.getContext().getString(R.string.scb_ticker_quota, bean.sellMinQuota, bean.sellMaxQuota);
    }

    @Override
    public BigDecimal getTickerPrice(QuickTickerBean.ResultBean.TickerBean bean) {
        if (bean == null) {
            // A missing ticker yields zero rather than failing the price lookup.
            return BigDecimal.ZERO;
        }
        String price = bean.userSellPrice;
        return BigDecimalUtils.INSTANCE.formatString(price);
    }

    @Override
    public int getOrderType() {
        // FenvaNiaAdapter treats every order type other than 1 as a sell, so 2 falls into its sell
        // branch.
        return 2;
    }

    @Override
    public String getTradeModeText(boolean buyWithAmount) {
        return buyWithAmount?"按金额出售":"按数量出售";
    }
}
