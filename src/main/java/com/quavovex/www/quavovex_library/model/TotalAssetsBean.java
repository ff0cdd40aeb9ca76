package com.quavovex.www.quavovex_library.model;

import java.util.List;

/**
 * Reply of transfer/totalAssets (v1 envelope): result[0].result holds the account's total value in
 * BTC, USD and CNY, and the same three totals per account kind in details.
 */
public class TotalAssetsBean extends BaseModelBean {

    public List<ResultBeanX> result;

    public static class ResultBeanX {

        public TotalAssets result;

        public static class TotalAssets {

            public String total_btc;
            public String total_usd;
            public String total_cny;
            public DetailsBean details;

            public static class DetailsBean {

                public MainAssetsBean main_assets;
                public MainAssetsBean spot_assets;
                public MainAssetsBean credit_assets;
                public MainAssetsBean margin_assets;
                public MainAssetsBean contract_assets;
                public MainAssetsBean delivery_margin_assets;
                public MainAssetsBean quatition_assets;

                /** The three totals of one account kind. */
                public static class MainAssetsBean {

                    public String total_btc;
                    public String total_usd;
                    public String total_cny;
                }
            }
        }
    }
}
