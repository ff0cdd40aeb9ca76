package com.quavovex.www.quavovex_library.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * One input row of a form: an edit field (android:hint from the layout) whose text is read and
 * set as a plain string.
 */
public class EditInputItem extends FrameLayout {

    private final AppCompatEditText mEditText;

    public EditInputItem(Context context) {
        this(context, null);
    }

    public EditInputItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        mEditText = new AppCompatEditText(context);
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.hint});
        mEditText.setHint(a.getText(0));
        a.recycle();
        addView(mEditText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public AppCompatEditText getAppCompatEditText() {
        return mEditText;
    }

    public String getText() {
        return mEditText.getText() == null ? "" : mEditText.getText().toString();
    }

    public void setText(String text) {
        mEditText.setText(text);
        if (text != null) mEditText.setSelection(mEditText.length());
    }
}
