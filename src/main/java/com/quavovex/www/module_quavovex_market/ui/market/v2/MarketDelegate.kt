package com.quavovex.www.module_quavovex_market.ui.market.v2

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.quavovex.www.quavovex_library.R
import com.quavovex.www.quavovex_library.alias.AliasManager
import com.quavovex.www.quavovex_library.manager.KResManager
import com.quavovex.www.quavovex_library.manager.MarketPairManager
import com.quavovex.www.quavovex_library.model.MarketBean
import com.quavovex.www.quavovex_library.model.MarketPairBeanV2
import com.quavovex.www.quavovex_library.product.QuavovexProduct
import com.quavovex.www.quavovex_library.utils.ContractTokenPairUtils
import com.quavovex.www.quavovex_library.utils.CurrencyUtils
import com.quavovex.www.quavovex_library.utils.NumberFormatUtils
import com.quavovex.www.quavovex_library.utils.favorite.FavoriteLocalUtils
import com.quavovex.www.quavovex_library.widget.AutoSizeTextView
import com.bumptech.glide.Glide
import com.frank.www.base_library.application.BaseApplication
import com.frank.www.base_library.utils.ui.ScreenUtils
import com.zhy.adapter.recyclerview.base.ItemViewDelegate
import com.zhy.adapter.recyclerview.base.ViewHolder

import java.math.BigDecimal
import java.math.RoundingMode
import java.util.ArrayList
import java.util.LinkedHashMap

import org.apache.commons.lang.math.NumberUtils

/**
 * Row delegate for market list items that are MarketBean.ResultBean and not new coins; it is open
 * so MarketAllCoinsDelegate can reuse its helpers and state.
 */
open class MarketDelegate(context: Context) : ItemViewDelegate<Any> {

    val mContext = context
    var isUser: Boolean = false
    var onTouch: View.OnTouchListener? = null
    /**
     * Position of the row shown as selected while favorites are edited; -1 matches no adapter
     * position, so no row is selected.
     */
    var inEditFavoriteStatusItemPosition = -1
    private var leverageMap = mutableMapOf<String, Int>()

    /**
     * 获取币对名称TextView的最大宽度
     * (屏幕宽度 - 60dp) * 0.66 * 0.59
     */
    private val symbolTextParentWidth =
        (ScreenUtils.getScreenWidth(context)
                - ScreenUtils.dp2Px(context, 60f))
            .toFloat() * 0.66f * 0.59f

    /**
     * Preset text sizes that AutoSizeTextView picks from to fit the symbol into
     * symbolTextParentWidth.
     */
    private val symbolTextPresetTextSizes: IntArray =
        AutoSizeTextView.getDimensionArray(BaseApplication.getContext(), R.array.text_preset_size_max_17)

    /**
     * Fills leverageMap once at construction; pairs added to MarketPairManager later are not
     * picked up by this instance.
     */
    init {
        getMarketBeans()
    }

    /**
     * Label for the margin badge, such as "20x" when the pair is stored as 20, with "10x" when the
     * pair was never loaded into leverageMap.
     */
    private fun getLeverage(data: MarketBean.ResultBean): String {

        // Key format must match MarketPairBeanV2.pair as stored by getMarketBeans, for example
        // coin "BTC" and currency "USDT" give "BTC_USDT".
        val key: String = data.coin_symbol + "_" + data.currency_symbol
        if (leverageMap.containsKey(key)) {
            return leverageMap[key].toString() + "x"
        }

        return "10x"
    }

    /**
     * Reads only the USDT list found under the first entry of the first entry of
     * MarketPairManager's data, so it depends on the map keeping insertion order.
     */
    private fun getMarketBeans(): java.util.ArrayList<MarketPairBeanV2>? {

        try {
            // Any empty level, wrong cast or missing "USDT" key throws and ends in the catch,
            // which leaves leverageMap empty and returns null.
            val map = MarketPairManager.getDataList().values.toMutableList()[0] as LinkedHashMap<String, *>
            val map1 = map.values.toMutableList()[0] as LinkedHashMap<String, *>
            val marketPairs = map1["USDT"] as ArrayList<MarketPairBeanV2>;
            for (marketPairBeanV2 in marketPairs) {
                val key = marketPairBeanV2.pair
                // Keeps the larger of the two leverages; a later duplicate pair overwrites the
                // earlier value.
                leverageMap.put(key, Math.max(marketPairBeanV2.cross_leverage, marketPairBeanV2.isolated_leverage))
            }
            return marketPairs
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * Binds one row; returns early for other item types so a shared adapter cannot crash here.
     */
    override fun convert(holder: ViewHolder, data: Any, position: Int) {
        if (data !is MarketBean.ResultBean) {
            return
        }
        holder.convertView.setOnTouchListener(onTouch)
        // The bound bean is stored as the row tag so that touch handling can read it back.
        holder.convertView.tag = data
        val product = QuavovexProduct.getInstance(data.pair_type)
        holder.getView<TextView>(R.id.item_home_child_coin_main).text =
            product.getItemSymbol(AliasManager.getAliasSymbol(data.coin_symbol), data.currency_symbol)
        holder.setText(
            R.id.item_home_child_coin_vice,
            product.getItemCurrency(data.currency_symbol)
        )

        val imgUrl = product.getCoinIconUrl(data.slashPair)
        // Maps a known currency code to its symbol; any other code is shown as the raw code before
        // the amount.
        var monetaryFrom = CurrencyUtils.getName()
        if (TextUtils.equals("CNY", monetaryFrom)) {
            monetaryFrom = "¥"
        } else if (TextUtils.equals("USD", monetaryFrom)) {
            monetaryFrom = "$"
        } else if (TextUtils.equals("KRW", monetaryFrom)) {
            monetaryFrom = "₩"
        } else if (TextUtils.equals("IDR", monetaryFrom)) {
            monetaryFrom = "Rp"
        } else if (TextUtils.equals("EUR", monetaryFrom)) {
            monetaryFrom = "€"
        } else if (TextUtils.equals("AED", monetaryFrom)) {
            monetaryFrom = "د.إ"
        } else if (TextUtils.equals("JPY", monetaryFrom)) {
            monetaryFrom = "¥"
        }

        // Contract coins already report volume in USD, so only spot volume is multiplied by the
        // USD price; non-numeric vol24H or lastUsd throws NumberFormatException here.
        val usdVol24H = if (ContractTokenPairUtils.isContractCoin(data.coin_symbol)) {
            BigDecimal(data.vol24H);
        } else {
            BigDecimal(data.vol24H).multiply(BigDecimal(data.lastUsd))
        }

        var volShow = CurrencyUtils.getRoteMontyFromUSD(usdVol24H.toPlainString())
        holder.setText(
            R.id.item_home_child_amount,
            mContext.getString(R.string.vol_24h) + " " + monetaryFrom.toString() + get24VolFormat(volShow)
        )

        var priceShow = ""
        // Contract prices (pair_type 4) keep their own precision with trailing zeros removed;
        // other prices are padded to the product's digit count.
        if (isContract(data.pair_type)) {
            priceShow = NumberFormatUtils.clearZero(data.last)
        } else {
            priceShow = NumberFormatUtils.formatDecimalWithZero(
                data.last,
                product.getPriceDigits(data.coin_symbol, data.currency_symbol)
            )
        }

        holder.setText(
            R.id.item_home_child_price_coin,
            priceShow
        )
        Glide.with(mContext).load(imgUrl)
            .placeholder(mContext.resources.getDrawable(R.drawable.vector_token_placeholder))
            .into(holder.getView<ImageView>(R.id.item_home_child_coin_logo))


        // A rise or fall tint lasts about 3 seconds: after that the status is reset to neutral and
        // the timer restarts.
        if (System.currentTimeMillis() - data.upTime > 3000) {
            data.colorStatus = 0
            data.upTime = System.currentTimeMillis()
        }
        if (data.colorStatus == 1) {
            holder.setTextColor(R.id.item_home_child_price_coin, KResManager.getTcRiseColor())
        } else if (data.colorStatus == 0) {
            holder.setTextColor(
                R.id.item_home_child_price_coin,
                mContext.resources.getColor(com.quavovex.www.module_quavovex_market.R.color.tc_primary)
            )
        } else {
            holder.setTextColor(R.id.item_home_child_price_coin, KResManager.getTcFallColor())
        }

        val lastRote = data.lastRote
        if (NumberUtils.isNumber(lastRote)) {
            val rote = BigDecimal(lastRote)
            // Prices below 1 get 4 decimals and others get 2, for example 0.123456 shows as 0.1235
            // when rounded and 12.345 shows as 12.35.
            val rose = rote.compareTo(BigDecimal.ONE) == -1

            holder.setText(
                R.id.item_home_child_price_currency,
                monetaryFrom + NumberFormatUtils.thousandNoZero(rote, if (rose) 4 else 2)
            )
        }

        val id = R.id.item_home_child_percent
        holder.setText(id, data.percent)
        // Any "-" in the percent text selects the falling background.
        if (data.percent.contains("-")) {
            holder.setBackgroundRes(id, KResManager.getMarkerBtnDown())
        } else {
            holder.setBackgroundRes(id, KResManager.getMarkerBtnUp())
        }

        // Lengths over 11 also pass the first test, so the txt_10sp branch is never reached.
        if (data.percent.length > 8) {
            holder.setTextSize(id, 0, mContext.resources.getDimension(com.quavovex.www.module_quavovex_market.R.dimen.txt_small))
        } else if (data.percent.length > 11) {
            holder.setTextSize(id, 0, mContext.resources.getDimension(com.quavovex.www.module_quavovex_market.R.dimen.txt_10sp))
        } else {
            holder.setTextSize(id, 0, mContext.resources.getDimension(com.quavovex.www.module_quavovex_market.R.dimen.txt_nor))
        }

        // Favorite stars are handled only when isUser is false; INVISIBLE keeps the row layout the
        // same width.
        if (!isUser) {
            if (FavoriteLocalUtils.getInstance().isFavorite(
                    data.coin_symbol,
                    data.currency_symbol
                )
            ) {
                holder.getView<View>(R.id.favorites_iv).visibility = View.VISIBLE
                holder.setImageResource(R.id.favorites_iv, R.drawable.vector_favorite)
            } else {
                holder.getView<View>(R.id.favorites_iv).visibility = View.INVISIBLE
            }
        }

        if (data.isMargin) {
            holder.setVisible(R.id.img_flag_margin, true)
        } else {
            holder.setVisible(R.id.img_flag_margin, false)
        }
        holder.setText(R.id.img_flag_margin, getLeverage(data))

        if (data.isST) {
            holder.setVisible(R.id.img_flag_st, true)
        } else {
            holder.setVisible(R.id.img_flag_st, false)
        }

        // Runs after the symbol text is set, because the fitting measures the current text.
        AutoSizeTextView.setAutoSize(
            holder.getView<TextView>(R.id.item_home_child_coin_main),
            symbolTextParentWidth,
            symbolTextPresetTextSizes
        )

        // Must be set on every bind because recycled views keep the selected state of the row they
        // showed before.
        holder.convertView.isSelected = position == inEditFavoriteStatusItemPosition
    }

    /**
     * 取24VOL的倍率显示
     */
    fun get24VolFormat(vol: String): String {
        try {
            val dataBigDecimal = BigDecimal(vol)
            return if (BaseApplication.language_type == 0) {
                if (dataBigDecimal.compareTo(BigDecimal(100000000)) >= 0) {
                    dataBigDecimal.divide(
                        BigDecimal(100000000),
                        2,
                        RoundingMode.DOWN
                    )
                        .toPlainString() + "亿"
                } else if (dataBigDecimal.compareTo(BigDecimal(10000)) >= 0) {
                    dataBigDecimal.divide(
                        BigDecimal(10000),
                        2,
                        RoundingMode.DOWN
                    )
                        .toPlainString() + "万"
                } else {
                    if (dataBigDecimal.compareTo(BigDecimal.ZERO) > 0) {
                        dataBigDecimal.setScale(
                            2,
                            RoundingMode.DOWN
                        )
                            .toPlainString()
                    } else {
                        "0"
                    }
                }
            } else {
                // Below 10,000 no suffix is used; the K suffix covers the range from 10,000 up to
                // 1,000,000.
                if (dataBigDecimal.compareTo(BigDecimal(10000)) < 0) {
                    if (dataBigDecimal.compareTo(BigDecimal.ZERO) > 0) {
                        dataBigDecimal.setScale(
                            2,
                            RoundingMode.DOWN
                        )
                            .toPlainString()
                    } else {
                        "0"
                    }
                } else if (dataBigDecimal.compareTo(BigDecimal(1000000)) < 0) {
                    dataBigDecimal.divide(
                        BigDecimal(1000),
                        2,
                        RoundingMode.DOWN
                    )
                        .toPlainString() + "K"
                } else if (dataBigDecimal.compareTo(BigDecimal(1000000000)) < 0) {
                    dataBigDecimal.divide(
                        BigDecimal(1000000),
                        2,
                        RoundingMode.DOWN
                    )
                        .toPlainString() + "M"
                } else {
                    dataBigDecimal.divide(
                        BigDecimal(1000000000),
                        2,
                        RoundingMode.DOWN
                    )
                        .toPlainString() + "B"
                }
            }
        } catch (e: NullPointerException) {
            e.printStackTrace()
        } catch (e: NumberFormatException) {
            e.printStackTrace()
        }
        return ""
    }

    override fun getItemViewLayoutId(): Int {
        return R.layout.item_home_child
    }

    /**
     * New-coin items are left to a different delegate.
     */
    override fun isForViewType(item: Any, position: Int): Boolean {
        return item is MarketBean.ResultBean && !item.isNewCoin
    }

    /**
     * pair_type 4 is treated as a contract pair.
     */
    internal fun isContract(pair_type: Int): Boolean {
        return 4 == pair_type
    }

    fun ViewHolder.setTextSize(resId: Int, unit: Int, size: Float) {
        getView<TextView>(resId).setTextSize(unit, size)
    }

}
