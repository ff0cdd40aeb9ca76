package com.quavovex.module.trade.bot.widget

import android.app.Activity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quavovex.module.trade.R
import com.quavovex.www.quavovex_library.model.InvestCoinBean
import com.quavovex.www.quavovex_library.pop.BasePopupWindow

/** Bottom list of the coins an invest plan can still add; a tap closes it and reports the coin symbol. */
class BotInvestCoinListSelectPop(activity: Activity, private val coins: MutableList<InvestCoinBean>) :
    BasePopupWindow(activity) {

    private var onItemClick: (String) -> Unit = {}

    init {
        builderPopupWindow(R.layout.btr_pop_bot_invest_coin_list, -1, -2)
        setScreenAlphaDismissEvent()
        setBackListener()
        setAnimation(R.style.BottomTransAnimStyle)
        initDatas()
        initView()
    }

    fun setOnItemClickListener(listener: (String) -> Unit) {
        onItemClick = listener
    }

    override fun initView() {
        val list = mRootView.findViewById<RecyclerView>(R.id.recyclerView)
        list.layoutManager = LinearLayoutManager(mRootView.context)
        list.adapter = BotInvestCoinListAdapter(mRootView.context, coins).apply {
            onItemClickListener = { position ->
                dismmis()
                onItemClick(coins[position].coin_symbol)
            }
        }
    }

    override fun initDatas() {
    }
}
