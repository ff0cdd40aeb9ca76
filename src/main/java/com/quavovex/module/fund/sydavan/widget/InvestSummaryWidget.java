package com.quavovex.module.fund.sydavan.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;

import com.quavovex.module.fund.R;
import com.quavovex.module.fund.bean.InvestSummaryBean;
import com.quavovex.module.fund.sydavan.market.InvestPresenter;
import com.quavovex.module.fund.sydavan.mytrusteeship.MyInvestRecordActivity;
import com.quavovex.www.quavovex_library.manager.AccountManager;
import com.quavovex.www.quavovex_library.network.rx.ErrorUtils;
import com.quavovex.www.quavovex_library.shared.SharedUserUtils;
import com.quavovex.www.quavovex_library.utils.CurrencyUtils;
import com.quavovex.www.quavovex_library.widget.view.CurrencyTextView;
import com.frank.www.base_library.view.SuperTextView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

/**
 * Shows invested total and yesterday's profit, in BTC and fiat, with a checkbox to mask the
 * figures; tapping anywhere opens the invest record screen.
 */
@SuppressLint("CheckResult")
public class InvestSummaryWidget extends FrameLayout {
    private CheckBox hideAssetsCheckBox;
    private SuperTextView investTotalBtcTextView;
    private CurrencyTextView investTotalMoneyTextView;
    private SuperTextView yesterdayProfitBtcTextView;
    private CurrencyTextView yesterdayProfitMoneyTextView;

    public InvestSummaryWidget(Context context) {
        this(context, null);
    }

    public InvestSummaryWidget(Context context, AttributeSet attrs) {
        super(context, attrs);

        View.inflate(context, R.layout.bmf_widget_invest_summary, this);

        hideAssetsCheckBox = (CheckBox) findViewById(R.id.hideAssetsCheckBox);
        investTotalBtcTextView = (SuperTextView) findViewById(R.id.investTotalBtcTextView);
        investTotalMoneyTextView = (CurrencyTextView) findViewById(R.id.investTotalMoneyTextView);
        yesterdayProfitBtcTextView = (SuperTextView) findViewById(R.id.yesterdayProfitBtcTextView);
        yesterdayProfitMoneyTextView = (CurrencyTextView) findViewById(R.id.yesterdayProfitMoneyTextView);

        setOnClickListener((view) -> {
            MyInvestRecordActivity.Companion.start(context);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
    }

    private void hideAssetsDetail() {
        String currency = CurrencyUtils.getName();

        investTotalBtcTextView.setText("*** BTC");
        investTotalMoneyTextView.setText("*** " + currency);

        yesterdayProfitBtcTextView.setText("*** BTC");
        yesterdayProfitMoneyTextView.setText("*** " + currency);
    }

    /**
     * A checked box means show; unchecked masks the values with asterisks.
     */
    private void hideOrShowAssets(InvestSummaryBean.ResultBean data, boolean checked) {
        if (checked) {
            showAssetsDetail(data);
        } else {
            hideAssetsDetail();
        }
    }

    /**
     * Stays hidden unless already_buy is 1, even when the user is logged in.
     */
    private void onInvestSummary(InvestSummaryBean.ResultBean data) {
        setVisibility(data.already_buy == 1 ? View.VISIBLE : View.GONE);

        // Restores the saved preference before the listener is attached, so the setChecked call
        // does not write the value back or fire tracking.
        hideAssetsCheckBox.setChecked(SharedUserUtils.isShowInvestAssets(getContext()));
        hideOrShowAssets(data, hideAssetsCheckBox.isChecked());
        // The listener captures this data object, so later toggles redraw with it until the next
        // refresh replaces the listener.
        hideAssetsCheckBox.setOnCheckedChangeListener((compoundButton, checked) -> {
            hideOrShowAssets(data, checked);
            SharedUserUtils.showInvestAssets(getContext(), checked);
            SensorsDataAutoTrackHelper.trackViewOnClick(compoundButton);
        });
    }

    private void showAssetsDetail(InvestSummaryBean.ResultBean trusteeshipBean) {
        String currency = CurrencyUtils.getName();

        investTotalBtcTextView.setSuperText(trusteeshipBean.total_asset.total_btc);
        yesterdayProfitBtcTextView.setSuperText(trusteeshipBean.yesterday_profit.equal_btc);

        // The fiat line takes both CNY and USD values plus a pattern with up to two decimals, e.g.
        // "≈ 12.5 USD".
        investTotalMoneyTextView.setCurrency(trusteeshipBean.total_asset.total_cny, trusteeshipBean.total_asset.total_usd, "≈ #0.## " + currency);
        yesterdayProfitMoneyTextView.setCurrency(trusteeshipBean.yesterday_profit.equal_cny, trusteeshipBean.yesterday_profit.equal_usd, "≈ #0.## " + currency);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Reloads each time the view is attached, so returning to the screen shows current
        // figures.
        refresh();
    }

    public void refresh() {
        if (AccountManager.getInstance().isLogin()) {
            // Made visible before the request returns; onInvestSummary may hide it again.
            setVisibility(View.VISIBLE);

            InvestPresenter.getInvestSummary()
                    .subscribe(this::onInvestSummary, ErrorUtils::onFailure);
        } else {
            setVisibility(View.GONE);
        }
    }

}
