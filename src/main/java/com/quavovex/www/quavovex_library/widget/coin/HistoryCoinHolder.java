package com.quavovex.www.quavovex_library.widget.coin;

import android.view.ViewGroup;
import android.widget.TextView;

import com.quavovex.www.quavovex_library.R;
import com.quavovex.www.quavovex_library.alias.AliasManager;
import com.frank.www.base_library.view.recyclerview.SuperViewHolder;

/**
 * Holder for one history coin chip; it keeps the bound row so a click can report its symbol.
 */
public class HistoryCoinHolder extends SuperViewHolder<HistoryCoinDB> {

    public CoinImageView coinImageView;
    public TextView coinTextView;
    private HistoryCoinDB bean;

    public HistoryCoinHolder(ViewGroup parent) {
        super(parent, R.layout.item_hot_coin);
        coinImageView = itemView.findViewById(R.id.coinImageView);
        coinTextView = itemView.findViewById(R.id.coinTextView);
    }

    public String getSymbol() {
        // Returns an empty string before the first bind.
        if (bean == null) {
            return "";
        }
        return bean.symbol;
    }

    @Override
    public void updateItem(HistoryCoinDB item) {
        bean = item;
        String symbol = item.symbol;
        coinImageView.initView(symbol);
        // 币种别名处理
        String aliasSymbol = AliasManager.getAliasSymbol(item.symbol);
        coinTextView.setText(aliasSymbol);
        // On page type 1231 the chip is dimmed to half alpha when deposit is disabled; on 1331 the
        // same happens when withdraw is disabled.
        if (item.page_type == 1231) {
            if (item.enable_deposit == 0) {
                itemView.setAlpha(0.5f);
            } else {
                itemView.setAlpha(1f);
            }
        }

        // For other page types alpha is not reset, so a recycled view keeps whatever alpha it had
        // before.
        if (item.page_type == 1331) {
            if (item.enable_withdraw == 0) {
                itemView.setAlpha(0.5f);
            } else {
                itemView.setAlpha(1f);
            }
        }
    }
}
