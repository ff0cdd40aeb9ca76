package ai.advance.sdk.global.iqa.lib;

import ai.advance.common.IMediaPlayer;
import ai.advance.common.camera.GuardianCameraView;
import ai.advance.sdk.global.iqa.lib.model.FrameResult;
import ai.advance.sdk.global.iqa.lib.callbacks.BitmapListener;
import ai.advance.sdk.global.iqa.lib.callbacks.BoolListener;
import ai.advance.sdk.global.iqa.lib.callbacks.ScanCallback;
import ai.advance.sdk.global.iqa.lib.code.ErrorCode;
import ai.advance.sdk.global.iqa.lib.code.ImageWarnCode;

import android.app.Activity;
import android.content.Context;
import android.content.pm.FeatureInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Toast;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;
import java.util.UUID;

import org.json.JSONArray;

/**
 * Camera view that feeds preview frames to an IqaDetector and re-posts every ScanCallback event
 * onto the main thread before handing it to the caller's listener.
 */
public class GlobalIQAView extends GuardianCameraView implements GuardianCameraView.CallBack, ScanCallback {

    /**
     * Minimum gap in milliseconds between two camera switches; transformCamera ignores calls that
     * come sooner.
     */
    private static final long ACTION_COOL_DOWN_TIME = 500;

    private boolean flashOn;

    private IqaDetector processor;
    private Handler mainHandler;
    private ScanCallback listener;
    /**
     * Set once on the first SurfaceTexture update so the crop info is built and detection started
     * a single time per preview; restartPreview clears it.
     */
    private volatile boolean previewStarted;

    /**
     * When set, the next preview frame is kept as the captured card image instead of going to the
     * detector.
     */
    private volatile boolean yuvCapturePending;
    private volatile byte[] cardYuvData;
    private BitmapListener nativeBitmapCallback;

    private ScanParams pageState;
    private int voiceRawId;
    private IMediaPlayer mediaPlayer;

    private long lastTransformTime;

    private boolean autoFocusing;
    private long lastAutoFocusTime;

    /**
     * True while the camera is being switched, so frames arriving in that window are not queued
     * for detection.
     */
    private boolean transforming;
    private JSONArray previewSizesJson;

    public GlobalIQAView(Context context) {
        super(context);
    }

    /**
     * Tapping the view asks for an autofocus with the guide shown; the single-argument constructor
     * sets no click listener.
     */
    public GlobalIQAView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                autoFocus(true);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Prefers the detector's best frame and falls back to the frame taken by a manual capture;
     * returns null when neither exists.
     */
    private byte[] getCardYuvData() {
        return processor.bestFrame == null ? cardYuvData : processor.bestFrame;
    }

    @Override
    public void onStart() {
        if (mainHandler != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Checks mCallBack but then calls listener, so a null listener here still
                    // throws.
                    if (mCallBack != null) {
                        listener.onStart();
                    }
                }
            });
        }
    }

    /**
     * @param progress 拍摄进度
     */
    @Override
    public void onProgress(int progress) {
        if (mainHandler != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onProgress(progress);
                    }
                }
            });
        }
    }

    /**
     * 将当前卡片图像交给检测器处理，结果在主线程回调
     *
     * @param callback 处理结果回调
     */
    public void processCardImage(final BoolListener callback) {
        byte[] yuvData = getCardYuvData();
        if (yuvData == null) {
            if (callback != null) {
                callback.onToggle(false);
            }
        } else {
            processor.submitPhoto(yuvData, new BoolListener() {
                @Override
                public void onToggle(final boolean success) {
                    if (mainHandler != null) {
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (callback != null) {
                                    callback.onToggle(success);
                                }
                            }
                        });
                    }
                }
            });
        }
    }

    /**
     * 在处理中(识别、采集)流程中，回调错误结果
     *
     * @param error error 返回的错误信息
     */
    @Override
    public void onError(final ErrorCode error) {
        if (mainHandler != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mCallBack != null) {
                        listener.onError(error);
                    }
                }
            });
        }
    }

    /**
     * @param warnCode  预警信息
     * @param modelData 模型识别结果
     */
    @Override
    public void onWarning(final ImageWarnCode warnCode, final ModelResult modelData) {
        // A blurred frame or a frame with no card asks for a new autofocus, subject to the
        // interval throttle in autoFocus.
        if (modelData.isBlur() || modelData.cardNotExists) {
            autoFocus(false);
        }
        // Warnings reach the listener only while pageState allows a retry.
        if (mainHandler != null && pageState.canRetry()) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    // The no-card voice prompt plays only when sound is enabled and nothing is
                    // already playing, so prompts do not overlap.
                    if (mediaPlayer != null && mediaPlayer.mediaPlayer != null && pageState.soundPlayEnable && !mediaPlayer.mediaPlayer.isPlaying()) {
                        if (warnCode == ImageWarnCode.NO_CARD) {
                            mediaPlayer.doPlay(voiceRawId, false, 0);
                        }
                    }
                    if (mCallBack != null) {
                        listener.onWarning(warnCode, modelData);
                    }
                }
            });
        }
    }

    /**
     * 回调检测结果
     */
    @Override
    public void onResult(final boolean isSuccess, final String msg, final String requestId) {
        if (mainHandler != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mCallBack != null) {
                        if (JNI.isTestAccount()) {
                            String validMsg = "This is a test account for development and debugging only!";
                            Toast.makeText(getContext(), validMsg, Toast.LENGTH_LONG)
                                    .show();
                        }
                        listener.onResult(isSuccess, msg, requestId);
                    }
                }
            });
        }
    }

    @Override
    public void onStop2() {
        if (mainHandler != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mCallBack != null) {
                        listener.onStop2();
                    }
                }
            });
        }
    }

    /**
     * @param countdownNum 倒计时
     */
    @Override
    public void onCountdown(final int countdownNum) {
        if (mainHandler != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onCountdown(countdownNum);
                    }
                }
            });
        }
    }

    /**
     * 回调拍摄的照片
     *
     * @param bitmap 照片
     */
    @Override
    public void onCapture(final Bitmap bitmap) {
        if (mainHandler != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mCallBack != null) {
                        listener.onCapture(bitmap);
                    }
                }
            });
        }
    }

    @Override
    public void onRetry() {
        // Without a best frame the scan restarts; otherwise that frame is decoded with the current
        // crop and sent to the listener as a capture right after onRetry.
        if (processor.bestFrame == null) {
            retryCapture();
        } else {
            final Bitmap bitmap = ImageUtil.decodeYuvFrame(processor.bestFrame, isPortrait(), isFrontCamera(), mCameraAngle, pageState.frameResult);
            if (mainHandler != null) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mCallBack != null) {
                            listener.onRetry();
                            listener.onCapture(bitmap);
                        }
                    }
                });
            }
        }
    }


    /**
     * Records every supported preview size as "width*height" for event info, then always uses the
     * first size in the camera's list.
     */
    @Override
    public Camera.Size calBestPreviewSize(Camera.Parameters parameters) {
        previewSizesJson = new JSONArray();
        List<Camera.Size> sizeList = parameters.getSupportedPreviewSizes();
        for (Camera.Size size : sizeList) {
            previewSizesJson.put(size.width + "*" + size.height);
        }
        Camera.Size previewSize = parameters.getSupportedPreviewSizes().get(0);

        return previewSize;
    }

    /**
     * Picks the size whose width is closest to the view width among sizes at least that wide; the
     * first listed size is the starting value even if it is narrower.
     */
    private Camera.Size chooseBestPreviewSize(Camera.Parameters parameters) {
        Camera.Size bestPreviewSize = null;
        int expectWidth = getMeasuredWidth();
        UUID.randomUUID().toString();
        List<Camera.Size> sizeList = parameters.getSupportedPreviewSizes();
        for (Camera.Size size : sizeList) {
            if (bestPreviewSize == null) {
                bestPreviewSize = size;
            } else {
                if (size.width >= expectWidth) {
                    int currentAbs = Math.abs(expectWidth - bestPreviewSize.width);
                    int sizeAbs = Math.abs(expectWidth - size.width);
                    if (currentAbs > sizeAbs) {
                        bestPreviewSize = size;
                    }
                }
            }
        }

        return bestPreviewSize;
    }

    /**
     * Builds the part of the preview frame that is visible in the view, using the ratios set by
     * transformTexture; with no preview size it returns an empty FrameResult.
     */
    private FrameResult buildPreviewTransformInfo() {
        if (mPreviewSize == null) {
            return new FrameResult();
        }
        int frameWidth = mPreviewSize.width;
        int frameHeight = mPreviewSize.height;

        FrameResult frameResult = new FrameResult();
        frameResult.width = mPreviewSize.width;
        frameResult.height = mPreviewSize.height;
        // At angles 270 and 180 the kept strip is at the opposite end of the frame from the other
        // angles, and front and back cameras are mirrored against each other.
        if (mCameraAngle == 270 || mCameraAngle == 180) {
            if (isPortrait()) {
                if (isFrontCamera()) {
                    frameResult.cropRect = new Rect(0, 0, (int) (frameWidth * mCameraTransformHeightRatio), frameHeight);
                } else {
                    frameResult.cropRect = new Rect((int) (frameWidth * (1 - mCameraTransformHeightRatio)), 0, frameWidth, frameHeight);
                }
            } else {
                // In landscape the crop runs along the width when the frame is wider than the
                // view, and along the height otherwise.
                float transformBefore = (float) mPreviewSize.width / mPreviewSize.height;
                float transformAfter = (float) getViewWidth() / getViewHeight();
                if (transformBefore > transformAfter) {

                    frameResult.cropRect = new Rect((int) (frameWidth * (1 - mCameraTransformWidthRatio)), 0, frameWidth, frameHeight);
                } else {

                    frameResult.cropRect = new Rect(0, (int) (frameHeight * (1 - mCameraTransformHeightRatio)), frameWidth, frameHeight);

                }
            }
        } else {
            if (isPortrait()) {

                if (isFrontCamera()) {
                    frameResult.cropRect = new Rect((int) (frameWidth * (1 - mCameraTransformHeightRatio)), 0, frameWidth, frameHeight);
                } else {
                    frameResult.cropRect = new Rect(0, 0, (int) (frameWidth * mCameraTransformHeightRatio), frameHeight);
                }
            } else {
                float transformBefore = (float) mPreviewSize.width / mPreviewSize.height;
                float transformAfter = (float) getViewWidth() / getViewHeight();
                if (transformBefore > transformAfter) {
                    frameResult.cropRect = new Rect(0, 0, (int) (frameWidth * mCameraTransformWidthRatio), frameHeight);
                } else {
                    frameResult.cropRect = new Rect(0, 0, frameWidth, (int) (frameHeight * mCameraTransformHeightRatio));
                }
            }
        }

        return frameResult;
    }

    /**
     * Only the first call sets things up; later calls are ignored while a processor exists.
     * pageState must already be set.
     */
    public synchronized void start(Activity activity, ScanCallback listener) {
        if (processor == null) {
            this.listener = listener;
            mainHandler = new Handler(Looper.getMainLooper());
            processor = new IqaDetector(activity, pageState, this);
            openCamera(pageState.getCameraId(), this);
        }
    }

    /**
     * Starts the scan for a page that listens through Callbacks.ScanCallback: the detector's auth
     * start, scan start and result reach it as onAuthCheckStart, onScanStart and onResult.
     */
    public void start(Activity activity, final Callbacks.ScanCallback page) {
        start(activity, new ScanCallback() {
            public void onStart() { page.onAuthCheckStart(); }
            public void onProgress(int progress) { page.onProgress(progress); }
            public void onError(ErrorCode errorCode) { page.onError(errorCode); }
            public void onWarning(ImageWarnCode warnCode, ModelResult modelResult) { page.onWarning(warnCode, modelResult); }
            public void onCapture(Bitmap bitmap) { page.onCapture(bitmap); }
            public void onResult(boolean success, String imagePath, String reason) { page.onResult(success, imagePath, reason); }
            public void onStop2() { page.onScanStart(); }
            public void onCountdown(int seconds) { page.onCountdown(seconds); }
            public void onRetry() { page.onRetry(); }
        });
    }

    /** Records the page's current step (one of IqaActions) as the scan stage. */
    public void setAction(String action) {
        recordEventInfo(action);
    }

    /** Sends the captured card image for the check; the listener hears whether it passed. */
    public void checkAuth(BoolListener listener) {
        processCardImage(listener);
    }

    public void stopProcessing() {
        processor.notifyCameraReady();
    }

    public void resumeCamera() {
        processor.resume();
        if (!cameraEnable()) {
            restartPreview();
        }
    }

    /**
     * Preview size information is handed to the detector's event record before the detector is
     * released, and only when a preview size was chosen.
     */
    public void release() {
        closeCamera();
        if (processor != null) {
            if (mPreviewSize != null) {
                processor.getView().setCameraPreviewSizeList(previewSizesJson);
                processor.getView().addCameraEventInfo(mPreviewSize);
            }
            processor.release();
        }
        if (mainHandler != null) {
            mainHandler.removeCallbacksAndMessages(null);
        }
        cardYuvData = null;
        listener = null;
    }

    /**
     * Marks the next frame in onGetYuvData as the capture and stops detection.
     */
    public synchronized void startCapture() {
        yuvCapturePending = true;
        if (processor != null) {
            processor.stopDetecting();
        }
    }

    public void pause() {
        if (cameraEnable()) {
            closeCamera();
            if (processor != null) {
                processor.pause();
            }
        }
        releaseMediaPlayer();
    }

    public void retryCapture() {
        if (processor != null) {
            processor.getView().countRetake();
        }
        if (mainHandler != null) {
            // startCapture runs only when start has created the main handler.
            startCapture();
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mCallBack != null) {
                        listener.onRetry();
                    }
                }
            });
        }

    }

    public boolean hasFlash() {
        PackageManager pm = getContext().getPackageManager();
        FeatureInfo[] features = pm.getSystemAvailableFeatures();
        for (FeatureInfo f : features) {
            if (PackageManager.FEATURE_CAMERA_FLASH.equals(f.name)) //判断设备是否支持闪光灯
                return true;
        }
        return false;
    }

    public boolean isFlashOn() {
        return flashOn;
    }

    /**
     * The torch is toggled only on a back camera of a device that reports a flash; flashOn changes
     * only after the parameters are applied.
     */
    public synchronized void toggleFlash() {
        if (mCamera != null && hasFlash() && !isFrontCamera()) {
            Camera.Parameters params = mCamera.getParameters();
            params.setFlashMode(flashOn ? Camera.Parameters.FLASH_MODE_OFF : Camera.Parameters.FLASH_MODE_TORCH);
            mCamera.setParameters(params);
            flashOn = !flashOn;
        }
    }

    @Override
    public void onCameraOpenFailed() {
        // Runs on the calling thread without posting, and needs a listener to be set.
        listener.onError(ErrorCode.CAMERA_OPEN_FAILED);
    }

    @Override
    public void onGetYuvData(byte[] data, Camera.Size previewSize) {
        // A pending capture keeps this frame, clears the flag, closes the camera and decodes the
        // frame with the current crop.
        if (yuvCapturePending) {
            cardYuvData = data;
            yuvCapturePending = false;
            closeCamera();
            onCapture(ImageUtil.decodeYuvFrame(data, isPortrait(), isFrontCamera(), mCameraAngle, pageState.frameResult));
        } else if (!transforming) {
            processor.offerFrame(data);
        }
        // Every frame, captured or not, is also decoded for the native bitmap callback when one is
        // set.
        if (nativeBitmapCallback != null) {
            Bitmap bitmap = ImageUtil.decodePreview(data, JNI.getCompressSize(), pageState);
            nativeBitmapCallback.onBitmap(bitmap);
        }
    }


    @Override
    public synchronized void onSurfaceTextureUpdated(SurfaceTexture surface) {
        if (!previewStarted) {
            previewStarted = true;
            // The crop is computed here because the preview size and view size are known once the
            // first frame is drawn.
            pageState.frameResult = buildPreviewTransformInfo();
            processor.startDetection();
            if (pageState.soundPlayEnable) {
                mediaPlayer = new IMediaPlayer(getContext());
            }
        }
    }

    @Override
    public synchronized Camera.AutoFocusCallback getAutoFocusCallback() {
        if (mAutoFocusCallback == null) {
            mAutoFocusCallback = new Camera.AutoFocusCallback() {
                @Override
                public void onAutoFocus(boolean success, Camera camera) {
                    autoFocusing = false;
                    lastAutoFocusTime = System.currentTimeMillis();
                }
            };
        }
        return mAutoFocusCallback;
    }

    @Override
    public synchronized void autoFocusOnce() {
        autoFocus(false);
    }

    /**
     * Runs only when no focus is in progress and more than the configured interval has passed
     * since the last one finished; queued frames are cleared because they were taken before
     * focusing.
     */
    public void autoFocus(boolean guideVisible) {
        long now = System.currentTimeMillis();
        if (!autoFocusing && now - lastAutoFocusTime > JNI.getAutoFocusInterval()) {
            processor.clearFrameQueue();
            autoFocusing = true;
            processor.setGuideVisible(guideVisible);
            super.autoFocusOnce();
        }
    }

    public void giveUp(boolean enableDisplay) {
        processor.setDisplayEnabled(enableDisplay);
        GlobalIQAResult.setErrorCode(ErrorCode.USER_GIVE_UP);
    }

    public void setPageState(ScanParams scanParams) {
        this.pageState = scanParams;
    }

    public void setNativeBitmapCallback(BitmapListener listener) {
        this.nativeBitmapCallback = listener;
    }


    public void setVoiceRawId(int rawId) {
        voiceRawId = rawId;
    }

    public void resetState() {
        processor.start2();
    }

    public void restartPreview() {
        previewStarted = false;
        restartCamera();
    }

    /**
     * Order matters: the detector view resets first, then processing stops, the take-photo action
     * is recorded, and detection restarts.
     */
    public void restartDetection() {
        processor.getView().countPageRestart();
        stopProcessing();
        recordEventInfo(IqaActions.takePhotoAction);
        resetState();

    }

    private void releaseMediaPlayer() {
        if (pageState.soundPlayEnable) {
            if (mediaPlayer != null) {
                mediaPlayer.close();
            }
        }
    }

    @Override
    public void closeCamera() {
        autoFocusing = false;
        super.closeCamera();
    }

    @Override
    public synchronized void transformCamera() {
        if (System.currentTimeMillis() - lastTransformTime < ACTION_COOL_DOWN_TIME) {
            return;
        }
        transforming = true;
        flashOn = false;
        processor.clearFrameQueue();
        super.transformCamera();
        pageState.setCameraId(mCameraId);
        lastTransformTime = System.currentTimeMillis();
        transforming = false;
    }

    @Override
    public void transformTexture() {
        if (mPreviewSize != null) {
            float viewWidth = getViewWidth();
            float viewHeight = getViewHeight();

            Matrix matrix = new Matrix();
            // Scales the preview's height-based rectangle to fit the view. The height ratio
            // becomes the share of the frame kept by the crop; for example 1.2 with a view height
            // of 1000 maps onto a 1000-high destination. The crop is then rebuilt.
            RectF srcRectF = new RectF(0, 0, viewHeight, viewHeight * getRatio(mPreviewSize));
            RectF dstRectF = new RectF(0, 0, viewHeight, viewWidth);
            float ratioByHeight = srcRectF.height() / dstRectF.height();
            mCameraTransformWidthRatio = 1;
            mCameraTransformHeightRatio = ratioByHeight;
            matrix.setRectToRect(srcRectF, dstRectF, Matrix.ScaleToFit.FILL);
            setTransform(matrix);
            pageState.frameResult = buildPreviewTransformInfo();
        }

    }

    public void recordEventInfo(String actionName) {
        if (processor != null) {
            processor.getView().setStage(actionName);
        }
    }

    public void cacheBitmap(final Bitmap bitmap) {
        processor.onTakePhotoCancel(bitmap);
    }

}
