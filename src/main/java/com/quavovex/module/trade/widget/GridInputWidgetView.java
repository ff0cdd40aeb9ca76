package com.quavovex.module.trade.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.quavovex.module.trade.R;
import com.quavovex.www.quavovex_library.alias.AliasManager;
import com.quavovex.www.quavovex_library.shared.SharedStatusUtils;
import com.quavovex.www.quavovex_library.widget.DigitEditText;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * Input field for grid trading with optional unit label, gravity and custom keyboard set from XML
 * attributes.
 */
public class GridInputWidgetView extends BaseTradeWidgetView implements View.OnClickListener {
    public DigitEditText mTradeInputTitleDt;
    public TextView mTvUnit;
    public View trade_input_root_view;
    /**
     * This initializer runs after the superclass constructor has called initData, so the landscape
     * value set there is reset to false.
     */
    public Boolean isShowUnit = false;
    private String hintTitle;
    private String hintUnit;
    private int hintTitleTextSize;
    private String hint;
    private String unit;
    private boolean isValue;
    private int gravity;
    /**
     * Likewise reset to true after initAttrs ran; initView then sets it to false anyway.
     */
    private boolean showCustomKeyboard = true;


    public GridInputWidgetView(Context context) {
        super(context);
    }

    public GridInputWidgetView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GridInputWidgetView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setHint(String hint) {
        mTradeInputTitleDt.setHint(hint);
    }

    @Override
    public void initAttrs(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.tradeInputWidgetView);
        hintTitleTextSize = a.getDimensionPixelSize(R.styleable.tradeInputWidgetView_hint_title_text_size, getResources().getDimensionPixelSize(R.dimen.txt_13sp));
        hintTitle = a.getString(R.styleable.tradeInputWidgetView_hint_title);
        hintUnit = a.getString(R.styleable.tradeInputWidgetView_hint_unit);
        hint = a.getString(R.styleable.tradeInputWidgetView_hint);
        unit = a.getString(R.styleable.tradeInputWidgetView_unit);
        // Gravity 1 is left, 2 is right, and any other value, including the default 3, is centred.
        gravity = a.getInt(R.styleable.tradeInputWidgetView_gravity, 3);
        isValue = a.getBoolean(R.styleable.tradeInputWidgetView_is_value, false);
        // Read but not applied, because initView always calls showCustomKeyboard(false).
        showCustomKeyboard = a.getBoolean(R.styleable.tradeInputWidgetView_show_custom_keyboard, false);
        a.recycle();
    }


    @Override
    public void initData() {
        isShowUnit = SharedStatusUtils.isLandscape(getContext());
    }

    @Override
    public void initView() {
        View v = LayoutInflater.from(getContext()).inflate(R.layout.widget_grid_input, this, true);
        bindV(v);
        if (gravity == 1) {
            mTradeInputTitleDt.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        }else if(gravity == 2){
            mTradeInputTitleDt.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        }else {
            mTradeInputTitleDt.setGravity(Gravity.CENTER);
        }
        mTradeInputTitleDt.setHint(hint);
        // With no unit attribute, the layout's own text stays in place.
        if (unit != null && !unit.isEmpty()) {
            mTvUnit.setText(AliasManager.getAliasSymbol(unit));
        }
        showCustomKeyboard(false);
    }

    private void bindV(View tradeInputRootView) {
        mTradeInputTitleDt = tradeInputRootView.findViewById(R.id.trade_input_title_dt);
        mTvUnit = tradeInputRootView.findViewById(R.id.tv_unit);
        trade_input_root_view = tradeInputRootView.findViewById(R.id.trade_input_root_view);
        trade_input_root_view.setOnClickListener(this::onClick);
        // The default limit is 8 decimal places; setDigit changes it later.
        mTradeInputTitleDt.setmDigit(8);
        mTradeInputTitleDt.setOnClickListener(this::onClick);
        // Links the root view so it can react along with the edit text, for example to focus.
        mTradeInputTitleDt.setLinkView(trade_input_root_view);
    }


    public GridInputWidgetView setUnit(String unit) {
        mTvUnit.setText(AliasManager.getAliasSymbol(unit));
        return this;
    }

    public boolean isInput() {
        return mTradeInputTitleDt.isFocused();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        int id = v.getId();
        // Tapping the frame or the field both focus the input, so the whole row acts as the touch
        // target.
        if (id == R.id.trade_input_title_dt || id == R.id.trade_input_root_view) {
            mTradeInputTitleDt.requestFocus();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public void setDigit(int digit) {
        mTradeInputTitleDt.setmDigit(digit);
    }

    public Boolean getShowUnit() {
        return isShowUnit;
    }

    public void setShowUnit(Boolean showUnit) {
        isShowUnit = showUnit;
    }

    /**
     * 是否使用自定义键盘
     * @param show true 显示自定义键盘
     */
    public void showCustomKeyboard(boolean show) {
        showCustomKeyboard = show;
        // Only true is forwarded, so once the custom keyboard is on, calling this with false does
        // not turn it off.
        if (showCustomKeyboard) {
            mTradeInputTitleDt.setCustomKeyboard(show);
        }
    }

    public DigitEditText getInput() {
        return mTradeInputTitleDt;
    }
}
