package com.quavovex.module.fund.sydavan.mytrusteeship;

import com.quavovex.module.fund.bean.SydaVanProductCouponUserLogInfo;
import com.quavovex.www.quavovex_library.model.BaseModelBean;
import com.blankj.utilcode.util.RegexUtils;
import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

/**
 * One page of held trusteeship products: count and page come from the server and items holds the
 * entries for that page.
 */
public class UserKeepAssetProductBean extends BaseModelBean {
    /**
     * count : 2
     * items : [{"id":1630,"user_id":1000001,"product_id":1,"mode":0,"type":0,"coin_symbol":"usdt","coin_name":"string","balance":"1000.0","worth":"2","profit_handle":"credit","earning_month":"5.0271","period":5,"befit_num":"1000.0","status":0,"createdAt":"2020-08-17T08:40:11.000Z","updatedAt":"2020-08-17T08:40:11.000Z","product_name":"USDT极星季赏","datetime":"2020/08/17","expire_handle":"recede","expire_time":"2020/09/04","clearing_time":"2020/09/11","commet":"1","lock_period":5,"hesitation_period":4,"hesi_endtime":"2020/08/21","active_type":0,"active_info":"","hesi":"1","relate_id":235},{"id":1604,"user_id":1000001,"product_id":1,"mode":0,"type":0,"coin_symbol":"usdt","coin_name":"USDT","balance":"1000","worth":"0.1043","profit_handle":"principal","earning_month":"2.0104","period":3,"befit_num":"0.1233","status":0,"createdAt":"2020-06-30T12:30:04.000Z","updatedAt":"2020-06-30T12:30:04.000Z","product_name":"新客专享","datetime":"2020/01/08","expire_handle":"recede","expire_time":"2020/06/30","clearing_time":"2020/07/08","commet":"1","lock_period":3,"hesitation_period":4,"hesi_endtime":"2020/06/02","active_type":0,"active_info":"","hesi":"1","relate_id":215}]
     * page : 1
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

    public int getPage() {
        return page;
    }

    public List<ItemsBean> getItems() {
        return items;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setItems(List<ItemsBean> items) {
        this.items = items;
    }

    /**
     * One held product. Amounts are strings, which keeps the server's decimal text exact for
     * display and for BigDecimal math.
     */
    public static class ItemsBean {
        /**
         * id : 1630
         * user_id : 1000001
         * product_id : 1
         * mode : 0
         * type : 0
         * coin_symbol : usdt
         * coin_name : string
         * balance : 1000.0
         * worth : 2
         * profit_handle : credit
         * earning_month : 5.0271
         * period : 5
         * befit_num : 1000.0
         * status : 0
         * createdAt : 2020-08-17T08:40:11.000Z
         * updatedAt : 2020-08-17T08:40:11.000Z
         * product_name : USDT极星季赏
         * datetime : 2020/08/17
         * expire_handle : recede
         * expire_time : 2020/09/04
         * clearing_time : 2020/09/11
         * commet : 1
         * lock_period : 5
         * hesitation_period : 4
         * hesi_endtime : 2020/08/21
         * active_type : 0
         * active_info :
         * hesi : 1
         * relate_id : 235
         * "switch_renew"=1,//开关项目转入
         */

        @SerializedName("id")
        private int id;
        @SerializedName("user_id")
        private int userId;
        /**
         * Public with no SerializedName, so Gson reads the key "switch_renew" by field name; the
         * dialog writes it back after a successful toggle.
         */
        public int switch_renew;
        @SerializedName("product_id")
        private int productId;
        @SerializedName("mode")
        private int mode;
        @SerializedName("type")
        private int type;
        @SerializedName("coin_symbol")
        private String coinSymbol;
        /**
         * No annotation, so Gson maps this field by its own name to the "coin_name" key.
         */
        private String coin_name;
        @SerializedName("balance")
        private String balance;
        @SerializedName("worth")
        private String worth;
        @SerializedName("profit_handle")
        private String profitHandle;
        @SerializedName("earning_month")
        private String earningMonth;
        @SerializedName("period")
        private int period;
        @SerializedName("befit_num")
        private String befitNum;
        @SerializedName("status")
        private int status;
        @SerializedName("createdAt")
        private String createdAt;
        @SerializedName("updatedAt")
        private String updatedAt;
        /**
         * Holds a JSON array of per-language names as text, which the operation dialog parses to
         * pick a title.
         */
        @SerializedName("product_name")
        private String productName;
        @SerializedName("datetime")
        private String datetime;
        @SerializedName("expire_handle")
        private String expireHandle;
        @SerializedName("expire_time")
        private String expireTime;
        @SerializedName("clearing_time")
        private String clearingTime;
        /**
         * Typed as Object because the key's type is not fixed; Gson gives a String, number or map
         * depending on the JSON.
         */
        @SerializedName("commet")
        private Object commet;
        @SerializedName("lock_period")
        private int lockPeriod;
        @SerializedName("hesitation_period")
        private int hesitationPeriod;
        @SerializedName("hesi_endtime")
        private String hesiEndtime;
        @SerializedName("active_type")
        private int activeType;
        @SerializedName("active_info")
        private Object activeInfo;
        @SerializedName("hesi")
        private String hesi;
        @SerializedName("relate_id")
        private int relateId;

        /**
         * Not annotated, so Gson fills them only if keys with these exact names are present;
         * otherwise they stay null until set in code.
         */
        public SydaVanProductCouponUserLogInfo couponUserLogInfo;
        public String profit;

        public int getId() {
            return id;
        }

        public int getUserId() {
            return userId;
        }

        public int getProductId() {
            return productId;
        }

        public int getMode() {
            return mode;
        }

        public int getType() {
            return type;
        }

        public String getCoinSymbol() {
            return coinSymbol;
        }

        public String getCoin_name() {
            return coin_name;
        }

        public String getBalance() {
            return balance;
        }

        public String getWorth() {
            return worth;
        }

        public String getProfitHandle() {
            return profitHandle;
        }

        /**
         * 累计收益 = earning_month + 优惠券 discount_limit，保留一位小数
         */
        public String getTotalEarning() {
            // Without a coupon the raw text is returned unchanged, with no rounding, so the result
            // can have more than one decimal.
            if (couponUserLogInfo == null) {
                return earningMonth;
            }
            // Only digits, dots and underscores pass; a sign or exponent makes the text go back
            // unchanged. A string of those characters that is not a valid number still makes the
            // BigDecimal constructor throw.
            if (!RegexUtils.isMatch("[0-9_.]+", earningMonth)) {
                //收益不是数字时原样返回
                return earningMonth;
            }
            BigDecimal earningBg = new BigDecimal(earningMonth);
            // The coupon's discount_limit must parse as a decimal, or this throws
            // NumberFormatException.
            BigDecimal discountBg = new BigDecimal(couponUserLogInfo.getDiscount_limit());
            // HALF_DOWN rounds an exact tie downward: 5.0271 plus 0.02 gives 5.0471, which becomes
            // "5.0"; 5.25 becomes "5.2" and 5.26 becomes "5.3".
            return earningBg.add(discountBg).setScale(1, RoundingMode.HALF_DOWN).toPlainString();


        }

        public String getEarningMonth() {
            return earningMonth;
        }

        public int getPeriod() {
            return period;
        }

        public String getBefitNum() {
            return befitNum;
        }

        public int getStatus() {
            return status;
        }

        public String getCreatedAt() {
            return createdAt;
        }

        public String getUpdatedAt() {
            return updatedAt;
        }

        public String getProductName() {
            return productName;
        }

        public String getDatetime() {
            return datetime;
        }

        public String getExpireHandle() {
            return expireHandle;
        }

        public String getExpireTime() {
            return expireTime;
        }

        public String getClearingTime() {
            return clearingTime;
        }

        public Object getCommet() {
            return commet;
        }

        public int getLockPeriod() {
            return lockPeriod;
        }

        public int getHesitationPeriod() {
            return hesitationPeriod;
        }

        public String getHesiEndtime() {
            return hesiEndtime;
        }

        public int getActiveType() {
            return activeType;
        }

        public Object getActiveInfo() {
            return activeInfo;
        }

        public String getHesi() {
            return hesi;
        }

        public int getRelateId() {
            return relateId;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public void setProductId(int productId) {
            this.productId = productId;
        }

        public void setMode(int mode) {
            this.mode = mode;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setCoinSymbol(String coinSymbol) {
            this.coinSymbol = coinSymbol;
        }

        public void setCoin_name(String coin_name) {
            this.coin_name = coin_name;
        }

        public void setBalance(String balance) {
            this.balance = balance;
        }

        public void setWorth(String worth) {
            this.worth = worth;
        }

        public void setProfitHandle(String profitHandle) {
            this.profitHandle = profitHandle;
        }

        public void setEarningMonth(String earningMonth) {
            this.earningMonth = earningMonth;
        }

        public void setPeriod(int period) {
            this.period = period;
        }

        public void setBefitNum(String befitNum) {
            this.befitNum = befitNum;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setCreatedAt(String createdAt) {
            this.createdAt = createdAt;
        }

        public void setUpdatedAt(String updatedAt) {
            this.updatedAt = updatedAt;
        }

        public void setProductName(String productName) {
            this.productName = productName;
        }

        public void setDatetime(String datetime) {
            this.datetime = datetime;
        }

        public void setExpireHandle(String expireHandle) {
            this.expireHandle = expireHandle;
        }

        public void setExpireTime(String expireTime) {
            this.expireTime = expireTime;
        }

        public void setClearingTime(String clearingTime) {
            this.clearingTime = clearingTime;
        }

        public void setCommet(Object commet) {
            this.commet = commet;
        }

        public void setLockPeriod(int lockPeriod) {
            this.lockPeriod = lockPeriod;
        }

        public void setHesitationPeriod(int hesitationPeriod) {
            this.hesitationPeriod = hesitationPeriod;
        }

        public void setHesiEndtime(String hesiEndtime) {
            this.hesiEndtime = hesiEndtime;
        }

        public void setActiveType(int activeType) {
            this.activeType = activeType;
        }

        public void setActiveInfo(Object activeInfo) {
            this.activeInfo = activeInfo;
        }

        public void setHesi(String hesi) {
            this.hesi = hesi;
        }

        public void setRelateId(int relateId) {
            this.relateId = relateId;
        }
    }
}
