package com.quavovex.www.quavovex_library.model;

import android.text.TextUtils;

import com.quavovex.www.quavovex_library.alias.AliasManager;
import com.quavovex.www.quavovex_library.utils.TradeUtils;
import com.frank.www.base_library.utils.PairUtils;
import com.google.gson.annotations.SerializedName;

import org.apache.commons.lang.math.NumberUtils;

/**
 * Order parsed from short server keys, e.g. "oi" is id and "pi" is pair.
 */
public class BaseCoinOrderBean {
    @SerializedName("oi")
    private String id;
    @SerializedName("pi")
    private String pair;
    @SerializedName("t")
    private String createdAt;

    @SerializedName("sd")
    private int order_side;
    @SerializedName("of")
    private int order_from;
    @SerializedName("s")
    private int status;

    @SerializedName("p")
    private String price;
    @SerializedName("dp")
    private String price_deal;
    @SerializedName("q")
    private String amount;
    @SerializedName("fz")
    private String frozen;
    @SerializedName("f")
    private String fee;
    @SerializedName("eq")
    private String deal_amount;

    @SerializedName("pd")
    private String positionId;
    @SerializedName("tw")
    private String spTriggerPrice;
    @SerializedName("pw")
    private String spLimitPrice;
    @SerializedName("bt")
    private int planType;
    @SerializedName("tl")
    private String slTriggerPrice;
    @SerializedName("pl")
    private String slLimitPrice;

    /**
     * Copies the main fields into the given bean and returns it; plan fields such as trigger and
     * limit prices are not copied.
     */
    public BaseCoinOrderBean copyToBean(BaseCoinOrderBean baseCoinOrderBean) {
        baseCoinOrderBean.setId(id);
        baseCoinOrderBean.setPair(pair);
        baseCoinOrderBean.setPrice(price);
        baseCoinOrderBean.setAmount(amount);
        baseCoinOrderBean.setFrozen(frozen);
        baseCoinOrderBean.setFee(fee);
        baseCoinOrderBean.setDeal_amount(deal_amount);
        baseCoinOrderBean.setOrder_side(order_side);
        baseCoinOrderBean.setOrder_from(order_from);
        baseCoinOrderBean.setPrice_deal(price_deal);
        baseCoinOrderBean.setStatus(status);
        baseCoinOrderBean.setPositionId(positionId);
        // Makes a null createdAt into the string "null".
        baseCoinOrderBean.setCreatedAt(String.valueOf(createdAt));
        return baseCoinOrderBean;
    }

    public String getAmount() {
        return amount;
    }

    public Double getAmountDouble() {
        // Empty or non-numeric amounts count as 0 instead of throwing.
        if (!TextUtils.isEmpty(amount) && NumberUtils.isNumber(amount)) {
            return Double.parseDouble(amount);
        } else {
            return 0d;
        }
    }

    public String getAmountUsdt() {
        Double amountDouble = getAmountDouble();
        // Unlike amount, price is parsed unchecked, so null or non-numeric price throws.
        Double priceDouble = Double.parseDouble(price);
        double v = amountDouble * priceDouble;
        // Plain double concatenation, e.g. 2 × 1.5 gives "3.0" and large values may use exponent
        // form.
        return v + "";
    }


    public String[] getCoins() {
        String pair = this.pair;
        // Strips every '5' and '4' in the pair before splitting on '_', including digits inside
        // coin names.
        pair = pair.replace("5", "");
        pair = pair.replace("4", "");
        return pair.split("_");
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getCurrency() {
        return PairUtils.getCurrency(pair);
    }

    public Double getDealAmountDouble() {
        if (!TextUtils.isEmpty(deal_amount) && NumberUtils.isNumber(deal_amount)) {
            return Double.parseDouble(deal_amount);
        } else {
            return 0d;
        }
    }

    public String getDeal_amount() {
        return deal_amount;
    }

    public String getFee() {
        return fee;
    }

    public String getFrozen() {
        return frozen;
    }

    public String getId() {
        return id;
    }

    public int getOrder_from() {
        return order_from;
    }

    public int getOrder_side() {
        return order_side;
    }

    public String getPair() {
        return pair;
    }

    public int getPlanType() {
        return planType;
    }

    public String getPositionId() {
        return positionId;
    }

    public String getPrice() {
        return price;
    }

    public String getPrice_deal() {
        return price_deal;
    }

    public String getShowPair() {
        return AliasManager.getAliasPair(pair, "");
    }

    public String getSlLimitPrice() {
        // A "0" from the server means unset and is shown as empty.
        if (TextUtils.equals(slLimitPrice, "0")) {
            return "";
        }
        return slLimitPrice;
    }

    public String getSlTriggerPrice() {
        if (TextUtils.equals(slTriggerPrice, "0")) {
            return "";
        }
        return slTriggerPrice;
    }

    public String getSpLimitPrice() {
        if (TextUtils.equals(spLimitPrice, "0")) {
            return "";
        }
        return spLimitPrice;
    }

    public String getSpTriggerPrice() {
        if (TextUtils.equals(spTriggerPrice, "0")) {
            return "";
        }
        return spTriggerPrice;
    }



    public int getStatus() {
        return status;
    }

    public String getSymbolName() {
        return PairUtils.getSymbol(pair);
    }

    public boolean isBuy() {
        // Sides 1 and 4 count as buy; every other side is sell.
        return order_side == 1 || order_side == 4;
    }

    public boolean isEffectivePending() {
        return TradeUtils.isEffectivePending(status);
    }



    public boolean isRemove() {
        // Status 5 or 3 marks an order to drop from the list.
        return status == 5 || status == 3;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setDeal_amount(String deal_amount) {
        this.deal_amount = deal_amount;
    }

    public void setFee(String fee) {
        this.fee = fee;
    }

    public void setFrozen(String frozen) {
        this.frozen = frozen;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setOrder_from(int order_from) {
        this.order_from = order_from;
    }

    public void setOrder_side(int order_side) {
        this.order_side = order_side;
    }

    public void setPair(String pair) {
        this.pair = pair;
    }

    public void setPlanType(int planType) {
        this.planType = planType;
    }

    public void setPositionId(String positionId) {
        this.positionId = positionId;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setPrice_deal(String price_deal) {
        this.price_deal = price_deal;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
