package com.quavovex.module.trade.transaction.trans

import android.content.Context
import android.view.View
import com.quavovex.module.trade.R
import com.quavovex.module.trade.bot.grid.contract.detail.CGridDetailActivity
import com.quavovex.module.trade.utils.DeepUtils
import com.quavovex.www.quavovex_library.alias.AliasManager
import com.quavovex.www.quavovex_library.manager.KResManager
import com.quavovex.www.quavovex_library.model.CBotGridOrderBean
import com.quavovex.www.quavovex_library.utils.BigDecimalUtils
import com.quavovex.www.quavovex_library.utils.DataUtils
import com.quavovex.www.quavovex_library.utils.DateUtils
import com.quavovex.www.quavovex_library.utils.DigitUtils
import com.quavovex.www.quavovex_library.utils.NumberFormatUtils
import com.zhy.adapter.recyclerview.base.ItemViewDelegate
import com.zhy.adapter.recyclerview.base.ViewHolder
import java.math.BigDecimal

class ContractGridHistoryItemDelagate(var mContext: Context) : ItemViewDelegate<Any>, View.OnClickListener {


    override fun getItemViewLayoutId(): Int {
        return  R.layout.btr_history_c_gird_order_item
    }

    /**
     * Only grid order beans are drawn by this delegate; convert still checks the type and skips
     * anything else.
     */
    override fun isForViewType(item: Any, position: Int): Boolean {
      return   item is CBotGridOrderBean
    }

    override fun convert(holder: ViewHolder, data: Any, position: Int) {
        if(data !is CBotGridOrderBean){
         return
        }
        val cBotGridOrderBean = data
        // The pair is split on "_" and the second part is used as the quote unit in the input and
        // profit labels, so a pair without "_" makes split.get(1) throw.
        val split = cBotGridOrderBean.pair.split("_")
        if (cBotGridOrderBean.isUp) {
            holder.setText(R.id.flag_order_side, mContext.getString(R.string.contract_type_in))
            KResManager.setBackgroundRiseColor(holder.getView(R.id.flag_order_side)!!)
        } else {
            holder.setText(R.id.flag_order_side, mContext.getString(R.string.contract_type_out))
            KResManager.setBackgroundFallColor(holder.getView(R.id.flag_order_side)!!)
        }
        holder.setText(
            R.id.tv_run_time,
            mContext.getString(
                R.string.btr_bot_running_time,
                DateUtils.millisecondToDay(cBotGridOrderBean.runTime),
                DateUtils.millisecondToHour(cBotGridOrderBean.runTime),
                DateUtils.millisecondToMinute(cBotGridOrderBean.runTime)
            )
        )

        holder.setText(
            R.id.tv_leverage,
            DataUtils.formatNoZero(cBotGridOrderBean.leverage.toString(), 0, false) + "X"
        )

        val digitByPair = DigitUtils.digitByPair(cBotGridOrderBean.pair)
        val alias = AliasManager.getAliasPair(cBotGridOrderBean.pair ,"")
        holder.setText(R.id.pending_pair, alias)
        holder.setText(R.id.pending_time_tv, DateUtils.formatDateAndTime(cBotGridOrderBean.updatedAt, "MM-dd HH:mm:ss") +" " +mContext.getString(R.string.txt_the_end))
        holder.setText(R.id.lab_all_input, mContext.getString(R.string.btr_lab_all_input,split.get(1)))
        holder.setText(R.id.tv_all_input, DataUtils.formatThousand(cBotGridOrderBean.assetsIn  , digitByPair, false)  )
        holder.setText(R.id.lab_all_profits, mContext.getString(R.string.btr_lab_all_profits ,split.get(1)))
        holder.setText(R.id.tv_all_profits,DataUtils.formatThousand(cBotGridOrderBean.profit, digitByPair, false) .toString() )
        // Profit rate is profit / assets in, or "0" when nothing was invested
        val bigProfit = BigDecimalUtils.getBigDecimalSafe(cBotGridOrderBean.profit)
        val bigAssetsIn = BigDecimalUtils.getBigDecimalSafe(cBotGridOrderBean.assetsIn)
        // A zero or unparsable assets-in value would make divide throw, so the rate falls back to
        // "0"; e.g. profit 12.5 on assets 250 gives 0.05000000, truncated toward zero at 8 places.
        val rate = if (bigAssetsIn.compareTo(BigDecimal.ZERO) != 0) {
            bigProfit.divide(bigAssetsIn, 8, BigDecimal.ROUND_DOWN).toPlainString()
        } else {
            "0"
        }
        holder.setText(R.id.tv_rate_year, NumberFormatUtils.percent(rate, 2).toString())

        holder.setTextColor(R.id.tv_all_profits, DeepUtils.getProfitColor(mContext, cBotGridOrderBean.profit))
        holder.setTextColor(R.id.tv_rate_year,DeepUtils.getProfitColor(mContext, rate) )



        // The bean is stored as the row's tag so the single shared click listener can tell which
        // order was tapped without holding per-row state.
        holder.setTag(R.id.ll_pending_parent, cBotGridOrderBean)
        holder.setOnClickListener(R.id.ll_pending_parent,this  )


    }

    override fun onClick(v: View) {
        when(v.id){
            R.id.ll_pending_parent ->{
                var tag = v.tag
               // The cast relies on the tag set in convert; any other view sharing this id without
               // that tag would throw here.
               val pair =(tag as CBotGridOrderBean).pair
                // The last argument is passed as false for history rows opened from this list.
                CGridDetailActivity.start(mContext ,tag.id , pair ,false )
            }
        }
    }
    fun getShowPair(pair : String): String {
        // Every "4" is removed, then the underscore, so "BTC_USDT" becomes "BTCUSDT".
        val replace = pair.replace("4", "")
        return replace.replace("_","")
    }

}
