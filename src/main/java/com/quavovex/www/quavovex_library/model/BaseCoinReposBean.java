package com.quavovex.www.quavovex_library.model;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.quavovex.www.quavovex_library.alias.AliasManager;
import com.quavovex.www.quavovex_library.utils.BigDecimalUtils;
import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;

import org.apache.commons.lang.math.NumberUtils;

/**
 * Position bean whose fields are filled from short JSON keys; the transient fields requestTime and
 * position stay local and are never serialized.
 */
public class BaseCoinReposBean implements Cloneable {

    @SerializedName("fb0")
    private String feeCoupon; //体验金
    @SerializedName("fb")
    private String feeBix; //折扣
    @SerializedName("f")
    private String fee;
    @SerializedName("pi")
    private String pair;
    @SerializedName("hc")
    private String contractValue;
    @SerializedName("mg")
    private String margin;
    @SerializedName("pt")
    private String profit;
    @SerializedName("l")
    private String leverage;
    @SerializedName("md")
    private int model;
    @SerializedName("sd")
    private int order_side;
    @SerializedName("po")
    private String price;
    @SerializedName("pa")
    private String priceAlert;
    @SerializedName("pf")
    private String price_force;
    @SerializedName("lc")
    private String canClose;
    @SerializedName("t")
    private long createAt;
    /**
     * 为空或为 "0" 时由 pair + order_side 组成
     */
    private String id;
    /**
     * 仓位类型，0全仓，1单仓
     */
    @SerializedName("sp")
    private int positionType;
    @SerializedName("ui")
    private String userId;
    /**
     * 双向仓位限价单列表的可平仓数量 和止盈止损适用
     */
    @SerializedName("pp")
    private String profitClose;
    @SerializedName("ps")
    private String unprofitClose;

    public String getFeeCoupon() {
        return feeCoupon;
    }

    public String getFeeBix() {
        return feeBix;
    }

    public String getFee() {
        return fee;
    }

    public String getPair() {
        return pair;
    }

    public String getSymbol() {
        // Drops every '5' and '4' in the pair, then keeps the text before the first underscore, so
        // "4BTC_USDT" gives "BTC". A digit inside a coin name is also removed, and a null pair
        // throws.
        return pair.replace("5", "").replace("4", "").split("_")[0];
    }

    public String getContractValue() {
        return contractValue;
    }

    public double getContractValueDouble() {
        // Empty or non-numeric contract values read as 0 rather than throwing from parseDouble.
        if (TextUtils.isEmpty(contractValue) || !NumberUtils.isNumber(contractValue))
            return 0;
        return Double.parseDouble(contractValue);
    }

    public String getMargin() {
        return margin;
    }

    public String getProfit() {
        return profit;
    }

    public int getLeverage() {
        // Rounds half up to a whole number and clamps to at least 1, so "2.5" gives 3 and "0" or
        // an unparsable value gives 1, assuming getBigDecimalSafe yields zero for bad input.
        BigDecimal bigDecimal = BigDecimalUtils.INSTANCE.getBigDecimalSafe(leverage);
        int leverage = bigDecimal.setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
        return leverage < 1 ? 1 : leverage;
    }

    public int getModel() {
        return model;
    }

    public int getOrder_side() {
        return order_side;
    }

    /**
     * 是否为多仓
     *
     * @return
     */
    public boolean isBull() {
        return getOrder_side() == 1;
    }

    /**
     * model 为 1 或 3 时为全仓
     *
     * @return
     */
    public boolean isCross() {
        return model == 1 || model == 3;
    }

    public String getPrice() {
        return price;
    }

    public String getPriceAlert() {
        return priceAlert;
    }

    public String getPrice_force() {
        return price_force;
    }

    public String getCanClose() {
        return canClose;
    }

    public long getRequestTime() {
        return requestTime;
    }

    public void setRequestTime(long requestTime) {
        this.requestTime = requestTime;
    }

    public boolean hasRequest() {
        // True for ten seconds after setRequestTime; a requestTime of 0 reads as not requested.
        return System.currentTimeMillis() - requestTime < 10 * 1000;
    }

    public long getCreateAt() {
        //500ms 偏移量
        return createAt + 500;
    }

    public String getShowPair() {
        return AliasManager.getAliasPair(pair, "");
    }

    public void setPair(String pair) {
        this.pair = pair;
    }

    @Override
    public String toString() {
        return "ResultBean{" +
                ", pair='" + pair + '\'' +
                ", margin='" + margin + '\'' +
                ", profit='" + profit + '\'' +
                ", price='" + price + '\'' +
                ", order_side=" + order_side +
                ", price_force='" + price_force + '\'' +
                ", leverage=" + leverage +
                '}';
    }

    /**
     * requestTime 为单个仓位请求的时间
     * position 为条目更新时的位置
     */
    private transient long requestTime = 0;
    private transient int position = 0;

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setModel(int model) {
        this.model = model;
    }

    public void setOrder_side(int order_side) {
        this.order_side = order_side;
    }

    public void setCanClose(String canClose) {
        this.canClose = canClose;
    }

    public String getId() {
        // Null, empty or "0" ids fall back to pair followed by side, e.g. "BTC_USDT" with side 1
        // gives "BTC_USDT1".
        if (TextUtils.isEmpty(id) || TextUtils.equals(id, "0")) {
            return getPair() + getOrder_side();
        }
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public boolean isMergePosition() {
        // Models 1 and 2 are merged; isCross instead groups 1 and 3, so the two checks overlap
        // only on model 1.
        return model == 1 || model == 2;
    }

    /**
     * 是否显示仓位：全仓时 model <= 2，单仓时 model >= 3
     *
     * @return
     */
    public boolean isShowPosition() {
        // With positionType 0, models up to 2 are shown; with any other positionType, models from
        // 3 are shown.
        boolean isAllMatch = isAllPosition() && model <= 2;
        boolean isSingleMatch = !isAllPosition() && model >= 3;
        return isAllMatch || isSingleMatch;
    }

    /**
     * 是否是全仓
     *
     * @return
     */
    public boolean isAllPosition() {
        return positionType == 0;
    }


    /**
     * 仓位类型，0全仓
     *
     * @return
     */
    public int getPositionType() {
        return positionType;
    }

    public void setPositionType(int positionType) {
        this.positionType = positionType;
    }

    /**
     * Copies the changeable fields into an existing bean; pair, id, side, positionType, userId and
     * createAt are left untouched, and requestTime is reset to 0 so the target counts as not
     * recently requested.
     */
    public void copyTobean(BaseCoinReposBean holdBean) {
        holdBean.contractValue = contractValue;
        holdBean.priceAlert = priceAlert;
        holdBean.model = model;
        holdBean.fee = fee;
        holdBean.feeBix = feeBix;
        holdBean.feeCoupon = feeCoupon;
        holdBean.canClose = canClose;
        holdBean.setProfit(profit);
        holdBean.setLeverage(leverage);
        holdBean.setMargin(margin);
        holdBean.setPrice(price);
        holdBean.setPrice_force(price_force);
        holdBean.setRequestTime(0);
        holdBean.setProfitClose(profitClose);
        holdBean.setUnprofitClose(unprofitClose);
    }

    /**
     * 返回一个新的副本
     *
     * @return
     */
    @NonNull
    @Override
    public BaseCoinReposBean clone() {
        try {
            // Shallow copy; every field is a String or primitive, so the copy shares nothing
            // mutable.
            return (BaseCoinReposBean) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        // Reached only if the clone call throws, which cannot happen while the class implements
        // Cloneable.
        throw new RuntimeException("Clone BaseCoinReposBean failed.");
    }

    public void setLeverage(String leverage) {
        this.leverage = leverage;
    }

    public void setMargin(String margin) {
        this.margin = margin;
    }

    public void setProfit(String profit) {
        this.profit = profit;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setPrice_force(String price_force) {
        this.price_force = price_force;
    }

    public void setFee(String fee) {
        this.fee = fee;
    }

    public void setFeeBix(String feeBix) {
        this.feeBix = feeBix;
    }

    public void setFeeCoupon(String feeCoupon) {
        this.feeCoupon = feeCoupon;
    }

    public void setContractValue(String contractValue) {
        this.contractValue = contractValue;
    }

    public void setCreateAt(long createAt) {
        this.createAt = createAt;
    }

    public void setPriceAlert(String priceAlert) {
        this.priceAlert = priceAlert;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }

    public String getUnprofitClose() {
        BigDecimal sub = BigDecimalUtils.INSTANCE.getBigDecimalSafe(unprofitClose);
        BigDecimal can = BigDecimalUtils.INSTANCE.getBigDecimalSafe(canClose);
        // When the stored amount is larger than canClose the result is "0", otherwise the
        // difference: canClose 10 with 3 gives "7", and 12 gives "0".
        if (sub.compareTo(can) == 1) {
            return "0";
        } else {
            return can.subtract(sub).toPlainString();
        }
    }

    public void setUnprofitClose(String unprofitClose) {
        this.unprofitClose = unprofitClose;
    }

    /**
     * 这个字段值大于可平仓数量的时候返回0
     * 否则返回可平仓数量减去该值
     * @return
     */
    public String getProfitClose() {
        BigDecimal sub = BigDecimalUtils.INSTANCE.getBigDecimalSafe(profitClose);
        BigDecimal can = BigDecimalUtils.INSTANCE.getBigDecimalSafe(canClose);
        if (sub.compareTo(can) == 1) {
            return "0";
        } else {
            return can.subtract(sub).toPlainString();
        }
    }

    public void setProfitClose(String profitClose) {
        this.profitClose = profitClose;
    }

}
