package com.frank.www.base_library.toast.style;

import android.app.Application;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.widget.TextView;
import android.widget.Toast;

import com.frank.www.base_library.toast.ToastUtils;

/**
 * A toast whose view is one text view laid out from the current {@link IToastStyle}; the text is
 * kept here and copied into the view when the subclass shows it.
 */
public abstract class BaseToast extends Toast implements Runnable {

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    private final TextView mMessageView;
    private CharSequence mText;

    public BaseToast(Application application) {
        super(application);
        IToastStyle style = ToastUtils.getStyle();
        mMessageView = new TextView(application);
        mMessageView.setTextColor(style.getTextColor());
        mMessageView.setTextSize(TypedValue.COMPLEX_UNIT_PX, style.getTextSize());
        mMessageView.setMaxLines(style.getMaxLines());
        mMessageView.setPadding(style.getPaddingLeft(), style.getPaddingTop(), style.getPaddingRight(), style.getPaddingBottom());
        GradientDrawable background = new GradientDrawable();
        background.setColor(style.getBackgroundColor());
        background.setCornerRadius(style.getCornerRadius());
        mMessageView.setBackground(background);
        mMessageView.setZ(style.getZ());
        setView(mMessageView);
        setGravity(style.getGravity(), style.getXOffset(), style.getYOffset());
    }

    @Override
    public void setText(CharSequence s) {
        mText = s;
    }

    public CharSequence getText() {
        return mText;
    }

    public TextView getMessageView() {
        return mMessageView;
    }

    public Handler getHandler() {
        return HANDLER;
    }
}
