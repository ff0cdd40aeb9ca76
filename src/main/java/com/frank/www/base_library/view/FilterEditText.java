package com.frank.www.base_library.view;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import java.util.Arrays;

/**
 * An input that passes everything typed or pasted through its own {@link #filter}; subclasses
 * override it (this one lets all input through).
 */
public class FilterEditText extends AppCompatEditText implements InputFilter {

    public FilterEditText(Context context) {
        super(context);
        addSelfFilter();
    }

    public FilterEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        addSelfFilter();
    }

    private void addSelfFilter() {
        InputFilter[] filters = getFilters();
        InputFilter[] all = Arrays.copyOf(filters, filters.length + 1);
        all[filters.length] = this;
        setFilters(all);
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        return null;
    }
}
