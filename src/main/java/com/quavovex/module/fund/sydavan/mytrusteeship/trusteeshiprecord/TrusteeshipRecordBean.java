package com.quavovex.module.fund.sydavan.mytrusteeship.trusteeshiprecord;

import com.quavovex.www.quavovex_library.model.BaseModelBean;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Paged list of trusteeship records as parsed from JSON; the field names follow the JSON keys.
 */
@Deprecated
public class TrusteeshipRecordBean extends BaseModelBean {

    /**
     * Total number of records across all pages, as distinct from the size of items.
     */
    @SerializedName("count")
    private int count;
    @SerializedName("page")
    private int page;
    @SerializedName("items")
    private List<ItemsBean> items;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public List<ItemsBean> getItems() {
        return items;
    }

    public void setItems(List<ItemsBean> items) {
        this.items = items;
    }

    /**
     * One record. Most numeric values arrive as strings, so callers must parse them before doing
     * arithmetic.
     */
    public static class ItemsBean {

        @SerializedName("active_info")
        private Object activeInfo;
        @SerializedName("active_type")
        private String activeType;
        @SerializedName("balance")
        private String balance;
        @SerializedName("befit_num")
        private String befitNum;
        @SerializedName("clearing_time")
        private String clearingTime;
        @SerializedName("coin_symbol")
        private String coinSymbol;
        /**
         * The key is spelled "commet" in the JSON, and the field mirrors that spelling.
         */
        @SerializedName("commet")
        private Object commet;
        @SerializedName("createdAt")
        private String createdAt;
        @SerializedName("datetime")
        private String datetime;
        @SerializedName("earning_month")
        private String earningMonth;
        @SerializedName("expire_handle")
        private String expireHandle;
        @SerializedName("expire_time")
        private String expireTime;
        @SerializedName("hesi")
        private String hesi;
        @SerializedName("hesi_endtime")
        private String hesiEndtime;
        @SerializedName("hesitation_period")
        private String hesitationPeriod;
        @SerializedName("id")
        private int id;
        @SerializedName("lock_period")
        private String lockPeriod;
        @SerializedName("mode")
        private int mode;
        @SerializedName("period")
        private int period;
        @SerializedName("product_id")
        private int productId;
        @SerializedName("product_name")
        private String productName;
        @SerializedName("profit_handle")
        private String profitHandle;
        /**
         * Relate_id is held as a string here. The adapter compares its string form against "0" to
         * spot auto-renewed records.
         */
        @SerializedName("relate_id")
        private String relateId;
        /**
         * Status is a string in this bean. The adapter's TrusteeshipRecord compares status as an
         * integer, so the two types are not interchangeable.
         */
        @SerializedName("status")
        private String status;
        /**
         * The adapter relies on these type values: 2 means daily interest, 5 means loan interest,
         * and everything else is treated as a fixed-term deposit.
         */
        @SerializedName("type")
        private int type;
        @SerializedName("updatedAt")
        private String updatedAt;
        @SerializedName("user_id")
        private int userId;
        @SerializedName("worth")
        private String worth;

        public Object getActiveInfo() {
            return activeInfo;
        }

        public void setActiveInfo(Object activeInfo) {
            this.activeInfo = activeInfo;
        }

        public String getActiveType() {
            return activeType;
        }

        public void setActiveType(String activeType) {
            this.activeType = activeType;
        }

        public String getBalance() {
            return balance;
        }

        public void setBalance(String balance) {
            this.balance = balance;
        }

        public String getBefitNum() {
            return befitNum;
        }

        public void setBefitNum(String befitNum) {
            this.befitNum = befitNum;
        }

        public String getClearingTime() {
            return clearingTime;
        }

        public void setClearingTime(String clearingTime) {
            this.clearingTime = clearingTime;
        }

        public String getCoinSymbol() {
            return coinSymbol;
        }

        public void setCoinSymbol(String coinSymbol) {
            this.coinSymbol = coinSymbol;
        }

        public Object getCommet() {
            return commet;
        }

        public void setCommet(Object commet) {
            this.commet = commet;
        }

        public String getCreatedAt() {
            return createdAt;
        }

        public void setCreatedAt(String createdAt) {
            this.createdAt = createdAt;
        }

        public String getDatetime() {
            return datetime;
        }

        public void setDatetime(String datetime) {
            this.datetime = datetime;
        }

        public String getEarningMonth() {
            return earningMonth;
        }

        public void setEarningMonth(String earningMonth) {
            this.earningMonth = earningMonth;
        }

        public String getExpireHandle() {
            return expireHandle;
        }

        public void setExpireHandle(String expireHandle) {
            this.expireHandle = expireHandle;
        }

        public String getExpireTime() {
            return expireTime;
        }

        public void setExpireTime(String expireTime) {
            this.expireTime = expireTime;
        }

        public String getHesi() {
            return hesi;
        }

        public void setHesi(String hesi) {
            this.hesi = hesi;
        }

        public String getHesiEndtime() {
            return hesiEndtime;
        }

        public void setHesiEndtime(String hesiEndtime) {
            this.hesiEndtime = hesiEndtime;
        }

        public String getHesitationPeriod() {
            return hesitationPeriod;
        }

        public void setHesitationPeriod(String hesitationPeriod) {
            this.hesitationPeriod = hesitationPeriod;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getLockPeriod() {
            return lockPeriod;
        }

        public void setLockPeriod(String lockPeriod) {
            this.lockPeriod = lockPeriod;
        }

        public int getMode() {
            return mode;
        }

        public void setMode(int mode) {
            this.mode = mode;
        }

        public int getPeriod() {
            return period;
        }

        public void setPeriod(int period) {
            this.period = period;
        }

        public int getProductId() {
            return productId;
        }

        public void setProductId(int productId) {
            this.productId = productId;
        }

        public String getProductName() {
            return productName;
        }

        public void setProductName(String productName) {
            this.productName = productName;
        }

        public String getProfitHandle() {
            return profitHandle;
        }

        public void setProfitHandle(String profitHandle) {
            this.profitHandle = profitHandle;
        }

        public String getRelateId() {
            return relateId;
        }

        public void setRelateId(String relateId) {
            this.relateId = relateId;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getUpdatedAt() {
            return updatedAt;
        }

        public void setUpdatedAt(String updatedAt) {
            this.updatedAt = updatedAt;
        }

        public int getUserId() {
            return userId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public String getWorth() {
            return worth;
        }

        public void setWorth(String worth) {
            this.worth = worth;
        }
    }

    /**
     * @see TrusteeshipRecordBean.ItemsBean#getProductName()
     */
    public static class ItemNameBean {

        /**
         * Only name and lang are read when building a title; text is parsed but not used by the
         * adapter.
         */
        @SerializedName("name")
        private String name;
        @SerializedName("text")
        private String text;
        /**
         * Lang is compared against the app language tag, with "kr" used for Korean, and against
         * "en" as the fallback.
         */
        @SerializedName("lang")
        private String lang;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getLang() {
            return lang;
        }

        public void setLang(String lang) {
            this.lang = lang;
        }
    }
}
