package com.quavovex.module.trade.bot.grid.middle;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.quavovex.module.trade.R;
import com.quavovex.module.trade.bot.grid.middle.bean.MiddleGridInfoBean;
import com.quavovex.module.trade.bot.widget.share.CGridSharePop;
import com.quavovex.module.trade.bot.widget.share.CGridSharePopBean;
import com.quavovex.www.quavovex_library.component.QuavovexRouter;
import com.quavovex.www.quavovex_library.type.TradeEnumType;
import com.quavovex.www.quavovex_library.utils.NumberFormatUtils;
import com.quavovex.www.quavovex_library.widget.view.CoinNameView;
import com.frank.www.base_library.utils.PairUtils;
import com.frank.www.base_library.view.DateTextView;
import com.frank.www.base_library.view.PairTextView;
import com.frank.www.base_library.view.recyclerview.SuperViewHolder;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class MiddleGridOrderHolder extends SuperViewHolder<MiddleGridInfoBean> {

    private CoinNameView pairTextView;
    private TextView leverageView;
    private DateTextView dateTextView;
    private ImageView klineView;
    private ImageView shareImageView;
    private PairTextView totalInvestView;
    private PairTextView totalProfitView;
    private PairTextView realizedProfitView;
    private PairTextView unrealizedProfitView;
    private PairTextView minPriceView;
    private PairTextView maxPriceView;
    private PairTextView runningTimeView;
    private FragmentActivity activity;
    private View operationButton;

    public MiddleGridOrderHolder(ViewGroup parent, FragmentActivity activity) {
        super(parent, R.layout.btr_item_middle_gird_order);
        this.activity = activity;
        pairTextView = itemView.findViewById(R.id.pairTextView);
        leverageView = itemView.findViewById(R.id.leverageView);
        dateTextView = itemView.findViewById(R.id.dateTextView);
        klineView = itemView.findViewById(R.id.klineView);
        shareImageView = itemView.findViewById(R.id.shareImageView);
        totalInvestView = itemView.findViewById(R.id.totalInvestView);
        totalProfitView = itemView.findViewById(R.id.totalProfitView);
        realizedProfitView = itemView.findViewById(R.id.realizedProfitView);
        unrealizedProfitView = itemView.findViewById(R.id.unrealizedProfitView);
        minPriceView = itemView.findViewById(R.id.minPriceView);
        maxPriceView = itemView.findViewById(R.id.maxPriceView);
        runningTimeView = itemView.findViewById(R.id.runningTimeView);
        operationButton = itemView.findViewById(R.id.operationButton);
    }

    @Override
    public void updateItem(MiddleGridInfoBean item) {
        pairTextView.setPairText(item.pair);
        leverageView.setText(item.leverage + "X");
        dateTextView.setDateText(item.createTime);
        totalInvestView.setText1(item.wholeAsset);
        totalProfitView.setText1(item.getProfitText());
        totalProfitView.setTextColor1(item.getProfitColor());
        // Realized and unrealized profit are always shown as placeholders here.
        realizedProfitView.setText1("--");
        unrealizedProfitView.setText1("--");
        minPriceView.setText1(item.priceMin);
        maxPriceView.setText1(item.priceMax);
        runningTimeView.setText2(item.getRunTime(itemView.getContext()));
        klineView.setOnClickListener(view -> {
            String symbol = PairUtils.getSymbol(item.pair);
            String currency = PairUtils.getCurrency(item.pair);
            // The K-line opens as a contract chart for the pair, passed as "symbol/currency".
            int flag = TradeEnumType.AccountType.CONTRACT.getFlag();
            QuavovexRouter.getKlineService().startPortraitKline(itemView.getContext(), symbol + "/" + currency, flag);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        shareImageView.setOnClickListener(v -> {
            // mContext is cast to FragmentActivity, so the holder must be built with an activity
            // context.
            CGridSharePop sharePop = new CGridSharePop((FragmentActivity) mContext, "量化_订单");
            // The shared profit is rounded half-up to 4 places and always labelled in USDT.
            CGridSharePopBean sharePopBean = new CGridSharePopBean(NumberFormatUtils.format4HalfUp(item.allgridProfit), item.getRunTime(mContext),
                    "USDT", item.pair, item.allgridProfitRate, item.getProfitRateYear(), true);
            sharePopBean.setDesc(mContext.getString(R.string.btr_middle_grid_share_desc));
            sharePop.show(sharePopBean);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        operationButton.setOnClickListener(v -> {
            // Uses the activity passed to the constructor, not the row context, to reach the
            // fragment manager.
            new MiddleGridOperationDialog(item).show(activity.getSupportFragmentManager(), "MiddleGridOperationDialog");
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }
}
