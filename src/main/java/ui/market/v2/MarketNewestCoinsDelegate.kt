package ui.market.v2

import android.content.Context
import android.text.TextUtils
import android.widget.ImageView
import android.widget.TextView
import com.quavovex.www.quavovex_library.R
import com.quavovex.www.quavovex_library.alias.AliasManager
import com.quavovex.www.quavovex_library.manager.KResManager
import com.quavovex.www.quavovex_library.model.MarketBean
import com.quavovex.www.quavovex_library.product.QuavovexProduct
import com.quavovex.www.quavovex_library.utils.CurrencyUtils
import com.quavovex.www.quavovex_library.utils.NumberFormatUtils
import com.quavovex.www.module_quavovex_market.ui.market.v2.MarketDelegate
import com.bumptech.glide.Glide
import com.zhy.adapter.recyclerview.base.ViewHolder
import org.apache.commons.lang.math.NumberUtils
import java.math.BigDecimal

open class MarketNewestCoinsDelegate(context: Context) : MarketDelegate(context) {

    override fun convert(holder: ViewHolder, data: Any, position: Int) {
        // Any other item type is left unbound.
        if(data !is MarketBean.ResultBean) return
        holder.convertView.setOnTouchListener(onTouch)
        // The bean is stored as the tag so the shared touch handler can tell which row was
        // touched.
        holder.convertView.tag = data
        var product = QuavovexProduct.getInstance(data.pair_type)
        val coinName =
                AliasManager.getAliasSymbol(data.coin_symbol)
        val currencySymbol = data.currency_symbol
        val symbol = product.getItemSymbol(coinName, currencySymbol)
        holder.getView<TextView>(R.id.item_home_child_coin_main).text = symbol
        holder.setText(R.id.tv_coin_full_name, AliasManager.getCoinName(data.coin_symbol))
        val coinIcon = product.getCoinIconUrl(data.slashPair)
        var curreny = CurrencyUtils.getName()
        // CNY and JPY both show as ¥. Any currency not listed keeps its code as the prefix.
        if (!TextUtils.equals("CNY", curreny)) {
            if (TextUtils.equals("USD", curreny)) {
                curreny = "$"
            } else if (TextUtils.equals("KRW", curreny)) {
                curreny = "₩"
            } else if (TextUtils.equals("IDR", curreny)) {
                curreny = "Rp"
            } else if (TextUtils.equals("EUR", curreny)) {
                curreny = "€"
            } else if (TextUtils.equals("AED", curreny)) {
                curreny = "د.إ"
            } else if (TextUtils.equals("JPY", curreny)) {
                curreny = "¥"
            }
        } else {
            curreny = "¥"
        }
        // Looks up the same pair_type again, so the result matches the product fetched above.
        product = QuavovexProduct.getInstance(data.pair_type)
        val priceDigits =
                product.getPriceDigits(data.coin_symbol, data.currency_symbol)
        val last = NumberFormatUtils.formatDecimalWithZero(data.last, priceDigits)
        holder.setText(R.id.item_home_child_price_coin, last)
        Glide.with(mContext)
                .load(coinIcon)
                .placeholder(mContext.resources.getDrawable(R.drawable.vector_token_placeholder))
                .into(holder.getView<ImageView>(R.id.item_home_child_coin_logo))
        // A rise or fall colour lasts at most 3 seconds before going back to the neutral colour;
        // the timestamp is reset at that point.
        if (System.currentTimeMillis() - data.upTime > 3000L) {
            data.colorStatus = 0
            data.upTime = System.currentTimeMillis()
        }
        // colorStatus 1 means rise and 0 means neutral; any other value is shown as a fall.
        if (data.colorStatus == 1) {
            holder.setTextColor(R.id.item_home_child_price_coin, KResManager.getTcRiseColor())
        } else if (data.colorStatus == 0) {
            holder.setTextColor(R.id.item_home_child_price_coin, mContext.resources.getColor(R.color.tc_primary))
        } else {
            holder.setTextColor(R.id.item_home_child_price_coin, KResManager.getTcFallColor())
        }
        val lastRote = data.lastRote
        // Non-numeric values leave the fiat price view showing whatever it had before.
        if(NumberUtils.isNumber(lastRote)) {
            val bigDecimal = BigDecimal(lastRote)
            // Values below 1 get 4 decimals and all others get 2, so 0.012345 shows as 0.0123
            // while 1234.5 shows as 1,234.5.
            val scale = if (bigDecimal.compareTo(BigDecimal.ONE) == -1) 4 else 2
            val price = NumberFormatUtils.thousandNoZero(bigDecimal, scale)
            holder.setText(R.id.item_home_child_price_currency, curreny + price)
        }
        holder.setText(R.id.item_home_child_percent, data.percent)
        val percent = data.percent
        // Any minus sign in the percent text counts as a fall.
        if (percent.contains("-")) {
            //跌
            holder.setBackgroundRes(R.id.item_home_child_percent, KResManager.getMarkerBtnDown())
        } else {
            //升
            holder.setBackgroundRes(R.id.item_home_child_percent, KResManager.getMarkerBtnUp())
        }
        // Longer percent strings get smaller text: more than 11 characters uses 10sp, 9 to 11 uses
        // small, and 8 or fewer uses normal.
        val length = data.percent.length
        if(length > 11) {
            holder.setTextSize(R.id.item_home_child_percent, 0, mContext.resources.getDimension(R.dimen.txt_10sp))
        } else if(length > 8) {
            holder.setTextSize(R.id.item_home_child_percent, 0, mContext.resources.getDimension(R.dimen.txt_small))
        } else {
            holder.setTextSize(R.id.item_home_child_percent, 0, mContext.resources.getDimension(R.dimen.txt_nor))
        }
    }

    override fun getItemViewLayoutId(): Int {
        return R.layout.item_market_newest_coins
    }
}
