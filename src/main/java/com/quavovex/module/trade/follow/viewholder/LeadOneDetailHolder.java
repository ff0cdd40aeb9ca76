package com.quavovex.module.trade.follow.viewholder;

import android.view.ViewGroup;

import com.quavovex.module.trade.R;
import com.quavovex.module.trade.follow.bean.LeadOneDetail;
import com.quavovex.www.quavovex_library.widget.view.BuySellTextView;
import com.quavovex.www.quavovex_library.widget.view.CoinNameView;
import com.quavovex.www.quavovex_library.widget.view.RiseFallTextViewOld;
import com.frank.www.base_library.view.DateTextView;
import com.frank.www.base_library.view.SuperTextView;
import com.frank.www.base_library.view.recyclerview.SuperViewHolder;

/**
 * Row for one open position of a lead trader: side, leverage, pair, time, contract, prices, profit
 * and margin.
 */
public class LeadOneDetailHolder extends SuperViewHolder<LeadOneDetail> {

    private BuySellTextView buySellTextView;
    private RiseFallTextViewOld leverageTextView;
    private CoinNameView pairTextView;
    private DateTextView dateTextView;
    private SuperTextView contractTextView;
    private SuperTextView openPriceTextView;
    private SuperTextView forceClosePriceTextView;
    private SuperTextView floatProfitRateTextView;
    private SuperTextView floatProfitTextView;
    private SuperTextView marginTextView;

    /**
     * Views are looked up once here and reused on every bind.
     */
    public LeadOneDetailHolder(ViewGroup viewGroup) {
        super(viewGroup, R.layout.btr_item_lead_one_detail);
        buySellTextView = itemView.findViewById(R.id.buySellTextView);
        leverageTextView = itemView.findViewById(R.id.leverageTextView);
        pairTextView = itemView.findViewById(R.id.pairTextView);
        dateTextView = itemView.findViewById(R.id.dateTextView);
        contractTextView = itemView.findViewById(R.id.contractTextView);
        openPriceTextView = itemView.findViewById(R.id.openPriceTextView);
        forceClosePriceTextView = itemView.findViewById(R.id.forceClosePriceTextView);
        floatProfitRateTextView = itemView.findViewById(R.id.floatProfitRateTextView);
        floatProfitTextView = itemView.findViewById(R.id.floatProfitTextView);
        marginTextView = itemView.findViewById(R.id.marginTextView);
    }

    /**
     * Every field is set on each bind, so a recycled row shows no data from its previous item.
     */
    @Override
    public void updateItem(LeadOneDetail leadOneDetail) {
        buySellTextView.setOrderSide(leadOneDetail.order_side);
        // Order side is passed along with the leverage so the text can be coloured by side.
        leverageTextView.setSuperText(leadOneDetail.leverage_real, leadOneDetail.order_side);
        pairTextView.setPairText(leadOneDetail.pair);
        dateTextView.setDateText(leadOneDetail.updatedAt);
        contractTextView.setSuperText(leadOneDetail.contract);
        openPriceTextView.setSuperText(leadOneDetail.price);
        forceClosePriceTextView.setSuperText(leadOneDetail.price_force);
        floatProfitTextView.setSuperText(leadOneDetail.float_profit);
        floatProfitRateTextView.setSuperText(leadOneDetail.float_profit_rate);
        marginTextView.setSuperText(leadOneDetail.margin);
    }
}
