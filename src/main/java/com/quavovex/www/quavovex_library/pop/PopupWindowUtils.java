package com.quavovex.www.quavovex_library.pop;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import androidx.annotation.StyleRes;
import androidx.core.content.ContextCompat;

import com.quavovex.www.quavovex_library.R;
import com.frank.www.base_library.utils.ui.ScreenUtils;

@Deprecated
public class PopupWindowUtils {
    private PopupWindow popupWindow;
    private int popupWidth;// 菜单悬浮窗口宽度
    private int popupHeight;// 菜单悬浮窗口高度
    private View windowView;
    private PopupWindow.OnDismissListener onDismissListener;
    private Context mContext;

    public PopupWindowUtils(Context context) {
        this.mContext = context;

    }

    private void getViewWidthAndHeight() {
        // Passing 0 for both measure specs means UNSPECIFIED, so the size is the content's natural
        // size. Example: with a 200px-wide view, popupWidth becomes 200.
        windowView.measure(0, 0);
        popupHeight = windowView.getMeasuredHeight();
        popupWidth = windowView.getMeasuredWidth();
    }

    public void dismissWindow() {
        if (popupWindow == null) {
            return;
        }
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    // popupWindow背景默认透明
    public Drawable getDrawable() {
        // A transparent drawable is still set because PopupWindow needs a non-null background for
        // outside touches to dismiss it.
        ShapeDrawable drawable = new ShapeDrawable(new OvalShape());
        drawable.getPaint().setColor(mContext.getResources().getColor(android.R.color.transparent));
        return drawable;
    }

    public PopupWindow getPopupWindow() {
        return popupWindow;
    }

    public View getWindowView() {
        return windowView;
    }


    /**
     * popupWindow 必须的方法
     *
     * @param layout layout id
     * @param w      wrap or match
     * @param h      wrap or match
     * @return PopupWindowUtils 实体类
     */
    public PopupWindowUtils initPopupWindow(int layout, int w, int h) {
        // Inflating with a null parent means the root layout params are not applied, so the size
        // comes only from w and h.
        windowView = LayoutInflater.from(mContext).inflate(layout, null);
        popupWindow = new PopupWindow(windowView, w, h);
        // This background is the default, and setBackground overrides it if called later.
        setBackground(getDrawable());
        return this;
    }


    /**
     * 设置弹出的动画样式
     *
     * @param animationStyle 动画资源的id
     * @return PopupWindowUtils 实体类
     */
    public PopupWindowUtils setAnimation(@StyleRes int animationStyle) {
        popupWindow.setAnimationStyle(animationStyle);
        return this;
    }

    /**
     * 屏蔽按钮点击消失
     *
     * @return PopupWindowUtils 实体类
     */
    public PopupWindowUtils setBackListener() {
        // Making both the window and the view focusable lets the view receive key events,
        // including Back.
        popupWindow.setFocusable(true);
        windowView.setFocusable(true);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        windowView.setFocusableInTouchMode(true);
        // Returning true consumes every key, so Back does not dismiss the popup and keys never
        // reach other listeners on this view.
        windowView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                return true;
            }
        });

        return this;

    }


    /**
     * 设置背景图片
     *
     * @param resource 背景资源ID
     * @return PopupWindowUtils 实体类
     */
    public PopupWindowUtils setBackground(int resource) {
        popupWindow.setBackgroundDrawable(ContextCompat.getDrawable(mContext, resource));
        return this;

    }

    public PopupWindowUtils setBackground(Drawable drawable) {
        popupWindow.setBackgroundDrawable(drawable);
        return this;
    }

    /**
     * 设置消失监听
     *
     * @param listener onDismissListener
     * @return PopupWindowUtils 实体类
     */
    public PopupWindowUtils setDismissListener(PopupWindow.OnDismissListener listener) {
        // The listener is also kept in a field so that setScreenBackground reuses it instead of
        // installing its own.
        this.onDismissListener = listener;
        popupWindow.setOnDismissListener(listener);
        return this;
    }

    /**
     * 设置屏幕透明度
     *
     * @param alpha alpha
     */
    public void setScreenAlpha(float alpha) {
        // This assumes mContext is an Activity and throws ClassCastException for any other
        // Context.
        ScreenUtils.setScreenAlpha((Activity) mContext, alpha);
    }

    /**
     * 设置弹窗 背景色为半透明 恢复透明A为1
     *
     * @return PopupWindowUtils
     */
    public PopupWindowUtils setScreenBackground() {
        // The alpha-restoring listener is used only when no dismiss listener was set. A listener
        // set earlier through setDismissListener must restore the alpha itself.
        if (onDismissListener == null) {
            onDismissListener = () -> setScreenAlpha(1f);
        }
        popupWindow.setOnDismissListener(onDismissListener);
        return this;
    }

    /**
     * 设置点击外部消失
     *
     * @param outside outside
     * @return PopupWindowUtils
     */
    public PopupWindowUtils setOutSideTouch(boolean outside) {
        popupWindow.setOutsideTouchable(outside);
        return this;
    }

    public void setSoftInput() {
        if (popupWindow == null) {
            return;
        }
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);// 解决软键盘覆盖输入框问题
    }

    /**
     * 显示于正下方，x，y 坐标由当前控件坐标计算得出
     *
     * @param anchor anchor
     */
    public void showAsDropDown(View anchor, float bgAlpha) {
        setScreenAlpha(bgAlpha);
        getViewWidthAndHeight();
        int[] location = ScreenUtils.getViewLocation(anchor);
        // This centres the popup under the anchor. Example: an anchor at x=100 with width 80 and a
        // popup 200 wide gives x = 100 + 40 - 100 = 40.
        int x = location[0] + anchor.getWidth() / 2 - popupWidth / 2;
        int y = location[1] + anchor.getHeight();
        popupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, x, y);
    }

    public void showAtBottom(View anchor) {
        // This guard stops a second showAtLocation on a popup that is already showing.
        if (popupWindow.isShowing()) {
            return;
        }
        getViewWidthAndHeight();
        popupWindow.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
    }

    /**
     * 与 anchor 水平居中，显示于屏幕顶部
     *
     * @param anchor 参照物
     */
    public void showAtDown(View anchor, float bgAlpha) {
        getViewWidthAndHeight();
        int[] location = ScreenUtils.getViewLocation(anchor);
        int x = location[0] + anchor.getWidth() / 2 - popupWidth / 2;
        setScreenAlpha(bgAlpha);
        // y is 0, so the popup sits at the top of the screen while staying horizontally centred on
        // the anchor.
        popupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, x, 0);
    }

    public void showAtDown(View anchor) {
        getViewWidthAndHeight();
        int[] location = ScreenUtils.getViewLocation(anchor);
        int x = location[0] + anchor.getWidth() / 2 - popupWidth / 2;
        popupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, x, 0);
    }

    public void showAtLeft(View anchor) {
        getViewWidthAndHeight();
        int[] location = ScreenUtils.getViewLocation(anchor);
        // The popup's right edge lines up with the anchor's left edge, and its top lines up with
        // the anchor's top.
        int x = location[0] - popupWidth;
        int y = location[1];
        popupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, x, y);
    }

    /**
     * 显示于anchor 的正上方
     *
     * @param anchor 参照物
     */
    public void showAtUp(View anchor) {
        if (popupWindow.isShowing()) {
            return;
        }
        getViewWidthAndHeight();
        int[] location = ScreenUtils.getViewLocation(anchor);
        mContext.getResources().getDimensionPixelSize(R.dimen.space_7dp);
        int x = location[0] + anchor.getWidth() / 2 - popupWidth / 2;
        // x is clamped to a minimum left margin so a wide popup does not run off the left edge.
        // There is no clamp on the right side.
        if (x < mContext.getResources().getDimensionPixelSize(R.dimen.space_15dp)) {
            x = mContext.getResources().getDimensionPixelSize(R.dimen.space_15dp);
        } else {
            x = location[0] + anchor.getWidth() / 2 - popupWidth / 2;
        }
        int y;
        // Subtracting the measured height places the popup's bottom edge on the anchor's top. The
        // result can be negative near the top of the screen.
        y = location[1] - popupHeight;

        popupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, x, y);
    }

    /**
     * 显示于anchor 的正上方
     *
     * @param anchor 参照物
     */
    public void showAtUp(View anchor, float bgAlpha) {
        getViewWidthAndHeight();
        int[] location = ScreenUtils.getViewLocation(anchor);
        int x = location[0] + anchor.getWidth() / 2 - popupWidth / 2;
        int y = location[1] - popupHeight;
        setScreenAlpha(bgAlpha);
        popupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, x, y);
    }

    public void showDown(View anchor) {
        getViewWidthAndHeight();
        int[] location = ScreenUtils.getViewLocation(anchor);
        int x = location[0] + anchor.getWidth() / 2 - popupWidth / 2;
        int y = location[1] + anchor.getHeight();
        popupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, x, y);
    }


    public PopupWindowUtils initPopupWindow(int layout, int w, int h, @StyleRes int animStyle) {
        // This calls the three-argument version first, so popupWindow exists before the animation
        // is applied.
        initPopupWindow(layout, w, h);
        popupWindow.setAnimationStyle(animStyle);
        return this;
    }


}
