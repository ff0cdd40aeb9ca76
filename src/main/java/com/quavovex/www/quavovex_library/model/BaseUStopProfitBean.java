package com.quavovex.www.quavovex_library.model;

import com.quavovex.www.quavovex_library.alias.AliasManager;
import com.quavovex.www.quavovex_library.utils.BigDecimalUtils;
import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;

/**
 * Stop-profit or stop-loss order; expected_profit is transient and computed locally, so it is
 * never serialized.
 */
public class BaseUStopProfitBean {

    /*** 增加本地字段  ***/
    private transient String expected_profit;



    /***** 原来的字段  *******/
    @SerializedName("oi")
    private String id;
    @SerializedName("pi")
    private String pair;
    @SerializedName("pr")
    private String price;

    @SerializedName("q")
    private String amount;

    @SerializedName("sd")
    private int order_side;

    @SerializedName("s")
    private int status;

    @SerializedName("t")
    private String createdAt;
    @SerializedName("pt")
    private int mPlanType;//1止盈 2 止损
    @SerializedName("si")
    private Long mSourceId;//0表示条件单，否则就是源id

    @SerializedName("bt")
    private int mBookType;//下单类型 0普通单 1计划单 2网格单
    @SerializedName("tt")
    private int mTriggerType;//是否是限价单 0按现价，1按成交单
    @SerializedName("pid")
    private String mPositionId;//关联仓位id
    @SerializedName("tp")
    private String triggerPrice;//触发价

    /**
     * Copies only identity, price, amount, side, status, source and creation time; plan, book and
     * trigger types, position id and trigger price are not copied. Returns the target for
     * chaining.
     */
    public BaseUStopProfitBean copyToBean(BaseUStopProfitBean baseContractStopProfitBean) {
        baseContractStopProfitBean.setId(getId());
        baseContractStopProfitBean.setPair(getPair());
        baseContractStopProfitBean.setPrice(getPrice());
        baseContractStopProfitBean.setAmount(amount);
        baseContractStopProfitBean.setOrder_side(getOrder_side());
        baseContractStopProfitBean.setStatus(status);
        baseContractStopProfitBean.setmSourceId(mSourceId);
        // String.valueOf turns a null createdAt into the text "null".
        baseContractStopProfitBean.setCreatedAt(String.valueOf(createdAt));
        return baseContractStopProfitBean;
    }

    public Long getmSourceId() {
        return mSourceId;
    }

    public boolean isStopProfit() {
        return mPlanType == 1;
    }

    public boolean canChange() {
        // Unboxes mSourceId, so a missing "si" field throws a NullPointerException here.
        return mSourceId == 0;
    }

    public String getShowPair() {
        return AliasManager.getAliasPair(pair, "");
    }

    /**
     * 委托量
     *
     * @return
     */
    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    /**
     * 是否是市价止盈止损
     *
     * @return
     */
    public boolean isMarketPrice() {
        // Book type 1 always counts as market price; otherwise a price equal to zero, or one that
        // cannot be parsed if getBigDecimalSafe yields zero, counts as market.
        if (mBookType==1) {
            return true;
        }
        BigDecimal bigDecimal = BigDecimalUtils.INSTANCE.getBigDecimalSafe(price);
        return bigDecimal.compareTo(BigDecimal.ZERO) == 0;
    }

    /**
     * 当前是不是一个完结单
     *
     * @return
     */
    public boolean isRemove() {
        // Statuses 2 and above are treated as finished.
        return status >= 2;
    }


    public boolean isBuy() {
        // Sides 1 and 4 count as buy.
        return order_side == 1 || order_side == 4;
    }


    public String[] getCoins(){
        // Same stripping as the position symbol: every '5' and '4' is removed before splitting on
        // underscores, so coins that contain those digits are altered.
        String pair = this.pair.replace("5", "");
        pair = pair.replace("4", "");
        String[] coins = pair.split("_");
        return coins;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPair() {
        return pair;
    }

    public void setPair(String pair) {
        this.pair = pair;
    }


    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public int getOrder_side() {
        return order_side;
    }

    public void setOrder_side(int order_side) {
        this.order_side = order_side;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setmSourceId(Long mSourceId) {
        this.mSourceId = mSourceId;
    }

    public void setExpected_profit(String expected_profit) {
        this.expected_profit = expected_profit;
    }

    public String getExpected_profit() {
        return expected_profit;
    }

    public int getmPlanType() {
        return mPlanType;
    }

    public void setmPlanType(int mPlanType) {
        this.mPlanType = mPlanType;
    }

    public int getmBookType() {
        return mBookType;
    }

    public void setmBookType(int mBookType) {
        this.mBookType = mBookType;
    }

    public int getmTriggerType() {
        return mTriggerType;
    }

    public void setmTriggerType(int mTriggerType) {
        this.mTriggerType = mTriggerType;
    }

    public String getmPositionId() {
        return mPositionId;
    }

    public void setmPositionId(String mPositionId) {
        this.mPositionId = mPositionId;
    }

    public String getTriggerPrice() {
        return triggerPrice;
    }

    public void setTriggerPrice(String triggerPrice) {
        this.triggerPrice = triggerPrice;
    }
}
