package ai.advance.sdk.global.iqa.lib.code;

/**
 * Reasons a scan ends without a result, reported through onError.
 */
public enum ErrorCode {

    /**
     * 打开相机失败
     */
    CAMERA_OPEN_FAILED,

    /**
     * 用户放弃扫描
     */
    USER_GIVE_UP,

    /**
     * 设备不支持
     */
    DEVICE_NOT_SUPPORT,

    /**
     * 相机权限被拒绝
     */
    CAMERA_PERMISSION_DENIED,

    /**
     * 模型出错
     */
    MODEL_ERROR

}
