package com.netease.nis.alivedetected.camera;

import android.content.Context;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.WindowManager;

import com.netease.nis.alivedetected.AliveDetector;
import com.netease.nis.alivedetected.report.AliveReporter;
import com.netease.nis.basesdk.Logger;

import java.io.IOException;
import java.util.List;

public abstract class CameraPreview extends SurfaceView implements SurfaceHolder.Callback, Camera.PreviewCallback {

    public SurfaceHolder surfaceHolder;
    public Camera camera;
    public Camera.Parameters parameters;

    public Handler handler;
    public HandlerThread handlerThread;
    public boolean firstSurfaceChange = true;
    public final Bundle frameBundle = new Bundle();

    public CameraPreview(Context context) {
        super(context);
        initHolder();
    }

    public final void initHolder() {
        surfaceHolder = getHolder();
        surfaceHolder.addCallback(this);
    }

    public final synchronized void releaseCamera() {
        if (camera != null) {
            try {
                camera.setPreviewCallback(null);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                camera.stopPreview();
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                camera.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
            camera = null;
        }
    }

    public Camera.Parameters getParameters() {
        if (camera != null) {
            return camera.getParameters();
        }
        return null;
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        if (data == null || handler == null) return;
        frameBundle.putByteArray("data", data);
        Message msg = Message.obtain();
        msg.setData(frameBundle);
        if (handlerThread != null && handlerThread.isAlive() && !handlerThread.isInterrupted()) {
            handler.sendMessage(msg);
        }
    }

    public abstract void onPreviewFrame(Camera camera, byte[] data, int previewWith, int previewHeight);

    public abstract void onSurfaceCreated();

    public abstract void onSurfaceDestroyed();

    public abstract void onSurfaceReady();

    public abstract void onPreviewStopped();

    public abstract void onPreviewStarted();

    public void startPreview() {
        Logger.d("CameraPreview","==============startPreview==============");
        if (camera == null) {
            releaseCamera();
            int frontCameraId = -1;
            Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
            for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
                Camera.getCameraInfo(i, cameraInfo);
                if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                    frontCameraId = i;
                    break;
                }
            }
            openCamera:
            {
                try {
                    camera = Camera.open(frontCameraId);
                    Logger.d("CameraPreview","frontCameraId:"+frontCameraId);
                } catch (RuntimeException e) {
                    AliveReporter.getInstance().report("7", AliveDetector.mToken, "", e.getMessage() + frontCameraId, "");
                    Logger.e("CameraPreview", "open camera failed:" + e.getMessage());
                    break openCamera;
                }
                // 根据屏幕旋转和摄像头方向计算预览角度
                Camera.CameraInfo orientationInfo = new Camera.CameraInfo();
                Camera.getCameraInfo(frontCameraId, orientationInfo);
                int rotation = ((WindowManager) getContext().getSystemService("window")).getDefaultDisplay().getRotation();
                int degrees = 0;
                switch (rotation) {
                    case 1:
                        degrees = 90;
                        break;
                    case 2:
                        degrees = 180;
                        break;
                    case 3:
                        degrees = 270;
                        break;
                }
                int displayOrientation;
                if (orientationInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                    displayOrientation = (360 - (orientationInfo.orientation + degrees) % 360) % 360;
                } else {
                    displayOrientation = (orientationInfo.orientation - degrees + 360) % 360;
                }
                Logger.i("preview", "result is" + displayOrientation);
                camera.setDisplayOrientation(displayOrientation);
                parameters = camera.getParameters();

                List<Camera.Size> previewSizes = parameters.getSupportedPreviewSizes();
                int h = getMeasuredWidth();
                int w = getMeasuredHeight();
                Camera.Size chosenSize = null;
                if (previewSizes != null) {
                    for (Camera.Size size : previewSizes) {
                        Logger.d("CameraPreview","camera support size width:"+size.width+" height:"+size.height);
                    }
                    double targetRatio = (double) w / h;
                    double minDiff = Double.MAX_VALUE;
                    for (Camera.Size size : previewSizes) {
                        if (Math.abs((double) size.width / size.height - targetRatio) > 0.2) continue;
                        if (Math.abs(size.height - h) < minDiff) {
                            chosenSize = size;
                            minDiff = Math.abs(size.height - h);
                        }
                    }

                    if (chosenSize == null) {
                        minDiff = Double.MAX_VALUE;
                        for (Camera.Size size : previewSizes) {
                            if (Math.abs(size.height - h) < minDiff) {
                                chosenSize = size;
                                minDiff = Math.abs(size.height - h);
                            }
                        }
                    }
                }
                Logger.d("CameraPreview","surfaceView width:"+getWidth()+" surfaceView height:"+getHeight()+" choose width:"+chosenSize.width+" choose height:"+chosenSize.height);
                parameters.setPreviewSize(chosenSize.width, chosenSize.height);
                parameters.setPreviewFormat(ImageFormat.NV21);
                camera.setParameters(parameters);

                try {
                    camera.setPreviewDisplay(surfaceHolder);
                } catch (IOException e) {
                    AliveReporter.getInstance().report("7", AliveDetector.mToken, "", "setPreviewDisplay" + e.getMessage(), "");
                    Logger.e("CameraPreview", "setPreviewDisplay failed:" + e.getMessage());
                    break openCamera;
                }
                camera.setPreviewCallback(this);
                camera.startPreview();
            }
        }
        handlerThread = new HandlerThread("work");
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                byte[] data = msg.getData().getByteArray("data");
                if (data != null) {
                    onPreviewFrame(camera, data, parameters.getPreviewSize().width, parameters.getPreviewSize().height);
                }
            }
        };
        onPreviewStarted();
    }

    public void stopPreview() {
        Logger.d("CameraPreview","==============stopPreview==============");
        releaseCamera();
        if (handlerThread != null) {
            handlerThread.quit();
            handlerThread.interrupt();
            onPreviewStopped();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int i, int i1, int i2) {
        Logger.d("CameraPreview","==============surfaceChanged==============");
        if (!firstSurfaceChange && this.surfaceHolder.getSurface() != null) {
            try {
                camera.stopPreview();
            } catch (Exception e) {
                Logger.e("CameraPreview", "refreshCamera:" + e.getMessage());
            }
            try {
                if (camera != null) {
                    camera.setPreviewDisplay(this.surfaceHolder);
                    camera.setPreviewCallback(this);
                    camera.startPreview();
                }
            } catch (IOException e) {
                Logger.e("CameraPreview", "refreshCamera:" + e.getMessage());
            }
        }
        onSurfaceReady();
        firstSurfaceChange = false;
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        Logger.d("CameraPreview","==============surfaceCreated==============");
        onSurfaceCreated();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        Logger.d("CameraPreview","==============surfaceDestroyed==============");
        surfaceHolder.removeCallback(this);
        stopPreview();
        onSurfaceDestroyed();
    }

    public CameraPreview(Context context, AttributeSet attrs) {
        super(context, attrs);
        initHolder();
    }

    public CameraPreview(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initHolder();
    }
}
