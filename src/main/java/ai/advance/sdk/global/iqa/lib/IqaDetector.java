package ai.advance.sdk.global.iqa.lib;

import ai.advance.common.entity.BaseResultEntity;
import ai.advance.common.utils.BitmapUtil;
import ai.advance.common.utils.CameraUtils;
import ai.advance.common.utils.JsonUtils;
import ai.advance.common.utils.LogUtil;
import ai.advance.sdk.global.iqa.lib.callbacks.BoolListener;
import ai.advance.sdk.global.iqa.lib.callbacks.ScanCallback;
import ai.advance.sdk.global.iqa.lib.code.ErrorCode;
import ai.advance.sdk.global.iqa.lib.code.ImageWarnCode;

import android.app.Activity;
import android.graphics.Bitmap;
import android.util.Pair;

import androidx.annotation.NonNull;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Runs quality detection on a background thread. Camera frames arrive through offerFrame, and the
 * best GOOD frame is kept in bestFrame.
 */
public class IqaDetector {
    private volatile BlockingQueue<byte[]> frameQueue;
    private volatile boolean running;
    public ScanParams config;
    private DetectThread detectThread;
    private ScanCallback callback;
    private long startTime;
    public volatile byte[] bestFrame;
    public float bestQuality;
    private IqaBusinessEvents view;
    private boolean released;
    private final Activity activity;

    public IqaDetector(Activity activity, ScanParams config, ScanCallback callback) {
        this.activity = activity;
        JNI.initModel(activity);
        this.config = config;
        getView().setScanParams(this.config);
        this.callback = callback;

    }

    public void start2() {
        // Capacity 1 means offer() drops incoming frames while one is still waiting, so the
        // detector always works on a recent frame instead of building a backlog.
        frameQueue = new LinkedBlockingDeque<>(1);
        // This guard prevents a second detection thread while one is running. The queue, however,
        // is replaced on every call.
        if (detectThread == null || !running) {
            running = true;
            detectThread = new DetectThread();
            detectThread.start();
            // In scan mode, onStop2 is invoked when detection starts.
            if (callback != null && isScanMode()) {
                callback.onStop2();
            }
        }
    }

    public void onTakePhotoCancel(Bitmap b) {
        getView().countRetake();

        JSONObject imageJsonObject = new JSONObject();

        JsonUtils.putOpt(imageJsonObject, "warnCode", "takePhotoCancel_" + getView().retakeClicks);
        JsonUtils.putOpt(imageJsonObject, "base64FileString", ImageUtil.encodeBase64(b));
        IqaEventTracking.addBase64Image(imageJsonObject);
    }

    public void setDisplayEnabled(boolean show) {
        getView().countPageBackPress(show);
    }

    /**
     * Frames are ignored before start2 creates the queue and after running is cleared. Only frames
     * passed while running are counted.
     */
    public void offerFrame(byte[] nv21) {
        if (frameQueue == null) {
            return;
        }
        if (running) {
            getView().countCallbackFrame();
            frameQueue.offer(nv21);
        }
    }

    /**
     * This blocks on the upload, so it runs on its own thread. booleanCallback is invoked from
     * that thread, not from the caller's.
     */
    public void submitPhoto(byte[] nv21, BoolListener booleanCallback) {
        new Thread() {
            @Override
            public void run() {
                super.run();
                getView().startCardDataCapture();
                String originalBase64String = processFrame(nv21);

                // The upload mode string comes from canRetry(): retry-capable configs are sent as
                // "SCAN" and all others as "TAKE_PHOTO".
                BaseResultEntity entity =
                        PictureUploader.uploadPicture(
                                originalBase64String,
                                config.isEnabled(),
                                config.getRegion(),
                                config.getCardSide().name(),
                                config.getCardType().name(),
                                config.canRetry() ? "SCAN" : "TAKE_PHOTO"
                        );
                getView().reportServerResult(entity);

                GlobalIQAResult.setResultEntity(entity);
                if (entity.success) {
                    GlobalIQAResult.setImageData(config.canRetry() ? "scan" : "takePhoto", originalBase64String);

                    getView().setIdvid(GlobalIQAResult.getIDVID());

                } else {
                    GlobalIQAResult.setErrorCode(entity.code);
                    GlobalIQAResult.setErrorMsg(entity.message);
                }

                if (booleanCallback != null) {
                    booleanCallback.onToggle(entity.success);
                }
            }
        }.start();
    }

    public void setGuideVisible(boolean show) {
        getView().countCameraFocus(show);
    }

    public void notifyCameraReady() {
        getView().startTakePhotoTimer();
    }

    /**
     * Decode the frame at output picture size and encode it as a Base64 JPEG
     *
     * @param nv21 camera frame data
     */
    private String processFrame(byte[] nv21) {
        // Returns null when the frame cannot be decoded, for example when frameResult is not yet
        // set.
        String base64 = null;
        Bitmap b;
        //original base64
        b = ImageUtil.decodePreview(nv21, JNI.getOutputPictureMinSize(), config);
        if (b != null) {

            base64 = ImageUtil.encodeBase64(b);

            b.recycle();
        }
        return base64;
    }


    public class DetectThread extends Thread {
        private int warnStreak;
        private ImageWarnCode pendingWarnCode;
        private ImageWarnCode lastWarnCode;

        private ModelResult analyzeFrame(byte[] nv21, boolean screenMode, byte[] argbPixels, int width, int height) {
            if (nv21 == null) {
                return null;
            }
            long t = System.currentTimeMillis();
            String modelDataStr = JNI.detectImageQuality(argbPixels, width, height, config.getCardType());
            long cost = System.currentTimeMillis() - t;
            ModelResult modelResult = ImageUtil.parseResult(modelDataStr);
            modelResult.modelCost = cost;
            if (screenMode) {
                ImageWarnCode warnCode = modelResult.getWarnCode();
                // Detection holds until the first GOOD frame. That frame also starts the
                // hold-still timer.
                if (bestFrame == null) {

                    if (warnCode == ImageWarnCode.GOOD) {
                        bestQuality = modelResult.qualityScore;
                        bestFrame = nv21;
                        startTime = System.currentTimeMillis();
                    }
                    reportWarnCode(warnCode, modelResult);
                } else {
                    if (warnCode == ImageWarnCode.GOOD) {
                        // A lower qualityScore replaces the held frame, so lower scores are
                        // treated as better here.
                        if (modelResult.qualityScore < bestQuality) {
                            bestFrame = nv21;
                            bestQuality = modelResult.qualityScore;
                        }
                    }
                    // Once the first good frame has been held for the hold-still time,
                    // stop detecting and notify the callback
                    if (System.currentTimeMillis() - startTime >= JNI.getHoldStillTimeMills()) {
                        running = false;

                        if (callback != null) {
                            callback.onRetry();
                        }
                    }
                }
            } else {
                if (modelResult.isBlur() || modelResult.cardNotExists) {
                    if (callback != null) {
                        callback.onWarning(ImageWarnCode.CARD_POOR_QUALITY, modelResult);
                    }
                }
            }
            return modelResult;
        }

        /**
         * Warnings are debounced. The first report, and any switch to GOOD, are sent at once. Any
         * other change is sent only after the same code appears getContinuousWarnCodeCount() times
         * in a row. A repeat of the last reported code is never re-sent.
         */
        private void reportWarnCode(ImageWarnCode warnCode, ModelResult modelResult) {
            if (warnCode == lastWarnCode) {
                return;
            }
            if (!(lastWarnCode == null || warnCode == ImageWarnCode.GOOD)) {
                if (warnCode == pendingWarnCode) {
                    warnStreak++;
                    if (warnStreak >= JNI.getContinuousWarnCodeCount()) {
                        if (callback != null) {
                            lastWarnCode = pendingWarnCode;
                            callback.onWarning(warnCode, modelResult);
                        }
                    }
                } else {
                    warnStreak = 1;
                    pendingWarnCode = warnCode;
                }
                return;
            }
            pendingWarnCode = warnCode;
            if (callback != null) {
                lastWarnCode = warnCode;
                callback.onWarning(warnCode, modelResult);
            }
        }

        @Override
        public void run() {
            // These fields are reset on each run, so a restarted thread begins a new best-frame
            // search.
            running = true;

            bestFrame = null;
            // 1 is the starting threshold, so a GOOD frame must score below it to replace a held
            // frame.
            bestQuality = 1;
            startTime = 0;

            // detection result reported
            DimensionReporter reporter = new DimensionReporter();

            long startDetectDuration = System.currentTimeMillis();
            long loopStart;
            while (running) {
                try {
                    loopStart = System.currentTimeMillis();
                    boolean needOutputMode = isScanMode();
                    int remainingTime = 0;
                    if (needOutputMode) {
                        // This counts down in whole seconds from timeoutSeconds. For example, a
                        // timeout of 30 with 12.7 s elapsed gives 30 - 12 = 18.
                        remainingTime = config.getTimeoutSeconds() - (int) ((loopStart - startDetectDuration) / 1000);
                        remainingTime = Math.max(0, remainingTime);

                        if (callback != null) {
                            callback.onCountdown(remainingTime);
                        }
                        if (remainingTime == 0) {
                            running = false;
                            break;
                        }
                    }
                    // The 300 ms timeout lets the loop re-check running and the countdown even
                    // when no frames arrive.
                    byte[] nv21 = frameQueue.poll(300, TimeUnit.MILLISECONDS);
                    if (nv21 == null) {
                        continue;
                    }
                    if (config.frameResult == null) {
                        continue;
                    }
                    long compressStart = System.currentTimeMillis();
                    int latestStep = CameraUtils.getCameraAngle(GlobalIQASDK.getCameraId(), activity);
                    int currentStep = config.getPageStep();
                    // Only a 180-degree device turn updates the page step. The signed difference,
                    // +180 or -180, is sent to onProgress.
                    if (Math.abs(currentStep - latestStep) == 180) {
                        if (callback != null) {
                            callback.onProgress(latestStep - currentStep);
                        }
                        config.setPageStep(latestStep);
                    }

                    Bitmap b = ImageUtil.decodePreview(nv21, JNI.getCompressSize(), config);
                    if (b == null) {
                        continue;
                    }

                    byte[] pixels = BitmapUtil.getPixelsARGB(b);
                    long compress_cost = System.currentTimeMillis() - compressStart;
                    // Only frames that decode successfully are analysed and counted. Frames
                    // skipped above leave no statistics.
                    ModelResult modelResult = analyzeFrame(nv21, needOutputMode, pixels, b.getWidth(), b.getHeight());
                    modelResult.compressCost = compress_cost;

                    modelResult.frameCost = System.currentTimeMillis() - loopStart;

                    getView().updateCosts((int) modelResult.modelCost, (int) modelResult.compressCost, (int) modelResult.frameCost);
                    getView().countWarnCode(modelResult.getWarnCode());
                    getView().countDetectionFrame();

                    if (needOutputMode && JNI.isRecordModelLog()) {
                        if (modelResult.getWarnCode() == ImageWarnCode.GOOD) {
                        } else {
                            // If the image cannot be caught normally, save the image log
                            String base64 = ImageUtil.encodeBase64(b);
                            reporter.report(modelResult, base64, loopStart - startDetectDuration);
                        }
                    }
                    // Skipped when an exception is thrown above, so the bitmap is not recycled on
                    // that path.
                    b.recycle();
                } catch (Exception e) {
                    LogUtil.sdkLogE("detector.run:" + e.getMessage());
                }
            }
            // After the loop ends, scan-mode runs publish the duration and the recorded model logs
            // and images.
            try {
                if (isScanMode()) {
                    long duration = System.currentTimeMillis() - startDetectDuration;
                    getView().addScanModeDuration(duration);
                    Pair<JSONArray, JSONArray> data = reporter.buildReports();
                    reporter.clear();
                    getView().setModelLogs(data.first);
                    IqaEventTracking.base64Images = data.second;
                }
            } catch (Exception ignored) {

            }
        }
    }

    private boolean isScanMode() {
        return config != null && config.canRetry();
    }

    public void startDetection() {
        getView().onAuthStart();
        view.addCameraAngleInfo(config.getPageStep());
        if (callback != null) {
            callback.onStart();
        }
        if (JNI.isAuthenticated()) {
            start2();
            getView().onAuthFinish(true, "");
            if (callback != null) {
                callback.onResult(true, "SUCCESS", "");
            }
        } else {
            getView().onAuthFinish(true, "");
            boolean loaded = JNI.isModelLoaded();
            if (callback != null) {
                if (loaded) {
                    callback.onResult(true, "SUCCESS", "");
                } else {
                    callback.onResult(false, ErrorCode.MODEL_ERROR.name(), "Model error");
                }
            }
            if (loaded) {
                start2();
            }
        }
    }

    @NonNull
    public IqaBusinessEvents getView() {
        if (view == null) {
            view = new IqaBusinessEvents(activity);
        }
        return view;
    }

    /**
     * Runs only once. Joining waits for the detection thread to finish its current frame and final
     * report before events are built and uploaded.
     */
    synchronized public void release() {
        if (released) {
            return;
        }
        bestFrame = null;
        released = true;
        try {
            callback = null;
            running = false;
            if (detectThread != null) {
                detectThread.join();
            }
        } catch (Exception e) {
            LogUtil.sdkLogE(e.getMessage());
        }
        // Events are reported only after the join, so the thread's final writes are included.
        getView().reportEvents();
        String recordString = getView().create().toString();

        IqaServiceLauncher.launch(recordString);
        RiskServiceLauncher.launch();
    }

    public void pause() {
        getView().reportScreenOrientationChanged();
        stopDetecting();
    }

    public void resume() {
        getView().countPageRestart();
    }

    public void clearFrameQueue() {
        if (frameQueue != null) {
            frameQueue.clear();
        }
    }

    /**
     * Stop detection
     */
    public void stopDetecting() {
        clearFrameQueue();
        running = false;
    }
}
