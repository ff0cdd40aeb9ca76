package com.quavovex.module.trade.bot.grid.middle;

import android.view.ViewGroup;
import android.widget.TextView;

import com.quavovex.module.trade.R;
import com.quavovex.module.trade.bot.grid.middle.bean.MiddleGridInfoBean;
import com.quavovex.www.quavovex_library.manager.KResManager;
import com.quavovex.www.quavovex_library.utils.DateUtils;
import com.quavovex.www.quavovex_library.widget.view.CoinNameView;
import com.frank.www.base_library.view.PairTextView;
import com.frank.www.base_library.view.recyclerview.SuperViewHolder;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class MiddleGridHistoryHolder extends SuperViewHolder<MiddleGridInfoBean> {
    private CoinNameView pairTextView;
    private TextView leverageView, stateView;
    private PairTextView keyValueView, finishTimeView;

    public MiddleGridHistoryHolder(ViewGroup parent) {
        super(parent, R.layout.btr_item_middle_grid_history);

        pairTextView = itemView.findViewById(R.id.pairTextView);
        leverageView = itemView.findViewById(R.id.leverageView);
        stateView = itemView.findViewById(R.id.stateView);
        keyValueView = itemView.findViewById(R.id.keyValueView);
        finishTimeView = itemView.findViewById(R.id.finishTimeView);
    }

    @Override
    public void updateItem(MiddleGridInfoBean data) {
        // The first value color is always set to the rise color on every bind, so a recycled row
        // never keeps another color.
        keyValueView.setTextColor1(KResManager.INSTANCE.getTcRiseColor());
        pairTextView.setPairText(data.pair);
        leverageView.setText(data.leverage + "X");
        stateView.setText(data.getStatusText(mContext));
        keyValueView.setText1(data.assetsInit);
        keyValueView.setText2(data.getProfitText());
        keyValueView.setTextColor2(data.getProfitColor());
        finishTimeView.setText2(DateUtils.formatMonthDayHourMinSec(data.updatedAt));
        // The click listener is replaced on every bind so it always opens the detail page for the
        // current item; false is passed through to that screen.
        itemView.setOnClickListener(v -> {
            MiddleGridDetailActivity.start(itemView.getContext(), data, false);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }
}
