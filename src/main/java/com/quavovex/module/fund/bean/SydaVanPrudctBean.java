package com.quavovex.module.fund.bean;

import android.text.TextUtils;

import com.quavovex.www.quavovex_library.utils.LanguageUtils;
import com.frank.www.base_library.utils.CollectionUtils;
import com.frank.www.base_library.utils.GsonUtils;
import com.google.gson.reflect.TypeToken;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * describe : 资管，合约产品信息
 */

public class SydaVanPrudctBean {

    /**
     * id is an int, so the product-specific switches below compare it directly; a record without
     * an id leaves it at 0 and falls through to the server values.
     */
    private int id;
    private String coin_type;
    private String product_type;
    private String product_name;
    /**
     * product_tag is read as a set of digit characters by isProtect, isLowRisk and isRisk, so a
     * single tag string can switch on several of those flags at once.
     */
    private String product_tag;
    private String product_introduction;
    private String earning_month;
    private String lock_period;
    private String sharpe_ratio;
    private String manage_fee;
    private String sold_amount;
    private String left_amount;
    private String max_total;
    private String min_total;
    private String min_amount;
    /**
     * The int fields in this block default to 0 when the field is absent, so an absent value
     * cannot be told apart from an explicit 0.
     */
    private int min_increase;
    private String start_time;
    private String shelves_time;
    private String liquidation;
    private int trigger;
    private int profit_handle;
    private int expire_handle;
    private String follow_ratio;
    private String earning_compute;
    private String earning_compute_period;
    private String hesitation_period;
    private String retracement;
    private String strategy;
    private int status;
    private TradeRuleBean trade_rule;
    private String ware_ratio;
    private Object time_unlock;
    private int delete_flag;
    /**
     * Checked against isActive, which accepts only 0 through 5.
     */
    private int active_status;
    private int mode;
    private String series;
    private Object active_info;
    private Object buy_rule;
    private int complete;
    /**
     * Nested coupon record; it stays null when the response carries none, so callers must check it
     * before use.
     */
    private SydaVanProductCouponUserLogInfo couponUserLogInfo;
    private Object start_time_public;
    private Object end_time_public;
    private Object start_time_core;
    private Object end_time_core;
    private Object start_time_lock;
    private Object end_time_lock;
    private String createdAt;
    private String updatedAt;
    private String kama;
    private Object commet;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCoin_type() {
        return coin_type;
    }

    public void setCoin_type(String coin_type) {
        this.coin_type = coin_type;
    }

    public String getProduct_type() {
        return product_type;
    }

    public void setProduct_type(String product_type) {
        this.product_type = product_type;
    }

    public String getProduct_name() {
        // A null or empty product_name returns "" rather than null, so callers can display the
        // result directly.
        if (TextUtils.isEmpty(product_name)) {
            return "";
        }
        // product_name is a JSON array of {lang, name} objects and is parsed again on every call,
        // so callers should keep the result instead of calling this repeatedly. Malformed JSON is
        // not caught here.
        List<ProductNameBean> nameBeans = GsonUtils.getGson().fromJson(product_name,
                new TypeToken<List<ProductNameBean>>() {
                }.getType());
        if (!CollectionUtils.isEmpty(nameBeans)) {
            // Looks up the current app language tag first. If that key is absent the English entry
            // is used, and the result can still be null when there is no "en" entry either.
            String lang = LanguageUtils.getLanguageForTag();
            Map<String, String> languageMap = getLanguageMap(nameBeans);
            String content = languageMap.get(lang);
            if (content == null) {
                return languageMap.get("en");
            }
            return content;
        }
        return "";
    }

    public Map<String, String> getLanguageMap(List<ProductNameBean> bodyList) {
        if (bodyList != null && !bodyList.isEmpty()) {
            // When two entries share a lang, put() keeps the one that comes later in the list.
            Map<String, String> result = new HashMap();

            for (ProductNameBean bean : bodyList) {
                result.put(bean.lang, bean.name);
            }
            return result;
        } else {
            // The empty map returned here cannot be modified, so callers must not add entries to
            // it.
            return Collections.emptyMap();
        }
    }

    public void setProduct_name(String product_name) {
        this.product_name = product_name;
    }

    public String getProduct_tag() {
        return product_tag;
    }

    public void setProduct_tag(String product_tag) {
        this.product_tag = product_tag;
    }

    public String getProduct_introduction() {
        return product_introduction;
    }

    public void setProduct_introduction(String product_introduction) {
        this.product_introduction = product_introduction;
    }

    public String getEarning_month() {
        // For ids 159, 160 and 161 this returns a fixed rate and ignores the server value; any
        // other id returns the stored earning_month unchanged.
        switch (id) {
            case 159:
                return "8.5%";
            case 160:
                return "8%";
            case 161:
                return "8.5%";
        }
        return earning_month;
    }

    public String getExtraRate() {
        // Extra rate shown only for the same three ids as getEarning_month. For example, id 160
        // gives "8%" there and "+1.5%" here. Every other id returns "". Change these values
        // together with getEarning_month.
        switch (id) {
            case 159:
                return "+2%";
            case 160:
                return "+1.5%";
            case 161:
                return "+2%";
        }
        return "";
    }

    public void setEarning_month(String earning_month) {
        this.earning_month = earning_month;
    }

    public String getLock_period() {
        return lock_period;
    }

    public void setLock_period(String lock_period) {
        this.lock_period = lock_period;
    }

    public String getSharpe_ratio() {
        return sharpe_ratio;
    }

    public void setSharpe_ratio(String sharpe_ratio) {
        this.sharpe_ratio = sharpe_ratio;
    }

    public String getManage_fee() {
        return manage_fee;
    }

    public void setManage_fee(String manage_fee) {
        this.manage_fee = manage_fee;
    }

    public String getSold_amount() {
        return sold_amount;
    }

    public void setSold_amount(String sold_amount) {
        this.sold_amount = sold_amount;
    }

    public String getLeft_amount() {
        return left_amount;
    }

    public void setLeft_amount(String left_amount) {
        this.left_amount = left_amount;
    }

    public String getMax_total() {
        return max_total;
    }

    public void setMax_total(String max_total) {
        this.max_total = max_total;
    }

    public String getMin_total() {
        return min_total;
    }

    public void setMin_total(String min_total) {
        this.min_total = min_total;
    }

    public String getMin_amount() {
        return min_amount;
    }

    public void setMin_amount(String min_amount) {
        this.min_amount = min_amount;
    }

    public int getMin_increase() {
        return min_increase;
    }

    public void setMin_increase(int min_increase) {
        this.min_increase = min_increase;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getShelves_time() {
        return shelves_time;
    }

    public void setShelves_time(String shelves_time) {
        this.shelves_time = shelves_time;
    }

    public String getLiquidation() {
        return liquidation;
    }

    public void setLiquidation(String liquidation) {
        this.liquidation = liquidation;
    }

    public int getTrigger() {
        return trigger;
    }

    public void setTrigger(int trigger) {
        this.trigger = trigger;
    }

    public int getProfit_handle() {
        return profit_handle;
    }

    public void setProfit_handle(int profit_handle) {
        this.profit_handle = profit_handle;
    }

    public int getExpire_handle() {
        return expire_handle;
    }

    public void setExpire_handle(int expire_handle) {
        this.expire_handle = expire_handle;
    }

    public String getFollow_ratio() {
        return follow_ratio;
    }

    public void setFollow_ratio(String follow_ratio) {
        this.follow_ratio = follow_ratio;
    }

    public String getEarning_compute() {
        return earning_compute;
    }

    public void setEarning_compute(String earning_compute) {
        this.earning_compute = earning_compute;
    }

    public String getEarning_compute_period() {
        return earning_compute_period;
    }

    public void setEarning_compute_period(String earning_compute_period) {
        this.earning_compute_period = earning_compute_period;
    }

    public String getHesitation_period() {
        return hesitation_period;
    }

    public void setHesitation_period(String hesitation_period) {
        this.hesitation_period = hesitation_period;
    }

    public String getRetracement() {
        return retracement;
    }

    public void setRetracement(String retracement) {
        this.retracement = retracement;
    }

    public String getStrategy() {
        return strategy;
    }

    public void setStrategy(String strategy) {
        this.strategy = strategy;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public TradeRuleBean getTrade_rule() {
        return trade_rule;
    }

    public void setTrade_rule(TradeRuleBean trade_rule) {
        this.trade_rule = trade_rule;
    }

    public String getWare_ratio() {
        return ware_ratio;
    }

    public void setWare_ratio(String ware_ratio) {
        this.ware_ratio = ware_ratio;
    }

    public Object getTime_unlock() {
        return time_unlock;
    }

    public void setTime_unlock(Object time_unlock) {
        this.time_unlock = time_unlock;
    }

    public int getDelete_flag() {
        return delete_flag;
    }

    public void setDelete_flag(int delete_flag) {
        this.delete_flag = delete_flag;
    }

    public int getActive_status() {
        return active_status;
    }

    public void setActive_status(int active_status) {
        this.active_status = active_status;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public String getSeries() {
        return series;
    }

    public void setSeries(String series) {
        this.series = series;
    }

    public Object getActive_info() {
        return active_info;
    }

    public void setActive_info(Object active_info) {
        this.active_info = active_info;
    }

    public Object getBuy_rule() {
        return buy_rule;
    }

    public void setBuy_rule(Object buy_rule) {
        this.buy_rule = buy_rule;
    }

    public int getComplete() {
        return complete;
    }

    public void setComplete(int complete) {
        this.complete = complete;
    }

    public SydaVanProductCouponUserLogInfo getCouponUserLogInfo() {
        return couponUserLogInfo;
    }

    public void setCouponUserLogInfo(SydaVanProductCouponUserLogInfo couponUserLogInfo) {
        this.couponUserLogInfo = couponUserLogInfo;
    }

    public Object getStart_time_public() {
        return start_time_public;
    }

    public void setStart_time_public(Object start_time_public) {
        this.start_time_public = start_time_public;
    }

    public Object getEnd_time_public() {
        return end_time_public;
    }

    public void setEnd_time_public(Object end_time_public) {
        this.end_time_public = end_time_public;
    }

    public Object getStart_time_core() {
        return start_time_core;
    }

    public void setStart_time_core(Object start_time_core) {
        this.start_time_core = start_time_core;
    }

    public Object getEnd_time_core() {
        return end_time_core;
    }

    public void setEnd_time_core(Object end_time_core) {
        this.end_time_core = end_time_core;
    }

    public Object getStart_time_lock() {
        return start_time_lock;
    }

    public void setStart_time_lock(Object start_time_lock) {
        this.start_time_lock = start_time_lock;
    }

    public Object getEnd_time_lock() {
        return end_time_lock;
    }

    public void setEnd_time_lock(Object end_time_lock) {
        this.end_time_lock = end_time_lock;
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

    public Object getCommet() {
        return commet;
    }

    public void setCommet(Object commet) {
        this.commet = commet;
    }

    public static class TradeRuleBean {

        private String profit_time;
        private String begin_time;
        private String expire_time;

        public String getProfit_time() {
            return profit_time;
        }

        public void setProfit_time(String profit_time) {
            this.profit_time = profit_time;
        }

        public String getBegin_time() {
            return begin_time;
        }

        public void setBegin_time(String begin_time) {
            this.begin_time = begin_time;
        }

        public String getExpire_time() {
            return expire_time;
        }

        public void setExpire_time(String expire_time) {
            this.expire_time = expire_time;
        }
    }

    public static class ProductNameBean {

        private String lang;
        private String name;

        public String getLang() {
            return lang;
        }

        public void setLang(String lang) {
            this.lang = lang;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    /**
     * Each of the three tag checks uses contains() on the raw string. For example, a tag of "12"
     * makes both isProtect and isLowRisk true, and a multi-digit code such as "21" would also
     * match "2" and "1".
     */
    public boolean isProtect() {
        if (TextUtils.isEmpty(product_tag)) {
            return false;
        }
        return product_tag.contains("2");
    }

    public boolean isLowRisk() {
        if (TextUtils.isEmpty(product_tag)) {
            return false;
        }
        return product_tag.contains("1");
    }

    public boolean isRisk() {
        if (TextUtils.isEmpty(product_tag)) {
            return false;
        }
        return product_tag.contains("3");
    }

    public String getKama() {
        return kama;
    }

    public void setKama(String kama) {
        this.kama = kama;
    }

    /**
     * Static so it can be checked on a bare status value; it returns true for 0 through 5
     * inclusive and false for anything else, negatives included.
     */
    public static boolean isActive(int active_status) {
        return active_status == 0 || active_status == 1 || active_status == 2 || active_status == 3 || active_status == 4 || active_status == 5;
    }
}
