package com.quavovex.www.quavovex_library.pop;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import androidx.annotation.ColorRes;
import androidx.annotation.LayoutRes;

import com.quavovex.www.quavovex_library.model.IPopupWindow;
import com.frank.www.base_library.utils.ui.ScreenUtils;

/**
 * Popup base: the dim and dismiss wiring and isShow tracking are shared by all show methods.
 */
public abstract class BasePopupWindow implements IPopupWindow {
    public Activity mActivity;
    public View mRootView;
    public PopupWindow mPopupWindow;
    public boolean isShow;
    public boolean isScreenDark = false;
    public DismissCallBack mDismissCallBack;

    private BasePopupWindow(){ }

    public BasePopupWindow(Activity activity){
        mActivity=activity;
    }

    /**
     * Inflates and creates the popup, but leaves listeners and initView to the caller.
     */
    public BasePopupWindow(Activity activity, @LayoutRes int layoutId, int width, int height){
        mActivity=activity;
        builderPopupWindow(layoutId,width,height);
    }

    /**
     * With needInit, the back key is swallowed, closing restores the screen alpha, outside touches
     * close it, and initDatas runs before initView.
     */
    public BasePopupWindow(Activity activity, @LayoutRes int layoutId, int width, int height,boolean needInit){
        mActivity=activity;
        builderPopupWindow(layoutId,width,height);
        if (needInit){
            setBackListener();
            setScreenAlphaDismissEvent();
            setOutSideTouch(true);
            initDatas();
            initView();
        }
    }

    @Override
    public void builderPopupWindow(@LayoutRes int layoutId, int width, int height) {
        mRootView = LayoutInflater.from(mActivity).inflate(layoutId, null);
        mPopupWindow= new PopupWindow(mRootView,width,height);
        // A background drawable is set so outside touches can close the popup.
        setBackground(getDrawable(android.R.color.transparent));
    }

    public void onDismiss() {

    }

    @Override
    public void screenDark() {
        setScreenAlpha(0.4f);
    }

    @Override
    public void setAnimation(int style) {
        mPopupWindow.setAnimationStyle(style);
    }

    // index 0 holds the measured height, index 1 the measured width
    private int[] getViewWidthAndHeight() {
        int[] data = new int[2];
        // Index 0 is the height and index 1 the width.
        mRootView.measure(0, 0);
        data[0] = mRootView.getMeasuredHeight();
        data[1] = mRootView.getMeasuredWidth();
        return data;
    }

    @Override
    public void setBackground(Drawable drawable) {
        mPopupWindow.setBackgroundDrawable(drawable);
    }

    public Drawable getDrawable(@ColorRes int color) {
        ShapeDrawable drawable = new ShapeDrawable(new OvalShape());
        drawable.getPaint().setColor(mActivity.getResources().getColor(color));
        return drawable;
    }

    public void setOutSideTouch(boolean isOutSide) {
        mPopupWindow.setOutsideTouchable(isOutSide);
    }

    /**
     * Alpha applies to the whole activity window; 1 restores it.
     */
    public void setScreenAlpha(float alpha) {
        WindowManager.LayoutParams lp = mActivity.getWindow().getAttributes();
        lp.alpha = alpha;
        mActivity.getWindow().setAttributes(lp);
    }

    /**
     * Without this listener, closing the popup leaves the window at the dimmed alpha.
     */
    public void setScreenAlphaDismissEvent() {
        isScreenDark = true;
        mPopupWindow.setOnDismissListener(() -> {
            isShow=false;
            onDismiss();
            setScreenAlpha(1f);
            if (mDismissCallBack==null)return;
            mDismissCallBack.callBack();
        });
    }

    public interface DismissCallBack{
        void callBack();
    }

	public void setSoftInput() {
        if (mPopupWindow == null) {
            return;
        }

        mPopupWindow.setSoftInputMode(WindowManager.LayoutParams
                .SOFT_INPUT_ADJUST_RESIZE);
    }

    @Override
    public void dismmis() {
        if (mPopupWindow != null) {
            mPopupWindow.dismiss();
        }
        isShow = false;
    }

    public void setmDismissCallBack(DismissCallBack mDismissCallBack) {
        this.mDismissCallBack = mDismissCallBack;
    }

    public boolean isShow() {
		return isShow;
	}

	public void setBackListener() {
        mPopupWindow.setFocusable(true);
        mPopupWindow.setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_UNSPECIFIED | WindowManager
                        .LayoutParams.SOFT_INPUT_ADJUST_PAN);
        mPopupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        mRootView.setFocusable(true);
        mRootView.setFocusableInTouchMode(true);
        // Every key event is consumed, including back, so back does not close the popup.
        mRootView.setOnKeyListener(new View.OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				return true;
			}
		});
    }

    public void setBackListenerNoWindowUp() {
        mPopupWindow.setFocusable(true);
        mRootView.setFocusable(true);
        mRootView.setFocusableInTouchMode(true);
        mRootView.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                return true;
            }
        });
    }
    
    public View getmRootView() {
		return mRootView;
	}
    
    public PopupWindow getmPopupWindow() {
		return mPopupWindow;
	}

    public void showAsDropDown(View parent){
        if (mActivity == null || mActivity.isFinishing() || mActivity.isDestroyed()){
            return;
        }
        screenDark();
        if (mPopupWindow!=null){
            mPopupWindow.showAsDropDown(parent);
            isShow = true;
        }
    }

    public void showAsDropDown(View parent, int xoff, int yoff){
        if (mActivity == null || mActivity.isFinishing() || mActivity.isDestroyed())return;
        screenDark();
        if (mPopupWindow!=null){
            mPopupWindow.showAsDropDown(parent, xoff, yoff);
            isShow = true;
        }
    }

    public void showAsDropDown(View parent, int xoff, int yoff, int gravity){
        if (mActivity == null || mActivity.isFinishing() || mActivity.isDestroyed())return;
        screenDark();
        if (mPopupWindow!=null){
            mPopupWindow.showAsDropDown(parent, xoff, yoff, gravity);
            isShow = true;
        }
    }

    public void showAsDropDown(View parent, boolean needScreenDark){
        if (mActivity == null || mActivity.isFinishing() || mActivity.isDestroyed())return;
        if (needScreenDark){
            screenDark();
        }
        if (mPopupWindow!=null){
            mPopupWindow.showAsDropDown(parent);
            isShow = true;
        }
    }

    public void showAsDropDown(View parent, boolean needScreenDark, int xoff, int yoff){
        if (mActivity == null || mActivity.isFinishing() || mActivity.isDestroyed())return;
        if (needScreenDark){
            screenDark();
        }
        if (mPopupWindow!=null){
            mPopupWindow.showAsDropDown(parent, xoff, yoff);
            isShow = true;
        }
    }


    /**
     * The y offset is reduced by the popup's height to place it above the anchor; a height of
     * WRAP_CONTENT (-2) gives no real offset.
     */
    public void showAsFloatUp(View parent, boolean needScreenDark, int xoff, int yoff){
        showAsDropDown(parent,needScreenDark,xoff,yoff-mPopupWindow.getHeight());
    }

    /**
     * The window is dimmed even when showDown returns early for a finishing activity.
     */
    public void showDownWithScreenDark(View view){
        screenDark();
        showDown(view);
    }

    public void showDown(View view){
        if (mActivity == null || mActivity.isFinishing() || mActivity.isDestroyed())return;
        // Index 0 is the measured height but it is used as the width in the x centring, e.g.
        // anchor x 100, width 80, data[0] 60 gives 100 + 40 - 30 = 110.
        int[] data = getViewWidthAndHeight();
        int[] location = ScreenUtils.getViewLocation(view);
        mPopupWindow.showAtLocation(view, Gravity.NO_GRAVITY,
                location[0] + view.getWidth() / 2 - data[0] / 2,
                location[1] + view.getHeight());
        isShow = true;
    }

    public void showAtUp(View view,float alpha){
        if (mActivity == null || mActivity.isFinishing() || mActivity.isDestroyed())return;
        int[] data = getViewWidthAndHeight();
        int[] location = ScreenUtils.getViewLocation(view);
        setScreenAlpha(alpha);
        mPopupWindow.showAtLocation(view, Gravity.NO_GRAVITY,
                location[0] + view.getWidth() / 2 - data[0] / 2,
                location[1] - data[1]);
        isShow = true;
    }

    public void showAtLeft(View view){
        if (mActivity == null || mActivity.isFinishing() || mActivity.isDestroyed())return;
        int[] data = getViewWidthAndHeight();
        int[] location = ScreenUtils.getViewLocation(view);
        mPopupWindow.showAtLocation(view, Gravity.NO_GRAVITY,
                location[0] - data[0],
                location[1]);
        isShow = true;
    }

    public void showAtBottom(View view) {
        if (mActivity == null || mActivity.isFinishing() || mActivity.isDestroyed())return;
        // Dims only when setScreenAlphaDismissEvent was called, which also sets the listener that
        // undoes it.
        if (isScreenDark) setScreenAlpha(0.6f);
        mPopupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        isShow = true;
    }

    public void showAtCenter(View view) {
        if (mActivity == null || mActivity.isFinishing() || mActivity.isDestroyed())return;
        if (isScreenDark) setScreenAlpha(0.6f);
        mPopupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
        isShow = true;
    }

}
