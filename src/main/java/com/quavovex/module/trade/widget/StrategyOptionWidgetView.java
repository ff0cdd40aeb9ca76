package com.quavovex.module.trade.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavovex.module.trade.R;
import com.quavovex.www.quavovex_library.type.TradeEnumType;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

/**
 * 交易策略选择
 * 限价 计划 等
 */

public class StrategyOptionWidgetView extends BaseTradeWidgetView {
    /**
     * Title-plus-arrow control that opens StrategyOptionPopWindow and keeps the chosen strategy.
     */
    public StrategyOptionWidgetView(Context context) {
        super(context);
    }

    public StrategyOptionWidgetView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StrategyOptionWidgetView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initView() {
        View v = LayoutInflater.from(getContext()).inflate(R.layout.widget_strategy_option, this, true);
        bindV(v);
    }

    public LinearLayout mWidgetStrategyOptionRootLayt;
    public TextView mWidgetStrategyOptionTitleTv;
    public ImageView mWidgetStrategyOptionArrowIv;

    private void bindV(View v) {
        mWidgetStrategyOptionRootLayt = findViewById(R.id.widget_strategy_option_root_layt);
        mWidgetStrategyOptionTitleTv = findViewById(R.id.widget_strategy_option_title_tv);
        mWidgetStrategyOptionArrowIv = findViewById(R.id.widget_strategy_option_arrow_iv);
        // The popup is created in initData; a click before that would hit a null
        // strategyOptionPopWindow.
        mWidgetStrategyOptionRootLayt.setOnClickListener((view -> {
            strategyOptionPopWindow.show(mWidgetStrategyOptionArrowIv, strategy);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }));
        // The initial title is the limit label, matching the LIMIT default set in initData.
        mWidgetStrategyOptionTitleTv.setText(getContext().getResources().getString(R.string.pop_strategy_limit));
    }

    public StrategyOptionPopWindow strategyOptionPopWindow;

    public TradeEnumType.TradeStrategy strategy;
    public OptionStrategy optionStrategy;

    @Override
    public void initData() {
        strategy = TradeEnumType.TradeStrategy.LIMIT;
        // The context must be an Activity, or this cast throws.
        strategyOptionPopWindow = new StrategyOptionPopWindow((Activity) getContext());
        strategyOptionPopWindow.setOptionClick(new StrategyOptionPopWindow.OptionClick() {
            @Override
            public void option(TradeEnumType.TradeStrategy trade, String tx) {
                if (optionStrategy != null) {
                    optionStrategy.option(trade);
                }
                mWidgetStrategyOptionTitleTv.setText(tx);
                strategy = trade;
            }
        });

    }

    public TradeEnumType.TradeStrategy getStrategy() {
        return strategy;
    }

    /**
     * Changes only the stored value; the title text is not updated, but the popup highlight
     * follows on its next show.
     */
    public StrategyOptionWidgetView setStrategy(TradeEnumType.TradeStrategy strategy) {
        this.strategy = strategy;
        return this;
    }

    public OptionStrategy getOptionStrategy() {
        return optionStrategy;
    }

    public StrategyOptionWidgetView setOptionStrategy(OptionStrategy optionStrategy) {
        this.optionStrategy = optionStrategy;
        return this;
    }

    public interface OptionStrategy {
        void option(TradeEnumType.TradeStrategy strategy);
    }
}
