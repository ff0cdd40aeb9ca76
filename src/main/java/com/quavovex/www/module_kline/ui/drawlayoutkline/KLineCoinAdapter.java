package com.quavovex.www.module_kline.ui.drawlayoutkline;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quavovex.www.quavovex_library.alias.AliasManager;
import com.quavovex.www.quavovex_library.manager.KResManager;
import com.quavovex.www.quavovex_library.model.MarketBean;
import com.quavovex.www.quavovex_library.utils.favorite.FavoriteLocalUtils;
import com.quavovex.www.quavovex_library.websocketnew.pushmanager.MarketDataManager;
import com.quavovex.www.module_kline.R;
import com.frank.www.base_library.widget.BaseRecyclerViewAdapter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

/**
 * Rows of market pairs for the landscape chart drawer: favourite star, name, last price and change
 * percent.
 */
public class KLineCoinAdapter extends BaseRecyclerViewAdapter<MarketBean.ResultBean> {

    public KLineCoinAdapter(Context context, List<MarketBean.ResultBean> totalList) {
        super(context, totalList);
    }

    @Override
    public void onMyBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MarketBean.ResultBean bean = totalList.get(position);
        // Live price data comes from the push cache and may be missing; in that case the price and
        // percent views are left untouched.
        MarketBean.ResultBean market = MarketDataManager.getInstance().getMarketDetail(bean.getCoin_symbol(),
                bean.getCurrency_symbol());
        CoinChildViewHolder coinChildViewHolder = (CoinChildViewHolder) holder;
        // The position is stored as a tag on both the row and the star, so onClick can report
        // which row was hit.
        coinChildViewHolder.itemView.setTag(position);
        coinChildViewHolder.favorites.setTag(position);

        if (!FavoriteLocalUtils.getInstance().isFavorite(bean.getCoin_symbol(), bean.getCurrency_symbol())) {
            coinChildViewHolder.favorites.setImageResource(R.drawable.vector_unfavorite);
        } else {
            coinChildViewHolder.favorites.setImageResource(R.drawable.vector_favorite);
        }
        String name = AliasManager.getAliasSymbol(bean.getCoin_symbol());
        // For pair type 4, every "4" is stripped from the alias, and the currency is shown with no
        // leading slash.
        if (bean.getPair_type() == 4) {
            name = name.replace("4", "");
        }
        coinChildViewHolder.coin.setText(name);
        String currency = bean.getCurrency_symbol();
        if (bean.getPair_type() == 4) {
            coinChildViewHolder.currency.setText(currency);
        } else {
            coinChildViewHolder.currency.setText("/" + currency);
        }
        if (market != null) {
            coinChildViewHolder.price.setText(market.getLast());
            coinChildViewHolder.percent.setText(market.getPercent());
            // Any '-' in the percent text selects the fall colour; everything else, including
            // zero, uses the rise colour.
            if (market.getPercent().contains("-")) {
                coinChildViewHolder.percent.setTextColor(KResManager.INSTANCE.getTcFallColor());
            } else {
                coinChildViewHolder.percent.setTextColor(KResManager.INSTANCE.getTcRiseColor());
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onMyCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_kline_coin, parent, false);
        return new CoinChildViewHolder(view);
    }

    public class CoinChildViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public ImageView favorites;
        public TextView coin;
        public TextView percent;
        public TextView currency;
        public TextView price;

        public CoinChildViewHolder(View itemView) {
            super(itemView);
            favorites = itemView.findViewById(R.id.item_coin_option_child_favorites_img);
            coin = itemView.findViewById(R.id.item_coin_option_child_coin_tv);
            price = itemView.findViewById(R.id.item_coin_optionchild_price_tv);
            percent = itemView.findViewById(R.id.item_coin_option_child_percent_tv);
            currency = itemView.findViewById(R.id.item_coin_option_child_currency_tv);
            favorites.setOnClickListener(this);
            itemView.setOnClickListener(this);

        }

        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            // The view passed on tells the listener whether the star or the row itself was tapped;
            // the tag is always set in onMyBindViewHolder.
            myListener.onItemClickListener(v, (int) v.getTag());
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }

}
