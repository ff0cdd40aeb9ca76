package com.quavovex.module.trade.follow.bean;

import com.quavovex.www.quavovex_library.model.BaseModelBean;

import java.util.List;

public class MainAssets extends BaseModelBean {

    /**
     * Totals come from the inner result object of each list entry.
     */
    public List<ResultBeanX> result;

    public static class ResultBeanX {
        public ResultBean result;

        public static class ResultBean {
            public String total_btc;
            public String total_cny;
            public String total_usd;
            public List<AssetsListBean> assets_list;

            /**
             * Returns "0" when there is no asset list or no USDT entry; the first USDT match wins.
             */
            public String getUsdtBalance() {
                if (this.assets_list == null) {
                    return "0";
                }
                for (AssetsListBean item : this.assets_list) {
                    // Throws if an entry's coin_symbol is null; the match is case-sensitive.
                    if (item.coin_symbol.equals("USDT")) {
                        return item.balance;
                    }
                }
                return "0";
            }

            public static class AssetsListBean {
                public String balance;
                public String coin_symbol;
                public String freeze;
                public String BTCValue;
                public String CNYValue;
                public String USDValue;
            }
        }
    }
}
