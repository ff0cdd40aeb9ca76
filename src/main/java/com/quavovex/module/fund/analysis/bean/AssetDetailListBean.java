package com.quavovex.module.fund.analysis.bean;

import com.quavovex.www.quavovex_library.model.BaseModelBean;
import com.quavovex.www.quavovex_library.utils.CurrencyUtils;
import com.quavovex.www.quavovex_library.utils.DateUtils;

import java.util.Date;
import java.util.List;

public class AssetDetailListBean extends BaseModelBean {

    public List<ResultBean> result;

    public static class ResultBean {

        public List<AssetDetail> result;

        public static class AssetDetail {

            private String snapshotAt;
            private String total_cny;
            private String last_profit_cny;
            private String total_usd;
            private String last_profit_usd;

            public float profit_rate;

            /**
             * Picks the CNY or USD string through CurrencyUtils; Float.valueOf throws on null or
             * non-numeric text.
             */
            public float getLastProfit() {
                String roteMonty = CurrencyUtils.getRoteMonty(last_profit_cny, last_profit_usd);
                return Float.valueOf(roteMonty);
            }

            /**
             * Returns 0 when the snapshot time can't be parsed, which callers would show as the
             * epoch.
             */
            public long getSnapshotAt() {

                Date date = DateUtils.parseUtcTime(snapshotAt);
                if(date != null) {
                    return date.getTime();
                }
                return 0L;
            }

            /**
             * Same parse rule as getLastProfit: a non-numeric amount throws.
             */
            public float getTotalMoney() {
                String money = CurrencyUtils.getRoteMonty(total_cny, total_usd);
                return Float.valueOf(money);
            }
        }
    }
}
