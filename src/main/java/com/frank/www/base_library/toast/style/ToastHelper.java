package com.frank.www.base_library.toast.style;

import android.app.Activity;
import android.app.Application;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

/**
 * Shows a toast's view in the window of the activity in front, for when system toasts cannot be
 * shown (notifications turned off for the app). The view is removed after the toast's duration,
 * on cancel, or when that activity goes away.
 */
final class ToastHelper implements Application.ActivityLifecycleCallbacks, Runnable {

    private static final long SHORT_MS = 2000;
    private static final long LONG_MS = 3500;

    private final Toast mToast;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private Activity mTopActivity;
    private WindowManager mShownIn;

    ToastHelper(Toast toast, Application application) {
        mToast = toast;
        application.registerActivityLifecycleCallbacks(this);
    }

    void show() {
        cancel();
        Activity activity = mTopActivity;
        View view = mToast.getView();
        if (activity == null || activity.isFinishing() || view == null) {
            return;
        }
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.format = PixelFormat.TRANSLUCENT;
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
        params.gravity = mToast.getGravity();
        params.x = mToast.getXOffset();
        params.y = mToast.getYOffset();
        mShownIn = activity.getWindowManager();
        mShownIn.addView(view, params);
        mHandler.postDelayed(this, mToast.getDuration() == Toast.LENGTH_LONG ? LONG_MS : SHORT_MS);
    }

    void cancel() {
        mHandler.removeCallbacks(this);
        if (mShownIn != null) {
            View view = mToast.getView();
            if (view != null && view.getParent() != null) {
                mShownIn.removeViewImmediate(view);
            }
            mShownIn = null;
        }
    }

    @Override
    public void run() {
        cancel();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        mTopActivity = activity;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        mTopActivity = activity;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        mTopActivity = activity;
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (activity == mTopActivity) {
            cancel();
            mTopActivity = null;
        }
    }
}
