package com.quavovex.module.trade.bot.detail.invest

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quavovex.module.trade.R
import com.quavovex.www.quavovex_library.base.lazy.LazyFragment
import com.quavovex.www.quavovex_library.model.InvestTotalBalanceInfo
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * 定投详情持仓币种
 */
class BotInvestDetailCoinConfigFragment : LazyFragment() {
    private val dataList = ArrayList<InvestTotalBalanceInfo>()
    override fun getLayoutId(): Int {
        return R.layout.btr_fragment_bot_invest_detail_config
    }

    override fun onVisible() {}
    override fun onInvisible() {}
    override fun initView(view: View, savedInstanceState: Bundle?) {
        adapter = BotInvestDetailCoinListAdapter(requireContext(), dataList)
        getView()!!.findViewById<RecyclerView>(R.id.recycleView).setLayoutManager(LinearLayoutManager(activity, RecyclerView.VERTICAL, false))
        getView()!!.findViewById<RecyclerView>(R.id.recycleView).setAdapter(adapter)
    }

    /**
     * Rows come only from keys of balanceObj; balanceInfo only enriches them. A key present only
     * in balanceInfo produces no row, and a null balanceInfo leaves avg_price and coin_ratio at
     * their defaults.
     */
    fun setBalanceJson(balanceObj: String, balanceInfo: String?) {
        val totalBalanceObjMap =
            Gson().fromJson<HashMap<String, Double>>(balanceObj, object : TypeToken<HashMap<String, Double>>() {}.getType())
        var totalBalanceInfoMap: HashMap<String, InvestTotalBalanceInfo>
        totalBalanceInfoMap = if (balanceInfo != null) {
            Gson().fromJson<HashMap<String, InvestTotalBalanceInfo>>(balanceInfo, object : TypeToken<HashMap<String, InvestTotalBalanceInfo>>() {}.getType())
        } else {
            HashMap<String, InvestTotalBalanceInfo>()
        }
        // The list is cleared in place because the adapter holds this same ArrayList; replacing it
        // would detach the adapter.
        dataList.clear()
        for ((key, value) in totalBalanceObjMap) {
            val item = InvestTotalBalanceInfo()
            item.symbol = key
            item.amount = value
            if (totalBalanceInfoMap.containsKey(key)) {
                item.avg_price = totalBalanceInfoMap[key]!!.avg_price
                item.coin_ratio = totalBalanceInfoMap[key]!!.coin_ratio
            }
            dataList.add(item)
        }
        // This needs initView to have run first, since adapter is lateinit and throws if still
        // unset.
        adapter.notifyDataSetChanged()
    }

    lateinit var adapter: BotInvestDetailCoinListAdapter
}
