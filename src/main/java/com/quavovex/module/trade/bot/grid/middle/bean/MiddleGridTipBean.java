package com.quavovex.module.trade.bot.grid.middle.bean;

import android.content.Context;

import com.quavovex.module.trade.R;

public class MiddleGridTipBean {
    public String pair;
    public String priceMax;//最大价格
    public String priceMin;//最小价格
    /**
     * Per the comment, 2 is the equal-difference grid; getGridTypeText treats every value other
     * than 1 that way.
     */
    public Integer gridType;//网格方式 1等比网格 2等差网格
    public Integer leverage;//杠杆
    public String gridNum;//网格数量 N
    public String profitPerGrid;//每格收益 2%
    public String totalInvest;//总投入
    public String initMargin;// 初始保证金
    public String amountPerGrid;// 每格投入

    public String getGridTypeText(Context context) {
        // Same label rule as MiddleGridInfoBean; a null gridType throws.
        return context.getString(gridType == 1 ? R.string.btr_equal_ratio : R.string.btr_equal_difference);
    }
}
