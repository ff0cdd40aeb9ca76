package ai.advance.event;

/**
 * 事件中属性Key的类（新增请按字母排序）
 */

public class EventKey {

    //------------ Common -----------

    /* 当前动作所用的时间 */
    public final static String KEY_CURRENT_ACTION_DURATION = "_duration";

    /* 事件产生的时间戳 */
    public final static String KEY_EVENT_TIME_STAMP = "eventTimestamp";

    /* 设备id */
    public final static String KEY_DEVICE_ID = "deviceId";

    /* （进行一次完整的逻辑处理）花费的时间,单位毫秒 */
    public final static String KEY_EVENT_COST_IN_MILLISECONDS = "eventCostInMilliSeconds";

    /* (登录)用户的唯一id */
    public final static String KEY_CUSTOMER_USER_ID = "customer_user_id";

    /* 自定义的info */
    public final static String KEY_INFO = "info";

    /**
     * Value of the default Locale in toString form.
     */
    public final static String KEY_LOCALE = "locale";

    /**
     * JSON object of build fields such as brand, model and SDK level.
     */
    public final static String KEY_MOBILE_INFO = "mobileInfo";

    /**
     * Business category the event belongs to.
     */
    public final static String KEY_BIZ_TYPE = "bizType";

    /**
     * Version string of the core library producing the event.
     */
    public final static String KEY_CORE_JAR_VERSION = "coreJarVersion";

    public static final String KEY_SDK_VERSION = "sdkVersion";

    /**
     * Network connection state when the event is recorded.
     */
    public static final String KEY_NETWORK_STATUS = "networkStatus";

    /**
     * Package name of the host app.
     */
    public final static String KEY_APP_ID = "applicationId";

    public final static String KEY_APP_NAME = "appName";

    /**
     * Nested event-specific detail payload.
     */
    public static final String KEY_DETAIL = "detail";

    /**
     * Distinguishes kinds of events under one business type.
     */
    public static final String KEY_EVENT_TYPE = "eventType";

    /**
     * Keys below use snake_case, unlike the camelCase keys above; the server sees the strings
     * exactly as written, so they must not be renamed.
     */
    public static final String KEY_JNI_VERSION = "jni_version";
    public static final String KEY_NATIVE_MODEL_VERSION = "native_model_version";
    public static final String KEY_FAILED_TIMES = "failed_times";
    public static final String KEY_FAILED_REASON = "failed_reason";
    public static final String KEY_GIVE_UP_TIMES = "give_up_times";
    public static final String KEY_FINAL_SUCCESS = "final_success";
    public static final String KEY_PREPARE_DURATION = "prepare_duration";
    /**
     * Duration of the authentication step.
     */
    public static final String KEY_AUTH_DURATION = "auth_duration";
    public static final String KEY_UI_CALLBACK_RESULT = "ui_callback_result";
    public static final String KEY_AUTH_FAILED_REASON = "auth_failed_reason";
    public static final String KEY_SDK_DETECTION_SUCCESS = "sdk_detection_success";
    public static final String KEY_SERVER_DETECTION_FAILED_MESSAGE = "server_detection_failed_message";
    public static final String KEY_SERVER_DETECTION_SUCCESS = "server_detection_success";
    /**
     * Sequence log of user actions during detection.
     */
    public static final String KEY_ACTION_LOG = "action_log";
    public static final String KEY_FRONT_CAMERA_ID = "front_camera_id";
    public static final String KEY_BACK_CAMERA_ID = "back_camera_id";
    public static final String KEY_CAMERA_ANGLE = "camera_angle";
    public static final String KEY_CAMERA_PREVIEW_SIZE = "camera_preview_size";
    public static final String KEY_SCREEN_SIZE = "screen_size";
    public static final String KEY_CAMERA_NUMBERS = "camera_numbers";
    public static final String KEY_PARAM_VERSION = "param_version";

}
