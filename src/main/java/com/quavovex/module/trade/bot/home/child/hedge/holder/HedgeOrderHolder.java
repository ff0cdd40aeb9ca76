package com.quavovex.module.trade.bot.home.child.hedge.holder;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavovex.module.trade.R;
import com.quavovex.module.trade.bot.home.child.hedge.HedgeDetailActivity;
import com.quavovex.module.trade.bot.home.child.hedge.HedgePresenter;
import com.quavovex.module.trade.bot.home.child.hedge.HedgeSharePop;
import com.quavovex.module.trade.bot.home.child.hedge.bean.HedgeOrderListBean;
import com.quavovex.module.trade.bot.home.child.hedge.dialog.HedgeProfitExtractPopup;
import com.quavovex.module.trade.bot.home.child.hedge.dialog.TerminateHedgeDialog;
import com.quavovex.module.trade.transaction.trans.PendingOnClickListener;
import com.quavovex.www.quavovex_library.config.ColorType;
import com.quavovex.www.quavovex_library.network.rx.ErrorUtils;
import com.quavovex.www.quavovex_library.utils.DateUtils;
import com.quavovex.www.quavovex_library.utils.LanguageUtils;
import com.quavovex.www.quavovex_library.utils.NumberFormatUtils;
import com.quavovex.www.quavovex_library.widget.view.CoinNameView;
import com.quavovex.www.quavovex_library.widget.view.RiseFallTextView;
import com.frank.www.base_library.toast.ToastUtils;
import com.frank.www.base_library.utils.PairUtils;
import com.frank.www.base_library.view.DateTextView;
import com.frank.www.base_library.view.SuperTextView;
import com.frank.www.base_library.view.recyclerview.SuperViewHolder;
import com.lxj.xpopup.XPopup;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import hedge.bindings.order.HedgeOrderSelectionConsumer;

import java.math.BigDecimal;
import java.util.concurrent.TimeUnit;

/**
 * The suppressed check concerns the ignored Rx result of closeHedgeOrder.
 */
@SuppressLint("CheckResult")
public class HedgeOrderHolder extends SuperViewHolder<HedgeOrderListBean.ResultBean.ItemsBean> {
    private final PendingOnClickListener mPendingOnClickListener;
    private final ImageView shareImageView;

    private final CoinNameView coinPairTextView;
    private final DateTextView dateTextView;

    private final SuperTextView amountUsdtTextView;
    private final SuperTextView currentPriceTextView;

    private final SuperTextView annualizedTextView;
    private final SuperTextView annualized7DaysTextView;

    private final RiseFallTextView profitUsdtTextView;
    private final RiseFallTextView profitRateTextView;

    private final TextView labRunTime;
    private final TextView runTimeTextView;

    private final TextView orderDetailTextView;
    private final TextView profitTextView;
    private final TextView terminateTextView;

    /**
     * This field is never assigned; the profit click handler creates a local popup on each tap.
     */
    private HedgeProfitExtractPopup profitExtractPopup;

    public HedgeOrderHolder(ViewGroup parent, PendingOnClickListener pendingOnClickListener) {
        super(parent, R.layout.btr_item_hedge_order_list);
        mPendingOnClickListener = pendingOnClickListener;
        shareImageView = itemView.findViewById(R.id.shareImageView);

        labRunTime = itemView.findViewById(R.id.lab_run_time);
        coinPairTextView = itemView.findViewById(R.id.coinPairTextView);
        dateTextView = itemView.findViewById(R.id.dateTextView);
        amountUsdtTextView = itemView.findViewById(R.id.amountUsdtTextView);
        currentPriceTextView = itemView.findViewById(R.id.currentPriceTextView);

        annualizedTextView = itemView.findViewById(R.id.annualizedTextView);
        annualized7DaysTextView = itemView.findViewById(R.id.annualized7DaysTextView);
        profitUsdtTextView = itemView.findViewById(R.id.profitUsdtTextView);
        profitRateTextView = itemView.findViewById(R.id.profitRateTextView);
        runTimeTextView = itemView.findViewById(R.id.runTimeTextView);

        orderDetailTextView = itemView.findViewById(R.id.orderDetailTextView);
        profitTextView = itemView.findViewById(R.id.profitTextView);
        terminateTextView = itemView.findViewById(R.id.terminateTextView);
    }

    @Override
    public void updateItem(HedgeOrderListBean.ResultBean.ItemsBean item) {
        coinPairTextView.setPairText(item.coinPair);
        dateTextView.setDateText(item.createdAt);
        amountUsdtTextView.setSuperText(item.amountUSDT);
        currentPriceTextView.setSuperText(item.currencyPrice);

        annualizedTextView.setSuperText(item.annualized);

        annualized7DaysTextView.setSuperText(item.annualizedBySeven);


        // Same signed two-decimal pattern as the history row; profitUSDT must be a parseable
        // number.
        profitUsdtTextView.setFormatText("{0,number,+#0.##;-#0.##}", new BigDecimal(item.profitUSDT));

        String profitRate = NumberFormatUtils.percent(item.profitPercent, 4);
        profitRateTextView.setFormatText(" ({0})", profitRate);
        profitRateTextView.setColorType(profitRate.startsWith("-") ? ColorType.FALL : ColorType.RISE);

        long id = DateUtils.getMillisecond(item.createdAt);
        // For a running order the span is measured up to the current device time, so the value is
        // only refreshed when the row is bound again.
        long time = System.currentTimeMillis() - id;
        long day = DateUtils.getTimeByUnit(time, TimeUnit.DAYS);
        long hour = DateUtils.getTimeByUnit(time, TimeUnit.HOURS);
        long minute = DateUtils.getTimeByUnit(time, TimeUnit.MINUTES);
        final Context context = itemView.getContext();
        final String runTime = context.getString(R.string.btr_bot_running_time, day, hour, minute);
        runTimeTextView.setText(runTime);

        shareImageView.setVisibility(View.VISIBLE);
        shareImageView.setOnClickListener(view -> {
            // Sharing needs an Activity; with any other context the tap does nothing except record
            // the click.
            if (context instanceof Activity) {
                Activity activity = (Activity) context;
                HedgeSharePop pop = new HedgeSharePop(activity);
                pop.show(item.profitPercent, item.annualized, runTime);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });

        final String orderId = item.orderId;
        final String coinSymbol = item.coinSymbol;
        orderDetailTextView.setOnClickListener(view -> {
            HedgeDetailActivity.start(context, orderId, coinSymbol, item.coinPair, item.profitPercent, item.annualized, runTime, 0);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });

        profitTextView.setOnClickListener(view -> {
            // This cast, and the one in the terminate handler, assume the row lives in an Activity
            // context.
            final Activity activity = (Activity) context;
            final HedgeProfitExtractPopup profitExtractPopup = new HedgeProfitExtractPopup(activity);
            profitExtractPopup.setOrderId(orderId);

            new XPopup.Builder(mContext)
                    .asCustom(profitExtractPopup)
                    .show();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });

        terminateTextView.setOnClickListener(view -> {
            Activity activity = (Activity) itemView.getContext();
            final TerminateHedgeDialog dialog = TerminateHedgeDialog.show(activity);
            dialog.initData(PairUtils.getSymbol(item.coinPair));
            // The consumer is given this holder and the order id, and receives the checkbox choice
            // from the dialog.
            dialog.setOnConfirmListener(new HedgeOrderSelectionConsumer(this, orderId));
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });


        // The run-time label is visible only when the app language is Chinese.
        if (LanguageUtils.isLangCn()) {
            labRunTime.setVisibility(View.VISIBLE);
        } else {
            labRunTime.setVisibility(View.GONE);
        }
    }

    /**
     * transferToUsdt is the terminate dialog's checkbox state. On success a toast is shown, then
     * after 1500 ms the pending listener is notified with the terminate view and null. On failure
     * no notification is sent.
     */
    public void closeOrder(String orderId, Boolean transferToUsdt) {
        HedgePresenter.closeHedgeOrder(orderId, transferToUsdt)
                .subscribe(result -> {
                    ToastUtils.showShort(R.string.btr_stop_success);
                    terminateTextView.postDelayed(() -> {
                        mPendingOnClickListener.onClick(terminateTextView, null);
                    }, 1500);
                }, ErrorUtils::onFailure);
    }
}
