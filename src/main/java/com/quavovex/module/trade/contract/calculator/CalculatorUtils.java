package com.quavovex.module.trade.contract.calculator;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Stateless helpers for the contract calculator. Every input is a decimal string and every result
 * is a plain string, truncated toward zero (RoundingMode.DOWN) rather than rounded.
 */
public class CalculatorUtils {

    /**
     * 强平价格=开仓价格×(1-初始保证金率+维持保证金率)（多仓）
     * 强平价格=开仓价格×(1+初始保证金率-维持保证金率)（空仓）
     */
    public static String forcePrice(String openPrice,String startRate,String stableRate,boolean type){
        // Rates arrive as percentages and become fractions at four decimals. Example: long, open
        // 100, startRate 50, stableRate 0.5 gives (1 - 0.5 + 0.005) * 100 = 50.50.
        if (type){
            // Only the divide by 100 is cut to four places, so a rate with more than two decimals
            // loses precision before it enters the formula.
            BigDecimal start=  new BigDecimal("1").subtract(new BigDecimal(startRate).divide(new BigDecimal(100),4, RoundingMode.DOWN));
            BigDecimal stable=  new BigDecimal(stableRate).divide(new BigDecimal(100),4, RoundingMode.DOWN);
            return  start.add(stable).multiply(new BigDecimal(openPrice)).setScale(2, RoundingMode.DOWN).toPlainString();
        }else {
            BigDecimal start=  new BigDecimal("1").add(new BigDecimal(startRate).divide(new BigDecimal(100),4, RoundingMode.DOWN));
            BigDecimal stable=  new BigDecimal(stableRate).divide(new BigDecimal(100),4, RoundingMode.DOWN);
            return  start.subtract(stable).multiply(new BigDecimal(openPrice)).setScale(2, RoundingMode.DOWN).toPlainString();
        }
    }

    /**
     * 占用保证金=合约张数×币值×成交价格/杠杆倍数
     */
    public static String occupyBond(String bonts,String lever,String openPrice,String coinValue) {
         // Only the final divide truncates, to two decimals. A zero lever throws
         // ArithmeticException here.
         return new BigDecimal(bonts).multiply(new BigDecimal(openPrice)).multiply(new BigDecimal(coinValue)).divide(new BigDecimal(lever),2,RoundingMode.DOWN).toPlainString();
    }

    /**
     * 多仓盈亏=(平仓价格-开仓价格)×合约张数×币值
     * 空仓盈亏=-(平仓价格-开仓价格)×合约张数×币值
     */
    public static String profitLoss(String openPrice,String closePrice,String conts,boolean type,String coinValue) {
        // The difference is truncated to two decimals before the sign flip. Because DOWN truncates
        // toward zero, the short result equals the negated long result with no extra drift.
        String value=new BigDecimal(closePrice).subtract(new BigDecimal(openPrice)).multiply(new BigDecimal(conts)).multiply(new BigDecimal(coinValue)).setScale(2, RoundingMode.DOWN).toPlainString();
        if (!type) {
            return  new BigDecimal(value).multiply(new BigDecimal("-1")).toPlainString();
        }
       return  value;
    }

    /**
     * 盈亏比例=(盈亏/占用保证金)*100%
     */
    public static String profitRate(String profitLoss,String occupyBond) {
        BigDecimal profit= new BigDecimal(profitLoss);
        BigDecimal bond=new BigDecimal(occupyBond);
        // A zero bond returns "0" so the divide below cannot throw.
        if(bond.compareTo(BigDecimal.ZERO)==0)return "0";
        // Truncating to four places before multiplying by 100 leaves two meaningful decimals.
        // Example: 12.345 / 100 gives 0.1234, shown as 12.34.
        return profit.divide(bond,4, RoundingMode.DOWN).multiply(new BigDecimal("100")).setScale(2,RoundingMode.DOWN).toPlainString();
    }
    /**
     * 目标平仓价格=开仓价格 + 目标盈利*仓位方向（1,-1）/合约张数/币值
     */
    public static   String targetClosePrice(String openPrice,String targetProfiit,String conts,boolean type,String coinValue) {
        if (type) {
            BigDecimal big=new BigDecimal(openPrice);
            // Each divide is cut to six places and the sum to two. A zero conts or coinValue
            // throws.
            return big.add(new BigDecimal(targetProfiit).divide(new BigDecimal(conts),6, RoundingMode.DOWN).divide(new BigDecimal(coinValue),6,RoundingMode.DOWN)).setScale(2, RoundingMode.DOWN).toPlainString();
        }else {
            BigDecimal big=new BigDecimal(openPrice);
            return big.subtract(new BigDecimal(targetProfiit).divide(new BigDecimal(conts),6,RoundingMode.DOWN).divide(new BigDecimal(coinValue),6,RoundingMode.DOWN)).setScale(2, RoundingMode.DOWN).toPlainString();
        }
    }


    /**
     * Position value is openPrice * conts * coinValue, truncated to two decimals.
     */
    public static String warehouseValue(String openPrice,String conts,String coinValue) {
        BigDecimal big=new BigDecimal(openPrice);
       return big.multiply(new BigDecimal(conts)).multiply(new BigDecimal(coinValue)).setScale(2, RoundingMode.DOWN).toPlainString();

    }
}
