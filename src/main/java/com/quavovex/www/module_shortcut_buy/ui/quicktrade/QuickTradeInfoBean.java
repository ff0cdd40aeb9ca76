package com.quavovex.www.module_shortcut_buy.ui.quicktrade;

/**
 * Input for a quick trade, copied field by field into the request by
 * QuickTradePresenter.quickOrderTrade.
 */
public class QuickTradeInfoBean {
    public String coinSymbol; // 	是	BIX, BTC等	交易币币种
    public String currencySymbol; //	是	CNY或CAD	购买的法币
    public String coinAmount; //是	‘’	交易币数量
    public String total; //	是	‘’	交易法币数量
    public int paymentFlag; //	是	10	支付方式：10:微信 20: 支付宝 25：中国银行卡
    public int orderType; //	是	1	交易类型：1：购买 0：出售
    public int priceType; //	是	1	0：api价 1:固定价格
    /**
     * Sent only when not empty.
     */
    public String tradePwd; // 交易密码
}
