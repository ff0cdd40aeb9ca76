package com.quavovex.module.trade.bot.follow.trader

import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.quavovex.module.trade.R
import com.quavovex.www.quavovex_library.base.lazy.LazyFragment
import com.quavovex.www.quavovex_library.model.BotMyFollowResultXX
import com.quavovex.www.quavovex_library.model.BotMyTraderInfo
import com.quavovex.www.quavovex_library.utils.limitFmtNoZero

class BotTraderOrderFragment : LazyFragment() {

    /**
     * The adapter holds this same list instance, so it must be refilled in place and never
     * reassigned.
     */
    var currentOrderList: ArrayList<BotMyTraderInfo> = ArrayList()

    val adapter by lazy {
        BotTraderOrderAdapter(requireActivity(), currentOrderList)
    }

    override fun getLayoutId(): Int {
        return R.layout.btr_fragment_bot_my_trader_order
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {

        requireView().findViewById<RecyclerView>(R.id.recycleView).adapter = adapter
        requireView().findViewById<RecyclerView>(R.id.recycleView).layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)

        val lab_all_profits = requireView().findViewById<TextView>(R.id.lab_all_profits)
        // The label is the localized profit caption followed by the fixed unit "(USDT)".
        lab_all_profits.text = "${activity?.getString(R.string.bot_follow_profit)}(USDT)"

    }

    override fun onVisible() {
        //NA
    }

    override fun onInvisible() {
        //NA
    }

    /**
     * Fills the totals and replaces the order list with the result. It needs the view to exist,
     * because requireView throws otherwise.
     */
    fun loadSuccess(info: BotMyFollowResultXX) {
        requireView().findViewById<TextView>(R.id.tv_all_amount).text = info.finish_share.limitFmtNoZero(4)

        // A plus sign is added only when the raw profit has no sign of its own, so "1.5" becomes
        // "+1.5" while "-1.5" keeps its minus.
        if (!info.my_profit.contains("-") && !info.my_profit.contains("+")) {
            requireView().findViewById<TextView>(R.id.tv_all_profits).text = "+${info.my_profit.limitFmtNoZero(4)}"
        } else {
            requireView().findViewById<TextView>(R.id.tv_all_profits).text = "${info.my_profit.limitFmtNoZero(4)}"
        }

        currentOrderList.clear()
        currentOrderList.addAll(info.follow_info)
        adapter.notifyDataSetChanged()
    }
}
