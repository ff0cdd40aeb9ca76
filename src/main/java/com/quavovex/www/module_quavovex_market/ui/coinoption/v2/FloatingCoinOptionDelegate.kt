/*
 * Renders one row of a market coin list as a recycler adapter delegate that accepts only
 * MarketBean.ResultBean items, filling in the symbol, icon, price or listing time, change percent
 * and a margin leverage badge. At construction it reads the pair table from MarketPairManager once
 * to build leverage maps keyed by "COIN_CURRENCY", and it caches the width used to auto-size the
 * symbol text. Callers set isFavoriteChose, mToeknPair, onTouch and
 * inEditFavoriteStatusItemPosition before rows are bound, because convert reads them on every
 * bind.
 */
package com.quavovex.www.module_quavovex_market.ui.coinoption.v2

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.quavovex.www.quavovex_library.db.FloatingCoinManager
import com.quavovex.www.quavovex_library.manager.KResManager
import com.quavovex.www.quavovex_library.manager.MarketPairManager
import com.quavovex.www.quavovex_library.model.MarketBean
import com.quavovex.www.quavovex_library.model.MarketPairBeanV2
import com.quavovex.www.quavovex_library.product.QuavovexProduct
import com.quavovex.www.quavovex_library.utils.NumberFormatUtils
import com.quavovex.www.quavovex_library.utils.favorite.FavoriteLocalUtils
import com.quavovex.www.quavovex_library.widget.AutoSizeTextView
import com.quavovex.www.module_quavovex_market.R
import com.bumptech.glide.Glide
import com.frank.www.base_library.application.BaseApplication
import com.frank.www.base_library.utils.ui.ScreenUtils
import com.zhy.adapter.recyclerview.base.ItemViewDelegate
import com.zhy.adapter.recyclerview.base.ViewHolder

import java.text.SimpleDateFormat
import java.util.Date

class FloatingCoinOptionDelegate(val mContext: Context) :
          ItemViewDelegate<Any> {
    /**
     * Setting this also shows or hides each row's check box and recomputes symbolTextParentWidth
     * as 65% of the screen width minus 126dp when true, or minus 94dp when false. For example, a
     * 1080px screen at 3x density with true gives (1080 - 378) * 0.65 = 456.3px.
     */
    var isFavoriteChose = false
        set(value) {
            field = value

            symbolTextParentWidth = (
                      if (value) (ScreenUtils.getScreenWidth(BaseApplication.getContext()) - ScreenUtils.dp2Px(BaseApplication.getContext(), 126f)).toFloat()
                      else (ScreenUtils.getScreenWidth(BaseApplication.getContext()) - ScreenUtils.dp2Px(BaseApplication.getContext(), 94f)).toFloat()
                                  ) * 0.65f
        }
    var isShowFavoriteIcon = false
    var mToeknPair: String? = null
    var onTouch: View.OnTouchListener? = null
    /**
     * Keyed by pair string and filled from cross_leverage by getMarketBeans; convert reads only
     * the isolated map.
     */
    private lateinit var leverageMapCross: MutableMap<String, Int>
    private lateinit var leverageMapMargin: MutableMap<String, Int>
    /**
     * The init block sets this to -1, so no row is selected for editing until a caller assigns a
     * real position.
     */
    var inEditFavoriteStatusItemPosition = 0
    private var symbolTextParentWidth = 0.0f
    private val symbolTextPresetTextSizes: IntArray

    init {
        getMarketBeans()
        inEditFavoriteStatusItemPosition = -1
        // This repeats the setter's false branch, because the initial value false never runs the
        // setter.
        symbolTextParentWidth = (ScreenUtils.getScreenWidth(BaseApplication.getContext()) - ScreenUtils.dp2Px(BaseApplication.getContext(), 94f))  * 0.65f
        symbolTextPresetTextSizes = AutoSizeTextView.getDimensionArray(BaseApplication.getContext(), R.array.text_preset_size_max_17)
    }

    /**
     * Builds the key from coin and currency joined by an underscore. For example, BTC and USDT
     * look up "BTC_USDT": a stored 5 gives "5x", and a missing key falls back to "10x".
     */
    private fun getLeverage(data: MarketBean.ResultBean, leverageMap: Map<String, Int>): String {
        val lev = StringBuilder()
        val pair_item = data.coin_symbol + "_" + data.currency_symbol
        return if (leverageMap.containsKey(pair_item)) {
            lev.append(leverageMap[pair_item]).append("x").toString()
        } else {
            "10x"
        }
    }

    /**
     * Takes the first value of the manager's data map, then the first value inside that, then its
     * "USDT" list. Any cast failure, empty collection or missing USDT entry is caught and printed,
     * and null is returned. Both maps are assigned before the try, so they exist, possibly empty,
     * even when reading fails.
     */
    private fun getMarketBeans(): ArrayList<MarketPairBeanV2>? {
        leverageMapMargin = LinkedHashMap()
        leverageMapCross = LinkedHashMap()
        try {
            val data: LinkedHashMap<*, *> =
                          (MarketPairManager.getDataList().values as MutableCollection<Any>).toTypedArray()[0] as LinkedHashMap<*, *>
            val map =
                          (data.values as MutableCollection<Any>).toTypedArray()[0] as LinkedHashMap<String, ArrayList<MarketPairBeanV2>>
            val marketPairBeans: ArrayList<MarketPairBeanV2> = map["USDT"]!!
            for (pair in marketPairBeans) {
                leverageMapMargin[pair.pair] = pair.isolated_leverage
                leverageMapCross[pair.pair] = pair.cross_leverage
            }
            return marketPairBeans
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    override fun convert(holder: ViewHolder, o: Any, position: Int) {
        if (o !is MarketBean.ResultBean) {
            return
        }
        holder.convertView.setOnTouchListener(onTouch)
        holder.convertView.tag = o
        holder.itemView.tag = o
        val item = o
        val coinSymbol = item.coin_symbol
        val currencySymbol = item.currency_symbol
        val currentProduct = QuavovexProduct.getInstance(item.pair_type)
        // The current pair is matched in "COIN/CURRENCY" form, unlike the underscore key in
        // getLeverage; the row being edited is also drawn as selected.
        holder.convertView.isSelected =
                      TextUtils.equals(mToeknPair, coinSymbol + "/" + currencySymbol) || position == inEditFavoriteStatusItemPosition
        // The check box is set only when a stored model exists, and floatingCoin values "1" or "2"
        // count as checked; with no model the box is left as it was.
        val coin = FloatingCoinManager.findCoinModel(item.id)
        holder.setVisible(R.id.itemCheckBox, isFavoriteChose)
        if (coin != null) {
            (holder.getView<CheckBox>(R.id.itemCheckBox)).isChecked =
                          (coin.floatingCoin == "1" || coin.floatingCoin == "2")
        }
        // When isShowFavoriteIcon is false, the favorite icon's visibility is not touched.
        if (isShowFavoriteIcon) {
            if (FavoriteLocalUtils.getInstance().isFavorite(coinSymbol, currencySymbol)) {
                holder.setVisible(R.id.favorites_iv, true)
            } else {
                holder.setVisible(R.id.favorites_iv, false)
            }
        }
        val coinTv = holder.getView<TextView>(R.id.item_coin_option_child_coin_tv)
        coinTv.text = currentProduct.getItemSymbol(coinSymbol, currencySymbol)
        // Contract products show an empty currency label.
        if (currentProduct.getAccountType().isContract) {
            holder.setText(
                          R.id.item_coin_option_child_currency_tv,
                          ""
                          )
        } else {
            holder.setText(
                          R.id.item_coin_option_child_currency_tv,
                          currentProduct.getItemCurrency(currencySymbol)
                          )
        }
        val url = currentProduct.getCoinIconUrl(item.slashPair)
        Glide.with(mContext)
                      .load(url)
                      .placeholder(R.drawable.vector_token_placeholder)
                      .into(holder.getView<ImageView>(R.id.item_coin_optionchild_coin_logo_tv))
        //new Token ?
        if (item.isNewCoin) {
            // New coins show their online time as "MM.dd HH:mm" in the default time zone instead
            // of a price, and an open-trading label in the secondary color instead of a percent.
            val date = Date(item.onLineTime)
            val sdf = SimpleDateFormat("MM.dd HH:mm")
            holder.setText(
                          R.id.item_coin_optionchild_price_tv,
                          sdf.format(date)
                          ) //tv_price
            holder.setText(
                          R.id.item_coin_option_child_percent_tv,
                          mContext.getString(R.string.lab_open_trading)
                          ) //percent
            holder.setTextColor(
                          R.id.item_coin_option_child_percent_tv,
                          ContextCompat.getColor(mContext, R.color.tc_secondary)
                          )
        } else {
            var price = item.last
            // pair_type 4 counts as a contract and has its trailing zeros removed; other prices
            // are formatted to the digit count that the product gives for the pair.
            price = if (isContract(item.pair_type)) {
                NumberFormatUtils.clearZero(price)
            } else {
                val digits =
                              QuavovexProduct.getInstance(item.pair_type).getPriceDigits(item.coin_symbol, item.currency_symbol)
                NumberFormatUtils.formatDecimalWithZero(price, digits)
            }
            holder.setText(R.id.item_coin_optionchild_price_tv, price) //tv_price
            holder.setText(R.id.item_coin_option_child_percent_tv, item.percent) //percent
            val view = holder.getView<View>(R.id.view)
            val percent = item.percent
            // A percent counts as falling if it contains "-" anywhere, so a value without a minus
            // sign, such as "0.00%", gets the rise color and background.
            if (percent.contains("-")) {
                holder.setTextColor(R.id.item_coin_option_child_percent_tv, KResManager.getTcFallColor())
                view.setBackgroundResource(KResManager.getFallResRadius2())
            } else {
                holder.setTextColor(R.id.item_coin_option_child_percent_tv, KResManager.getTcRiseColor() )
                view.setBackgroundResource(KResManager.getRiseResRadius2())
            }
        }
        // The cached width is read here, so a change to isFavoriteChose only takes effect on rows
        // bound after it.
        AutoSizeTextView.setAutoSize(
                      coinTv,
                      symbolTextParentWidth,
                      symbolTextPresetTextSizes
                      )
        if (item.isMargin) {
            holder.setVisible(R.id.img_flag_margin, true)
        } else {
            holder.setVisible(R.id.img_flag_margin, false)
        }
        // The badge text always comes from the isolated leverage map, even when the badge is
        // hidden.
        holder.setText(R.id.img_flag_margin, getLeverage(item, leverageMapMargin))
    }

    override fun getItemViewLayoutId(): Int {
        return R.layout.item_coin_option_child_floating
    }

    /**
     * This matches the type check at the top of convert, so the adapter routes only ResultBean
     * rows here.
     */
    override fun isForViewType(item: Any, position: Int): Boolean {
        return item is MarketBean.ResultBean
    }

    internal fun isContract(pair_type: Int): Boolean {
        return 4 == pair_type
    }


}
