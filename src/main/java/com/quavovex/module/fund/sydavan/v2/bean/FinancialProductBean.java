package com.quavovex.module.fund.sydavan.v2.bean;

import com.quavovex.www.quavovex_library.model.WebUrlComBean;
import com.quavovex.www.quavovex_library.utils.WebUrlBeanParseUtils;

import java.util.List;

/**
 * Summary of the user's locked products. Amounts are strings, so arithmetic needs explicit
 * parsing, and any map or list field stays null when absent.
 */
public class FinancialProductBean {
    private AvailableBalanceMap available_balance_map;
    private String last_profit;
    /**
     * Boxed Long, so it is null when absent and unboxing then throws.
     */
    private Long last_profit_date;
    private FinancialProductAssetsBean last_profit_map;
    private List<FinancialProductItemBean> lockList;
    private String total;
    private FinancialProductAssetsBean total_map;
    private String total_profit;
    private FinancialProductAssetsBean total_profit_map;
    private String unrealize_profit;

    public AvailableBalanceMap getAvailable_balance_map() {
        return available_balance_map;
    }

    public String getLast_profit() {
        return last_profit;
    }

    public Long getLast_profit_date() {
        return last_profit_date;
    }

    public FinancialProductAssetsBean getLast_profit_map() {
        return last_profit_map;
    }

    /**
     * Returns the stored list itself, not a copy; it may be null.
     */
    public List<FinancialProductItemBean> getLockList() {
        return lockList;
    }

    public String getTotal() {
        return total;
    }

    public FinancialProductAssetsBean getTotal_map() {
        return total_map;
    }

    public String getTotal_profit() {
        return total_profit;
    }

    public FinancialProductAssetsBean getTotal_profit_map() {
        return total_profit_map;
    }

    public String getUnrealize_profit() {
        return unrealize_profit;
    }

    public void setAvailable_balance_map(AvailableBalanceMap available_balance_map) {
        this.available_balance_map = available_balance_map;
    }

    public void setLast_profit(String last_profit) {
        this.last_profit = last_profit;
    }

    public void setLast_profit_date(Long last_profit_date) {
        this.last_profit_date = last_profit_date;
    }

    public void setLast_profit_map(FinancialProductAssetsBean last_profit_map) {
        this.last_profit_map = last_profit_map;
    }

    public void setLockList(List<FinancialProductItemBean> lockList) {
        this.lockList = lockList;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public void setTotal_map(FinancialProductAssetsBean total_map) {
        this.total_map = total_map;
    }

    public void setTotal_profit(String total_profit) {
        this.total_profit = total_profit;
    }

    public void setTotal_profit_map(FinancialProductAssetsBean total_profit_map) {
        this.total_profit_map = total_profit_map;
    }

    public void setUnrealize_profit(String unrealize_profit) {
        this.unrealize_profit = unrealize_profit;
    }

    /**
     * Per-coin balances in fixed fields. BTC and USDT are Double while the others are Integer, so
     * a fractional value for an Integer field cannot be held there. The lowercase-first field
     * names against uppercase accessors mean field-based and accessor-based mapping see different
     * keys.
     */
    public static class AvailableBalanceMap {
        private Integer bCH;
        private Integer bIX;
        private Double bTC;
        private Integer dIA;
        private Integer eTH;
        private Integer lTC;
        private Double uSDT;

        public Integer getBCH() {
            return bCH;
        }

        public Integer getBIX() {
            return bIX;
        }

        public Double getBTC() {
            return bTC;
        }

        public Integer getDIA() {
            return dIA;
        }

        public Integer getETH() {
            return eTH;
        }

        public Integer getLTC() {
            return lTC;
        }

        public Double getUSDT() {
            return uSDT;
        }

        public void setBCH(Integer bCH) {
            this.bCH = bCH;
        }

        public void setBIX(Integer bIX) {
            this.bIX = bIX;
        }

        public void setBTC(Double bTC) {
            this.bTC = bTC;
        }

        public void setDIA(Integer dIA) {
            this.dIA = dIA;
        }

        public void setETH(Integer eTH) {
            this.eTH = eTH;
        }

        public void setLTC(Integer lTC) {
            this.lTC = lTC;
        }

        public void setUSDT(Double uSDT) {
            this.uSDT = uSDT;
        }
    }

    /**
     * The same amount expressed in btc, cny and usd, each kept as an unparsed string.
     */
    public static class FinancialProductAssetsBean {
        private String btc;
        private String cny;

        private String usd;

        public String getBtc() {
            return btc;
        }

        public String getCny() {
            return cny;
        }

        public String getUsd() {
            return usd;
        }

        public void setBtc(String btc) {
            this.btc = btc;
        }

        public void setCny(String cny) {
            this.cny = cny;
        }

        public void setUsd(String usd) {
            this.usd = usd;
        }
    }

    /**
     * One locked product. is_active is a primitive int, so an absent value reads as 0 and cannot
     * be told apart from an explicit 0.
     */
    public static class FinancialProductItemBean {

        private String coin_name;
        private String coin_symbol;
        private String expire_profit_date;
        private String history_profit;
        private int is_active;
        private String lock_balance;
        private String product_id;
        private String product_name;
        private String profit;
        private String vaild_profit_date;
        private String year_yield_rate;
        private String yield_rate;

        public String getCoin_name() {
            return coin_name;
        }

        public String getCoin_symbol() {
            return coin_symbol;
        }

        public String getExpire_profit_date() {
            return expire_profit_date;
        }

        public String getHistory_profit() {
            return history_profit;
        }

        public int getIs_active() {
            return is_active;
        }

        public String getLock_balance() {
            return lock_balance;
        }

        public String getProduct_id() {
            return product_id;
        }

        public String getProduct_name() {
            // product_name is parsed on every call. When parsing gives null the raw name is
            // returned, so the result is null only if the stored name is null; the other getters
            // in ProductCurrentDetailBean fall back to "" instead.
            WebUrlComBean webUrlBean = WebUrlBeanParseUtils.parseWebUrlCommBean(product_name);
            return webUrlBean == null ? product_name : webUrlBean.getText();
        }

        public String getProfit() {
            return profit;
        }

        /**
         * The field name spelling "vaild" is part of the accessor name; changing it changes the
         * property name used by mapping.
         */
        public String getVaild_profit_date() {
            return vaild_profit_date;
        }

        public String getYear_yield_rate() {
            return year_yield_rate;
        }

        public String getYield_rate() {
            return yield_rate;
        }

        public void setCoin_name(String coin_name) {
            this.coin_name = coin_name;
        }

        public void setCoin_symbol(String coin_symbol) {
            this.coin_symbol = coin_symbol;
        }

        public void setExpire_profit_date(String expire_profit_date) {
            this.expire_profit_date = expire_profit_date;
        }

        public void setHistory_profit(String history_profit) {
            this.history_profit = history_profit;
        }

        public void setIs_active(int is_active) {
            this.is_active = is_active;
        }

        public void setLock_balance(String lock_balance) {
            this.lock_balance = lock_balance;
        }

        public void setProduct_id(String product_id) {
            this.product_id = product_id;
        }

        public void setProduct_name(String product_name) {
            this.product_name = product_name;
        }

        public void setProfit(String profit) {
            this.profit = profit;
        }

        public void setVaild_profit_date(String vaild_profit_date) {
            this.vaild_profit_date = vaild_profit_date;
        }

        public void setYear_yield_rate(String year_yield_rate) {
            this.year_yield_rate = year_yield_rate;
        }

        public void setYield_rate(String yield_rate) {
            this.yield_rate = yield_rate;
        }
    }
}
