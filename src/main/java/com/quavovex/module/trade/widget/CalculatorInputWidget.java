package com.quavovex.module.trade.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavovex.module.trade.R;
import com.quavovex.www.quavovex_library.alias.AliasManager;
import com.quavovex.www.quavovex_library.widget.DigitEditText;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

/**
 * Numeric input with a unit label and a clear button; the clear button shows only while the field
 * has focus and holds text.
 */
public class CalculatorInputWidget extends LinearLayout {
    private View mRootView;
    private View root;
    /**
     * Default of 8 decimal places, used when the layout gives no digit attribute.
     */
    private int digit = 8;
    private DigitEditText digitEditText;
    private ImageView iv_delete;
    private TextView tv_unit;
    private String unit;
    private String defaultValue = "";
    private TextWatcher textWatcher;

    public CalculatorInputWidget(Context context) {
        this(context, null);
    }

    public CalculatorInputWidget(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CalculatorInputWidget(final Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CalculatorInputView);
        unit = a.getString(R.styleable.CalculatorInputView_unit_text);
        digit = a.getInt(R.styleable.CalculatorInputView_digit,8);
        // Null when the attribute is absent; reset and setDefaultValue then pass null into
        // setText.
        defaultValue = a.getString(R.styleable.CalculatorInputView_default_value);
        a.recycle();

        mRootView = LayoutInflater.from(context).inflate(R.layout.widget_calculator_input,this,true);
        root = mRootView.findViewById(R.id.root);
        digitEditText = mRootView.findViewById(R.id.digitEditText);
        iv_delete = mRootView.findViewById(R.id.iv_delete);
        tv_unit = mRootView.findViewById(R.id.tv_unit);
        // Starts hidden because the field has no focus yet; focus and text changes show it again.
        iv_delete.setVisibility(GONE);
        iv_delete.setOnClickListener(v -> {
            digitEditText.getText().clear();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // Outside watchers go through setTextWatcher, because this internal watcher keeps the
        // clear button in sync before forwarding each event.
        digitEditText.setTextWatcher(new DigitEditText.DigitTextWatcher() {
            @Override
            public void digitBeforeTextChanged(CharSequence s, int start, int count, int after) {
                if (textWatcher != null) {
                    textWatcher.beforeTextChanged(s,start,count,after);
                }
            }

            @Override
            public void digitOnTextChanged(CharSequence s, int start, int before, int count) {
                if (textWatcher != null) {
                    textWatcher.onTextChanged(s, start, before, count);
                }
            }

            @Override
            public void digitAfterTextChanged(Editable s) {
                // Re-evaluated after every edit so the button hides once the text is emptied, even
                // while focused.
                showDeleteBtn(CalculatorInputWidget.this.digitEditText.hasFocus());
                if (textWatcher != null) {
                    textWatcher.afterTextChanged(s);
                }
            }
        });
        // The limit is applied before the default text is set, so the initial value is subject to
        // it too.
        digitEditText.setmDigit(digit);
        tv_unit.setText(AliasManager.getAliasSymbol(unit));
        // Runs after the watcher is attached, so showDeleteBtn fires here, though focus is
        // normally absent and the button stays hidden.
        digitEditText.setText(defaultValue);
        digitEditText.setOnFocusChangeListener((v, hasFocus) -> {
            showDeleteBtn(hasFocus);
            showBg(hasFocus);
        });
    }

    public void setTextWatcher(TextWatcher watcher) {
        textWatcher = watcher;
    }

    public void setLimitDigit(int limitDigit) {
        digitEditText.setmDigit(limitDigit);
    }

    public void setDefaultValue(String value) {
        defaultValue = value;
        // Null check guards calls made before the edit text is bound.
        if (digitEditText != null) {
            digitEditText.setText(defaultValue);
        }
    }

    public String getInputVlue() {
        return digitEditText.getText().toString();
    }

    public void setNuit(String coin) {
        tv_unit.setText(AliasManager.getAliasSymbol(coin));
    }

    private void showDeleteBtn(boolean hasFocus) {
        if (!TextUtils.isEmpty(digitEditText.getText().toString())) {
            iv_delete.setVisibility(hasFocus ? VISIBLE : GONE);
        } else {
            iv_delete.setVisibility(GONE);
        }
    }

    private void showBg(boolean hasFocus){
        root.setSelected(hasFocus);
    }

    /**
     * Restores the last default, from the layout or setDefaultValue, rather than clearing the
     * field.
     */
    public void reset() {
        digitEditText.setText(defaultValue);
    }
}
