package com.quavovex.www.module_quavovex_account.ui.telnevik.concise.market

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
 * Adapter delegate for rows that are MarketBean.ResultBean entries flagged as new coins; every
 * other item is left to other delegates.
 */
class ConciseMarketNewCoinDelegate(val mContext: Context) : ItemViewDelegate<Any> {

    override fun getItemViewLayoutId(): Int {
        return R.layout.item_home_child_newcoin
    }

    override fun isForViewType(item: Any, position: Int): Boolean {
        return item is MarketBean.ResultBean && item.isNewCoin
    }

    var onTouch: View.OnTouchListener? = null

    private val symbolTextParentWidth: Float // 币对名称的最大宽度
    private val symbolTextPresetTextSizes: IntArray // 币对名称字体大小类型（dp值）

    /**
     * 币对名称最大宽度为屏幕宽度减去 220dp，所占宽度跟屏幕设备有关
     */
    init {
        // Computed once per delegate, so a rotation or width change after construction is not
        // reflected until a new delegate is made.
        symbolTextParentWidth = ScreenUtils.getScreenWidth(mContext) - ScreenUtils.dp2Px(mContext, 220.0f);
        symbolTextPresetTextSizes = AutoSizeTextView.getDimensionArray(BaseApplication.getContext(), R.array.text_preset_size_max_17)
    }

    override fun convert(holder: ViewHolder, data: Any, position: Int) {
        if (data !is MarketBean.ResultBean) return
        // The row's tag holds the bound bean so the shared touch listener can tell which item was
        // touched; both are reset on every bind because views are recycled.
        holder.convertView.setOnTouchListener(onTouch)
        holder.convertView.tag = data

        val quavovexProduct = QuavovexProduct.getInstance(data.pair_type)
        val slashPair = data.getSlashPair()
        val coinIconUrl = quavovexProduct.getCoinIconUrl(slashPair)
        Glide.with(mContext)
            .load(coinIconUrl)
            .placeholder(mContext.resources.getDrawable(R.drawable.vector_token_placeholder))
            .into(holder.getView<ImageView>(R.id.item_home_child_coin_logo))

        quavovexProduct.getItemSymbol(data.currency_symbol, data.currency_symbol)
        val aliasSymbol = AliasManager.getAliasSymbol(data.coin_symbol)
        // Pair type 4 shows symbol and currency joined in the main text, with every "4" stripped
        // from the alias; other types show "/currency" in the second view.
        if (isContract(data.pair_type)) {
            holder.setText(R.id.item_home_child_coin_main, aliasSymbol.replace("4", "")+data.currency_symbol)
            holder.setText(R.id.item_home_child_coin_vice, "")
        } else {
            holder.setText(R.id.item_home_child_coin_main, aliasSymbol)
            holder.setText(R.id.item_home_child_coin_vice, "/" + data.currency_symbol)
        }
        // onLineTime is treated as epoch milliseconds and formatted in the device's default time
        // zone and locale.
        val date = Date(data.onLineTime)
        val format = SimpleDateFormat("MM.dd HH:mm");
        holder.setText(R.id.item_home_child_price_coin, format.format(date) + " " + mContext.getString(R.string.lab_open_trading))
        // INVISIBLE rather than GONE keeps the row layout the same whether or not the pair is a
        // favorite.
        if (FavoriteLocalUtils.getInstance().isFavorite(data.coin_symbol, data.currency_symbol)) {
            holder.getView<View>(R.id.favorites_iv).visibility = View.VISIBLE
        } else {
            holder.getView<View>(R.id.favorites_iv).visibility = View.INVISIBLE
        }
        // Runs after the text is set so the size is chosen from the final main text, within the
        // width computed in init.
        AutoSizeTextView.setAutoSize(holder.getView(R.id.item_home_child_coin_main), symbolTextParentWidth, symbolTextPresetTextSizes);
    }

    internal fun isContract(pair_type: Int): Boolean {
        return 4 == pair_type
    }

    fun ViewHolder.setTextSize(viewId: Int, unit: Int, size: Float) {
        getView<TextView>(viewId).setTextSize(unit, size)
    }

}
