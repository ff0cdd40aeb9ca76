package com.quavovex.module.trade.follow.viewholder;

import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.quavovex.module.trade.R;
import com.quavovex.module.trade.follow.bean.TraderDealLog;
import com.quavovex.www.quavovex_library.widget.view.BuySellTextView;
import com.quavovex.www.quavovex_library.widget.view.CoinNameView;
import com.frank.www.base_library.view.DateTextView;
import com.frank.www.base_library.view.SuperTextView;
import com.frank.www.base_library.view.recyclerview.SuperViewHolder;

/**
 * Binds one row of a trader's deal log; same field mapping as the follower history row, without
 * fee and amount.
 */
public class TradeHistoryHolder extends SuperViewHolder<TraderDealLog> {

    private BuySellTextView buySellTextView;
    private CoinNameView pairTextView;
    private DateTextView dateTextView;
    private SuperTextView openPriceTextView;
    private SuperTextView closePriceTextView;
    private SuperTextView profitAmountTextView;

    public TradeHistoryHolder(@NonNull ViewGroup parent) {
        super(parent, R.layout.btr_item_trader_deal_log);
        buySellTextView = itemView.findViewById(R.id.buySellTextView);
        pairTextView = itemView.findViewById(R.id.pairTextView);
        dateTextView = itemView.findViewById(R.id.dateTextView);
        openPriceTextView = itemView.findViewById(R.id.openPriceTextView);
        closePriceTextView = itemView.findViewById(R.id.closePriceTextView);
        profitAmountTextView = itemView.findViewById(R.id.profitAmountTextView);
    }

    @Override
    public void updateItem(TraderDealLog itemData) {
        // All six views are reset per bind, so recycled rows carry nothing over.
        buySellTextView.setOrderSide(itemData.order_side);
        pairTextView.setPairText(itemData.pair);
        dateTextView.setDateText(itemData.createdAt);
        // Open price is price and close price is price_deal.
        openPriceTextView.setSuperText(itemData.price);
        closePriceTextView.setSuperText(itemData.price_deal);
        profitAmountTextView.setSuperText(itemData.profit);
    }
}
