package com.quavovex.module.trade.follow.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;

import com.quavovex.module.trade.R;

/**
 * 带头大哥的标签显示
 */
public class TraderLabelLayout extends LinearLayout {

    private int labelColor;
    private int labelBackground;

    public TraderLabelLayout(Context context) {
        this(context, null);
    }

    public TraderLabelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.TraderLabelLayout);
        // The theme colour is the text colour default when the attribute is absent.
        @ColorInt int themeColor = context.getResources().getColor(R.color.theme);
        labelColor = ta.getColor(R.styleable.TraderLabelLayout_android_textColor, themeColor);
        // Default 0 gives a fully transparent background.
        labelBackground = ta.getColor(R.styleable.TraderLabelLayout_labelBackground, 0);
        ta.recycle();
        setOrientation(HORIZONTAL);
    }

    public void setLabels(String labelString) {
        // Splits on both ASCII and full-width semicolons and commas, e.g. "a，b;c" gives three
        // labels.
        setLabels(labelString.split("[;；，,]"));
    }

    public void setLabels(String... labels) {
        removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (String label : labels) {
            // Empty pieces, e.g. from ",," or a leading comma, add no label.
            if (TextUtils.isEmpty(label)) {
                continue;
            }
            TextView labelView = (TextView) inflater.inflate(R.layout.btr_widget_trader_label, this, false);
            labelView.setBackgroundColor(labelBackground);
            labelView.setTextColor(labelColor);
            labelView.setText(label.trim());//trim一下去掉前后空字符串
            addView(labelView);
        }
    }
}
