package com.quavovex.www.quavovex_library.search.item

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.quavovex.www.quavovex_library.R
import com.quavovex.www.quavovex_library.db.CoinModel
import com.quavovex.www.quavovex_library.manager.KResManager
import com.quavovex.www.quavovex_library.model.MarketBean
import com.quavovex.www.quavovex_library.product.QuavovexProduct
import com.quavovex.www.quavovex_library.utils.DateUtils
import com.quavovex.www.quavovex_library.websocketnew.pushmanager.MarketDataManager
import com.quavovex.www.quavovex_library.widget.AutoSizeTextView
import com.bumptech.glide.Glide
import com.frank.www.base_library.application.BaseApplication
import com.frank.www.base_library.utils.ui.ScreenUtils
import com.zhy.adapter.recyclerview.base.ItemViewDelegate
import com.zhy.adapter.recyclerview.base.ViewHolder

/**
 * Renders a search-history pair. Open so HotDelagate can reuse updateView for ranked hot pairs.
 */
open class HistoryDelagate(var mContext : Context, val clickItem : View.OnClickListener) : ItemViewDelegate<Any> {

    /**
     * Width available to the symbol text: 65% of the screen width minus 126dp. For example, on a
     * 1080px screen at 3x density, (1080 - 378) * 0.65 = 456.3px.
     */
    private val symbolTextParentWidth: Float
            by lazy { (ScreenUtils.getScreenWidth(mContext) - (ScreenUtils.dp2Px(mContext, 126f))) * 0.65f }
    private val symbolTextPresetTextSizes: IntArray by lazy {
        AutoSizeTextView.getDimensionArray(
                BaseApplication.getContext(),
                R.array.text_preset_size_max_17
        )
    }

    override fun getItemViewLayoutId(): Int {
       return R.layout.item_search_history
    }

    override fun isForViewType(item: Any?, position: Int): Boolean {
        return item is CoinModel
    }

    override fun convert(holder: ViewHolder,item : Any?, position: Int) {
        when(item){
            is CoinModel -> {
                // A history entry whose pair has no current market detail is left unbound, so the
                // row keeps whatever the recycled view already showed.
                val model = MarketDataManager.getInstance().getMarketDetail(item.slashPair) ?: return
                updateView(holder,model)
            }
        }
    }
    fun updateView(viewHolder: ViewHolder, bean : MarketBean.ResultBean){
        val product: QuavovexProduct = QuavovexProduct.getInstance(bean.pair_type)
        val iconUrl = product.getCoinIconUrl(bean.slashPair)
        Glide.with(mContext)
                .load(iconUrl)
                .placeholder(R.drawable.vector_token_placeholder)
                .into(viewHolder.getView<ImageView>(R.id.item_coin_optionchild_coin_logo_tv))
        // The clicked bean is stored in the view tag so the shared click listener can tell which
        // pair was tapped.
        viewHolder.itemView.tag = bean
        viewHolder.itemView.setOnClickListener(clickItem)
        val currencies = bean.currency_symbol
        val symbol = bean.coin_symbol

        viewHolder.setText(R.id.item_coin_option_child_coin_tv, product.getItemSymbol(symbol, currencies))
        viewHolder.setText(R.id.item_coin_option_child_currency_tv, product.getItemCurrency(currencies))


        // A newly listed pair shows its opening time and a trading-opens label in place of a price
        // and a change value.
        if (bean.isNewCoin){
            viewHolder.setText(R.id.item_coin_optionchild_price_tv, DateUtils.formatLong(bean.onLineTime, "MM.dd HH:mm"))
            viewHolder.setText(R.id.item_coin_option_child_percent_tv, mContext.getString(R.string.lab_open_trading))
            viewHolder.setTextColor(R.id.item_coin_option_child_percent_tv, ContextCompat.getColor(mContext, R.color.tc_secondary))
        }else{
            viewHolder.setText(R.id.item_coin_optionchild_price_tv, bean.last)
            viewHolder.setText(R.id.item_coin_option_child_percent_tv, bean.percent)
            val view = viewHolder.getView<View>(R.id.view)
            val percent = bean.percent
            // A percent string containing "-" is treated as a fall; anything else, including zero,
            // gets the rise colour.
            if (percent.contains("-")) {
                viewHolder.setTextColor(R.id.item_coin_option_child_percent_tv, KResManager.getTcFallColor())
                view.setBackgroundResource(KResManager.getFallResRadius2())
            } else {
                viewHolder.setTextColor(R.id.item_coin_option_child_percent_tv, KResManager.getTcRiseColor())
                view.setBackgroundResource(KResManager.getRiseResRadius2())
            }
        }
        // The symbol text is shrunk through the preset sizes until it fits the computed width.
        AutoSizeTextView.setAutoSize(viewHolder.getView<TextView>(R.id.item_coin_option_child_coin_tv),
                symbolTextParentWidth,
                symbolTextPresetTextSizes)

    }
}
