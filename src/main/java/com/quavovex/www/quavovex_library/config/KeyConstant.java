package com.quavovex.www.quavovex_library.config;

/**
 * Shared keys for preferences, cookies and intent extras; changing a value breaks data already
 * saved or sent under the old key.
 */
public class KeyConstant {
    public static final String KEY_COOKIE = "Cookie";
    public static final String KEY_MASTER_JSON = "followMasterInfo";
    public static final String KEY_ROLES_JSON = "followRolesInfo";
    public static final String KEY_LOGIN_HINT = "key_login_hint";
    public static final String KEY_NICKNAME = "nickname";
    public static final String KEY_BOOLEAN = "key_boolean";
    public static final String KEY_STRING = "key_string";
    public static final String KEY_INTEGER = "key_integer";
    /**
     * Both order modes are plain ints; 0 and 1 are what the order screens compare against.
     */
    public static final int KEY_MARKET_PRICE = 0;       //委托下单模式 （market = 市价，limit = 限价）
    public static final int KEY_MARK_PRICE = 1;       //计划委托 （market = 市价，limit = 限价）

    /* intent 传递值时，如果说不进行传值，可以使用 VALUE_NONE*/
    public static final String VALUE_NONE = "value_none";
    public static final String KEY_INTENT_CODE = "intent_code";
    /**
     * The value holds a double underscore; readers must use this constant rather than retyping the
     * key.
     */
    public static final String KEY_INTENT_PWD = "intent__pwd";
    public static final String KEY_INTENT_REQUESTER_IDENTIFY = "intent_requester_identify";
    public static final String KEY_INTENT_PARC = "intent_parcelable";
    public static final String KEY_INTENT_TRACK_FROM_PAGE = "intent_track_from_page";
    public static final String KEY_INTENT_PROFIT_SUMMARY = "intent_profit_summary";
    public static final String KEY_INTENT_PROFIT_DETAIL_TAB = "key_intent_profit_detail_tab";


    public static final String KEY_COIN_SYMBOL = "coin_symbol";
    public static final String KEY_INTENT_PAIR = "key_intent_pair";

    public static final String KEY_INTENT_TITLE = "intent_title";
    public static final String KEY_INTENT_TYPE = "intent_type";

    public static final String KEY_INTENT_CODE_1 = "intent_code_1";
    public static final String KEY_INTENT_CODE_2 = "intent_code_2";

    public static final String KEY_INTENT_FOR_RESULT = "intent_for_result";
    public static final String KEY_INTENT_IS_ANIM = "intent_is_anim";

    // 是否重启重新请求数据的标志
    public static final String KEY_INTENT_IS_RESTART_REFRESH = "intent_is_restart_refresh";

    public static final String KEY_INTENT_PRODUCT_ID = "intent_product_id";

    public static final String AGREEMENT_TEXT = "intent_agreement_text";
    public static final String AGREEMENT_TITLE = "intent_agreement_title";

}
