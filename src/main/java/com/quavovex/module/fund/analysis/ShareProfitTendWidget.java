package com.quavovex.module.fund.analysis;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quavovex.module.fund.R;
import com.quavovex.module.fund.analysis.bean.AssetDetailListBean;
import com.quavovex.module.fund.analysis.bean.BTCKLine;
import com.quavovex.www.quavovex_library.widget.view.RiseFallTextViewOld;
import com.quavovex.www.quavovex_library.widget.view.StatefulLayout;
import com.frank.www.base_library.utils.ui.ScreenUtils;

import java.util.Collections;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Shows the user's profit rate next to BTC's over a period, with a cursor that picks one point of
 * both series.
 */
@SuppressLint("CheckResult")
public class ShareProfitTendWidget extends StatefulLayout {

    private TextView myProfitTitleTextView;
    private TextView btcProfitTitleTextView;
    private RiseFallTextViewOld btcChangeTextView;
    private RiseFallTextViewOld profitChangeTextView;
    private AssetsTendChartView profitLineChart;
    private ProfitTendLineAdapter adapter;

    public ShareProfitTendWidget(@NonNull Context context) {
        this(context, null);
    }

    public ShareProfitTendWidget(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        View.inflate(context, R.layout.bmf_widget_share_profit_tend, this);
        profitLineChart = (AssetsTendChartView) findViewById(R.id.profitLineChart);
        myProfitTitleTextView = (TextView) findViewById(R.id.myProfitTitleTextView);
        btcProfitTitleTextView = (TextView) findViewById(R.id.btcProfitTitleTextView);
        btcChangeTextView = (RiseFallTextViewOld) findViewById(R.id.btcChangeTextView);
        profitChangeTextView = (RiseFallTextViewOld) findViewById(R.id.profitChangeTextView);
    }

    @NotNull
    private GradientDrawable getDrawableLeft(Integer color) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(color);
        int size = (int) ScreenUtils.dp2Px(getContext(), 8.0F);
        gradientDrawable.setSize(size, size);
        return gradientDrawable;
    }

    private void initListener(@NonNull Context context) {
        // Cursor moves only refresh the text; the chart itself is redrawn by its adapter.
        profitLineChart.onCursorValues((position, focusValue, focusIndex) -> updateCursorInfo(position));
    }

    private void loadProfitTendChart(int day) {
        AssetsAnalysisPresenter.assetDetailList(day)
                .zipWith(AssetsAnalysisPresenter.getBTCKLine(day), (details, lines) -> new Object[]{details, lines})
                .subscribe(objects -> {
                    List<AssetDetailListBean.ResultBean.AssetDetail> assetDetails = (List<AssetDetailListBean.ResultBean.AssetDetail>) objects[0];
                    List<BTCKLine> kLines = (List<BTCKLine>) objects[1];
                    // Only an empty asset list triggers the empty state; an empty k-line list with
                    // assets present goes on to the adapter.
                    if (assetDetails.isEmpty()) {
                        getChildAt(0).setVisibility(INVISIBLE);
                        onEmpty();
                        return;
                    }
                    // Both lists are reversed in place so index i pairs the same point in each;
                    // they must have matching order and length for updateCursorInfo.
                    Collections.reverse(assetDetails);
                    Collections.reverse(kLines);
                    adapter = new ProfitTendLineAdapter(assetDetails, kLines);
                    profitLineChart.setAdapter(adapter);
                    // Starts the cursor at the last point after reversal, e.g. index 6 for seven
                    // entries.
                    updateCursorInfo(assetDetails.size() - 1);
                });
    }

    /**
     * Position indexes both adapter lists, so it must be below the size of the shorter one.
     */
    private void updateCursorInfo(Integer position) {
        AssetDetailListBean.ResultBean.AssetDetail assetDetail = adapter.getList1().get(position);
        BTCKLine btcKLine = adapter.getList2().get(position);

        int[] lineColor = profitLineChart.getLineColors(getContext());
        GradientDrawable myDrawableLeft = getDrawableLeft(lineColor[0]);
        GradientDrawable btcDrawableLeft = getDrawableLeft(lineColor[1]);
        myProfitTitleTextView.setCompoundDrawablesWithIntrinsicBounds(myDrawableLeft, null, null, null);
        btcProfitTitleTextView.setCompoundDrawablesWithIntrinsicBounds(btcDrawableLeft, null, null, null);
        profitChangeTextView.setSuperText(Float.toString(assetDetail.profit_rate));
        btcChangeTextView.setSuperText(Float.toString(btcKLine.profit_rate));
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Runs on every attach, so each reattach adds the listener again and reloads the data.
        initListener(getContext());

        // Always loads 7 days; other periods are not requested here.
        loadProfitTendChart(7);
    }
}
