package com.quavovex.module.trade.transaction.trans

import android.content.Context
import android.view.View

import com.quavovex.module.trade.R
import com.quavovex.module.trade.bot.grid.contract_coin.CCoinGridDetailActivity
import com.quavovex.module.trade.utils.DeepUtils
import com.quavovex.www.quavovex_library.alias.AliasManager
import com.quavovex.www.quavovex_library.manager.CoinContractDigitManager
import com.quavovex.www.quavovex_library.manager.KResManager
import com.quavovex.www.quavovex_library.model.CCoinGridOrderBean
import com.quavovex.www.quavovex_library.utils.BigDecimalUtils
import com.quavovex.www.quavovex_library.utils.DataUtils
import com.quavovex.www.quavovex_library.utils.DateUtils
import com.quavovex.www.quavovex_library.utils.NumberFormatUtils
import com.zhy.adapter.recyclerview.base.ItemViewDelegate
import com.zhy.adapter.recyclerview.base.ViewHolder

import java.math.BigDecimal

/**
 * One instance serves every row and is its own click listener, so it keeps no per-row state.
 */
class CCoinGridHistoryItemDelagate(var mContext: Context) : ItemViewDelegate<Any>, View.OnClickListener {

    override fun getItemViewLayoutId(): Int {
        return R.layout.btr_history_c_gird_order_item
    }

    override fun convert(holder: ViewHolder, data: Any, position: Int) {
        // One adapter can hold mixed item types; any other type is ignored here, matching
        // isForViewType.
        if(data !is CCoinGridOrderBean){
            return
        }
        var gridBot = data
        var leverage = gridBot.leverage
        var pair = gridBot.pair
        var coinSymbol = gridBot.symbol
        var currencySymbol = gridBot.currency
        if(gridBot.isUp){
            holder.setText(R.id.flag_order_side, mContext.getString(R.string.contract_type_in))
            KResManager.setBackgroundRiseColor(holder.getView(R.id.flag_order_side))
        }else{
            holder.setText(R.id.flag_order_side, mContext.getString(R.string.contract_type_out))
            KResManager.setBackgroundFallColor(holder.getView(R.id.flag_order_side))
        }
        holder.setText(R.id.tv_run_time, mContext.getString(R.string.btr_bot_running_time,
                DateUtils.millisecondToDay(gridBot.run_time), DateUtils.millisecondToHour(gridBot.run_time), DateUtils.millisecondToMinute(gridBot.run_time)))
        holder.setText(R.id.tv_leverage, "${leverage}X")
        // The same volume digit count formats both input and profit, so the two figures line up.
        val digitPrice: Int = CoinContractDigitManager.getInstance().getVolDigit(pair)
        holder.setText(R.id.pending_pair, gridBot.getShowPair())
        holder.setText(R.id.pending_time_tv, DateUtils.formatDateAndTime(gridBot.updatedAt, "MM-dd HH:mm:ss") + " " + mContext.getString(R.string.txt_the_end))
        var alias = AliasManager.getAliasSymbol(coinSymbol)
        holder.setText(R.id.lab_all_input, mContext.getString(R.string.btr_lab_all_input, alias))
        holder.setText(R.id.tv_all_input, DataUtils.formatThousand(gridBot.assets_in, digitPrice, false))
        holder.setText(R.id.lab_all_profits, mContext.getString(R.string.btr_lab_all_profits, alias))
        holder.setText(R.id.tv_all_profits, DataUtils.formatThousand(gridBot.profit, digitPrice, false).toString())
        val profit = BigDecimalUtils.getBigDecimalSafe(gridBot.profit)
        val assets_in = BigDecimalUtils.getBigDecimalSafe(gridBot.assets_in)
        // Profit relative to the total input; stays "0" when nothing was put in
        var yearRate = "0"
        // Skipping the division when the input is zero avoids the ArithmeticException BigDecimal
        // throws on divide by zero; compareTo is used so that scales like 0.00 still count as
        // zero.
        if(assets_in.compareTo(BigDecimal.ZERO) != 0){
            // Eight decimals rounded down, so the rate never overstates: profit 5, input 3 gives
            // 1.66666666, which percent(…, 2) then shows with two decimals.
            yearRate = profit.divide(assets_in, 8, BigDecimal.ROUND_DOWN).toPlainString()
        }
        holder.setText(R.id.tv_rate_year, NumberFormatUtils.percent(yearRate, 2).toString());
        var colorProfit = DeepUtils.getProfitColor(mContext, gridBot.profit)
        // The rate is coloured from the computed string, so a zero input shows the zero colour.
        var colorYear = DeepUtils.getProfitColor(mContext, yearRate)
        holder.setTextColor(R.id.tv_all_profits, colorProfit )
        holder.setTextColor(R.id.tv_rate_year, colorYear)
        // The bean is stored on the row so the single shared click listener can read it back in
        // onClick; onClick casts the tag to CCoinGridOrderBean, so this tag must stay set before
        // the listener.
        holder.setTag(R.id.ll_pending_parent, data)
        holder.setOnClickListener(R.id.ll_pending_parent, this)
    }

    fun getShowPair(pair: String): String{
        return pair.replace("4", "").replace("_", "");
    }

    override fun isForViewType(item: Any, position: Int): Boolean {
        return item is CCoinGridOrderBean
    }

    override fun onClick(v: View) {
        if(v.id == R.id.ll_pending_parent){
            var gridBot = v.tag as CCoinGridOrderBean
            var id = gridBot.id
            var pair = gridBot.pair

            CCoinGridDetailActivity.start(mContext, id, pair, false)
        }
    }


}
