package com.frank.www.base_library.view;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import java.util.ArrayList;
import java.util.List;

/**
 * An input for amounts: at most {@link #setMaxDecimal(int)} digits may follow the decimal point
 * (none and no point when it is 0). Typed input that would exceed it is refused; text put in at once is cut to it.
 */
public class DigitEditText extends AppCompatEditText {

    private int mMaxDecimal = -1;

    public DigitEditText(Context context) {
        super(context);
    }

    public DigitEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DigitEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setMaxDecimal(int maxDecimal) {
        mMaxDecimal = maxDecimal;
        List<InputFilter> filters = new ArrayList<>();
        for (InputFilter f : getFilters()) {
            if (!(f instanceof DecimalFilter)) filters.add(f);
        }
        filters.add(new DecimalFilter());
        setFilters(filters.toArray(new InputFilter[0]));
    }

    public int getMaxDecimal() {
        return mMaxDecimal;
    }

    /** Whether text may stand with the current limit. */
    public static boolean fits(CharSequence text, int maxDecimal) {
        if (maxDecimal < 0) return true;
        String s = text.toString();
        int dot = s.indexOf('.');
        if (dot < 0) return true;
        return maxDecimal > 0 && s.length() - dot - 1 <= maxDecimal;
    }

    private class DecimalFilter implements InputFilter {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // text put in whole (a computed amount) keeps the digits that fit; a typed digit too many is refused
            String head = dest.subSequence(0, dstart).toString(), tail = dest.subSequence(dend, dest.length()).toString();
            int n = end - start;
            while (n > 0 && !fits(head + source.subSequence(start, start + n) + tail, mMaxDecimal)) n--;
            return n == end - start ? null : source.subSequence(start, start + n);
        }
    }
}
