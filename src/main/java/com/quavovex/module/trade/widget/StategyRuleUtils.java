package com.quavovex.module.trade.widget;

import android.content.Context;
import android.text.TextUtils;

import com.quavovex.module.trade.R;
import com.quavovex.www.quavovex_library.base.QuavovexBaseApplication;
import com.quavovex.www.quavovex_library.type.TradeEnumType;

import java.math.BigDecimal;

import org.apache.commons.lang.math.NumberUtils;

/**
 * Input checks for plan and iceberg strategy orders; each method returns a message to show, or ""
 * when the input passes.
 */
public class StategyRuleUtils {

    /**
     * marketPrice is not validated and is parsed directly, so it must be a numeric string. The
     * price and amount are only checked for presence, not compared.
     */
    public static String planRule(TradeEnumType.TradeType tradeType, String triggerPrice, String marketPrice, String price, String entrustAmount) {

        Context context = QuavovexBaseApplication.getInstance();

        String errorMsg = checkNull(triggerPrice, price, entrustAmount);
        if (!TextUtils.isEmpty(errorMsg)) return errorMsg;

        BigDecimal mTriggerPriceValue = new BigDecimal(triggerPrice);
        BigDecimal mMarketPriceValue = new BigDecimal(marketPrice);
        BigDecimal mPriceValue = new BigDecimal(price);

        if (tradeType == TradeEnumType.TradeType.BUY) {
            // A buy plan must trigger above the market price; a sell plan must trigger below it.
            // Equal prices fail both.
            if (mTriggerPriceValue.doubleValue() <= mMarketPriceValue.doubleValue()) {
                errorMsg = context.getString(R.string.strategy_rule_buy_trigger_le_market);
            }
        } else {
            if (mTriggerPriceValue.doubleValue() >= mMarketPriceValue.doubleValue()) {
                errorMsg = context.getString(R.string.strategy_rule_sell_trigger_ge_market);
            }
        }

        return errorMsg;

    }

    private static String checkNull(String triggerPrice, String price, String entrustAmount) {
        Context context = QuavovexBaseApplication.getInstance();
        if (TextUtils.isEmpty(triggerPrice) || checkNotValid(triggerPrice)) {

            return context.getString(R.string.strategy_rule_null_trigger_price);
        } else if (TextUtils.isEmpty(price) || checkNotValid(price)) {
            return context.getString(R.string.strategy_rule_null_price);
        } else if (TextUtils.isEmpty(entrustAmount) || checkNotValid(entrustAmount)) {
            return context.getString(R.string.strategy_rule_null_num);
        }
        return "";
    }

    /**
     * Rejects anything that is not a number and also rejects zero, so "0" and "0.00" count as
     * missing.
     */
    private static boolean checkNotValid(String number) {
        if (!NumberUtils.isNumber(number)) return true;
        return new BigDecimal(number).doubleValue() == 0;

    }

    /**
     * @param optionType   买或卖
     * @param tradeAmount  委托总量
     * @param avgAmount    每次委托量
     * @param floatPoint   浮动点
     * @param triggerPrice 触发价
     * @return 错误提示，无错误时为空
     */
    public static String iceRule(TradeEnumType.TradeType optionType, String tradeAmount, String avgAmount, String floatPoint, String triggerPrice) {
        String msg = "";

        Context context = QuavovexBaseApplication.getInstance();
        //检测是否为空
        msg = checkIceNull(optionType, tradeAmount, avgAmount, floatPoint, triggerPrice);
        if (!TextUtils.isEmpty(msg)) return msg;

        BigDecimal mTradeAmount = new BigDecimal(tradeAmount);
        BigDecimal mAvgAmount = new BigDecimal(avgAmount);
        BigDecimal mFloatPoint = new BigDecimal(floatPoint);
        // Parsed only so an unparseable trigger price throws here; the value itself is unused.
        new BigDecimal(triggerPrice);

        if (mAvgAmount.doubleValue() > mTradeAmount.doubleValue()) {

            if (optionType == TradeEnumType.TradeType.BUY) {
                msg = context.getString(R.string.strategy_rule_ice_buy_avg);
            } else {
                msg = context.getString(R.string.strategy_rule_ice_sell_avg);
            }
        }
        if (mFloatPoint.doubleValue() <= -5 || mFloatPoint.doubleValue() >= 5) {
            msg = context.getString(R.string.strategy_rule_ice_float_point);
        }

        return msg;
    }

    private static String checkIceNull(TradeEnumType.TradeType optionType, String tradeAmount, String avgAmount, String floatPoint, String triggerPrice) {
        Context context = QuavovexBaseApplication.getInstance();

        if (TextUtils.isEmpty(tradeAmount) || checkNotValid(tradeAmount)) {
            if (optionType == TradeEnumType.TradeType.BUY) {
                return context.getString(R.string.strategy_rule_ice_null_buy_trade_amount);
            }
            return context.getString(R.string.strategy_rule_ice_null_sell_trade_amount);
        } else if (TextUtils.isEmpty(avgAmount) || checkNotValid(avgAmount)) {
            if (optionType == TradeEnumType.TradeType.BUY) {
                return context.getString(R.string.strategy_rule_ice_null_avg_buy_trade_amount);
            }
            return context.getString(R.string.strategy_rule_ice_null_avg_sell_trade_amount);
        } else {
            // The float point may be zero or negative, so it uses the number-only check instead of
            // checkNotValid.
            if (TextUtils.isEmpty(floatPoint) || checkNotValidDeep(floatPoint)) {
                return context.getString(R.string.strategy_rule_null_float_point);

            } else if (TextUtils.isEmpty(triggerPrice) || checkNotValid(triggerPrice)) {
                if (optionType == TradeEnumType.TradeType.BUY)
                    return context.getString(R.string.strategy_rule_null_buy_trigger_price);
                return context.getString(R.string.strategy_rule_null_sell_trigger_price);
            }
        }

        return "";
    }

    /**
     * Only requires a number; zero passes.
     */
    private static boolean checkNotValidDeep(String number) {
        return !NumberUtils.isNumber(number);
    }

}
