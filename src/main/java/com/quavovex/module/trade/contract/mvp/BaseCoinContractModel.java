package com.quavovex.module.trade.contract.mvp;

import android.text.TextUtils;

import com.quavovex.module.trade.bean.CustomRepoBean;
import com.quavovex.www.quavovex_library.model.BaseCoinReposBean;
import com.quavovex.www.quavovex_library.model.CPriceLimitBean;

import java.math.BigDecimal;
import java.util.Map;

/**
 * Holds the state of the contract trading screen: chosen pair, side, open or close, digits and
 * positions.
 */
public class BaseCoinContractModel {
    //数量转换开关
    private static boolean isUnit = true;

    public Map<String, CPriceLimitBean> cPriceLimitMap;

    private final String tickerFmt = "quavovex_sub_spot_%s_%s_ticker";
    //用户点击哪个币
    private String symbol;
    //用户选择的是哪个计价法币USDT USD 等
    private String current;
    //用户选择的是哪个币种对
    private String coinPair;
    //是否选择的是买入，false：卖出
    private boolean isSideUp;
    //仓位 true:可开
    private boolean isOpen = true;
    private String realPrise = "0";
    private String balance = "0";

    public String mIndexPrice;
    public String mExponent;

    /**
     * Prefix put before the symbol to form flag symbols and channel names; the default is "5"
     * unless another value is passed in.
     */
    public String flagBit = "5";
    public static final int openUp = 1;    // 开多
    public static final int openDown = 2;    // 开空
    public static final int closeUp = 3;    // 平多
    public static final int closeDown = 4;    // 平空

    //最大可买 最大可卖 委托数量 Buy/Sell
    private BigDecimal canDealBuy;
    private BigDecimal canDealSell;

    //当前买入委托数量, 当前卖出仓位数量
    private String dealBuy, dealSell;

    //行情下载数据后，当前币种对的ticker的通道
    private String tickerChannel;

    private int digitPrice = 0;

    private int digitValue = 0;

    private int digitVol = 0;

    //当前币种对的持仓信息
    private CustomRepoBean riseReopsBean, fallReopsBean;

    public BaseCoinContractModel() {

    }

    public BaseCoinContractModel(String flagBit) {
        this.flagBit = flagBit;
    }

    public static boolean isUnit() {
        return isUnit;
    }

    public static void setUnit(boolean isUnit) {
        BaseCoinContractModel.isUnit = isUnit;
    }

    public String getBalance() {
        return balance;
    }

    public BigDecimal getCanDealBuy() {
        return canDealBuy;
    }

    public BigDecimal getCanDealSell() {
        return canDealSell;
    }

    public String getCoinPair() {
        return coinPair;
    }

    public String getCurrent() {
        return current;
    }


    //当前买入委托数量 , 当前卖出仓位委托
    public String getDealBuy() {
        return dealBuy;
    }

    /**
     * Returns the buy quantity when buying and the sell quantity otherwise.
     */
    public String getDealNum() {
        if (isSideUp()) {
            return getDealBuy();
        } else {
            return getDealSell();
        }
    }

    public CustomRepoBean getDealReopsBean() {
        return isSideUp() ? getRiseReopsBean() : getFallReopsBean();
    }

    public String getDealSell() {
        return dealSell;
    }

    public int getDigitPrice() {
        return digitPrice;
    }

    public int getDigitValue() {
        return digitValue;
    }


    public int getDigitVol() {
        return digitVol;
    }

    public CustomRepoBean getFallReopsBean() {
        return fallReopsBean;
    }

    /**
     * Key into the price-limit map, e.g. symbol BTC, current USD and flag 5 give "5BTC_USD".
     */
    public String getFlagPair() {
        return getFlagSymbol() + "_" + current;
    }

    public String getFlagSymbol() {
        return flagBit + symbol;
    }

    /**
     * Leverage, margin model, cross and merge flags are read only from the long-side position;
     * when it or its tag is absent the defaults are 10, 1, true and true.
     */
    public int getLeverage() {
        CustomRepoBean repoBean = getRiseReopsBean();
        if (repoBean == null) return 10;
        return repoBean.getTag() != null ? repoBean.getTag().getLeverage() : 10;
    }

    public int getModel() {
        CustomRepoBean repoBean = getRiseReopsBean();
        if (repoBean == null || repoBean.getTag() == null) return 1;

        return repoBean.getTag().getModel();
    }

    /**
     * Maps the open flag and side to 1 to 4: open long, open short, close long, close short.
     */
    public int getOrderSide() {
        if (isOpen) {
            return isSideUp ? openUp : openDown;
        } else {
            return isSideUp ? closeUp : closeDown;
        }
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

    public CustomRepoBean getRiseReopsBean() {
        return riseReopsBean;
    }

    public String getSymbol() {
        return symbol;
    }

    public String getTickerChannel() {
        return tickerChannel == null ? "" : tickerChannel;
    }

    public Map<String, CPriceLimitBean> getcPriceLimitMap() {
        return cPriceLimitMap;
    }

    public String getmExponent() {
        return mExponent;
    }

    public String getmIndexPrice() {
        return mIndexPrice;
    }

    public Boolean isCross() {
        CustomRepoBean repoBean = getRiseReopsBean();
        if (repoBean == null) return true;
        return repoBean.isCross();
    }

    public Boolean isMergePosition() {
        CustomRepoBean repoBean = getRiseReopsBean();
        if (repoBean == null || repoBean.getTag() == null) return true;
        return repoBean.getTag().isMergePosition();
    }

    public boolean isOpen() {
        return isOpen;
    }

    public boolean isSideUp() {
        return isSideUp;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public void setCanDealBuy(BigDecimal canDealBuy) {
        this.canDealBuy = canDealBuy;
    }

    public void setCanDealSell(BigDecimal canDealSell) {
        this.canDealSell = canDealSell;
    }

    /**
     * Expects "SYMBOL/CURRENT"; a value without "/" throws on strs[1]. Empty input leaves all
     * fields unchanged.
     */
    public void setCoinpair(String coinpair) {
        if (TextUtils.isEmpty(coinpair)) return;

        this.coinPair = coinpair;
        String[] strs = coinpair.split("/");
        symbol = strs[0];
        current = strs[1];
        // The channel uses the flag at the time of the call, so flagBit must be set first, e.g.
        // "quavovex_sub_spot_5BTC_USD_ticker".
        tickerChannel = String.format(tickerFmt, getFlagSymbol(), current);
    }

    public void setDealBuy(String dealBuy) {
        this.dealBuy = dealBuy;
    }

    public void setDealSell(String dealSell) {
        this.dealSell = dealSell;
    }

    public void setDigitPrice(int digitPrice) {
        this.digitPrice = digitPrice;
    }

    public void setDigitValue(int digitValue) {
        this.digitValue = digitValue;
    }

    public void setDigitVol(int digitVol) {
        this.digitVol = digitVol;
    }

    public void setExponent(String mExponent) {
        this.mExponent = mExponent;
    }

    /**
     * Sets both the open/close flag and the buy/sell side at once.
     */
    public void setOpen(boolean isOpen, boolean open) {
        this.isOpen = isOpen;
        this.isSideUp = open;
    }

    public void setRealPrise(String realPrise) {
        this.realPrise = realPrise;
    }

    public void setSideUp(boolean sideUp) {
        isSideUp = sideUp;
    }


    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    public void setcPriceLimitMap(Map<String, CPriceLimitBean> cPriceLimitMap) {
        this.cPriceLimitMap = cPriceLimitMap;
    }


    public void setcReopsBean(CustomRepoBean riseReopsBean, CustomRepoBean fallReopsBean) {
        this.riseReopsBean = riseReopsBean;
        this.fallReopsBean = fallReopsBean;
    }


    public void setmIndexPrice(String mIndexPrice) {
        this.mIndexPrice = mIndexPrice;
    }


    public void setOpen(boolean isOpen) {
        this.isOpen = isOpen;
    }
}
