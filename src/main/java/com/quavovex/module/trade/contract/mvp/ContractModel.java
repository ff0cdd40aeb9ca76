package com.quavovex.module.trade.contract.mvp;

import android.text.TextUtils;

import com.quavovex.module.trade.bean.ReposBean;
import com.quavovex.www.quavovex_library.model.CPriceLimitBean;

import java.util.Map;

/**
 * Screen state for the older contract flow with flag "4"; order side is kept as the string "1" or
 * "2".
 */
public class ContractModel {
    public static final int repo_open = 0;
    public static final String repo_close = "1";
    public static final String order_side_up = "1";
    public static final String order_side_down = "2";
    /**
     * Fixed rate constant; not used by the shown code.
     */
    public static final float leverRate = 0.00075f;
    private static boolean isUnit = true;
    public Map<String, CPriceLimitBean> cPriceLimitMap;
    //用户点击哪个币
    private String symbol;
    //用户选择的是哪个计价法币
    private String currency;
    //用户选择的是哪个币种对
    private String coinPair;
    private String realPrise = "0";
    private String balance = "0";
    private int canDealBuy = 0;
    private int canDealSell = 0;
    private ReposBean.ResultBean cReopsBean;
    public String flagBit = "4";

    private Float leverage = 10.f;      //当前交易模式杠杆
    private boolean isCross = false;        //全仓模式：true；逐仓：false  当前交易模式选择
    public String old;
    public String orderSide;    // 开多 1  开空 2

    /**
     * 数量转换开关
     */
    public static boolean isUnit() {
        return isUnit;
    }

    public static void setUnit(boolean unit) {
        isUnit = unit;
    }

    public String getBalance() {
        return balance;
    }

    public String getCoinPair() {
        return coinPair;
    }

    public String getCurrency() {
        return currency;
    }
    public String getFlagPair() {
        return getFlagSymbol() + "_" + currency;
    }

    public String getFlagSymbol() {
        return flagBit + symbol;
    }

    public float getLeverage() {
        return leverage;
    }

    /**
     * Uses the limit bean's market price for the current side; with no bean or an unrecognised
     * side it falls back to the real price.
     */
    public String getMarketPrice() {
        CPriceLimitBean limiBean = getPriceLimitBean();
        if (limiBean != null) {
            if (ContractModel.order_side_up.equals(orderSide)) {
                return limiBean.getMarket_up();
            } else if (ContractModel.order_side_down.equals(orderSide)) {
                return limiBean.getMarket_down();
            }
        }
        return getRealPrise();
    }

    public String getOld() {
        return old;
    }

    /**
     * Parses the side string; throws when it is null or not a number, so setOrderSide must be
     * called first.
     */
    public int getOrderSide() {
        return Integer.valueOf(orderSide);
    }

    public CPriceLimitBean getPriceLimitBean() {
        CPriceLimitBean priceLimiBean = null;
        if (cPriceLimitMap != null) {
            priceLimiBean = cPriceLimitMap.get(getFlagPair());
        }
        return priceLimiBean;
    }

    public String getRealPrise() {
        return realPrise;
    }

    public String getSymbol() {
        return symbol;
    }

    public Map<String, CPriceLimitBean> getcPriceLimitMap() {
        return cPriceLimitMap;
    }

    public ReposBean.ResultBean getcReopsBean() {
        return cReopsBean;
    }

    public Boolean isCross() {
        return isCross;
    }

    public Boolean orderSideIsUp() {
        return TextUtils.equals(orderSide, ContractModel.order_side_up);
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    /**
     * Same split rule as the coin model: needs a "/" or strs[1] throws; no ticker channel is built
     * here.
     */
    public void setCoinpair(String coinpair) {
        if (TextUtils.isEmpty(coinpair)) return;
        this.coinPair = coinpair;
        String[] strs = coinpair.split("/");
        symbol = strs[0];
        currency = strs[1];
    }

    public void setCross(boolean cross) {
        isCross = cross;
    }

    /**
     * Sets margin mode and leverage together so they stay consistent.
     */
    public void setLeverage(boolean isCross, float leverage) {
        this.isCross = isCross;
        this.leverage = leverage;

    }

    public void setOld(String old) {
        this.old = old;
    }

    public void setOrderSide(String orderSide) {
        this.orderSide = orderSide;
    }

    public void setRealPrise(String realPrise) {
        this.realPrise = realPrise;
    }

    public void setcPriceLimitMap(Map<String, CPriceLimitBean> cPriceLimitMap) {
        this.cPriceLimitMap = cPriceLimitMap;
    }

    public void setcReopsBean(ReposBean.ResultBean cReopsBean) {
        this.cReopsBean = cReopsBean;
    }
}
