package com.quavovex.module.trade.contract.util;

import android.text.TextUtils;

import com.quavovex.module.trade.R;
import com.quavovex.module.trade.bean.BaseCoinRateBean;
import com.quavovex.module.trade.bean.CustomRepoBean;
import com.quavovex.module.trade.manager.CoinContractRateManager;
import com.quavovex.www.quavovex_library.alias.AliasManager;
import com.quavovex.www.quavovex_library.manager.BcContractUnit;
import com.quavovex.www.quavovex_library.manager.CoinContractDigitManager;
import com.quavovex.www.quavovex_library.model.BaseCoinReposBean;
import com.quavovex.www.quavovex_library.product.QuavovexProduct;
import com.quavovex.www.quavovex_library.type.TradeEnumType;
import com.quavovex.www.quavovex_library.utils.BigDecimalUtils;
import com.quavovex.www.quavovex_library.utils.DataUtils;
import com.quavovex.www.quavovex_library.utils.NumberFormatUtils;
import com.frank.www.base_library.application.BaseApplication;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class BaseCoinContractUtils {
    public static final int digit = 4;
    public static BigDecimal bigMill = new BigDecimal(1000000);

    /**
     * Derives a deal price from openPrice and avapPrice, adjusted by rate. Buys subtract the rate
     * from the ratio and sells add it, through calSubPrice.
     */
    public static BigDecimal calDealPrice(String openPrice, String avapPrice, BigDecimal rate, boolean
            isBuy) {
        BigDecimal openPrice1 = BigDecimalUtils.INSTANCE.getBigDecimalSafe(openPrice);
        BigDecimal avapPrice1 = BigDecimalUtils.INSTANCE.getBigDecimalSafe(avapPrice);
        // A zero rate short-circuits to the parsed avapPrice, so the ratio is never computed. In
        // that case a zero avapPrice does not reach the division.
        if (rate.compareTo(BigDecimal.ZERO) == 0) {
            return avapPrice1;
        }
        // The ratio is cut to 12 places rounding down (mode 1). With open 100, avap 50 and rate
        // 0.1 the ratio is 2, so a buy gives 100 / (2 - 0.1) ≈ 52.631578947368 and a sell gives
        // 100 / (0.1 + 2) ≈ 47.619047619047.
        BigDecimal radio = openPrice1.divide(avapPrice1, 12, 1);
        return openPrice1.divide(calSubPrice(radio, rate, isBuy), 12, 1);
    }


    public static BigDecimal calForcePrice(String symbol, String openPrice, String amount, String
            margin, boolean isBuy) {
        if (isBuy) {
            return calForcePriceUp(symbol, openPrice, amount, margin);
        }
        return calForcePriceDown(symbol, openPrice, amount, margin);
    }


    public static BigDecimal calForcePriceDown(String symbol, String openPrice, String amount, String margin) {
        BaseCoinRateBean baseCoinRateBean = CoinContractRateManager.getInstance().getCoinRateBean(symbol);
        return calForcePriceDown(symbol, openPrice, amount, margin, baseCoinRateBean);
    }


    public static BigDecimal calForcePriceUp(String symbol, String openPrice, String amount, String margin) {
        BaseCoinRateBean baseCoinRateBean = CoinContractRateManager.getInstance().getCoinRateBean(symbol);
        return calForcePriceUp(symbol, openPrice, amount, margin, baseCoinRateBean);
    }


    public static BigDecimal calMargin(String symbol, String openPrice, String amount, String margin,
                                       boolean isBuy) {
        if (isBuy) {
            return calMarginUp(symbol, openPrice, amount, margin);
        }
        return calMarginDown(symbol, openPrice, amount, margin);
    }

    private static BigDecimal calMarginDown(String symbol, String openPrice, String amount, String margin) {
        BaseCoinRateBean baseCoinRateBean = CoinContractRateManager.getInstance().getCoinRateBean(symbol);
        // A missing rate bean is replaced by an empty one. Its fields are then read through
        // getBigDecimalSafe, which keeps the method from failing on a symbol with no rates.
        if (baseCoinRateBean == null) {
            baseCoinRateBean = new BaseCoinRateBean();
        }
        BigDecimal amountBig = BigDecimalUtils.INSTANCE.getBigDecimalSafe(amount);
        if (amountBig.compareTo(BigDecimal.ZERO) == 0) {
            return BigDecimal.ZERO;
        }
        // Here the divide rounds up (mode 0), cut to 12 places, while the position-margin methods
        // round down.
        BigDecimal value = BigDecimalUtils.INSTANCE.getBigDecimalSafe(openPrice).divide(amountBig, 12, 0);

        BigDecimal takerFee = BigDecimalUtils.INSTANCE.getBigDecimalSafe(baseCoinRateBean.getTaker_fee());
        BigDecimal initRate = BigDecimalUtils.INSTANCE.getBigDecimalSafe(baseCoinRateBean.getInit_rate_short());
        // The short side uses (1 + taker) * initShort + 2 * taker. With value 20, taker 0.0005 and
        // init 0.1, rate = 0.10105 and margin = 2.021.
        BigDecimal rate = BigDecimal.ONE.add(takerFee).multiply(initRate).add(takerFee).add(takerFee);
        return value.multiply(rate);
    }

    private static BigDecimal calMarginUp(String symbol, String openPrice, String amount, String margin) {
        BaseCoinRateBean baseCoinRateBean = CoinContractRateManager.getInstance().getCoinRateBean(symbol);
        if (baseCoinRateBean == null) {
            baseCoinRateBean = new BaseCoinRateBean();
        }
        BigDecimal amountBig = BigDecimalUtils.INSTANCE.getBigDecimalSafe(amount);
        if (amountBig.compareTo(BigDecimal.ZERO) == 0) {
            return BigDecimal.ZERO;
        }
        BigDecimal value = BigDecimalUtils.INSTANCE.getBigDecimalSafe(openPrice).divide(amountBig, 12, 0);
        BigDecimal takerFee = BigDecimalUtils.INSTANCE.getBigDecimalSafe(baseCoinRateBean.getTaker_fee());
        BigDecimal initRate = BigDecimalUtils.INSTANCE.getBigDecimalSafe(baseCoinRateBean.getInit_rate_long());
        // The long side uses initLong + 2 * taker with no fee-on-rate term. With value 20, init
        // 0.1 and taker 0.0005, rate = 0.101 and margin = 2.02.
        BigDecimal rate = initRate.add(takerFee).add(takerFee);
        return value.multiply(rate);
    }

    public static BigDecimal calMinMargin(String symbol, String openPrice, String amount, String margin,
                                          boolean isBuy) {
        if (isBuy) {
            return calMinMarginUp(symbol, openPrice, amount, margin);
        }
        return calMinMarginDown(symbol, openPrice, amount, margin);
    }

    public static BigDecimal calMinMarginDown(String symbol, String openPrice, String amount, String margin) {
        BaseCoinRateBean baseCoinRateBean = CoinContractRateManager.getInstance().getCoinRateBean(symbol);
        return calMinMarginDown(symbol, openPrice, amount, margin, baseCoinRateBean);
    }


    public static BigDecimal calMinMarginUp(String symbol, String openPrice, String amount, String margin) {
        BaseCoinRateBean baseCoinRateBean = CoinContractRateManager.getInstance().getCoinRateBean(symbol);
        return calMinMarginUp(symbol, openPrice, amount, margin, baseCoinRateBean);
    }

    public static BigDecimal calSub(BigDecimal bigDecimal, BigDecimal bigDecimal2, boolean isBuy) {
        if (isBuy) {
            return bigDecimal.subtract(bigDecimal2);
        }
        return bigDecimal2.subtract(bigDecimal);
    }

    public static BigDecimal calSubPrice(BigDecimal bigDecimal, BigDecimal bigDecimal2, boolean isBuy) {
        if (isBuy) {
            return bigDecimal.subtract(bigDecimal2);
        }
        return bigDecimal2.add(bigDecimal);
    }


    /**
     * Arguments are used positionally. transBean passes contract value, open price and ticker
     * price here, in that order.
     */
    public static BigDecimal calUnProfit(String
                                                 openPrice, String amount, String avapPrice, boolean
                                                 isBuy) {
        /**
         * 未实现盈亏
         */
        BigDecimal amountBig1 = BigDecimalUtils.INSTANCE.getBigDecimalSafe(openPrice);
        BigDecimal amountBig2 = BigDecimalUtils.INSTANCE.getBigDecimalSafe(avapPrice);
        BigDecimal amountBig3 = BigDecimalUtils.INSTANCE.getBigDecimalSafe(amount);
        // A zero divisor returns zero instead of throwing. Only the two values used as divisors
        // are checked.
        if (amountBig2.compareTo(BigDecimal.ZERO) == 0 || amountBig3.compareTo(BigDecimal.ZERO) == 0) {
            return BigDecimal.ZERO;
        }
        // Both quotients are cut to 8 places rounding down. With value 1000, open 50 and ticker
        // 40, key is 20 and size is 25, so a buy yields -5 and a sell yields 5.
        BigDecimal size = amountBig1.divide(amountBig2, 8, 1);
        BigDecimal key = amountBig1.divide(amountBig3, 8, 1);
        return calSub(key, size, isBuy);
    }

    /**
     * Same inputs as calUnProfit, but computed in double arithmetic. The result can therefore
     * carry binary rounding noise and does not match the BigDecimal variant digit for digit.
     */
    public static BigDecimal calUnProfit2(String
                                                  openPrice, String amount, String avapPrice, boolean
                                                  isBuy) {
        double openPriceDouble = BigDecimalUtils.INSTANCE.getBigDecimalSafe(openPrice).doubleValue();
        double avapPriceDouble = BigDecimalUtils.INSTANCE.getBigDecimalSafe(avapPrice).doubleValue();
        double amountDouble = BigDecimalUtils.INSTANCE.getBigDecimalSafe(amount).doubleValue();
        if (avapPriceDouble == 0 || amountDouble == 0) {
            return BigDecimal.ZERO;
        }
        double num = ((avapPriceDouble * openPriceDouble / amountDouble) - openPriceDouble) / amountDouble * (isBuy ? 1 : -1);
        return BigDecimal.valueOf(num);
    }

    /**
     * 计算下跌强平价格
     */
    public static String calcDownForcePrice(String symbol, String fee, String number,
                                            BigDecimal updateMargin) {
        BaseCoinRateBean coinRateBean = CoinContractRateManager.getInstance().getCoinRateBean(symbol);
        if (coinRateBean == null || TextUtils.isEmpty(number)) {
            return "--";
        }
        BigDecimal mtShort = BigDecimalUtils.INSTANCE.getBigDecimalSafe(coinRateBean.getMaintain_rate_short());
        BigDecimal taker = BigDecimalUtils.INSTANCE.getBigDecimalSafe(coinRateBean.getTaker_fee());
        BigDecimal f = BigDecimalUtils.INSTANCE.getBigDecimalSafe(fee);
        BigDecimal n = BigDecimalUtils.INSTANCE.getBigDecimalSafe(number);
        BigDecimal one = BigDecimal.ONE;
        BigDecimal p = one.subtract(taker).multiply(f);

        // The result is (1 - taker) * fee / ((1 + mtShort) * fee / number - updateMargin). Only an
        // empty number string yields "--". A numeric zero number, or a zero denominator, reaches
        // divide and throws ArithmeticException.
        BigDecimal b = one.add(mtShort).multiply(f).divide(n, 12, RoundingMode.DOWN).subtract(updateMargin);
        // Scale comes from the symbol's price digits, rounding down. A negative quotient is shown
        // as "0".
        BigDecimal result = p.divide(b, CoinContractDigitManager.getInstance().getPriceDigit(symbol), RoundingMode.DOWN);

        if (result.compareTo(BigDecimal.ZERO) < 0) {
            return "0";
        }
        return result.toPlainString();
    }

    private static BigDecimal calcDownPositionMargin(String symbol, String price, String num) {
        BaseCoinRateBean baseCoinRateBean = CoinContractRateManager.getInstance().getCoinRateBean(symbol);
        if (baseCoinRateBean == null) {
            baseCoinRateBean = new BaseCoinRateBean();
        }
        BigDecimal amountBig = BigDecimalUtils.INSTANCE.getBigDecimalSafe(num);
        if (amountBig.compareTo(BigDecimal.ZERO) == 0) {
            return BigDecimal.ZERO;
        }
        BigDecimal value = BigDecimalUtils.INSTANCE.getBigDecimalSafe(price).divide(amountBig, 12, RoundingMode.DOWN);

        BigDecimal takerFee = BigDecimalUtils.INSTANCE.getBigDecimalSafe(baseCoinRateBean.getTaker_fee());
        BigDecimal initRate = BigDecimalUtils.INSTANCE.getBigDecimalSafe(baseCoinRateBean.getInit_rate_short());

        // The short position margin is (init + taker + taker * init) * price / num.
        return initRate.add(takerFee).add(takerFee.multiply(initRate)).multiply(value);
    }

    public static BigDecimal calcExceptedAvgPrice(String costPrice, String costEntrustPrice, String buyCost, String buyEntrustPrice) {
        BigDecimal mCost = BigDecimalUtils.INSTANCE.getBigDecimalSafe(costPrice);
        BigDecimal mCostEntrustPrice = BigDecimalUtils.INSTANCE.getBigDecimalSafe(costEntrustPrice);
        // If there is no existing position, the new order price is returned as is. Here it is
        // parsed with new BigDecimal, so null or a non-numeric value throws.
        if (mCost.compareTo(BigDecimal.ZERO) <= 0 || mCostEntrustPrice.compareTo(BigDecimal.ZERO) <= 0) {
            return new BigDecimal(buyEntrustPrice);
        }
        // The result is a weighted average: total cost / total quantity. With cost 100 at 50 and a
        // buy of 60 at 30, quantities are 2 and 2, giving 160 / 4 = 40.
        BigDecimal mCostEntrustAmount = mCost.divide(mCostEntrustPrice, 12, RoundingMode.DOWN);
        BigDecimal mBuyCost = BigDecimalUtils.INSTANCE.getBigDecimalSafe(buyCost);
        BigDecimal mBuyEntrustPrice = BigDecimalUtils.INSTANCE.getBigDecimalSafe(buyEntrustPrice);
        BigDecimal mBuyEntrustAmount = mBuyCost.divide(mBuyEntrustPrice, 12, RoundingMode.DOWN);
        return mCost.add(mBuyCost).divide(mCostEntrustAmount.add(mBuyEntrustAmount), 12, RoundingMode.DOWN);
    }

    /**
     * 计算维持保证金
     */
    public static BigDecimal calcMaintainMargin(String symbol, String from, String price) {
        BaseCoinRateBean baseCoinRateBean = CoinContractRateManager.getInstance().getCoinRateBean(symbol);
        if (baseCoinRateBean == null) {
            baseCoinRateBean = new BaseCoinRateBean();
        }
        BigDecimal amountBig = BigDecimalUtils.INSTANCE.getBigDecimalSafe(price);
        if (amountBig.compareTo(BigDecimal.ZERO) == 0) {
            return BigDecimal.ZERO;
        }
        BigDecimal rate = BigDecimalUtils.INSTANCE.getBigDecimalSafe(baseCoinRateBean.getInit_rate_long());
        // The maintenance margin here reads the long initial rate whichever side is asked.
        return BigDecimalUtils.INSTANCE.getBigDecimalSafe(from).divide(amountBig, 12, RoundingMode.DOWN).multiply(rate);
    }

    /**
     * 计算仓位保证金
     *
     * @param symbol     货币对
     * @param orderPrice 下单价格
     * @param orderNum   下单数量
     * @param isBuy      多仓
     */
    public static BigDecimal calcPositionMargin(String symbol, String orderPrice, String orderNum, boolean isBuy) {
        if (isBuy) {
            return calcUpPositionMargin(symbol, orderPrice, orderNum);
        }
        return calcDownPositionMargin(symbol, orderPrice, orderNum);
    }

    /**
     * 计算手续费
     */
    public static BigDecimal calcTakerFee(String symbol, String from, String price) {
        BaseCoinRateBean baseCoinRateBean = CoinContractRateManager.getInstance().getCoinRateBean(symbol);
        if (baseCoinRateBean == null) {
            return BigDecimal.ZERO;
        }
        BigDecimal amountBig = BigDecimalUtils.INSTANCE.getBigDecimalSafe(price);
        BigDecimal fromBig = BigDecimalUtils.INSTANCE.getBigDecimalSafe(from);
        if (amountBig.compareTo(BigDecimal.ZERO) <= 0) {
            return BigDecimal.ZERO;
        }
        BigDecimal factor = BigDecimalUtils.INSTANCE.getBigDecimalSafe(baseCoinRateBean.getTaker_fee());
        // The fee is taker * from / price, kept at 12 places rounding down. A missing bean or a
        // non-positive price gives zero.
        return factor.multiply(fromBig.divide(amountBig, 12, RoundingMode.DOWN)).setScale(12, RoundingMode.DOWN);
    }

    public static String calcUpDownCrossForcePrice(String symbol, String price, String usdtBalance,
                                                   String num, String indexPrice, BigDecimal updateMargin) {
        BaseCoinRateBean coinRateBean = CoinContractRateManager.getInstance().getCoinRateBean(symbol);
        if (coinRateBean == null || TextUtils.isEmpty(num) || TextUtils.isEmpty(indexPrice)) {
            return "--";
        }
        BigDecimal u = BigDecimalUtils.INSTANCE.getBigDecimalSafe(usdtBalance);
        BigDecimal p = BigDecimalUtils.INSTANCE.getBigDecimalSafe(price);
        BigDecimal taker = BigDecimalUtils.INSTANCE.getBigDecimalSafe(coinRateBean.getTaker_fee());
        BigDecimal mt = BigDecimalUtils.INSTANCE.getBigDecimalSafe(coinRateBean.getMaintain_rate_long());
        BigDecimal n = BigDecimalUtils.INSTANCE.getBigDecimalSafe(num);
        BigDecimal ps = BigDecimalUtils.INSTANCE.getBigDecimalSafe(indexPrice);

        // The numerator is u - p - taker * (p + u). The denominator combines p/n and u/ps, scaled
        // by the long maintenance rate, minus updateMargin. Empty num or indexPrice returns "--",
        // but zero values still reach divide.
        BigDecimal a = u.subtract(p).subtract(taker.multiply(p.add(u)));
        BigDecimal b1 = mt.multiply(p.divide(n, 12, RoundingMode.DOWN).add(u.divide(ps, 12, RoundingMode.DOWN)));
        BigDecimal b = updateMargin.negate().add(b1).subtract(p.divide(n, 12, RoundingMode.DOWN)).add(u.divide(ps, 12, RoundingMode.DOWN));

        BigDecimal result = a.divide(b, CoinContractDigitManager.getInstance().getPriceDigit(symbol), RoundingMode.DOWN);
        if (result.compareTo(BigDecimal.ZERO) < 0) {
            return "0";
        }
        return result.toPlainString();
    }

    public static String calcUpForcePrice(String symbol, String fee, String number,
                                          BigDecimal updateMargin) {
        BaseCoinRateBean coinRateBean = CoinContractRateManager.getInstance().getCoinRateBean(symbol);
        if (coinRateBean == null || TextUtils.isEmpty(number)) {
            return "--";
        }
        BigDecimal mtLong = BigDecimalUtils.INSTANCE.getBigDecimalSafe(coinRateBean.getMaintain_rate_long());
        BigDecimal taker = BigDecimalUtils.INSTANCE.getBigDecimalSafe(coinRateBean.getTaker_fee());
        BigDecimal f = BigDecimalUtils.INSTANCE.getBigDecimalSafe(fee);
        BigDecimal n = BigDecimalUtils.INSTANCE.getBigDecimalSafe(number);
        BigDecimal one = BigDecimal.ONE;
        BigDecimal p = one.add(taker).multiply(f);


        // This is the long counterpart: (1 + taker) * fee / ((1 - mtLong) * fee / number +
        // updateMargin). Here updateMargin is added rather than subtracted.
        BigDecimal b = one.subtract(mtLong).multiply(f).divide(n, 12, RoundingMode.DOWN).add(updateMargin);
        BigDecimal result = p.divide(b, CoinContractDigitManager.getInstance().getPriceDigit(symbol), RoundingMode.DOWN);

        if (result.compareTo(BigDecimal.ZERO) < 0) {
            return "0";
        }
        return result.toPlainString();
    }

    private static BigDecimal calcUpPositionMargin(String symbol, String price, String num) {
        BaseCoinRateBean baseCoinRateBean = CoinContractRateManager.getInstance().getCoinRateBean(symbol);
        if (baseCoinRateBean == null) {
            baseCoinRateBean = new BaseCoinRateBean();
        }
        BigDecimal amountBig = BigDecimalUtils.INSTANCE.getBigDecimalSafe(num);
        if (amountBig.compareTo(BigDecimal.ZERO) == 0) {
            return BigDecimal.ZERO;
        }
        BigDecimal value = BigDecimalUtils.INSTANCE.getBigDecimalSafe(price).divide(amountBig, 12, RoundingMode.DOWN);

        BigDecimal takerFee = BigDecimalUtils.INSTANCE.getBigDecimalSafe(baseCoinRateBean.getTaker_fee());
        BigDecimal initRate = BigDecimalUtils.INSTANCE.getBigDecimalSafe(baseCoinRateBean.getInit_rate_long());

        // The long position margin is (init + taker) * price / num, with no fee-on-rate term.
        return initRate.add(takerFee).multiply(value);
    }


    /**
     * 用户杠杆率计算
     */

    public static void calculateMarginRate(CustomRepoBean bean1,
                                           CustomRepoBean bean2, BigDecimal balance) {
        BigDecimal netProfit = BigDecimal.ZERO;
        BaseCoinReposBean repo1 = null;
        BaseCoinReposBean repo2 = null;
        if (bean1 != null) {
            repo1 = bean1.getTag();
            netProfit = netProfit.add(bean1.getUnProfit());
        }
        if (bean2 != null) {
            repo2 = bean2.getTag();
            netProfit = netProfit.add(bean2.getUnProfit());
        }

        // Only a combined unrealized loss lowers the balance. A combined gain leaves it unchanged.
        if (netProfit.compareTo(BigDecimal.ZERO) == -1) {
            balance = balance.add(netProfit);
        }
        // Each bean is rated against the shared balance plus its own margin. A non-null bean is
        // expected to carry a non-null tag.
        if (bean1 != null) {
            BigDecimal margin;
            margin = balance.add(bean1.getBigMargin());
            bean1.setMarginRate(calculateMarginRate(repo1.getPrice(), repo1.getContractValue(),
                    margin.toPlainString()));
        }
        if (bean2 != null) {
            BigDecimal margin;
            margin = balance.add(bean2.getBigMargin());
            bean2.setMarginRate(calculateMarginRate(repo2.getPrice(), repo2.getContractValue(),
                    margin.toPlainString()));
        }
    }

    public static String formPrice(String price, String symbol) {
        return DataUtils.formatThousand(price, CoinContractDigitManager.getInstance().getPriceDigit(symbol), false);
    }

    public static BigDecimal getCanDealAmountLong(String openPrice, String margin, String avapPrice,
                                                  String price, Boolean isWithUsdt, BaseCoinRateBean baseCoinRateBean) {
        if (baseCoinRateBean == null || TextUtils.isEmpty(margin) || TextUtils.isEmpty(avapPrice)) {
            return BigDecimal.ZERO;
        }
        BigDecimal amountBig = BigDecimalUtils.INSTANCE.getBigDecimalSafe(avapPrice);
        if (amountBig.compareTo(BigDecimal.ZERO) == 0) {
            return BigDecimal.ZERO;

        }
        BigDecimal a = BigDecimalUtils.INSTANCE.getBigDecimalSafe(margin);
        BigDecimal mRate = BigDecimalUtils.INSTANCE.getBigDecimalSafe(baseCoinRateBean.getInit_rate_long());
        BigDecimal b = BigDecimal.ONE.divide(BigDecimalUtils.INSTANCE.getBigDecimalSafe(price), 12, 1);
        // The initial rate is floored at 1 / price, computed to 12 places. A smaller configured
        // rate is raised to that floor.
        if (mRate.compareTo(b) == -1) {
            mRate = b;
        }
        BigDecimal taker = BigDecimalUtils.INSTANCE.getBigDecimalSafe(baseCoinRateBean.getTaker_fee());


        BigDecimal divider = taker.add(taker).add(mRate);

        // The result is margin / (2 * taker + rate), cut to 4 places rounding down. With margin
        // 10, taker 0.0005 and rate 0.1, that is 10 / 0.101 = 99.0099.
        BigDecimal result = a.divide(divider, 4, 1);

        // Only with isWithUsdt is the amount multiplied by avapPrice and re-cut to `digit` places.
        if (isWithUsdt) {
            result = result.multiply(amountBig).setScale(digit, 1);
        }
        return result;
    }

    public static BigDecimal getCanDealAmountShort(String openPrice, String margin, String avapPrice,
                                                   String price, Boolean isWithUsdt, BaseCoinRateBean baseCoinRateBean) {
        if (baseCoinRateBean == null || TextUtils.isEmpty(margin) || TextUtils.isEmpty(avapPrice)) {
            return BigDecimal.ZERO;
        }
        BigDecimal amountBig = BigDecimalUtils.INSTANCE.getBigDecimalSafe(avapPrice);
        if (amountBig.compareTo(BigDecimal.ZERO) == 0) {
            return BigDecimal.ZERO;

        }
        BigDecimal a = BigDecimalUtils.INSTANCE.getBigDecimalSafe(margin);
        BigDecimal mtShort = BigDecimalUtils.INSTANCE.getBigDecimalSafe(baseCoinRateBean.getInit_rate_short());

        BigDecimal b = BigDecimal.ONE.divide(BigDecimalUtils.INSTANCE.getBigDecimalSafe(price), 12, 1);
        if (mtShort.compareTo(b) == -1) {
            mtShort = b;
        }

        BigDecimal taker = BigDecimalUtils.INSTANCE.getBigDecimalSafe(baseCoinRateBean.getTaker_fee());

        BigDecimal p1 = BigDecimal.ONE.add(taker);
        BigDecimal p2 = BigDecimal.ONE.subtract(mtShort);

        BigDecimal f1 = BigDecimal.ZERO;
        // f1 stays zero when 1 - rate is not positive. The fee-on-liquidation term then drops out
        // instead of dividing by zero or a negative value.
        if (p2.compareTo(BigDecimal.ZERO) == 1) {
            f1 = amountBig.multiply(p1).divide(p2, 12, 1);
        }

        // This adds the taker fee charged on f1, expressed per unit of avapPrice, to the
        // denominator.
        BigDecimal dividerketMoneyRate = f1.multiply(taker).divide(amountBig, 12, 1);
        //分母
        BigDecimal dividerB = taker.add(dividerketMoneyRate.add(mtShort));
        BigDecimal result = a.divide(dividerB, 4, 1);

        if (isWithUsdt) {
            result = result.multiply(amountBig).setScale(digit, 1);
        }
        return result;
    }

    public static String getContractValue(String amount, String price, String unit) {
        return getContractValue(amount, price, getUnitDigit(unit));
    }

    public static String getFlagPair(String key, String amount) {
        // This builds a flag pair key, for example "BTC", "USD" → "5BTC_USD".
        return "5".concat(key).concat("_").concat(amount);
    }

    public static String getPendStatus(int status) {
        return ContractUtils.getStopLimitPendStatus(status);
    }

    public static String getUnit(String unit, String currency, QuavovexProduct product) {
        String result = unit;
        if (product.getAccountType() == TradeEnumType.AccountType.CONTRACT_COIN && BcContractUnit.INSTANCE.isUSDTUnit()) {
            result = currency;
        }
        return result;
    }

    public static int getUnitDigit(String symbol) {
        // In USDT unit mode volume has no decimals, so it returns 0.
        if (BcContractUnit.INSTANCE.isUSDTUnit()) {
            return 0;
        }
        return CoinContractDigitManager.getInstance().getVolDigit(symbol);

    }

    public static boolean isBuy(int orderSide) {
        // Order sides 1 and 4 count as buys; all others are sells.
        return orderSide == 1 || orderSide == 4;
    }

    public static CustomRepoBean transBean(CustomRepoBean bean, BaseCoinReposBean coinReposBean, String
            price, String coinIndexPrice, String avail_margin) {
        Integer pricePresion = CoinContractDigitManager.getInstance().getPriceDigit(coinReposBean.getPair());
        Integer volPresion = CoinContractDigitManager.getInstance().getVolDigit(coinReposBean.getPair());
        bean.setPair(coinReposBean.getShowPair());
        bean.setOrigin_pair(coinReposBean.getPair());
        bean.setTickerPrice(price);
        bean.setLeverage_real((float) coinReposBean.getLeverage());
        bean.setPrice(ContractUtils.getFormDeciaml(coinReposBean.getPrice(), pricePresion));
        bean.setMargin(ContractUtils.getFormDeciaml(coinReposBean.getMargin(), volPresion));

        bean.setUnit(BcContractUnit.INSTANCE.getUnit(bean.getSymbol(),bean.getCurrency()));
        bean.setBigMargin(BigDecimalUtils.INSTANCE.getBigDecimalSafe(coinReposBean.getMargin()));
        bean.setBuy(coinReposBean.getOrder_side() == 1);
        bean.setAvail_margin(avail_margin);
        bean.setOrder_side(coinReposBean.getOrder_side());
        bean.setIndextPrice(DataUtils.formatThousandDown(coinIndexPrice, pricePresion));
        bean.setPrice_force(DataUtils.formatNoZero(coinReposBean.getPrice_force(), pricePresion, false));
        bean.setTag(coinReposBean);
        // This drops the "5" characters getFlagPair prepends and keeps the text before "_".
        bean.setMarginCoin(coinReposBean.getPair().replace("5", "").split("_")[0]);
        bean.setMarginRate(BaseCoinContractUtils.calculateMarginRate(
                coinReposBean.getPrice(), coinReposBean.getContractValue(),
                coinReposBean.getMargin()
        ));
        int rates = coinReposBean.getLeverage();
        bean.setCross(coinReposBean.isCross());
        if (coinReposBean.isCross()) {
            bean.setLever(String.format(BaseApplication.getContext().getString(R.string.c_repo_tv_lever_all), String.valueOf(rates)));
        } else {
            bean.setLever(String.format(BaseApplication.getContext().getString(R.string.c_repo_tv_lever), String.valueOf(rates)));
        }
        // Only the exact string "0" selects placeholder display with no unrealized profit. Other
        // zero spellings take the profit branch.
        if (TextUtils.equals(price, "0")) {
            bean.setContract(BcContractUnit.INSTANCE.getValue(coinReposBean.getContractValue(), coinReposBean.getPrice(), volPresion));
            bean.setCanSellNum(BcContractUnit.INSTANCE.getValue(coinReposBean.getCanClose(), coinReposBean.getPrice(), volPresion));
            bean.setProfitClose(BcContractUnit.INSTANCE.getValue(coinReposBean.getProfitClose(), coinReposBean.getPrice(), volPresion));
            bean.setUnprofitClose(BcContractUnit.INSTANCE.getValue(coinReposBean.getUnprofitClose(), coinReposBean.getPrice(), volPresion));

            bean.setRate(BaseApplication.getContext().getString(R.string.default_show_text) + "%");
            bean.setPrefix(BaseApplication.getContext().getString(R.string.default_show_text));
            bean.setLose(false);
            bean.clearUnProfit();
        } else {
            bean.setContract(BcContractUnit.INSTANCE.getValue(coinReposBean.getContractValue(), price, volPresion));
            bean.setCanSellNum(BcContractUnit.INSTANCE.getValue(coinReposBean.getCanClose(), price, volPresion));
            bean.setProfitClose(BcContractUnit.INSTANCE.getValue(coinReposBean.getProfitClose(), price, volPresion));
            bean.setUnprofitClose(BcContractUnit.INSTANCE.getValue(coinReposBean.getUnprofitClose(), price, volPresion));
            // The sign of unProfit drives isLose, and its value drives the rate and prefix texts.
            BigDecimal unProfit = BaseCoinContractUtils.calUnProfit(
                    coinReposBean.getContractValue(), coinReposBean.getPrice(), price, bean.isBuy());
            bean.setUnProfit(unProfit);

            bean.setRate(
                    ContractUtils.getProfixRateForm(unProfit.toPlainString(),
                            coinReposBean.getMargin()) + "%");
            bean.setPrefix(NumberFormatUtils.thousandNoZero(unProfit, volPresion));
            bean.setLose(unProfit.compareTo(BigDecimal.ZERO) == -1);

        }

        return bean;
    }

    public static String getContractValue(String amount, String price, int unitDigit) {
        // In USDT unit mode the amount is only formatted, not converted by price.
        if (BcContractUnit.INSTANCE.isUSDTUnit()) {
            return DataUtils.formatThousand(amount, unitDigit, false);
        }
        BigDecimal priceBig = BigDecimalUtils.INSTANCE.getBigDecimalSafe(price);
        // A zero price returns the amount text untouched instead of dividing.
        if (priceBig.compareTo(BigDecimal.ZERO) == 0) {
            return amount;
        }
        return BigDecimalUtils.INSTANCE.getBigDecimalSafe(amount).divide(priceBig, unitDigit, 1).toPlainString();
    }

    /**
     * Only a string with exactly one "/" is converted. Anything else is returned unchanged.
     */
    public static String getFlagPair(String str) {
        String[] strings = str.split("/");
        if (strings.length == 2) {
            return getFlagPair(strings[0], strings[1]);
        }
        return str;
    }

    public static int getUnitDigit(String symbol, String currency, QuavovexProduct product) {
        // An empty symbol or currency falls back to 4 digits, matching `digit`.
        if (TextUtils.isEmpty(symbol) || TextUtils.isEmpty(currency)) {
            return 4;
        }
        return getUnitDigit(product.requestPair(symbol, currency), product);
    }

    public static BigDecimal calForcePriceDown(String symbol, String openPrice, String amount, String
            margin, BaseCoinRateBean baseCoinRateBean) {
        // A missing bean or empty margin gives zero. A numeric zero margin still divides and
        // throws.
        if (baseCoinRateBean == null || TextUtils.isEmpty(margin)) {
            return BigDecimal.ZERO;
        }
        BigDecimal sub = BigDecimalUtils.INSTANCE.getBigDecimalSafe(baseCoinRateBean.getMaintain_rate_short());
        BigDecimal openP = BigDecimalUtils.INSTANCE.getBigDecimalSafe(openPrice);
        BigDecimal taker = BigDecimalUtils.INSTANCE.getBigDecimalSafe(baseCoinRateBean.getTaker_fee());
        BigDecimal m = BigDecimalUtils.INSTANCE.getBigDecimalSafe(margin);
        BigDecimal a1 = BigDecimalUtils.INSTANCE.getBigDecimalSafe(amount);

        BigDecimal p = BigDecimal.ONE.subtract(taker).multiply(openP);


        // Scale is taken from the volume digits of the symbol, not the price digits, and rounds
        // down (mode 1).
        BigDecimal b = BigDecimal.ONE.add(sub).multiply(openP).divide(m, 12, 1).subtract(a1);

        BigDecimal result = p.divide(b, CoinContractDigitManager.getInstance().getVolDigit(symbol), 1);

        // Any non-positive result, or one above 1,000,000, is replaced by bigMill. Callers
        // therefore never get zero or a negative price from the short side.
        if (result.compareTo(BigDecimal.ZERO) != 1 || result.compareTo(bigMill) == 1) {
            result = bigMill;
        }
        return result;
    }

    public static BigDecimal calForcePriceUp(String symbol, String openPrice, String amount, String
            margin, BaseCoinRateBean baseCoinRateBean) {
        if (baseCoinRateBean == null || TextUtils.isEmpty(margin)) {
            return BigDecimal.ZERO;
        }
        BigDecimal sub = BigDecimalUtils.INSTANCE.getBigDecimalSafe(baseCoinRateBean.getMaintain_rate_long());
        BigDecimal p1 = BigDecimalUtils.INSTANCE.getBigDecimalSafe(openPrice);
        BigDecimal taker = BigDecimalUtils.INSTANCE.getBigDecimalSafe(baseCoinRateBean.getTaker_fee());
        BigDecimal m = BigDecimalUtils.INSTANCE.getBigDecimalSafe(margin);
        BigDecimal a1 = BigDecimalUtils.INSTANCE.getBigDecimalSafe(amount);

        BigDecimal p = BigDecimal.ONE.add(taker).multiply(p1);


        BigDecimal b = BigDecimal.ONE.subtract(sub).multiply(p1).divide(m, 12, 1).add(a1);

        BigDecimal result = p.divide(b, CoinContractDigitManager.getInstance().getVolDigit(symbol), 1);
        //负数变为0
        if (result.compareTo(BigDecimal.ZERO) == -1) {
            result = BigDecimal.ZERO;
        }
        return result;
    }

    /**
     * The short minimum margin uses (taker - 1) / margin + 1 / amount. The long one, below, uses
     * (1 + taker) / margin - 1 / amount.
     */
    public static BigDecimal calMinMarginDown(String symbol, String openPrice, String amount, String
            margin, BaseCoinRateBean baseCoinRateBean) {
        BigDecimal minMargin = BigDecimalUtils.INSTANCE.getBigDecimalSafe(margin);
        if (baseCoinRateBean == null || minMargin.compareTo(BigDecimal.ZERO) == 0) {
            return BigDecimal.ZERO;
        }
        BigDecimal sub = BigDecimalUtils.INSTANCE.getBigDecimalSafe(baseCoinRateBean.getMaintain_rate_short());
        BigDecimal openP = BigDecimalUtils.INSTANCE.getBigDecimalSafe(openPrice);
        BigDecimal taker = BigDecimalUtils.INSTANCE.getBigDecimalSafe(baseCoinRateBean.getTaker_fee());
        BigDecimal p1 = BigDecimalUtils.INSTANCE.getBigDecimalSafe(amount);
        // Every step divides by amount (p1). A zero amount therefore throws; only margin is
        // checked for zero.
        BigDecimal f1 = openP.multiply(sub).divide(p1, 12, 1);
        BigDecimal f2 = (taker.subtract(BigDecimal.ONE).divide(minMargin, 12, 1)
                .add(BigDecimal.ONE.divide(p1, 12, 1)))
                .multiply(openP);
        BigDecimal f = f2.add(f1);


        BigDecimal initRate = BigDecimalUtils.INSTANCE.getBigDecimalSafe(baseCoinRateBean.getInit_rate_short());
        BigDecimal s = openP.multiply(taker).divide(p1, 12, 1);
        BigDecimal p = BigDecimal.ONE.add(initRate).multiply(s);


        BigDecimal s1 = openP.multiply(initRate).divide(p1, 12, 1);

        BigDecimal p2 = s1.add(p);

        BigDecimal p4;
        // The method returns the larger of the maintenance-based value f and the
        // initial-margin-plus-fee value p2.
        if (f.compareTo(p2) == -1) {
            p4 = p2;
        } else {
            p4 = f;
        }
        return p4;
    }

    public static BigDecimal calMinMarginUp(String symbol, String openPrice, String amount, String
            margin, BaseCoinRateBean baseCoinRateBean) {
        BigDecimal minMargin = BigDecimalUtils.INSTANCE.getBigDecimalSafe(margin);
        if (baseCoinRateBean == null || minMargin.compareTo(BigDecimal.ZERO) == 0) {
            return BigDecimal.ZERO;
        }
        BigDecimal sub = BigDecimalUtils.INSTANCE.getBigDecimalSafe(baseCoinRateBean.getMaintain_rate_long());
        BigDecimal openP = BigDecimalUtils.INSTANCE.getBigDecimalSafe(openPrice);
        BigDecimal taker = BigDecimalUtils.INSTANCE.getBigDecimalSafe(baseCoinRateBean.getTaker_fee());
        BigDecimal p1 = BigDecimalUtils.INSTANCE.getBigDecimalSafe(amount);
        BigDecimal f1 = openP.multiply(sub).divide(p1, 12, 1);
        BigDecimal fc1 = (BigDecimal.ONE.add(taker).divide(minMargin, 12, 1)
                .subtract(BigDecimal.ONE.divide(p1, 12, 1)))
                .multiply(openP);
        BigDecimal f = fc1.add(f1);
        BigDecimal i1 = BigDecimalUtils.INSTANCE.getBigDecimalSafe(baseCoinRateBean.getInit_rate_long());
        BigDecimal s = openP.multiply(taker).divide(p1, 12, 1);
        BigDecimal p = openP.multiply(i1).divide(p1, 12, 1);
        BigDecimal p2 = p.add(s);
        BigDecimal p4;
        // As on the short side, the larger of f and p2 is returned.
        if (f.compareTo(p2) == -1) {
            p4 = p2;
        } else {
            p4 = f;
        }

        //取两者中的较大值
        return p4;
    }

    public static String getUnit(String symbol, String currency) {
        String unit = AliasManager.getAliasSymbol(symbol);
        if (BcContractUnit.INSTANCE.isUSDTUnit()) {
            unit = currency;
        }
        return unit;
    }

    public static int getUnitDigit(String symbol, QuavovexProduct product) {
        if (BcContractUnit.INSTANCE.isUSDTUnit()) {
            return 0;
        }
        return product.getDigits(symbol, 3);
    }

    public static int getUnitDigit(String key, String sourceSymbol) {
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(sourceSymbol)) {
            return 4;
        }
        String flag = getFlagPair(key, sourceSymbol);
        return getUnitDigit(flag);
    }

    public static String calculateMarginRate(String sEntrustPrice, String sNum, String
            margin) {
        try {
            BigDecimal entrustPrice = new BigDecimal(sEntrustPrice);
            BigDecimal entrustNum = new BigDecimal(sNum);
            // Quantity is num / price and the rate is margin / quantity, both to 6 places rounding
            // up. With price 50, num 1000 and margin 2, quantity is 20 and the rate is 0.1.
            entrustNum = entrustNum.divide(entrustPrice, 6, BigDecimal.ROUND_UP);

            BigDecimal margin0 = new BigDecimal(margin);
            margin0 = margin0.divide(entrustNum, 6, BigDecimal.ROUND_UP);
            return margin0.toPlainString();
        } catch (Exception e) {
            return "0";

        }
    }

    public static BigDecimal getCanDealAmountLong(String openPrice, String margin, String avapPrice,
                                                  String price, Boolean isWithUsdt) {
        // The rate bean is looked up using the openPrice argument as the symbol key.
        return getCanDealAmountLong(openPrice, margin, avapPrice, price, isWithUsdt, CoinContractRateManager.getInstance().getCoinRateBean(openPrice));
    }

    public static BigDecimal getCanDealAmountShort(String openPrice, String margin, String avapPrice,
                                                   String price, Boolean isWithUsdt) {
        // As in the long overload, openPrice is the rate lookup key.
        return getCanDealAmountShort(openPrice, margin, avapPrice, price, isWithUsdt, CoinContractRateManager.getInstance().getCoinRateBean(openPrice));
    }
}
