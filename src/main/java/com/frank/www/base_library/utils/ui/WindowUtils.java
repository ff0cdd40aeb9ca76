package com.frank.www.base_library.utils.ui;

import android.app.Activity;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

/**
 * Window setup for activities shown as dialogs.
 */
public class WindowUtils {

    /**
     * Makes the activity's window look like a bottom dialog: full width, wrapped height, at the
     * bottom, the screen behind dimmed.
     */
    public static void initDialogStyleWindow(Activity activity) {
        Window window = activity.getWindow();
        if (window == null) return;
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        window.setAttributes(lp);
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    public static void setWindowAlpha(Window window, float alpha) {
        if (window == null) return;
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.alpha = alpha;
        window.setAttributes(lp);
    }
}
