package com.quavovex.module.trade.bean;

import com.quavovex.www.quavovex_library.model.BaseModelBean;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GridOrderDetailBean extends BaseModelBean {

    @SerializedName("result")
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    /**
     * One page of detail items. count and page are copied from the response; nothing here checks
     * that items.size() matches count.
     */
    public static class ResultBean {

        @SerializedName("count")
        private int count;
        @SerializedName("page")
        private int page;
        /**
         * Stays null when the response has no "items" key, so callers must null-check before
         * iterating.
         */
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
         * One order row. Some numeric fields arrive as String (price, amount, deal_amount) and
         * others as double (money, fee, deal_price). Changing a field's type changes how Gson
         * parses it, and a string value that is not a number fails parsing for the double fields.
         */
        public static class ItemsBean {

            @SerializedName("id")
            private String id;
            @SerializedName("pair")
            private String pair;
            @SerializedName("coin_id")
            private String coinId;
            @SerializedName("currency_id")
            private String currencyId;
            @SerializedName("coin_symbol")
            private String coinSymbol;
            @SerializedName("currency_symbol")
            private String currencySymbol;
            @SerializedName("order_side")
            private String orderSide;
            @SerializedName("order_type")
            private String orderType;
            /**
             * Kept as String so the server's decimal text reaches the UI without double rounding.
             */
            @SerializedName("price")
            private String price;
            @SerializedName("amount")
            private String amount;
            /**
             * A double, unlike price and amount; a JSON string that Gson cannot coerce to a number
             * makes the whole parse fail.
             */
            @SerializedName("money")
            private double money;

            @SerializedName("order_from")
            private String orderFrom;
            /**
             * Left at 0 when the key is missing, so a missing status cannot be told apart from
             * status 0.
             */
            @SerializedName("status")
            private int status;
            @SerializedName("fee")
            private double fee;
            @SerializedName("pay_bix")
            private double payBix;
            /**
             * The JSON keys createdAt and updatedAt are camelCase, unlike the snake_case keys
             * around them; the annotation must match the server's spelling exactly.
             */
            @SerializedName("createdAt")
            private String createdAt;
            @SerializedName("updatedAt")
            private String updatedAt;
            @SerializedName("user_id")
            private String userId;
            @SerializedName("deal_price")
            private double dealPrice;
            /**
             * A String while deal_price and deal_money are doubles; keep these types in step with
             * the server payload.
             */
            @SerializedName("deal_amount")
            private String dealAmount;
            @SerializedName("deal_count")
            private int dealCount;
            @SerializedName("deal_money")
            private double dealMoney;
            @SerializedName("account_type")
            private String accountType;
            /**
             * Defaults to 0.0 when absent, the same as an explicit zero rate.
             */
            @SerializedName("fee_rate")
            private double feeRate;

            public double getDealPrice() {
                return dealPrice;
            }

            public String getDealAmount() {
                return dealAmount;
            }

            public int getDealCount() {
                return dealCount;
            }

            public double getDealMoney() {
                return dealMoney;
            }

            public String getAccountType() {
                return accountType;
            }

            public double getFeeRate() {
                return feeRate;
            }

            public void setDealPrice(double dealPrice) {
                this.dealPrice = dealPrice;
            }

            public void setDealAmount(String dealAmount) {
                this.dealAmount = dealAmount;
            }

            public void setDealCount(int dealCount) {
                this.dealCount = dealCount;
            }

            public void setDealMoney(double dealMoney) {
                this.dealMoney = dealMoney;
            }

            public void setAccountType(String accountType) {
                this.accountType = accountType;
            }

            public void setFeeRate(double feeRate) {
                this.feeRate = feeRate;
            }

            public String getId() {
                return id;
            }

            public String getPair() {
                return pair;
            }

            public String getCoinId() {
                return coinId;
            }

            public String getCurrencyId() {
                return currencyId;
            }

            public String getCoinSymbol() {
                return coinSymbol;
            }

            public String getCurrencySymbol() {
                return currencySymbol;
            }

            public String getOrderSide() {
                return orderSide;
            }

            public String getOrderType() {
                return orderType;
            }

            public String getPrice() {
                return price;
            }

            public String getAmount() {
                return amount;
            }

            public double getMoney() {
                return money;
            }


            public String getOrderFrom() {
                return orderFrom;
            }

            public int getStatus() {
                return status;
            }

            public double getFee() {
                return fee;
            }

            public double getPayBix() {
                return payBix;
            }

            public String getCreatedAt() {
                return createdAt;
            }

            public String getUpdatedAt() {
                return updatedAt;
            }

            public String getUserId() {
                return userId;
            }


            public void setId(String id) {
                this.id = id;
            }

            public void setPair(String pair) {
                this.pair = pair;
            }

            public void setCoinId(String coinId) {
                this.coinId = coinId;
            }

            public void setCurrencyId(String currencyId) {
                this.currencyId = currencyId;
            }

            public void setCoinSymbol(String coinSymbol) {
                this.coinSymbol = coinSymbol;
            }

            public void setCurrencySymbol(String currencySymbol) {
                this.currencySymbol = currencySymbol;
            }

            public void setOrderSide(String orderSide) {
                this.orderSide = orderSide;
            }

            public void setOrderType(String orderType) {
                this.orderType = orderType;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public void setAmount(String amount) {
                this.amount = amount;
            }

            public void setMoney(double money) {
                this.money = money;
            }

            public void setOrderFrom(String orderFrom) {
                this.orderFrom = orderFrom;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public void setFee(double fee) {
                this.fee = fee;
            }

            public void setPayBix(double payBix) {
                this.payBix = payBix;
            }

            public void setCreatedAt(String createdAt) {
                this.createdAt = createdAt;
            }

            public void setUpdatedAt(String updatedAt) {
                this.updatedAt = updatedAt;
            }

            public void setUserId(String userId) {
                this.userId = userId;
            }
        }
    }
}
