package com.quavovex.www.quavovex_library.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

import butterknife.ButterKnife;

import com.quavovex.www.quavovex_library.R;

@Deprecated
public abstract class BaseDialog {

    public Context mContext;

    public Dialog mDialog;

    public View mView;

    /**
     * Inflates the layout and binds views before creating the dialog, so getLayoutId and
     * ButterKnife run during construction, before subclass fields are initialised.
     */
    public BaseDialog(Context context) {
        this.mContext = context;

        LayoutInflater layoutInflater = LayoutInflater.from(mContext);
        mView = layoutInflater.inflate(getLayoutId(), null, false);
        ButterKnife.bind(this, mView);

        mDialog = new Dialog(mContext);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(mView);
        mDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        mDialog.setCanceledOnTouchOutside(false);
        // Neither outside touches nor the back key close this dialog; only dismissDialog does.
        mDialog.setCancelable(false);
        mDialog.getWindow().setGravity(Gravity.CENTER);
        initData();
    }

    /**
     * The loading variant uses the progress style and, unlike the other constructor, leaves
     * back-key cancelling at the dialog's default.
     */
    public BaseDialog(Context context, boolean loading) {
        this.mContext = context;

        LayoutInflater layoutInflater = LayoutInflater.from(mContext);
        mView = layoutInflater.inflate(getLayoutId(), null, false);
        ButterKnife.bind(this, mView);

        mDialog = new Dialog(mContext, R.style.dialog_progress);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(mView);
        mDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.getWindow().setGravity(Gravity.CENTER);
        initData();
    }

    public abstract int getLayoutId();

    public abstract void initData();

    public void dismissDialog() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

    public View findViewById(int id) {
        if (mView != null) {
            return mView.findViewById(id);
        }
        return null;
    }
    /**
     * 向下隐藏dialog
     */
    public void hindDown(){
        // Slides the content down by its own full height over 500 ms; the dialog itself is not
        // dismissed.
        TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1);
        translateAnimation.setDuration(500);
        mView.startAnimation(translateAnimation);
    }

    public boolean isShow() {
        return mDialog.isShowing();
    }

    /**
     * Calling show again while visible does nothing, so repeated calls are harmless.
     */
    public void showDialog() {
        if (mDialog.isShowing()) {
            return;
        }
        mDialog.show();

        // The scale set is built but never started on any view.
        AnimationSet animationSet = new AnimationSet(true);
        ScaleAnimation scaleAnimation = new ScaleAnimation(.8f, 1, .8f, 1, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(150);
        animationSet.addAnimation(scaleAnimation);
    }

}
