package ai.advance.sdk.global.iqa.lib;

import ai.advance.event.EventKey;

/**
 * Event field names used in business reports. IqaBusinessEvents writes the same strings as
 * literals, so a renamed key here must also be changed there.
 */
public class IqaEventKeys extends EventKey {
    // 扫描模式持续时间
    public static final String scanModeDuration = "scan_mode_duration";

    // 重拍按钮点击次数
    public static final String retakeClick = "retake_click";

    public static final String modeType = "mode_type";

    public static final String stage = "stage";

    // 屏幕是否旋转过
    public static final String screenRotated = "screen_rotated";

    public static final String pageRestartTimes = "page_restart_times";

    public static final String captureBtnClickTimes = "capture_btn_click_times";


    public static final String cameraPreviewSizeList = "camera_preview_size_list";

    // 入参-选择的证件面
    public static final String inputCardSide = "input_card_side";

    // 入参-选择的证件类型
    public static final String inputCardType = "input_card_type";

    // 入参-选择的证件地区
    public static final String inputRegion = "input_region";

    // 入参-是否播放音频
    public static final String soundPlayEnable = "sound_play_enable";

    // 入参-IDVID
    public static final String idvid = "IDVID";

    public static final String detectionFrameCount = "detection_frame_count";

    public static final String cameraCallbackFrameCount = "camera_callback_frame_count";

    // 模型平均推理时长
    public static final String modelAvgCost = "model_avg_cost";

    // 模型推理最长时间
    public static final String modelMaxCost = "model_max_cost";

    // 模型推理最短时间
    public static final String modelMinCost = "model_min_cost";

    // 压缩图片
    public static final String compressAvgCost = "compress_avg_cost";
    public static final String compressMaxCost = "compress_max_cost";
    public static final String compressMinCost = "compress_min_cost";

    // 一帧数据平均处理时长
    public static final String frameAvgCost = "frame_avg_cost";

    // 自动聚焦更新次数
    public static final String cameraAutoFocusTimes = "camera_auto_focus_times";

    // 点击聚焦次数
    public static final String cameraClickFocusTimes = "camera_click_focus_times";

    // 屏幕方向历史
    public static final String screenOrientationHistory = "screen_orientation_history";
    // 当前屏幕方向
    public static final String screenOrientation = "screen_orientation";

    // SDK交易id
    public static final String sdkTransactionId = "sdk_transaction_id";

    // 页面层返回键按下次数
    public static final String pageBackPressTimes = "page_back_press_times";

    // 系统层返回键按下次数
    public static final String systemBackPressTimes = "system_back_press_times";

    public static final String maxRetryTimes = "max_retry_times";

    public static final String retryTimes = "retry_times";

    public static final String timeoutSeconds = "timeout_seconds";

    public static final String takePhotoModeDuration = "take_photo_mode_duration";

    /**
     * Model probabilities.
     */
    public static final String modelProbLogs = "model_prob_logs";
}
