package com.quavovex.www.quavovex_library.config;

import android.graphics.Bitmap;

import com.quavovex.www.quavovex_library.R;
import com.frank.www.base_library.application.BaseApplication;

/**
 * Shared constants; members are implicitly public static final, and the LANGUAGE_* entries below
 * are evaluated when this interface is first initialized.
 */
public interface ValueConstant {

    String DEFOULT_VALUE = "--";
    String APPROXIMATE = "≈";
    /**
     * Prefixes the approximate sign and a space before two joined parts; for example, "1.5" and
     * "USD" give "≈ 1.5USD".
     */
    String APPROXIMATE_FORMAT = "≈ %s%s";
    String APPROXIMATE_FORMAT_N = "%s %s";
    String APPROXIMATE_FORMAT_N_NO_SPACE = "%s%s";
    /**
     * Same as APPROXIMATE_FORMAT but with no space after the sign, giving "≈1.5USD".
     */
    String APPROXIMATE_FORMAT_CLOSE = "≈%s%s";

    //Usdt的位数
    int USDT_DIGIT = 2;
    //非Usdt的位数
    int digit_rate = 3;
    //默认值为 -1 ,
    String DEFAULT_NUM = "-1";
    String MINUS = "-";
    String PLUS = "+";

    String LINE = "_";
    String SEPARATOR = "/";

    String USDT = "USDT";
    String DAI = "DAI";
    String USDC = "USDC";
    String ETH = "ETH";
    String BTC = "BTC";
    String BIX = "BIX";
    String eUSDT = "eUSDT";
    String C_FLAG_COIN_BIT = "5";
    String C_FLAG_BIT = "4";
    String FLAG_TAG_PRICE = "TAGPRICE";
    String ORDER_FROM_MARKET = "2";
    /**
     * Joined with "/", this gives "BIX/BTC".
     */
    String PAIR_DEFAULT = BIX + SEPARATOR + BTC;
    String PAIR_DEFAULT_MARGIN = BTC + SEPARATOR + USDT;
    /**
     * Joined with "_", unlike the *_SPLASH forms below, which use "/".
     */
    String USDT_USDC = USDT + LINE + USDC;
    String USDC_USDT = USDC + LINE + USDT;
    String USDT_USDC_SPLASH = USDT + SEPARATOR + USDC;
    String USDC_USDT_SPLASH = USDC + SEPARATOR + USDT;

    String AT_SIGN = "@";
    String CONTENT_EMAIL = "support@helpdesk.example";
    String CONTENT_TELE_CN = "@SampleChannelCn";
    String CONTENT_TELE_EN = "@SampleChannelEn";
    String CONTENT_WEIBO = "Sample News";
    String CONTENT_TWITTER = "SampleTweets";
    String CONTENT_TWITTER_UP_COIN = "@SampleNotices";
    String CONTENT_LINKIN = "Sample Trading";
    String CONTENT_WECHAT = "sample-helper";
    String CONTENT_MEDIUM = "Sample Trading";

    //网络请求延时时间
    long DELAY_REQUEST_TIME = 3 * 1000;
    long SECOND = 1000;
    long MINUTE = 60 * 1000;
    long HOUR = 60 * 60 * 1000;
    /**
     * 86,400,000 ms, which still fits in the int arithmetic before widening to long.
     */
    long ONE_DAY = 24 * 60 * 60 * 1000;

    //主流币
    String USD = "USD";
    String EXCHANGE_RATE_USD_SYMBOL = USD;
    String EXCHANGE_RATE_CNY_SYMBOL = "CNY";
    String EXCHANGE_RATE_KRW_SYMBOL = "KRW";
    String EXCHANGE_RATE_JPY_SYMBOL = "JPY";
    String EXCHANGE_RATE_IDR_SYMBOL = "IDR";
    String EXCHANGE_RATE_EUR_SYMBOL = "EUR";
    String EXCHANGE_RATE_AED_SYMBOL = "AED";

    //保证金全仓
    String MARGIN_CROSS = "*_USDT";
    //合约杠杆默认倍数
    int CONTRACT_LEVERAGE_DEFALUT = 10;
    /**
     * Text form of CONTRACT_LEVERAGE_DEFALUT; keep both in step when changing either.
     */
    String CONTRACT_LEVERAGE_DEFALUT_TXT = "10X";
    //合约全部仓库
    int CONTRACT_ALL_WAREHOUSE = 25;
    /**
     * Text form of CONTRACT_ALL_WAREHOUSE; keep both in step when changing either.
     */
    String CONTRACT_ALL_WAREHOUSE_TXT = "25X";


    interface OpenCridetAccount {
        int CLOSE = 0;
        int OPEN = 1;
    }

    interface RealNameStatus {
        int UNVERIFY = 0;   //未认证
        int VERIFING = 1;   //审核中
        int FAILED = 2;     //认证失败
        int SUCCESS = 3;    //已认证
    }

    int PLATFORM = 2;
    int TYPE_WITHDRAW = 0;
    int TYPE_DEPOSIT = 1;

    enum NoteType {
        ADD(0), EDIT(1);

        NoteType(int type) {
            this.type = type;
        }

        private int type;

        public int getType() {
            return type;
        }

        /**
         * Unknown indexes fall back to ADD rather than returning null.
         */
        public static NoteType getTypeByIndex(int index) {
            for (NoteType t : NoteType.values()) {
                if (t.getType() == index) return t;
            }
            return ADD;
        }
    }

    String ORDER_FROM = "2";
    int ORDER_STATUS_PLACE = 0;
    int ORDER_STATUS_PAY_MONEY = 1;
    int ORDER_STATUS_PAY_COIN = 2;
    int ORDER_STATUS_DONE = 3;
    int ORDER_STATUS_ERROE = 4;
    int ORDER_STATUS_DEADLINE = 40;
    int ORDER_STATUS_CANCLE = 41;
    int ORDER_STATUS_REBACK = 42;

    int PAGE_SIZE = 20;
    int PAGE_SIZE_40 = 40;


    String ROBOTO_MEDIUM = "roboto_medium";
    String ROBOTO_BOLD = "roboto_bold";

    //默认交易对深度
    int TRADE_DEEP_NUM = 5;

    String PORT_33018 = "33018";


    String FAVORITOR_TRUE = "1";
    String FAVORITOR_FALSE = "0";

    String PERCENT = "%";

    String COOKIE_LANG_ZH = "zh";
    String COOKIE_LANG_EN = "en";
    String COOKIE_LANG_VI = "vi";
    String COOKIE_LANG_RU = "ru";
    String COOKIE_LANG_ES = "es";
    String COOKIE_LANG_PT = "pt";
    String COOKIE_LANG_JA = "ja";
    String COOKIE_LANG_KO = "ko";
    String COOKIE_LANG_IN_ID = "in_ID";
    String COOKIE_LANG_KR = "kr";

    /**
     * Read from resources when this interface is first loaded, so BaseApplication.getContext()
     * must already be set by then. The value keeps the language of that moment and does not follow
     * later locale changes.
     */
    String LANGUAGE_ZH = BaseApplication.getContext().getString(R.string.language_china);
    String LANGUAGE_EN = BaseApplication.getContext().getString(R.string.language_english);
    String LANGUAGE_KO = BaseApplication.getContext().getString(R.string.language_korean);
    String LANGUAGE_RU = BaseApplication.getContext().getString(R.string.language_russian);
    String LANGUAGE_VI = BaseApplication.getContext().getString(R.string.language_vietnam);
    String LANGUAGE_ID = BaseApplication.getContext().getString(R.string.language_indonesia);
    String LANGUAGE_ES = BaseApplication.getContext().getString(R.string.language_spanish);
    String LANGUAGE_PT = BaseApplication.getContext().getString(R.string.language_portuguese);
    String LANGUAGE_JA = BaseApplication.getContext().getString(R.string.language_japanese);

    //Zendesk 中 发请求 locale 对应的id
    String LANG_ZH_ZENDESK = "zh-cn";
    String LANG_EN_ZENDESK = "en-us";
    String LANG_KO_ZENDESK = "ko";


    //后端返回的字符 , 根据该字符映射请求id
    String LANG_ZH = "zh-cn";
    String LANG_EN = "en-ww";
    String LANG_VI = "vi-vn";
    String LANG_KO = "ko-kr";
    String LANG_JA = "ja-jp";
    String LANG_RU = "ru-ru";
    String LANG_ID = "in-ID";
    String LANG_ES = "es-es";
    String LANG_PT = "pt-pt";



    int CREDIT = 1;
    int CONTRACT = 2;
    int MAIN = 0;

    String RATE_CURRENCY = "USDTFUND";

    Bitmap.Config RGB_565 = Bitmap.Config.RGB_565;

    String EMPTY_STRING = "";

    String ZERO = "0";

    String EMPTY_LIST = "[]";

    String DOT = ".";
}
