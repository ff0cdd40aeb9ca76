package com.quavovex.www.quavovex_library.widget.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.quavovex.www.quavovex_library.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.math.BigDecimal;

/**
 * Number field with minus and plus buttons that step the value by 10, kept between minValue and
 * maxValue.
 */
public class QuickInputEditText extends FrameLayout implements View.OnClickListener {
    private EditText inputEditText;
    private ImageView minusImageView;
    private ImageView plusImageView;

    private int maxValue;
    private int minValue;

    public QuickInputEditText(Context context) {
        this(context, null);
    }

    public QuickInputEditText(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.QuickInputEditText);
        String hint = typedArray.getString(R.styleable.QuickInputEditText_android_hint);
        // With no attributes set, the bounds default to the full int range, so no limit applies.
        maxValue = typedArray.getInt(R.styleable.QuickInputEditText_maxValue, Integer.MAX_VALUE);
        minValue = typedArray.getInt(R.styleable.QuickInputEditText_minValue, Integer.MIN_VALUE);
        typedArray.recycle();

        View.inflate(context, R.layout.layout_quick_input_edittext, this);

        inputEditText = (EditText)findViewById(R.id.inputEditText);
        minusImageView = (ImageView)findViewById(R.id.minusImageView);
        plusImageView = (ImageView)findViewById(R.id.plusImageView);

        inputEditText.setHint(hint);
        minusImageView.setOnClickListener(this);
        plusImageView.setOnClickListener(this);
    }

    public String getText() {
        return inputEditText.getText().toString();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        String amountStr = inputEditText.getText().toString();
        // An empty field counts as 0, so the first plus gives 10.
        if (TextUtils.isEmpty(amountStr)) {
            amountStr = "0";
        }
        // Text that is not a decimal number throws NumberFormatException here.
        BigDecimal amount = new BigDecimal(amountStr);
        if (v.getId() == R.id.minusImageView) {
            amount = amount.subtract(BigDecimal.TEN);
        } else if (v.getId() == R.id.plusImageView) {
            amount = amount.add(BigDecimal.TEN);
        }

        // The comparison uses float, so large or precise values can lose precision. With max 100,
        // an amount of 95 plus 10 becomes 100.
        if (amount.floatValue() > maxValue) {
            amount = BigDecimal.valueOf(maxValue);
        }
        // The minimum check runs after the maximum, so when min is above max the minimum wins.
        if (amount.floatValue() < minValue) {
            amount = BigDecimal.valueOf(minValue);
        }
        inputEditText.setText(amount.toString());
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
