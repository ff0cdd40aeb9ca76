package com.quavovex.module.trade.follow.viewholder;

import android.content.Context;
import android.view.ViewGroup;

import com.quavovex.module.trade.R;
import com.quavovex.module.trade.follow.bean.DealLogBean;
import com.quavovex.www.quavovex_library.manager.KResManager;
import com.quavovex.www.quavovex_library.widget.view.CoinNameView;
import com.quavovex.www.quavovex_library.widget.view.RiseFallTextViewOld;
import com.frank.www.base_library.view.DateTextView;
import com.frank.www.base_library.view.SuperTextView;
import com.frank.www.base_library.view.recyclerview.SuperViewHolder;

/**
 * Row for one deal log entry of a followed order.
 */
public class MyFollowDealLogHolder extends SuperViewHolder<DealLogBean> {

    private CoinNameView pairTextView;
    private DateTextView dateTextView;
    private RiseFallTextViewOld orderSideTextView;
    private SuperTextView contractCountTextView;
    private SuperTextView pendingPriceTextView;
    private SuperTextView dealPriceTextView;
    private SuperTextView feePriceTextView;

    public MyFollowDealLogHolder(ViewGroup viewGroup) {
        super(viewGroup, R.layout.btr_item_my_follow_history);
        pairTextView = itemView.findViewById(R.id.pairTextView);
        dateTextView = itemView.findViewById(R.id.dateTextView);
        orderSideTextView = itemView.findViewById(R.id.orderSideTextView);
        contractCountTextView = itemView.findViewById(R.id.contractCountTextView);
        pendingPriceTextView = itemView.findViewById(R.id.pendingPriceTextView);
        dealPriceTextView = itemView.findViewById(R.id.dealPriceTextView);
        feePriceTextView = itemView.findViewById(R.id.feePriceTextView);
    }

    /**
     * Type 1 (open) uses the rise colour; close, forced close, reduce and any unknown type use the
     * fall colour.
     */
    private int contractTypeColor(int type){
        switch (type){
            case 1:
                return KResManager.INSTANCE.getTcRiseColor();
            case 2:
            case 3:
            case 4:
                return KResManager.INSTANCE.getTcFallColor();
        }
        return KResManager.INSTANCE.getTcFallColor();
    }

    /**
     * Maps deal type 1 to 4 to its label; any other type shows N/A.
     */
    private String getContractType(Context mContext,int type){
        switch (type){
            case 1:
                return mContext.getString(R.string.contract_open_tetx);
            case 2:
                return mContext.getString(R.string.contract_close_text);
            case 3:
                return mContext.getString(R.string.contract_burst_text);
            case 4:
                return mContext.getString(R.string.contract_reduce_text);
        }
        return "N/A";
    }

    @Override
    public void updateItem(DealLogBean dealLogBean) {
        Context mContext = itemView.getContext();
        pairTextView.setPairText(dealLogBean.pair);
        dateTextView.setDateText(dealLogBean.createdAt);
        String contractType = getContractType(mContext,dealLogBean.type);
        orderSideTextView.setSuperText(contractType, dealLogBean.order_side);
        // The colour is set after setSuperText so that the type colour is the one that is shown.
        orderSideTextView.setTextColor(contractTypeColor(dealLogBean.type));
        contractCountTextView.setSuperText(dealLogBean.contract);
        pendingPriceTextView.setSuperText(dealLogBean.price);
        dealPriceTextView.setSuperText(dealLogBean.price_deal);
        feePriceTextView.setSuperText(dealLogBean.fee);
    }
}
