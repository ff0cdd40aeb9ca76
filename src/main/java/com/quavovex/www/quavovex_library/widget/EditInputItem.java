package com.quavovex.www.quavovex_library.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * One input row of a form: an optional title over an edit field (android:hint from the layout)
 * whose text is read and set as a plain string. A field whose input was disabled stays read-only
 * when the form switches to editing.
 */
public class EditInputItem extends LinearLayout {

    private final TextView mTitle;
    private final AppCompatEditText mEditText;
    private boolean mInputEnable = true;

    public EditInputItem(Context context) {
        this(context, null);
    }

    public EditInputItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTitle = new TextView(context);
        mTitle.setVisibility(GONE);
        addView(mTitle, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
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

    public void setTitle(String title) {
        mTitle.setText(title);
        mTitle.setVisibility(title == null || title.isEmpty() ? GONE : VISIBLE);
    }

    public void setHint(String hint) {
        mEditText.setHint(hint);
    }

    /** Locks (false) or frees the field for good, whatever the form's edit mode. */
    public void setInputEnable(boolean enable) {
        mInputEnable = enable;
        mEditText.setEnabled(enable);
    }

    /** The form's edit mode: the field can be typed into only while editable and not locked. */
    public void setEditable(boolean editable) {
        mEditText.setEnabled(editable && mInputEnable);
    }
}
