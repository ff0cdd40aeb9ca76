package com.quavovex.module.fund.sydavan.v2.bean;

import com.quavovex.www.quavovex_library.alias.AliasManager;
import com.quavovex.www.quavovex_library.model.WebUrlComBean;
import com.quavovex.www.quavovex_library.utils.BigDecimalUtils;
import com.quavovex.www.quavovex_library.utils.WebUrlBeanParseUtils;

import java.math.BigDecimal;

/**
 * Detail of one product. All amounts are strings; period and product_type are boxed, so unboxing
 * them while null throws.
 */
public class ProductCurrentDetailBean {

    private String activity_desc;
    private String available_amount;
    private String cash_pool;
    private String cash_pool_history;
    private String coin_name;
    private String coin_symbol;
    private String createdAt;
    private String id;
    private String limit_balance;
    private String max_balance;
    private String max_balance_real;
    private String min_access;
    private String name;
    private String occupy_balance;
    private String occupy_balance_real;
    private Integer period;
    private String person_max_balance_real;
    private String product_desc;
    private Integer product_type;
    private String profit;
    private String profit_history;
    private String rate;
    private String updatedAt;
    private String yield_rate;

    /**
     * The fallback differs by getter. Description fields give "" when parsing yields null, while
     * getName falls back to the raw name, which may itself be null.
     */
    public String getActivity_desc() {
        WebUrlComBean webUrlBean = WebUrlBeanParseUtils.parseWebUrlCommBean(activity_desc);
        return webUrlBean == null ? "" : webUrlBean.getText();
    }

    public String getAvailable_amount() {
        return available_amount;
    }

    public String getCash_pool() {
        return cash_pool;
    }

    public String getCash_pool_history() {
        return cash_pool_history;
    }

    /**
     * Display symbol derived from coin_symbol through AliasManager; getCoin_symbol still returns
     * the raw value.
     */
    public String getCoinShow() {
        return AliasManager.getAliasSymbol(coin_symbol);
    }

    public String getCoin_name() {
        return coin_name;
    }

    public String getCoin_symbol() {
        return coin_symbol;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getId() {
        return id;
    }

    public String getLimit_balance() {
        return limit_balance;
    }

    public String getMax_balance() {
        return max_balance;
    }

    public String getMax_balance_real() {
        return max_balance_real;
    }

    public String getMin_access() {
        return min_access;
    }

    /**
     * Parsed on every call; falls back to the raw name, so null is possible.
     */
    public String getName() {
        WebUrlComBean webUrlBean = WebUrlBeanParseUtils.parseWebUrlCommBean(name);
        return webUrlBean == null ? name : webUrlBean.getText();
    }

    public String getOccupy_balance() {
        return occupy_balance;
    }

    public String getOccupy_balance_real() {
        return occupy_balance_real;
    }

    public Integer getPeriod() {
        return period;
    }

    public String getPerson_max_balance_real() {
        return person_max_balance_real;
    }

    /**
     * Returns "" rather than null when parsing fails, so callers can display the result directly.
     */
    public String getProduct_desc() {
        WebUrlComBean webUrlBean = WebUrlBeanParseUtils.parseWebUrlCommBean(product_desc);
        return webUrlBean == null ? "" : webUrlBean.getText();
    }

    public Integer getProduct_type() {
        return product_type;
    }

    public String getProfit() {
        return profit;
    }

    public String getProfit_history() {
        return profit_history;
    }

    public String getRate() {
        return rate;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public String getYield_rate() {
        return yield_rate;
    }

    /**
     * Sold out when rate is at least 1. The test is != -1 rather than >= 0, which relies on
     * compareTo returning exactly -1, as BigDecimal does. Example: "1" or "1.2" count as sold out,
     * "0.99" does not. A null or unparseable rate goes through getBigDecimalSafe instead of
     * throwing.
     */
    public boolean isSoldOut() {
        return BigDecimalUtils.INSTANCE.getBigDecimalSafe(rate).compareTo(new BigDecimal("1")) != -1;
    }

    public void setActivity_desc(String activity_desc) {
        this.activity_desc = activity_desc;
    }

    public void setAvailable_amount(String available_amount) {
        this.available_amount = available_amount;
    }

    public void setCash_pool(String cash_pool) {
        this.cash_pool = cash_pool;
    }

    public void setCash_pool_history(String cash_pool_history) {
        this.cash_pool_history = cash_pool_history;
    }

    public void setCoin_name(String coin_name) {
        this.coin_name = coin_name;
    }

    public void setCoin_symbol(String coin_symbol) {
        this.coin_symbol = coin_symbol;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLimit_balance(String limit_balance) {
        this.limit_balance = limit_balance;
    }

    public void setMax_balance(String max_balance) {
        this.max_balance = max_balance;
    }

    public void setMax_balance_real(String max_balance_real) {
        this.max_balance_real = max_balance_real;
    }

    public void setMin_access(String min_access) {
        this.min_access = min_access;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOccupy_balance(String occupy_balance) {
        this.occupy_balance = occupy_balance;
    }

    public void setOccupy_balance_real(String occupy_balance_real) {
        this.occupy_balance_real = occupy_balance_real;
    }

    public void setPeriod(Integer period) {
        this.period = period;
    }

    public void setPerson_max_balance_real(String person_max_balance_real) {
        this.person_max_balance_real = person_max_balance_real;
    }

    public void setProduct_desc(String product_desc) {
        this.product_desc = product_desc;
    }

    public void setProduct_type(Integer product_type) {
        this.product_type = product_type;
    }

    public void setProfit(String profit) {
        this.profit = profit;
    }

    public void setProfit_history(String profit_history) {
        this.profit_history = profit_history;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public void setYield_rate(String yield_rate) {
        this.yield_rate = yield_rate;
    }
}
