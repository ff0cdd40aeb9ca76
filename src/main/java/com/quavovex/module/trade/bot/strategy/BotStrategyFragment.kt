package com.quavovex.module.trade.bot.strategy

import com.quavovex.www.quavovex_library.utils.rxutils.SubKey
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.quavovex.module.trade.R
import com.quavovex.module.trade.bot.adapter.BotCTAListAdapter
import com.quavovex.module.trade.bot.create.arbitrage.BotArbitrageCreateActivity
import com.quavovex.module.trade.bot.create.cta.BotCTACreateActivity
import com.quavovex.module.trade.bot.create.invest.BotInvestCreateActivity
import com.quavovex.module.trade.bot.create.maker.BotMakerCreateActivity
import com.quavovex.module.trade.bot.grid.InfiniteGridActivity
import com.quavovex.module.trade.bot.grid.contract.ContractGridCreateActivity
import com.quavovex.module.trade.bot.grid.contract.ContractGridCreateV2Activity
import com.quavovex.module.trade.bot.grid.margin.MarginGridCreateActivity
import com.quavovex.module.trade.bot.grid.middle.CreateMiddleGridActivity
import com.quavovex.module.trade.bot.grid.spot.GridCreateActivity
import com.quavovex.module.trade.bot.home.child.hedge.CreateHedgeActivity
import com.quavovex.module.trade.bot.manager.BotListManager
import com.quavovex.www.quavovex_library.base.lazy.LazyFragment
import com.quavovex.www.quavovex_library.component.QuavovexRouter
import com.quavovex.www.quavovex_library.manager.AccountManager
import com.quavovex.www.quavovex_library.utils.ShenCeUtils
import com.quavovex.www.quavovex_library.utils.rxutils.subHttp

import io.reactivex.disposables.Disposable

import kotlinx.android.synthetic.main.trade_bot_fragment_bot_strategy.*

class BotStrategyFragment : LazyFragment() {
    var sub: Disposable? = null

    private lateinit var adapter: BotCTAListAdapter

    override fun getLayoutId(): Int {
        return R.layout.trade_bot_fragment_bot_strategy
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        recyclerView.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)

        // The adapter starts empty; getData fills it, so goCreate must never run before a row is
        // shown.
        adapter = BotCTAListAdapter(recyclerView.context, arrayListOf()).also { adapter ->
            adapter.onCreateClickListener = {
                goCreate(it)
            }
        }

        recyclerView.adapter = adapter
        // This replaces the layout manager set above with an identical one.
        recyclerView.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)

        // Data loads once per view creation; the visibility callbacks below do not reload it.
        getData()
    }

    override fun onInvisible() {
    }

    override fun onVisible() {
    }

    private fun getData() {
        val manager = BotListManager
        // Show the built-in default strategies until the server list arrives
        if (!manager.hasData())
            manager.getDefaultData().run {
                adapter.datas.clear()
                adapter.datas.addAll(this)
                adapter.notifyDataSetChanged()
            }

        // Each successful response replaces the whole list, defaults included, so stale rows never
        // mix with server rows.
        manager.getCTAStrategyListV2().subHttp(this, {
            adapter.datas.clear()
            adapter.datas.addAll(it)
            adapter.notifyDataSetChanged()
        }, SubKey.getKey(), false, {})
    }

    private fun goCreate(position: Int) {
        // Logged-out users are sent to login instead, and the tap is not replayed after login
        // completes.
        if (!AccountManager.getInstance().isLogin()) {
            QuavovexRouter.getQuavovexAccount().startLogin(context)
        } else {
            // quant_type picks the create screen; a value not listed here falls through the when
            // and the tap does nothing.
            when (adapter.datas[position].quant_type) {
                0 -> {
                    GridCreateActivity.start(ShenCeUtils.TrackPage.QUANTIFICATION_PAGE, requireContext())
                }
                1 -> {
                    BotInvestCreateActivity.start(ShenCeUtils.TrackPage.QUANTIFICATION_PAGE, requireContext())
                }
                2 -> {
                    BotArbitrageCreateActivity.start(requireContext())
                }
                3 -> {
                    // Only the CTA screen receives the row position, which indexes the list as it
                    // stood at tap time.
                    BotCTACreateActivity.start(requireContext(), position)
                }
                4 -> {
                    ContractGridCreateActivity.start(ShenCeUtils.TrackPage.QUANTIFICATION_PAGE, requireContext())
                }
                5 -> {
                    BotMakerCreateActivity.start(requireContext())
                }
                6 -> {
                    MarginGridCreateActivity.start(requireContext())
                }

                7 -> {
                    ContractGridCreateV2Activity.start(ShenCeUtils.TrackPage.QUANTIFICATION_PAGE, requireContext())
                }

                8 -> {
                    // These two calls pass the nullable context rather than requireContext, unlike
                    // the other branches.
                    CreateHedgeActivity.start(ShenCeUtils.TrackPage.QUANTIFICATION_PAGE,context)

                }
                9 -> {
                    CreateMiddleGridActivity.start(ShenCeUtils.TrackPage.QUANTIFICATION_PAGE,context)

                }
                255 -> {
                    InfiniteGridActivity.start(ShenCeUtils.TrackPage.QUANTIFICATION_PAGE, requireContext())
                }



            }
        }
    }

    companion object {

        fun newInstance(): BotStrategyFragment {
            // Arguments are empty but set, so the fragment can be recreated by the system without
            // extra state.
            val args = Bundle()

            val fragment = BotStrategyFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
