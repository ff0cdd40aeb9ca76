package com.quavovex.www.module_quavovex_market.ui.market.v2

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.quavovex.www.quavovex_library.R
import com.quavovex.www.quavovex_library.alias.AliasManager
import com.quavovex.www.quavovex_library.model.MarketBean
import com.quavovex.www.quavovex_library.product.QuavovexProduct
import com.quavovex.www.quavovex_library.utils.favorite.FavoriteLocalUtils
import com.quavovex.www.quavovex_library.widget.AutoSizeTextView
import com.bumptech.glide.Glide
import com.frank.www.base_library.application.BaseApplication
import com.frank.www.base_library.utils.ui.ScreenUtils
import com.zhy.adapter.recyclerview.base.ItemViewDelegate
import com.zhy.adapter.recyclerview.base.ViewHolder
import java.text.SimpleDateFormat
import java.util.Date

/**
 * Row delegate for new-coin market entries; it claims only MarketBean.ResultBean items whose
 * isNewCoin is set, so other delegates must handle the rest.
 */
class MarketNewCoinDelegate(val mContext: Context) : ItemViewDelegate<Any> {

    var onTouch: View.OnTouchListener? = null
    var inEditFavoriteStatusItemPosition = -1

    /**
     * Width left for the symbol text is the screen width minus 220dp of fixed row content; it is
     * computed once, so rotation or a resize does not update it.
     */
    private val symbolTextParentWidth = ScreenUtils.getScreenWidth(mContext) - ScreenUtils.dp2Px(mContext, 220f)
    private val symbolTextPresetTextSizes = AutoSizeTextView.getDimensionArray(BaseApplication.getContext(), R.array.text_preset_size_max_17)

    override fun getItemViewLayoutId(): Int {
        return R.layout.item_home_child_newcoin
    }

    override fun isForViewType(item: Any, position: Int): Boolean {
        return item is MarketBean.ResultBean && item.isNewCoin
    }

    @SuppressLint("SetTextI18n")
    override fun convert(holder: ViewHolder, data: Any, position: Int) {
        // Delegates receive Any, so other item types are ignored here rather than cast.
        if (data !is MarketBean.ResultBean) return
        val item: MarketBean.ResultBean = data
        holder.convertView.setOnTouchListener(onTouch)
        // The row's tag carries its bean so the shared touch listener can tell which item was
        // touched.
        holder.convertView.tag = data

        val product = QuavovexProduct.getInstance(item.pair_type)
        Glide.with(mContext)
                .load(product.getCoinIconUrl(item.slashPair))
                .placeholder(mContext.resources.getDrawable(R.drawable.vector_token_placeholder))
                .into(holder.getView<View>(R.id.item_home_child_coin_logo) as ImageView)

        product.getItemSymbol(item.currency_symbol, item.currency_symbol)
        val coinAlias = AliasManager.getAliasSymbol(item.coin_symbol)
        // For contract pairs the alias has every "4" removed and is joined to the quote symbol in
        // the main text, with an empty vice text; spot pairs show the alias plus "/quote".
        if (isContract(item.pair_type)) {
            holder.setText(R.id.item_home_child_coin_main, coinAlias.replace("4", "") + item.currency_symbol)
            holder.setText(R.id.item_home_child_coin_vice, "")
        } else {
            holder.setText(R.id.item_home_child_coin_main, coinAlias)
            holder.setText(R.id.item_home_child_coin_vice, "/" + item.currency_symbol)
        }
        // onLineTime is used as epoch milliseconds and shown in the device's default time zone and
        // locale, as in "03.15 14:30".
        val date = Date(item.onLineTime)
        val format = SimpleDateFormat("MM.dd HH:mm")
        val dateTime = format.format(date)
        holder.setText(R.id.item_home_child_price_coin, "$dateTime ${mContext.getString(R.string.lab_open_trading)}")

        if (FavoriteLocalUtils.getInstance().isFavorite(item.coin_symbol, item.currency_symbol)) {
            holder.getView<View>(R.id.favorites_iv).visibility = View.VISIBLE
        } else {
            // INVISIBLE rather than GONE keeps the row layout the same whether or not the star is
            // shown.
            holder.getView<View>(R.id.favorites_iv).visibility = View.INVISIBLE
        }

        val mainTextView = holder.getView<View>(R.id.item_home_child_coin_main) as TextView
        // Autosizing runs after the main text is set, so the chosen size fits the final text.
        AutoSizeTextView.setAutoSize(mainTextView, symbolTextParentWidth, symbolTextPresetTextSizes)

        // Only the row at inEditFavoriteStatusItemPosition is marked selected; the default of -1
        // matches no row.
        holder.convertView.isSelected = position == inEditFavoriteStatusItemPosition
    }

    fun ViewHolder.setTextSize(viewId: Int, unit: Int, size: Float) {
        val view = getView<View>(viewId) as TextView
        view.setTextSize(unit, size)
    }

    // pair type 4 marks a contract pair
    internal fun isContract(pair_type: Int): Boolean {
        return 4 == pair_type
    }

}
