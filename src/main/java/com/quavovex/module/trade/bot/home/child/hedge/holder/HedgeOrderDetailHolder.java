package com.quavovex.module.trade.bot.home.child.hedge.holder;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quavovex.module.trade.R;
import com.quavovex.module.trade.bot.home.child.hedge.bean.HedgeOrderDetailBean;
import com.quavovex.www.quavovex_library.alias.AliasManager;
import com.frank.www.base_library.view.DateTextView;
import com.frank.www.base_library.view.SuperTextView;
import com.frank.www.base_library.view.recyclerview.SuperViewHolder;

/**
 * One row in an order's profit list, showing date, percentage, coin alias, amount and profit type.
 */
public class HedgeOrderDetailHolder extends SuperViewHolder<HedgeOrderDetailBean.ResultBean.ItemsBean> {

    private final DateTextView dateTextView;

    private final TextView feeTypeTextView;

    private final SuperTextView feeRateTextView;

    private final SuperTextView profitTitleTextView;

    private final SuperTextView profitTextView;

    public HedgeOrderDetailHolder(ViewGroup parent) {
        super(parent, R.layout.btr_item_hedge_detail);

        // This context is not used in the constructor; updateItem reads it again from itemView.
        final Context context = itemView.getContext();
        dateTextView = itemView.findViewById(R.id.dateTextView);
        feeTypeTextView = itemView.findViewById(R.id.feeTypeTextView);
        feeRateTextView = itemView.findViewById(R.id.feeRateTextView);
        profitTextView = itemView.findViewById(R.id.profitTextView);
        profitTitleTextView = itemView.findViewById(R.id.profitTitleTextView);
    }

    @Override
    public void updateItem(HedgeOrderDetailBean.ResultBean.ItemsBean item) {
        dateTextView.setDateText(item.createdAt);

        feeRateTextView.setSuperText(item.profitPercent);
        // The title shows the alias of the coin symbol, not the raw symbol.
        profitTitleTextView.setSuperText(AliasManager.getAliasSymbol(item.coinSymbol));
        profitTextView.setSuperText(item.profit);

        final Context context = itemView.getContext();
        // The profit type label depends on the context's resources, so it is resolved on each
        // bind.
        feeTypeTextView.setText(item.getProfitTypeText(context));
    }
}
