package com.quavovex.www.quavovex_library.widget;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quavovex.www.quavovex_library.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * Search bar made of a ClearEditText and a cancel label; it relays the edit's focus and text
 * events to its own listeners, and the cancel label either runs the CancelListener or finishes the
 * hosting Activity.
 */
public class CancelSearchView extends LinearLayout implements View.OnClickListener, ClearEditText.FocusListener, ClearEditText.TextChangeListener {

    private TextView cancelTv;
    private ClearEditText editText;
    private ValueAnimator scaleShowAnimator;
    private ValueAnimator scaleHideAnimator;
    private int cancelWight;
    private int cancelHeight;
    private int spaceLeft;
    private CancelListener cancelListener;

    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    // Message 0 may arrive before the layout is bound, so it returns early instead
                    // of touching a missing view.
                    if (editText == null) {
                        return;
                    }
                    editText.setFocusable(false);
                    editText.setText("");
                    handler.sendEmptyMessageDelayed(1, 100);
                    break;
                case 1:
                    editText.setFocusable(true);
                    editText.setFocusableInTouchMode(true);
                    if (cancelListener != null) {
                        cancelListener.cancelListener(cancelTv);
                    }
                    break;
            }
        }
    };

    private boolean isCancelHide = true;

    private FocusChangeListener focusListener;
    private TextChangeListener textChangeListener;

    public CancelSearchView(Context context) {
        this(context, null);
    }

    public CancelSearchView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CancelSearchView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View.inflate(context, R.layout.widget_cancel_search_view, this);
        initLayout();
        initListener();
    }

    private void initLayout() {
        editText = findViewById(R.id.edit);
        cancelTv = findViewById(R.id.cancel_tv);
        // The label is measured once here with WRAP_CONTENT passed as both measure specs; the size
        // it records is what the animators scale.
        cancelTv.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // Padding is added on top of the measured size; for example, 60 measured plus 8 left and 8
        // right padding gives cancelWight 76.
        cancelWight = cancelTv.getMeasuredWidth() + cancelTv.getPaddingRight() + cancelTv.getPaddingLeft();
        cancelHeight = cancelTv.getMeasuredHeight() + cancelTv.getPaddingTop() + cancelTv.getPaddingBottom();
        ViewGroup.MarginLayoutParams cancelLayoutParams = (ViewGroup.MarginLayoutParams) cancelTv.getLayoutParams();
        // The label's starting left margin is kept so the animators can scale it alongside the
        // width.
        spaceLeft = cancelLayoutParams.leftMargin;
    }

    private void initListener() {
        editText.setFocusChangedListener(this);
        cancelTv.setOnClickListener(this);
        editText.setTextChangeListener(this);
    }

    public void setCancelListener(CancelListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    /**
     * Each call builds and starts a new animator that takes the label from full width and margin
     * down to zero over 200 ms, while its height stays fixed.
     */
    private void createHideAnimator() {
        scaleHideAnimator = ValueAnimator.ofFloat(1, 0);
        scaleHideAnimator.addUpdateListener(animation -> {
            float value = (float) animation.getAnimatedValue();
            // At value 0.5 with cancelWight 76 and spaceLeft 12, the label becomes 38 wide with a
            // left margin of 6.
            setCancelLayoutParams(cancelWight * value, cancelHeight, spaceLeft * value);
        });
        scaleHideAnimator.setDuration(200);
        scaleHideAnimator.start();
    }

    /**
     * Mirror of the hide animation: the width and left margin grow from 0 back to their measured
     * values over 200 ms.
     */
    private void createShowAnimator() {
        scaleShowAnimator = ValueAnimator.ofFloat(0, 1);
        scaleShowAnimator.addUpdateListener(animation -> {
            float value = (float) animation.getAnimatedValue();
            setCancelLayoutParams(cancelWight * value, cancelHeight, spaceLeft * value);
        });
        scaleShowAnimator.setDuration(200);
        scaleShowAnimator.start();
    }

    private void setCancelLayoutParams(float wight, float height, float spaceLeft) {
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) cancelTv.getLayoutParams();
        // The float sizes are truncated to int, so a width of 37.9 becomes 37 pixels.
        layoutParams.height = (int) height;
        layoutParams.width = (int) wight;
        // Only the left margin comes from the argument; the top, right and bottom margins are set
        // from the label's own padding values.
        layoutParams.setMargins((int) spaceLeft, cancelTv.getPaddingTop(), cancelTv.getPaddingRight(), cancelTv.getPaddingBottom());
        cancelTv.setLayoutParams(layoutParams);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Focus is dropped on attach, so the edit does not start focused when the view first
        // appears.
        editText.clearFocus();
    }

    @Override
    public void clearFocus() {
        super.clearFocus();
    }

    private void hindSoftInput() {
        InputMethodManager inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the keyboard tied to the edit's window; before attach the token is null and there
        // is no window to use.
        inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    public void clearEditFocus() {

    }

    public boolean setFocus() {
        return editText.requestFocus();
    }

    public void setFocusListener(FocusChangeListener focusListener) {
        this.focusListener = focusListener;
    }

    @Override
    public void focusChangedListener(View v, boolean hasFocus) {
        if (focusListener != null) {
            focusListener.focusChangedListener(v, hasFocus);
        }
    }

    public Editable getEditText() {

        return editText.getText();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // With a CancelListener set, the click goes only to that listener and the Activity stays
        // open; without one, callCancel finishes the Activity.
        if (v.getId() == R.id.cancel_tv) {
            if (cancelListener == null) {
                callCancel();
            } else {
                cancelListener.cancelListener(v);
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public void callCancel() {
        Context context = getContext();
        // If the view's context is not an Activity, for example a wrapped context, the cancel does
        // nothing.
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
    }

    public void hideCancelTTV() {
        cancelTv.setVisibility(GONE);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        if (null != textChangeListener) textChangeListener.beforeTextChanged(s, start, count, after);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (null != textChangeListener) textChangeListener.onTextChanged(s, start, before, count);
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (null != textChangeListener) textChangeListener.afterTextChanged(s);
    }

    public void setTextChangeListener(TextChangeListener textChangeListener) {
        this.textChangeListener = textChangeListener;
    }

    public void setQueryTextSize(int size) {
        editText.setTextSize(size);
    }

    public void setHint(String s) {
        editText.setHint(s);
    }

    public void setCancelColor(@ColorInt int color) {
        cancelTv.setTextColor(color);
    }

    public void setEditBackground(int id) {
        editText.setBackgroundResource(id);
    }

    public void setEditText(@NonNull String text) {
        // The edit is looked up again if it is not bound yet, and text is set only when the view
        // exists.
        if (editText == null) {
            editText = findViewById(R.id.edit);
        }
        if (editText == null) {
            return;
        }
        editText.setText(text);
    }

    public interface FocusChangeListener {
        void focusChangedListener(View v, boolean hasFocus);
    }

    public interface CancelListener {
        void cancelListener(View view);
    }

    public interface TextChangeListener {
        void beforeTextChanged(CharSequence s, int start, int count, int after);

        void onTextChanged(CharSequence s, int start, int before, int count);

        void afterTextChanged(Editable s);
    }
}
