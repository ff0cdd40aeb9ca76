package com.quavovex.module.trade.follow.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.quavovex.module.trade.R;
import com.quavovex.www.quavovex_library.utils.NumberFormatUtils;
import com.quavovex.www.quavovex_library.widget.view.QuickInputEditText;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.NumberFormat;

/**
 * 止盈止损输入框
 */
public class SetOrderLimitWidget extends FrameLayout {

    private QuickInputEditText limitPercentEditText;

    public SetOrderLimitWidget(Context context) {
        this(context,null);
    }

    public SetOrderLimitWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.btr_widget_set_order_limit, this);
        TextView switchTitleTextView = findViewById(R.id.switchTitleTextView);
        TextView subtitleTextView = findViewById(R.id.subtitleTextView);
        limitPercentEditText = findViewById(R.id.limitPercentEditText);

        TypedArray ta = context.obtainStyledAttributes(attrs,R.styleable.SetOrderLimitWidget);
        String title = ta.getString(R.styleable.SetOrderLimitWidget_android_title);
        String subtitle = ta.getString(R.styleable.SetOrderLimitWidget_android_subtitle);
        ta.recycle();
        switchTitleTextView.setText(title);
        subtitleTextView.setText(subtitle);
    }

    /**
     * The field holds a percent, but this returns a ratio with two decimals, rounded half up, e.g.
     * "12.345" gives 0.12; an empty field gives zero.
     */
    public BigDecimal getLimitValue() {
        String ratioInPercent = limitPercentEditText.getText();
        if (TextUtils.isEmpty(ratioInPercent)) {
            return BigDecimal.ZERO;
        } else {
            // Text that is not a number throws NumberFormatException.
            return new BigDecimal(ratioInPercent).divide(BigDecimal.valueOf(100),2, RoundingMode.HALF_UP);
        }
    }

    /**
     * This is the reverse of getLimitValue: a ratio such as "0.1234" becomes the percent "12.34".
     */
    public void setLimitText(String value) {
        BigDecimal valueDecimal = new BigDecimal(value).multiply(BigDecimal.valueOf(100));
        NumberFormat decimalFormat = NumberFormatUtils.createDecimalFormat();
        // Grouping is turned off so large values like 1234 stay parseable by new BigDecimal when
        // read back.
        decimalFormat.setGroupingUsed(false);//去掉分组符
        decimalFormat.setMaximumFractionDigits(2);
        String text = decimalFormat.format(valueDecimal);
        limitPercentEditText.setText(text);
    }

    /**
     * The cap is given in percent, the same unit as the field.
     */
    public void setMaxValue(int maxLimitRatio) {
        limitPercentEditText.setMaxValue(maxLimitRatio);
    }
}
