package com.frank.www.base_library.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.frank.www.base_library.R;

/**
 * Two texts on one line: text1 at the start (usually the label, app:ptv_text1) and text2 at the
 * end (usually the value, app:ptv_text2).
 */
public class PairTextView extends LinearLayout {

    private final TextView mText1;
    private final TextView mText2;

    public PairTextView(Context context) {
        this(context, null);
    }

    public PairTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        mText1 = new TextView(context);
        mText2 = new TextView(context);
        mText2.setGravity(Gravity.END);
        addView(mText1, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(mText2, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PairTextView);
        mText1.setText(a.getString(R.styleable.PairTextView_ptv_text1));
        mText2.setText(a.getString(R.styleable.PairTextView_ptv_text2));
        a.recycle();
    }

    public void setText1(CharSequence text) {
        mText1.setText(text);
    }

    public void setText2(CharSequence text) {
        mText2.setText(text);
    }

    public void setTextColor1(int color) {
        mText1.setTextColor(color);
    }

    public void setTextColor2(int color) {
        mText2.setTextColor(color);
    }
}
