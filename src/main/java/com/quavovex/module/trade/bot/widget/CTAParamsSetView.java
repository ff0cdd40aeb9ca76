package com.quavovex.module.trade.bot.widget;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.quavovex.module.trade.R;
import com.quavovex.www.quavovex_library.utils.FormatKt;
import com.quavovex.www.quavovex_library.widget.PressView;
import com.frank.www.base_library.toast.ToastUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;

import org.jetbrains.annotations.NotNull;

/**
 * Stepper input for one numeric strategy parameter, with optional min and max limits and an
 * interval step.
 */
public class CTAParamsSetView extends LinearLayout implements TextWatcher, View.OnFocusChangeListener, ICTAParamsSetting {
    private PressView mSubBtn;
    private PressView mAddBtn;
    private double mValue;
    private double MIN = 0;
    private double MAX = 10000;
    private String mParamName;
    private String mLabelName;
    private EditText mFlagValueTv;
    private TextView mFlagNameTv;
    private boolean isLimitMax = true;
    private boolean isLimitMin = true;
    private double mDefault;
    private boolean isCanClear = true;
    private double mInterval;
    private String inputType;

    public CTAParamsSetView(Context context) {
        this(context, null);
    }

    public CTAParamsSetView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CTAParamsSetView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initListener() {
        mSubBtn.setOnPressListener(new PressView.OnPressListener() {
            @Override
            public void onClickListener() {
                sub();
            }

            @Override
            public void onLongClickLisener() {
                sub();
            }
        });

        mAddBtn.setOnPressListener(new PressView.OnPressListener() {
            @Override
            public void onClickListener() {
                add();
            }

            @Override
            public void onLongClickLisener() {
                add();
            }
        });

        mFlagValueTv.addTextChangedListener(this);
        mFlagValueTv.setOnFocusChangeListener(this);
    }

    private void initView() {
        inflate(getContext(), R.layout.btr_item_bot_cta_params_add_sub, this);
        mFlagNameTv = findViewById(R.id.tv_label);
        mFlagValueTv = findViewById(R.id.et_value);
        mSubBtn = findViewById(R.id.iv_sub);
        mAddBtn = findViewById(R.id.iv_add);
        initListener();
    }

    /**
     * Without a max limit the step is unbounded; otherwise it clamps to MAX, e.g. 9995 plus 10
     * becomes 10000, and at MAX it stops the long press.
     */
    public void add() {
        if (null == mAddBtn) return;
        if (!isLimitMax) {
            mValue += mInterval;
            setValueText();
        } else if (mValue < MAX) {
            mValue = Math.min((mValue + mInterval), MAX);
            setValueText();
        } else {
            mAddBtn.stop();
        }
    }

    /**
     * Typed input outside the range only shows a toast and is still stored; clamping waits for
     * checkValue. Text that does not parse sets 0.
     */
    @Override
    public void afterTextChanged(Editable s) {
        try {
            BigDecimal value = new BigDecimal(s.toString());
            if (isLimitMax && isLimitMin && (value.compareTo(BigDecimal.valueOf(MIN)) == -1 || value.compareTo(BigDecimal.valueOf(MAX)) == 1)) {
                ToastUtils.showShort(getContext(), mLabelName + " : " + FormatKt.limitFmtNoZero(MIN, 8, RoundingMode.HALF_UP) + "~" + FormatKt.limitFmtNoZero(MAX, 8, RoundingMode.HALF_UP));
            }
            mValue = value.doubleValue();
        } catch (Exception e) {
            mValue = 0;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * An empty field that may be cleared stays empty and is not clamped.
     */
    public void checkValue() {
        if (isCanClear && TextUtils.isEmpty(mFlagValueTv.getText().toString())) {
            return;
        }
        if (isLimitMin && mValue < MIN) {
            mValue = MIN;
        } else if (isLimitMax && mValue > MAX) {
            mValue = MAX;
        }
    }

    @Override
    public String getCurrentValue() {
        checkValue();
        setValueText();
        // The int type rounds half up to no decimals; other types give the raw double's text.
        return "int".equals(inputType) ? FormatKt.limitFmtNoZero(mValue, 0, RoundingMode.HALF_UP) : String.valueOf(mValue);
    }

    @Override
    public String getParamName() {
        return mParamName;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (v instanceof EditText) {
            String value = ((EditText) v).getText().toString();
            // A field that may not be cleared falls back to the default value when it is empty.
            if (!isCanClear && TextUtils.isEmpty(value)) {
                mValue = mDefault;
            }
        }
        if (!hasFocus) {
            checkValue();
            setValueText();
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    public void setCurrentValue(double value) {
        mValue = value;
        setValueText();
    }

    public void setIndexDatas(String inputType, @Nullable String labelName, double min, double def, double max, double interval, boolean canClear, String paramName) {
        this.inputType = inputType;
        isCanClear = canClear;
        mParamName = paramName;
        mLabelName = labelName;
        setIndexName(labelName);
        setMinDefMax(min, def, max, interval);
        if ("int".equals(this.inputType)) {
            mFlagValueTv.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED);
        } else {
            mFlagValueTv.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        }
    }

    public void setIndexName(@Nullable String labelName) {
        mFlagNameTv.setText(labelName);
    }

    /**
     * Equal min and max turn off both limits; min above max keeps only the min limit. Otherwise
     * the existing flags are kept.
     */
    public void setMinDefMax(double min, double def, double max, double interval) {
        if (Double.compare(min, max) == 0) {
            isLimitMax = false;
            isLimitMin = false;
        } else if (min > max) {
            isLimitMin = true;
            isLimitMax = false;
        }
        MIN = min;
        MAX = max;
        mDefault = def;
        mValue = def;
        mInterval = interval;
        setValueText();
    }

    @Override
    public void setRecommendParam(@NotNull Object value) {
        if (value instanceof Number){
            setCurrentValue(((Number) value).doubleValue());
        }
    }

    private void setValueText() {
        // Zero shows as an empty field when clearing is allowed, so 0 and empty look the same.
        if (isCanClear && Double.compare(mValue, 0) == 0) {
            mFlagValueTv.setText("");
            return;
        }
        // Shows up to 8 decimals, rounded half up, and places the cursor at the end.
        String limitValue = FormatKt.limitFmtNoZero(mValue, 8, RoundingMode.HALF_UP);
        mFlagValueTv.setText(limitValue);
        mFlagValueTv.setSelection(limitValue.length());
    }

    /**
     * This mirrors add: without a min limit the step is unbounded, otherwise it clamps to MIN, and
     * at MIN it stops the long press.
     */
    public void sub() {
        if (null == mSubBtn) return;
        if (!isLimitMin) {
            mValue -= mInterval;
            setValueText();
        } else if (mValue > MIN) {
            mValue = Math.max((mValue - mInterval), MIN);
            setValueText();
        } else {
            mSubBtn.stop();
        }
    }
}
