package com.quavovex.module.trade.bean;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.quavovex.module.trade.R;
import com.quavovex.module.trade.contract.util.ContractUtils;
import com.quavovex.www.quavovex_library.manager.UContractUnit;
import com.quavovex.www.quavovex_library.model.BaseCoinReposBean;
import com.quavovex.www.quavovex_library.model.BaseUStopProfitBean;
import com.quavovex.www.quavovex_library.utils.BigDecimalUtils;
import com.quavovex.www.quavovex_library.utils.NumberFormatUtils;
import com.quavovex.www.quavovex_library.widget.expand.ExpandGroupItemEntity;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 合约
 * 持仓Bean
 */
public class CustomRepoBean implements Cloneable {

    private String prefix;
    private String symbol;
    private String currency;
    /**
     * 本位BTC单位的USD张数
     */
    private String contract;
    private String rate;
    private String margin;
    private int leverage;
    private String price;
    private String unit;

    private String tickerPrice;
    /**
     * 指数价格
     */
    private String indextPrice;
    /**
     * 最大杠杆
     */
    private String max_leverage;
    private boolean isBuy;
    /**
     * 是否全仓
     */
    private boolean mIsCross = true;
    /**
     * Unrealised profit, reset to zero by clearUnProfit() and clearData(); it is never null unless
     * a setter is given null.
     */
    public BigDecimal unProfit = BigDecimal.ZERO;
    /**
     * Both start at zero and clearData() puts them back to zero together, so they are expected to
     * be refilled together as well.
     */
    public BigDecimal mainRateMargin = BigDecimal.ZERO, bigMargin = BigDecimal.ZERO;
    /**
     * 最大可卖张数
     */
    private String canSellNum;
    private String avail_margin;
    private String price_force;
    private String price_force_origin;
    /**
     * 止盈可触发数量
     */
    private String profitClose;
    /**
     * 止损可触发数量
     */
    private String unprofitClose;
    /**
     * 带一位前缀的交易对，如 4BTC_USDT
     */
    private String origin_pair;
    private int order_side;
    private String pair;
    private Float leverage_real;
    /**
     * 判断是否是亏损
     */
    private boolean isLose;
    private String timeShow;
    /**
     * setChild() swaps in the caller's list rather than copying it, and clone() sets this to null
     * on the copy.
     */
    private List<Object> mChildList = new ArrayList<>();
    public ExpandGroupItemEntity<Object, Object> mGroupItem = new ExpandGroupItemEntity<>();
    private String id;
    private String lever;
    private String nominal;
    private int mode;
    private PositionStopPlanBean mStopPlanBean;
    private String marginRate;
    private String marginRatePersent;
    private String marginCoin;
    private BaseCoinReposBean tag;

    public CustomRepoBean() {
        mStopPlanBean = new PositionStopPlanBean();
    }

    public void clearChild() {
        mChildList.clear();
    }

    /**
     * 清除全仓数据
     */
    public void clearData() {
        clearUnProfit();
        bigMargin = mainRateMargin = BigDecimal.ZERO;
    }

    public void clearUnProfit() {
        unProfit = BigDecimal.ZERO;
    }

    public String getAvail_margin() {
        return avail_margin;
    }

    public BigDecimal getBigMargin() {
        return bigMargin;
    }

    public String getCanSellNum() {
        return canSellNum;
    }

    public List<Object> getChild() {
        return mChildList;
    }

    public String getContract() {
        // An empty or null contract count reads as "0", so callers can parse the result as a
        // number without a null check.
        if (TextUtils.isEmpty(contract))
            return "0";
        return contract;
    }

    public String getCurrency() {
        return currency;
    }

    public String getId() {
        return id;
    }

    public String getIndextPrice() {
        return indextPrice;
    }

    public String getKPair() {
        // Drops every '4', '5' and '_' in the whole string, not only the prefix. For example
        // "4BTC_USDT" becomes "BTC/USDT", but a symbol that itself holds a 4 or 5 loses those
        // digits too. Throws if origin_pair is null.
        return origin_pair.replace("4", "").replace("5", "").replace("_", "/");
    }

    /**
     * 获取当前杠杆
     */
    public String getLever(Context context) {
        if (tag == null)
            return "";
        // Without a tag this returns an empty string instead of lever text.
        return ContractUtils.getLeverTxt(context, String.valueOf(tag.getLeverage()), tag.isCross(), tag.isMergePosition());
    }

    public int getLeverage() {
        return leverage;
    }

    public Float getLeverage_real() {
        return leverage_real;
    }

    public BigDecimal getMainRateMargin() {
        return mainRateMargin;
    }

    public String getMargin() {
        return margin;
    }

    public String getMarginCoin() {
        return marginCoin;
    }


    public String getMarginRate() {
        return marginRate;
    }

    public String getMarginRatePersent() {
        return marginRatePersent;
    }

    public String getMax_leverage() {
        return max_leverage;
    }


    public String getNominal() {
        return nominal;
    }

    /**
     * 反向的下单方向
     */
    public int getOrderSideReverse() {
        // Any side other than 2, including the default 0, maps to 2. Only side 2 maps to 1.
        return getOrder_side() == 2 ? 1 : 2;
    }

    public String getOrderType(Context context) {
        if (tag == null)
            return "";
        String value = tag.isCross() ? context.getString(R.string.contract_cross_margin_main) : context.getString(R.string.c_repo_type_one);
        String merge = tag.isMergePosition() ? context.getString(R.string.lab_merge_position) : context.getString(R.string.lab_divide_position);
        return value + "/" + merge;
    }

    public int getOrder_side() {
        return order_side;
    }


    public String getOrigin_pair() {
        return origin_pair;
    }

    public String getPair() {
        return pair;
    }

    public String getPrefix() {
        return prefix;
    }

    public String getPrice() {
        return price;
    }

    public String getPrice_force() {
        return price_force;
    }

    public String getPrice_force_origin() {
        return price_force_origin;
    }

    public String getProfitClose() {
        return profitClose;
    }

    public String getRate() {
        return rate;
    }

    public String getSymbol() {
        return symbol;
    }

    public BaseCoinReposBean getTag() {
        return tag;
    }

    public double getTagContractValueDouble() {
        if (tag == null)
            return 0;
        return tag.getContractValueDouble();
    }

    public String getTagLever() {
        if (tag == null)
            return "--X";
        return tag.getLeverage() + "X";
    }

    public String getTickerPrice() {
        return tickerPrice;
    }


    public String getTimeShow() {
        return timeShow;
    }

    public BigDecimal getUnProfit() {
        return unProfit;
    }

    public String getUnit() {
        return unit;
    }

    public String getUnprofitClose() {
        return unprofitClose;
    }

    public PositionStopPlanBean getmStopPlanBean() {
        return mStopPlanBean;
    }

    public boolean hasTime() {
        return !TextUtils.isEmpty(timeShow);
    }

    public boolean isBuy() {
        return isBuy;
    }

    public boolean isCross() {
        // Once a tag is set it decides the result and mIsCross is ignored. The instanceof test
        // only adds the null check.
        if (tag != null && tag instanceof BaseCoinReposBean)
            return tag.isCross();
        return mIsCross;
    }

    public boolean isLose() {
        return isLose;
    }

    public boolean isMergePosition() {
        // Modes 1 and 2 count as merged positions; every other mode, including the default 0,
        // counts as divided.
        return mode == 1 || mode == 2;
    }

    public void setAvail_margin(String avail_margin) {
        this.avail_margin = avail_margin;
    }

    public void setBigMargin(BigDecimal bigMargin) {
        this.bigMargin = bigMargin;
    }

    public void setBuy(boolean buy) {
        isBuy = buy;
    }

    public void setCanSellNum(String canSellNum) {
        this.canSellNum = canSellNum;
    }

    public void setChild(List<Object> childList) {
        this.mChildList = childList;
    }

    public void setContract(String contract) {
        this.contract = contract;
    }

    public void setCross(boolean isCross) {
        this.mIsCross = isCross;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIndextPrice(String indextPrice) {
        this.indextPrice = indextPrice;
    }

    public void setLever(String lever) {
        this.lever = lever;
    }

    public void setLeverage(int leverage) {
        this.leverage = leverage;
    }

    public void setLeverage_real(Float leverage_real) {
        this.leverage_real = leverage_real;
    }

    public void setLose(boolean lose) {
        isLose = lose;
    }

    public void setMainRateMargin(BigDecimal mainRateMargin) {
        this.mainRateMargin = mainRateMargin;
    }

    public void setMargin(String margin) {
        this.margin = margin;
    }

    public void setMarginCoin(String marginCoin) {
        this.marginCoin = marginCoin;
    }


    public void setMarginRate(String marginRate) {
        this.marginRate = marginRate;
        // The percent text is worked out again from the rate on every set, so the two fields stay
        // in step. Setting marginRate any other way would leave the percent text stale.
        marginRatePersent = NumberFormatUtils.percent(marginRate, 2);
    }


    public void setMax_leverage(String max_leverage) {
        this.max_leverage = max_leverage;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setNominal(String nominal) {
        this.nominal = nominal;
    }

    public void setOrder_side(int order_side) {
        this.order_side = order_side;
    }

    public void setOrigin_pair(String origin_pair) {
        this.origin_pair = origin_pair;
        // Assumes a one-character prefix and exactly one '_'. For example "4BTC_USDT" gives symbol
        // "BTC" and currency "USDT". A string with no '_' throws ArrayIndexOutOfBoundsException,
        // and a null string throws NullPointerException.
        String string = this.origin_pair.substring(1);
        String split[] = string.split("_");
        this.symbol = split[0];
        this.currency = split[1];
    }

    public void setPair(String pair) {
        this.pair = pair;
    }


    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setPrice_force(String price_force) {
        this.price_force = price_force;
    }

    public void setPrice_force_origin(String price_force_origin) {
        this.price_force_origin = price_force_origin;
    }

    public void setProfitClose(String profitClose) {
        this.profitClose = profitClose;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    public void setTag(BaseCoinReposBean tag) {
        this.tag = tag;
    }

    public void setTickerPrice(String tickerPrice) {
        this.tickerPrice = tickerPrice;
    }

    public void setTimeShow(String timeShow) {
        this.timeShow = timeShow;
    }

    public void setUnProfit(BigDecimal unProfit) {
        this.unProfit = unProfit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public void setUnprofitClose(String unprofitClose) {
        this.unprofitClose = unprofitClose;
    }

    /**
     * 带出具体数据
     */
    public void toObtain(CustomRepoBean old, BaseUStopProfitBean bean) {
        tag = old.tag;
        isBuy = old.isBuy;
        margin = old.getMargin();
        marginCoin = old.getMarginCoin();
        bigMargin = old.getBigMargin();
        symbol = old.symbol;
        currency = old.currency;
        tickerPrice = old.tickerPrice;
        price = old.price;
        canSellNum = old.getCanSellNum();
        // Market orders are valued at the trigger price and limit orders at their own price. For
        // example, with getValue giving 3, an old profitClose of "2" becomes "5".
        String can_sell = bean.isMarketPrice() ? UContractUnit.INSTANCE.getValue(bean.getAmount(),bean.getTriggerPrice()) : UContractUnit.INSTANCE.getValue(bean.getAmount(),bean.getPrice());
        BigDecimal amount = BigDecimalUtils.INSTANCE.getBigDecimalSafe(can_sell);
        if (bean.isStopProfit()) {
            // getBigDecimalSafe stands in for missing totals, so a first order starts from the old
            // value as read, not from a failure.
            profitClose = BigDecimalUtils.INSTANCE.getBigDecimalSafe(old.getProfitClose()).add(amount).toPlainString();
            unprofitClose = old.getUnprofitClose();
        } else {
            BigDecimal unPofit = BigDecimalUtils.INSTANCE.getBigDecimalSafe(old.getUnprofitClose()).add(amount);
            profitClose = old.getProfitClose();
            unprofitClose = unPofit.toPlainString();
        }
        price_force = old.getPrice_force();
        origin_pair = old.origin_pair;
        order_side = old.order_side;
        pair = old.pair;
        leverage_real = old.getLeverage_real();
        unit = old.getUnit();
        isLose = old.isLose();
        rate = old.getRate();
        currency = old.getCurrency();
        id = old.id;
    }

    /**
     * 带出具体数据
     */
    public void toObtain(CustomRepoBean old) {
        isBuy = old.isBuy;
        tag = old.tag;
        symbol = old.symbol;
        currency = old.currency;
        tickerPrice = old.tickerPrice;
        canSellNum = old.getCanSellNum();
        profitClose = old.getProfitClose();
        unprofitClose = old.getUnprofitClose();
        origin_pair = old.origin_pair;
        order_side = old.order_side;
        id = old.id;
    }

    @NonNull
    @Override
    public CustomRepoBean clone() {
        try {
            // super.clone() is shallow, so every String and BigDecimal field is shared with the
            // original. These types are immutable, so sharing them is fine.
            CustomRepoBean newRepo = (CustomRepoBean) super.clone();
            if (tag != null) {
                // The tag is cloned so that changing it on the copy does not change the original
                // position.
                newRepo.tag = tag.clone();
            }
            // 不允许拷贝过来
            newRepo.mStopPlanBean = null;
            newRepo.mGroupItem = null;
            newRepo.mChildList = null;
            return newRepo;
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
            // Cloneable is implemented, so this path should not be reached in practice. It is
            // still turned into an unchecked exception so clone() needs no throws clause.
            throw new RuntimeException("Clone CustomRepoBean failed.");
        }
    }

}
