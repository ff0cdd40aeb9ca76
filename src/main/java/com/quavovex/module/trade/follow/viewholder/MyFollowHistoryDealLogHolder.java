package com.quavovex.module.trade.follow.viewholder;

import android.view.ViewGroup;

import com.quavovex.module.trade.R;
import com.quavovex.module.trade.follow.bean.DealLogBean;
import com.quavovex.www.quavovex_library.widget.view.BuySellTextView;
import com.quavovex.www.quavovex_library.widget.view.CoinNameView;
import com.quavovex.www.quavovex_library.widget.view.RiseFallTextViewOld;
import com.frank.www.base_library.view.DateTextView;
import com.frank.www.base_library.view.SuperTextView;
import com.frank.www.base_library.view.recyclerview.SuperViewHolder;

/**
 * Binds one row of the follower's own closed deal history; all views are looked up once in the
 * constructor and reused on every rebind.
 */
public class MyFollowHistoryDealLogHolder extends SuperViewHolder<DealLogBean> {

    public BuySellTextView buySellTextView;
    public CoinNameView pairTextView;
    public DateTextView dateTextView;
    public RiseFallTextViewOld profitTextView;
    public SuperTextView feeTextView;
    public SuperTextView amountTextView;
    public SuperTextView openPriceTextView;
    public SuperTextView closePriceTextView;

    public MyFollowHistoryDealLogHolder(ViewGroup parent) {
        super(parent, R.layout.btr_item_my_follow_history_deal_log);
        buySellTextView = itemView.findViewById(R.id.buySellTextView);
        pairTextView = itemView.findViewById(R.id.pairTextView);
        dateTextView = itemView.findViewById(R.id.dateTextView);
        profitTextView = itemView.findViewById(R.id.profitTextView);
        feeTextView = itemView.findViewById(R.id.feeTextView);
        amountTextView = itemView.findViewById(R.id.amountTextView);
        openPriceTextView = itemView.findViewById(R.id.openPriceTextView);
        closePriceTextView = itemView.findViewById(R.id.closePriceTextView);
    }

    @Override
    public void updateItem(DealLogBean itemData) {
        // Every field is set on each bind, so a recycled row never keeps values from a previous
        // item.
        buySellTextView.setOrderSide(itemData.order_side);
        pairTextView.setPairText(itemData.pair);
        dateTextView.setDateText(itemData.createdAt);
        profitTextView.setSuperText(itemData.profit);
        feeTextView.setSuperText(itemData.fee);
        // The amount column shows the contract field, not a separate amount.
        amountTextView.setSuperText(itemData.contract);
        // Open price comes from price and close price from price_deal.
        openPriceTextView.setSuperText(itemData.price);
        closePriceTextView.setSuperText(itemData.price_deal);
    }
}
