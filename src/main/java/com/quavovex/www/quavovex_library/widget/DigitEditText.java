package com.quavovex.www.quavovex_library.widget;

import android.content.Context;
import android.graphics.Rect;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;

import com.quavovex.lib.keyboard.KeyboardShowListener;

/**
 * Amount input: {@link #setmDigit(int)} sets how many decimals may be typed. A linked view shows
 * the focus (selected while this field has it); with the custom keyboard the system keyboard stays
 * closed and the keyboard listener is told which field opened.
 */
public class DigitEditText extends com.frank.www.base_library.view.DigitEditText {

    private View mLinkView;
    private boolean mCustomKeyboard;
    public KeyboardShowListener mKeyboardChangeListener;

    public DigitEditText(Context context) {
        super(context);
    }

    public DigitEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DigitEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setmDigit(int digit) {
        setMaxDecimal(digit);
    }

    public int getmDigit() {
        return getMaxDecimal();
    }

    public void setTextWatcher(DigitTextWatcher watcher) {
        addTextChangedListener(watcher);
    }

    public void setLinkView(View linkView) {
        mLinkView = linkView;
        if (linkView != null) linkView.setSelected(hasFocus());
    }

    public void setCustomKeyboard(boolean customKeyboard) {
        mCustomKeyboard = customKeyboard;
        setShowSoftInputOnFocus(!customKeyboard);
    }

    public void setmKeyboardChangeListener(KeyboardShowListener listener) {
        mKeyboardChangeListener = listener;
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        if (mLinkView != null) mLinkView.setSelected(focused);
        if (focused && mCustomKeyboard && mKeyboardChangeListener != null) {
            mKeyboardChangeListener.onKeyboardShow(this);
        }
    }

    /** A TextWatcher whose three calls arrive as digit*; implement those. */
    public interface DigitTextWatcher extends TextWatcher {
        void digitBeforeTextChanged(CharSequence s, int start, int count, int after);

        void digitOnTextChanged(CharSequence s, int start, int before, int count);

        void digitAfterTextChanged(Editable s);

        @Override
        default void beforeTextChanged(CharSequence s, int start, int count, int after) {
            digitBeforeTextChanged(s, start, count, after);
        }

        @Override
        default void onTextChanged(CharSequence s, int start, int before, int count) {
            digitOnTextChanged(s, start, before, count);
        }

        @Override
        default void afterTextChanged(Editable s) {
            digitAfterTextChanged(s);
        }
    }
}
