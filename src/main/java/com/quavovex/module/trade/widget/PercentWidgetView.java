package com.quavovex.module.trade.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.quavovex.module.trade.R;
import com.quavovex.www.quavovex_library.alias.AliasManager;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * Row of 25/50/75/100% radio buttons plus an optional balance line; reports the chosen fraction to
 * a PercentListener.
 */
public class PercentWidgetView extends BaseTradeWidgetView {
    public PercentWidgetView(Context context) {
        super(context);
    }

    public PercentWidgetView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PercentWidgetView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initView() {
        // Must be horizontal before inflating, since the layout is attached directly to this
        // LinearLayout.
        setOrientation(LinearLayout.HORIZONTAL);
        View v = LayoutInflater.from(getContext()).inflate(R.layout.widget_percent, this, true);
        bindV(v);
    }

    public LinearLayout mWidgetPercentBanlaceLayt;

    public TextView mWidgetPercentBanlaceTv;

    public TextView mWidgetPercentUnitTv;

    public RadioGroup mWidgetPercentRgp;

    public RadioButton mWidgetPercent25Rbtn;

    public RadioButton mWidgetPercent50Rbtn;

    public RadioButton mWidgetPercent75Rbtn;

    public RadioButton mWidgetPercent100Rbtn;

    private void bindV(View v) {
        mWidgetPercentBanlaceLayt = findViewById(R.id.widget_percent_banlace_layt);
        mWidgetPercentBanlaceTv = findViewById(R.id.widget_percent_banlace_tv);
        mWidgetPercentUnitTv = findViewById(R.id.widget_percent_unit_tv);
        mWidgetPercentRgp = findViewById(R.id.widget_percent_rgp);
        mWidgetPercent25Rbtn = findViewById(R.id.widget_percent_25_rbtn);

        mWidgetPercent50Rbtn = findViewById(R.id.widget_percent_50_rbtn);
        mWidgetPercent75Rbtn = findViewById(R.id.widget_percent_75_rbtn);
        mWidgetPercent100Rbtn = findViewById(R.id.widget_percent_100_rbtn);

        // All four buttons share one handler that tells them apart by view id.
        mWidgetPercent25Rbtn.setOnCheckedChangeListener(this::onCheckedChanged);
        mWidgetPercent50Rbtn.setOnCheckedChangeListener(this::onCheckedChanged);
        mWidgetPercent75Rbtn.setOnCheckedChangeListener(this::onCheckedChanged);
        mWidgetPercent100Rbtn.setOnCheckedChangeListener(this::onCheckedChanged);
    }

    /**
     * 清除全部勾选
     */
    public void clear() {
        // Clearing fires onCheckedChanged with isChecked false for the previously checked button,
        // which only tracks and never calls the listener.
        mWidgetPercentRgp.clearCheck();
    }

    @Override
    public void initData() {


    }

    /**
     * GONE, not INVISIBLE, so the balance line takes no space when hidden.
     */
    public void showBalance(boolean show) {
        mWidgetPercentBanlaceLayt.setVisibility(show ? VISIBLE : GONE);
    }


    public PercentWidgetView setBalance(String banlace, String symbol) {
        mWidgetPercentBanlaceTv.setText(banlace);
        // The unit shows the display alias of the symbol, not the raw symbol.
        mWidgetPercentUnitTv.setText(AliasManager.getAliasSymbol(symbol));
        return this;
    }

    public PercentListener percentListener;

    public PercentListener getPercentListener() {
        return percentListener;
    }

    public PercentWidgetView setPercentListener(PercentListener percentListener) {
        this.percentListener = percentListener;

        return this;
    }

    public interface PercentListener {
        /**
         * percent is a fraction in (0, 1], not a whole-number percentage.
         */
        void checked(float percent);
    }

    @SensorsDataInstrumented
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Unchecking also arrives here; only the newly checked button reports, so each selection
        // reaches the listener once.
        if (!isChecked) {
            SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
            return;
        }
        // With no listener the selection is only tracked.
        if (percentListener == null){
            SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
            return;
        }else {
            // An id outside the four buttons reports nothing.
            if (buttonView.getId() == R.id.widget_percent_25_rbtn) {
                percentListener.checked(0.25f);
            } else if (buttonView.getId() == R.id.widget_percent_50_rbtn) {
                percentListener.checked(0.5f);
            } else if (buttonView.getId() == R.id.widget_percent_75_rbtn) {
                percentListener.checked(0.75f);
            } else if (buttonView.getId() == R.id.widget_percent_100_rbtn) {
                percentListener.checked(1f);
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
    }
}
