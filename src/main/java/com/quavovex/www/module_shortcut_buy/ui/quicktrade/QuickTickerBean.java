package com.quavovex.www.module_shortcut_buy.ui.quicktrade;

import com.quavovex.www.quavovex_library.model.BaseModelBean;

import java.util.List;

/**
 * 获取当前单一币种 余额以及 快速交易价格等信息
 */
public class QuickTickerBean extends BaseModelBean {
    /**
     * Wrapped the same way as the other responses, with the ticker inside the inner result of each
     * entry.
     */
    public List<ResultBean> result;

    public static class ResultBean {
        public long timestamp;
        public TickerBean result;

        public static class TickerBean {
            /**
             * Default values stay in place when the JSON leaves a field out, so prices read "0"
             * and symbols read empty rather than null.
             */
            public String userSellPrice = "0";
            public String userBuyPrice = "0";
            public String coinSymbol = "";
            public String currency = "";
            public int maxQuota;
            public int minQuota;
            public int paymentType;
            public int userSellStatus;    //	币余额小于交易币额， 状态不可选中
            public int userBuyPaymentType;  //	是否支持法币支付  0：否   1：是
            public int userBuyLowest;
            public int status;   //	是否可以出售
            public int sellMinQuota; //	最小购买额
            public int sellMaxQuota; //	最大购买额
        }
    }
}
