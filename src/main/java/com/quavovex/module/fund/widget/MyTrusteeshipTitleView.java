package com.quavovex.module.fund.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavovex.module.fund.R;
import com.quavovex.module.fund.sydavan.mytrusteeship.TrusteeshipProductProfitDayBean;
import com.quavovex.www.quavovex_library.shared.SharedStatusUtils;
import com.quavovex.www.quavovex_library.utils.CurrencyUtils;
import com.quavovex.www.quavovex_library.utils.FormatKt;
import com.quavovex.www.quavovex_library.utils.NumberFormatUtils;
import com.frank.www.base_library.view.SuperTextView;

import java.math.RoundingMode;

import org.apache.commons.lang.math.NumberUtils;

/**
 * 我的托管评估
 */
public class MyTrusteeshipTitleView extends RelativeLayout {

    private final static String HIDE_TEXT = "***";

    private final static String EQUALS_BTC = "%s BTC";
    private final static String EQUALS_CNY = "≈¥%s";

    public TextView accountAssetsTitle, accountAssets, lastDayIncomeTitle, lastDayIncome, allIncomeTitle, allIncome;
    public SuperTextView accountAssetsCurrency, lastDayIncomeCurrency, allIncomeCurrency;
    private OnTitleClickListener onTitleClickListener;

    public MyTrusteeshipTitleView(Context context) {
        super(context);
        initView();
    }

    public MyTrusteeshipTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public MyTrusteeshipTitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public MyTrusteeshipTitleView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    /**
     * Replaces empty or non-numeric input with "0", so the BTC total formats as zero rather than
     * failing.
     */
    private String checkNumberEmpty(String value) {
        if (TextUtils.isEmpty(value) || !NumberUtils.isNumber(value)) {
            value = "0";
        }
        return value;
    }

    private void initView() {
        View.inflate(getContext(), R.layout.bmf_view_my_trusteeship_title, this);
        accountAssetsTitle = findViewById(R.id.my_trusteeship_sub_title);
        accountAssets = findViewById(R.id.account_assets);
        accountAssetsCurrency = findViewById(R.id.account_assets_currency);
        lastDayIncomeTitle = findViewById(R.id.last_day_income_title);
        lastDayIncome = findViewById(R.id.last_day_income);
        lastDayIncomeCurrency = findViewById(R.id.last_day_income_currency);
        allIncomeTitle = findViewById(R.id.all_income_title);
        allIncome = findViewById(R.id.all_income);
        allIncomeCurrency = findViewById(R.id.all_income_currency);

    }

    public void setMyTrusteeshipTitleViewContent(TrusteeshipProductProfitDayBean data) {
        // When the saved preference hides amounts, every value and currency field shows "***"
        // instead.
        if (SharedStatusUtils.getMyTrusteeshipShowMoney()) {
            // Any exception, such as a null part of data, is caught and printed, leaving the
            // fields set so far in place and the rest unchanged.
            try {
                TrusteeshipProductProfitDayBean.TotalAssetBean totalAssetBean = data.getTotalAsset();
                accountAssets.setText(String.format(EQUALS_BTC, NumberFormatUtils.thousandNoZero(checkNumberEmpty(totalAssetBean.getTotalBtc()), 8)));
                // getRoteMonty takes both CNY and USD values, so the fiat line can follow the
                // chosen currency; the total-profit line below passes null for USD.
                String assetsMoney = CurrencyUtils.getRoteMonty(totalAssetBean.getTotalCny(), totalAssetBean.getTotalUsd());
                // Pattern for SuperTextView: up to two decimals, no grouping, followed by the
                // current currency name.
                String numberPattern = "≈#0.## " + CurrencyUtils.getName();
                accountAssetsCurrency.setNumberPattern(numberPattern);
                accountAssetsCurrency.setSuperText(assetsMoney);
                // Yesterday and total profit keep at most 8 decimals, rounded down, with trailing
                // zeros dropped, and are not run through checkNumberEmpty.
                lastDayIncome.setText(String.format(EQUALS_BTC, FormatKt.limitFmtNoZero(data.getYesterdayProfit().getEqualBtc(), 8, RoundingMode.DOWN)));
                lastDayIncomeCurrency.setNumberPattern(numberPattern);
                lastDayIncomeCurrency.setSuperText(CurrencyUtils.getRoteMonty(data.getYesterdayProfit().getEqualCny(), data.getYesterdayProfit().getEqualUsd()));


                allIncome.setText(String.format(EQUALS_BTC, FormatKt.limitFmtNoZero(data.getTotalProfit().getEqualBtc(), 8, RoundingMode.DOWN)));
                allIncomeCurrency.setNumberPattern(numberPattern);
                allIncomeCurrency.setSuperText(CurrencyUtils.getRoteMonty(data.getTotalProfit().getEqualCny(), null));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            accountAssets.setText(HIDE_TEXT);
            accountAssetsCurrency.setText(HIDE_TEXT);
            lastDayIncome.setText(HIDE_TEXT);
            lastDayIncomeCurrency.setText(HIDE_TEXT);
            allIncome.setText(HIDE_TEXT);
            allIncomeCurrency.setText(HIDE_TEXT);
        }

    }

    /**
     * Callbacks for the three title areas; a listener can be stored, but nothing in this view
     * calls it.
     */
    public interface OnTitleClickListener {
        void onLastDayIncomeClick();

        void onAllIncomeClick();

        void onAccountAssetsClick();
    }

    public void setOnTitleClickListener(OnTitleClickListener onTitleClickListener) {
        this.onTitleClickListener = onTitleClickListener;
    }
}
