/*
 * Binds rows of market pairs in a coin picker list. Each row shows the favourite icon from local
 * favourites, the symbol, currency and icon from the pair's product, and then either the listing
 * time for a new coin or the live price and percent change from the market data cache. The row and
 * its favourite icon carry the bound position as a tag, so clicks go to the base adapter's item
 * listener and the host decides what happens. The symbol text is shrunk to fit a width that is
 * computed once per adapter.
 */
package com.quavovex.www.module_quavovex_market.ui.coinoption.coinchild;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.quavovex.www.quavovex_library.manager.KResManager;
import com.quavovex.www.quavovex_library.model.MarketBean;
import com.quavovex.www.quavovex_library.product.QuavovexProduct;
import com.quavovex.www.quavovex_library.type.TradeEnumType;
import com.quavovex.www.quavovex_library.utils.TradeUtils;
import com.quavovex.www.quavovex_library.utils.favorite.FavoriteLocalUtils;
import com.quavovex.www.quavovex_library.websocketnew.pushmanager.MarketDataManager;
import com.quavovex.www.quavovex_library.widget.AutoSizeTextView;
import com.quavovex.www.module_quavovex_market.R;
import com.bumptech.glide.Glide;
import com.frank.www.base_library.application.BaseApplication;
import com.frank.www.base_library.utils.ui.ScreenUtils;
import com.frank.www.base_library.widget.BaseRecyclerViewAdapter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class CoinChildAdapter extends BaseRecyclerViewAdapter<MarketBean.ResultBean> {

    private static final String TAG = "CoinChildAdapter";

    /**
     * Field initializers run after super(context) returns, so the context is available here. The
     * width is the screen width minus 126dp, then 65% of that. For example, a 1080px screen at 3x
     * density gives (1080 - 378) * 0.65 = 456.3px.
     */
    private final float symbolTextParentWidth = (ScreenUtils.getScreenWidth(mContext) - ScreenUtils.dp2Px(mContext, 126)) * 0.65f;
    /**
     * Candidate text sizes that setAutoSize picks from when fitting the symbol into
     * symbolTextParentWidth.
     */
    private final int[] symbolTextPresetTextSizes = AutoSizeTextView.getDimensionArray(BaseApplication.getContext(), R.array.text_preset_size_max_17);

    public CoinChildAdapter(Context context) {
        super(context);
    }

    public CoinChildAdapter(Context context, List<MarketBean.ResultBean> totalList) {
        super(context, totalList);
    }

    @Override
    public void onMyBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MarketBean.ResultBean datasBean = totalList.get(position);
        String code = datasBean.getCoin_symbol();
        String currency = datasBean.getCurrency_symbol();
        QuavovexProduct quavovexProduct = QuavovexProduct.Companion.getInstance(datasBean.getPair_type());
        CoinChildViewHolder coinChildViewHolder = (CoinChildViewHolder) holder;
        // The position goes on both the row and the icon so onClick can hand the index to the
        // listener, whichever of the two was tapped.
        coinChildViewHolder.itemView.setTag(position);
        coinChildViewHolder.favorites.setTag(position);
        // The icon comes from the local favourites store, keyed by coin and currency, and not from
        // any field on the bean.
        if (!FavoriteLocalUtils.getInstance().isFavorite(code, currency)) {
            coinChildViewHolder.favorites.setImageResource(R.drawable.vector_favorite);
        } else {
            coinChildViewHolder.favorites.setImageResource(R.drawable.vector_unfavorite);
        }

        String coinName = quavovexProduct.getItemSymbol(code, currency);
        coinChildViewHolder.coin.setText(coinName);
        coinChildViewHolder.currency.setText(quavovexProduct.getItemCurrency(currency));
        String coinLogoUrl = quavovexProduct.getCoinIconUrl(datasBean.getSlashPair());
        Glide.with(mContext).load(coinLogoUrl).placeholder(R.drawable.vector_token_placeholder).into(coinChildViewHolder.coinLogo);

        // A new coin shows its online time in the price slot as month.day hour:minute in the
        // device time zone. The change slot gets a fixed label in the secondary colour instead of
        // a percent.
        if (datasBean.isNewCoin()) {
            Date date = new Date(datasBean.getOnLineTime());
            SimpleDateFormat sdf = new SimpleDateFormat("MM.dd HH:mm");
            coinChildViewHolder.price.setText(sdf.format(date));
            coinChildViewHolder.percent.setText(R.string.lab_open_trading);
            coinChildViewHolder.percent.setTextColor(ContextCompat.getColor(mContext, R.color.tc_secondary));
        } else {
            // Live values are looked up by coin and currency on every bind, so each rebind picks
            // up the latest cached quote.
            MarketBean.ResultBean realtimeMarket = MarketDataManager.getInstance().getMarketDetail(code, currency);
            // With no live data yet, the price and change views are cleared so a recycled holder
            // does not show another coin's values.
            if (realtimeMarket != null) {
                coinChildViewHolder.price.setText(realtimeMarket.getLast());
                coinChildViewHolder.percent.setText(realtimeMarket.getPercent());
                // The colour depends only on whether a minus sign appears anywhere in the text.
                // "-2.31%" gets the fall colour, while "0.50%" or "0.00%" get the rise colour.
                if (realtimeMarket.getPercent().contains("-")) {
                    coinChildViewHolder.percent.setTextColor(KResManager.INSTANCE.getTcFallColor());
                } else {
                    coinChildViewHolder.percent.setTextColor(KResManager.INSTANCE.getTcRiseColor());
                }
            } else {
                coinChildViewHolder.price.setText("");
                coinChildViewHolder.percent.setText("");
            }
        }

        // This runs after setText so the fitting measures the symbol just bound.
        AutoSizeTextView.setAutoSize(coinChildViewHolder.coin, symbolTextParentWidth, symbolTextPresetTextSizes);
    }

    @Override
    public RecyclerView.ViewHolder onMyCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_coin_option_child, parent, false);
        return new CoinChildViewHolder(view);
    }

    /**
     * Caches the row's views and acts as the click listener for both the whole row and the
     * favourite icon.
     */
    public class CoinChildViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public ImageView favorites, coinLogo;
        public TextView coin, currency, price, percent;

        public CoinChildViewHolder(View itemView) {
            super(itemView);
            favorites = itemView.findViewById(R.id.item_coin_option_child_favorites_img);
            coin = itemView.findViewById(R.id.item_coin_option_child_coin_tv);
            price = itemView.findViewById(R.id.item_coin_optionchild_price_tv);
            percent = itemView.findViewById(R.id.item_coin_option_child_percent_tv);
            coinLogo = itemView.findViewById(R.id.item_coin_optionchild_coin_logo_tv);
            currency = itemView.findViewById(R.id.item_coin_option_child_currency_tv);

            favorites.setOnClickListener(this);
            itemView.setOnClickListener(this);
        }

        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            // A null tag does nothing but the tracking call below. A bean tag opens contract
            // trading for that pair and finishes the host activity. Any other tag is cast to an
            // Integer position.
            if (v.getTag() == null) {
            } else if (v.getTag() instanceof MarketBean.ResultBean) {
                // 前往合约交易
                MarketBean.ResultBean resultBean = (MarketBean.ResultBean) v.getTag();
                // 更正btc4/usd4 显示
                String code = resultBean.getCoin_symbol().replace("4", "");
                // Every "4" is stripped from the coin symbol, so coin "btc4" with currency "usd"
                // switches to "btc/usd".
                TradeUtils.switchCoin(TradeEnumType.AccountType.CONTRACT, code + "/" + resultBean.getCurrency_symbol(), true);
                if (mContext instanceof Activity) {
                    ((Activity) mContext).finish();
                }
            } else {
                // Rows bound above carry Integer tags, so they land here. The listener receives
                // the clicked view itself and can tell the icon from the row by its id. myListener
                // must be set before any click.
                myListener.onItemClickListener(v, (Integer) v.getTag());
            }
            // Runs after every branch, including the null-tag case.
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }
}
