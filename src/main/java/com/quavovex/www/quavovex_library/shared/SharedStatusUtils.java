package com.quavovex.www.quavovex_library.shared;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.quavovex.www.quavovex_library.R;
import com.quavovex.www.quavovex_library.eventbus.TokenScrenChange;
import com.quavovex.www.quavovex_library.utils.LanguageUtils;
import com.quavovex.www.quavovex_library.utils.shield.ShieldManager;
import com.frank.www.base_library.application.BaseApplication;
import com.frank.www.base_library.utils.GsonUtils;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Description: 记录一些简单的状态字段
 */
public class SharedStatusUtils {
    private static final String KEY_RW_DETAILS_HINT = "rw_details_hint";
    private static final String KEY_SCREEN_SHOT_PERMISSION = "screen_shot_permission";
    public static final String KEY_SHOW_CONTRACT_BBO = "key_show_contract_bbo";
    public static final String KEY_SHOW_CONTRACT_IOC = "key_show_contract_ioc";
    public static final String KEY_SHOW_CONTRACT_MAKER = "key_show_contract_maker";
    private static final String DEFAULT_STRING = "";
    private static final String FIRST_CPLANPEND = "First_CPlanPend";
    private static final String DEFAULT_ACCOUNT_CONTRACT = "default_account_contract";
    private static final String STATUS_DATABASE = "status_database";
    private static final String KEY_LANGUAGE = "key_language";
    private static final String KEY_COUNTRY = "key_country";
    private static final String KEY_USER = "key_user";
    private static final String KEY_USER_LOGIN_NAME = "key_user_login_name";
    private static final String KEY_USER_LOGIN_NAME_v2 = "key_user_login_name_v2";
    private static final String KEY_C_IS_SHOWUNITC = "key_c_is_ShowUnitC";
    private static final String KEY_C_IS_SHOWUNITC_BASE_COIN = "key_c_is_ShowUnitC_basecoin";
    private static final String KEY_C_IS_SHOWUNITC_U = "key_c_is_ShowUnitC_u";
    private static final String KEY_TRANS_PORT_LANDS = "key_trans_port_lands";
    private static final String KEY_MAIN_ACTIVE_ID = "key_main_active_id";
    private static final String KEY_HIDE_LEND_OTHER_PAIR = "key_hide_other_pair";
    private static final String KEY_PAIR_SELECT = "key_pair_select";
    private static final String IS_HIDE_OTHER_CONTRACT = "is_hide_other_contract";
    private static final String IS_HIDE_OTHER_MARGIN_ORDER = "is_hide_other_margin_order";
    private static final String IS_HIDE_OTHER_CC_ORDER = "is_hide_other_cc_order";
    private static final String KEY_PORTRAIT_KLINE_STATUS = "key_portrait_kline_status";
    private static final String ACCOUNT_NAME_FOR_REQUEST = "account_name_for_request";
    private static final String PUSH_UNREGISTER_TAG = "push_unregister_tag";
    private static final String CURRENCY_TYPE = "CURRENCY_TYPE";
    private static final String SHARE_C_COINVALUE = "Contract_PremiumManager";
    private static final String SHARE_C_time_preminum = "SHARE_C_time_preminum";
    private static final String KEY_REDLIMITMANAGER = "key_RedLimitManager";
    private static final String STATUS_MONEY_HIDE_KEY = "status_money_hide_key";
    public static final String KEY_GUIDE_BOT_SHARE = "key_guide_bot_share";
    public static final String KEY_QUERY_IP = "key_query_ip";
    public static final String KEY_ACCOUNT_GUIDE_OFFICIAL_CHANNEL = "key_account_guide_official_channel";

    private static final String FIAT_TRADING_INSTRUCTIONS_NOT_NOTIFY_IN_30_DAYS_TIMESTAMP = "fiat_trading_instructions_not_notify_in_30_days_timestamp";
    private static final String FIAT_TRADING_INSTRUCTIONS_NOT_NOTIFY_IN_1_DAY_TIMESTAMP = "fiat_trading_instructions_not_notify_in_1_day_timestamp";
    // 合约市场记录
    private static final String CONTRACT_TRADE_TOKEN_PAIR = "CONTRACT_TRADE_TOKEN_PAIR";

    // 币币合约市场记录
    private static final String COIN_CONTRACT_TRADE_TOKEN_PAIR = "coin_CONTRACT_TRADE_TOKEN_PAIR";
    // 币币网格交易市场记录
    private static final String GIRD_TRADE_TOKEN_PAIR = "gird_TRADE_TOKEN_PAIR";
    // 全仓杆杠记录
    private static final String MARGIN_TRADE_TOKEN_PAIR_CROSS = "MARGIN_TRADE_TOKEN_PAIR_CROSS";
    // 杆杠市场记录
    private static final String MARGIN_TRADE_TOKEN_PAIR = "MARGIN_TRADE_TOKEN_PAIR";
    private static final String STATUS_ASSET_KEY = "status_asset";
    private static final String STATUS_ASSET_KEY_COIN = "status_asset_coin";
    private static final String KEY_APP_UPDATE_TIME = "update_time";
    private static final String KLINE_MODE = "QUAVOVEX_KLINE_MODE";
    private static final String KLINE_BAR_INDICATOR1 = "KLINE_BAR_INDICATOR1";
    private static final String KLINE_BAR_INDICATOR2 = "KLINE_BAR_INDICATOR2";
    private static final String KLINE_BAR_INDICATOR3 = "KLINE_BAR_INDICATOR3";
    public static final String KLINE_CANDLE_WIDTH = "KLINE_CANDLE_WIDTH";
    public static final String KLINE_LAYOUT_DIRECTION = "kline_layout_direction";
    private static final String KLINE_GR_GUIDE = "KLINE_GR_GUIDE";
    private static final String SHOW_GUIDE_NOTIFY = "show_guide_notify";
    private static final String SHOW_FLOATING_MARKET_GUIDE_NOTIFY = "show_contract_trade_guide_notify";
    private static final String SHOW_FLOATING_MARKET_GUIDE_NOTIFY_2 = "show_contract_trade_guide_notify_2";
    private static final String SHOW_FLOATING_MARKET_GUIDE_NOTIFY_FAVORITE = "show_floating_market_guide_notify_favorite";

    private static final String SHOW_FLOATING_MARKET_GUIDE_NOTIFY_3 = "show_contract_trade_guide_notify_3";
    private static final String MY_TRUSTEESHIP_SHOW_MONEY = "my_trusteeship_show_money";
    public static final String KEY_DIALOG_STOP_PROFIT_LIMIT = "KEY_dialog_stop_profit_limit";

    public static final String KEY_APP_RUNNING_TIME = "KEY_app_running_time";
    public static final String KEY_DEVICE_ID = "key_device_id";
    public static final int STATUS_ALL_ASSET = 0;
    public static final int STATUS_ONLY_HAVE_ASSET = 1;

    // 绑定浮动币币交易行情显示
    private static final String SHOW_TOKEN_TRADE_GUIDE_NOTIFY_COUNT = "show_token_trade_guide_notify_count";

    // 绑定浮动杠杠行情显示
    private static final String SHOW_MARGIN_TRADE_GUIDE_NOTIFY_COUNT = "show_margin_trade_guide_notify_count";

    //绑定浮动OTC行情显示
    private static final String SHOW_OTC_TRADE_GUIDE_NOTIFY_COUNT = "show_otc_trade_guide_notify_count";

    // 绑定浮动合约行情显示
    private static final String SHOW_CONTRACT_TRADE_GUIDE_NOTIFY_COUNT = "show_contract_trade_guide_notify_count";

    // 是否是专业版
    private static final String PROFESSION_MODE = "profession_mode";

    // 首页上次位置坐标
    private static final String START_PAGE = "start_page";
    private static final String USE_MANUAL_SERVER = "USE_MANUAL_SERVER2";
    private static final String MANUAL_SERVER_URL = "MANUAL_SERVER_URL2";
    private static final String MANUAL_SERVER_POSITION = "MANUAL_SERVER_POSITION2";
    // The API routes (comma-separated URLs) and the image host set in place of the fixed ones
    private static final String SERVER_ROUTES = "SERVER_ROUTES";
    private static final String IMAGE_HOST = "IMAGE_HOST";

    // 是否同步自选币对到全局关注
    private static final String IS_SYNCED_FAVORITE_COIN_TO_LOCAL = "is_synced_favorite_coin_to_local";

    private static final String LIGHT_MODE = "light_mode";

    // 是否展示买卖确认框
    private static final String SPOT_ORDER_CONFIRM = "spot_order_confirm";
    private static final String CONTRACT_ORDER_CONFIRM = "contract_order_confirm";

    private static final String FIRST_INSTALL = "first_install";

    public static final String KEY_SHOW_BATCH_CONFIRM = "key_show_batch_confirm";

    private static final String SHOW_NOTIFICATION_NOTICE = "show_notification_notice";

    private static final String IS_HAVE_LOGGED_IN = "is_have_logged_in";

    // 杠杠市场 是否显示未平仓 和个人资产权益
    private static final String MARGIN_FAVORITE_CLASSIFY_IS_SHOW = "margin_favorite_classify_is_show";
    // 合约市场 是否显示未平仓 和个人资产权益
    private static final String CONTRACT_FAVORITE_CLASSIFY_IS_SHOW = "contract_favorite_classify_is_show";


    // 现货是否显示未平仓 和个人资产权益
    private static final String SPOT_FAVORITE_CLASSIFY_IS_SHOW = "spot_favorite_classify_is_show";

    // 用户无资产冻结提示，用于判断是否展示
    private static final String SHOW_HINT_FROZEN_TIP = "show_hint_frozen_tip";


    // k线合约入口提示
    private static final String SHOW_KLINE_CONTRACT_ENTRY_GUIDE_NOTIFY = "show_kline_contract_entry_guide_notify";

    // k线比价入口提示
    private static final String SHOW_KLINE_PRICE_COMPARE_ENTRY_GUIDE_NOTIFY = "show_kline_price_compare_entry_guide_notify";


    private static final String LIGHT_MODE_V2 = "light_mode_auto";

    public static final String KEY_SHOW_MARGINCROSS = "key_ShowMarginCross";

    private static final String CVD_MODE = "QUAVOVEX_CVD_MODE";

    private static final String SHOW_LITE_MODE_GUIDE_NOTIFY = "show_lite_mode_guide_notify";

    private static final String FIRST_SHOW_NEWEST_DIALOG = "first_show_newest_dialog";
    private static final String FIRST_SHOW_HORIZONTAL_NOTICE_DIALOG = "first_show_horizontal_notice_dialog";
    private static final String FIRST_SHOW_LEVERAGE_TRADING_NOTICE_DIALOG = "first_show_leverage_trading_notice_dialog";

    private static final String MARKET_TAB_LAST_POSITION = "market_tab_last_position";

    // k线时间选项的排序，保存为默认选项中的下标
    private static final String SORTED_TIME_INDICATOR_OF_KLINE = "sorted_time_indicator_of_kline";

    private static final String SHIELD_INIT_TIME = "shield_init_time";
    private static final String STATUS_DYNAMIC_DOMAIN = "DYNAMIC_DOMAIN";
    private static final String STATUS_DYNAMIC_DOMAIN_HOST = "DYNAMIC_DOMAIN_HOST";
    private static final String STATUS_DYNAMIC_FIRST_DOMAIN = "STATUS_DYNAMIC_FIRST_DOMAIN";
    private static final String DYNAMIC_SHARE_DOMAIN = "DYNAMIC_SHARE_DOMAIN";
    private static final String FAST_SHARE_DOMAIN = "FAST_SHARE_DOMAIN";
    private static final String SHIELD_API_URL = "shield_api_url";
    private static final String SHIELD_WSS_URL = "shield_wss_url";
    private static final String SHIELD_H5_URL = "shield_h5_url";

    private static final String HOLD_REPO_SORT_RULE = "hold_repo_sort_rule";

    private static final String KEY_BOT_DEFAULT_PAGE = "key_bot_default_page";


    /**
     * Returns 0 when no running time has been saved.
     */
    public static long getAppRunningTime() {
        return getContext().getSharedPreferences(STATUS_DATABASE, Context.MODE_PRIVATE).getLong(KEY_APP_RUNNING_TIME, 0);
    }

    public static void setAppRunningTime(long time) {
        getContext().getSharedPreferences(STATUS_DATABASE, Context.MODE_PRIVATE).edit().putLong(KEY_APP_RUNNING_TIME, time).apply();
    }

    public static String getCountry(Context context) {
        return getShared(context).getString(KEY_COUNTRY, "");
    }


    /**
     * Amounts are hidden by default (true) until the user changes it.
     */
    public static boolean getMoneyHideStatus(Context context) {
        return context.getSharedPreferences(STATUS_DATABASE, Context.MODE_PRIVATE).getBoolean(STATUS_MONEY_HIDE_KEY, true);
    }

    public static void setMoneyHideStatus(Context context, boolean isHide) {
        context.getSharedPreferences(STATUS_DATABASE, Context.MODE_PRIVATE).edit().putBoolean(STATUS_MONEY_HIDE_KEY, isHide).apply();
    }

    /**
     * Defaults to STATUS_ONLY_HAVE_ASSET (1). Callers are expected to pass STATUS_ALL_ASSET (0) or
     * STATUS_ONLY_HAVE_ASSET.
     */
    public static int getAssetStatus(Context context) {
        return context.getSharedPreferences(STATUS_DATABASE, Context.MODE_PRIVATE).getInt(STATUS_ASSET_KEY, STATUS_ONLY_HAVE_ASSET);
    }

    public static void setAssetStatus(Context context, int status) {
        context.getSharedPreferences(STATUS_DATABASE, Context.MODE_PRIVATE).edit().putInt(STATUS_ASSET_KEY, status).apply();
    }

    /**
     * This is the coin-side filter, stored under its own key. It defaults to
     * STATUS_ONLY_HAVE_ASSET like the other filter.
     */
    public static int getAssetStatusCoin(Context context) {
        return context.getSharedPreferences(STATUS_DATABASE, Context.MODE_PRIVATE).getInt(STATUS_ASSET_KEY_COIN, STATUS_ONLY_HAVE_ASSET);
    }

    public static void setAssetStatusCoin(Context context, int status) {
        context.getSharedPreferences(STATUS_DATABASE, Context.MODE_PRIVATE).edit().putInt(STATUS_ASSET_KEY_COIN, status).apply();
    }

    /**
     * Reads any key from the status file. Keys used elsewhere in this class share the same
     * namespace.
     */
    public static String getString(String key, String defaultValue) {
        return getShared(getContext()).getString(key, defaultValue);
    }

    public static String getAccountName() {
        return getShared(getContext()).getString(ACCOUNT_NAME_FOR_REQUEST, "");
    }

    /**
     * Null or empty input is ignored, so an earlier account name is never cleared through this
     * method. Non-empty input is stored trimmed, so " abc " becomes "abc".
     */
    public static void setAccountName(String pushTag) {
        if (TextUtils.isEmpty(pushTag)) {
            return;
        }
        getEditor(getContext()).putString(ACCOUNT_NAME_FOR_REQUEST, pushTag.trim()).commit();
    }

    public static String getPushUnregisterTag() {
        return getShared(getContext()).getString(PUSH_UNREGISTER_TAG, "");
    }

    public static void setPushUnregisterTag(String pushTag) {
        getEditor(getContext()).putString(PUSH_UNREGISTER_TAG, pushTag).commit();
    }

    public static boolean isShowMarginCross() {
        return getShared().getBoolean(KEY_SHOW_MARGINCROSS, true);
    }

    public static void setShowMarginCross(boolean isShowMarginCross) {
        getEditor().putBoolean(KEY_SHOW_MARGINCROSS, isShowMarginCross).commit();
    }

    public static void setMarginCrossTradeTokenPair(Context context, String pair) {
        // Pairs starting with "*" are not stored. The previously saved cross-margin pair stays in
        // place, and a null pair throws here.
        if (pair.startsWith("*")) return;
        context.getSharedPreferences(STATUS_DATABASE, Context.MODE_PRIVATE).edit().putString(MARGIN_TRADE_TOKEN_PAIR_CROSS, pair).apply();
    }

    public static void setMarginTradeTokenPair(Context context, String pair) {
        context.getSharedPreferences(STATUS_DATABASE, Context.MODE_PRIVATE).edit().putString(MARGIN_TRADE_TOKEN_PAIR, pair).apply();
    }


    public static void setContractTradeTokenPair(Context context, String pair) {
        context.getSharedPreferences(STATUS_DATABASE, Context.MODE_PRIVATE).edit().putString(CONTRACT_TRADE_TOKEN_PAIR, pair).apply();
    }

    public static void setGridTradeTokenPair(Context context, String pair) {
        context.getSharedPreferences(STATUS_DATABASE, Context.MODE_PRIVATE).edit().putString(GIRD_TRADE_TOKEN_PAIR, pair).apply();
    }

    public static void setCoinContractTradeTokenPair(Context context, String pair) {
        context.getSharedPreferences(STATUS_DATABASE, Context.MODE_PRIVATE).edit().putString(COIN_CONTRACT_TRADE_TOKEN_PAIR, pair).apply();
    }

    /**
     * Defaults to "BTC/USD" when unset. The other trade-pair getters default to "BTC/USDT".
     */
    public static String getCoinContractTradeTokenPairs(Context context) {
        return context.getSharedPreferences(STATUS_DATABASE, Context.MODE_PRIVATE).getString(COIN_CONTRACT_TRADE_TOKEN_PAIR, "BTC/USD");
    }

    public static String getGridTradeTokenPairs(Context context) {
        return context.getSharedPreferences(STATUS_DATABASE, Context.MODE_PRIVATE).getString(GIRD_TRADE_TOKEN_PAIR, "BTC/USDT");
    }

    public static String getMarginCrossTradeTokenPairs(Context context) {
        return context.getSharedPreferences(STATUS_DATABASE, Context.MODE_PRIVATE).getString(MARGIN_TRADE_TOKEN_PAIR_CROSS, "BTC/USDT");
    }

    public static String getContractTradeTokenPairs(Context context) {
        return context.getSharedPreferences(STATUS_DATABASE, Context.MODE_PRIVATE).getString(CONTRACT_TRADE_TOKEN_PAIR, "BTC/USDT");
    }

    public static String getMarginTradeTokenPairs(Context context) {
        return context.getSharedPreferences(STATUS_DATABASE, Context.MODE_PRIVATE).getString(MARGIN_TRADE_TOKEN_PAIR, "BTC/USDT");
    }

    public static int getShowContractTradeGuideNotifyCount() {
        return getShared(getContext()).getInt(SHOW_CONTRACT_TRADE_GUIDE_NOTIFY_COUNT, 0);
    }

    public static void setShowContractTradeGuideNotifyCount(int count) {
        getEditor(getContext()).putInt(SHOW_CONTRACT_TRADE_GUIDE_NOTIFY_COUNT, count).apply();
    }

    public static int getShowMarginTradeGuideNotifyCount() {
        return getShared(getContext()).getInt(SHOW_MARGIN_TRADE_GUIDE_NOTIFY_COUNT, 0);
    }

    public static void setShowMarginTradeGuideNotifyCount(int count) {
        getEditor(getContext()).putInt(SHOW_MARGIN_TRADE_GUIDE_NOTIFY_COUNT, count).apply();
    }

    public static int getShowOTCTradeGuideNotifyCount() {
        return getShared(getContext()).getInt(SHOW_OTC_TRADE_GUIDE_NOTIFY_COUNT, 0);
    }

    public static void setShowOTCTradeGuideNotifyCount(int count) {
        getEditor(getContext()).putInt(SHOW_OTC_TRADE_GUIDE_NOTIFY_COUNT, count).apply();
    }

    public static int getShowTokenTradeGuideNotifyCount() {
        return getShared(getContext()).getInt(SHOW_TOKEN_TRADE_GUIDE_NOTIFY_COUNT, 0);
    }

    public static void setShowTokenTradeGuideNotifyCount(int count) {
        getEditor(getContext()).putInt(SHOW_TOKEN_TRADE_GUIDE_NOTIFY_COUNT, count).apply();
    }

    /**
     * The application context is used because these static helpers can run without an Activity. It
     * also stops any screen from being held through this class.
     */
    private static Context getContext() {
        return BaseApplication.getContext();
    }

    /**
     * Every getter and setter that takes a Context reaches the same file through this method, so
     * values are shared no matter which Context is passed.
     */
    public static SharedPreferences getShared(Context context) {
        return context.getSharedPreferences(STATUS_DATABASE, Context.MODE_PRIVATE);
    }

    /**
     * commit() writes synchronously and blocks the calling thread until the disk write finishes.
     * The methods that use apply() return at once and write in the background.
     */
    public static void putLong(String key, long value) {
        getEditor(getContext()).putLong(key, value).commit();
    }

    /**
     * A missing key reads as 0, so callers cannot tell an unset value from a stored 0.
     */
    public static long getLong(String key) {
        return getShared(getContext()).getLong(key, 0);
    }

    public static SharedPreferences.Editor getEditor(Context context) {
        return getShared(context).edit();
    }

    /**
     * The no-argument variants use the application context but the same file as the Context-taking
     * ones.
     */
    private static SharedPreferences.Editor getEditor() {
        return getShared().edit();
    }

    private static SharedPreferences getShared() {
        return getContext().getSharedPreferences(STATUS_DATABASE, Context.MODE_PRIVATE);
    }

    /**
     * Light mode is the default when nothing is stored.
     */
    public static boolean isLightMode(Context context) {
        return getShared(context).getBoolean(LIGHT_MODE, true);
    }

    public static boolean isLightMode() {
        return isLightMode(getContext());
    }

    public static void setPremiumBeanUpdateTime(long value) {
        // Stored through putLong, so the write is a synchronous commit.
        putLong(SHARE_C_time_preminum, value);
    }

    public static void setPremiumBean(String premium) {
        // Stored through putString, so the write is a synchronous commit.
        putString(SHARE_C_COINVALUE, premium);
    }

    /**
     * A missing key reads as the empty string.
     */
    public static String getString(String key) {
        return getString(key, DEFAULT_STRING);
    }

    /**
     * 保存红警
     */
    public static void setRedLimit(String bean) {
        putString(KEY_REDLIMITMANAGER, bean);
    }

    /**
     * 获取红警
     */
    public static String getRedLimit() {
        return getString(KEY_REDLIMITMANAGER);
    }

    /**
     * Defaults to false when unset.
     */
    public static boolean isUShowUSDT() {
        return getShared().getBoolean(KEY_C_IS_SHOWUNITC_U, false);
    }

    public static void setUShowUSDT(boolean isShow) {
        getEditor().putBoolean(KEY_C_IS_SHOWUNITC_U, isShow).commit();
    }

    /**
     * Reads the base-coin unit flag, which is written by setShowUSD, not setShowUnitC.
     */
    public static boolean isShowUSD() {
        return getShared().getBoolean(KEY_C_IS_SHOWUNITC_BASE_COIN, false);
    }

    /**
     * Writes a separate key that none of the getters shown here read.
     */
    public static void setShowUnitC(boolean isShow) {
        getEditor().putBoolean(KEY_C_IS_SHOWUNITC, isShow).commit();
    }

    public static void setShowUSD(boolean isShow) {
        getEditor().putBoolean(KEY_C_IS_SHOWUNITC_BASE_COIN, isShow).commit();
    }

    public static void putString(String key, String value) {
        getEditor(getContext()).putString(key, value).commit();
    }

    public static String getLanguage(Context context) {
        return getShared(context).getString(KEY_LANGUAGE, "");
    }

    /**
     * Language and country are written as two separate commits inside a lock on
     * LanguageUtils.class. Code that takes the same lock never sees a new language paired with the
     * old country. Readers that do not take the lock can.
     */
    public static void setLanguage(Context context, String language, String country) {
        synchronized (LanguageUtils.class) {
            getEditor(context).putString(KEY_LANGUAGE, language).commit();
            getEditor(context).putString(KEY_COUNTRY, country).commit();
        }
    }

    /**
     * Removes both values, so getLanguage and getCountry fall back to the empty string. This
     * method does not take the LanguageUtils lock.
     */
    public static void removeLanguage(Context context) {
        getEditor(context).remove(KEY_LANGUAGE).commit();
        getEditor(context).remove(KEY_COUNTRY).commit();
    }

    public static String getLoginAccount(Context context) {
        return getShared(context).getString(KEY_USER, "");
    }

    /**
     * The value is committed before the TokenScrenChange event is posted. Subscribers that read
     * isLandscape() in their handler therefore see the new value. Keep this order.
     */
    public static void setIsLandscape(Context context, boolean isShowChart) {
        getEditor(context).putBoolean(KEY_TRANS_PORT_LANDS, isShowChart).commit();
        TokenScrenChange screenChange = new TokenScrenChange();
        EventBus.getDefault().post(screenChange);
    }

    public static boolean isLandscape(Context context) {
        return getShared(context).getBoolean(KEY_TRANS_PORT_LANDS, false);
    }

    public static void saveLoginAccount(Context context, String account) {
        getEditor(context).putString(KEY_USER, account).commit();
    }

    public static String getLoginName(Context context) {
        return getShared(context).getString(KEY_USER_LOGIN_NAME, "");
    }

    public static String getLoginNameV2(Context context) {
        return getShared(context).getString(KEY_USER_LOGIN_NAME_v2, "");
    }

    public static void saveLoginNameV2(Context context, String loginName) {
        getEditor(context).putString(KEY_USER_LOGIN_NAME_v2, loginName).commit();
    }

    public static void saveLoginName(Context context, String loginName) {
        getEditor(context).putString(KEY_USER_LOGIN_NAME, loginName).commit();
    }

    /**
     * The key is the user id followed by "login", so user 42 uses "42login". Each user keeps a
     * separate timestamp, and 0 means no login was recorded.
     */
    public static long getLoginTime(long userId) {
        return getShared(getContext()).getLong(String.valueOf(userId).concat("login"), 0L);
    }

    /**
     * Stores the current wall-clock time in milliseconds for this user id.
     */
    public static void setLoginTime(long userId) {
        getEditor(getContext()).putLong(String.valueOf(userId).concat("login"), System.currentTimeMillis()).apply();
    }

    public static void setShowMainActive(Context context, int mainActiveId) {
        getEditor(context).putInt(KEY_MAIN_ACTIVE_ID, mainActiveId).commit();
    }

    public static void setLightMode(boolean isLightMode) {
        getEditor(getContext()).putBoolean(LIGHT_MODE, isLightMode).apply();
    }

    /**
     * The professional layout is the default when unset.
     */
    public static boolean isProfession(Context context) {
        return getShared(context).getBoolean(PROFESSION_MODE, true);
    }

    public static boolean isProfession() {
        return isProfession(getContext());
    }

    public static void setProfession(boolean isProfession) {
        getEditor(getContext()).putBoolean(PROFESSION_MODE, isProfession).apply();
    }

    public static void setStartPage(int page) {
        getEditor(getContext()).putInt(START_PAGE, page).apply();
    }

    /**
     * Always returns 0, whatever setStartPage has stored.
     */
    public static int getStartPage() {
        return 0;
    }

    /**
     * Only the flag is stored here. The URL and its list position are kept under separate keys, so
     * the three can be set independently.
     */
    public static void useManualServer(boolean useManualServer) {
        getEditor().putBoolean(USE_MANUAL_SERVER, useManualServer).apply();
    }

    public static boolean useManualServer() {
        return getShared().getBoolean(USE_MANUAL_SERVER, false);
    }

    /**
     * A stored URL recognised by ShieldManager is not returned as is. The current shield API URL
     * is returned instead, so callers always get the live address for that case.
     */
    public static String getManualServer() {
        String url = getShared().getString(MANUAL_SERVER_URL, "");
        if (ShieldManager.isShieldUrl(url)) {
            return ShieldManager.getShieldAPIUrl();
        }
        return url;
    }

    public static void setManualServer(String url) {
        getEditor().putString(MANUAL_SERVER_URL, url).apply();
    }

    /** The API routes set in place of the fixed ones, in order; empty when none are set. */
    public static List<String> getServerRoutes() {
        String routes = getShared().getString(SERVER_ROUTES, "");
        return TextUtils.isEmpty(routes) ? new ArrayList<>() : Arrays.asList(routes.split(","));
    }

    /** The host that image paths are loaded from: the one set, else the fixed one given. */
    public static String getImageHost(String fixed) {
        return getShared().getString(IMAGE_HOST, fixed);
    }

    public static int getManualServerPosition() {
        return getShared().getInt(MANUAL_SERVER_POSITION, 0);
    }

    public static void setManualServerPosition(int index) {
        getEditor().putInt(MANUAL_SERVER_POSITION, index).apply();
    }

    /**
     * The Context argument is not used. The value is written through the application context, into
     * the same file.
     */
    public static void setShowConfirmDialog(Context context, String key, Boolean showConfirmDialog) {
        getEditor().putBoolean(key, showConfirmDialog).commit();
    }

    /**
     * Confirm dialogs are shown by default when no value is stored for the key.
     */
    public static boolean isShowConfirmDialog(Context context, String key) {
        return getShared().getBoolean(key, true);
    }


    public static boolean isShowCOrderConfirm(Context context) {
        return getShared(context).getBoolean(CONTRACT_ORDER_CONFIRM, true);
    }

    public static void setShowCOrderConfirm(Context context, Boolean showConfirmDialog) {
        getEditor(context).putBoolean(CONTRACT_ORDER_CONFIRM, showConfirmDialog).commit();
    }

    /**
     * Defaults to false when unset, unlike the K-line flag above.
     */
    public static boolean isCvdGR() {
        return getShared(getContext()).getBoolean(CVD_MODE, false);
    }

    public static void setCvdGR(boolean visibility) {
        getEditor(getContext()).putBoolean(CVD_MODE, visibility).commit();
    }

    public static boolean isHideOtherContract() {
        return getShared(getContext()).getBoolean(IS_HIDE_OTHER_CONTRACT, false);
    }

    public static void setHideOtherContract(boolean isHide) {
        getEditor(getContext()).putBoolean(IS_HIDE_OTHER_CONTRACT, isHide).apply();
    }

    public static boolean isHideOtherMarginOrder() {
        return getShared(getContext()).getBoolean(IS_HIDE_OTHER_MARGIN_ORDER, false);
    }

    public static void setHideOtherMarginOrder(boolean isHide) {
        getEditor(getContext()).putBoolean(IS_HIDE_OTHER_MARGIN_ORDER, isHide).apply();
    }

    public static boolean isHideOtherCCOrder() {
        return getShared(getContext()).getBoolean(IS_HIDE_OTHER_CC_ORDER, false);
    }

    public static void setHideOtherCCOrder(boolean isHide) {
        getEditor(getContext()).putBoolean(IS_HIDE_OTHER_CC_ORDER, isHide).apply();
    }

    public static boolean isHideLendOtherPair() {
        return getShared(getContext()).getBoolean(KEY_HIDE_LEND_OTHER_PAIR, false);
    }

    public static void setHideLendOtherPair(boolean isHide) {
        getEditor(getContext()).putBoolean(KEY_HIDE_LEND_OTHER_PAIR, isHide).apply();
    }

    /**
     * Returns the saved pair only if it splits on "/" into exactly two parts, such as "BTC/USDT".
     * Otherwise it returns the caller's pair, which is also the default when nothing is saved.
     */
    public static String getPairSelect(Context context, String pair) {
        String pairNew = getShared(context).getString(KEY_PAIR_SELECT, pair);
        String[] split = pairNew.split("/");
        if (split != null && split.length == 2) {
            return pairNew;
        }
        return pair;
    }

    public static void setPairSelect(Context context, String pair) {
        // Only values of the form "A/B" are persisted. Other input is dropped silently and the
        // previous selection stays. A null pair throws here.
        String[] split = pair.split("/");
        if (split != null && split.length == 2) {
            getEditor(context).putString(KEY_PAIR_SELECT, pair).commit();
        }
    }

    /**
     * Defaults to 0 when unset.
     */
    public static int getPortraitKlineStatus(Context context) {
        return getShared(context).getInt(KEY_PORTRAIT_KLINE_STATUS, 0);
    }

    public static void setPortraitKlineStatus(Context context, int portraitKlineStatus) {
        getEditor(context).putInt(KEY_PORTRAIT_KLINE_STATUS, portraitKlineStatus).commit();
    }

    public static void setKlineGR(boolean visibility) {
        getEditor(getContext()).putBoolean(KLINE_MODE, visibility).apply();
    }

    /**
     * Defaults to true when unset.
     */
    public static boolean isKlineGR() {
        return getShared(getContext()).getBoolean(KLINE_MODE, true);
    }

    public static void setShowKlineGuide(boolean visibility) {
        getEditor(getContext()).putBoolean(KLINE_GR_GUIDE, visibility).apply();
    }

    public static boolean isShowKlineGuide() {
        return getShared(getContext()).getBoolean(KLINE_GR_GUIDE, true);
    }


    public static void saveBarIndicator1(int indicator) {
        getEditor().putInt(KLINE_BAR_INDICATOR1, indicator).apply();
    }

    /**
     * The caller supplies the fallback, so each screen can choose its own default indicator.
     */
    public static int getBarIndicator1(int defaultValue) {
        return getShared().getInt(KLINE_BAR_INDICATOR1, defaultValue);
    }

    public static void saveBarIndicator2(int indicator) {
        getEditor().putInt(KLINE_BAR_INDICATOR2, indicator).apply();
    }

    public static int getBarIndicator2(int defaultValue) {
        return getShared().getInt(KLINE_BAR_INDICATOR2, defaultValue);
    }

    public static void saveBarIndicator3(int indicator) {
        getEditor().putInt(KLINE_BAR_INDICATOR3, indicator).apply();
    }

    public static int getBarIndicator3(int defaultValue) {
        return getShared().getInt(KLINE_BAR_INDICATOR3, defaultValue);
    }

    public static void saveKLineWidth(float width) {
        getEditor().putFloat(KLINE_CANDLE_WIDTH, width).apply();
    }

    /**
     * Default candle width is 20.0 when unset.
     */
    public static float readKLineWidth() {
        return getShared().getFloat(KLINE_CANDLE_WIDTH, 20.0f);
    }

    public static void saveKLineDirection(boolean isVertical) {
        getEditor().putBoolean(KLINE_LAYOUT_DIRECTION, isVertical).apply();
    }

    public static boolean readKLineDirection() {
        return getShared().getBoolean(KLINE_LAYOUT_DIRECTION, false);
    }

    /**
     * language_type 0 selects the Chinese array, and any other value selects the English array.
     * Both arrays are expected to list the same options in the same order, since stored indexes
     * point into whichever one is current.
     */
    public static ArrayList<String> getDefaultTimesOfKline() {
        String[] times = getContext().getResources().getStringArray(BaseApplication.language_type == 0
                ? R.array.portrait_time_option_arr_zh : R.array.portrait_time_option_arr_en);
        return new ArrayList<>(Arrays.asList(times));
    }

    /**
     * Rebuilds the user's K-line time options from a stored JSON list of indexes into the default
     * option array. Storing indexes rather than labels keeps the chosen order when the language,
     * and so the label array, changes.
     */
    public static ArrayList<String> getSortedTimesOfKline() {
        String json = getShared(getContext()).getString(SORTED_TIME_INDICATOR_OF_KLINE, "");
        List<Integer> indexes = null;
        // An empty string means nothing was saved yet, so parsing is skipped and the built-in
        // order is used.
        if (!TextUtils.isEmpty(json)) {
            indexes = GsonUtils.getGson().fromJson(json, new TypeToken<ArrayList<Integer>>() {}.getType());
        }
        // A parsed but empty list is treated like "never saved", so the picker never ends up with
        // no options.
        if (indexes == null || indexes.isEmpty()) {
            // Built-in order of twelve indexes, 0 to 11. The first five entries, 0, 3, 5, 7 and
            // 10, come first, and the rest follow in ascending order. Every index must stay below
            // the size of the default array, or get() throws.
            indexes = Arrays.asList(0, 3, 5, 7, 10, 1, 2, 4, 6, 8, 9, 11);
        }
        ArrayList<String> sortedTimes = new ArrayList<>(indexes.size());
        // The default array is read fresh on each call, so the labels returned follow the current
        // language_type.
        ArrayList<String> defaultTimes = getDefaultTimesOfKline();
        // Output order follows the stored index order, not the resource order. For example,
        // indexes [3, 0] yield the fourth label and then the first.
        for (Integer index : indexes) {
            sortedTimes.add(defaultTimes.get(index));
        }
        return sortedTimes;
    }

    /**
     * Saves the order of the given labels as their positions in the current default array. For
     * example, if "1h" is at position 5, it is stored as 5. The labels must come from the same
     * language array that getDefaultTimesOfKline returns at this moment.
     */
    public static void setSortedTimesOfKline(List<String> times) {
        ArrayList<Integer> indexes = new ArrayList<>(times.size());
        ArrayList<String> defaultTimes = getDefaultTimesOfKline();
        for (String time : times) {
            indexes.add(defaultTimes.indexOf(time));
        }
        // Written with commit() so the order is on disk before a following read in the same flow.
        getEditor(getContext()).putString(SORTED_TIME_INDICATOR_OF_KLINE, GsonUtils.getGson().toJson(indexes)).commit();
    }

    /**
     * The key combines the activity's class name, "show_guide_notify" and the position. For
     * example, position 2 gives "<class name>show_guide_notify2". Each screen and each guide step
     * is tracked separately.
     */
    public static void setShowGuideNotify(Activity activity, int position, boolean isShow) {
        String key = activity.getClass().getName() + SHOW_GUIDE_NOTIFY + position;
        getEditor(getContext()).putBoolean(key, isShow).apply();
    }

    /**
     * This must build the key exactly as setShowGuideNotify does. A guide with no stored value is
     * shown, because the default is true.
     */
    public static boolean getShowGuideNotify(Activity activity, int position) {
        String key = activity.getClass().getName() + SHOW_GUIDE_NOTIFY + position;
        return getShared(getContext()).getBoolean(key, true);
    }

    public static void setShowFloatingMarketGuideNotify(boolean isShow) {
        getEditor(getContext()).putBoolean(SHOW_FLOATING_MARKET_GUIDE_NOTIFY, isShow).apply();
    }

    public static boolean getMyTrusteeshipShowMoney() {
        return getShared(getContext()).getBoolean(MY_TRUSTEESHIP_SHOW_MONEY, true);
    }

    public static void setShowFloatingMarketGuideNotify2(boolean isShow) {
        getEditor(getContext()).putBoolean(SHOW_FLOATING_MARKET_GUIDE_NOTIFY_2, isShow).apply();
    }

    /**
     * The key is the base name with the type number appended, so type 1 gives
     * "show_floating_market_guide_notify_favorite1".
     */
    public static void setShowFavoriteFloatingMarketGuideNotify(int type, boolean isShow) {
        getEditor(getContext()).putBoolean(SHOW_FLOATING_MARKET_GUIDE_NOTIFY_FAVORITE + type, isShow).apply();
    }

    public static void setShowFloatingMarketGuideNotify3(boolean isShow) {
        getEditor(getContext()).putBoolean(SHOW_FLOATING_MARKET_GUIDE_NOTIFY_3, isShow).apply();
    }

    public static boolean getShowFavoriteFloatingMarketGuideNotify(int type) {
        return getShared(getContext()).getBoolean(SHOW_FLOATING_MARKET_GUIDE_NOTIFY_FAVORITE + type, true);
    }

    public static boolean getShowFloatingMarketGuideNotify() {
        return getShared(getContext()).getBoolean(SHOW_FLOATING_MARKET_GUIDE_NOTIFY, true);
    }

    public static boolean getShowFloatingMarketGuideNotify2() {
        return getShared(getContext()).getBoolean(SHOW_FLOATING_MARKET_GUIDE_NOTIFY_2, true);
    }

    public static boolean getShowFloatingMarketGuideNotify3() {
        return getShared(getContext()).getBoolean(SHOW_FLOATING_MARKET_GUIDE_NOTIFY_3, true);
    }

    /**
     * Records the current time as the last update check. A value of 0 from getUpdateTime means
     * never.
     */
    public static void setUpdateTime() {
        getEditor(getContext()).putLong(KEY_APP_UPDATE_TIME, System.currentTimeMillis()).apply();
    }

    public static long getUpdateTime() {
        return getShared(getContext()).getLong(KEY_APP_UPDATE_TIME, 0L);
    }

    public static String getCurrency() {
        return getShared(getContext()).getString(CURRENCY_TYPE, "");
    }

    public static void setCurrency(String currency) {
        getEditor(getContext()).putString(CURRENCY_TYPE, currency).apply();
    }

    public static void setDefaultContract(boolean defaultContract) {
        getEditor(getContext()).putBoolean(DEFAULT_ACCOUNT_CONTRACT, defaultContract).apply();
    }

    /**
     * Trims the host and writes only when it differs from the current value. Because the getter
     * falls back to its default, passing the default value when nothing is stored writes nothing.
     * A null host throws on trim().
     */
    public static void setDynamicDomain(String host) {
        String oldHost = getDynamicDomain();
        if (!host.trim().equals(oldHost)) {
            // commit() is used so the new domain is on disk at once for code that builds URLs
            // right after.
            getEditor(getContext()).putString(STATUS_DYNAMIC_DOMAIN, host.trim()).commit();
        }
    }

    public static String getDynamicDomain() {
        return getShared(getContext()).getString(STATUS_DYNAMIC_DOMAIN, "https://w100.trade-host.example");
    }

    public static String getDynamicFirstDomain() {
        return getShared(getContext()).getString(STATUS_DYNAMIC_FIRST_DOMAIN, "trade-host.example");
    }

    /**
     * Same compare-then-write rule as setDynamicDomain, applied to the first-level domain value.
     */
    public static void setDynamicFirstDomain(String domain) {
        String oldHost = getDynamicFirstDomain();
        if (!domain.trim().equals(oldHost)) {
            getEditor(getContext()).putString(STATUS_DYNAMIC_FIRST_DOMAIN, domain.trim()).commit();
        }
    }

    /**
     * Same compare-then-write rule, applied to the bare host, which is stored without a scheme.
     */
    public static void setDynamicDomainHost(String host) {
        String oldHost = getDynamicDomainHost();
        if (!host.trim().equals(oldHost)) {
            getEditor(getContext()).putString(STATUS_DYNAMIC_DOMAIN_HOST, host.trim()).commit();
        }
    }

    public static String getDynamicDomainHost() {
        return getShared(getContext()).getString(STATUS_DYNAMIC_DOMAIN_HOST, "w100.trade-host.example");
    }

    public static String getDynamicShareDomain() {
        return getShared(getContext()).getString(DYNAMIC_SHARE_DOMAIN, "https://w100.trade-host.example");
    }

    /**
     * Same compare-then-write rule, applied to the share domain.
     */
    public static void setDynamicShareDomain(String host) {
        String oldHost = getDynamicShareDomain();
        if (!host.trim().equals(oldHost)) {
            getEditor(getContext()).putString(DYNAMIC_SHARE_DOMAIN, host.trim()).commit();
        }
    }

    public static String getFastShareDomain() {
        return getShared(getContext()).getString(FAST_SHARE_DOMAIN, "https://w100.trade-host.example");
    }

    /**
     * Same compare-then-write rule, applied to the fast share domain.
     */
    public static void setFastShareDomain(String host) {
        String oldHost = getFastShareDomain();
        if (!host.trim().equals(oldHost)) {
            getEditor(getContext()).putString(FAST_SHARE_DOMAIN, host.trim()).commit();
        }
    }

    /**
     * Only ever sets true, so once synced the flag stays set. No method in this class clears it.
     */
    public static void setSyncedFavoriteCoinToLocal() {
        getEditor(getContext()).putBoolean(IS_SYNCED_FAVORITE_COIN_TO_LOCAL, true).commit();
    }

    public static boolean getIsSyncedFavoriteCoinToLocal() {
        return getShared(getContext()).getBoolean(IS_SYNCED_FAVORITE_COIN_TO_LOCAL, false);
    }

    public static void setIsHaveLoggedIn(boolean isHaveLoggedIn) {
        getEditor(getContext()).putBoolean(IS_HAVE_LOGGED_IN, isHaveLoggedIn).commit();
    }

    public static boolean getIsHaveLoggedIn() {
        return getShared(getContext()).getBoolean(IS_HAVE_LOGGED_IN, false);
    }

    /**
     * Returns the empty string until setDeviceId has stored a value.
     */
    public static String getDeviceId() {
        return getShared().getString(KEY_DEVICE_ID, "");
    }

    /**
     * Written with apply(), so the value reaches disk asynchronously, but getDeviceId sees it
     * immediately from memory.
     */
    public static void setDeviceId(String deviceId) {
        getEditor().putString(KEY_DEVICE_ID, deviceId).apply();
    }

    public static void setShowNotificationNotice(boolean isShow) {
        getEditor(getContext()).putBoolean(SHOW_NOTIFICATION_NOTICE, isShow).apply();
    }

    public static boolean getShowNotificationNotice() {
        return getShared(getContext()).getBoolean(SHOW_NOTIFICATION_NOTICE, true);
    }

    public static void setShowSpotOrderConfirm(Context context, Boolean spotOrderConfirm) {
        getEditor(context).putBoolean(SPOT_ORDER_CONFIRM, spotOrderConfirm).commit();
    }

    public static boolean isShowSpotOrderConfirm(Context context) {
        return getShared(context).getBoolean(SPOT_ORDER_CONFIRM, true);
    }

    public static boolean isFirstCPlanPend() {
        return getShared(getContext()).getBoolean(FIRST_CPLANPEND, true);
    }

    public static void setFirstCPlanPend(boolean isFirst) {
        getEditor(getContext()).putBoolean(FIRST_CPLANPEND, isFirst).apply();
    }

    /**
     * The notice is suppressed while either dismissal window, 30 days or 1 day, is still running.
     * Each window is measured from its own saved timestamp.
     */
    public static boolean getIsFiatTradingInstructionsNotNotify() {
        return getIsFiatTradingInstructionsNotNotifyIn30Days() || getIsFiatTradingInstructionsNotNotifyIn1Day();
    }

    /**
     * Stores the current time. The 30-day suppression counts from this moment.
     */
    public static void setFiatTradingInstructionsNotNotifyIn30Days() {
        getEditor(getContext()).putLong(FIAT_TRADING_INSTRUCTIONS_NOT_NOTIFY_IN_30_DAYS_TIMESTAMP, System.currentTimeMillis()).apply();
    }

    public static boolean getIsFiatTradingInstructionsNotNotifyIn30Days() {
        // A stored 0 is the default and means "never dismissed", so the check is skipped and false
        // is returned.
        long timestamp = getShared(getContext()).getLong(FIAT_TRADING_INSTRUCTIONS_NOT_NOTIFY_IN_30_DAYS_TIMESTAMP, 0);
        if (timestamp != 0) {
            long currentTimeMillis = System.currentTimeMillis();
            long diffTime = currentTimeMillis - timestamp;
            // The 30L makes the whole product long. The window is 30 × 24 × 60 × 60 × 1000 =
            // 2,592,000,000 ms, which is larger than Integer.MAX_VALUE (2,147,483,647), so int
            // arithmetic would overflow here.
            if (diffTime < 30L * 24 * 60 * 60 * 1000L) {
                return true;
            }
            return false;
        }
        return false;
    }

    /**
     * Stores the current time. The one-day suppression counts from this moment.
     */
    public static void setFiatTradingInstructionsNotNotifyIn1Day() {
        getEditor(getContext()).putLong(FIAT_TRADING_INSTRUCTIONS_NOT_NOTIFY_IN_1_DAY_TIMESTAMP, System.currentTimeMillis()).apply();
    }

    public static boolean getIsFiatTradingInstructionsNotNotifyIn1Day() {
        // A stored 0 means the one-day dismissal was never set.
        long timestamp = getShared(getContext()).getLong(FIAT_TRADING_INSTRUCTIONS_NOT_NOTIFY_IN_1_DAY_TIMESTAMP, 0);
        if (timestamp != 0) {
            long currentTimeMillis = System.currentTimeMillis();
            long diffTime = currentTimeMillis - timestamp;
            // One day is 24 × 60 × 60 × 1000 = 86,400,000 ms. That fits in an int, and the 1000L
            // still makes the comparison long.
            if (diffTime < 24 * 60 * 60 * 1000L) {
                return true;
            }
            return false;
        }
        return false;
    }

    public static boolean getContractFavoriteClassifyIsShow() {
        return getShared(getContext()).getBoolean(CONTRACT_FAVORITE_CLASSIFY_IS_SHOW, true);
    }

    public static void setContractFavoriteClassifyIsShow(boolean isShow) {
        getEditor(getContext()).putBoolean(CONTRACT_FAVORITE_CLASSIFY_IS_SHOW, isShow).commit();
    }

    public static void setMarginFavoriteClassifyIsShow(boolean isShow) {
        getEditor(getContext()).putBoolean(MARGIN_FAVORITE_CLASSIFY_IS_SHOW, isShow).commit();
    }

    public static boolean getMarginFavoriteClassifyIsShow() {
        return getShared(getContext()).getBoolean(MARGIN_FAVORITE_CLASSIFY_IS_SHOW, true);
    }

    public static boolean getSpotFavoriteClassifyIsShow() {
        return getShared(getContext()).getBoolean(SPOT_FAVORITE_CLASSIFY_IS_SHOW, true);
    }

    public static void setSpotFavoriteClassifyIsShow(boolean isShow) {
        getEditor(getContext()).putBoolean(SPOT_FAVORITE_CLASSIFY_IS_SHOW, isShow).commit();
    }

    public static boolean isShowedHintFrozen() {
        return getShared(getContext()).getBoolean(SHOW_HINT_FROZEN_TIP, false);
    }

    public static void setShowedHintFrozen(boolean show) {
        getEditor(getContext()).putBoolean(SHOW_HINT_FROZEN_TIP, show).apply();
    }

    /**
     * Defaults to true, so a fresh install follows the automatic mode until the user picks one.
     */
    public static boolean isAutoMode() {
        return getShared(getContext()).getBoolean(LIGHT_MODE_V2, true);
    }

    public static void setAutoMode(Boolean isAutomode) {
        getEditor(getContext()).putBoolean(LIGHT_MODE_V2, isAutomode).apply();
    }

    public static boolean getShowKlineContractEntryGuideNotify() {
        return getShared(getContext()).getBoolean(SHOW_KLINE_CONTRACT_ENTRY_GUIDE_NOTIFY, true);
    }

    public static void setShowKlineContractEntryGuideNotify(boolean show) {
        getEditor(getContext()).putBoolean(SHOW_KLINE_CONTRACT_ENTRY_GUIDE_NOTIFY, show).commit();
    }

    public static boolean getShowPriceCompareEntryGuideNotify() {
        return getShared(getContext()).getBoolean(SHOW_KLINE_PRICE_COMPARE_ENTRY_GUIDE_NOTIFY, true);
    }

    public static void setShowPriceCompareEntryGuideNotify(boolean show) {
        getEditor(getContext()).putBoolean(SHOW_KLINE_PRICE_COMPARE_ENTRY_GUIDE_NOTIFY, show).commit();
    }

    public static boolean getShowLiteModeGuideNotify() {
        return getShared(getContext()).getBoolean(SHOW_LITE_MODE_GUIDE_NOTIFY, true);
    }

    public static void setShowLiteModeGuideNotify(boolean show) {
        getEditor(getContext()).putBoolean(SHOW_LITE_MODE_GUIDE_NOTIFY, show).commit();
    }

    /**
     * The key is the literal string "setShowRechargeGuide", not a constant, so any rename has to
     * change both getter and setter.
     */
    public static boolean getShowRechargeGuide() {
        return getShared(getContext()).getBoolean("setShowRechargeGuide", true);
    }

    public static void setShowRechargeGuide(boolean show) {
        getEditor(getContext()).putBoolean("setShowRechargeGuide", show).commit();
    }

    /**
     * The key is the literal string "setShowWithdrawGuide", so the getter and setter must stay in
     * sync by hand.
     */
    public static boolean getShowWithdrawGuide() {
        return getShared(getContext()).getBoolean("setShowWithdrawGuide", true);
    }

    public static void setShowWithdrawGuide(boolean show) {
        getEditor(getContext()).putBoolean("setShowWithdrawGuide", show).commit();
    }

    /**
     * Defaults to the first tab, position 0.
     */
    public static int getMarketTabLastPosition() {
        return getShared(getContext()).getInt(MARKET_TAB_LAST_POSITION, 0);
    }

    public static void setMarketTabLastPosition(int position) {
        getEditor(getContext()).putInt(MARKET_TAB_LAST_POSITION, position).commit();
    }

    public static boolean isFirstShowNewestDialog() {
        return getShared(getContext()).getBoolean(FIRST_SHOW_NEWEST_DIALOG, true);
    }

    public static void setFirstShowNewestDialog(boolean show) {
        getEditor(getContext()).putBoolean(FIRST_SHOW_NEWEST_DIALOG, show).apply();
    }

    /**
     * The caller's key is used directly in the shared file. A key that has never been written
     * reads as true, meaning the guide has not been shown yet.
     */
    public static boolean isFirstShowGuide(String key) {
        return getShared(getContext()).getBoolean(key, true);
    }

    /**
     * Always stores false. There is no way to re-enable a guide through this method.
     */
    public static void setFirstShowGuide(String key) {
        getEditor(getContext()).putBoolean(key, false).apply();
    }

    /**
     * Always returns false. The value stored by the matching setter is not read here.
     */
    public static boolean isFirstShowLeverageTradingNoticeDialog() {
        return false;
    }

    public static void setFirstShowLeverageTradingNoticeDialog(boolean show) {
        getEditor(getContext()).putBoolean(FIRST_SHOW_LEVERAGE_TRADING_NOTICE_DIALOG, show).apply();
    }



    /**
     * Always returns false. The value stored by the matching setter is not read here.
     */
    public static boolean isFirstShowHorizontalNoticeDialog() {
        return false;
    }

    public static void setFirstShowHorizontalNooticeDialog(boolean show) {
        getEditor(getContext()).putBoolean(FIRST_SHOW_HORIZONTAL_NOTICE_DIALOG, show).apply();
    }

    /**
     * Stores the int passed in under "first_install". No getter for it appears in this class.
     */
    public static void setFirstInstall(int version) {
        getEditor(getContext()).putInt(FIRST_INSTALL, version).apply();
    }

    public static boolean isShowRWDetailsHint() {
        return getShared().getBoolean(KEY_RW_DETAILS_HINT, true);
    }

    public static void setShowRWDetailsHint(boolean isShow) {
        getEditor().putBoolean(KEY_RW_DETAILS_HINT, isShow).commit();
    }

    public static boolean isShowScreenShotPermission() {
        return getShared().getBoolean(KEY_SCREEN_SHOT_PERMISSION, true);
    }

    public static void setShowScreenShotPermission(boolean isShow) {
        getEditor().putBoolean(KEY_SCREEN_SHOT_PERMISSION, isShow).commit();
    }

    /**
     * Defaults to 0 when unset.
     */
    public static int getHoldRepoSortRule() {
        return SharedStatusUtils.getShared(getContext()).getInt(HOLD_REPO_SORT_RULE, 0);
    }

    public static void setHoldRepoSortRule(int rule) {
        SharedStatusUtils.getEditor(getContext()).putInt(HOLD_REPO_SORT_RULE, rule).commit();
    }

    /**
     * Defaults to page 1, not 0, when unset.
     */
    public static int getBotDefalutPage(Context context) {
        return getShared(context).getInt(KEY_BOT_DEFAULT_PAGE, 1);
    }
    public static void setBotDefalutPage(Context context, int defpage) {
        getEditor(context).putInt(KEY_BOT_DEFAULT_PAGE, defpage).commit();
    }

    /**
     * If nothing is saved, this returns the current time, so an unset value behaves as
     * "initialised just now". The result changes on each call until saveShieldInitTime is used.
     */
    public static long readShieldInitTime() {
        return getShared().getLong(SHIELD_INIT_TIME, System.currentTimeMillis());
    }

    public static void saveShieldInitTime(long value) {
        getEditor().putLong(SHIELD_INIT_TIME, value).commit();
    }


}
