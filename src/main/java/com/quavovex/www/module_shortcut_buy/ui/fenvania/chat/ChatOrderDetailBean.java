package com.quavovex.www.module_shortcut_buy.ui.fenvania.chat;

import com.quavovex.www.quavovex_library.model.BaseModelBean;

import java.util.List;

/**
 * Response for an order-detail query; result holds timestamped entries, each wrapping one order.
 */
public class ChatOrderDetailBean extends BaseModelBean {
    public List<ResultBeanX> result;

    public static class ResultBeanX {
        public long timestamp;
        public ResultBean result;

        public static class ResultBean {
            public int id;
            public String serialId;
            /**
             * The widget treats 1 as buy and every other value as sell.
             */
            public int orderType;//,"//订单类型 1-买单 2-卖单
            public int orderStatus;//,"//订单状态 1-待支付 2-待收款 3-已结单 4-已取消 5-申诉中 6-已申诉
            public int orderBizType;//,"//订单业务类型 0-币币 1-橙币
            public String coinSymbol;//,"//下单的货币符号 比如：ETH
            public double coinAmount;//,"//下单数量
            public int coinId;//,"//下单的货币id
            public double coinPrice;//,"//下单的货币单价
            public String currencySymbol;//,"//下单的货币单价的法币。 比如：CNY
            /**
             * Held as an int, so any fraction of the total price is not kept.
             */
            public int total;//,"//订单总价格
            public String remark;//,"//下单留言
            public int userId;//,"//用户id
            public String userRealName;//,"//用户真实姓名
            /**
             * Object fields are kept untyped; their JSON shape is not fixed here.
             */
            public Object userPhone;//,"//用户手机号
            public int bizUserId;//,"//另一个用户id
            public Object bizPhone;//,"//另一个用户手机号
            public String chatRoomKey;//,"//聊天室key
            public int appealType;//,"//下订单用户的类型 1-币币 2-橙币
            public Object payMoneyTime;//,"//支付金额时间
            public Object payCoinTime;//,"//支付橙币时间
            public int paymentFlag;//,"//收款方式 1-银行卡 2-支付宝 3-微信
            public String paymentRandom;//,"//收款编码
            public Object userTransferRecordSerialNumber;//,"//用户交易记录流水号
            public Object refundRemark;//,"//退款留言记录
            public int type;//,"//主币类型 1-币币 2-橙币
            public String orderFrom;//,"//订单来源
            public int timeOutMinute;//,"//允许申诉时间 单位：分
            public String createTime;//,"//订单创建时间
            public int appealMinute;
            /**
             * Flags in this block use 1 for yes and 2 for no, not 0 and 1.
             */
            public int timeoutAllowOperation;//"是否支持超时操作 1-是 2-否
            public int showVoiceAlert;//超时是否声音提醒 1是",",之前已经有声音提醒的，不在提醒 2否",
            public int voiceAlertMinute;//",//对方允许前，语音提醒设置的分钟 *60秒",
            public int isVoiceAlert;//",//对方允许前，语音提醒 1上一个需要开启声音提醒 2不开启声音提醒",
            public int voiceAlertSurplusMinute;//",//上一个需要提醒的时间",
            public int otherIsOnline;//,"//对方是否在线（我查看人是否在线） 1-在线 2-不在线
            /**
             * Raw flag; only the value 1 means chat is allowed, see getAllowChat.
             */
            public int allowChat;
            public List<AccountInfoBean> accountInfo;//,"//账号信息
            public int userKycLevel;//,"//用户等级

            /**
             * Any value other than 1, including a missing field read as 0, counts as not allowed.
             */
            public boolean getAllowChat() {
                return allowChat == 1;
            }

            public static class AccountInfoBean {
                public int id;//,//id
                public int paymentFlag;//,//账号类型 1-银行卡 2-支付宝 3-微信
                public String name;//,//账号
                public String realName;//,//真实姓名
                public String account;//,//账号
                public String branchName;//,//开户行
                public Object alipayImageUrl;//,//支付宝图片
                public Object alipayImage;////支付宝收款二维码
            }
        }
    }
}
