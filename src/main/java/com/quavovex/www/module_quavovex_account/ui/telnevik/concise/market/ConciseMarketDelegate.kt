package com.quavovex.www.module_quavovex_account.ui.telnevik.concise.market

import android.content.Context
import android.text.TextUtils
import android.util.TypedValue
import android.widget.ImageView
import android.widget.TextView

import com.quavovex.www.quavovex_library.alias.AliasManager
import com.quavovex.www.quavovex_library.component.QuavovexRouter
import com.quavovex.www.quavovex_library.manager.KResManager
import com.quavovex.www.quavovex_library.model.MarketBean
import com.quavovex.www.quavovex_library.product.QuavovexProduct
import com.quavovex.www.quavovex_library.utils.CurrencyUtils
import com.quavovex.www.quavovex_library.utils.NumberFormatUtils
import com.quavovex.www.module_quavovex_account.R
import com.bumptech.glide.Glide
import com.zhy.adapter.recyclerview.base.ItemViewDelegate
import com.zhy.adapter.recyclerview.base.ViewHolder

import java.math.BigDecimal

import org.apache.commons.lang.math.NumberUtils

/**
 * Draws one market row; items that are not MarketBean.ResultBean are ignored.
 */
class ConciseMarketDelegate constructor(val mContext: Context) : ItemViewDelegate<Any> {
    override fun convert(holder: ViewHolder, data: Any, position: Int) {
        if (data !is MarketBean.ResultBean) {
            return
        }

        holder.itemView.setOnClickListener {

            QuavovexRouter.getKlineService().startSimpleKLineActivity(mContext, data.coin_symbol, data.currency_symbol)
        }

        // The row view carries its bean as its tag.
        holder.convertView.tag = data

        QuavovexProduct.getInstance(data.pair_type).apply {

            val symbol = AliasManager.getAliasSymbol(data.coin_symbol)

            val preStr = this.getItemSymbol(symbol, data.currency_symbol)

            // 设置交易对
            holder.getView<TextView>(R.id.item_home_child_coin_main).text = preStr

            holder.setText(R.id.tv_coin_full_name, AliasManager.getCoinName(data.coin_symbol))
            // 设置币种logo图片
            val url: String = this.getCoinIconUrl(data.slashPair)

            var currency = CurrencyUtils.getName()
            // Maps known currency codes to their symbols; any other code is shown as its code.
            currency = if (TextUtils.equals("CNY", currency)) {
                "¥"
            } else if (TextUtils.equals("USD", currency)) {
                "$"
            } else if (TextUtils.equals("KRW", currency)) {
                "₩"
            } else if (TextUtils.equals("IDR", currency)) {
                "Rp"
            } else if (TextUtils.equals("EUR", currency)) {
                "€"
            } else if (TextUtils.equals("AED", currency)) {
                "د.إ"
            } else if (TextUtils.equals("JPY", currency)) {
                "¥"
            } else {
                currency
            }

            Glide.with(mContext)
                    .load(url)
                    .placeholder(mContext.resources.getDrawable(R.drawable.vector_token_placeholder))
                    .into(holder.getView<ImageView>(R.id.item_home_child_coin_logo))

            // A price colour lasts at most 3000 ms since upTime, then resets to neutral and the
            // timer restarts.
            if (System.currentTimeMillis() - data.upTime > 3000) {
                data.colorStatus = 0
                data.upTime = System.currentTimeMillis()
            }
            // colorStatus 1 uses the rise colour, 0 neutral, any other value the fall colour.
            if (data.colorStatus == 1) {
                holder.setTextColor(R.id.item_home_child_price_currency, KResManager.tcRiseColor)
            } else if (data.colorStatus == 0) {
                holder.setTextColor(R.id.item_home_child_price_currency, mContext.resources.getColor(R.color.tc_primary))
            } else {
                holder.setTextColor(R.id.item_home_child_price_currency, KResManager.tcFallColor)
            }

                val rote = data.lastRote
                // A non-numeric lastRote leaves the previous price text unchanged.
                if (NumberUtils.isNumber(rote)) {
                    // Prices below 1 get 4 decimals, otherwise 2; e.g. 0.01234 shows four places,
                    // 1234.5 shows two.
                    val bigDecimal = BigDecimal(rote)
                    holder.setText(
                            R.id.item_home_child_price_currency,
                            currency + NumberFormatUtils.thousandNoZero(bigDecimal, if (bigDecimal.compareTo(BigDecimal.ONE) == -1) 4 else 2)
                    )
                }

                val percent = data.percent
                holder.setText(R.id.item_home_child_percent, percent)
                // Any "-" in the percent text selects the down background.
                if (percent.contains("-")) {
                    holder.setBackgroundRes(R.id.item_home_child_percent, KResManager.markerBtnDown)
                } else {
                    holder.setBackgroundRes(R.id.item_home_child_percent, KResManager.markerBtnUp)
                }

                when {
                    // Longer percent strings get smaller text: over 11 chars txt_10sp, over 8
                    // txt_small, else txt_nor.
                    data.percent.length > 11 -> {
                        holder.setTextSize(R.id.item_home_child_percent, TypedValue.COMPLEX_UNIT_PX,
                                mContext.resources.getDimension(R.dimen.txt_10sp))
                    }
                    data.percent.length > 8 -> {
                        holder.setTextSize(R.id.item_home_child_percent, TypedValue.COMPLEX_UNIT_PX,
                                mContext.resources.getDimension(R.dimen.txt_small))
                    }
                    else -> {
                        holder.setTextSize(R.id.item_home_child_percent, TypedValue.COMPLEX_UNIT_PX,
                                mContext.resources.getDimension(R.dimen.txt_nor))
                    }
                }
            }
        }

    override fun getItemViewLayoutId(): Int = R.layout.item_sample_market_coins

    override fun isForViewType(item: Any, position: Int): Boolean = item is MarketBean.ResultBean

    fun ViewHolder.setTextSize(viewId: Int, unit: Int, size: Float) {
        getView<TextView>(viewId).setTextSize(unit, size)
    }

}
