package com.quavovex.www.module_quavovex_account.ui.verify;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.quavovex.www.module_quavovex_account.R;

/**
 * Bottom-anchored popup whose width is fixed to the display width at construction; setPopView
 * later widens it to MATCH_PARENT and dims the whole window.
 */
public class PopupWindowBottom extends PopupWindow {

    private Activity activity;
    private View parentView;
    private int screenWidth;
    private ObjectAnimator inAnim;

    public PopupWindowBottom(Activity activity, View view) {
        super.setFocusable(true);
        this.activity = activity;
        WindowManager wm = (WindowManager) activity
                .getSystemService(Context.WINDOW_SERVICE);
        screenWidth = wm.getDefaultDisplay().getWidth();
        setAnimationStyle(R.style.BottomTransAnimStyle);
        super.setWidth(screenWidth);
        parentView = view;
    }

    @Override
    public void dismiss() {
        // Guarded so dismiss can be called repeatedly, including from show() when already open.
        if (isShowing()) {
            super.dismiss();
        }
    }

    public void setPopView(View view) {
        super.setContentView(view);
        super.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        super.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        super.setOutsideTouchable(true);
        super.setBackgroundDrawable(new ColorDrawable(0x7DC0C0C0));
    }

    /**
     * Acts as a toggle: shows at the bottom of parentView if hidden, otherwise dismisses.
     */
    public void show() {

        if (!isShowing()) {
            update();

            showAtLocation(parentView, Gravity.BOTTOM, 0, 0);
        } else {
            dismiss();
        }

    }

}
