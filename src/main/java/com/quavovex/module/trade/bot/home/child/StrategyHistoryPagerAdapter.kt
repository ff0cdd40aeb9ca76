package com.quavovex.module.trade.bot.home.child

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.quavovex.module.trade.R
import com.quavovex.module.trade.activity.pend.PendindHistoryFragmentNew
import com.quavovex.module.trade.bot.grid.middle.MiddleGridHistoryFragment
import com.quavovex.module.trade.bot.home.child.contract.CCoinGridHistoryModel
import com.quavovex.module.trade.bot.home.child.contract.ContractGridHistoryModel
import com.quavovex.module.trade.bot.home.child.cta.BotCTAFragment
import com.quavovex.module.trade.bot.home.child.hedge.HedgeHistoryFragment
import com.quavovex.module.trade.bot.home.child.margin.BotMarginGridFragment
import com.quavovex.www.quavovex_library.base.lazy.LazyFragment
import com.quavovex.www.quavovex_library.base.lazy.LazyFragmentPagerAdapter
import com.quavovex.www.quavovex_library.type.TradeEnumType
import com.frank.www.base_library.application.BaseApplication

/**
 * Nine fixed history tabs; each fragment is built once on first request and then reused.
 */
class StrategyHistoryPagerAdapter(fm: FragmentManager, var mLazyFragment: LazyFragment) : LazyFragmentPagerAdapter(fm, mLazyFragment) {

    /**
     * One null slot per tab; the size must stay equal to getCount().
     */
    val mDataList = mutableListOf<Fragment?>(null, null, null, null, null, null, null, null, null)

    override fun getItem(position: Int): Fragment {
        // Caches the built fragment so later calls for the same position return the same instance.
        var item = mDataList[position] ?: getItemInit(position).also { mDataList[position] = it }
        return item
    }

    fun getItemInit(position: Int): Fragment {
        var f: Fragment? = null
        when (position) {
            //grid trade
            0 -> {
                // This bundle is never attached; the grid tab takes its settings from
                // getInstance's arguments.
                val bundle = Bundle()
                bundle.putInt("type", 1)
                f = PendindHistoryFragmentNew.getInstance(
                    "",
                    0,
                    TradeEnumType.AccountType.GRID.flag
                )
                f.setTitleName(BaseApplication.getContext().getString(R.string.btr_bot_grid_trade_tab))
            }
            //grid history
            1 -> {
                f = MiddleGridHistoryFragment().apply {
                    titleName =
                        BaseApplication.getContext().getString(R.string.btr_middle_u_grid)
                }
            }
            2 -> {
                val bundle = Bundle()
                // "type" 1 selects the history list in the child fragment, as BotInvestFragment
                // does for its request.
                bundle.putInt("type", 1)
                f = BotCTAFragment().apply { arguments = bundle }
                f.titleName = "CTA"
            }
            //grid history
            3 -> {
                // Needs mLazyFragment attached to a context, or requireContext throws.
                f = mLazyFragment.requireContext().let { ContractGridHistoryModel(it).mFragment }
                // Double bang assumes the model always supplies a fragment.
                f!!.setTitleName(BaseApplication.getContext().getString(R.string.btr_bot_c_gild))
            }
            4 -> {
                f = mLazyFragment.requireContext().let { CCoinGridHistoryModel(it).mFragment }
                f!!.setTitleName(BaseApplication.getContext().getString(R.string.btr_bot_c_gild))
            }

            5 -> {
                val bundle = Bundle()
                bundle.putInt("type", 1)
                f = BotMarginGridFragment().apply { arguments = bundle }
                f.titleName = BaseApplication.getContext().getString(R.string.bot_margin_grid)
            }
            6 -> {
                val bundle = Bundle()
                bundle.putInt("type", 1)
                f = BotArbitrageFragment().apply { arguments = bundle }
                f.titleName = BaseApplication.getContext().getString(R.string.btr_bot_arbitrage_tab)
            }
            7 -> {
                val bundle = Bundle()
                bundle.putInt("type", 1)
                f = BotInvestFragment().apply { arguments = bundle }
                f.titleName = BaseApplication.getContext().getString(R.string.btr_bot_invest_tab)
            }
            8 -> {
                f = HedgeHistoryFragment().apply {
                    titleName = BaseApplication.getContext().getString(R.string.one_key_hedge)
                }
            }
        }
        // A position outside 0..8 yields an empty Fragment instead of failing.
        return f ?: Fragment()
    }

    override fun getCount(): Int {
        // Must match the number of slots in mDataList and the cases in getItemInit.
        return 9
    }

}
