package com.quavovex.www.module_shortcut_buy.utils;

/**
 * Keys shared between request parameter maps and intent extras; several names map to the same
 * string, so they can overwrite each other in one map.
 */
public class KeyConstant {

    public final static String KEY_INTENT_STATUS = "STATUS";

    public final static String KEY_INTENT_CODE = "CODE";
    public final static String KEY_INTENT_NUMBER = "NUMBER";
    public final static String KEY_COOKIE = "Cookie";

    public final static String KEY_COIN_ID = "coin_id";
    public final static String KEY_PRICE_CURRENT = "price_current";
    public final static String KEY_PRICE_LIMIT = "price_limit";
    public final static String KEY_COIN_QUANTITY = "coin_quantity";
    public final static String KEY_OID = "oid";
    public final static String KEY_UID = "uid";
    public final static String KEY_USER_ID = "user_id";
    public final static String KEY_SEARCH = "search";
    public final static String KEY_REQUTATION = "reputation";
    public final static String KEY_PWD = "pwd";
    public final static String KEY_ACCOUNT = "account";
    public final static String KEY_PRICE_TYPE = "price_type";
    public final static String KEY_STATUS = "status";
    public final static String KEY_EMAIL = "email";
    /**
     * KEY_EMAIL, KEY_MAIL and KEY_INTRANSFER all equal "email"; putting more than one of them into
     * one map keeps only the last value.
     */
    public final static String KEY_MAIL = "email";
    public final static String KEY_ORDERS_ID = "orders_id";
    public final static String KEY_ORDER_ID = "order_id";
    public final static String KEY_PAGE = "page";
    public final static String KEY_SIZE = "size";
    public final static String KEY_TYPE = "type";
    public final static String KEY_SESSION_ID = "session_id";
    public final static String KEY_AMNOUNT = "amount";
    public final static String KEY_COIN_SYMBOL = "coin_symbol";
    public final static String KEY_NICK_NAME = "nick_name";
    public final static String KEY_REAL_NAME = "real_name";
    /**
     * KEY_ASSET_PSD and KEY_TRADE_PWD are both "trade_pwd" and are interchangeable as keys.
     */
    public final static String KEY_ASSET_PSD = "trade_pwd";
    public final static String KEY_AVATAR = "avatar";
    public final static String KEY_FILTER_TYPE = "filter_type";
    /**
     * Intent extra keys are upper case, which keeps them apart from the lower-case request keys
     * such as KEY_TYPE "type".
     */
    public final static String KEY_INTENT_TYPE = "TYPE";
    public final static String KEY_NEW_PWD = "new_pwd";
    public final static String KEY_OLD_PWD = "old_pwd";
    public final static String KEY_NAME = "name";
    public final static String KEY_LOGIN_PWD = "login_pwd";
    public final static String KEY_SMS_CODE = "phone_code";
    public final static String KEY_TOTP_CODE = "totp_code";
    public final static String KEY_INTRANSFER = "email";
    public final static String KEY_FEE_COIN_ID = "fee_coin_id";
    public final static String KEY_INTENT_DATA = "DATA";
    public final static String KEY_REMARK = "remark";
    public final static String KEY_ADDR_REMARK = "addr_remark";
    public final static String KEY_BRANCH_BANK_NAME = "branch_bank_name";
    public final static String KEY_ADDR = "addr";
    public final static String KEY_TRADE_PWD = "trade_pwd";
    public final static String KEY_NEED_ASSET_PSD = "need_trade_pwd";
    public final static String KEY_INTENT_TITLE = "intent_title";

    public static final String KEY_CURRENCY_SYMBOL = "currency_symbol";
    public final static String KEY_TYPES = "paymentType";
    public final static String KEY_AD_ID = "ad_id";
    public static final String KEY_ISCLIENT = "isClient";
    public static final String KEY_AUTO_REPLY = "is_open_reply";
    public static final String KEY_REPLY_MESSAGE = "reply_content";
    /**
     * KEY_MQTT_TYPE shares "type" with KEY_TYPE, so it must not be combined with KEY_TYPE in the
     * same map.
     */
    public final static String KEY_MQTT_TYPE = "type";
    public final static String KEY_MQTT_PAYLOAD = "payload";
    public final static String KEY_MQTT_SENDER_ID = "sender_id";
    public final static String KEY_MQTT_DATETIME = "datetime";
    public final static String KEY_MQTT_SENDER = "sender";
    public final static String KEY_ACTION_TYPE = "active_type";
    public static final String KEY_INTENT_REQUEST_CODE = "request_code";
    public static final String KEY_VERIFY = "verifyCode";
    public static final String KEY_OPEN_TIME = "start_time";
    public static final String KEY_CLOSE_TIME = "close_time";
    public static final String KEY_FLAG = "paymentFlag";
    public static final String KEY_IS_ONLINE = "is_online";
    public static final String KEY_DETAIL = "is_detail";
    public static final String KEY_PAYMENT_TYPE = "payment_type";
    public static final String KEY_PAYMENT_FLAG = "payment_flag";
    public static final String KEY_ORDER_TYPE = "order_type";
    public static final String KEY_VERSION = "version";
    public static final String KEY_ORDERBOOK_ID = "orderbook_id";
    public static final String KEY_DAYS = "days";

    public static final String KEY_MAX_AMOUNT = "max_amount";
    public static final String KEY_MIN_AMOUNT = "min_amount";
    public static final String KEY_PAY_DEADLINE = "pay_deadline";
    public static final String KEY_PREMIUM_PERCENT = "premium_percent";
    /**
     * COIN_TYPE duplicates KEY_CURRENCY_SYMBOL and PAY_TYPE duplicates KEY_PAYMENT_TYPE; each pair
     * names one key.
     */
    public final static String COIN_TYPE = "currency_symbol";
    public final static String PAY_TYPE = "payment_type";

    /**
     * Payment types are distinct powers of two, so several can be combined in one int with bitwise
     * OR and tested with AND; for example, 1 | 4 = 5 means alipay plus bank.
     */
    public static final int TYPE_ALIPAY = 1;
    public static final int TYPE_WECHAT = 2;
    public static final int TYPE_BANK = 4;
    public static final int TYPE_INTRANSFO = 32;

    /**
     * The country status values 0 to 2 overlap the KYC level values 0 to 2, so an int alone does
     * not show which set it belongs to.
     */
    public static final int OTHER_COUNTRY_STATUS = 0;
    public static final int CHINA_STATUS = 1;
    public static final int CANADA_STATUS = 2;

    /**
     * -1 lies outside both ranges above, which lets it act as an unset value.
     */
    public static final int DEFAULT_STATUS = -1;
    public static final int KYC_ONE = 0;
    public static final int KYC_TWO = 1;
    public static final int KYC_THREE = 2;

    public static final String EXPECT_COIN_AMOUNT = "expect_coin_amount";
    public static final String FINISH_COIN_AMOUNT = "finish_coin_amount";
}
