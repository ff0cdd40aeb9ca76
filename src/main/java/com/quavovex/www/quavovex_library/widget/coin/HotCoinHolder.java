package com.quavovex.www.quavovex_library.widget.coin;

import android.view.ViewGroup;
import android.widget.TextView;

import com.quavovex.www.quavovex_library.R;
import com.quavovex.www.quavovex_library.alias.AliasManager;
import com.quavovex.www.quavovex_library.bean.AppInfoBean;
import com.frank.www.base_library.view.recyclerview.SuperViewHolder;

/**
 * Holder for one hot coin chip; it behaves like HistoryCoinHolder but binds server hot-coin items.
 */
public class HotCoinHolder extends SuperViewHolder<AppInfoBean.ResultBean.HotCoin> {
    public CoinImageView coinImageView;
    public TextView coinTextView;
    private String symbol;

    public HotCoinHolder(ViewGroup parent) {
        super(parent, R.layout.item_hot_coin);
        coinImageView = itemView.findViewById(R.id.coinImageView);
        coinTextView = itemView.findViewById(R.id.coinTextView);
    }

    /**
     * Returns null until the first bind.
     */
    public String getSymbol() {
        return symbol;
    }

    @Override
    public void updateItem(AppInfoBean.ResultBean.HotCoin item) {
        String symbol = this.symbol = item.coin_symbol;
        coinImageView.initView(symbol);
        // 转换为币种别名
        String aliasSymbol = AliasManager.getAliasSymbol(item.coin_symbol);
        coinTextView.setText(aliasSymbol);
        // Page type 1231 dims the chip when deposit is disabled and 1331 when withdraw is
        // disabled; other types leave alpha unchanged.
        if (item.page_type == 1231) {
            if (item.enable_deposit == 0) {
                itemView.setAlpha(0.5f);
            } else {
                itemView.setAlpha(1f);
            }
        }
        if (item.page_type == 1331) {
            if (item.enable_withdraw == 0) {
                itemView.setAlpha(0.5f);
            } else {
                itemView.setAlpha(1f);
            }
        }
    }
}
