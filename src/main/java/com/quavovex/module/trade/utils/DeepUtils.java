package com.quavovex.module.trade.utils;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.quavovex.privolix.data.bean.TickerData;
import com.quavovex.module.trade.R;
import com.quavovex.www.quavovex_library.manager.KResManager;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class DeepUtils {

    /**
     * 计算币价
     */
    public static String calUnitPrice(TickerData data) {
        String result = "0";
        try {
            BigDecimal price = new BigDecimal(data.getLast());
            BigDecimal amount = new BigDecimal(data.getBaseLastCNY());
            if (price.doubleValue() == 0 || amount.doubleValue() == 0) {
                result = "0";
            } else {
                result = amount.divide(price, 10, RoundingMode.DOWN).toPlainString();
            }
        } catch (Exception e) {
            result = "0";
        }
        return result;
    }

    public static int getColor(Context context, String last, String open) {
        if (TextUtils.isEmpty(open)) return context.getResources().getColor(R.color.tc_primary);
        int status = getStatus(last, open);
        if (status == 1) {
            return KResManager.INSTANCE.getTcRiseColor();
        } else if (status == -1) {
            return KResManager.INSTANCE.getTcFallColor();
        } else {
            return context.getResources().getColor(R.color.tc_primary);
        }
    }

    /**
     * 获取保留小数位位数 如: TargetCurrencyDecimal=4 return 0.0001
     */
    public static String getDecimalText(int targetCurrencyDecimal) {
        return BigDecimal.valueOf(0.1).pow(targetCurrencyDecimal).toPlainString();
    }

    public static int getProfitColor(Context context, String profit) {
        if (TextUtils.isEmpty(profit)) return context.getResources().getColor(R.color.tc_primary);
        // Any minus sign counts as a loss; everything else non-empty, including "0", gets the rise
        // color.
        if (profit.contains("-")) {
            return KResManager.INSTANCE.getTcFallColor();
        } else {
            return KResManager.INSTANCE.getTcRiseColor();
        }
    }

    ///最新 指定 ，such as，买一，卖一等
    public static int getStatus(String last, String open) {
        if (TextUtils.isEmpty(open)) return 0;
        NumberExpression.Const leftValue = NumberExpression.Const.valuesOf(last);
        NumberExpression.Const rightValue = NumberExpression.Const.valuesOf(open);
        NumberExpression.Gt expression = new NumberExpression.Gt(leftValue, rightValue);
        NumberExpression.Lt e2 = new NumberExpression.Lt(leftValue, rightValue);
        if (expression.execute() == 1) {
            //大于 买 价
            return 1;
        }
        if (e2.execute() == 1) {
            //小于 买 价
            return -1;
        }
        return 0;
    }

    public static void processImageArraw(String last, String open, ImageView image) {
        int status = getStatus(last, open);
        if (status == 1) {
            image.setVisibility(View.VISIBLE);
            image.setImageResource(KResManager.INSTANCE.getArrowsUp());
        } else if (status == -1) {
            image.setVisibility(View.VISIBLE);
            image.setImageResource(KResManager.INSTANCE.getArrowsDown());
        } else {
            image.setVisibility(View.GONE);
        }
    }
}
