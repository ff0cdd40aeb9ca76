package com.quavovex.www.module_quavovex_market.ui.coinoption.v2

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.quavovex.www.quavovex_library.manager.KResManager
import com.quavovex.www.quavovex_library.manager.MarketPairManager
import com.quavovex.www.quavovex_library.model.MarketBean
import com.quavovex.www.quavovex_library.model.MarketPairBeanV2
import com.quavovex.www.quavovex_library.product.QuavovexProduct
import com.quavovex.www.quavovex_library.utils.NumberFormatUtils
import com.quavovex.www.quavovex_library.utils.favorite.FavoriteLocalUtils
import com.quavovex.www.quavovex_library.widget.AutoSizeTextView
import com.quavovex.www.quavovex_library.widget.FavoriteView
import com.quavovex.www.module_quavovex_market.R
import com.bumptech.glide.Glide
import com.frank.www.base_library.application.BaseApplication
import com.frank.www.base_library.utils.ui.ScreenUtils
import com.zhy.adapter.recyclerview.base.ItemViewDelegate
import com.zhy.adapter.recyclerview.base.ViewHolder
import java.text.SimpleDateFormat
import java.util.Date

/**
 * Row delegate for MarketBean.ResultBean items; other item types are skipped, and isForViewType
 * only claims these.
 */
open class CoinOptionDelegate(val mContext: Context) : ItemViewDelegate<Any> {

    /**
     * 是否显示收藏符号
     */
    var isFavoriteChose = false
        set(chose) {
            field = chose
            // The symbol area takes 65% of the screen width minus a fixed margin, which is 126dp
            // when the favorite picker shows and 94dp when it does not. On a 1080px screen at 3x
            // density with the picker, that is (1080 - 378) * 0.65 = 456.3px.
            symbolTextParentWidth = if (isFavoriteChose) {
                (ScreenUtils.getScreenWidth(BaseApplication.getContext()) - ScreenUtils.dp2Px(BaseApplication.getContext(), 126f)) * 0.65f
            } else {
                (ScreenUtils.getScreenWidth(BaseApplication.getContext()) - ScreenUtils.dp2Px(BaseApplication.getContext(), 94f)) * 0.65f
            }
        }

    var isShowFavoriteIcon = false

    var mToeknPair: String? = null
    /**
     * 显示收藏的手势
     */
    var onTouch: View.OnTouchListener? = null
    var inEditFavoriteStatusItemPosition = 0
    private var symbolTextParentWidth: Float = 0f
    private val symbolTextPresetTextSizes: IntArray

    private lateinit var leverageMapMargin: MutableMap<String, Int>
    private lateinit var leverageMapCross: MutableMap<String, Int>

    private fun getLeverage(data: MarketBean.ResultBean, leverageMap: Map<String, Int>): String {
        val key = data.coin_symbol + "_" + data.currency_symbol
        // A pair with no cached leverage is shown as "10x". A key of "BTC_USDT" mapped to 5 shows
        // "5x".
        return if (leverageMap.containsKey(key)) leverageMap[key].toString() + "x" else "10x"
    }

    /**
     * 得到可用的markpairs
     */
    private fun getMarketBeans(): ArrayList<MarketPairBeanV2>? {
        // Both maps are replaced before parsing, so a failed parse leaves them empty rather than
        // unset, and lookups then fall back to the default.
        leverageMapMargin = LinkedHashMap()
        leverageMapCross = LinkedHashMap()
        try {
            // This takes the first entry at each of the first two levels of
            // MarketPairManager.mDataList and then its "USDT" list. An empty map, a missing key or
            // a different shape throws, and the catch returns null.
            val topKV = MarketPairManager.mDataList.values.toMutableList()[0] as LinkedHashMap<String, LinkedHashMap<String, ArrayList<MarketPairBeanV2>>>
            val topList: ArrayList<LinkedHashMap<String, ArrayList<MarketPairBeanV2>>> = topKV.values.toMutableList() as ArrayList<LinkedHashMap<String, ArrayList<MarketPairBeanV2>>>
            val marketPairBeanList: ArrayList<MarketPairBeanV2> = topList[0]["USDT"]!!
            //缓存全仓和逐仓的杠杆
            for (bean in marketPairBeanList) {
                leverageMapMargin[bean.pair] = bean.isolated_leverage
                leverageMapCross[bean.pair] = bean.cross_leverage
            }
            return marketPairBeanList
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }



    override fun convert(viewHolder: ViewHolder, bean: Any, position: Int) {
        if (bean !is MarketBean.ResultBean) return

        viewHolder.convertView.setOnTouchListener(onTouch)
        viewHolder.convertView.tag = bean
        viewHolder.itemView.tag = bean
        val coinSymbol: String = bean.coin_symbol
        val currencySymbol: String = bean.currency_symbol
        val product = QuavovexProduct.getInstance(bean.pair_type)

        // A row is highlighted when it is the current token pair or the row being edited. The
        // value -1, set in init, matches no row.
        viewHolder.convertView.isSelected = TextUtils.equals(mToeknPair, coinSymbol + "/" + currencySymbol) ||
                position == inEditFavoriteStatusItemPosition
        viewHolder.setVisible(R.id.item_coin_option_child_favorites_img, isFavoriteChose)
        val token = viewHolder.getView<FavoriteView>(R.id.item_coin_option_child_favorites_img)
        token.setTokenPair(bean.slashPair)

        //收藏角标
        if (isShowFavoriteIcon) {
            // The favorite badge is only updated while badges are enabled. Otherwise it keeps
            // whatever visibility the recycled view last had.
            if (FavoriteLocalUtils.getInstance().isFavorite(coinSymbol, currencySymbol)){
                viewHolder.setVisible(R.id.favorites_iv, true)
            }else{
                viewHolder.setVisible(R.id.favorites_iv, false)
            }
        }

        val tokenNameView = viewHolder.getView<TextView>(R.id.item_coin_option_child_coin_tv)
        tokenNameView.text = product.getItemSymbol(coinSymbol, currencySymbol)
        // Contract pairs show no currency label, because the symbol text alone identifies them.
        if (product.getAccountType().isContract()) {
            viewHolder.setText(R.id.item_coin_option_child_currency_tv, "")
        } else {
            viewHolder.setText(R.id.item_coin_option_child_currency_tv, product.getItemCurrency(currencySymbol))
        }

        //展示coinlogo
        val coinIconUrl: String = product.getCoinIconUrl(bean.slashPair)
        Glide.with(mContext)
                .load(coinIconUrl)
                .placeholder(R.drawable.vector_token_placeholder)
                .into(viewHolder.getView<ImageView>(R.id.item_coin_optionchild_coin_logo_tv))


        //ui显示
        if (bean.isNewCoin) {
            // For a new listing, the opening time takes the place of the price, and the trading
            // label takes the place of the change.
            val date = Date(bean.onLineTime)
            val simpleDateFormat = SimpleDateFormat("MM.dd HH:mm")
            viewHolder.setText(R.id.item_coin_optionchild_price_tv, simpleDateFormat.format(date))
            viewHolder.setText(R.id.item_coin_option_child_percent_tv, mContext.getString(R.string.lab_open_trading))
            viewHolder.setTextColor(R.id.item_coin_option_child_percent_tv, ContextCompat.getColor(mContext, R.color.tc_secondary))
        } else {
            var price: String
            // Contract prices only have trailing zeros removed, while other pairs are padded to
            // the pair's price precision.
            if (isContract(bean.pair_type)) {
                price = NumberFormatUtils.clearZero(bean.last)
            } else {
                val itemProduct = QuavovexProduct.getInstance(bean.pair_type)
                val precision = itemProduct.getPriceDigits(bean.coin_symbol, bean.currency_symbol)
                price = NumberFormatUtils.formatDecimalWithZero(bean.last, precision)

            }
            viewHolder.setText(R.id.item_coin_optionchild_price_tv, price)
            viewHolder.setText(R.id.item_coin_option_child_percent_tv, bean.percent)
            val view: View = viewHolder.getView(R.id.view)
            // Any "-" in the percent string is treated as a fall, and everything else, including
            // zero, as a rise.
            if (bean.percent.contains("-")) {
                viewHolder.setTextColor(R.id.item_coin_option_child_percent_tv, KResManager.getTcFallColor())
                view.setBackgroundResource(KResManager.getFallResRadius2())
            } else {
                viewHolder.setTextColor(R.id.item_coin_option_child_percent_tv, KResManager.getTcRiseColor())
                view.setBackgroundResource(KResManager.getRiseResRadius2())
            }
        }
        // This runs on every bind because the width changes whenever isFavoriteChose is set.
        AutoSizeTextView.setAutoSize(tokenNameView, symbolTextParentWidth, symbolTextPresetTextSizes)



        if (bean.isMargin) {
            viewHolder.setVisible(R.id.img_flag_margin, true)
        } else {
            viewHolder.setVisible(R.id.img_flag_margin, false)
        }

        //杠杆倍数
        viewHolder.setText(R.id.img_flag_margin, getLeverage(bean, leverageMapMargin))
    }

    override fun isForViewType(item: Any, position: Int): Boolean {
        return item is MarketBean.ResultBean
    }

    internal fun isContract(pairType:Int):Boolean {
        // Pair type 4 is treated as a contract.
        return 4 == pairType
    }

    override fun getItemViewLayoutId(): Int {
        return R.layout.item_coin_option_child
    }

    init {
        // The maps are loaded once, at construction, so pairs added to MarketPairManager later
        // fall back to "10x".
        getMarketBeans()
        inEditFavoriteStatusItemPosition = -1
        symbolTextParentWidth = (ScreenUtils.getScreenWidth(BaseApplication.getContext()) - ScreenUtils.dp2Px(BaseApplication.getContext(), 94f)) * 0.65f
        symbolTextPresetTextSizes = AutoSizeTextView.getDimensionArray(BaseApplication.getContext(), R.array.text_preset_size_max_17)
    }
}
