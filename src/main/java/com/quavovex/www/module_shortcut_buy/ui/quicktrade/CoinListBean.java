package com.quavovex.www.module_shortcut_buy.ui.quicktrade;

import com.quavovex.www.quavovex_library.model.BaseModelBean;

import java.util.List;

/**
 * Response of quick/coin/list: the coins offered for quick trade, grouped by fiat currency.
 */
public class CoinListBean extends BaseModelBean {

    /**
     * Wrapped in a list of timestamped entries; the coin groups sit in the inner result of each
     * entry.
     */
    public List<ResultBeanX> result;

    public static class ResultBeanX {
        public long timestamp;
        public ResultBean result;

        @Override
        public String toString() {
            return "ResultBeanX{" +
                    "result=" + result +
                    ", timestamp=" + timestamp +
                    '}';
        }

        /**
         * One list per fiat currency, keyed by the JSON field names CAD and CNY, so these field
         * names must match the response.
         */
        public static class ResultBean {
            public List<CADBaseBean> CAD;
            public List<CNYBaseBean> CNY;

            @Override
            public String toString() {
                return "ResultBean{" +
                        "CAD=" + CAD +
                        ", CNY=" + CNY +
                        '}';
            }

            /**
             * Coin entry under CNY; fields map one-to-one to JSON keys, so renaming any of them
             * breaks parsing.
             */
            public static class CNYBaseBean {
                public String coinSymbol;
                public String nameEn;
                public int allowTrade;
                public String nameZh;
                public int weight;

                @Override
                public String toString() {
                    return "CNYBaseBean{" +
                            "allowTrade=" + allowTrade +
                            ", coinSymbol='" + coinSymbol + '\'' +
                            ", nameZh='" + nameZh + '\'' +
                            ", weight=" + weight +
                            ", nameEn='" + nameEn + '\'' +
                            '}';
                }
            }

            /**
             * Coin entry under CAD, with the same shape as CNYBaseBean but kept as its own type.
             */
            public static class CADBaseBean {
                public String coinSymbol;
                public String nameEn;
                public int allowTrade;
                public String nameZh;
                public int weight;

                @Override
                public String toString() {
                    return "CADBaseBean{" +
                            "allowTrade=" + allowTrade +
                            ", coinSymbol='" + coinSymbol + '\'' +
                            ", nameZh='" + nameZh + '\'' +
                            ", weight=" + weight +
                            ", nameEn='" + nameEn + '\'' +
                            '}';
                }
            }
        }
    }
}
