package com.quavovex.www.quavovex_library.utils;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.quavovex.www.quavovex_library.base.QuavovexBaseApplication;
import com.quavovex.www.quavovex_library.manager.AccountManager;
import com.quavovex.www.quavovex_library.manager.AppsFlyerManager;
import com.quavovex.www.quavovex_library.shared.SharedStatusUtils;
import com.quavovex.www.quavovex_library.utils.device.DeviceUtils;
import com.blankj.utilcode.util.AppUtils;
import com.frank.www.base_library.application.BaseApplication;
import com.frank.www.base_library.config.AppConfig;
import com.frank.www.base_library.utils.FunctionSwitchManager;
import com.frank.www.base_library.utils.LogUtils;
import com.frank.www.base_library.utils.MMKVManager;
import com.frank.www.base_library.utils.MyLog;
import com.frank.www.base_library.utils.thread.ExecutorUtils;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.sensorsdata.analytics.android.sdk.PropertyBuilder;
import com.sensorsdata.analytics.android.sdk.SAConfigOptions;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.time.DateFormatUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class ShenCeUtils {

    /**
     * Marks an int that holds the account's real-name check state (is_real_name).
     */
    @java.lang.annotation.Retention(java.lang.annotation.RetentionPolicy.SOURCE)
    public @interface ShenCeRealType {
    }

    private static final String TAG = "ShenCeUtils";
    private static final String SA_SERVER_URL = "https://analytics.example/sa";

    /**
     * This URL is used whenever AppConfig.TEST_MODE is non-zero.
     */
    private static final String SA__TEST_SERVER_URL = "http://analytics-test.example:8898/sa";

    /**
     * hasInit is public and is also reset to false by init() when setup fails. Every track method
     * checks it first.
     */
    public static boolean hasInit = false;

    /**
     * gaid is written once on a pool thread before config() runs. It is only read while the super
     * properties are registered.
     */
    private static String gaid;

    /**
     * toString() returns the wire name, and that name is the event name sent to the SDK.
     */
    public enum EventName {
        // 注册谷歌人机验证响应
        REGISTER_GEET_RT("register_geet_rt"),
        // 注册极验验证响应
        REGISTER_CHECK_RT("register_check_rt"),
        // 注册发短息响应
        REGISTER_CONFIRM_RT("register_confirm_rt"),
        // 注册界面极验的时间
        REGISTER_GEET_CHECK_RT("register_geet_check_rt"),
        // 注册成功后的用户信息接口的时间
        REGISTER_USER_INFO_RT("register_user_info_rt"),

        //        登录
        LOGIN_CLICK("login_click"),

        // 登录界面出现极验的时间
        LOGIN_GEET_RT("login_geet_rt"),
        // 登录点击登录后执行极验的时间
        LOGIN_CHECK_RT("login_check_rt"),
        // 登录成功后的用户信息接口的时间
        LOGIN_USER_INFO_RT("login_user_info_rt"),

        // 谷歌授权登录
        LOGIN_GOOGLE_QUICK_CLICK("login_google_quick_click"),
        // 谷歌授权登录后获取谷歌的 token 的返回时间
        LOGIN_GOOGLE_TOKEN_RT("login_google_token_rt"),
        // 谷歌授权登录存在 token 点击登录后的返回时间
        LOGIN_GOOGLE_LOGIN_RT("login_google_login_rt"),

        // 阿里一键登录
        LOGIN_ALY_QUICK_CLICK("login_aly_quick_click"),
        // 点击阿里一键登录的响应事件
        LOGIN_ALYSDK_CHECK_RT("login_alysdk_check_rt"),
        // 从阿里获取token信息接口的返回时间
        LOGIN_GET_ALYTOKEN_RT("login_get_alytoken_rt"),
        // 使用阿里一键登录的 token 绑定账号接口的返回时间
        LOGIN_BIND_ALYTOKEN_RT("login_bind_alytoken_rt"),
        // 使用用户的账号密码直接登录接口的返回时间
        LOGIN_CHECK_SECOND_RT("login_check_second_rt"),

        LOGIN_SEND_CODE_RT("login_send_code_rt"),

        // pc 端点击扫一扫的时间
        APP_LOGIN_SCAN_CLICK("app_login_scan_click"),
        // 点击扫一扫后获取二维码的返回时间
        APP_QRCODE_RT("app_qrcode_rt"),

        // app 端点击二维码登录的时间
        APP_AUTH_LOGIN_BTN_CLICK("app_auth_login_btn_click"),
        // 二维码登录的返回时间
        APP_AUTH_LOGIN_RT("app_auth_login_rt"),
        ;

        private String eventName;

        EventName(String name) {
            eventName = name;
        }

        @NonNull
        @Override
        public String toString() {
            return eventName;
        }
    }

    /**
     * toString() returns the value sent as page or from_page. UNKNOWN_PAGE maps to the empty
     * string.
     */
    public enum TrackPage {
        UNKNOWN_PAGE(""),
        REGISTER_PAGE("register_page"),
        LOGIN_PAGE("login_page"),

        QUICK_ENTRY_PAGE("quick_entry_page"),
        FINANCIAL_PRODUCTS_PAGE("financial_products_page"),
        REGULAR_FINANCIAL_PAGE("regular_financial_page"),
        CURRENT_FINANCIAL_PAGE("current_financial_page"),
        FLASH_TRADE_PAGE("flash_trade_page"),
        HOME_PAGE("main_activity"),
        MARKET_PAGE("quotation_page"),
        SPOT_TRADE_PAGE("spot_trade_page"),
        MARGIN_TRADE_PAGE("credit_trade_page"),
        BASE_U_TRADE_PAGE("base_u_trade_page"),
        BASE_COIN_TRADE_PAGE("base_coin_trade_page"),
        KLINE_PAGE("kline_page"),
        SEARCH_COIN_PAGE("search"),
        OTC_PAGE("otc_page"),
        TRADE_OTC_PAGE("trade_otc_page"),
        MAIN_QUICK_OTC_PAGE("main_quick_otc_page"),

        // user center
        USER_ASSETS_PAGE("user_assets_page"),
        RECHARGE_COIN_PAGE("recharge_coin_page"),
        WITHDRAWAL_PAGE("withdrawal_page"),
        TRANSFER_ASSETS_PAGE("transfer_assets_page"),

        // push page
        PUSH_PAGE("push"),

        // h5
        H5_PAGE("h5_page"),
        ACTIVATE_CONTRACT_ACCOUNT_PAGE("activate_contract_account"),
        MAIN_ACTIVITY_BANNER("main_activity_banner"),
        HELP_PAGE("help_page"),
        CUSTOMER_SERVICE_PAGE("customer_service"),
        USER_CENTER_PAGE("center_page"),

        // pc-app login page
        APP_CONFIRM_LOGIN_PAGE("app_confirm_login_page"),

        // modify future order
        MODIFY_FUTURE_ORDER_ACTIVITY("modify_future_order_activity"),

        // 量化模块页面
        QUANTIFICATION_PAGE("quantification_page"),
        QUANTIFICATION_GRID_SPOT_LIMIT_PAGE("quantification_grid_spot_limit_page"),
        QUANTIFICATION_GRID_SPOT_INFINITE_PAGE("quantification_grid_spot_infinite_page"),
        QUANTIFICATION_BASE_U_NEUTRAL_PAGE("quantification_base_u_neutral_page"),
        QUANTIFICATION_ARBITRAGE_PAGE("quantification_arbitrage_page"),
        QUANTIFICATION_BASE_U_PAGE("quantification_base_u_page"),
        QUANTIFICATION_BASE_COIN_PAGE("quantification_base_coin_page"),
        QUANTIFICATION_INVESTMENT_PAGE("quantification_investment_page"),

        // 邀请返利
        INVITE_EBATE_PAGE("invite_ebate_page"),
        // 活动中心
        ACTIVITY_CENTER_PAGE("activity_center_page"),
        // 奖励中心
        REWARD_CENTER_PAGE("reward_center_page");

        private final String pageName;

        TrackPage(String pageName) {
            this.pageName = pageName;
        }

        @NonNull
        @Override
        public String toString() {
            return pageName;
        }
    }

    /**
     * toString() returns the value sent under the obj key.
     */
    public enum TrackBtn {
        // 交易
        SIMPLE_VERSION("simple_version"),
        GO_BUY_BTN("go_buy"),
        GO_SELL_BTN("go_sell"),
        BUY_BTN("buy"),
        SELL_BTN("sell"),
        PAIR_ITEM_BTN("pair_item"),
        CONTRACT_OPEN_BTN("contract_open"),

        // login
        LOGIN_BTN("login_button"),
        GOOGLE_LOGIN_BUTTON("google_login_button"),
        ALY_LOGIN_BUTTON("aly_login_button"),
        REGISTER_BTN("register_button"),
        SEARCH_BTN("search_button"),
        RECHARGE_ASSETS_BTN("recharge_assets"),
        RECHARGE_COIN_BTN("recharge_coin"),
        RECHARGE_CONTRACT_BTN("recharge_contract"),
        WITHDRAWAL_BTN("withdrawal"),
        OTC_BTN("otc_button"),
        TRANSFER_BTN("transfer_button"),

        SELECT_PAIR_BTN("select_pair"),
        BANNER_BTN("banner_click"),

        MODIFY("modify"),
        CREATE("create"),

        POSTER_INVITATION("poster_invitation"),
        INVITE_FRIENDS("invite_friends"),
        PURCHASE("purchase"),
        ;

        private final String btnName;

        TrackBtn(String btnName) {
            this.btnName = btnName;
        }

        @NonNull
        @Override
        public String toString() {
            return btnName;
        }
    }

    /**
     * The type string is sent as safety_verify_type, in the login process event only.
     */
    public enum SafeVerifyType {
        SMS("sms"),
        EMAIL("email"),
        GOOGLE("google");

        public String type;

        SafeVerifyType(String type) {
            this.type = type;
        }

        @NonNull
        @Override
        public String toString() {
            return type;
        }
    }

    /**
     * The type string is sent as login_method. UNKNOWN_TYPE sends an empty string when passed.
     */
    public enum LoginType {
        UNKNOWN_TYPE(""),
        ACCOUNT("account"),
        PHONE("phone"),
        GOOGLE("google"),
        QUICK_LOGIN_PHONE("quick_login_phone"),
        QR_CODE_LOGIN("qr_code_login");

        public String type;

        LoginType(String type) {
            this.type = type;
        }

        @NonNull
        @Override
        public String toString() {
            return type;
        }
    }

    /**
     * The type string is sent as register_type.
     */
    public enum RegisterType {
        UNKNOWN_TYPE(""),
        EMAIL("email"),
        PHONE("phone"),
        GOOGLE("google");

        public String type;

        RegisterType(String type) {
            this.type = type;
        }

        @NonNull
        @Override
        public String toString() {
            return type;
        }
    }

    @NonNull
    public static String getTrackPageString(TrackPage fromPage) {
        // Both null and UNKNOWN_PAGE become the empty string, so callers can pass either when
        // there is no source page.
        return (fromPage == null || fromPage == TrackPage.UNKNOWN_PAGE) ? "" : fromPage.toString();
    }

    public static void init(Context context) {
        try {
            // When the switch is off, nothing is configured and hasInit keeps its false value,
            // which turns every track method into a no-op.
            boolean isOpen = FunctionSwitchManager.Companion.getInstance().isSensorsDataFunctionOpen();
            if (!isOpen) {
                return;
            }
            // Only this package name waits for the advertising ID before configuring. Every other
            // build configures at once on the calling thread.
            if (TextUtils.equals("com.box.pro", context.getPackageName())) {
                configWithAdvertisingInfo(context);
            } else {
                config(context);
            }
            MyLog.verbose("ServiceInit==ShenCe====init");
        } catch (Exception e) {
            MyLog.verbose("ServiceInit==ShenCe====init==Exception=" + e.getMessage());
            // If anything throws here, hasInit is left false, so every later track call does
            // nothing. The app keeps running without analytics.
            hasInit = false;
        }
    }

    private static void config(Context context) {
        String serverUrl;
        // Any non-zero test mode sends data to the test server, and only 0 uses production.
        if (AppConfig.TEST_MODE != 0) {
            serverUrl = SA__TEST_SERVER_URL;
        } else {
            serverUrl = SA_SERVER_URL;
        }


        // context 为 Activity 的 context 时，如果需要可视化埋点则务必实现Application的onActivityStopped(),并面activity后台时恢复验证状态
        SAConfigOptions configOptions = new SAConfigOptions(serverUrl);
        configOptions
                // 关闭 Log
                .enableLog(false)
        ;

        // 开启全部全埋点类型(启动/退出/点击/浏览), 并开启可视化全埋点
        configOptions.setAutoTrackEventType(15);
        configOptions.enableVisualizedAutoTrack(true);

        // 初始化 SDK，请务必在主进程中进行初始化
        SensorsDataAPI.startWithConfigOptions(context, configOptions);

        // This runs right after start, so the first events, including the install event below,
        // carry the super properties.
        registerSuperProperties();

        // 如果 App 是发布之后第一次安装启动，则会触发 $AppInstall
        SensorsDataAPI.sharedInstance().trackAppInstall();

        // hasInit is set only after the SDK has started and the super properties are registered,
        // because every track method checks it before touching the SDK. login() is called after
        // this line for the same reason: it does nothing while hasInit is false.
        hasInit = true;
        // The current account ID is read at init, so a user already logged in is identified
        // without a new login. An empty ID is skipped.
        login(AccountManager.getInstance().getAccountUserID());
    }

    // 需要依赖: com.google.android.gms.ads.identifier
    // Advertising, aaid, 广告id, 需要权限配置: com.google.android.gms.permission.AD_ID
    private static void configWithAdvertisingInfo(Context context) {
        // The ad ID lookup blocks, so it runs on the global pool and config() runs afterwards from
        // the finally block. The ID is therefore in place before the super properties are first
        // registered, and setup still happens when the lookup throws.
        ExecutorUtils.getGlobalPoolExecutor().execute(() -> {
            try {
                AdvertisingIdClient.Info advertisingIdInfo = AdvertisingIdClient.getAdvertisingIdInfo(QuavovexBaseApplication.getInstance());
                if (advertisingIdInfo != null) {
                    gaid = advertisingIdInfo.getId();
                }
                System.out.println("configWithAdvertisingInfo==gaid=" + gaid);
            } catch (Exception e) {
                e.printStackTrace();
                System.out.println("configWithAdvertisingInfo==exception=" + e.getMessage());
            } finally {
                // This runs on a pool thread, not the caller's thread. The caller's init() has
                // already returned, and its catch block cannot see an exception thrown here.
                // hasInit stays false until this call reaches its end.
                config(context);
            }
        });
    }

    /**
     * This method is public and can be called again after init, for example once gaid or the
     * AppsFlyer ID becomes known. It sends only the keys whose values are present at the time of
     * the call.
     */
    public static void registerSuperProperties() {
        // This checks the feature switch again but not hasInit. Calling it before the SDK has
        // started relies on SensorsDataAPI.sharedInstance() at that point.
        boolean isOpen = FunctionSwitchManager.Companion.getInstance().isSensorsDataFunctionOpen();
        if (!isOpen) {
            return;
        }
        try {
            String channel = DeviceUtils.getChannel(QuavovexBaseApplication.getInstance());

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("AppName", AppUtils.getAppName());
            jsonObject.put("Channel", channel);
            // 设备Id
            String deviceId = DeviceUtils.getDeviceId();
            jsonObject.put("current_device", deviceId);
            // Here 0 means the profession mode and 1 means lite, the reverse of the isProfession()
            // flag.
            jsonObject.put("is_lite", SharedStatusUtils.isProfession() ? 0 : 1);

            // gaid stays null unless the ad ID lookup ran and succeeded, so the key is left out
            // rather than sent empty.
            if (!TextUtils.isEmpty(gaid)) {
                jsonObject.put("gaid", gaid);
            }

            // The key is left out until this ID is non-empty, so events sent before it is known
            // lack the property.
            String appsFlyerId = AppsFlyerManager.INSTANCE.getAppsFlyerId();
            if (!TextUtils.isEmpty(appsFlyerId)) {
                jsonObject.put("appsFlyerId", appsFlyerId);
            }

            SensorsDataAPI.sharedInstance().registerSuperProperties(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void login(String userId) {
        // This does nothing before init or for an empty ID. Surrounding whitespace is trimmed, so
        // " 42 " and "42" log in as the same user.
        if (hasInit && !TextUtils.isEmpty(userId)) {
            SensorsDataAPI.sharedInstance().login(userId.trim());
        }
    }

    /**
     * Every value is stored as given. Putting a null value into JSONObject removes that key, so
     * missing values are simply absent from the event.
     */
    public static void trackBasicInfo(String appVersion, String deviceInfo, String sdeviceId, String osVersion,
                                      String browserLan, String curIp, String curLocation, String operatorName, String netType,
                                      String wsSpeed, String apiSpeed) {
        if (hasInit) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("app_version", appVersion);     // 字符串  (当前版本号 )
                jsonObject.put("device_info", deviceInfo);     // 字符串  (设备型号)
                jsonObject.put("sdevice_id", sdeviceId);     // 字符串  (设备唯一id)
                jsonObject.put("os_version", osVersion);     // 字符串  (操作系统版本)
                jsonObject.put("browser_lan", browserLan);     // 字符串  (当前浏览器的语言版本)
                jsonObject.put("cur_ip", curIp);     // 字符串  (当前IP地址)
                jsonObject.put("cur_location", curLocation);     //  字符串  (当前位置)
                jsonObject.put("operator_name", operatorName);     // 字符串  (运营商名字)
                jsonObject.put("net_type", netType);     //  字符串  (网络类型)
                jsonObject.put("ws_speed", wsSpeed);     //  字符串  (ws速度)
                jsonObject.put("api_speed", apiSpeed);     // 字符串  (api速度)
                // The JSONException is dropped, so a failed put means the event is not sent.
                SensorsDataAPI.sharedInstance(BaseApplication.getContext()).track("basic_service_info", jsonObject);
            } catch (JSONException e) {
            }
        }
    }

    // 页面进入时间戳, 用于统计页面停留时长
    private static final HashMap<TrackPage, Long> sTrackPageDurationHashMap = new HashMap<>();

    public static void trackPageShow(TrackPage fromPage, TrackPage page, Map<String, Object> trackParam) {
        try {
            if (hasInit) {
                // Both the log and the event run only after init.
                LogUtils.d(TAG, "trackPageShow: fromPage=" + (fromPage == null ? "" : fromPage) + ", page=" + page + ", trackParam=" + trackParam);
                // show事件, 界面进入后触发, 需传入来源页面和当前页面, 并记录进入界面的时间戳
                Context context = BaseApplication.getContext();
                PropertyBuilder builder = PropertyBuilder.newInstance()
                        .append("from_page", getTrackPageString(fromPage))
                        .append("page", page.toString());
                // A null trackParam is passed straight to the builder. The overloads below pass
                // null whenever there are no extra parameters.
                builder.append(trackParam);
                SensorsDataAPI.sharedInstance(context).track("show", builder.toJSONObject());

                // The entry time uses elapsedRealtime, which ignores wall-clock changes.
                // trackPageClose must use the same clock for the subtraction.
                sTrackPageDurationHashMap.put(page, SystemClock.elapsedRealtime());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void trackBtnClick(TrackPage fromPage, TrackPage page, TrackBtn btn, Map<String, Object> trackParam) {
        try {
            if (hasInit) {
                LogUtils.d(TAG, "trackBtnClick: fromPage=" + (fromPage == null ? "" : fromPage) + ", page=" + page + ", btn=" + btn + ", trackParam=" + trackParam);
                // click事件, 点击后触发, 需传入来源页面当前页面和点击的内容按钮
                Context context = BaseApplication.getContext();
                PropertyBuilder builder = PropertyBuilder.newInstance()
                        .append("from_page", getTrackPageString(fromPage))
                        .append("page", page.toString())
                        .append("obj", btn.toString());
                builder.append(trackParam);
                SensorsDataAPI.sharedInstance(context).track("click", builder.toJSONObject());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A close is only reported for a page that had a show after init. The duration is in
     * milliseconds.
     */
    public static void trackPageClose(TrackPage page) {
        try {
            if (hasInit) {
                //close事件, 传入当前页面停留的时长, 用于统计页面停留时长
                long duration = 0;
                // A missing entry or a stored 0 means no open show for this page. Either leaves
                // the duration at 0.
                Long startTime = sTrackPageDurationHashMap.get(page);
                if (null != startTime && startTime != 0) {
                    // Example: a show at 10000 ms and a close at 13500 ms give event_duration
                    // 3500.
                    duration = SystemClock.elapsedRealtime() - startTime;
                }
                // The entry is reset to 0, not removed. A second close without a new show then
                // sees 0 and sends nothing, so each show produces at most one close.
                sTrackPageDurationHashMap.put(page, 0L);

                LogUtils.d(TAG, "trackPageClose: page=" + page + ", duration=" + duration);

                // No close event is sent without a matching show. This covers pages closed before
                // init and duplicate closes.
                if (0 == duration) {
                    return;
                }

                Context context = BaseApplication.getContext();
                PropertyBuilder builder = PropertyBuilder.newInstance()
                        .append("page", page.toString())
                        .append("event_duration", duration);
                SensorsDataAPI.sharedInstance(context).track("close", builder.toJSONObject());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This and the other overloads all forward to the full versions with null for whatever is left
     * out. They get the same init check and the same error handling.
     */
    public static void trackPageShow(TrackPage fromPage, TrackPage page) {
        trackPageShow(fromPage, page, null);
    }

    public static void trackPageShow(TrackPage page, Map<String, Object> trackParam) {
        trackPageShow(null, page, trackParam);
    }

    public static void trackPageShow(TrackPage page) {
        trackPageShow(null, page, null);
    }

    public static void trackBtnClick(TrackPage fromPage, TrackPage page, TrackBtn btn) {
        trackBtnClick(fromPage, page, btn, null);
    }

    public static void trackBtnClick(TrackPage page, TrackBtn btn, Map<String, Object> trackParam) {
        trackBtnClick(null, page, btn, trackParam);
    }

    public static void trackBtnClick(TrackPage page, TrackBtn btn) {
        trackBtnClick(null, page, btn, null);
    }

    /**
     * 点击事件
     */
    public static void trackClick(TrackPage page, TrackBtn btn, RegisterType registerType, String account) {
        // Unlike trackBtnClick, each key here is added only when its value is present. A null page
        // or btn yields an event without that key rather than a dropped event.
        if (hasInit) {
            JSONObject jsonObject = new JSONObject();
            try {
                if (null != page) {
                    jsonObject.put("page", page.pageName);
                }
                if (null != btn) {
                    jsonObject.put("obj", btn.btnName);
                }
                if (null != registerType) {
                    jsonObject.put("register_type", registerType.type);
                }
                if (!TextUtils.isEmpty(account)) {
                    jsonObject.put("account", account);
                }
                SensorsDataAPI.sharedInstance(BaseApplication.getContext()).track("click", jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 页面展示事件
     */
    public static void trackShow(TrackPage page, RegisterType registerType) {
        if (hasInit) {
            JSONObject jsonObject = new JSONObject();
            try {
                if (null != page) {
                    jsonObject.put("page", page.pageName);
                }
                if (null != registerType) {
                    jsonObject.put("register_type", registerType.type);
                }
                SensorsDataAPI.sharedInstance(BaseApplication.getContext()).track("show", jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 页面关闭事件
     */
    public static void trackClose(TrackPage page, long duration, String account) {
        if (hasInit) {
            JSONObject jsonObject = new JSONObject();
            try {
                if (null != page) {
                    jsonObject.put("page", page.pageName);
                }
                // The duration is sent as given, including 0 or a negative number. Unlike
                // trackPageClose, there is no map lookup and no skip.
                jsonObject.put("event_duration", duration);
                if (!TextUtils.isEmpty(account)) {
                    jsonObject.put("account", account);
                }
                SensorsDataAPI.sharedInstance(BaseApplication.getContext()).track("close", jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 注册
     */
    public static void trackRegister(Context context, RegisterType registerType, String account,
                                     String invitationCode, String registerId) {
        if (hasInit) {
            // registerType has no null check here. A null throws NullPointerException, and this
            // method has no catch to stop it.
            SensorsDataAPI.sharedInstance(context).
                    track("register",
                            PropertyBuilder.newInstance().append("register_type", registerType.type)
                                    .append("account", account)
                                    .append("invitation_code", invitationCode)
                                    .append("register_id", registerId)
                                    .toJSONObject());
        }
    }

    /**
     * 注册流程事件
     */
    public static void trackRegProcess(@NonNull EventName event,
                                       RegisterType registerType,
                                       String account,
                                       long reqNetStartTime,
                                       int isSuccess,
                                       String msg,
                                       String apiName) {
        if (hasInit) {
            JSONObject jsonObject = new JSONObject();
            try {
                if (null != registerType) {
                    jsonObject.put("register_type", registerType.type);
                }
                if (!TextUtils.isEmpty(account)) {
                    jsonObject.put("account", account);
                }
                jsonObject.put("is_success", isSuccess);
                if (!TextUtils.isEmpty(msg)) {
                    jsonObject.put("msg", msg);
                }
                // request_duration and req_startTime are sent only for a positive start time, so 0
                // means no timing. The start time must come from System.currentTimeMillis(), the
                // same clock used in the subtraction. Example: a start of 1000000 read at 1002500
                // gives 2500 ms.
                if (reqNetStartTime > 0) {
                    jsonObject.put("request_duration", System.currentTimeMillis() - reqNetStartTime);
                    jsonObject.put("req_startTime", DateUtils.formatYmdHms(reqNetStartTime));
                }
                if (!TextUtils.isEmpty(apiName)) {
                    jsonObject.put("api_name", apiName);
                }
                // The event name is the enum's string, such as "register_check_rt". event is
                // marked NonNull and is dereferenced without a check.
                SensorsDataAPI.sharedInstance(BaseApplication.getContext()).track(event.eventName, jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 登录事件
     */
    public static void trackLoginProcess(@NonNull EventName event,
                                         LoginType loginType,
                                         String accountOrPhone,
                                         long accReqNetStartTime,
                                         int isSuccess,
                                         String msg,
                                         String apiName,
                                         SafeVerifyType verifyType) {
        if (hasInit) {
            JSONObject jsonObject = new JSONObject();
            try {
                if (null != loginType) {
                    jsonObject.put("login_method", loginType.type);
                }
                if (!TextUtils.isEmpty(accountOrPhone)) {
                    jsonObject.put("account", accountOrPhone);
                }
                jsonObject.put("is_success", isSuccess);
                if (!TextUtils.isEmpty(msg)) {
                    jsonObject.put("msg", msg);
                }
                // This follows the same timing rule as trackRegProcess: it is sent only for a
                // positive start time, which must use the wall clock.
                if (accReqNetStartTime > 0) {
                    jsonObject.put("request_duration", System.currentTimeMillis() - accReqNetStartTime);
                    jsonObject.put("req_startTime", DateUtils.formatYmdHms(accReqNetStartTime));
                }
                if (!TextUtils.isEmpty(apiName)) {
                    jsonObject.put("api_name", apiName);
                }
                if (null != verifyType) {
                    jsonObject.put("safety_verify_type", verifyType.type);
                }
                // The verify type is sent only in this login overload. The page, btn and
                // stored-account handling exist only in the other overload.
                SensorsDataAPI.sharedInstance(BaseApplication.getContext()).track(event.eventName, jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Unlike the other login overload, this one always sends an account.
     */
    public static void trackLoginProcess(@NonNull EventName event,
                                         TrackPage page,
                                         TrackBtn btn,
                                         LoginType loginType,
                                         String account,
                                         long accNetStartTime,
                                         int isSuccess,
                                         String msg,
                                         String apiName) {
        if (hasInit) {
            JSONObject jsonObject = new JSONObject();
            try {
                if (null != page) {
                    jsonObject.put("page", page.pageName);
                }
                if (null != btn) {
                    jsonObject.put("obj", btn.btnName);
                }
                if (null != loginType) {
                    jsonObject.put("login_method", loginType.type);
                }
                if (!TextUtils.isEmpty(account)) {
                    jsonObject.put("account", account);
                } else {
                    // 未传入账号时使用本地保存的账号
                    jsonObject.put("account", MMKVManager.Companion.getInstance().getAccount());
                }
                jsonObject.put("is_success", isSuccess);
                if (!TextUtils.isEmpty(msg)) {
                    jsonObject.put("msg", msg);
                }
                // This follows the same rule as the other process events: a start time of 0 or
                // less sends no timing fields.
                if (accNetStartTime > 0) {
                    jsonObject.put("request_duration", System.currentTimeMillis() - accNetStartTime);
                    jsonObject.put("req_startTime", DateUtils.formatYmdHms(accNetStartTime));
                }
                if (!TextUtils.isEmpty(apiName)) {
                    jsonObject.put("api_name", apiName);
                }
                SensorsDataAPI.sharedInstance(BaseApplication.getContext()).track(event.eventName, jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 合约
     */

    public static void trackFuture(Context context, String Pair, String OrderSide, boolean limit, String position_mode, String Position_ID) {
        if (hasInit) {
            // This overload sends a fixed order_type value for closing from the position list and
            // passes the rest through unchanged.
            trackFuture(context, Pair, OrderSide, limit, "持仓列表平仓", position_mode, Position_ID);
        }
    }

    /**
     * 合约
     */
    public static void trackFuture(Context context, String pair, String orderSide, boolean isLimit, String orderType, String positionMode, String positionId) {
        if (hasInit) {

            // Future events are sent only for a logged-in account. Logged-out calls return
            // silently even after init.
            boolean isLogin = AccountManager.getInstance().isLogin();
            if (!isLogin) {
                return;
            }
            // at_time is the device's local wall-clock time at the moment of tracking, not when
            // the order was placed.
            String dateStr = DateFormatUtils.format(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss");
            // The boolean is sent as one of two fixed labels, never as true or false.
            String isLimitStr = isLimit ? "限价" : "对手价";

            SensorsDataAPI.sharedInstance(context).
                    track("Future",
                            PropertyBuilder.newInstance().append("page", "合约").append("pair", pair)
                                    .append("order_side", orderSide)
                                    .append("limit", isLimitStr).append("at_time", dateStr)
                                    .append("Position_mode", positionMode)
                                    .append("order_type", orderType)
                                    .append("Position_ID", positionId)
                                    .toJSONObject());
        }
    }

    /**
     * 合约开仓
     *
     * @param symbol            交易对
     */
    public static void trackFutureOpenPosition(Context context, String symbol) {
        if (hasInit) {
            SensorsDataAPI.sharedInstance(context)
                    .track("FutureOpenPosition",
                            PropertyBuilder.newInstance()
                                    .append("page", "合约")
                                    .append("symbol", symbol)
                                    .append("open_positions", "开仓")
                                    .toJSONObject());
        }
    }

    /**
     * 合约平仓
     *
     * @param symbol            交易对
     */
    public static void trackFutureClosePosition(Context context, String symbol) {
        if (hasInit) {
            SensorsDataAPI.sharedInstance(context)
                    .track("FutureClosePosition",
                            PropertyBuilder.newInstance()
                                    .append("page", "合约")
                                    .append("symbol", symbol)
                                    .append("close_positions", "平仓")
                                    .toJSONObject());
        }
    }

    /**
     * 币币交易
     */

    public static void trackSpotToken(Context context, String ordertype, String pair, String token, boolean Leverage, String leverage) {
        if (hasInit) {
            // The flag named Leverage picks the event. The leverage string is only used on the
            // leverage path. token is not sent by either path.
            if (Leverage) {
                trackSpot_Leverage(context, ordertype, pair, token, leverage);
            } else {
                trackSpot_Token(context, ordertype, pair, token);
            }
        }
    }

    /**
     * 币币交易--普通版 点击买入,卖出时触发
     */
    public static void trackSpot_Token(Context context, String ordertype, String pair, String token) {
        if (hasInit) {

            String page = "交易_币币";
            SensorsDataAPI.sharedInstance(context).
                    track("Spot_Token",
                            PropertyBuilder.newInstance().append("page", page).append("pair", pair)
                                    .append("order_type", ordertype)
                                    .toJSONObject());
        }
    }

    /**
     * 币币交易--杠杆交易 点击买入,卖出时触发
     */
    public static void trackSpot_Leverage(Context context, String ordertype, String pair, String token, String leverage) {
        if (hasInit) {
            SensorsDataAPI.sharedInstance(context).
                    track("Spot_Leverage",
                            PropertyBuilder.newInstance().append("page", "交易_杠杆").append("pair", pair)
                                    .append("order_type", ordertype)
                                    .append("leverage", leverage)
                                    .toJSONObject());
        }
    }

    /**
     * 查看行情
     */
    public static void trackViewSymbol(Context context, String token, String symbol, String market) {
        if (hasInit) {
            SensorsDataAPI.sharedInstance(context).
                    track("ViewSymbol",
                            PropertyBuilder.newInstance().append("page", "行情").append("token", token)
                                    .append("symbol", symbol)
                                    .append("market", market)
                                    .toJSONObject());
        }
    }

    /**
     * 收藏
     */

    public static void trackFav(Context context, boolean fav, String token, String symbol, String market) {
        if (hasInit) {

            if (fav) {
                trackAddCollection(context, token, symbol, market);
            } else {
                trackDeleteCollection(context, token, symbol, market);
            }

        }
    }

    /**
     * 添加自选
     */
    public static void trackAddCollection(Context context, String token, String symbol, String market) {
        // The market argument is sent as page. token is accepted but never sent.
        if (hasInit) {
            SensorsDataAPI.sharedInstance(context).
                    track("AddCollection",
                            PropertyBuilder.newInstance()
                                    .append("page", market)
                                    .append("symbol", symbol)
                                    .toJSONObject());
        }
    }

    /**
     * 取消自选
     */
    public static void trackDeleteCollection(Context context, String token, String symbol, String market) {
        if (hasInit) {
            SensorsDataAPI.sharedInstance(context).
                    track("DeleteCollection",
                            PropertyBuilder.newInstance()
                                    .append("page", market)
                                    .append("symbol", symbol)
                                    .toJSONObject());
        }
    }

    /**
     * 切换K线图
     */

    public static void trackChangeKGraph(Context context, String token, String symbol, String k_graph_type) {
        if (hasInit) {
            SensorsDataAPI.sharedInstance(context).
                    track("ChangeKGraph",
                            PropertyBuilder.newInstance().append("page", "K线").append("token", token)
                                    .append("symbol", symbol)
                                    .append("k_graph_type", k_graph_type)
                                    .toJSONObject());
        }
    }

    /**
     * 搜索
     */
    public static void trackSearch(Context context, String key_word, String key_word_type, String locate_page,
                                   int result_number) {
        if (hasInit) {
            SensorsDataAPI.sharedInstance(context).
                    track("Search",
                            PropertyBuilder.newInstance().append("page", "搜索").append("key_word", key_word)
                                    .append("key_word_type", key_word_type)// 关键字类型
                                    .append("locate_page", locate_page)// 定位页面(搜索的位置)
                                    .append("result_number", result_number)//  搜索结果数
                                    .toJSONObject());
        }
    }

    /**
     * 搜索点击记录
     */
    public static void trackSearchResultClick(Context context, String key_word, String key_word_type, String locate_page, int result_number,
                                              String result_position) {
        if (hasInit) {
            SensorsDataAPI.sharedInstance(context).
                    track("SearchResultClick",
                            PropertyBuilder.newInstance().append("page", "搜索结果").append("key_word", key_word)
                                    .append("key_word_type", key_word_type)// 关键字类型
                                    .append("locate_page", locate_page)// 定位页面(搜索的位置)
                                    .append("result_number", result_number)// 搜索结果数
                                    .append("result_position", result_position)// 点击结果的位置
                                    .toJSONObject());
        }
    }

    /**
     * 充币
     */
    public static void trackDeposit(Context context, String token) {
        if (hasInit) {
            SensorsDataAPI.sharedInstance(context).
                    track("Deposit",
                            PropertyBuilder.newInstance().append("page", "充币").append("token", token)
                                    .toJSONObject());
        }
    }

    /**
     * 提币
     */
    public static void trackWithdrawal(Context context, String token, boolean isSuccess) {
        if (hasInit) {
            SensorsDataAPI.sharedInstance(context).
                    track("Withdrawal",
                            PropertyBuilder.newInstance().append("page", "提币").append("token", token)
                                    .append("isSuccess", isSuccess)
                                    .toJSONObject());
        }
    }

    /**
     * OTC交易
     */
    public static void trackOTC(Context context, String token, boolean isBuy) {
        if (hasInit) {
            // The flag is turned into one of two fixed labels for OTC_type.
            String OTC_type = isBuy ? "买入" : "卖出";
            SensorsDataAPI.sharedInstance(context).
                    track("OTC",
                            PropertyBuilder.newInstance().append("page", "法币").append("token", token)
                                    .append("OTC_type", OTC_type)
                                    .toJSONObject());

        }
    }

    /**
     * 邀请分享
     */

    public static void trackInvite(Context context, boolean privateInvite, String token) {
        if (hasInit) {
            // The token argument is sent as page, and privateInvite is sent under the
            // $is_first_time key.
            SensorsDataAPI.sharedInstance(context).
                    track("Invite",
                            PropertyBuilder.newInstance().append("page", token)
                                    .append("$is_first_time", privateInvite)
                                    .toJSONObject());

        }
    }

    /**
     * 我的资产
     */
    public static void track_show_user_assets(Context context) {
        if (hasInit) {
            SensorsDataAPI.sharedInstance(context).
                    track("show_user_assets",
                            PropertyBuilder.newInstance().append("page", "user_assets_page")
                                    .toJSONObject());
        }
    }

    /**************** 站内推送事件 ***************/

    /**
     * 用户点击推送后触发
     *
     * @param pushId       推送id
     * @param pushType     推送类型
     * @param toUserId     账号
     * @param pushTitle    推送标题
     * @param pushSendTime 推送开始时间
     * @param pushEndTime  推送结束时间
     */
    public static void trackClickPush(Context context, String pushId, String pushType, String toUserId,
                                      String pushTitle, String pushSendTime, String pushEndTime) {
        if (hasInit) {
            SensorsDataAPI.sharedInstance(context)
                    .track("click_push",
                            PropertyBuilder.newInstance()
                                    .append("push_id", pushId)
                                    .append("push_type", pushType)
                                    .append("to_user_id", toUserId)
                                    .append("push_title", pushTitle)
                                    .append("push_send_time", pushSendTime)
                                    .append("push_end_time", pushEndTime)
                                    .toJSONObject());
        }
    }

    /**
     * 推送展示后触发
     *
     * @param pushId       推送id
     * @param pushType     推送类型
     * @param toUserId     账号
     * @param pushTitle    推送标题
     * @param pushSendTime 推送开始时间
     * @param pushEndTime  推送结束时间
     */
    public static void trackShowPush(Context context, String pushId, String pushType, String toUserId,
                                     String pushTitle, String pushSendTime, String pushEndTime) {
        if (hasInit) {
            SensorsDataAPI.sharedInstance(context)
                    .track("show_push",
                            PropertyBuilder.newInstance()
                                    .append("push_id", pushId)
                                    .append("push_type", pushType)
                                    .append("to_user_id", toUserId)
                                    .append("push_title", pushTitle)
                                    .append("push_send_time", pushSendTime)
                                    .append("push_end_time", pushEndTime)
                                    .toJSONObject());
        }
    }

    /**************** 重要弹框事件 ***************/

    /**
     * 用户点击重要弹框时触发
     *
     * @param popupId         弹框id
     * @param popupTitle      弹框标题
     * @param popupStarttime  开始时间
     * @param popupEndtiem    结束时间
     */
    public static void trackClickImportantPopup(Context context, String popupId, String popupTitle,
                                                String popupStarttime, String popupEndtiem) {
        if (hasInit) {
            // The receiving user ID is read from the current account rather than passed in, so it
            // reflects whoever is logged in when the popup is tracked.
            String toUserId = AccountManager.getInstance().getAccountUserID();
            SensorsDataAPI.sharedInstance(context)
                    .track("click_important_popup",
                            PropertyBuilder.newInstance()
                                    .append("popup_id", popupId)
                                    .append("popup_title", popupTitle)
                                    .append("to_user_id", toUserId)
                                    .append("popup_starttiem", popupStarttime)
                                    .append("popup_endtiem", popupEndtiem)
                                    .toJSONObject());
        }
    }

    /**
     * 重要弹框展示时触发
     *
     * @param popupId         弹框id
     * @param popupTitle      弹框标题
     * @param popupStarttime  开始时间
     * @param popupEndtiem    结束时间
     */
    public static void trackShowImportantPopup(Context context, String popupId, String popupTitle,
                                               String popupStarttime, String popupEndtiem) {
        if (hasInit) {
            // This uses the same current-account lookup as the click event.
            String toUserId = AccountManager.getInstance().getAccountUserID();
            SensorsDataAPI.sharedInstance(context)
                    .track("show_important_popup",
                            PropertyBuilder.newInstance()
                                    .append("popup_id", popupId)
                                    .append("popup_title", popupTitle)
                                    .append("to_user_id", toUserId)
                                    .append("popup_starttiem", popupStarttime)
                                    .append("popup_endtiem", popupEndtiem)
                                    .toJSONObject());
        }
    }

    /**
     * 点击资产的充币页面
     *
     * @param coinSymbol        币种名
     */
    public static void trackClickRechargePage(Context context, String coinSymbol) {
        // The page label is fixed, and only the coin symbol varies.
        if (hasInit) {
            SensorsDataAPI.sharedInstance(context)
                    .track("click_recharge_page",
                            PropertyBuilder.newInstance()
                                    .append("page", "充币")
                                    .append("coin_symbol", coinSymbol)
                                    .toJSONObject());
        }
    }
}
