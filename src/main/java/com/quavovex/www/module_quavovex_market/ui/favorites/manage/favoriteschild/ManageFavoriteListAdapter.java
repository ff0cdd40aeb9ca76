package com.quavovex.www.module_quavovex_market.ui.favorites.manage.favoriteschild;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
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

public class ManageFavoriteListAdapter extends BaseRecyclerViewAdapter<MarketBean.ResultBean> {

    private boolean mIsInDeleteState = false;
    private CompoundButton.OnCheckedChangeListener mOnItemCheckedChangeListener;

    public ManageFavoriteListAdapter(Context mContext, List<MarketBean.ResultBean> totalList) {
        super(mContext, totalList);
    }

    @Override
    public void onMyBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final MarketBean.ResultBean resultBean = totalList.get(position);
        final FavoritesViewHolder favoritesHolder = (FavoritesViewHolder) holder;
        // Positions are stored as tags so the shared click handler in the holder can report which
        // row was tapped.
        favoritesHolder.itemView.setTag(position);
        favoritesHolder.favorites.setTag(position);
        favoritesHolder.top_img.setTag(position);

        final QuavovexProduct quavovexProduct = QuavovexProduct.Companion.getInstance(resultBean.getPair_type());
        String slashPair = resultBean.getSlashPair();
        String coin_icon = quavovexProduct.getCoinIconUrl(slashPair);

        String coin = resultBean.getCoin_symbol();
        String currency = resultBean.getCurrency_symbol();

        favoritesHolder.coin.setText(quavovexProduct.getItemSymbol(coin, currency));
        favoritesHolder.currency.setText(quavovexProduct.getItemCurrency(currency));

        // The first row is already on top, so its pin-to-top icon is hidden but keeps its space to
        // hold the row layout steady.
        if (position != 0) {
            favoritesHolder.top_img.setVisibility(View.VISIBLE);
        } else {
            favoritesHolder.top_img.setVisibility(View.INVISIBLE);
        }

        if (!FavoriteLocalUtils.getInstance().isFavorite(coin, currency)) {
            favoritesHolder.favorites.setImageResource(R.drawable.vector_unfavorite_big);
        } else {
            favoritesHolder.favorites.setImageResource(R.drawable.vector_favorite_big);
        }

        Glide.with(mContext)
                .load(coin_icon)
                .placeholder(mContext.getResources().getDrawable(R.drawable.vector_token_placeholder))
                .into(favoritesHolder.logo);

        // In delete state the checkbox replaces the favorite icon; the two are never shown
        // together.
        if (mIsInDeleteState) {
            favoritesHolder.favorites.setVisibility(View.GONE);
            favoritesHolder.cbSelect.setVisibility(View.VISIBLE);
        }else {
            favoritesHolder.favorites.setVisibility(View.VISIBLE);
            favoritesHolder.cbSelect.setVisibility(View.GONE);
        }

        // The listener is cleared before setChecked so restoring a recycled row's state does not
        // fire the previous row's callback and flip another bean.
        favoritesHolder.cbSelect.setOnCheckedChangeListener(null);
        favoritesHolder.cbSelect.setChecked(resultBean.isChecked());
        favoritesHolder.cbSelect.setOnCheckedChangeListener((buttonView, isChecked) -> {
            resultBean.setChecked(isChecked);
            if (mOnItemCheckedChangeListener != null) {
                mOnItemCheckedChangeListener.onCheckedChanged(favoritesHolder.cbSelect, isChecked);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
        });
    }

    @Override
    public RecyclerView.ViewHolder onMyCreateViewHolder(ViewGroup parent, int viewType) {
        View v = inflater.inflate(R.layout.item_manage_favorite, parent, false);
        FavoritesViewHolder holder = new FavoritesViewHolder(v);
        return holder;
    }

    public class FavoritesViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView coin;
        public TextView currency;
        public ImageView top_img;
        public ImageView favorites;
        public ImageView drag_img;
        public ImageView logo;
        public CheckBox cbSelect;

        public FavoritesViewHolder(View itemView) {
            super(itemView);
            favorites = (ImageView) itemView.findViewById(R.id.item_favorites_child_favorites_img);
            cbSelect = itemView.findViewById(R.id.cb_select);
            currency = (TextView) itemView.findViewById(R.id.item_favorites_child_currency_tv);
            coin = (TextView) itemView.findViewById(R.id.item_favorites_child_coin_tv);
            drag_img = (ImageView) itemView.findViewById(R.id.item_favorites_long);
            top_img = (ImageView) itemView.findViewById(R.id.item_favorites_top_iv);

            logo = itemView.findViewById(R.id.coin_logo);

            favorites.setOnClickListener(this);
            top_img.setOnClickListener(this);
            itemView.setOnClickListener(this);
        }

        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            // The tag set in onMyBindViewHolder is read back as the position, so every clickable
            // view must be tagged during bind.
            myListener.onItemClickListener(v, (int) v.getTag());
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }

    /**
     * Entering delete state checks every row and leaving it unchecks every row, then all rows are
     * redrawn to swap icon and checkbox.
     */
    public void setIsInDeleteState(boolean isInDeleteState) {
        mIsInDeleteState = isInDeleteState;

        for (MarketBean.ResultBean resultBean : totalList) {
            resultBean.setChecked(mIsInDeleteState);
        }
        notifyDataSetChanged();
    }

    public void setOnItemCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener) {
        mOnItemCheckedChangeListener = listener;
    }

}
