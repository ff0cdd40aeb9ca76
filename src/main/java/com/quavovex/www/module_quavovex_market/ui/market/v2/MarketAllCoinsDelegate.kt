package com.quavovex.www.module_quavovex_market.ui.market.v2

import android.content.Context
import android.text.TextUtils
import android.widget.ImageView
import android.widget.TextView

import com.quavovex.www.quavovex_library.alias.AliasManager
import com.quavovex.www.quavovex_library.manager.KResManager
import com.quavovex.www.quavovex_library.model.MarketBean
import com.quavovex.www.quavovex_library.product.QuavovexProduct
import com.quavovex.www.quavovex_library.utils.ContractTokenPairUtils
import com.quavovex.www.quavovex_library.utils.CurrencyUtils
import com.quavovex.www.quavovex_library.utils.NumberFormatUtils
import com.quavovex.www.module_quavovex_market.R
import com.bumptech.glide.Glide
import com.zhy.adapter.recyclerview.base.ViewHolder

import java.math.BigDecimal

import org.apache.commons.lang.math.NumberUtils

/**
 * All-coins variant of the row: it adds the full name and market cap, colors the fiat price
 * instead of the coin price, and has no favorite star, badges or auto-size.
 */
open class MarketAllCoinsDelegate(context: Context) : MarketDelegate(context) {

    override fun convert(holder: ViewHolder, data: Any, position: Int) {
        if (data !is MarketBean.ResultBean) {
            return
        }
        holder.convertView.setOnTouchListener(onTouch)
        holder.convertView.tag = data
        val product = QuavovexProduct.getInstance(data.pair_type)
        holder.getView<TextView>(R.id.item_home_child_coin_main).text =
            product.getItemSymbol(AliasManager.getAliasSymbol(data.coin_symbol), data.currency_symbol)

        // The full coin name comes from AliasManager and not from the bean.
        holder.setText(R.id.tv_coin_full_name, AliasManager.getCoinName(data.coin_symbol))

        val imgUrl = product.getCoinIconUrl(data.slashPair)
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

        // Same volume rule as the parent: contract coins are already in USD and spot volume is
        // multiplied by lastUsd.
        val usdVol24H = if (ContractTokenPairUtils.isContractCoin(data.coin_symbol)){
            BigDecimal(data.vol24H);
        } else {
            BigDecimal(data.vol24H).multiply(BigDecimal(data.lastUsd))
        }

        val volShow = CurrencyUtils.getRoteMontyFromUSD(usdVol24H.toPlainString())
        // Unlike the parent, this row has no "24h Vol" label before the amount.
        holder.setText(
            R.id.item_home_child_amount,
            monetaryFrom + get24VolFormat(volShow)
        )

        // total_cap is formatted without fiat conversion; an empty value shows the default
        // placeholder text.
        if (!data.total_cap.isNullOrEmpty()) {
            holder.setText(R.id.tv_market_value, monetaryFrom + get24VolFormat(data.total_cap))
        } else {
            holder.setText(R.id.tv_market_value, mContext.getString(R.string.default_show_text))
        }

        Glide.with(mContext).load(imgUrl)
            .placeholder(mContext.resources.getDrawable(R.drawable.vector_token_placeholder))
            .into(holder.getView<ImageView>(R.id.item_home_child_coin_logo))


        // Same 3-second tint reset as the parent, applied here to the fiat price view.
        if (System.currentTimeMillis() - data.upTime > 3000) {
            data.colorStatus = 0
            data.upTime = System.currentTimeMillis()
        }
        if (data.colorStatus == 1) {
            holder.setTextColor(R.id.item_home_child_price_currency, KResManager.getTcRiseColor())
        } else if (data.colorStatus == 0) {
            holder.setTextColor(
                R.id.item_home_child_price_currency,
                mContext.resources.getColor(R.color.tc_primary)
            )
        } else {
            holder.setTextColor(R.id.item_home_child_price_currency, KResManager.getTcFallColor())
        }

        val lastRote = data.lastRote
        // Non-numeric lastRote leaves the previous text on a recycled view.
        if (NumberUtils.isNumber(lastRote)) {
            val rote = BigDecimal(lastRote)
            val rose = rote.compareTo(BigDecimal.ONE) == -1
            holder.setText(
                R.id.item_home_child_price_currency,
                monetaryFrom + NumberFormatUtils.thousandNoZero(rote, if (rose) 4 else 2)
            )
        }

        val percentId = R.id.item_home_child_percent
        holder.setText(percentId, data.percent)
        if (data.percent.contains("-")) {
            holder.setBackgroundRes(percentId, KResManager.getMarkerBtnDown())
        } else {
            holder.setBackgroundRes(percentId, KResManager.getMarkerBtnUp())
        }

        // Percent text longer than 8 characters uses the smaller 10sp size.
        if (data.percent.length > 8) {
            holder.setTextSize(percentId, 0, mContext.resources.getDimension(R.dimen.txt_10sp))
        } else {
            holder.setTextSize(percentId, 0, mContext.resources.getDimension(R.dimen.txt_small))
        }
    }

    override fun getItemViewLayoutId(): Int {
        return R.layout.item_market_all_coins
    }
}
