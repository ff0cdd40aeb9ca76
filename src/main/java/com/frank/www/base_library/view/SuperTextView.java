package com.frank.www.base_library.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.frank.www.base_library.R;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.MessageFormat;

/**
 * A text view that formats what it is given: {@link #setStringFormatText} fills the layout's
 * stringFormat (a String.format pattern, e.g. "%1$s %2$s"), {@link #setNumberFormatText} writes a
 * number with the numberPattern (a DecimalFormat pattern), {@link #setFormatText} fills a
 * MessageFormat pattern. It watches its own text: subclasses override the TextWatcher methods to
 * react to changes (e.g. recolour by sign).
 */
public class SuperTextView extends AppCompatTextView implements TextWatcher {

    private String mStringFormat;
    private String mNumberPattern;

    public SuperTextView(Context context) {
        this(context, null);
    }

    public SuperTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public SuperTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (attrs != null) {
            TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.SuperTextView);
            mStringFormat = array.getString(R.styleable.SuperTextView_stringFormat);
            mNumberPattern = array.getString(R.styleable.SuperTextView_numberPattern);
            array.recycle();
        }
        addTextChangedListener(this);
    }

    public void setSuperText(String text) {
        setText(text);
    }

    /**
     * Fills the stringFormat pattern with args; without a pattern the args are joined by spaces.
     */
    public void setStringFormatText(Object... args) {
        if (TextUtils.isEmpty(mStringFormat)) {
            setSuperText(TextUtils.join(" ", args));
        } else {
            setSuperText(String.format(mStringFormat, args));
        }
    }

    /**
     * Writes text as a number in the numberPattern; text that is no number, or no pattern, shows
     * unchanged.
     */
    public void setNumberFormatText(String text) {
        if (TextUtils.isEmpty(mNumberPattern) || TextUtils.isEmpty(text)) {
            setSuperText(text);
            return;
        }
        try {
            setSuperText(new DecimalFormat(mNumberPattern).format(new BigDecimal(text.trim())));
        } catch (NumberFormatException e) {
            setSuperText(text);
        }
    }

    public void setNumberPattern(String numberPattern) {
        mNumberPattern = numberPattern;
    }

    /** Hides the view (GONE) when gone is true, else shows it. */
    public void goneIf(boolean gone) {
        setVisibility(gone ? GONE : VISIBLE);
    }

    /** Fills a MessageFormat pattern ("{0}", "{0,number,#.##}") with args. */
    public void setFormatText(String pattern, Object... args) {
        setSuperText(MessageFormat.format(pattern, args));
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }
}
