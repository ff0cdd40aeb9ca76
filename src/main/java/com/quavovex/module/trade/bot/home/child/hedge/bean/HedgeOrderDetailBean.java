package com.quavovex.module.trade.bot.home.child.hedge.bean;

import android.content.Context;

import com.quavovex.module.trade.R;
import com.quavovex.www.quavovex_library.model.BaseErrorBeanV3;

import java.util.List;

/**
 * One page of margin/orderDetail entries; next tells whether another page exists.
 */
public class HedgeOrderDetailBean extends BaseErrorBeanV3 {

    public ResultBean result;

    public static class ResultBean {

        public boolean next;
        public int size;
        public int page;
        public List<ItemsBean> items;

        public static class ItemsBean {

            public String coinSymbol;
            public int profitType;
            public String profit;
            public String profitUSDT;
            public String profitPercent;
            public String coinPair;
            public String createdAt;

            /**
             * Example: profitType 4 gives index 2, since log(4)/log(2) is 2. Values that are not
             * powers of two are truncated, and 0 or less gives an index that is out of range.
             */
            public String getProfitTypeText(Context context) {
                // 数组下标为 profitType 以 2 为底的对数
                return context.getResources().getStringArray(R.array.fee_type_array)[(int) (Math.log(profitType)
                        / Math.log(2.0))];
            }
        }
    }
}
