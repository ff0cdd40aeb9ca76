package com.quavovex.module.trade.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.InputType;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavovex.module.trade.R;
import com.quavovex.www.quavovex_library.alias.AliasManager;
import com.quavovex.www.quavovex_library.shared.SharedStatusUtils;
import com.quavovex.www.quavovex_library.widget.DigitEditText;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * Layout and behaviour are set from XML attributes in initAttrs before initView reads them.
 */
public class TradeInputWidgetView extends BaseTradeWidgetView implements View.OnClickListener {

    private String hintTitle;

    private int hintTitleTextSize;

    private String hintUnit;

    private int gravity;

    public TextView mTradeInputTitleTv;

    public DigitEditText mTradeInputTitleDt;

    public TextView mTradeInputValDt;

    public TextView mTradeInputTitleUnitTv;

    public LinearLayout mTradeInputMoreLayt;

    public View trade_input_root_view;

    public Boolean isShowUnit = false;

    private boolean isValue;

    private boolean showCustomKeyboard = true;

    public TradeInputWidgetView(Context context) {
        super(context);
    }

    public TradeInputWidgetView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TradeInputWidgetView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    private void bindV(View rootView) {
        mTradeInputTitleTv = rootView.findViewById(R.id.trade_input_title_tv);
        mTradeInputTitleDt = rootView.findViewById(R.id.trade_input_title_dt);
        mTradeInputTitleUnitTv = rootView.findViewById(R.id.trade_input_title_unit_tv);
        mTradeInputMoreLayt=rootView.findViewById(R.id.widget_trade_input_more_layt);
        mTradeInputValDt=rootView.findViewById(R.id.trade_input_val_dt);
        rootView.findViewById(R.id.trade_input_step_one_tv).setOnClickListener(this::onClick);
        rootView.findViewById(R.id.trade_input_step_two_tv).setOnClickListener(this::onClick);
        trade_input_root_view = rootView.findViewById(R.id.trade_input_root_view);
        trade_input_root_view.setOnClickListener(this::onClick);
        mTradeInputTitleDt.setOnClickListener(this::onClick);
        mTradeInputTitleDt.setLinkView(trade_input_root_view);
    }


    @Override
    public void initAttrs(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.tradeInputWidgetView);
        this.hintTitleTextSize = typedArray.getDimensionPixelSize(R.styleable.tradeInputWidgetView_hint_title_text_size, getResources().getDimensionPixelSize(R.dimen.txt_14sp));
        this.hintTitle = typedArray.getString(R.styleable.tradeInputWidgetView_hint_title);
        this.hintUnit = typedArray.getString(R.styleable.tradeInputWidgetView_hint_unit);
        // Gravity code 1 means start, 2 means end, and any other value, including the default 3,
        // centres the input.
        this.gravity = typedArray.getInt(R.styleable.tradeInputWidgetView_gravity, 3);
        this.isValue = typedArray.getBoolean(R.styleable.tradeInputWidgetView_is_value, false);
        // Reads false when the attribute is absent, but initView forces the custom keyboard on
        // afterwards anyway.
        this.showCustomKeyboard = typedArray.getBoolean(R.styleable.tradeInputWidgetView_show_custom_keyboard, false);
        typedArray.recycle();
    }

    @Override
    public void initData() {
        // The unit is shown as a separate label only in landscape; otherwise it goes into the
        // input hint.
        isShowUnit = SharedStatusUtils.isLandscape(getContext());
    }

    @Override
    public void initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.widget_trade_input, this, true);
        bindV(view);
        mTradeInputTitleTv.setText(hintTitle);
        mTradeInputTitleUnitTv.setText(AliasManager.getAliasSymbol(hintUnit));
        mTradeInputTitleTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, hintTitleTextSize);
        mTradeInputTitleUnitTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, hintTitleTextSize);
        if (isValue) {
            // As a value field the input wraps its content with a 30dp minimum width and the extra
            // value view is shown; otherwise the input fills the row.
            mTradeInputTitleDt.setLayoutParams(new LinearLayout.LayoutParams(-2, -2));
            mTradeInputTitleDt.setMinWidth(getResources().getDimensionPixelOffset(R.dimen.space_30dp));
            mTradeInputValDt.setVisibility(VISIBLE);
        } else {
            mTradeInputTitleDt.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
            mTradeInputValDt.setVisibility(GONE);
        }
        if (gravity == 1) {
            mTradeInputTitleDt.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        } else if (gravity == 2) {
            mTradeInputTitleDt.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        } else {
            mTradeInputTitleDt.setGravity(Gravity.CENTER);
        }
        showCustomKeyboard(true);
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.trade_input_step_one_tv) {
            // The step buttons replace the input with a fixed text instead of adding to the
            // current value.
            mTradeInputTitleDt.setText("-0.1");
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        } else if (view.getId() == R.id.trade_input_step_two_tv) {
            mTradeInputTitleDt.setText("0.1");
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        } else if (view.getId() == R.id.trade_input_title_dt || view.getId() == R.id.trade_input_root_view) {
            mTradeInputTitleDt.requestFocus();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        } else {
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }
    }


    public void setTitle(String title) {
        mTradeInputTitleTv.setText(title);
    }

    public void setHintTitle(String title) {
        hintTitle = title;
        mTradeInputTitleTv.setText(hintTitle);
    }


    public void showMore(boolean isEnable){
        mTradeInputMoreLayt.setVisibility(isEnable?VISIBLE:GONE);
        // Input type is changed only when enabling; disabling leaves any input type set earlier in
        // place.
        if (isEnable)
            mTradeInputTitleDt.setInputType(InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
    }

    /**
     * 设置hint
     */
    public void setHint(String str) {
        // A hint replaces the title, and the unit goes invisible so it still keeps its space.
        mTradeInputTitleDt.setHint(str);
        mTradeInputTitleTv.setVisibility(GONE);
        mTradeInputTitleUnitTv.setVisibility(INVISIBLE);
    }


    /**
     * The symbol is passed through the alias lookup before display.
     */
    public TradeInputWidgetView setSymbolUnit(String str) {
        str = AliasManager.getAliasSymbol(str);
        if (isShowUnit) {
            mTradeInputTitleUnitTv.setVisibility(VISIBLE);
            mTradeInputTitleUnitTv.setText(str);
        } else {
            SpannableString ss = new SpannableString(str);
            // 14 here is in dip because the second argument is true, so the hint unit stays 14dp
            // whatever the input text size is.
            AbsoluteSizeSpan ass = new AbsoluteSizeSpan(14, true);
            ss.setSpan(ass, 0, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            mTradeInputTitleDt.setHint(ss);
            mTradeInputTitleUnitTv.setVisibility(INVISIBLE);
        }
        return this;
    }

    public DigitEditText getInput() {
        return mTradeInputTitleDt;
    }

    public boolean isInput() {
        return mTradeInputTitleDt.isFocused();
    }

    /**
     * Passing false only records the flag; it never turns the custom keyboard off on the input.
     */
    public void showCustomKeyboard( boolean isShowCustomKeyboard) {
        showCustomKeyboard=isShowCustomKeyboard;
        if (isShowCustomKeyboard) {
            mTradeInputTitleDt.setCustomKeyboard(isShowCustomKeyboard);
        }
    }
}
