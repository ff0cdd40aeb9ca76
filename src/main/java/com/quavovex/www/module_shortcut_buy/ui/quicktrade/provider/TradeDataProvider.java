package com.quavovex.www.module_shortcut_buy.ui.quicktrade.provider;

import android.content.Context;

import com.quavovex.www.module_shortcut_buy.ui.quicktrade.QuickTickerBean;

import java.math.BigDecimal;

/**
 * 买入/卖出数据处理
 */
public interface TradeDataProvider {

    /**
     * 按钮文字
     */
    String getButtonText(Context context);

    /**
     * 数量、金额的提示语
     */
    String getEmptyHint(Context context);

    /**
     * 支持的最小-最大数量
     */
    String getLimitText(QuickTickerBean.ResultBean.TickerBean bean);

    /**
     * 行情的买入或者卖出价
     */
    BigDecimal getTickerPrice(QuickTickerBean.ResultBean.TickerBean bean);

    /**
     * 订单类型
     */
    int getOrderType();

    /**
     * 按金额或按数量交易的模式文字
     */
    String getTradeModeText(boolean buyWithAmount);
}
