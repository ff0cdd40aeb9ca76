package com.quavovex.www.module_shortcut_buy.bean;

import com.quavovex.www.quavovex_library.model.BaseModelBean;

import java.util.List;

/**
 * Response wrapper for the quick-buy order list; the payload sits under result, inherited status
 * fields come from BaseModelBean.
 */
public class OrderListBean extends BaseModelBean {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    /**
     * One page of orders: count, handing and page are plain ints, so a missing field reads as 0,
     * while items stays null rather than empty.
     */
    public static class ResultBean {

        private int count;
        private int handing;
        private int page;
        private List<ItemsBean> items;

        public int getCount() {
            return count;
        }

        public int getHanding() {
            return handing;
        }

        public List<ItemsBean> getItems() {
            return items;
        }

        public int getPage() {
            return page;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public void setHanding(int handing) {
            this.handing = handing;
        }

        public void setItems(List<ItemsBean> items) {
            this.items = items;
        }

        public void setPage(int page) {
            this.page = page;
        }

        /**
         * One order row; amounts and prices are doubles here, unlike the detail bean, which keeps
         * them as strings.
         */
        public static class ItemsBean {

            private int allowChat;
            private int appealMinute;
            private String chatRoomKey;
            private double coinAmount;
            private int coinId;
            private double coinPrice;
            private String coinSymbol;
            private String createTime;
            private String currencySymbol;
            private int orderBizType;
            private int orderStatus;
            private int orderType;
            private int otherIsOnline;
            /**
             * Declared as Object so whatever JSON shape arrives is kept as is; callers must check
             * its type before use.
             */
            private Object payMoneyTime;
            private String serialId;
            private int timeOutMinute;
            private String total;
            /**
             * Public and not part of the other accessors; it is client-side state set per row, and
             * the constructor starts it false.
             */
            public boolean hasUnReadMessage;
            /**
             * Local display flag with no server counterpart in the other fields; only setHindeLine
             * changes it.
             */
            private boolean isHindeLine;

            public ItemsBean(){
                hasUnReadMessage = false;
            }

            /**
             * Exposes the int flag as a boolean: only exactly 1 counts as true, so 0, 2 or a
             * missing field all give false. There is no setter, so it is fixed after parsing.
             */
            public boolean getAllowChat() {
                return allowChat == 1;
            }

            public int getAppealMinute() {
                return appealMinute;
            }

            public String getChatRoomKey() {
                return chatRoomKey;
            }

            public double getCoinAmount() {
                return coinAmount;
            }

            public int getCoinId() {
                return coinId;
            }

            public double getCoinPrice() {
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

            public int getOrderBizType() {
                return orderBizType;
            }

            public int getOrderStatus() {
                return orderStatus;
            }

            public int getOrderType() {
                return orderType;
            }

            /**
             * Same rule as getAllowChat: true only when the stored value is 1, and it has no
             * setter.
             */
            public boolean getOtherIsOnline() {
                return otherIsOnline == 1;
            }

            public Object getPayMoneyTime() {
                return payMoneyTime;
            }

            public String getSerialId() {
                return serialId;
            }

            public int getTimeOutMinute() {
                return timeOutMinute;
            }

            public String getTotal() {
                return total;
            }

            public boolean isHindeLine() {
                return isHindeLine;
            }

            public void setAppealMinute(int appealMinute) {
                this.appealMinute = appealMinute;
            }

            public void setCoinAmount(double coinAmount) {
                this.coinAmount = coinAmount;
            }

            public void setCoinId(int coinId) {
                this.coinId = coinId;
            }

            public void setCoinPrice(double coinPrice) {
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

            public void setHindeLine(boolean hindeLine) {
                isHindeLine = hindeLine;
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

            public void setPayMoneyTime(Object payMoneyTime) {
                this.payMoneyTime = payMoneyTime;
            }

            public void setSerialId(String serialId) {
                this.serialId = serialId;
            }

            public void setTimeOutMinute(int timeOutMinute) {
                this.timeOutMinute = timeOutMinute;
            }

            public void setTotal(String total) {
                this.total = total;
            }
        }
    }
}
