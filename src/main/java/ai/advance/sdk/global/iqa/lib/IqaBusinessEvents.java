package ai.advance.sdk.global.iqa.lib;

import ai.advance.common.entity.BaseResultEntity;
import ai.advance.event.BusinessEventsParent;
import ai.advance.sdk.global.iqa.lib.code.ErrorCode;
import ai.advance.sdk.global.iqa.lib.code.ImageWarnCode;

import android.content.Context;
import android.text.TextUtils;

import org.json.JSONArray;

public class IqaBusinessEvents extends BusinessEventsParent {

    private ScanParams scanParams;

    /**
     * These counters are static, so they carry across instances until a server result resets them.
     */
    private static int failedTimes;
    private static int giveUpTimes;

    // 扫描模式持续时间
    private long scanModeDuration;

    // 重拍按钮点击次数
    public int retakeClicks;

    private int detectionFrameCount;
    private int cameraCallbackFrameCount;

    // 模型平均推理时长
    private int modelAvgCost;

    // 模型推理最长时间
    private int modelMaxCost;

    // 模型推理最短时间
    private int modelMinCost;

    private int compressAvgCost;
    private int compressMaxCost;
    private int compressMinCost;

    // 一帧数据平均处理时长
    private int frameAvgCost;

    private int cameraAutoFocusTimes;
    private int cameraClickFocusTimes;
    private long takePhotoStartTime;

    // 页面层返回键按下次数
    public int pageBackPressTimes;

    // 系统层返回键按下次数
    public int systemBackPressTimes;
    private int pageRestartTimes;
    public int captureBtnClickTimes;

    private long cardDataStartTime;
    private boolean takePhotoMode = false;

    public IqaBusinessEvents(Context context) {
        super(context, JNI.getSDKType(), GlobalIQASDK.getSDKVersion());
    }

    private void reportCardDataDuration() {
        addEventInfo("get_card_data_duration", System.currentTimeMillis() - cardDataStartTime);
    }

    private void handleGiveUp() {
        giveUpTimes += 1;
        reportGiveUpTimes();
        addEventInfo("failed_reason", "give_up");
    }

    private void reportCostMetrics() {
        addEventInfo("model_max_cost", modelMaxCost);
        addEventInfo("model_min_cost", modelMinCost);
        addEventInfo("model_avg_cost", modelAvgCost);
        addEventInfo("compress_max_cost", compressMaxCost);
        addEventInfo("compress_min_cost", compressMinCost);
        addEventInfo("compress_avg_cost", compressAvgCost);
        addEventInfo("frame_avg_cost", frameAvgCost);
    }

    private void reportGiveUpTimes() {
        addEventInfo("give_up_times", giveUpTimes);
    }

    private void reportFailedTimes() {
        addEventInfo("failed_times", failedTimes);
    }

    public void countDetectionFrame() {
        ++detectionFrameCount;
    }

    public void updateCosts(int modelCost, int compressCost, int frameCost) {
        // Zero means unset. A real cost of 0 is therefore never kept as the minimum and gets
        // replaced by the next cost.
        if (modelMaxCost < modelCost || modelMaxCost == 0) {
            modelMaxCost = modelCost;
        }
        if (modelMinCost > modelCost || modelMinCost == 0) {
            modelMinCost = modelCost;
        }
        if (compressMaxCost < compressCost || compressMaxCost == 0) {
            compressMaxCost = compressCost;
        }
        if (compressMinCost > compressCost || compressMinCost == 0) {
            compressMinCost = compressCost;
        }
        if (modelAvgCost == 0) {
            modelAvgCost = modelCost;
        } else {
            // This is an exponentially weighted average, not a true mean. For example, 10, 20 and
            // 40 give 15 and then 27, and integer division drops the fraction.
            modelAvgCost = (modelAvgCost + modelCost) / 2;
        }
        if (compressAvgCost == 0) {
            compressAvgCost = compressCost;
        } else {
            compressAvgCost = (compressAvgCost + compressCost) / 2;
        }
        if (frameAvgCost == 0) {
            frameAvgCost = frameCost;
        } else {
            frameAvgCost = (frameAvgCost + frameCost) / 2;
        }
    }

    public void addScanModeDuration(long duration) {
        scanModeDuration += duration;
    }

    public void reportServerResult(BaseResultEntity resultEntity) {
        takePhotoMode = false;
        try {
            reportCardDataDuration();
            reportFailedTimes();
            reportGiveUpTimes();
            // Counters are reset only after they have been reported for this server result.
            failedTimes = 0;
            giveUpTimes = 0;
            addEventInfo("server_detection_success", resultEntity.success);
            addEventInfo("final_success", resultEntity.success);
            if (!resultEntity.success) {
                String errorReason;
                // The code NO_RESPONSE is reported as an upload failure instead of its message.
                if ("NO_RESPONSE".equals(resultEntity.code)) {
                    errorReason = "picture_upload_failed";
                } else {
                    errorReason = resultEntity.message;
                }
                addEventInfo("failed_reason", errorReason);
            }
        } catch (Exception ignored) {
        }
    }

    public void countWarnCode(ImageWarnCode warnCode) {
        if (mDetailInfoJson != null) {
            String key = warnCode.name().toLowerCase() + "_count";
            // A missing count reads as 0, so the first occurrence stores 1.
            addEventInfo(key, mDetailInfoJson.optInt(key) + 1);
        }
    }

    public void setScanParams(ScanParams scanParams) {
        this.scanParams = scanParams;
        addEventInfo("sdk_transaction_id", scanParams.getTransactionId());
        addEventInfo("screen_orientation", scanParams.getScreenOrientation());
        String history = scanParams.getScreenOrientationHistory();
        if (!TextUtils.isEmpty(history)) {
            addEventInfo("screen_orientation_history", history);
            // History holds one entry per recordOrientation call, so a length above 1 means the
            // orientation was recorded more than once.
            addEventInfo("screen_rotated", history.length() > 1);
        }
        addEventInfo("input_card_side", this.scanParams.getCardSide());
        addEventInfo("input_card_type", this.scanParams.getCardType());
        addEventInfo("input_region", this.scanParams.getRegion());
        addEventInfo("sound_play_enable", this.scanParams.soundPlayEnable);
        addEventInfo("timeout_seconds", scanParams.getTimeoutSeconds());
        addEventInfo("max_retry_times", scanParams.getMaxRetryTimes());
    }

    public void setIdvid(String idvid) {
        addEventInfo("IDVID", idvid);
    }

    public void setModelLogs(JSONArray logs) {
        // The first logs stored are kept, and later calls are ignored.
        if (mDetailInfoJson.has("modelLogs")) {
            return;
        }
        addEventInfo("modelLogs", logs);
    }

    public void countCameraFocus(boolean click) {
        if (click) {
            cameraClickFocusTimes += 1;
        } else {
            cameraAutoFocusTimes += 1;
        }
    }

    public void startTakePhotoTimer() {
        takePhotoStartTime = System.currentTimeMillis();
    }

    public void setStage(String stage) {
        addEventInfo("stage", stage);
    }

    public void setCameraPreviewSizeList(JSONArray data) {
        addEventInfo("camera_preview_size_list", data);
    }

    public void countPageBackPress(boolean system) {
        if (system) {
            ++systemBackPressTimes;
        } else {
            ++pageBackPressTimes;
        }
    }

    public void countCallbackFrame() {
        ++cameraCallbackFrameCount;
    }

    public void startCardDataCapture() {
        takePhotoMode = true;
        cardDataStartTime = System.currentTimeMillis();
    }

    public void reportScreenOrientationChanged() {
        addEventInfo("failed_reason", "screen_orientation_changed");
    }

    public void countPageRestart() {
        pageRestartTimes++;
        if (mDetailInfoJson != null) {
            // Clears any earlier failure so that the restarted page reports afresh.
            mDetailInfoJson.remove("failed_reason");
        }
    }

    public void countRetake() {
        retakeClicks++;
    }

    @Override
    public String getNativeModelVersion() {
        return JNI.getModelVersion();
    }

    @Override
    public String getParamVersion() {
        return JNI.getParamVersion();
    }

    @Override
    public String getSoVersion() {
        return "1.0.2";
    }

    public void countCaptureClick() {
        captureBtnClickTimes++;
    }

    public void reportEvents() {
        try {
            addEventInfo("scan_mode_duration", scanModeDuration);
            addEventInfo("retake_click", retakeClicks);


            addEventInfo("detection_frame_count", detectionFrameCount);
            addEventInfo("camera_callback_frame_count", cameraCallbackFrameCount);
            addEventInfo("camera_auto_focus_times", cameraAutoFocusTimes);
            addEventInfo("camera_click_focus_times", cameraClickFocusTimes);
            addEventInfo("page_back_press_times", pageBackPressTimes);
            addEventInfo("system_back_press_times", systemBackPressTimes);
            addEventInfo("capture_btn_click_times", captureBtnClickTimes);

            // Page restart times.
            addEventInfo("page_restart_times", pageRestartTimes);

            // Retries used: for example max 3 with 1 left gives 2. getMaxRetryTimes is at least 1.
            addEventInfo("retry_times", scanParams.getMaxRetryTimes() - scanParams.getRetriesLeft());

            if (takePhotoStartTime != 0) {
                addEventInfo("take_photo_mode_duration", System.currentTimeMillis() - takePhotoStartTime);
            }

            reportCostMetrics();
            // Runs after the server result, so it only marks a failure when no server result was
            // reported.
            if (mDetailInfoJson != null && !mDetailInfoJson.has("final_success")) {
                addEventInfo("final_success", Boolean.FALSE);
            }

            if (ErrorCode.USER_GIVE_UP.name().equals(GlobalIQAResult.getErrorCode())) {
                if (mOnAuth) {
                    setStage(IqaActions.authAction);
                } else {
                    if (takePhotoMode) {
                        setStage(IqaActions.getCardDataAction);
                        reportCardDataDuration();
                    }
                }
                handleGiveUp();
            }

            // Overwrites any failed_reason set earlier, including the server message.
            if (GlobalIQAResult.getErrorCode() != null) {
                addEventInfo("failed_reason", GlobalIQAResult.getErrorCode());
            }

            if (GlobalIQAResult.isSuccess()) {
                mDetailInfoJson.remove("failed_reason");
            }

            if (mDetailInfoJson != null) {
                // JSONObject.get throws when stage is missing; that exception is caught below and
                // ends reporting at this point.
                Object stage = mDetailInfoJson.get("stage");
                if (stage != null) {
                    addEventInfo("mode_type", stage.toString().equals(IqaActions.takePhotoAction) ? stage : IqaActions.scanAction);
                }
            }

        } catch (Exception ignored) {

        }
    }

    public void countFailure() {
        ++failedTimes;
        reportFailedTimes();
    }
}
