package com.quavovex.lib.keyboard;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * The number keyboard of the activity in front. init binds it to an activity; Back closes an open
 * keyboard before the activity (RxBaseActivity.onKeyDown); release unbinds it when the activity
 * is destroyed.
 */
public class NumberKeyboardManager {
    private static NumberKeyboardManager sInstance;

    private Activity mActivity;
    private boolean mShowKeyboard;

    private NumberKeyboardManager(Activity activity) {
        mActivity = activity;
    }

    public static NumberKeyboardManager init(Activity activity) {
        sInstance = new NumberKeyboardManager(activity);
        return sInstance;
    }

    public static NumberKeyboardManager getInstance() {
        return sInstance;
    }

    private final KeyboardManagerNumber mKeyboardManagerNumber = new KeyboardManagerNumber();

    public KeyboardManagerNumber getKeyboardManagerNumber() {
        return mKeyboardManagerNumber;
    }

    public boolean isShowKeyboard() {
        return mShowKeyboard;
    }

    public void hideKeyboard() {
        mShowKeyboard = false;
        if (mActivity == null) {
            return;
        }
        View focus = mActivity.getCurrentFocus();
        if (focus != null) {
            InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    public void release() {
        mShowKeyboard = false;
        mActivity = null;
        if (sInstance == this) {
            sInstance = null;
        }
    }
}
