/*
 * Binds one search-history row per `CoinModel`: a favorite toggle, the symbol and currency text,
 * and the coin icon. The product looked up by the row's `pair_type` decides how the symbol and
 * currency are formatted and which icon URL is used.
 */
package com.quavovex.www.module_quavovex_market.ui.searchcoin.history

import android.content.Context
import android.widget.ImageView
import com.quavovex.www.quavovex_library.alias.AliasManager
import com.quavovex.www.quavovex_library.db.CoinModel
import com.quavovex.www.quavovex_library.product.QuavovexProduct
import com.quavovex.www.quavovex_library.widget.FavoriteView
import com.quavovex.www.module_quavovex_market.R
import com.bumptech.glide.Glide
import com.zhy.adapter.recyclerview.CommonAdapter
import com.zhy.adapter.recyclerview.base.ViewHolder
import java.util.ArrayList

class SHAdapter(context: Context, data: ArrayList<CoinModel>) : CommonAdapter<CoinModel>(context, R.layout.bmk_item_search_history, data) {

    override fun convert(holder: ViewHolder, coinModel: CoinModel, position: Int) {
        val instance = QuavovexProduct.getInstance(coinModel.pair_type)
        val coin_symbol =coinModel.coin_symbol
        val currency_symbol = coinModel.currency_symbol
        holder.getView<FavoriteView>(R.id.fv_search_history).apply {
            // The favorite view gets a fixed page label plus the row's slash pair, which
            // identifies the pair it toggles.
            page = "历史搜索"
            tokenPair = coinModel.slashPair
        }
        val symbol = instance.getItemSymbol(coin_symbol, currency_symbol)
        // The symbol is formatted by the product first, then replaced by its alias from
        // `AliasManager`.
        holder.setText(R.id.tv_search_history_coin,AliasManager.getAliasSymbol(symbol))
        holder.setText(R.id.tv_search_history_currency,instance.getItemCurrency(currency_symbol))
        val ivSearchHistoryIcon = holder.getView<ImageView>(R.id.iv_search_history_icon)
        val pairName = coinModel.slashPair
        val url = instance.getCoinIconUrl(pairName)
        // The placeholder drawable is shown until Glide has loaded the icon from the product's
        // URL.
        Glide.with(mContext).load(url).placeholder(R.drawable.vector_token_placeholder).into(ivSearchHistoryIcon)
    }
}
