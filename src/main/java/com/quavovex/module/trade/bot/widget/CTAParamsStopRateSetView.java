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
 * Integer parameter input with a label, a text field and press-and-hold minus/plus buttons. Values
 * stay within MIN..MAX when the field loses focus or the value is read. When isCanClear is set, a
 * value of 0 is shown as an empty field.
 */
public class CTAParamsStopRateSetView extends LinearLayout implements TextWatcher, View
        .OnFocusChangeListener, ICTAParamsSetting {

    private TextView      mFlagNameTv;
    private EditText      mFlagValueTv;
    private PressView     mSubBtn;
    private PressView     mAddBtn;
    private int           MIN            = 10;
    private int           MAX            = 100;
    private int           mInterval      = 10;
    private String        mLabelName;
    private int           mDefault;
    private int           mValue;
    private String        mParamName;
    private boolean isCanClear = true;

    public CTAParamsStopRateSetView(Context context) {
        this(context, null);
    }

    public CTAParamsStopRateSetView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CTAParamsStopRateSetView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public void setIndexName(@Nullable String strIndexName) {
        mFlagNameTv.setText(strIndexName);
    }

    private void initView() {
        inflate(getContext(), R.layout.btr_item_bot_cta_params_add_sub, this);
        mFlagNameTv = findViewById(R.id.tv_label);
        mFlagValueTv = findViewById(R.id.et_value);
        mSubBtn = findViewById(R.id.iv_sub);
        mAddBtn = findViewById(R.id.iv_add);
        mFlagValueTv.setInputType(InputType.TYPE_CLASS_NUMBER);
        initListener();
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

    /**
     * The current value is reset to def. With min=10, def=20, max=100 and interval=10, the field
     * shows "20" and each button press moves it by 10.
     */
    private void setMinDefMax(int min, int def, int max, int interval) {
        this.MIN = min;
        this.MAX = max;
        this.mDefault = def;
        this.mValue   = mDefault;
        this.mInterval = interval;
        setValueText();
    }


    private void setValueText() {
        // A zero is treated as "no value" here, so a clearable field shows blank instead of "0".
        if(isCanClear && mValue == 0) {
            mFlagValueTv.setText("");
            return;
        }
        String val = FormatKt.limitFmtNoZero(mValue, 8, RoundingMode.HALF_UP);
        mFlagValueTv.setText(val);
        // Keeps the cursor at the end of the new text so typing continues after the digits.
        mFlagValueTv.setSelection(val.length());
    }

    public void sub() {
        if(mSubBtn == null) {
            return;
        }
        // The lower bound is 0, not MIN. Stepping down from 10 with interval 10 reaches 0, which a
        // clearable field then shows as empty. MIN is applied later, in checkValue.
        if (mValue > 0) {
            mValue = Math.max(mValue - mInterval, 0);

            setValueText();
        } else {
            // Stops the long-press repeat once the value can go no lower.
            mSubBtn.stop();
        }
    }

    public void add() {
        if(mAddBtn == null) {
            return;
        }
        if (mValue < MAX) {
            // Clamped to MAX. With MAX=100, value 95 and interval 10, the result is 100 rather
            // than 105.
            mValue = Math.min(mValue+mInterval, MAX);
            setValueText();
        } else {
            mAddBtn.stop();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        //输入框范围提示
        try {
            // Empty or non-numeric text throws here, and the catch below sets the value to 0.
            BigDecimal val = new BigDecimal(s.toString());
            // Out-of-range input only shows a hint and is still stored. Clamping happens when
            // focus leaves or the value is read.
            if (val.compareTo(BigDecimal.valueOf(MIN)) == -1 || val.compareTo
                    (BigDecimal.valueOf(MAX)) == 1) {
                ToastUtils.showShort(getContext(), mLabelName + " : " + FormatKt.limitFmtNoZero(MIN, 8, RoundingMode.HALF_UP) + "~" + FormatKt.limitFmtNoZero(MAX, 8, RoundingMode.HALF_UP));
            }
            // Fractional input is truncated. For example, "15.7" becomes 15.
            mValue = val.intValue();
        } catch (Exception e) {
            mValue = 0;
        }
    }

    public void checkValue() {
        // An empty clearable field is left as it is, so an empty value can be submitted without
        // being forced up to MIN.
        if(isCanClear && TextUtils.isEmpty(mFlagValueTv.getText().toString())){
            return;
        }
        if (mValue < MIN) {
            mValue = MIN;
        } else if (mValue > MAX) {
            mValue = MAX;
        }
    }

    public void setCurrentValue(int value) {
        this.mValue = value;
        setValueText();
    }

    @Override
    public String getCurrentValue() {
        // Clamps the value first so the displayed text and the returned value agree.
        checkValue();
        setValueText();
        return String.valueOf(mValue);
    }

    public void setIndexDatas(@Nullable String strIndexName, int min, int def, int max, int interval, boolean canEmpty, String paramName) {
        isCanClear = canEmpty;
        mParamName = paramName;
        mLabelName = strIndexName;
        setIndexName(strIndexName);
        setMinDefMax(min, def, max, interval);
    }

    @Override
    public String getParamName() {
        return mParamName;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if(v instanceof EditText) {
            // A field that may not be empty falls back to MIN when it is found blank, whether
            // focus is arriving or leaving.
            if (!isCanClear && TextUtils.isEmpty(((EditText) v).getText().toString())) {
                mValue = MIN;
            }
        }
        // No clamping while the user is still editing. It runs only on focus loss.
        if(hasFocus){
            return;
        }
        checkValue();
        setValueText();
    }

    @Override
    public void setRecommendParam(@NotNull Object obj) {
        // Values that are not numbers are ignored. Decimal numbers are truncated to int.
        if(obj instanceof Number) {
            setCurrentValue(((Number) obj).intValue());
        }
    }
}
