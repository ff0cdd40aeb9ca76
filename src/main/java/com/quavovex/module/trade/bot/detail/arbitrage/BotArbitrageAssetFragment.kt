package com.quavovex.module.trade.bot.detail.arbitrage

import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.quavovex.module.trade.R
import com.quavovex.www.quavovex_library.base.lazy.LazyFragment
import com.quavovex.www.quavovex_library.model.ArbitrageAssetBean
import com.quavovex.www.quavovex_library.network.NetworkUtils
import com.quavovex.www.quavovex_library.network.RequestParms
import com.quavovex.www.quavovex_library.network.rx.ErrorUtils
import com.quavovex.www.quavovex_library.utils.rxutils.handleHttp
import com.quavovex.www.quavovex_library.utils.rxutils.subHttp

/**
 * Lists the per-coin balances of one arbitrage bot; rows are refreshed each time the fragment
 * becomes visible.
 */
class BotArbitrageAssetFragment : LazyFragment() {
    lateinit var adapter: BotArbitrageAssetAdapter
    private val layoutId = R.layout.btr_fragment_bot_arbitrage_asset
    /**
     * The adapter holds this same list, so it is cleared and refilled in place rather than
     * replaced.
     */
    private val dataList = arrayListOf<ArbitrageAssetBean>()
    private var botId = ""
    private var targetName = ""

    private fun loadData() {
        val map = hashMapOf<String, Any>()
        map["bot_id"] = botId
        val body = RequestParms.build_V2(map)
        // Each call replaces the whole list with the latest response; an error leaves the previous
        // rows on screen.
        NetworkUtils.getRequestService("33037").arbitrageExchangeAsset(body)
                .handleHttp()
                .subHttp(
                        this,
                        next = {
                            dataList.clear()
                            dataList.addAll(it.result)
                            adapter.notifyDataSetChanged()
                        },
                        loading = false,
                        fail = {
                            ErrorUtils.onFailure(it)
                        }
                )
    }

    override fun getLayoutId(): Int {
        return layoutId
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        arguments?.run {
            arguments?.apply {
                // A missing argument becomes the text "null" through toString rather than staying
                // empty.
                botId = getString("bot_id").toString()
                targetName = getString("bot_target_exchange").toString()
            }
        }
        requireActivity().run {
            // The adapter must exist before onVisible triggers loadData, which calls
            // notifyDataSetChanged on it.
            adapter = BotArbitrageAssetAdapter(this, dataList)
            requireView().findViewById<RecyclerView>(R.id.recycleView).layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
            requireView().findViewById<RecyclerView>(R.id.recycleView).adapter = adapter
        }
        requireView().findViewById<TextView>(R.id.tv_target).text = "$targetName 资产"
    }

    /**
     * Reloads on every visibility change, not only the first, so balances stay current.
     */
    override fun onVisible() {
        loadData()
    }

    override fun onInvisible() {
    }


}
