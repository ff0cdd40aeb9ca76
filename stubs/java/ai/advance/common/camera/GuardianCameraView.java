// Stands in for the Advance.AI SDK (vendor library with native code, not available): plain stand-in, members the app calls only.
package ai.advance.common.camera;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.TextureView;

/**
 * The vendor's camera preview view. Its camera engine is not available, so opening the camera
 * always reports onCameraOpenFailed and no frames are ever delivered.
 */
public class GuardianCameraView extends TextureView implements TextureView.SurfaceTextureListener {

    public interface CallBack {
        void onCameraOpenFailed();

        void onGetYuvData(byte[] data, Camera.Size previewSize);
    }

    protected CallBack mCallBack;
    protected Camera mCamera;
    protected int mCameraId;
    protected int mCameraAngle;
    protected Camera.Size mPreviewSize;
    protected float mCameraTransformWidthRatio = 1f;
    protected float mCameraTransformHeightRatio = 1f;
    protected Camera.AutoFocusCallback mAutoFocusCallback;

    public GuardianCameraView(Context context) {
        super(context);
        setSurfaceTextureListener(this);
    }

    public GuardianCameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSurfaceTextureListener(this);
    }

    public void openCamera(int cameraId, CallBack callBack) {
        mCameraId = cameraId;
        mCallBack = callBack;
        if (callBack != null) {
            callBack.onCameraOpenFailed();
        }
    }

    public void restartCamera() {
        closeCamera();
        openCamera(mCameraId, mCallBack);
    }

    public void closeCamera() {
        mCamera = null;
        mPreviewSize = null;
    }

    public boolean cameraEnable() {
        return mCamera != null;
    }

    /** Switches between the front and back camera. */
    public void transformCamera() {
        int front = ai.advance.common.utils.CameraUtils.getFrontCameraId();
        int back = ai.advance.common.utils.CameraUtils.getBackCameraId();
        closeCamera();
        openCamera(mCameraId == front ? back : front, mCallBack);
    }

    public void transformTexture() {
    }

    public void autoFocusOnce() {
        if (mCamera != null) {
            mCamera.autoFocus(getAutoFocusCallback());
        }
    }

    public Camera.AutoFocusCallback getAutoFocusCallback() {
        return mAutoFocusCallback;
    }

    public Camera.Size calBestPreviewSize(Camera.Parameters parameters) {
        return parameters.getPreviewSize();
    }

    public boolean isFrontCamera() {
        return mCameraId == ai.advance.common.utils.CameraUtils.getFrontCameraId();
    }

    public boolean isPortrait() {
        return getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE;
    }

    public int getViewWidth() {
        return getWidth();
    }

    public int getViewHeight() {
        return getHeight();
    }

    /** Long side over short side of a preview size. */
    public float getRatio(Camera.Size size) {
        return (float) Math.max(size.width, size.height) / Math.min(size.width, size.height);
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        transformTexture();
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        closeCamera();
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }
}
