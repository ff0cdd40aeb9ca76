package com.quavovex.www.module_shortcut_buy.ui.quicktrade;

import com.quavovex.www.quavovex_library.model.BaseModelBean;

import java.util.List;

/**
 * Response of quick/order/trade: the order created by a quick buy or sell.
 */
public class QuickOrderBean extends BaseModelBean {

    public List<ResultBean> result;

    public static class ResultBean {
        public long timestamp;
        public OrderBean result;

        public static class OrderBean {
            public int coinId;
            public String coinSymbol;
            public String currencySymbol;
            public int orderBizType;
            /**
             * Typed as Object because the shape of these values is not fixed here, so Gson keeps
             * whatever the JSON holds.
             */
            public Object remark;
            public String userRealName;
            public int orderType;
            public long userId;
            public int timeOutMinute;
            /**
             * Kept private and raw; callers read it as a boolean through getAllowChat.
             */
            private int allowChat;
            public double coinAmount;
            public int paymentFlag;
            public List<AccountInfoBean> accountInfo;
            public double coinPrice;
            public String createTime;
            public Object refundRemark;
            public String paymentRandom;
            public Object bizPhone;
            public int voiceAlertSurplusMinute;
            public int appealMinute;
            public int isVoiceAlert;
            public int total;
            public String serialId;
            public Object orderFrom;
            public int userKycLevel;
            public Object payCoinTime;
            public int voiceAlertMinute;
            public int orderStatus;
            public Object payMoneyTime;
            public int appealType;
            public int showVoiceAlert;
            public int bizUserId;
            public String chatRoomKey;

            /**
             * Only the value 1 allows chat; 0 and any other value read as false.
             */
            public boolean getAllowChat() {
                return allowChat == 1;
            }

            public static class AccountInfoBean {
                public int paymentFlag;
                public Object branchName;
                public String alipayImage;
                public Object name;
                public String realName;
                public String account;
                public int id;
            }
        }
    }
}
