package com.quavovex.www.quavovex_library.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;

/**
 * Tells when the soft keyboard of an activity opens or closes, by watching how much of its window
 * stays visible.
 */
public class SoftKeyBoardListener {

    /** Smallest change of the visible height taken as the keyboard, in pixels. */
    private static final int MIN_KEYBOARD_HEIGHT = 200;

    public interface OnSoftKeyBoardChangeListener {
        void keyBoardShow(int height);

        void keyBoardHide(int height);
    }

    private int mVisibleHeight;

    private SoftKeyBoardListener(Activity activity, OnSoftKeyBoardChangeListener listener) {
        View root = activity.getWindow().getDecorView();
        root.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            Rect r = new Rect();
            root.getWindowVisibleDisplayFrame(r);
            int visible = r.height();
            if (mVisibleHeight == 0) {
                mVisibleHeight = visible;
                return;
            }
            int diff = mVisibleHeight - visible;
            if (diff > MIN_KEYBOARD_HEIGHT) {
                listener.keyBoardShow(diff);
                mVisibleHeight = visible;
            } else if (-diff > MIN_KEYBOARD_HEIGHT) {
                listener.keyBoardHide(-diff);
                mVisibleHeight = visible;
            }
        });
    }

    public static void setListener(Activity activity, OnSoftKeyBoardChangeListener listener) {
        if (activity == null || listener == null) return;
        new SoftKeyBoardListener(activity, listener);
    }
}
