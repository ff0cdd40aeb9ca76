package com.quavovex.www.module_quavovex_market.ui.searchcoin.searchfragment;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quavovex.www.quavovex_library.alias.AliasManager;
import com.quavovex.www.quavovex_library.db.CoinModel;
import com.quavovex.www.quavovex_library.manager.KResManager;
import com.quavovex.www.quavovex_library.model.MarketBean;
import com.quavovex.www.quavovex_library.websocketnew.pushmanager.MarketDataManager;
import com.quavovex.www.module_quavovex_market.R;
import com.frank.www.base_library.widget.BaseRecyclerViewAdapter;

import java.util.Map;

/**
 * Search result rows: pair, live price and change, and a favorite star taken from the
 * "coin/currency" keyed favorites map the fragment shares with it.
 */
public class SearchAdapter extends BaseRecyclerViewAdapter<MarketBean.ResultBean> {

    private Map<String, CoinModel> market;

    public SearchAdapter(Context context) {
        super(context);
    }

    public void setMarket(Map<String, CoinModel> market) {
        this.market = market;
    }

    @Override
    public void onMyBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MarketBean.ResultBean bean = totalList.get(position);
        SearchViewHolder viewHolder = (SearchViewHolder) holder;
        viewHolder.itemView.setTag(position);
        viewHolder.favorites.setTag(position);

        viewHolder.coin.setText(AliasManager.getAliasSymbol(bean.getCoin_symbol()));
        viewHolder.currency.setText("/" + bean.getCurrency_symbol());
        CoinModel coinModel = market == null ? null : market.get(bean.getCoin_symbol() + "/" + bean.getCurrency_symbol());
        boolean favorite = coinModel != null && "1".equals(coinModel.getFavorities());
        viewHolder.favorites.setImageResource(favorite ? R.drawable.vector_unfavorite : R.drawable.vector_favorite);

        MarketBean.ResultBean realtime = MarketDataManager.getInstance().getMarketDetail(bean.getCoin_symbol(), bean.getCurrency_symbol());
        if (realtime != null) {
            viewHolder.price.setText(realtime.getLast());
            viewHolder.percent.setText(realtime.getPercent());
            viewHolder.percent.setTextColor(realtime.getPercent().contains("-")
                    ? KResManager.INSTANCE.getTcFallColor() : KResManager.INSTANCE.getTcRiseColor());
        }
    }

    @Override
    public RecyclerView.ViewHolder onMyCreateViewHolder(ViewGroup parent, int viewType) {
        return new SearchViewHolder(inflater.inflate(R.layout.item_coin_option_child, parent, false));
    }

    class SearchViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView favorites;
        TextView coin, currency, price, percent;

        SearchViewHolder(View itemView) {
            super(itemView);
            favorites = itemView.findViewById(R.id.item_coin_option_child_favorites_img);
            coin = itemView.findViewById(R.id.item_coin_option_child_coin_tv);
            currency = itemView.findViewById(R.id.item_coin_option_child_currency_tv);
            price = itemView.findViewById(R.id.item_coin_optionchild_price_tv);
            percent = itemView.findViewById(R.id.item_coin_option_child_percent_tv);
            favorites.setOnClickListener(this);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (myListener != null) {
                myListener.onItemClickListener(v, (Integer) v.getTag());
            }
        }
    }
}
