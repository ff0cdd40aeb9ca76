package com.quavovex.module.fund.analysis;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quavovex.module.fund.R;
import com.quavovex.module.fund.analysis.bean.TodayEarningDetailBean;
import com.quavovex.www.quavovex_library.utils.CurrencyUtils;
import com.frank.www.base_library.view.DateTextView;
import com.frank.www.base_library.view.SuperTextView;

/**
 * 今天盈利
 */
@SuppressLint("CheckResult")
public class AssetsProfitWidget extends FrameLayout {
    private SuperTextView currencyNameTextView;
    private DateTextView todayDateTextView;
    private SuperTextView todayEarningTextView;
    private SuperTextView earningRateTextView;
    private TodayEarningDetailBean.ResultBean.EarningDetail data;

    public TodayEarningDetailBean.ResultBean.EarningDetail getData() {
        return data;
    }

    public AssetsProfitWidget(@NonNull Context context) {
        this(context, null);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        refresh();
    }

    /**
     * Each call starts a new request; the subscription is never disposed and has no error handler.
     */
    public void refresh() {
        AssetsAnalysisPresenter.todayEarningDetail()
                .subscribe(earningDetail -> {
                    // The latest detail is kept so getData can return it; it stays null until the
                    // first response arrives.
                    data = earningDetail;

                    String cnyName = CurrencyUtils.getName();
                    currencyNameTextView.setSuperText(cnyName);

                    todayDateTextView.setDateText(earningDetail.today);

                    // today_profit_cny is converted into the user's display currency, which is why
                    // the currency name is set next to it.
                    String roteMontyFromCNY = CurrencyUtils.getRoteMontyFromCNY(earningDetail.today_profit_cny);
                    todayEarningTextView.setSuperText(roteMontyFromCNY);

                    earningRateTextView.setSuperText(earningDetail.profit_rate);
                });
    }

    /**
     * The views are looked up once after inflation, and refresh depends on them being non-null;
     * refresh runs when the view is attached to a window.
     */
    public AssetsProfitWidget(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.bmf_widget_assets_profit, this);

        todayEarningTextView = findViewById(R.id.todayEarningTextView);
        earningRateTextView = findViewById(R.id.earningRateTextView);
        currencyNameTextView = findViewById(R.id.currencyNameTextView);
        todayDateTextView = findViewById(R.id.todayDateTextView);
    }
}
