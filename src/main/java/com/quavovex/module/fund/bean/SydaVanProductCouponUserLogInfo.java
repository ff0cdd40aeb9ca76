package com.quavovex.module.fund.bean;

import com.quavovex.www.quavovex_library.utils.BigDecimalUtils;

import java.math.BigDecimal;

/**
 * A user's coupon record attached to a private bank product; every field is held as a string
 * exactly as received, and numeric use goes through the getBig* accessors below.
 */
public class SydaVanProductCouponUserLogInfo {

    private String id;
    private String user_id;
    private String coin_type;
    private String product_id;
    /**
     * The three *_limit fields are strings so that a missing or non-numeric value does not fail
     * parsing; convert them with getBigProfit_limit, getBigAmount_limit and getBigDiscount_limit
     * instead of parsing here.
     */
    private String profit_limit;
    private String amount_limit;
    private String discount_limit;
    private String get_time;
    private String use_time;
    private String profit;
    private String managed_quantity;
    private String use_status;
    private String calculation_times;
    private String new_charge_use;
    private String start_takeeffect_time;
    private String end_takeeffect_time;
    private String profit_calculation;
    private String settlement_status;
    private String amc_id;
    private String extra;
    private String createdAt;
    private String updatedAt;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getCoin_type() {
        return coin_type;
    }

    public void setCoin_type(String coin_type) {
        this.coin_type = coin_type;
    }

    public String getProduct_id() {
        return product_id;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public String getProfit_limit() {
        return profit_limit;
    }

    public void setProfit_limit(String profit_limit) {
        this.profit_limit = profit_limit;
    }

    public String getAmount_limit() {
        return amount_limit;
    }

    public void setAmount_limit(String amount_limit) {
        this.amount_limit = amount_limit;
    }

    public String getDiscount_limit() {
        return discount_limit;
    }

    public void setDiscount_limit(String discount_limit) {
        this.discount_limit = discount_limit;
    }

    public String getGet_time() {
        return get_time;
    }

    public void setGet_time(String get_time) {
        this.get_time = get_time;
    }

    public String getUse_time() {
        return use_time;
    }

    public void setUse_time(String use_time) {
        this.use_time = use_time;
    }

    public String getProfit() {
        return profit;
    }

    public void setProfit(String profit) {
        this.profit = profit;
    }

    public String getManaged_quantity() {
        return managed_quantity;
    }

    public void setManaged_quantity(String managed_quantity) {
        this.managed_quantity = managed_quantity;
    }

    public String getUse_status() {
        return use_status;
    }

    public void setUse_status(String use_status) {
        this.use_status = use_status;
    }

    public String getCalculation_times() {
        return calculation_times;
    }

    public void setCalculation_times(String calculation_times) {
        this.calculation_times = calculation_times;
    }

    /**
     * The accessor name is camel case while the field keeps the snake case name, so any name-based
     * mapping that expects getNew_charge_use will not find this pair.
     */
    public String getNewChargeUse() {
        return new_charge_use;
    }

    public void setNewChargeUse(String newChargeUse) {
        this.new_charge_use = newChargeUse;
    }

    public String getStart_takeeffect_time() {
        return start_takeeffect_time;
    }

    public void setStart_takeeffect_time(String start_takeeffect_time) {
        this.start_takeeffect_time = start_takeeffect_time;
    }

    public String getEnd_takeeffect_time() {
        return end_takeeffect_time;
    }

    public void setEnd_takeeffect_time(String end_takeeffect_time) {
        this.end_takeeffect_time = end_takeeffect_time;
    }

    public String getProfit_calculation() {
        return profit_calculation;
    }

    public void setProfit_calculation(String profit_calculation) {
        this.profit_calculation = profit_calculation;
    }

    public String getSettlement_status() {
        return settlement_status;
    }

    public void setSettlement_status(String settlement_status) {
        this.settlement_status = settlement_status;
    }

    public String getAmc_id() {
        return amc_id;
    }

    public void setAmc_id(String amc_id) {
        this.amc_id = amc_id;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    /**
     * Parsing goes through getBigDecimalSafe, so a null or unparsable profit_limit is handled by
     * that helper instead of throwing from this getter.
     */
    public BigDecimal getBigProfit_limit(){
        return BigDecimalUtils.INSTANCE.getBigDecimalSafe(profit_limit);
    }

    /**
     * Same conversion as getBigProfit_limit, applied to amount_limit.
     */
    public BigDecimal getBigAmount_limit(){
        return BigDecimalUtils.INSTANCE.getBigDecimalSafe(amount_limit);
    }

    /**
     * Same conversion as getBigProfit_limit, applied to discount_limit.
     */
    public BigDecimal getBigDiscount_limit(){
        return BigDecimalUtils.INSTANCE.getBigDecimalSafe(discount_limit);
    }
}
