package com.quavovex.module.trade.bot.home.child.hedge.holder;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quavovex.module.trade.R;
import com.quavovex.module.trade.bot.home.child.hedge.HedgeDetailActivity;
import com.quavovex.module.trade.bot.home.child.hedge.bean.HedgeOrderHistoryListBean;
import com.quavovex.www.quavovex_library.config.ColorType;
import com.quavovex.www.quavovex_library.utils.DateUtils;
import com.quavovex.www.quavovex_library.utils.NumberFormatUtils;
import com.quavovex.www.quavovex_library.widget.view.CoinNameView;
import com.quavovex.www.quavovex_library.widget.view.RiseFallTextView;
import com.frank.www.base_library.view.DateTextView;
import com.frank.www.base_library.view.SuperTextView;
import com.frank.www.base_library.view.recyclerview.SuperViewHolder;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.math.BigDecimal;
import java.util.concurrent.TimeUnit;

/**
 * The suppressed check concerns Rx results that are not kept.
 */
@SuppressLint("CheckResult")
public class HedgeOrderHistoryHolder extends SuperViewHolder<HedgeOrderHistoryListBean.ResultBean.ItemsBean> {

    private final CoinNameView coinPairTextView;

    private final DateTextView dateTextView;

    private final SuperTextView amountUsdtTextView;

    private final RiseFallTextView profitUsdtTextView;
    private final RiseFallTextView profitRateTextView;

    private final TextView runTimeTextView;

    public HedgeOrderHistoryHolder(ViewGroup parent) {
        super(parent, R.layout.btr_item_hedge_order_histroy_list);

        coinPairTextView = itemView.findViewById(R.id.coinPairTextView);
        dateTextView = itemView.findViewById(R.id.dateTextView);
        amountUsdtTextView = itemView.findViewById(R.id.amountUsdtTextView);
        profitUsdtTextView = itemView.findViewById(R.id.profitUsdtTextView);
        profitRateTextView = itemView.findViewById(R.id.profitRateTextView);
        runTimeTextView = itemView.findViewById(R.id.runTimeTextView);
    }

    @Override
    public void updateItem(HedgeOrderHistoryListBean.ResultBean.ItemsBean item) {
        coinPairTextView.setPairText(item.coinPair);
        dateTextView.setDateText(item.closedAt);
        amountUsdtTextView.setSuperText(item.amountUSDT);
        // The pattern always shows a sign and at most two decimals. new BigDecimal throws if
        // profitUSDT is null or not numeric.
        profitUsdtTextView.setFormatText("{0,number,+#0.##;-#0.##}", new BigDecimal(item.profitUSDT));

        String profitRate = NumberFormatUtils.percent(item.profitPercent, 4);
        profitRateTextView.setFormatText(" ({0})", profitRate);
        // The colour follows the sign of the formatted text, so a rate that formats as zero counts
        // as a rise.
        profitRateTextView.setColorType(profitRate.startsWith("-") ? ColorType.FALL : ColorType.RISE);

        // Run time is closedAt minus createdAt, so a finished order shows a fixed duration.
        long id = DateUtils.getMillisecond(item.createdAt);
        long time = DateUtils.getMillisecond(item.closedAt) - id;
        // Day, hour and minute values come from DateUtils.getTimeByUnit with the same span each
        // time. How they combine depends on that helper.
        long day = DateUtils.getTimeByUnit(time, TimeUnit.DAYS);
        long hour = DateUtils.getTimeByUnit(time, TimeUnit.HOURS);
        long minute = DateUtils.getTimeByUnit(time, TimeUnit.MINUTES);
        final Context context = itemView.getContext();
        final String runTime = context.getString(R.string.btr_bot_running_time, day, hour, minute);
        runTimeTextView.setText(runTime);

        final String orderId = item.orderId;
        final String coinSymbol = item.coinSymbol;
        itemView.setOnClickListener(view->{;
            // The final argument 1 marks the history list when opening the detail screen; the
            // running list passes 0.
            HedgeDetailActivity.start(context, orderId, coinSymbol, item.coinPair, item.profitPercent,item.annualized, runTime, 1);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
    }
}
