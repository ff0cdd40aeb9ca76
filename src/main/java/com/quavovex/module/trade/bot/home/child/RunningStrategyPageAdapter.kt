package com.quavovex.module.trade.bot.home.child

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.quavovex.module.trade.bean.RunningStrategyNumber
import com.quavovex.module.trade.bot.grid.middle.MiddleGridListFragment
import com.quavovex.module.trade.bot.home.child.contract.BotContractGridFragment
import com.quavovex.module.trade.bot.home.child.contract_coin.BotContractCoinGridFragment
import com.quavovex.module.trade.bot.home.child.cta.BotCTAFragment
import com.quavovex.module.trade.bot.home.child.hedge.HedgeListFragment
import com.quavovex.module.trade.bot.home.child.margin.BotMarginGridFragment
import com.quavovex.www.quavovex_library.base.lazy.LazyFragmentPagerAdapter

/**
 * One page of running bots per strategy kind in the list (ids as in getBotNameFromType); "type" 0
 * asks each list for its running bots. Pages are built once and reused.
 */
class RunningStrategyPageAdapter(fm: FragmentManager, private val list: List<RunningStrategyNumber.ResultBeanX.ResultBean>) :
    LazyFragmentPagerAdapter(fm) {

    private val pages = arrayOfNulls<Fragment>(list.size)

    override fun getItem(position: Int): Fragment =
        pages[position] ?: (create(list[position].id) ?: Fragment()).also { pages[position] = it }

    override fun getCount(): Int = list.size

    companion object {
        @JvmStatic
        fun hasPage(id: Int): Boolean = id in listOf(0, 1, 2, 3, 4, 6, 7, 9, 10)

        private fun create(id: Int): Fragment? {
            val f: Fragment = when (id) {
                0 -> BotGridFragment()
                1 -> BotInvestFragment()
                2 -> BotArbitrageFragment()
                3 -> BotCTAFragment()
                4 -> BotContractGridFragment()
                6 -> BotMarginGridFragment()
                7 -> MiddleGridListFragment()
                9 -> BotContractCoinGridFragment()
                10 -> HedgeListFragment()
                else -> return null
            }
            f.arguments = Bundle().apply { putInt("type", 0) }
            return f
        }
    }
}
