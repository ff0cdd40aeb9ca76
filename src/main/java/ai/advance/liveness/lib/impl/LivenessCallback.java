package ai.advance.liveness.lib.impl;

import ai.advance.liveness.lib.Detector;

/**
 * Receives the detection progress events and, through the inherited init callback, the detector's
 * initialization outcome.
 */
public interface LivenessCallback extends Detector.DetectorInitCallback {

    /**
     * 检测动作更新回调
     */
    void onDetectionActionChanged();

    /**
     * 当前动作检测剩余时间变化回调
     *
     * @param ms 剩余毫秒数
     */
    void onActionRemainingTimeChanged(long ms);

    /**
     * 检测成功回调(检测动作全部完成)
     */
    void onDetectionSuccess();

    /**
     * 单帧检测结果通知
     *
     * @param code 枚举 {@link ai.advance.liveness.lib.Detector.WarnCode}
     */
    void onDetectionFrameStateChanged(Detector.WarnCode code);

    /**
     * 检测失败回调
     *
     * @param type       枚举 {@link Detector.DetectionFailedType}
     * @param detectType 枚举 {@link ai.advance.liveness.lib.Detector.DetectionType}
     */
    void onDetectionFailed(Detector.DetectionFailedType type, Detector.DetectionType detectType);

}
