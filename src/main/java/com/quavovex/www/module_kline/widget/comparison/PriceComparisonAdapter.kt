package com.quavovex.www.module_kline.widget.comparison

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.quavovex.www.quavovex_library.alias.AliasManager
import com.quavovex.www.quavovex_library.manager.KResManager
import com.quavovex.www.quavovex_library.model.MarketBean
import com.quavovex.www.quavovex_library.utils.CurrencyUtils
import com.quavovex.www.quavovex_library.utils.NumberFormatUtils
import com.quavovex.www.quavovex_library.widget.AutoSizeTextView
import com.quavovex.www.quavovex_library.widget.coin.CoinImageView
import com.quavovex.www.module_kline.R
import com.frank.www.base_library.application.BaseApplication
import com.frank.www.base_library.utils.ui.ScreenUtils
import com.frank.www.base_library.widget.BaseRecyclerViewAdapter

import java.math.BigDecimal

import org.apache.commons.lang.math.NumberUtils

class PriceComparisonAdapter(val context: Context, val dataList: List<MarketBean.ResultBean>) : BaseRecyclerViewAdapter<MarketBean.ResultBean>(context, dataList) {

    private val symbolTextParentWidth: Float
    private val symbolTextPresetTextSizes: IntArray
    var onItemClickListener: View.OnClickListener? = null

    //构造器
    init {
        // Symbol text gets half of the screen width left after 132dp of other content, e.g. a
        // 1080px screen with 132dp = 396px gives 342px.
        symbolTextParentWidth = 0.5f * (ScreenUtils.getScreenWidth(BaseApplication.getContext()) - ScreenUtils.dp2Px(BaseApplication.getContext(), 132f))
        symbolTextPresetTextSizes = AutoSizeTextView.getDimensionArray(BaseApplication.getContext(), R.array.text_preset_size_max_17)
    }

    @SuppressLint("SetTextI18n")
    override fun onMyBindViewHolder(iHolder: RecyclerView.ViewHolder, position: Int) {
        val holder: ViewHolder = iHolder as ViewHolder
        var bean: MarketBean.ResultBean = dataList[position]
        // For contract pairs (pair_type 4) every "4" is removed from the symbol before it is shown
        // and used for the icon.
        val coinSymbol: String? = if (isContract(bean.pair_type)) {
            bean.coin_symbol.replace("4", "")
        } else {
            bean.coin_symbol
        }

        //币种
        holder.tv_coin_main.text = AliasManager.getAliasSymbol(coinSymbol)
        // Contract pairs show the currency with no "/" separator, spot pairs show "/currency".
        holder.tv_coin_vice.text = (if (isContract(bean.pair_type)) "" else "/") + bean.currency_symbol
        holder.coinImageView.initView(coinSymbol)

        //价格
        holder.tv_last_price.text = NumberFormatUtils.clearZero(bean.last)
        // The rise or fall colour lasts at most 3 seconds from upTime, then falls back to the
        // primary colour and the timer restarts.
        if (System.currentTimeMillis() - bean.upTime > 3000L) { //超过3秒，颜色恢复默认
            bean.colorStatus = 0
            bean.upTime = System.currentTimeMillis()
        }
        // colorStatus 1 is rise, 0 is neutral, and any other value is treated as fall.
        if (bean.colorStatus == 1) {
            holder.tv_last_price.setTextColor(KResManager.getTcRiseColor())
        } else if (bean.colorStatus == 0) {
            holder.tv_last_price.setTextColor(mContext.getResources().getColor(R.color.tc_primary))
        } else {
            holder.tv_last_price.setTextColor(KResManager.getTcFallColor())
        }

        val currencySymbol = CurrencyUtils.getName()
        val lastRote = bean.lastRote
        if (NumberUtils.isNumber(lastRote)) {
            val decimal: BigDecimal = BigDecimal(lastRote)
            // Values below 1 keep 4 decimals and others keep 2, e.g. 0.123456 shows as 0.1235 and
            // 1234.5 as 1,234.50.
            holder.tv_last_price_currency.text = "\u2248 " + NumberFormatUtils.thousandNoZero(decimal, if (decimal.compareTo(BigDecimal.ONE) == -1) 4 else 2) + currencySymbol
        } else {
            holder.tv_last_price_currency.text = ("\u2248 " + BaseApplication.getContext().getString(R.string.default_show_text))
        }

        //涨幅
        holder.tv_change.text = bean.percent
        val percent: String = bean.percent
        // Any "-" in the percent text counts as a fall; an empty or unsigned value is shown as a
        // rise.
        if (percent.contains("-")) {
            holder.tv_change.setTextColor(KResManager.getTcFallColor())
            holder.tv_change.setBackgroundResource(KResManager.getProcessFallColorRes())
        } else {
            holder.tv_change.setTextColor(KResManager.getTcRiseColor())
            holder.tv_change.setBackgroundResource(KResManager.getProcessRiseColorRes())
        }
        // The bound bean is stored as the tag so the shared click listener can tell which row was
        // tapped.
        holder.cl_parent.setTag(bean)
        holder.cl_parent.setOnClickListener(onItemClickListener)

        // Auto-sizing runs last, after the text is set, so it measures the final symbol.
        AutoSizeTextView.setAutoSize(holder.tv_coin_main, symbolTextParentWidth, symbolTextPresetTextSizes)
    }

    override fun onMyCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view: View = inflater.inflate(R.layout.item_price_comparison, parent, false)
        return ViewHolder(view)
    }

    private fun isContract(pair_type: Int): Boolean {
        return 4 == pair_type
    }


    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var coinImageView: CoinImageView
        var tv_coin_main: TextView
        var tv_coin_vice: TextView

        var tv_last_price: TextView

        var tv_last_price_currency: TextView

        var tv_change: TextView

        var cl_parent: View

        init {
            coinImageView = itemView.findViewById(R.id.coinImageView)
            tv_coin_main = itemView.findViewById(R.id.tv_coin_main)
            tv_coin_vice = itemView.findViewById(R.id.tv_coin_vice)
            tv_last_price = itemView.findViewById(R.id.tv_last_price)
            tv_last_price_currency = itemView.findViewById(R.id.tv_last_price_currency)
            tv_change = itemView.findViewById(R.id.tv_change)
            cl_parent = itemView.findViewById(R.id.cl_parent)
        }
    }
}
