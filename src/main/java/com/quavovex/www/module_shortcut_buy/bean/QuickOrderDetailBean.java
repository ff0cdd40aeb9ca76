package com.quavovex.www.module_shortcut_buy.bean;

import com.quavovex.www.quavovex_library.model.BaseModelBean;

import java.util.List;

/**
 * Response wrapper for a single quick-buy order's details, read from result.
 */
public class QuickOrderDetailBean extends BaseModelBean {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    /**
     * Full order record; coinAmount, coinPrice and total are strings, so parse them before any
     * arithmetic and expect null when absent.
     */
    public static class ResultBean {

        private int appealMinute;
        private int appealType;
        private int bizUserId;
        private String coinAmount;
        private int coinId;
        private String coinPrice;
        private String coinSymbol;
        private String createTime;
        private String currencySymbol;
        /**
         * isVoiceAlert and showVoiceAlert are returned as raw ints, not mapped to booleans as in
         * the list bean.
         */
        private int isVoiceAlert;
        private int orderBizType;
        private int orderStatus;
        private int orderType;
        private String payCoinTime;
        private String payMoneyTime;
        /**
         * Order-level paymentFlag; each AccountInfoBean carries its own paymentFlag as well, and
         * nothing here ties the two together.
         */
        private int paymentFlag;
        private String paymentRandom;
        private String remark;
        private String serialId;
        private int showVoiceAlert;
        private int timeOutMinute;
        private String total;
        /**
         * userId is a string while bizUserId is an int, so compare them only after conversion.
         */
        private String userId;
        private int userKycLevel;
        private String userRealName;
        /**
         * Held as long, unlike the other minute counts, which are int.
         */
        private long voiceAlertSurplusMinute;
        /**
         * Stays null when the response has no accountInfo; check before iterating.
         */
        private List<AccountInfoBean> accountInfo;

        public List<AccountInfoBean> getAccountInfo() {
            return accountInfo;
        }

        public int getAppealMinute() {
            return appealMinute;
        }

        public int getAppealType() {
            return appealType;
        }

        public int getBizUserId() {
            return bizUserId;
        }

        public String getCoinAmount() {
            return coinAmount;
        }

        public int getCoinId() {
            return coinId;
        }

        public String getCoinPrice() {
            return coinPrice;
        }

        public String getCoinSymbol() {
            return coinSymbol;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getCurrencySymbol() {
            return currencySymbol;
        }

        public int getIsVoiceAlert() {
            return isVoiceAlert;
        }

        public int getOrderBizType() {
            return orderBizType;
        }

        public int getOrderStatus() {
            return orderStatus;
        }

        public int getOrderType() {
            return orderType;
        }

        public String getPayCoinTime() {
            return payCoinTime;
        }

        public String getPayMoneyTime() {
            return payMoneyTime;
        }

        public int getPaymentFlag() {
            return paymentFlag;
        }

        public String getPaymentRandom() {
            return paymentRandom;
        }

        public String getRemark() {
            return remark;
        }

        public String getSerialId() {
            return serialId;
        }

        public int getShowVoiceAlert() {
            return showVoiceAlert;
        }

        public int getTimeOutMinute() {
            return timeOutMinute;
        }

        public String getTotal() {
            return total;
        }

        public String getUserId() {
            return userId;
        }

        public int getUserKycLevel() {
            return userKycLevel;
        }

        public String getUserRealName() {
            return userRealName;
        }

        public long getVoiceAlertSurplusMinute() {
            return voiceAlertSurplusMinute;
        }

        public void setAccountInfo(List<AccountInfoBean> accountInfo) {
            this.accountInfo = accountInfo;
        }

        public void setAppealMinute(int appealMinute) {
            this.appealMinute = appealMinute;
        }

        public void setAppealType(int appealType) {
            this.appealType = appealType;
        }

        public void setBizUserId(int bizUserId) {
            this.bizUserId = bizUserId;
        }

        public void setCoinAmount(String coinAmount) {
            this.coinAmount = coinAmount;
        }

        public void setCoinId(int coinId) {
            this.coinId = coinId;
        }

        public void setCoinPrice(String coinPrice) {
            this.coinPrice = coinPrice;
        }

        public void setCoinSymbol(String coinSymbol) {
            this.coinSymbol = coinSymbol;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setCurrencySymbol(String currencySymbol) {
            this.currencySymbol = currencySymbol;
        }

        public void setIsVoiceAlert(int isVoiceAlert) {
            this.isVoiceAlert = isVoiceAlert;
        }

        public void setOrderBizType(int orderBizType) {
            this.orderBizType = orderBizType;
        }

        public void setOrderStatus(int orderStatus) {
            this.orderStatus = orderStatus;
        }

        public void setOrderType(int orderType) {
            this.orderType = orderType;
        }

        public void setPayCoinTime(String payCoinTime) {
            this.payCoinTime = payCoinTime;
        }

        public void setPayMoneyTime(String payMoneyTime) {
            this.payMoneyTime = payMoneyTime;
        }

        public void setPaymentFlag(int paymentFlag) {
            this.paymentFlag = paymentFlag;
        }

        public void setPaymentRandom(String paymentRandom) {
            this.paymentRandom = paymentRandom;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public void setSerialId(String serialId) {
            this.serialId = serialId;
        }

        public void setShowVoiceAlert(int showVoiceAlert) {
            this.showVoiceAlert = showVoiceAlert;
        }

        public void setTimeOutMinute(int timeOutMinute) {
            this.timeOutMinute = timeOutMinute;
        }

        public void setTotal(String total) {
            this.total = total;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public void setUserKycLevel(int userKycLevel) {
            this.userKycLevel = userKycLevel;
        }

        public void setUserRealName(String userRealName) {
            this.userRealName = userRealName;
        }

        public void setVoiceAlertSurplusMinute(long voiceAlertSurplusMinute) {
            this.voiceAlertSurplusMinute = voiceAlertSurplusMinute;
        }

        /**
         * One payment account shown for the order; branchName and alipayImageUrl may be null for
         * account types that do not use them.
         */
        public static class AccountInfoBean {

            private String account;
            private int id;
            private String name;
            private String realName;
            private int paymentFlag;
            private String branchName;
            private String alipayImageUrl;

            public String getAccount() {
                return account;
            }

            public String getAlipayImageUrl() {
                return alipayImageUrl;
            }

            public String getBranchName() {
                return branchName;
            }

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public int getPaymentFlag() {
                return paymentFlag;
            }

            public String getRealName() {
                return realName;
            }

            public void setAccount(String account) {
                this.account = account;
            }

            public void setAlipayImageUrl(String alipayImageUrl) {
                this.alipayImageUrl = alipayImageUrl;
            }

            public void setBranchName(String branchName) {
                this.branchName = branchName;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setPaymentFlag(int paymentFlag) {
                this.paymentFlag = paymentFlag;
            }

            public void setRealName(String realName) {
                this.realName = realName;
            }
        }
    }
}
