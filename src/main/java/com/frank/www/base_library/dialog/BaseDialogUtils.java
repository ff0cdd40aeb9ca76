package com.frank.www.base_library.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;

import androidx.annotation.LayoutRes;
import androidx.annotation.StyleRes;

public abstract class BaseDialogUtils {

    public View mRoot;  // 最外层布局
    public Dialog mDialog;
    public Context mContext;
    public CallBack mCallBack;

    public BaseDialogUtils(Context context) {
        mContext = context;
    }

    /**
     * Skips dismissing when the host activity is finishing or destroyed, since the window may
     * already be gone.
     */
    public void dismiss() {
        if (null != mDialog && mDialog.isShowing()) {
            if (mContext instanceof Activity && (((Activity) mContext).isDestroyed()||((Activity) mContext).isFinishing())){
                return;
            }
            mDialog.dismiss();
        }
    }

    public Dialog getChildDialog() {
        return mDialog;
    }

    /**
     * setLayout must run first, because mRoot becomes the dialog content here.
     */
    public void initBuilder() {
        // 创建dialog
        mDialog = new Dialog(mContext);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE); // 去掉titleBar
        mDialog.setContentView(mRoot);
        mDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent); // 透明背景
        mDialog.getWindow().setGravity(Gravity.CENTER);  // dialog居中显示
        // Dialogs start non-cancelable; subclasses call setCancel(true) to allow back and outside
        // taps.
        setCancel(false);
        initData();
    }

    public boolean isShowing() {
        return mDialog != null && mDialog.isShowing();
    }

    public abstract void initData();

    /**
     * Valid only after initBuilder, since mDialog is dereferenced without a null check.
     */
    public void setAnimation(@StyleRes int resId) {
        mDialog.getWindow().setWindowAnimations(resId);
    }

    public void setCallBack(CallBack callBack) {
        mCallBack = callBack;
    }

    public void setCancel(boolean flag) {
        mDialog.setCanceledOnTouchOutside(flag);
        mDialog.setCancelable(flag);
    }

    public void setLayout(@LayoutRes final int id) {
        mRoot = LayoutInflater.from(mContext).inflate(id, null, false);
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        if (null != mDialog) {
            mDialog.setOnDismissListener(listener);
        }
    }

    /**
     * Requires setLayout to have set mRoot beforehand.
     */
    public void setParams(int width, int height) {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height);
        mRoot.setLayoutParams(params);
    }

    /**
     * Does nothing if already showing or if the host activity is finishing or destroyed.
     */
    public void show() {
        if (null != mDialog && !mDialog.isShowing()) {
            if (mContext instanceof Activity && (((Activity) mContext).isFinishing()||((Activity) mContext).isDestroyed())){
                return;
            }
            mDialog.show();
        }
    }

    public interface CallBack {
        void cancel();

        void ok();
    }
}
