/*
 * Binds market pairs into favorite rows. Each row shows coin and currency labels formatted by the
 * product for the pair's type, a logo loaded by Glide, and a star that reflects whether
 * FavoriteLocalUtils holds the pair. When type is 111, rows show a drag handle and, except on the
 * first row, a pin-to-top icon. Clicks on the row, the star and the top icon all go to the shared
 * item listener with the row position read from the clicked view's tag, so the listener tells them
 * apart by the view it receives.
 */
package com.quavovex.www.module_quavovex_market.ui.favorites.favoriteschild;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quavovex.www.quavovex_library.model.MarketBean;
import com.quavovex.www.quavovex_library.product.QuavovexProduct;
import com.quavovex.www.quavovex_library.utils.favorite.FavoriteLocalUtils;
import com.quavovex.www.module_quavovex_market.R;
import com.bumptech.glide.Glide;
import com.frank.www.base_library.widget.BaseRecyclerViewAdapter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class FavoritesChildAdapter extends BaseRecyclerViewAdapter<MarketBean.ResultBean> {
    /**
     * Set only by the three-argument constructor; the one-argument constructor leaves it 0, so the
     * drag and top icons stay hidden.
     */
    private int type;

    public FavoritesChildAdapter(Context context) {
        super(context);
    }

    @Override
    public void onMyBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MarketBean.ResultBean bean = totalList.get(position);
        FavoritesViewHolder favoritesViewHolder = (FavoritesViewHolder) holder;
        // Positions are stored as tags on each bind so that onClick can read them; rebinding
        // refreshes them after rows move.
        favoritesViewHolder.itemView.setTag(position);
        favoritesViewHolder.favorites.setTag(position);
        favoritesViewHolder.top_img.setTag(position);
        // The product chosen by pair type supplies the icon URL and both labels.
        QuavovexProduct product = QuavovexProduct.Companion.getInstance(bean.getPair_type());
        String urlLogo = product.getCoinIconUrl(bean.getSlashPair());
        favoritesViewHolder.coin.setText(product.getItemSymbol(bean.getCoin_symbol(), bean.getCurrency_symbol()));
        favoritesViewHolder.currency.setText(product.getItemCurrency(bean.getCurrency_symbol()));
        if (type == 111) { // 自选tab
            favoritesViewHolder.drag_img.setVisibility(View.VISIBLE);
            // Row 0 is already at the top, so its top icon is hidden; INVISIBLE keeps the space so
            // the rows still line up.
            if (position != 0) {
                favoritesViewHolder.top_img.setVisibility(View.VISIBLE);
            } else {
                favoritesViewHolder.top_img.setVisibility(View.INVISIBLE);
            }
        } else {
            favoritesViewHolder.drag_img.setVisibility(View.INVISIBLE);
            favoritesViewHolder.top_img.setVisibility(View.INVISIBLE);
        }

        // The star is read from the local store on every bind, so rebinding a row after a toggle
        // updates its icon.
        boolean isMark = FavoriteLocalUtils.getInstance().isFavorite(bean.getCoin_symbol(), bean.getCurrency_symbol());
        if (!isMark) {
            favoritesViewHolder.favorites.setImageResource(R.drawable.vector_unfavorite_big);
        } else {
            favoritesViewHolder.favorites.setImageResource(R.drawable.vector_favorite_big);
        }

        // The placeholder is shown while the logo loads.
        Glide.with(mContext)
                .load(urlLogo)
                .placeholder(mContext.getResources().getDrawable(R.drawable.vector_token_placeholder))
                .into(favoritesViewHolder.logo);
    }

    @Override
    public RecyclerView.ViewHolder onMyCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_favorites_child_item, parent, false);
        return new FavoritesViewHolder(view);
    }

    public FavoritesChildAdapter(Context context, List<MarketBean.ResultBean> list, int type) {
        super(context, list);
        this.type = type;
    }

    /**
     * Inner, not static, so onClick can reach the adapter's myListener.
     */
    public class FavoritesViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public ImageView favorites;
        public TextView currency;
        public TextView coin;
        public ImageView top_img, drag_img;
        public ImageView logo;

        public FavoritesViewHolder(View itemView) {
            super(itemView);
            favorites = itemView.findViewById(R.id.item_favorites_child_favorites_img);
            currency = (TextView) itemView.findViewById(R.id.item_favorites_child_currency_tv);
            coin = (TextView) itemView.findViewById(R.id.item_favorites_child_coin_tv);
            drag_img = itemView.findViewById(R.id.item_favorites_long);
            top_img = itemView.findViewById(R.id.item_favorites_top_iv);
            logo = itemView.findViewById(R.id.coin_logo);
            // All three views share one listener; each one is given a position tag in
            // onMyBindViewHolder.
            favorites.setOnClickListener(this);
            top_img.setOnClickListener(this);
            itemView.setOnClickListener(this);
        }

        @SensorsDataInstrumented
        @Override
        public void onClick(View v) {
            // Calls myListener with no null check, so a listener must be set before any click; the
            // cast needs the tag set during binding.
            myListener.onItemClickListener(v, (Integer) v.getTag());
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }

}
