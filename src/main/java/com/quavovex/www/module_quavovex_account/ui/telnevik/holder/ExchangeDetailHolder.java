package com.quavovex.www.module_quavovex_account.ui.telnevik.holder;

import android.view.ViewGroup;
import android.widget.TextView;

import com.quavovex.www.quavovex_library.alias.AliasManager;
import com.quavovex.www.module_quavovex_account.R;
import com.quavovex.www.module_quavovex_account.ui.telnevik.bean.CouponDetailBean;
import com.frank.www.base_library.view.recyclerview.SuperViewHolder;

/**
 * Row in the coin list on the coupon detail screen, showing one coin symbol and the amount
 * received in it.
 */
public class ExchangeDetailHolder extends SuperViewHolder<CouponDetailBean.ResultBean.Result.CoinListBean> {
    private final TextView coinNameTextView;
    private final TextView coinAmountTextView;

    public ExchangeDetailHolder(ViewGroup parent) {
        super(parent, R.layout.bac_item_exchange_detail);
        coinNameTextView = itemView.findViewById(R.id.coinNameTextView);
        coinAmountTextView = itemView.findViewById(R.id.coinAmountTextView);
    }

    @Override
    public void updateItem(CouponDetailBean.ResultBean.Result.CoinListBean bean) {
        // The alias is looked up once and used for both labels so the name and the amount suffix
        // always show the same symbol.
        String aliasSymbol = AliasManager.getAliasSymbol(bean.coinSymbol);
        coinNameTextView.setText(aliasSymbol);
        coinAmountTextView.setText(bean.amount + " " + aliasSymbol);
    }

}
