package com.quavovex.www.quavovex_library.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.quavovex.www.quavovex_library.R;

/**
 * A dialog sliding up from the bottom of the screen, full width. Subclasses set their content in
 * {@link #onCreate()}, which runs while this base is constructed: their constructors and show()
 * use the views it sets up.
 */
public abstract class BottomDialogBase extends Dialog {

    public BottomDialogBase(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        onCreate();
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            window.setWindowAnimations(R.style.bmf_BottomInAndOutStyle);
        }
    }

    public abstract void onCreate();

    /**
     * Whether back and a tap outside close the dialog.
     */
    public void setCancel(boolean isCancel) {
        setCancelable(isCancel);
        setCanceledOnTouchOutside(isCancel);
    }
}
