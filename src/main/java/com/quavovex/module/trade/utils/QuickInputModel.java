package com.quavovex.module.trade.utils;

import android.content.Context;
import android.text.TextUtils;
import android.text.method.DigitsKeyListener;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.quavovex.www.quavovex_library.utils.BigDecimalUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.math.BigDecimal;

/**
 * Two icons step the integer field by 10, clamped to the min/max bounds. Both bounds default to 0
 * until their setters are called.
 */
public class QuickInputModel implements View.OnClickListener {

    private EditText inputEditText;
    private ImageView minusImageView;
    private ImageView plusImageView;
    private int maxValue;
    private int minValue;

    public QuickInputModel(Context context, EditText editText, ImageView minusIcon, ImageView plusIcon) {
        this.inputEditText = editText;
        this.minusImageView = minusIcon;
        this.plusImageView = plusIcon;
        minusImageView.setOnClickListener(this);
        plusImageView.setOnClickListener(this);
        // Only digits are accepted, so negative and decimal values cannot be typed.
        editText.setKeyListener(DigitsKeyListener.getInstance("0123456789"));
    }

    private void add() {
        String temp = inputEditText.getText().toString();
        BigDecimal bigDecimal = BigDecimalUtils.INSTANCE.getBigDecimalSafe(temp)
                .add(BigDecimal.TEN);
        // The clamp replaces the value outright, e.g. 95 + 10 with max 100 gives 100.
        if (bigDecimal.floatValue() > maxValue) {
            bigDecimal = BigDecimal.valueOf(maxValue);
        }
        inputEditText.setText(bigDecimal.toString());
    }

    public String getText() {
        return inputEditText.getText().toString();
    }

    /**
     * 返回的是美化后的百分数值(即视觉上百分比的数值)
     * */
    public Float getValue() {
        String temp = inputEditText.getText().toString();
        // The field holds a percentage; "25" returns 0.25, and empty returns 0.
        float value = Float.valueOf(TextUtils.isEmpty(temp) ? "0" : temp);
        value = value / 100;
        return value;
    }

    private void minus() {
        String temp = inputEditText.getText().toString();
        BigDecimal bigDecimal = BigDecimalUtils.INSTANCE.getBigDecimalSafe(temp)
                .subtract(BigDecimal.TEN);
        if (bigDecimal.floatValue() < minValue) {
            bigDecimal = BigDecimal.valueOf(minValue);
        }
        inputEditText.setText(bigDecimal.toString());
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (v == minusImageView) {
            minus();
        }
        if (v == plusImageView) {
            add();
        }

        String temp = inputEditText.getText().toString();
        if (!TextUtils.isEmpty(temp)) {
            // Keeps the cursor at the end after setText, which would otherwise move it to the
            // start.
            inputEditText.setSelection(temp.length());
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public void setMaxValue(int maxValue) {
        this.maxValue = maxValue;
    }

    public void setMinValue(int minValue) {
        this.minValue = minValue;
    }

    public void setText(String text) {
        inputEditText.setText(text);
    }
}
