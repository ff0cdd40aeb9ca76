package com.quavovex.module.fund.activity.pie;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.quavovex.module.fund.R;
import com.quavovex.www.quavovex_library.utils.CurrencyUtils;
import com.quavovex.www.quavovex_library.utils.DataUtils;

public class PieUtils {

    public static int getColor(Context context, int index) {
        return ContextCompat.getColor(context, getColor(index));
    }

    /**
     * Same "≈value currency" format as PieAccountBean.getMoney, rounded to 2 decimals.
     */
    public static String getMoneyValuation(String cny, String usd) {
        return String.format("≈%s %s",
                DataUtils.formatThousand(CurrencyUtils.getRoteMonty(cny, usd), 2, false),
                CurrencyUtils.getName());
    }

    /**
     * Maps index 0..5 to chart01..chart06; any other index, including negatives, falls back to
     * chart01.
     */
    public static int getColor(int index) {
        switch (index+1) {
            case 1:return R.color.chart01;
            case 2:return R.color.chart02;
            case 3:return R.color.chart03;
            case 4:return R.color.chart04;
            case 5:return R.color.chart05;
            case 6:return R.color.chart06;
        }
        return R.color.chart01;
    }
}
