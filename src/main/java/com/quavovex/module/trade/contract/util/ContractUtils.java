package com.quavovex.module.trade.contract.util;

import android.content.Context;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.quavovex.module.trade.R;
import com.quavovex.module.trade.bean.BaseCoinRateBean;
import com.quavovex.module.trade.bean.CustomRepoBean;
import com.quavovex.module.trade.bean.ReposBean;
import com.quavovex.module.trade.contract.open.OpenContractTradeFragment;
import com.quavovex.module.trade.manager.ContractConfigManager;
import com.quavovex.module.trade.manager.UCoinContractRateManager;
import com.quavovex.module.trade.widget.dialog.CommAgreementDialog;
import com.quavovex.module.trade.widget.dialog.MarginHintDialog;
import com.quavovex.module.trade.widget.dialog.MarginTradeCertifiedDialog;
import com.quavovex.module.trade.widget.dialog.MarginTradingAgreementDialog;
import com.quavovex.www.quavovex_library.alias.AliasManager;
import com.quavovex.www.quavovex_library.component.QuavovexRouter;
import com.quavovex.www.quavovex_library.db.Account;
import com.quavovex.www.quavovex_library.manager.AccountManager;
import com.quavovex.www.quavovex_library.manager.ContractInfoManager;
import com.quavovex.www.quavovex_library.manager.UContractDigitManager;
import com.quavovex.www.quavovex_library.manager.UContractUnit;
import com.quavovex.www.quavovex_library.model.BaseCoinReposBean;
import com.quavovex.www.quavovex_library.model.BaseContractInfo;
import com.quavovex.www.quavovex_library.network.net.NetConfigKt;
import com.quavovex.www.quavovex_library.product.ContractProduct;
import com.quavovex.www.quavovex_library.shared.SharedUserUtils;
import com.quavovex.www.quavovex_library.utils.BigDecimalUtils;
import com.quavovex.www.quavovex_library.utils.DataUtils;
import com.quavovex.www.quavovex_library.utils.DateUtils;
import com.quavovex.www.quavovex_library.utils.NumberFormatUtils;
import com.quavovex.www.quavovex_library.widget.BottomSheetDialog;
import com.frank.www.base_library.application.BaseApplication;
import com.frank.www.base_library.net.BaseRequestModel;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;

import org.apache.commons.lang.math.NumberUtils;

/**
 * @Description : 合约相关工具类
 */
public class ContractUtils {

    public static final int type_fixed = 0;
    public static final int type_cross = 1;

    public static final int SCALE_4 = 4;
    private static final DecimalFormat df = NumberFormatUtils.createDecimalFormat("#.##");
    private static final String leverForm = "%s/%s %sX";
    private static BigDecimal big2 = new BigDecimal("2");
    public static BigDecimal bigMill = new BigDecimal(1000000);
    public static final String DEFAULT_ALL_LEVER = "25";


    /**
     * 计算成交价格
     */
    public static BigDecimal calDealPrice(String indexPrice, String orderPrice, BigDecimal rate, boolean isup) {
        BigDecimalUtils instance = BigDecimalUtils.INSTANCE;
        BigDecimal index = instance.getBigDecimalSafe(indexPrice);
        BigDecimal order = instance.getBigDecimalSafe(orderPrice);
        if (rate.compareTo(BigDecimal.ZERO) == 0) {
            return order;
        } else if (index.compareTo(BigDecimal.ZERO) == 0) {
            return index;
        }
        BigDecimal multiply = rate
                .divide(index, 12, RoundingMode.DOWN);
        return calSubPrice(order, multiply, isup);
    }

    /**
     * 根据 公式计算强平价格
     */
    public static BigDecimal calForcePrice(String coinName, String amount, String margin, String price, boolean isup) {
        if (isup) {
            return calForcePriceUp(coinName, amount, margin, price);
        } else {
            return calForcePriceDown(coinName, amount, margin, price);
        }
    }

    /**
     * 计算强平价格（全仓模式）
     */
    public static void calForcePriceCross(CustomRepoBean buyRepoBean, CustomRepoBean sellRepoBean, BigDecimal balance) {
        BigDecimal u_profix = BigDecimal.ZERO;
        BigDecimal u_margin = BigDecimal.ZERO;
        BaseCoinReposBean repoBeanBuy = null;
        BaseCoinReposBean repoBeanSell = null;
        if (buyRepoBean != null) {
            repoBeanBuy = buyRepoBean.getTag();
            u_profix = u_profix.add(buyRepoBean.getUnProfit());
            u_margin = u_margin.add(buyRepoBean.getMainRateMargin());
        }
        if (sellRepoBean != null) {
            repoBeanSell = sellRepoBean.getTag();
            u_profix = u_profix.add(sellRepoBean.getUnProfit());
            u_margin = u_margin.add(sellRepoBean.getMainRateMargin());
        }
        // Balance is reassigned locally only; the caller's BigDecimal is unchanged.
        balance = balance.subtract(u_profix).add(u_margin);
        //各种参数
        BigDecimal buy = BigDecimal.ZERO;
        BigDecimal buyPrice = BigDecimal.ZERO;
        BigDecimal sell = BigDecimal.ZERO;
        BigDecimal sellPrice = BigDecimal.ZERO;
        String pair = "";
        if (repoBeanBuy != null) {
            BigDecimalUtils instance = BigDecimalUtils.INSTANCE;
            pair = repoBeanBuy.getPair();
            buy = instance.getBigDecimalSafe(repoBeanBuy.getContractValue());//币币的总量
            buyPrice = instance.getBigDecimalSafe(repoBeanBuy.getPrice());
        }

        if (repoBeanSell != null) {
            BigDecimalUtils instance = BigDecimalUtils.INSTANCE;
            pair = repoBeanSell.getPair();
            sell = instance.getBigDecimalSafe(repoBeanSell.getContractValue());
            sellPrice = instance.getBigDecimalSafe(repoBeanSell.getPrice());
        }

        BaseCoinRateBean coinRateBean = UCoinContractRateManager.getInstance().getCoinRateBean(pair);
        if (coinRateBean == null) {
            setDefaultForcePrice(buyRepoBean, sellRepoBean);
            return;
        }
        BigDecimalUtils instance = BigDecimalUtils.INSTANCE;
        BigDecimal b = instance.getBigDecimalSafe(coinRateBean.getTaker_fee());
        // Only the long maintenance rate is used for both legs.
        BigDecimal l = instance.getBigDecimalSafe(coinRateBean.getMaintain_rate_long());

        BigDecimal d = BigDecimal.ONE.add(l)
                .multiply(buy)
                .multiply(buyPrice);
        BigDecimal s = l.subtract(BigDecimal.ONE)
                .multiply(sell)
                .multiply(sellPrice)
                .add(d)
                .subtract(balance);
        BigDecimal ms = buy.add(sell)
                .multiply(b);
        BigDecimal ds = buy.subtract(sell)
                .subtract(ms);
        // Equal net exposure after fees leaves no price that triggers liquidation, so both beans
        // show "--".
        if (ds.compareTo(BigDecimal.ZERO) == 0) {
            setDefaultForcePrice(buyRepoBean, sellRepoBean);
            return;
        }
        // Scale comes from the pair's price digits; SCALE_4 is passed as the rounding mode, and 4
        // is RoundingMode.HALF_UP's ordinal value.
        BigDecimal result = s.divide(ds, ContractProduct.INSTANCE.getDigits(pair, 1), SCALE_4);
        result = result.stripTrailingZeros();
        String force = "0";//价格（USDT)
        // A non-positive solution is shown as "0".
        if (result.compareTo(BigDecimal.ZERO) == 1) {
            force = result.toPlainString();
        }
        if (buyRepoBean != null) {
            buyRepoBean.setPrice_force(force);
        }
        if (sellRepoBean != null) {
            sellRepoBean.setPrice_force(force);
        }
    }

    /**
     * 计算空仓强平价格
     */
    public static BigDecimal calForcePriceDown(String coinName, String amount, String margin, String price) {
        BaseCoinRateBean coinRateBean = UCoinContractRateManager.getInstance().getCoinRateBean(coinName);
        return calForcePriceDown(coinName, amount, margin, price, coinRateBean);
    }


    /**
     * 计算多仓强平价格
     */
    public static BigDecimal calForcePriceUp(String coinName, String amount, String margin, String price) {
        BaseCoinRateBean coinRateBean = UCoinContractRateManager.getInstance().getCoinRateBean(coinName);
        return calForcePriceUp(coinName, amount, margin, price, coinRateBean);
    }

    /**
     * Maintenance margin = contractValue·price·(takerFee + maintainRate for the side); zero when
     * the rate bean is missing.
     */
    public static BigDecimal calMainRateMargin(String pair, String contractValue, String buyPrice, boolean isup) {
        BaseCoinRateBean coinRateBean = UCoinContractRateManager.getInstance().getCoinRateBean(pair);
        if (coinRateBean == null) {
            return BigDecimal.ZERO;
        }
        BigDecimalUtils instance = BigDecimalUtils.INSTANCE;
        BigDecimal b = instance.getBigDecimalSafe(coinRateBean.getTaker_fee());
        BigDecimal l = isup ? instance.getBigDecimalSafe(coinRateBean.getMaintain_rate_long()) : instance.getBigDecimalSafe(coinRateBean.getMaintain_rate_short());
        BigDecimal rate = b.add(l);
        return calMainRateMargin(contractValue, buyPrice, rate);
    }

    /**
     * 计算保证金
     */
    public static BigDecimal calMargin(String coinName, String amount, String price, String orderCommission, boolean isup) {
        if (isup) {
            return calMarginUp(coinName, amount, price, orderCommission);
        } else {
            return calMarginDown(coinName, amount, price, orderCommission);
        }
    }


    /**
     * Short order margin = amount·price·((1+fee)·initRateShort + 2·fee), rounded up to 4 decimals.
     * Example: 1·100, fee 0.0005, rate 0.01 gives 1.1005.
     */
    private static BigDecimal calMarginDown(String coinName, String amount, String price, String orderCommission) {
        BaseCoinRateBean coinRateBean = UCoinContractRateManager.getInstance().getCoinRateBean(coinName);
        // A missing rate bean falls back to an empty bean, so rates become zero and margin is
        // computed without them rather than failing.
        if (coinRateBean == null) {
            coinRateBean = new BaseCoinRateBean();
        }
        BigDecimalUtils instance = BigDecimalUtils.INSTANCE;
        BigDecimal p = instance.getBigDecimalSafe(price);
        BigDecimal a = instance.getBigDecimalSafe(amount);
        a = a.multiply(p);
        BigDecimal b = instance.getBigDecimalSafe(coinRateBean.getTaker_fee());
        BigDecimal i = instance.getBigDecimalSafe(coinRateBean.getInit_rate_short());
        return BigDecimal.ONE.add(b)
                .multiply(i)
                .add(b)
                .add(b)
                .multiply(a)
                .setScale(4, BigDecimal.ROUND_UP);
    }

    /**
     * Long order margin = amount·price·(initRateLong + 2·fee), rounded up to 4 decimals; 1·100
     * with the same rates gives 1.1.
     */
    private static BigDecimal calMarginUp(String coinName, String amount, String price, String orderCommission) {
        BaseCoinRateBean coinRateBean = UCoinContractRateManager.getInstance().getCoinRateBean(coinName);
        if (coinRateBean == null) {
            coinRateBean = new BaseCoinRateBean();
        }
        BigDecimalUtils instance = BigDecimalUtils.INSTANCE;
        BigDecimal p = instance.getBigDecimalSafe(price);
        BigDecimal a = instance.getBigDecimalSafe(amount);
        a = a.multiply(p);
        BigDecimal b = instance.getBigDecimalSafe(coinRateBean.getTaker_fee());
        BigDecimal i = instance.getBigDecimalSafe(coinRateBean.getInit_rate_long());
        return i.add(b)
                .add(b)
                .multiply(a)
                .setScale(4, BigDecimal.ROUND_UP);
    }


    /**
     * 计算最小保证金
     *
     * @param contractValue 合约面值
     */
    public static BigDecimal calMinMargin(String coinName, String amount, String price, String orderCommission, String contractValue, boolean isup) {
        if (isup) {
            return calMinMarginUp(coinName, amount, price, orderCommission, contractValue);
        } else {
            return calMinMarginDown(coinName, amount, price, orderCommission, contractValue);
        }
    }


    public static BigDecimal calMinMarginDown(String coinName, String amount, String price, String orderCommission, String contractValue) {
        BaseCoinRateBean coinRateBean = UCoinContractRateManager.getInstance().getCoinRateBean(coinName);
        return calMinMarginDown(contractValue, amount, price, orderCommission, coinRateBean);
    }

    public static BigDecimal calMinMarginUp(String coinName, String amount, String price, String orderCommission, String contractValue) {
        BaseCoinRateBean coinRateBean = UCoinContractRateManager.getInstance().getCoinRateBean(coinName);
        return calMinMarginUp(contractValue, amount, price, orderCommission, coinRateBean);
    }


    /**
     * 计算强平价格
     */
    public static String calPriceForce(boolean isup, String p1, String cost, String fee, String contractValue, String feeRate, String feeCommission) {
        try {
            BigDecimal tCost = new BigDecimal(cost).add(new BigDecimal(fee));
            BigDecimal bigConcract = new BigDecimal(contractValue);
            DecimalFormat df = NumberFormatUtils.createDecimalFormat("0.####");
            if (isup) {
                BigDecimal base = new BigDecimal(1).subtract(new BigDecimal(feeRate)).multiply(bigConcract);
                BigDecimal buy_price_f = new BigDecimal(1).add(new BigDecimal(feeCommission)).multiply(bigConcract).multiply(new BigDecimal(p1)).subtract(tCost).divide(base, 4, RoundingMode.HALF_DOWN);
                if (buy_price_f.compareTo(new BigDecimal(p1)) >= 0) {
                    buy_price_f = new BigDecimal(p1).subtract(new BigDecimal("0.00000001"));
                }
                // Formatting through double and "0.####" keeps at most 4 decimals, so the 1e-8
                // nudge is lost in the shown text.
                return df.format(buy_price_f.doubleValue());
            } else {
                BigDecimal base = new BigDecimal(1).add(new BigDecimal(feeRate)).multiply(bigConcract);
                BigDecimal sell_price_f = new BigDecimal(1).subtract(new BigDecimal(feeCommission)).multiply(bigConcract).multiply(new BigDecimal(p1)).add(tCost).divide(base, 4, RoundingMode.HALF_DOWN);
                if (sell_price_f.compareTo(new BigDecimal(p1)) <= 0) {
                    sell_price_f = new BigDecimal(p1).add(new BigDecimal("0.00000001"));
                }
                return df.format(sell_price_f.doubleValue());
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }

    }

    public static BigDecimal calSub(BigDecimal p1, BigDecimal p2, boolean isup) {
        if (isup) {
            return p2.subtract(p1);
        } else {
            return p1.subtract(p2);
        }
    }

    public static BigDecimal calSubPrice(BigDecimal p1, BigDecimal p2, boolean isup) {
        if (isup) {
            return p2.add(p1);
        } else {
            return p1.subtract(p2);
        }
    }

    /**
     * 计算压缩后的未实现盈亏
     */
    public static BigDecimal calUnProfitUSDT(String lever, String b, String l, boolean isup) {
        BigDecimalUtils instance = BigDecimalUtils.INSTANCE;
        BigDecimal tradeBigDecimal = instance.getBigDecimalSafe(lever);
        BigDecimal lBigDecimal = instance.getBigDecimalSafe(l);
        BigDecimal bBigDecimal = instance.getBigDecimalSafe(b);
        if (lBigDecimal.compareTo(BigDecimal.ZERO) != 0 && bBigDecimal.compareTo(BigDecimal.ZERO) != 0) {
            return tradeBigDecimal.multiply(calSub(bBigDecimal, lBigDecimal, isup)).setScale(SCALE_4, BigDecimal.ROUND_DOWN);
        } else {
            return BigDecimal.ZERO;
        }
    }

    /**
     * Double-based variant that always uses l − b, whatever the direction, so isup is ignored.
     */
    public static BigDecimal calUnProfitUSDT2(String lever, String b, String l, boolean isup) {
        BigDecimalUtils utils = BigDecimalUtils.INSTANCE;
        double v1 = utils.getBigDecimalSafe(lever).doubleValue();
        double v2 = utils.getBigDecimalSafe(l).doubleValue();
        double v3 = utils.getBigDecimalSafe(b).doubleValue();
        if (v2 != 0 && v3 != 0) {
            return BigDecimal.valueOf((v2 - v3) * v1).setScale(SCALE_4, BigDecimal.ROUND_DOWN);
        } else {
            return BigDecimal.ZERO;
        }
    }


    /**
     * 计算可用保证金
     */
    public static BigDecimal calcAvailableMargin(String pair, String count, String l, boolean isUp) {
        BaseCoinRateBean coinRateBean = UCoinContractRateManager.getInstance().getCoinRateBean(pair);
        if (coinRateBean == null) {
            coinRateBean = new BaseCoinRateBean();
        }
        BigDecimalUtils instance = BigDecimalUtils.INSTANCE;
        BigDecimal p = instance.getBigDecimalSafe(l);
        BigDecimal a = instance.getBigDecimalSafe(count);
        a = a.multiply(p);
        BigDecimal b = instance.getBigDecimalSafe(coinRateBean.getTaker_fee());
        BigDecimal rate;
        if (isUp) {
            rate = instance.getBigDecimalSafe(coinRateBean.getInit_rate_long());
        } else {
            rate = instance.getBigDecimalSafe(coinRateBean.getInit_rate_short());
        }
        return rate.add(b)
                .multiply(a)
                .setScale(12, BigDecimal.ROUND_DOWN);
    }

    /**
     * 获得全仓的强平价格
     */
    public static String calcCrossForcePrice(CustomRepoBean buyRepoBean, CustomRepoBean sellRepoBean, BigDecimal balance) {
        BaseCoinReposBean repoBeanBuy = null;
        BaseCoinReposBean repoBeanSell = null;
        if (buyRepoBean != null) {
            repoBeanBuy = buyRepoBean.getTag();
        }
        if (sellRepoBean != null) {
            repoBeanSell = sellRepoBean.getTag();
        }
        //各种参数
        BigDecimal buy = BigDecimal.ZERO;
        BigDecimal buyPrice = BigDecimal.ZERO;
        BigDecimal sell = BigDecimal.ZERO;
        BigDecimal sellPrice = BigDecimal.ZERO;
        String pair = "";
        if (repoBeanBuy != null) {
            BigDecimalUtils instance = BigDecimalUtils.INSTANCE;
            pair = repoBeanBuy.getPair();
            buy = instance.getBigDecimalSafe(repoBeanBuy.getContractValue());//币币的总量
            buyPrice = instance.getBigDecimalSafe(repoBeanBuy.getPrice());
        }

        if (repoBeanSell != null) {
            BigDecimalUtils instance = BigDecimalUtils.INSTANCE;
            pair = repoBeanSell.getPair();
            sell = instance.getBigDecimalSafe(repoBeanSell.getContractValue());
            sellPrice = instance.getBigDecimalSafe(repoBeanSell.getPrice());
        }

        BaseCoinRateBean coinRateBean = UCoinContractRateManager.getInstance().getCoinRateBean(pair);
        if (coinRateBean == null) {
            return "--";
        }
        BigDecimalUtils instance = BigDecimalUtils.INSTANCE;
        BigDecimal b = instance.getBigDecimalSafe(coinRateBean.getTaker_fee());
        BigDecimal l = instance.getBigDecimalSafe(coinRateBean.getMaintain_rate_long());

        BigDecimal d = BigDecimal.ONE.add(l)
                .multiply(buy)
                .multiply(buyPrice);
        BigDecimal s = l.subtract(BigDecimal.ONE)
                .multiply(sell)
                .multiply(sellPrice)
                .add(d)
                .subtract(balance);
        BigDecimal ms = buy.add(sell)
                .multiply(b);
        BigDecimal ds = buy.subtract(sell)
                .subtract(ms);
        if (ds.compareTo(BigDecimal.ZERO) == 0) {
            return "--";
        }
        BigDecimal result = s.divide(ds, ContractProduct.INSTANCE.getDigits(pair, 1), RoundingMode.HALF_UP);
        result = result.stripTrailingZeros();
        String force = "0";//价格（USDT)
        if (result.compareTo(BigDecimal.ZERO) > 0) {
            force = result.toPlainString();
        }
        return force;
    }


    /**
     * 加仓的平均开仓价 = （想要加仓的张数 X 想要加仓的开仓价格 + 实际已开仓张数 X 实际已开仓价格） ÷ （想要加仓的张数 + 实际已开仓张数）
     */
    public static BigDecimal calcExceptedAvgPrice(String needAdd, String newDealPrice, String oldDealNum, String oldDealPrice) {
        BigDecimalUtils instance = BigDecimalUtils.INSTANCE;
        BigDecimal needAddBigDecimal = instance.getBigDecimalSafe(needAdd);
        BigDecimal newDealPriceBigDecimal = instance.getBigDecimalSafe(newDealPrice);
        if (needAddBigDecimal.compareTo(BigDecimal.ZERO) <= 0 || newDealPriceBigDecimal.compareTo(BigDecimal.ZERO) <= 0) {
            return new BigDecimal(oldDealPrice);
        }
        BigDecimal oldDealNumBigDecimal = instance.getBigDecimalSafe(oldDealNum);
        BigDecimal oldDealPriceBigDecimal = instance.getBigDecimalSafe(oldDealPrice);
        BigDecimal result = needAddBigDecimal.multiply(newDealPriceBigDecimal)
                .add(oldDealNumBigDecimal.multiply(oldDealPriceBigDecimal))
                .divide(needAddBigDecimal.add(oldDealNumBigDecimal), 12, RoundingMode.DOWN);
        return result;
    }


    /**
     * 计算单仓的初始保证金
     */
    public static BigDecimal calcPositionMargin(String pair, String amount, String currentPrice, boolean isup) {
        if (isup) {
            return calcPositionMarginUp(pair, amount, currentPrice);
        } else {
            return calcPositionMarginDown(pair, amount, currentPrice);
        }
    }


    /**
     * Short position margin uses (1+fee)·initRateShort + fee, without the extra fee term the order
     * margin adds.
     */
    private static BigDecimal calcPositionMarginDown(String pair, String amount, String currentPrice) {
        BaseCoinRateBean coinRateBean = UCoinContractRateManager.getInstance().getCoinRateBean(pair);
        if (coinRateBean == null) {
            coinRateBean = new BaseCoinRateBean();
        }
        BigDecimalUtils instance = BigDecimalUtils.INSTANCE;
        BigDecimal p = instance.getBigDecimalSafe(currentPrice);
        BigDecimal a = instance.getBigDecimalSafe(amount);
        BigDecimal margin = a.multiply(p);
        BigDecimal b = instance.getBigDecimalSafe(coinRateBean.getTaker_fee());
        BigDecimal i = instance.getBigDecimalSafe(coinRateBean.getInit_rate_short());
        return BigDecimal.ONE.add(b)
                .multiply(i)
                .add(b)
                .multiply(margin)
                .setScale(12, BigDecimal.ROUND_DOWN);
    }


    private static BigDecimal calcPositionMarginUp(String pair, String amount, String currentPrice) {
        BaseCoinRateBean coinRateBean = UCoinContractRateManager.getInstance().getCoinRateBean(pair);
        if (coinRateBean == null) {
            coinRateBean = new BaseCoinRateBean();
        }
        BigDecimalUtils instance = BigDecimalUtils.INSTANCE;
        BigDecimal p = instance.getBigDecimalSafe(currentPrice);
        BigDecimal a = instance.getBigDecimalSafe(amount);
        BigDecimal margin = a.multiply(p);
        BigDecimal b = instance.getBigDecimalSafe(coinRateBean.getTaker_fee());
        BigDecimal i = instance.getBigDecimalSafe(coinRateBean.getInit_rate_long());
        return i.add(b)
                .multiply(margin)
                .setScale(12, BigDecimal.ROUND_DOWN);
    }


    /**
     * 计算敞口价值对应的Taker手续费
     */
    public static BigDecimal calcTakerFee(String pair, String amount, String currentPrice) {
        BaseCoinRateBean coinRateBean = UCoinContractRateManager.getInstance().getCoinRateBean(pair);
        if (coinRateBean == null) {
            return BigDecimal.ZERO;
        }
        BigDecimalUtils instance = BigDecimalUtils.INSTANCE;
        BigDecimal p = instance.getBigDecimalSafe(currentPrice);
        BigDecimal a = instance.getBigDecimalSafe(amount);
        BigDecimal margin = a.multiply(p);
        BigDecimal b = instance.getBigDecimalSafe(coinRateBean.getTaker_fee());
        return b.multiply(margin)
                .setScale(12, BigDecimal.ROUND_DOWN);
    }

    /**
     * 倍数=（购买价格*倍数*面值）÷保证金(美元本位)
     */
    @Deprecated
    public static String calculateMargin(String c1, String lever, String buy_price_f, String tVolume, int scale) {
        try {
            BigDecimal mBigDecimal = new BigDecimal(c1);
            BigDecimal lBigDecimal = new BigDecimal(buy_price_f);
            mBigDecimal = mBigDecimal.multiply(lBigDecimal);
            BigDecimal tradeBigDecimal = new BigDecimal(lever);
            mBigDecimal = mBigDecimal.multiply(tradeBigDecimal);
            BigDecimal gBigDecimal = new BigDecimal(tVolume);
            mBigDecimal = mBigDecimal.divide(gBigDecimal, scale, BigDecimal.ROUND_DOWN);
            return mBigDecimal.toPlainString();
        } catch (Exception e) {
            return "0";
        }
    }

    /**
     * 保证金率=保证金÷（购买价格*倍数*面值）
     */
    public static String calculateMarginRate(String c1, String lever, String buy_price_f, String tVolume) {
        try {
            BigDecimal mBigDecimal = new BigDecimal(c1);
            BigDecimal lBigDecimal = new BigDecimal(lever);
            BigDecimal tvBigDecimal = new BigDecimal(buy_price_f);
            mBigDecimal = mBigDecimal.multiply(tvBigDecimal).multiply(lBigDecimal);
            BigDecimal gBigDecimal = new BigDecimal(tVolume);
            mBigDecimal = gBigDecimal.divide(mBigDecimal, 6, BigDecimal.ROUND_UP);
            return mBigDecimal.toPlainString();
        } catch (Exception e) {
            return "0";
        }
    }

    public static String calculateMarginRate(String price, String contractValue, String margin) {
        try {
            BigDecimal mBigDecimal = new BigDecimal(contractValue).multiply(new BigDecimal(price));
            BigDecimal gBigDecimal = new BigDecimal(margin);
            return gBigDecimal.divide(mBigDecimal, 6, BigDecimal.ROUND_UP).toPlainString();
        } catch (Exception e) {
            return "0";
        }
    }


    /**
     * 只要需要开启合约就调用
     */
    public static boolean checkAndOpenContract(Context context) {
        if (!AccountManager.getInstance().isLogin()) {
            QuavovexRouter.getQuavovexAccount().startLogin(context);
            return false;
        }

        if (!AccountManager.getInstance().getAccount().isOpenContract()) {//未开启
            // The context must be a FragmentActivity or this cast throws ClassCastException.
            showOpenContractTradeDialog((FragmentActivity) context);
            return false;
        }
        return true;
    }

    public static void showOpenContractTradeDialog(FragmentActivity activity) {
        if (SharedUserUtils.isAgreedOpenContractTradeRiskNotice()) { //是否同意过合约风险提示
            OpenContractTradeFragment.Companion.openExamDialog(activity);
        } else {
            BottomSheetDialog.Companion.show(activity, -1, OpenContractTradeFragment.class);
        }
    }


    /**
     * 判断是否登录并验证，如果不满足，则返回false
     */
    public static boolean checkMarginAuthentication(Context context) {
        if (!AccountManager.getInstance().isLogin()) {
            QuavovexRouter.getQuavovexAccount().startLogin(context);
            return false;
        }

        // The dialog callback marks the local account as credit-enabled only when it reports 0;
        // this method still returns false for the current call.
        if (!AccountManager.getInstance().getAccount().isOpenCreditAccount()) {
            BaseRequestModel requestModel = NetConfigKt.getOpen_margintrading().build(context);
            CommAgreementDialog commAgreementDialog = new CommAgreementDialog(context, requestModel, integer -> {
                if (integer == 0) {
                    Account account = AccountManager.getInstance().getAccount();
                    account.setOpen_credit_account(1);
                    //更新账号状态
                    AccountManager.getInstance().updateAccount(account, account.getId());
                }
            });
            commAgreementDialog.show();
            return false;
        }
        return true;
    }

    public static String formPrice(String price, String symbol) {
        int digit = UContractDigitManager.getInstance().getPriceDigit(symbol);
        return DataUtils.formatThousand(price, digit, false);
    }

    /**
     * Strips every "4", not only the prefix built by getCFlagPair, then turns "_" into "/".
     */
    public static String getCFlagPair(String pair) {
        return pair.replace("4", "").replace("_", "/");
    }

    /**
     * Liquidation prices from the configured force-margin rate; a negative result is shown as "0"
     * and any failure also gives "0".
     */
    public static String getForcePriceBuy(ReposBean.ResultBean bean, String mHUsdt, BigDecimal margin, int scale) {
        try {
            BigDecimal mBigDecimal = new BigDecimal(bean.getPrice());
            BigDecimal lBigDecimal = new BigDecimal(mHUsdt);
            mBigDecimal = mBigDecimal.multiply(lBigDecimal);
            BigDecimal tradeBigDecimal = new BigDecimal(bean.getContract());
            BigDecimal wBigDecimal = mBigDecimal.multiply(tradeBigDecimal);
            BigDecimal bBigDecimal = wBigDecimal.subtract(margin);
            wBigDecimal = new BigDecimal(ContractConfigManager.getInstance().getMarginRateForce()).multiply(wBigDecimal);
            bBigDecimal = bBigDecimal.add(wBigDecimal);
            wBigDecimal = new BigDecimal(mHUsdt).multiply(new BigDecimal(bean.getContract()));
            wBigDecimal = bBigDecimal.divide(wBigDecimal, scale, BigDecimal.ROUND_UP);
            if (wBigDecimal.compareTo(new BigDecimal(0)) == -1) {
                return "0";
            }
            return wBigDecimal.toString();
        } catch (Exception e) {
            return "0";
        }
    }

    public static String getForcePriceSell(ReposBean.ResultBean bean, String mHUsdt, BigDecimal margin, int scale) {
        try {
            BigDecimal mBigDecimal = new BigDecimal(bean.getPrice());
            BigDecimal lBigDecimal = new BigDecimal(mHUsdt);
            mBigDecimal = mBigDecimal.multiply(lBigDecimal);
            BigDecimal tradeBigDecimal = new BigDecimal(bean.getContract());
            BigDecimal wBigDecimal = mBigDecimal.multiply(tradeBigDecimal);
            BigDecimal bBigDecimal = wBigDecimal.add(margin);
            BigDecimal fBigDecimal = new BigDecimal(ContractConfigManager.getInstance().getMarginRateForce()).multiply(wBigDecimal);
            bBigDecimal = bBigDecimal.subtract(fBigDecimal);
            wBigDecimal = new BigDecimal(mHUsdt).multiply(new BigDecimal(bean.getContract()));
            wBigDecimal = bBigDecimal.divide(wBigDecimal, scale, BigDecimal.ROUND_DOWN);
            if (wBigDecimal.compareTo(new BigDecimal(0)) == -1) {
                return "0";
            }
            return wBigDecimal.toString();
        } catch (Exception e) {
            return "0";
        }
    }

    public static String getForcePriceBuy(String price, String contract, String mHUsdt, BigDecimal margin, int scale) {
        try {
            BigDecimal mBigDecimal = new BigDecimal(price);
            BigDecimal lBigDecimal = new BigDecimal(mHUsdt);
            mBigDecimal = mBigDecimal.multiply(lBigDecimal);
            BigDecimal tradeBigDecimal = new BigDecimal(contract);
            BigDecimal wBigDecimal = mBigDecimal.multiply(tradeBigDecimal);
            // This long variant uses a fixed 0.01 rate instead of the configured one.
            BigDecimal fBigDecimal = new BigDecimal("0.01").multiply(wBigDecimal);
            BigDecimal bBigDecimal = wBigDecimal.subtract(margin).add(fBigDecimal);
            wBigDecimal = new BigDecimal(mHUsdt).multiply(new BigDecimal(contract));
            wBigDecimal = bBigDecimal.divide(wBigDecimal, scale, BigDecimal.ROUND_DOWN);
            if (wBigDecimal.compareTo(new BigDecimal(0)) == -1) {
                return "0";
            }
            return wBigDecimal.toString();
        } catch (Exception e) {
            return "0";
        }
    }

    public static String getForcePriceSell(String price, String contract, String mHUsdt, BigDecimal margin, int scale) {
        try {
            BigDecimal mBigDecimal = new BigDecimal(price);
            BigDecimal lBigDecimal = new BigDecimal(mHUsdt);
            mBigDecimal = mBigDecimal.multiply(lBigDecimal);
            BigDecimal tradeBigDecimal = new BigDecimal(contract);
            BigDecimal wBigDecimal = mBigDecimal.multiply(tradeBigDecimal);
            BigDecimal fBigDecimal = new BigDecimal(ContractConfigManager.getInstance().getMarginRateForce()).multiply(wBigDecimal);
            BigDecimal bBigDecimal = wBigDecimal.add(margin).subtract(fBigDecimal);
            wBigDecimal = new BigDecimal(mHUsdt).multiply(new BigDecimal(contract));
            wBigDecimal = bBigDecimal.divide(wBigDecimal, scale, BigDecimal.ROUND_DOWN);
            if (wBigDecimal.compareTo(new BigDecimal(0)) == -1) {
                return "0";
            }
            return wBigDecimal.toString();
        } catch (Exception e) {
            return "0";
        }
    }

    public static String getFormDeciaml(String value, int scale) {
        try {
            BigDecimal bigDecimal = new BigDecimal(value);
            // Rounding mode 0 is ROUND_UP, so extra digits always round away from zero.
            return bigDecimal.setScale(scale, 0).toString();
        } catch (Exception e) {
            return "--";
        }
    }

    private static String getFormDeciaml(double d) {
        try {
            BigDecimal bigDecimal = new BigDecimal(d);
            return bigDecimal.setScale(2, BigDecimal.ROUND_DOWN).toString();
        } catch (Exception e) {
            return "--";
        }
    }

    public static String getLeverTxt(Context context, String level, boolean cross_margin, boolean split) {
        String cross = cross_margin
                ? context.getString(R.string.contract_cross_margin_main)
                : context.getString(R.string.c_repo_type_one);
        String mask = split
                ? context.getString(R.string.lab_merge_position)
                : context.getString(R.string.lab_divide_position);
        return String.format(leverForm, cross, mask, level);
    }

    /**
     * Keeps the last 8 characters for display; shorter ids and null are returned as they are.
     */
    public static String getPositionId(String ids) {
        if (ids == null) {
            return ids;
        }
        if (ids.length() <= 8) {
            return ids;
        }
        return ids.substring(ids.length() - 8);
    }

    public static String getProfixFormDeciaml(double d) {
        try {
            BigDecimal bigDecimal = new BigDecimal(d);
            return bigDecimal.setScale(4, BigDecimal.ROUND_DOWN).toString();
        } catch (Exception e) {
            return "--";
        }
    }

    public static String getProfixRateForm(String d1, String d2) {
        try {
            BigDecimal dBigDecimal = new BigDecimal(d1);
            BigDecimal mBigDecimal = new BigDecimal(d2);
            if (mBigDecimal.compareTo(new BigDecimal(0)) == 0) {
                return "0";
            }
            dBigDecimal = dBigDecimal.divide(mBigDecimal, 10, BigDecimal.ROUND_DOWN);
            dBigDecimal = dBigDecimal.multiply(new BigDecimal(100));
            return dBigDecimal.setScale(2, BigDecimal.ROUND_DOWN).toString();
        } catch (Exception e) {
            return "--";
        }
    }

    public static String getShowPair(String pair) {
        return AliasManager.getAliasPair(pair, "");
    }

    public static String getStopLimitPendStatus(int status) {
        switch (status) {
            case 1:
                return BaseApplication.getContext().getString(R.string.plan_no_trigger);
            case 2:
                return BaseApplication.getContext().getString(R.string.status_in_trigger);
            case 3:
                return BaseApplication.getContext().getString(R.string.plan_yes_trigger);
            case 4:
                return BaseApplication.getContext().getString(R.string.tv_had_cancel);
            case 5:
                return BaseApplication.getContext().getString(R.string.status_sys_cancel);
        }
        return "";
    }

    public static String getTracePendStatus(int status) {
        switch (status) {
            case 1://初始状态
                return BaseApplication.getContext().getString(R.string.plan_no_trigger);
            case 2://挂单状态
                return BaseApplication.getContext().getString(R.string.plan_no_trigger);
            case 3://成功触发
                return BaseApplication.getContext().getString(R.string.plan_yes_trigger);
            case 4://手动取消
                return BaseApplication.getContext().getString(R.string.tv_had_cancel);
            case 5://系统取消
                return BaseApplication.getContext().getString(R.string.status_sys_cancel);
            // Status 6 is shown the same way as 3, as triggered.
            case 6://成功触发
                return BaseApplication.getContext().getString(R.string.plan_yes_trigger);
        }
        return "";

    }

    /**
     * u本位计划委托订单状态，未触发.已触发.触发失败.已取消
     */
    public static String getUPlanPendStatus(int status) {
        switch (status) {
            case 1:
                return BaseApplication.getContext().getString(R.string.plan_no_trigger);
            case 2:
                return BaseApplication.getContext().getString(R.string.plan_yes_trigger);
            case 3:
                return BaseApplication.getContext().getString(R.string.tv_had_cancel);
            case 4:
                return BaseApplication.getContext().getString(R.string.status_trigger_failure);
            case 5:
                return BaseApplication.getContext().getString(R.string.status_sys_cancel);
        }
        return "";
    }

    public static String getUStopLimitPendStatus(int status) {
        switch (status) {
            case 1:
                return BaseApplication.getContext().getString(R.string.plan_no_trigger);
            case 2:
                return BaseApplication.getContext().getString(R.string.plan_yes_trigger);
            case 3:
                return BaseApplication.getContext().getString(R.string.tv_had_cancel);
            case 4:
                return BaseApplication.getContext().getString(R.string.plan_yes_trigger);
            case 5:
                return BaseApplication.getContext().getString(R.string.status_sys_cancel);
        }
        return "";
    }

    /**
     * Empty or non-numeric text gives 0 rather than throwing.
     */
    public static double getValueDouble(String content) {
        if (TextUtils.isEmpty(content) || !NumberUtils.isNumber(content)) {
            return 0;
        }
        return Double.parseDouble(content);
    }

    /**
     * Leverage = price·contractValue·contract ÷ margin, with 2 decimals; a zero or failing result
     * falls back to DEFAULT_ALL_LEVER.
     */
    public static String getWholeLever(String buy_price_f, String concract, String contract, String tVolume) {
        try {
            BigDecimal mBigDecimal = new BigDecimal(buy_price_f);
            BigDecimal lBigDecimal = new BigDecimal(concract);
            mBigDecimal = mBigDecimal.multiply(lBigDecimal);
            BigDecimal tradeBigDecimal = new BigDecimal(contract);
            mBigDecimal = mBigDecimal.multiply(tradeBigDecimal);
            BigDecimal gBigDecimal = new BigDecimal(tVolume);
            mBigDecimal = mBigDecimal.divide(gBigDecimal, 2, BigDecimal.ROUND_DOWN);
            if (mBigDecimal.compareTo(new BigDecimal(0)) == 0) {
                return DEFAULT_ALL_LEVER;
            }
            return df.format(mBigDecimal).toString();
        } catch (Exception e) {
            return DEFAULT_ALL_LEVER;
        }
    }

    /**
     * "0" counts as no position, as does an empty id.
     */
    public static boolean hasPositionId(String id) {
        return !TextUtils.isEmpty(id) && !TextUtils.equals("0", id);
    }

    /**
     * 是否已经实名认证
     */
    public static boolean isBondAuthentication(Context context) {
        if (!AccountManager.getInstance().isLogin()) {
            return false;
        }
        Account account = AccountManager.getInstance().getAccount();
        if (account.getIs_real_name() == 1) {// 审核中
            new MarginHintDialog.Builder()
                    .setContent(context.getString(R.string.margin_trade_processing))
                    .setButtonTxt(context.getString(R.string.dialog_margin_rate_hint_i_know))
                    .build(context)
                    .showDialog();
            return false;
        }
        if (account.getIs_real_name() != 3) {// 实名认证
            MarginTradeCertifiedDialog marginTradeCertifiedDialog = new MarginTradeCertifiedDialog(context);
            marginTradeCertifiedDialog.setContent(context.getString(R.string.trade_bond_notice));
            marginTradeCertifiedDialog.showDialog();
            return false;
        }
        if (account.getOpen_bonds() != 1) {
            MarginTradingAgreementDialog dialog = new MarginTradingAgreementDialog(context);
            dialog.setTitle(context.getString(R.string.trade_bond_agreement_title));
            dialog.setContent(context.getString(R.string.trade_bond_agreement_content));
            dialog.setType(MarginTradingAgreementDialog.AgreementType.TRADE_BOND);
            dialog.show();
            return false;
        }

        return true;

    }

    public static boolean isCross(int mode) {
        return type_cross == mode;
    }

    /**
     * 判断是否是多仓
     * 买多--做多 卖空--做空
     */
    public static boolean isUp(String dir) {
        return TextUtils.equals("1", dir);
    }

    /**
     * 设置默认的强平：--
     */
    public static void setDefaultForcePrice(CustomRepoBean buyRepoBean, CustomRepoBean sellRepoBean) {
        String force = "--";
        if (buyRepoBean != null) {
            buyRepoBean.setPrice_force(force);
        }
        if (sellRepoBean != null) {
            sellRepoBean.setPrice_force(force);
        }
    }

    /**
     * 将持仓数据转换为展示用的持仓数据
     */
    public static CustomRepoBean transBean(CustomRepoBean bean, BaseCoinReposBean item, String tickerPrice, String indexPrice, String availMargin) {
        ContractProduct product = ContractProduct.INSTANCE;
        Integer priceDigit = product.getDigits(item.getPair(), 1);
        Integer marginDigit = product.getDigits(item.getPair(), 3);
        bean.setMode(item.getModel());
        bean.setId(item.getId());
        // A creation time of 1000 or less is treated as unset and no time is shown.
        if (item.getCreateAt() > 1000L) {
            bean.setTimeShow(DateUtils.formatLong(item.getCreateAt(), "MM-dd HH:mm:ss"));
        } else {
            bean.setTimeShow(null);
        }
        bean.setPair(item.getShowPair());
        bean.setOrigin_pair(item.getPair());
        bean.setTickerPrice(tickerPrice);
        bean.setLeverage_real((float) item.getLeverage());
        bean.setPrice(getFormDeciaml(item.getPrice(), priceDigit.intValue()));
        bean.setMargin(getFormDeciaml(item.getMargin(), marginDigit.intValue()));
        bean.setBigMargin(BigDecimalUtils.INSTANCE.getBigDecimalSafe(item.getMargin()));
        UContractUnit unit = UContractUnit.INSTANCE;
        bean.setUnit(unit.getUnit(bean.getSymbol(), bean.getCurrency()));
        bean.setAvail_margin(availMargin);
        bean.setBuy(item.getOrder_side() == 1);
        bean.setOrder_side(item.getOrder_side());
        bean.setIndextPrice(DataUtils.formatThousandDown(indexPrice, priceDigit));
        bean.setTag(item);
        // Takes the part after "_" as the margin coin; a pair without "_" throws
        // ArrayIndexOutOfBoundsException.
        bean.setMarginCoin(item.getPair().replace("4", "").split("_")[1]);
        bean.setMarginRate(calculateMarginRate(item.getPrice(), item.getContractValue(), item.getMargin()));
        bean.setMainRateMargin(calMainRateMargin(item.getPair(), item.getContractValue(), item.getPrice(), bean.isBuy()));
        bean.setPrice_force(DataUtils.formatNoZero(item.getPrice_force(), priceDigit.intValue(), false));
        bean.setCross(item.isCross());
        // A ticker of exactly "0" means no live price: quantities are converted at entry price and
        // profit fields show placeholders.
        if (TextUtils.equals(tickerPrice, "0")) {
            bean.setContract(unit.getValue(item.getContractValue(), item.getPrice()));
            bean.setCanSellNum(unit.getValue(item.getCanClose(), item.getPrice()));
            bean.setProfitClose(unit.getValue(item.getProfitClose(), item.getPrice()));
            bean.setUnprofitClose(unit.getValue(item.getUnprofitClose(), item.getPrice()));
            String defaultText = BaseApplication.getContext().getString(R.string.default_show_text);
            bean.setPrefix(defaultText);
            bean.setRate(BaseApplication.getContext().getString(R.string.default_show_text) + "%");
            bean.setLose(false);
            bean.clearUnProfit();
        } else {
            bean.setContract(unit.getValue(item.getContractValue(), tickerPrice));
            bean.setCanSellNum(unit.getValue(item.getCanClose(), tickerPrice));
            bean.setProfitClose(unit.getValue(item.getProfitClose(), tickerPrice));
            bean.setUnprofitClose(unit.getValue(item.getUnprofitClose(), tickerPrice));
            BigDecimal unProfit = calUnProfitUSDT(item.getContractValue(), item.getPrice(), tickerPrice, bean.isBuy());
            bean.setUnProfit(unProfit);
            // The return rate is PnL ÷ margin × 100 with 2 decimals; a zero margin gives "0".
            bean.setRate(getProfixRateForm(unProfit.toPlainString(), item.getMargin()) + "%");
            bean.setPrefix(DataUtils.formatNoZero(unProfit, marginDigit.intValue()));
            bean.setLose(unProfit.compareTo(BigDecimal.ZERO) == -1);
        }
        return bean;
    }


    /**
     * Returns zero when the rate bean is missing or price is empty, so callers cannot tell that
     * case apart from a real zero.
     */
    public static BigDecimal calForcePriceDown(String coinName, String amount, String margin, String price, BaseCoinRateBean coinRateBean) {
        if (coinRateBean == null || TextUtils.isEmpty(price)) {
            return BigDecimal.ZERO;
        }
        BigDecimalUtils instance = BigDecimalUtils.INSTANCE;
        BigDecimal mMaintainRateShort = instance.getBigDecimalSafe(coinRateBean.getMaintain_rate_short());//维持保证金率
        BigDecimal c1 = instance.getBigDecimalSafe(amount);//币币的总量
        BigDecimal bFee = instance.getBigDecimalSafe(coinRateBean.getTaker_fee());


        BigDecimal v2 = instance.getBigDecimalSafe(price);// 购买价
        BigDecimal v3 = instance.getBigDecimalSafe(margin);//保证金

        // Short liquidation price = (amount·price + margin − amount·price·maintainRate) ÷
        // (amount·(1+fee)). Example: amount 1, price 100, margin 10, rate 0.005, fee 0.0005 gives
        // 109.5 ÷ 1.0005 ≈ 109.44.
        BigDecimal base = BigDecimal.ONE.add(bFee).multiply(c1);
        BigDecimal front = c1.multiply(v2);
        BigDecimal behind = v3.subtract(front.multiply(mMaintainRateShort));

        int digits = UContractDigitManager.getInstance().getPriceDigit(coinName);
        BigDecimal jlck = front.add(behind).divide(base, digits, BigDecimal.ROUND_DOWN);
        // For shorts, a non-positive result or one above 1,000,000 is clamped to bigMill, which
        // stands in for a price that cannot be reached.
        if (jlck.compareTo(BigDecimal.ZERO) != 1 || jlck.compareTo(bigMill) == 1) {
            jlck = bigMill;
        }
        return jlck;
    }

    public static BigDecimal calForcePriceUp(String coinName, String amount, String margin, String price, BaseCoinRateBean coinRateBean) {
        if (coinRateBean == null || TextUtils.isEmpty(price)) {
            return BigDecimal.ZERO;
        }
        BigDecimalUtils instance = BigDecimalUtils.INSTANCE;
        BigDecimal mMaintainRateLong = instance.getBigDecimalSafe(coinRateBean.getMaintain_rate_long());//维持保证金率
        BigDecimal c1 = instance.getBigDecimalSafe(amount);//币币的总量
        BigDecimal bFee = instance.getBigDecimalSafe(coinRateBean.getTaker_fee());


        BigDecimal v2 = instance.getBigDecimalSafe(price);// 购买价
        BigDecimal v3 = instance.getBigDecimalSafe(margin);//保证金

        // Long liquidation price = (amount·price − (margin − amount·price·maintainRate)) ÷
        // (amount·(1−fee)); same inputs give 90.5 ÷ 0.9995 ≈ 90.54. Negative results clamp to
        // zero.
        BigDecimal base = BigDecimal.ONE.subtract(bFee).multiply(c1);
        BigDecimal front = c1.multiply(v2);
        BigDecimal behind = v3.subtract(front.multiply(mMaintainRateLong));
        int digits = UContractDigitManager.getInstance().getPriceDigit(coinName);
        // A zero amount makes base zero, so this divide throws; only a null bean or empty price is
        // guarded.
        BigDecimal jlck = front.subtract(behind).divide(base, digits, BigDecimal.ROUND_DOWN);
        if (jlck.compareTo(BigDecimal.ZERO) == -1) {
            jlck = BigDecimal.ZERO;
        }
        return jlck;
    }

    /**
     * The initial rate is raised to 1 ÷ contractValue when that is larger; here contractValue acts
     * as the leverage, so 20 gives 0.05. Result = amount·price·rate + (1+rate)·fee·amount·price.
     */
    public static BigDecimal calMinMarginDown(String contractValue, String lever, String buyPrice, String orderCommission, BaseCoinRateBean coinRateBean) {
        if (coinRateBean == null) {
            return BigDecimal.ZERO;
        }
        BigDecimalUtils instance = BigDecimalUtils.INSTANCE;
        BigDecimal rateShort = instance.getBigDecimalSafe(coinRateBean.getInit_rate_short());//亏损幅度
        BigDecimal cvBigDecimal = instance.getBigDecimalSafe(contractValue);
        if (cvBigDecimal.compareTo(BigDecimal.ZERO) != 0) {
            BigDecimal one = BigDecimal.ONE;
            BigDecimal rate = one
                    .divide(cvBigDecimal, 32, RoundingMode.DOWN);
            if (rate.compareTo(rateShort) == 1) rateShort = rate;
        }
        BigDecimal p = instance.getBigDecimalSafe(buyPrice);
        BigDecimal a = instance.getBigDecimalSafe(lever);
        a = a.multiply(p);
        BigDecimal b = instance.getBigDecimalSafe(coinRateBean.getTaker_fee());
        BigDecimal fee = BigDecimal.ONE.add(rateShort)
                .multiply(b)
                .multiply(a);
        return a.multiply(rateShort)
                .add(fee);
    }

    /**
     * Long version: amount·price·rate + amount·price·fee, with the same 1 ÷ leverage floor on the
     * rate.
     */
    public static BigDecimal calMinMarginUp(String contractValue, String lever, String buyPrice, String orderCommission, BaseCoinRateBean coinRateBean) {
        if (coinRateBean == null) {
            return BigDecimal.ZERO;
        }
        BigDecimalUtils instance = BigDecimalUtils.INSTANCE;
        BigDecimal rateLong = instance.getBigDecimalSafe(coinRateBean.getInit_rate_long());//亏损幅度
        BigDecimal cvBigDecimal = instance.getBigDecimalSafe(contractValue);
        if (cvBigDecimal.compareTo(BigDecimal.ZERO) != 0) {
            BigDecimal one = BigDecimal.ONE;
            BigDecimal rate = one
                    .divide(cvBigDecimal, 32, RoundingMode.DOWN);
            if (rate.compareTo(rateLong) == 1) rateLong = rate;
        }
        BigDecimal p = instance.getBigDecimalSafe(buyPrice);
        BigDecimal a = instance.getBigDecimalSafe(lever);
        a = a.multiply(p);
        BigDecimal b = instance.getBigDecimalSafe(coinRateBean.getTaker_fee());
        BigDecimal fee = a.multiply(b);
        return a.multiply(rateLong)
                .add(fee);
    }

    public static BigDecimal calMainRateMargin(String contractValue, String lever, BigDecimal rate) {
        BigDecimalUtils instance = BigDecimalUtils.INSTANCE;
        BigDecimal lleverBigDecimal = instance.getBigDecimalSafe(contractValue);
        BigDecimal ljlBigDecimal = instance.getBigDecimalSafe(lever);
        BigDecimal lBigDecimal = lleverBigDecimal.multiply(ljlBigDecimal);
        return lBigDecimal.multiply(rate);
    }

    /**
     * Rounds count down to a multiple of the contract's coin value: count 25, value 10 gives 20.
     * Values of 1 or less return count unchanged.
     */
    public static String calMaxAmountAdvail(String name, String count) {
        int cont = getCoinValue(name);
        if (cont <= 1) {
            return count;
        }
        long countNew = BigDecimalUtils.INSTANCE.getBigDecimalSafe(count).longValue();
        int diff = (int) (countNew % cont);
        return String.valueOf(countNew - diff);
    }

    /**
     * Returns the coin value when count is not a multiple of it, and zero otherwise.
     */
    public static int calAmountAdvail(String name, String count) {
        int cont = getCoinValue(name);
        if (cont > 1) {
            long countNew = BigDecimalUtils.INSTANCE.getBigDecimalSafe(count).longValue();
            int diff = (int) (countNew % cont);
            if (diff == 0) {
                return 0;
            } else {
                return cont;
            }
        }
        return 0;
    }

    public static BigDecimal calAmountAdvail(String name, BigDecimal bigDecimal) {
        int cont = getCoinValue(name);
        if (cont > 1) {
            long countNew = bigDecimal.longValue();
            int diff = (int) (countNew % cont);
            return new BigDecimal(String.valueOf(countNew - diff));
        }
        return bigDecimal;
    }

    /**
     * Contract value truncated to int; an unknown contract gives zero.
     */
    public static int getCoinValue(String coinName) {
        BaseContractInfo bean = ContractInfoManager.Companion.getInstance().getContractInfo(coinName);
        if (bean == null) {
            return 0;
        }
        return BigDecimalUtils.INSTANCE.getBigDecimalSafe(bean.getValue()).intValue();
    }

    public static String getCFlagPair(String coinName, String distinction) {
        return "4".concat(coinName).concat("_").concat(distinction);
    }

    /**
     * Wrapper that looks up the rate bean by pair; argument order is remapped so c1 becomes the
     * available amount and leverCurrent the leverage.
     */
    public static BigDecimal getCanDealAmountLong(String pair, String c1, String coinCurrentPrice, String leverCurrent) {
        BaseCoinRateBean coinRateBean = UCoinContractRateManager.getInstance().getCoinRateBean(pair);
        return getCanDealAmountLong(c1, coinCurrentPrice, leverCurrent, coinRateBean);
    }

    /**
     * Maximum long quantity = lever ÷ (2·fee + max(initRateLong, 1 ÷ cText)) ÷ price. Example:
     * 1000 ÷ (0.001 + 0.05) ÷ 100 ≈ 196.08 with leverage 20.
     */
    public static BigDecimal getCanDealAmountLong(String lever, String buy_price_f, String cText, BaseCoinRateBean coinRateBean) {
        if (coinRateBean == null || TextUtils.isEmpty(lever) || TextUtils.isEmpty(buy_price_f)) {
            return BigDecimal.ZERO;
        }
        BigDecimalUtils instance = BigDecimalUtils.INSTANCE;
        BigDecimal price = instance.getBigDecimalSafe(buy_price_f);
        if (price.compareTo(BigDecimal.ZERO) == 0) {
            return BigDecimal.ZERO;
        }
        BigDecimal leverBigDecimal = instance.getBigDecimalSafe(lever);
        BigDecimal rateValue = instance.getBigDecimalSafe(coinRateBean.getInit_rate_long());//亏损幅度
        // A zero or unparsable cText makes this divide throw ArithmeticException, since the value
        // is not checked first.
        BigDecimal rateMin = BigDecimal.ONE
                .divide(instance.getBigDecimalSafe(cText), 12, RoundingMode.DOWN);
        if (rateValue.compareTo(rateMin) == -1) {
            rateValue = rateMin;
        }

        BigDecimal rateTakeOff = instance.getBigDecimalSafe(coinRateBean.getTaker_fee());//手续费
        BigDecimal ttValue = rateTakeOff.add(rateTakeOff)
                .add(rateValue);
        // A zero divisor returns zero rather than throwing.
        if (ttValue.compareTo(BigDecimal.ZERO) == 0) {
            return ttValue;
        }
        leverBigDecimal = leverBigDecimal.divide(ttValue, 12, RoundingMode.DOWN)
                .divide(price, 12, RoundingMode.DOWN);
        return leverBigDecimal;
    }

    //合约优化   最大可买开多/开空公式
    public static BigDecimal getCanDealAmountLongNew(String availableMargin, String buy_price_f, String cText, Boolean isOpen, BaseCoinRateBean coinRateBean) {
        if (coinRateBean == null || TextUtils.isEmpty(availableMargin) || TextUtils.isEmpty(buy_price_f)) {
            return BigDecimal.ZERO;
        }
        BigDecimalUtils instance = BigDecimalUtils.INSTANCE;
        BigDecimal price = instance.getBigDecimalSafe(buy_price_f);
        if (price.compareTo(BigDecimal.ZERO) == 0) {
            return BigDecimal.ZERO;
        }

        BigDecimal rateTakeOff = instance.getBigDecimalSafe(coinRateBean.getTaker_fee());//手续费
        BigDecimal longNum = instance.getBigDecimalSafe(coinRateBean.getPending_long());//做多持仓张数
        BigDecimal RISK_LEVEL_BASE = instance.getBigDecimalSafe(coinRateBean.getRisk_level_base());//多仓的风险级别的初始值
        BigDecimal RISK_LEVEL_dx = instance.getBigDecimalSafe(coinRateBean.getRisk_level_dx());//多仓的风险级别的变化值
        BigDecimal initRateOld = instance.getBigDecimalSafe(coinRateBean.getInit_rate());//最低保证金率
        BigDecimal initRateDx = instance.getBigDecimalSafe(coinRateBean.getInit_rate_dx());//最低保证金率对面的最小步长值
        // A non-positive step would stop the recursive solver from making progress, so it falls
        // back to 0.1.
        if (initRateDx.compareTo(BigDecimal.ZERO) != 1) {
            initRateDx = new BigDecimal("0.1");
        }

        BigDecimal avai = instance.getBigDecimalSafe(availableMargin);//可用保证金
        BigDecimal initRate = instance.getBigDecimalSafe(coinRateBean.getInit_rate_long());//亏损幅度
        BigDecimal leverBigDecimal = instance.getBigDecimalSafe(cText);//新的倍率

        BigDecimal rateMin = BigDecimal.ZERO;
        if (leverBigDecimal.compareTo(BigDecimal.ZERO) != 0) {
            rateMin = BigDecimal.ONE.divide(leverBigDecimal, 12, RoundingMode.DOWN);
        }

        // The rate used is the larger of the configured initial rate and 1 ÷ leverage, e.g.
        // leverage 20 gives a floor of 0.05.
        if (initRate.compareTo(rateMin) == -1) {
            initRate = rateMin;
        }

        BigDecimal maxDealNum = getCanDealAmountLongNew(avai, price, initRate, rateTakeOff, longNum, RISK_LEVEL_BASE, RISK_LEVEL_dx, initRateOld, initRateDx);
        // When isOpen is set the result is converted from quantity to value by multiplying by
        // price.
        if (isOpen) {
            maxDealNum = maxDealNum.multiply(price);
        }
        return maxDealNum;
    }

    /**
     * Iterative maximum-open solver: sizes the order as avai ÷ (2·fee + initRate) ÷ price, then
     * recomputes the tiered risk rate for current holdings plus that size; while the tier rate
     * exceeds initRate it raises initRate by initRateDx and recurses. Example: avai 1000, price
     * 100, fee 0.0005, initRate 0.01 gives 1000 ÷ 0.011 ÷ 100 ≈ 909.09.
     */
    public static BigDecimal getCanDealAmountLongNew(BigDecimal avai, BigDecimal price, BigDecimal initRate, BigDecimal rateTakeOff, BigDecimal longNum, BigDecimal RISK_LEVEL_BASE, BigDecimal RISK_LEVEL_dx, BigDecimal initRateOld, BigDecimal initRateDx) {

        BigDecimal ttValue = big2.multiply(rateTakeOff)
                .add(initRate);
        if (ttValue.compareTo(BigDecimal.ZERO) == 0) {
            return ttValue;
        }
        if (price.compareTo(BigDecimal.ZERO) == 0) {
            return price;
        }

        BigDecimal dealNum = avai.divide(ttValue, 12, RoundingMode.DOWN)
                .divide(price, 12, RoundingMode.DOWN);
        // 计算持仓风险级别 = （持仓张数+可开张数-多仓的风险级别的初始值）÷多仓的风险级别的变化值
        // 风险级别
        BigDecimal riskLEVEL = dealNum.add(longNum).subtract(RISK_LEVEL_BASE);

        // RISK_LEVEL_dx is not checked for zero here, unlike the short variant, so a zero step
        // makes this divide throw ArithmeticException.
        riskLEVEL = riskLEVEL.divide(RISK_LEVEL_dx, 12, RoundingMode.DOWN);
        // Rounding the level up means any partial step past the base already counts as a full
        // tier.
        riskLEVEL = riskLEVEL.setScale(0, RoundingMode.UP);
        //计算风险保证金率
        riskLEVEL = riskLEVEL.multiply(initRateDx).add(initRateOld);
        //如果超过1，以1计算
        if (riskLEVEL.compareTo(BigDecimal.ONE) == 1) {
            riskLEVEL = BigDecimal.ONE;
        }
        // Recursion only ends when initRate reaches the tier rate; initRateDx is forced positive
        // by the callers so each step makes progress.
        if (riskLEVEL.compareTo(initRate) == 1) {
            initRate = initRate.add(initRateDx);
            dealNum = getCanDealAmountLongNew(avai, price, initRate, rateTakeOff, longNum, RISK_LEVEL_BASE, RISK_LEVEL_dx, initRateOld, initRateDx);

        }
        return dealNum;
    }


    public static BigDecimal getCanDealAmountShort(String pair, String c1, String coinCurrentPrice, String leverCurrent) {
        BaseCoinRateBean coinRateBean = UCoinContractRateManager.getInstance().getCoinRateBean(pair);
        return getCanDealAmountShort(c1, coinCurrentPrice, leverCurrent, coinRateBean);
    }

    //合约优化   最大可买开多/开空公式
    public static BigDecimal getCanDealAmountShortNew(String availableMargin, String buy_price_f, String cText, Boolean isOpen, BaseCoinRateBean coinRateBean) {
        if (coinRateBean == null || TextUtils.isEmpty(availableMargin) || TextUtils.isEmpty(buy_price_f)) {
            return BigDecimal.ZERO;
        }
        BigDecimalUtils instance = BigDecimalUtils.INSTANCE;
        BigDecimal price = instance.getBigDecimalSafe(buy_price_f);
        if (price.compareTo(BigDecimal.ZERO) == 0) {
            return BigDecimal.ZERO;
        }

        BigDecimal rateTakeOff = instance.getBigDecimalSafe(coinRateBean.getTaker_fee());//手续费
        BigDecimal longNum = instance.getBigDecimalSafe(coinRateBean.getPending_short());//做空持仓张数
        BigDecimal RISK_LEVEL_BASE = instance.getBigDecimalSafe(coinRateBean.getRisk_level_base());//风险级别的初始值
        BigDecimal RISK_LEVEL_dx = instance.getBigDecimalSafe(coinRateBean.getRisk_level_dx());//风险级别的变化值
        BigDecimal initRateOld = instance.getBigDecimalSafe(coinRateBean.getInit_rate());//最低保证金率
        BigDecimal initRateDx = instance.getBigDecimalSafe(coinRateBean.getInit_rate_dx());//最低保证金率对面的最小步长值
        // Same fallback as the long side, so the recursive solver always advances initRate.
        if (initRateDx.compareTo(BigDecimal.ZERO) != 1) {
            initRateDx = new BigDecimal("0.1");
        }

        BigDecimal avai = instance.getBigDecimalSafe(availableMargin);//可用保证金
        BigDecimal initRate = instance.getBigDecimalSafe(coinRateBean.getInit_rate_short());//亏损幅度
        BigDecimal leverBigDecimal = instance.getBigDecimalSafe(cText);//新的倍率

        BigDecimal rateMin = BigDecimal.ZERO;
        if (leverBigDecimal.compareTo(BigDecimal.ZERO) != 0) {
            rateMin = BigDecimal.ONE.divide(leverBigDecimal, 12, RoundingMode.DOWN);
        }

        if (initRate.compareTo(rateMin) == -1) {
            initRate = rateMin;
        }

        BigDecimal maxDealNum = getCanDealAmountShortNew(avai, price, initRate, rateTakeOff, longNum, RISK_LEVEL_BASE, RISK_LEVEL_dx, initRateOld, initRateDx);
        if (isOpen) {
            maxDealNum = maxDealNum.multiply(price);
        }
        return maxDealNum;
    }

    /**
     * Short-side counterpart of the solver above; the divisor is (2 + initRate)·fee + initRate, so
     * the fee term also grows as initRate climbs.
     */
    public static BigDecimal getCanDealAmountShortNew(BigDecimal avai, BigDecimal price, BigDecimal initRate, BigDecimal rateTakeOff, BigDecimal longNum, BigDecimal RISK_LEVEL_BASE, BigDecimal RISK_LEVEL_dx, BigDecimal initRateOld, BigDecimal initRateDx) {

        BigDecimal ttValue = big2.add(initRate)
                .multiply(rateTakeOff)
                .add(initRate);
        if (ttValue.compareTo(BigDecimal.ZERO) == 0) {
            return ttValue;
        }
        if (price.compareTo(BigDecimal.ZERO) == 0) {
            return price;
        }

        BigDecimal dealNum = avai.divide(ttValue, 12, RoundingMode.DOWN)
                .divide(price, 12, RoundingMode.DOWN);
        // 计算持仓风险级别 = （持仓张数+可开张数-风险级别的初始值）÷风险级别的变化值
        // 风险级别
        BigDecimal riskLEVEL = dealNum.add(longNum).subtract(RISK_LEVEL_BASE);

        // A zero step returns zero as the openable amount instead of dividing by zero.
        if (RISK_LEVEL_dx.compareTo(BigDecimal.ZERO) == 0) {
            return RISK_LEVEL_dx;
        }
        riskLEVEL = riskLEVEL.divide(RISK_LEVEL_dx, 12, RoundingMode.DOWN);
        riskLEVEL = riskLEVEL.setScale(0, RoundingMode.UP);
        //计算风险保证金率
        riskLEVEL = riskLEVEL.multiply(initRateDx).add(initRateOld);
        //如果超过1，以1计算
        if (riskLEVEL.compareTo(BigDecimal.ONE) == 1) {
            riskLEVEL = BigDecimal.ONE;
        }
        if (riskLEVEL.compareTo(initRate) == 1) {
            initRate = initRate.add(initRateDx);
            dealNum = getCanDealAmountShortNew(avai, price, initRate, rateTakeOff, longNum, RISK_LEVEL_BASE, RISK_LEVEL_dx, initRateOld, initRateDx);

        }
        return dealNum;
    }

    /**
     * Maximum short quantity; the fee term is scaled by price·(1+fee) ÷ (1 − rate) ÷ price, which
     * accounts for fees at the price level a short can reach before liquidation.
     */
    public static BigDecimal getCanDealAmountShort(String lever, String buy_price_f, String cText, BaseCoinRateBean coinRateBean) {
        if (coinRateBean == null || TextUtils.isEmpty(lever) || TextUtils.isEmpty(buy_price_f)) {
            return BigDecimal.ZERO;
        }
        BigDecimalUtils instance = BigDecimalUtils.INSTANCE;
        BigDecimal price = instance.getBigDecimalSafe(buy_price_f);
        if (price.compareTo(BigDecimal.ZERO) == 0) {
            return BigDecimal.ZERO;
        }
        BigDecimal leverBigDecimal = instance.getBigDecimalSafe(lever);
        BigDecimal rateValue = instance.getBigDecimalSafe(coinRateBean.getInit_rate_short());//亏损幅度
        BigDecimal rateMin = BigDecimal.ONE
                .divide(instance.getBigDecimalSafe(cText), 12, RoundingMode.DOWN);
        if (rateValue.compareTo(rateMin) == -1) {
            rateValue = rateMin;
        }
        BigDecimal rateTakeOff = instance.getBigDecimalSafe(coinRateBean.getTaker_fee());//手续费
        BigDecimal dValue = BigDecimal.ONE.add(rateTakeOff);
        BigDecimal behindValue = BigDecimal.ONE.subtract(rateValue);
        BigDecimal ttValue = BigDecimal.ZERO;
        // When the rate is 1 or more, the liquidation-price term is dropped and only rate plus fee
        // remain.
        if (behindValue.compareTo(BigDecimal.ZERO) == 1) {
            ttValue = price.multiply(dValue)
                    .divide(behindValue, 12, RoundingMode.DOWN);
        }
        ttValue = ttValue.multiply(rateTakeOff)
                .divide(price, 12, RoundingMode.DOWN)
                .add(rateValue)
                .add(rateTakeOff);
        // If rate and fee are both zero, ttValue is zero and this divide throws.
        leverBigDecimal = leverBigDecimal.divide(ttValue, 12, RoundingMode.DOWN)
                .divide(price, 12, RoundingMode.DOWN);
        return leverBigDecimal;
    }

    private static String getWholeLever(ReposBean.ResultBean bean, String mHUsdt) {
        return getWholeLever(bean.getPrice(), mHUsdt, String.valueOf(bean.getContract()), bean.getMargin());
    }
}
