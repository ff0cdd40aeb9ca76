package com.frank.www.base_library.toast;

import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.Toast;

import androidx.core.app.NotificationManagerCompat;

import com.frank.www.base_library.application.BaseApplication;
import com.frank.www.base_library.toast.style.BaseToast;
import com.frank.www.base_library.toast.style.IToastStyle;
import com.frank.www.base_library.toast.style.SupportToast;
import com.frank.www.base_library.toast.style.XToast;

/**
 * Short messages to the user. One toast is reused: a new message replaces the one on screen.
 * When the app may not post notifications (system toasts are then hidden on many devices) the
 * message is drawn in the front activity's window instead. {@link #showDia} shows it in a dialog
 * that closes itself.
 */
public final class ToastUtils {

    private static BaseToast sToast;
    private static boolean sSupport;
    private static IToastStyle sStyle;

    private ToastUtils() {
    }

    public static void show(CharSequence text) {
        show(text, Toast.LENGTH_SHORT);
    }

    public static void show(int resId) {
        show(text(resId), Toast.LENGTH_SHORT);
    }

    public static void showShort(CharSequence text) {
        show(text, Toast.LENGTH_SHORT);
    }

    public static void showShort(int resId) {
        show(text(resId), Toast.LENGTH_SHORT);
    }

    public static void showShort(Context context, CharSequence text) {
        show(text, Toast.LENGTH_SHORT);
    }

    public static void showLong(CharSequence text) {
        show(text, Toast.LENGTH_LONG);
    }

    public static void showLong(Context context, CharSequence text) {
        show(text, Toast.LENGTH_LONG);
    }

    /**
     * Shows the message in a dialog over the given activity context; the dialog closes after 3 s.
     */
    public static void showDia(Context context, String msg) {
        if (context == null || TextUtils.isEmpty(msg)) {
            return;
        }
        ToastDialog.newInstance(context).setMessage(msg).show();
    }

    /**
     * Like {@link #showDia(Context, String)}; listener runs once the dialog has closed.
     */
    public static void showDia(Context context, String msg, ToastDialog.CancelListener listener) {
        if (context == null || TextUtils.isEmpty(msg)) {
            return;
        }
        ToastDialog.newInstance(context).setMessage(msg).setOnCancelListener(listener).show();
    }

    public static IToastStyle getStyle() {
        if (sStyle == null) {
            sStyle = new DefaultStyle(Resources.getSystem());
        }
        return sStyle;
    }

    private static CharSequence text(int resId) {
        return BaseApplication.getContext().getString(resId);
    }

    private static void show(CharSequence text, int duration) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        Application app = (Application) BaseApplication.getContext().getApplicationContext();
        boolean support = !NotificationManagerCompat.from(app).areNotificationsEnabled();
        if (sToast == null || sSupport != support) {
            if (sToast != null) {
                sToast.cancel();
            }
            sToast = support ? new SupportToast(app) : new XToast(app);
            sSupport = support;
        }
        sToast.setDuration(duration);
        sToast.setText(text);
        sToast.show();
    }

    /** Dark rounded box, white text, low in the middle of the screen. */
    private static final class DefaultStyle implements IToastStyle {
        private final Resources res;

        DefaultStyle(Resources res) {
            this.res = res;
        }

        private int dp(float v) {
            return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, res.getDisplayMetrics()));
        }

        @Override public int getZ() { return 30; }
        @Override public int getGravity() { return Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM; }
        @Override public int getXOffset() { return 0; }
        @Override public int getYOffset() { return dp(100); }
        @Override public int getCornerRadius() { return dp(6); }
        @Override public int getPaddingLeft() { return dp(16); }
        @Override public int getPaddingTop() { return dp(10); }
        @Override public int getPaddingRight() { return dp(16); }
        @Override public int getPaddingBottom() { return dp(10); }
        @Override public int getBackgroundColor() { return 0xCC000000; }
        @Override public int getTextColor() { return Color.WHITE; }
        @Override public float getTextSize() {
            return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, res.getDisplayMetrics());
        }
        @Override public int getMaxLines() { return 3; }
    }
}
