package com.quavovex.module.fund.analysis;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.quavovex.module.fund.R;
import com.quavovex.module.fund.analysis.bean.AssetDetailListBean;
import com.quavovex.module.fund.analysis.bean.BTCKLine;
import com.quavovex.www.quavovex_library.manager.KResManager;
import com.quavovex.www.quavovex_library.utils.CurrencyUtils;
import com.quavovex.www.quavovex_library.utils.NumberFormatUtils;
import com.quavovex.www.quavovex_library.widget.view.RiseFallTextViewOld;
import com.quavovex.www.quavovex_library.widget.view.StatefulLayout;
import com.frank.www.base_library.java8.Consumer;
import com.frank.www.base_library.utils.ui.ScreenUtils;
import com.frank.www.base_library.view.DateTextView;
import com.frank.www.base_library.view.SuperTextView;
import com.google.android.material.tabs.TabLayout;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.text.DecimalFormat;
import java.util.Collections;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * 资产走势折线图
 */
@SuppressLint("CheckResult")
public class AssetsTendWidget extends FrameLayout {

    private TabLayout assetTendTabLayout;
    private TextView selectPeriodTextView;

    private AssetsTendChartView profitLineChart;
    private ProfitTendLineAdapter adapter;
    private TextView myProfitTitleTextView;
    private TextView btcProfitTitleTextView;
    private DateTextView dateTextView;
    private RiseFallTextViewOld btcChangeTextView;
    private TextView profitChangeTextView;
    private StatefulLayout profitChartLayout;
    private RiseFallTextViewOld profitValueTextView;
    /**
     * Remembers the last chosen period in days. Tab switches reuse it, but refresh and attach
     * always reload 7 days.
     */
    private int selectPeriod = 7;
    private SuperTextView currencyTextView;
    private ViewGroup cursorInfoLayout;
    private Consumer<Integer> periodAction;

    public AssetsTendWidget(@NonNull Context context) {
        this(context, null);
    }

    public AssetsTendWidget(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.bmf_widget_assets_tend, this);
        cursorInfoLayout = (ViewGroup) findViewById(R.id.cursorInfoLayout);
        profitLineChart = findViewById(R.id.profitLineChart);

        assetTendTabLayout = findViewById(R.id.assetTendTabLayout);
        selectPeriodTextView = findViewById(R.id.selectPeriodTextView);

        dateTextView = findViewById(R.id.dateTextView);

        myProfitTitleTextView = findViewById(R.id.myProfitTitleTextView);
        btcProfitTitleTextView = findViewById(R.id.btcProfitTitleTextView);

        profitValueTextView = findViewById(R.id.profitValueTextView);
        btcChangeTextView = findViewById(R.id.btcChangeTextView);

        profitChangeTextView = findViewById(R.id.profitChangeTextView);
        profitChartLayout = findViewById(R.id.profitChartLayout);
        currencyTextView = findViewById(R.id.currencyTextView);
    }

    @NotNull
    private GradientDrawable getDrawableLeft(Integer color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        int dp8 = (int) ScreenUtils.dp2Px(getContext(), 8);
        drawable.setSize(dp8,dp8);
        return drawable;
    }

    /**
     * Called from onAttachedToWindow, so each re-attach adds another tab listener.
     */
    private void initListener(@NonNull Context context) {
        assetTendTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            @SensorsDataInstrumented
            public void onTabSelected(TabLayout.Tab tab) {
                int checkedPosition = tab.getPosition();
                refreshChart(selectPeriod, checkedPosition);
                SensorsDataAutoTrackHelper.trackTabLayoutSelected(this, tab);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });


        selectPeriodTextView.setOnClickListener(v -> {

            SelectPeriodDialog.show((FragmentActivity) getContext())
                    .setOnPeriodAction(period -> onPeriodSelected(context, period));

            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        // Only the position is used; the cursor info for the profit chart is recomputed from the
        // adapter.
        profitLineChart.onCursorValues((position, timestamp, s) -> updateCursorInfo(position));
    }

    private void loadProfitTendChart(int period) {
        // zipWith waits for both requests and pairs their results. If either one is filtered out,
        // nothing is emitted.
        AssetsAnalysisPresenter.assetDetailList(period)
                .zipWith(AssetsAnalysisPresenter.getBTCKLine(period), (assetLineList, btcKLineList) -> {
                    return new Object[]{assetLineList, btcKLineList};
                })
                .subscribe(objects -> {
                    List<AssetDetailListBean.ResultBean.AssetDetail> assetList = (List<AssetDetailListBean.ResultBean.AssetDetail>) objects[0];
                    List<BTCKLine> btcList = (List<BTCKLine>) objects[1];
                    if (assetList.isEmpty()) {
                        profitChartLayout.onEmpty();

                        cursorInfoLayout.setVisibility(GONE);
                        profitLineChart.setVisibility(INVISIBLE);

                    } else {

                        cursorInfoLayout.setVisibility(VISIBLE);
                        profitLineChart.setVisibility(VISIBLE);

                        // The server lists appear to be newest first, so they are reversed to put
                        // the oldest point first. ProfitTendLineAdapter then trims both lists to
                        // the same length from the newest end.
                        Collections.reverse(assetList);
                        Collections.reverse(btcList);

                        adapter = new ProfitTendLineAdapter(assetList, btcList);
                        profitLineChart.setAdapter(adapter);

                        // The cursor starts on the last point, the newest day. The index comes
                        // from assetList, but updateCursorInfo reads the adapter's trimmed lists;
                        // if the BTC list is shorter, this index can run past the end.
                        updateCursorInfo(assetList.size() - 1);
                    }
                });
    }

    /**
     * Tab 0 shows percentage profit against BTC. Tab 1 shows total money in a plain two-decimal
     * format and never sets adapter, so updateCursorInfo still relies on the last profit adapter.
     */
    private void refreshChart(int period, int checkedPosition) {
        DecimalFormat instance = NumberFormatUtils.createDecimalFormat();
        switch (checkedPosition) {
            case 0:
                instance.applyPattern("#0.00%");
                profitLineChart.getAttribute().setPriceFormat(instance);
                loadProfitTendChart(period);
                break;
            case 1:
                cursorInfoLayout.setVisibility(GONE);
                instance.applyPattern("#0.00");
                profitLineChart.getAttribute().setPriceFormat(instance);
                AssetsAnalysisPresenter.assetDetailList(period)
                        .subscribe(assetLineList1 -> {
                            Collections.reverse(assetLineList1);
                            profitLineChart.setAdapter(new AssetsTendLineAdapter(assetLineList1));
                        });
                break;
        }
    }

    /**
     * This requires adapter to be set, and the index must be valid in both of its lists.
     */
    private void updateCursorInfo(Integer integer) {
        AssetDetailListBean.ResultBean.AssetDetail profitItem =
                adapter.getList1().get(integer);
        BTCKLine btc = adapter.getList2().get(integer);

        dateTextView.setDateText(profitItem.getSnapshotAt());

        int[] lineColors = profitLineChart.getLineColors(getContext());
        GradientDrawable leftTheme = getDrawableLeft(lineColors[0]);
        GradientDrawable leftK01 = getDrawableLeft(lineColors[1]);

        myProfitTitleTextView.setCompoundDrawablesWithIntrinsicBounds(leftTheme, null, null, null);
        btcProfitTitleTextView.setCompoundDrawablesWithIntrinsicBounds(leftK01, null, null, null);
        profitValueTextView.setSuperText(String.valueOf(profitItem.getLastProfit()));

        btcChangeTextView.setSuperText(String.valueOf(btc.profit_rate));

        currencyTextView.setSuperText(CurrencyUtils.getName());

        // profit_rate is a fraction, so 0.0123 is shown as "(1.23%)". Zero counts as a rise.
        float v = profitItem.profit_rate * 100;
        String s = NumberFormatUtils.stringNumberFormat("(%.2f%%)", v);
        profitChangeTextView.setText(s);

        if (v >= 0) {
            KResManager kRes = KResManager.INSTANCE;
            int tcRiseColor = kRes.getTcRiseColor();

            currencyTextView.setTextColor(tcRiseColor);
            profitChangeTextView.setTextColor(tcRiseColor);
        } else {
            KResManager kRes = KResManager.INSTANCE;
            int tcFallColor = kRes.getTcFallColor();

            currencyTextView.setTextColor(tcFallColor);
            profitChangeTextView.setTextColor(tcFallColor);
        }
    }

    /**
     * Returns an empty list until the first profit chart has loaded.
     */
    public List<AssetDetailListBean.ResultBean.AssetDetail> getProfitList() {
        if (adapter == null) return Collections.emptyList();
        return adapter.getList1();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        initListener(getContext());
        loadProfitTendChart(7);
    }

    public void refresh() {
        loadProfitTendChart(7);
    }

    public void setOnPeriodAction(Consumer<Integer> periodAction) {
        this.periodAction = periodAction;
    }

    public void onPeriodSelected(Context context,Integer period) {
        int checkedPosition = assetTendTabLayout.getSelectedTabPosition();
        refreshChart(period, checkedPosition);
        selectPeriodTextView.setText(context.getString(R.string.last_n_days,period));

        // selectPeriod is updated only after refreshChart, but the new period is passed to it
        // directly, so the order does not change the result.
        selectPeriod = period;

        if(periodAction!=null){
            periodAction.accept(period);
        }
    }
}
