package com.quavovex.module.trade.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavovex.module.trade.R;
import com.quavovex.module.trade.utils.RxTimerUtil;
import com.quavovex.www.quavovex_library.alias.AliasManager;
import com.quavovex.www.quavovex_library.widget.DigitEditText;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.math.BigDecimal;
import java.util.regex.Pattern;

public class TradeStepEidtTextPortraitWidgetView extends BaseTradeWidgetView implements View.OnClickListener {

    private static long INCRESE_TIME_GAP = 100;
    public ImageView mWidgetStepEditTextSubtractIv;
    public DigitEditText mWidgetStepEditTextPriceDet;
    public TextView mWidgetStepEditTextPriceUnitTv;
    public TextView mWidgetStepTitleTv;
    public LinearLayout mPriceLayt;

    private double setp;
    private int scale;
    private String hint;
    private String unit;
    private CallBack callBack;
    private View keyTopView;

    public String getHint() {
        return hint;
    }


    public int getScale() {
        return scale;
    }

    public double getSetp() {
        return setp;
    }

    public TradeStepEidtTextPortraitWidgetView(Context context) {
        super(context);
    }

    public TradeStepEidtTextPortraitWidgetView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TradeStepEidtTextPortraitWidgetView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setText(String text, Animation ani) {
        mWidgetStepEditTextPriceDet.setText(text);
        if (ani != null) {
            mWidgetStepEditTextPriceDet.startAnimation(ani);
        }
    }

    public void setText(String text) {
        setText(text, null);
    }

    public CallBack getCallBack() {
        return callBack;
    }

    public void setValue(String value) {
    }

    public DigitEditText getStepEditText() {
        return mWidgetStepEditTextPriceDet;
    }

    @Override
    public void initData() {
        // Defaults: a step of 0.00000001 with 8 decimal places, which match each other; setSetp
        // and setScale should be kept consistent.
        setp = 0.00000001;
        scale = 8;

    }

    @Override
    public void initView() {

        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.widget_step_edit_text_portrait, this, true);
        setOrientation(HORIZONTAL);
        bindV(rootView);

        //自定义键盘按钮
        keyTopView = LayoutInflater.from(getContext()).inflate(R.layout.view_keyboard_top_ice, null);
        showCustomKeyboard(true);
        setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                mWidgetStepEditTextPriceDet.requestFocus();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    private boolean isPress;

    public TradeStepEidtTextPortraitWidgetView setHint(String hint) {
        this.hint = hint;
        // Must be called after initView, since the title view is bound there.
        mWidgetStepTitleTv.setText(hint);
        return this;
    }


    private void bindV(View rootView) {
        mWidgetStepEditTextPriceDet = rootView.findViewById(R.id.widget_step_edit_text_price_det);
        mWidgetStepEditTextSubtractIv = rootView.findViewById(R.id.widget_step_edit_text_subtract_iv);
        mWidgetStepEditTextPriceUnitTv = rootView.findViewById(R.id.widget_step_edit_text_price_unit_tv);
        mWidgetStepTitleTv = rootView.findViewById(R.id.widget_step_title_tv);
        mPriceLayt = rootView.findViewById(R.id.price_layt);
        mWidgetStepEditTextSubtractIv.setOnClickListener(this);
        mWidgetStepEditTextPriceDet.setOnClickListener(this);
        mPriceLayt.setOnClickListener(this);
        ImageView mWidgetStepEditTextPriceAddIv = rootView.findViewById(R.id.widget_step_edit_text_price_add_iv);
        mWidgetStepEditTextPriceAddIv.setOnClickListener(this);

        mWidgetStepEditTextSubtractIv.setOnTouchListener(this::onTuch);
        mWidgetStepEditTextPriceAddIv.setOnTouchListener(this::onTuch);


        mWidgetStepEditTextPriceDet.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (callBack != null) {
                    callBack.afterTextChange(s);
                }
            }
        });

        // 自定义键盘关联的view必须要有焦点
        mWidgetStepEditTextPriceDet.setLinkView(this);
    }

    public void priceIncrease(EditText mPriceDet, boolean isAdd, double setp) {
        String value = mPriceDet.getText().toString();
        if (TextUtils.isEmpty(value)) {
            value = "0";
        }
        // Throws NumberFormatException when the field holds text that is not a decimal number,
        // such as a lone ".".
        BigDecimal priceDec = new BigDecimal(value);
        BigDecimal setp1 = BigDecimal.valueOf(setp);
        BigDecimal result;
        if (isAdd) {
            // Rounding mode 1 is BigDecimal.ROUND_DOWN, so the result is truncated toward zero at
            // scale digits. Example: scale 2, 1.239 plus step 0.001 gives 1.24.
            result = priceDec.add(setp1).setScale(scale, 1);
        } else {
            result = priceDec.subtract(setp1).setScale(scale, 1);
        }
        // With a step of exactly 1 and whole-number input the result is shown without decimals,
        // e.g. "5" plus 1 gives "6" rather than "6.00000000". An empty string matches the pattern
        // too, since it was replaced by "0" first.
        String setm = isNumeric(value) && setp == 1 ? result.intValue() + "" : result.toPlainString();
        // Values are clamped at zero, so subtracting below zero shows "0".
        if (result.doubleValue() < 0) {
            setm = "0";
        }
        mPriceDet.setText(setm);
    }

    public static boolean isNumeric(String str) {
        // The star allows the empty string, so an empty input counts as numeric.
        Pattern pattern = Pattern.compile("[0-9]*");
        return pattern.matcher(str).matches();
    }


    @SensorsDataInstrumented
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.widget_step_edit_text_subtract_iv) {
            priceIncrease(mWidgetStepEditTextPriceDet, false, setp);
        } else if (view.getId() == R.id.widget_step_edit_text_price_add_iv) {
            priceIncrease(mWidgetStepEditTextPriceDet, true, setp);
        } else if (view.getId() == R.id.widget_step_edit_text_price_det) {

        } else if (view.getId() == R.id.price_layt) {
            mWidgetStepEditTextPriceDet.requestFocus();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);

    }


    public boolean onTuch(View view, MotionEvent motionEvent) {
        if (view.getId() == R.id.widget_step_edit_text_price_det) {
            mWidgetStepEditTextPriceDet.requestFocus();
        }
        // A second ACTION_DOWN while already pressed is ignored so only one repeat timer runs.
        if (isPress && motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            return false;
        }
        // Holding a button starts repeated steps after 1000 ms, one every INCRESE_TIME_GAP ms, in
        // addition to the single step from onClick; releasing or a cancel stops the timer.
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            isPress = true;
            if (view.getId() == R.id.widget_step_edit_text_price_add_iv) {
                intervalPriceIncrease(mWidgetStepEditTextPriceDet, true, setp);
            } else if (view.getId() == R.id.widget_step_edit_text_subtract_iv) {
                intervalPriceIncrease(mWidgetStepEditTextPriceDet, false, setp);
            }
        } else if (motionEvent.getAction() == MotionEvent.ACTION_UP || motionEvent.getAction() == MotionEvent.ACTION_CANCEL) {
            isPress = false;
            mRxTimerUtil.cancel();
        }
        // Always returns false so the click listener still receives the tap.
        return false;
    }


    private final RxTimerUtil mRxTimerUtil = new RxTimerUtil();

    public synchronized void intervalPriceIncrease(EditText mPriceDet, boolean isAdd, double setp) {
        mRxTimerUtil.interval(1000, INCRESE_TIME_GAP, number -> {
            priceIncrease(mPriceDet, isAdd, setp);
        });
    }


    public interface CallBack {
        void afterTextChange(Editable s);
    }

    public boolean isInput() {
        return mWidgetStepEditTextPriceDet.isFocused();
    }

    public TradeStepEidtTextPortraitWidgetView setScale(int scale) {
        this.scale = scale;
        return this;
    }

    public TradeStepEidtTextPortraitWidgetView setSetp(double setp) {
        this.setp = setp;
        return this;
    }

    public TradeStepEidtTextPortraitWidgetView setCallBack(CallBack mCallBack) {
        this.callBack = mCallBack;
        return this;
    }

    public String getUnit() {
        return unit;
    }

    public Editable getEditTextView() {
        return mWidgetStepEditTextPriceDet.getText();
    }


    public TradeStepEidtTextPortraitWidgetView setUnit(String unit) {
        this.unit = unit;
        String aliasSymbol = AliasManager.getAliasSymbol(unit);
        mWidgetStepEditTextPriceUnitTv.setText(aliasSymbol);
        return this;
    }


    public void hideUnit(boolean isHide) {
        mWidgetStepEditTextPriceUnitTv.setVisibility(isHide ? GONE : VISIBLE);
    }

    private boolean showCustomKeyboard = true;

    /**
     * 设置是否显示自定义键盘
     *
     * @param show 是否显示
     */
    public void showCustomKeyboard(boolean show) {
        showCustomKeyboard = show;
        if (showCustomKeyboard) {
            // These buttons share onClick, whose id checks match none of them, so only tracking
            // runs for them.
            keyTopView.findViewById(R.id.tv_one_btn).setOnClickListener(this);
            keyTopView.findViewById(R.id.tv_two_btn).setOnClickListener(this);
            mWidgetStepEditTextPriceDet.setCustomKeyboard(showCustomKeyboard);
        }
    }

    public TradeStepEidtTextPortraitWidgetView setDigt(int digt) {
        mWidgetStepEditTextPriceDet.setmDigit(digt);
        return this;
    }
}
