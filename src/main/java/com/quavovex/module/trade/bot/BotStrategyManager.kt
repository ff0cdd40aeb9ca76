package com.quavovex.module.trade.bot

import com.quavovex.module.trade.bean.RunningStrategyNumber
import com.quavovex.module.trade.bot.home.child.RunningStrategyPageAdapter
import com.quavovex.module.trade.bot.manager.getBotNameFromType
import com.quavovex.www.quavovex_library.network.CommandConstant
import com.quavovex.www.quavovex_library.network.rx.ErrorUtils
import com.quavovex.www.quavovex_library.network.rx.RxHttp
import com.frank.www.base_library.utils.GsonUtils
import io.reactivex.Observable

/**
 * The running strategies of the user, one entry per bot kind with its count, as the running-bots
 * page shows them as tabs.
 */
object BotStrategyManager {

    @JvmStatic
    fun getRunningStrategyNumList(): Observable<List<RunningStrategyNumber.ResultBeanX.ResultBean>> =
        RxHttp.v1Strategy(CommandConstant.STRATEGY_RUNNING_NUM, emptyMap())
            .map { GsonUtils.getGson().fromJson(it, RunningStrategyNumber::class.java) }
            .filter { ErrorUtils.filterError(it) }
            .map { bean -> bean.result.orEmpty().flatMap { it.result.orEmpty() }.filter { acceptRunningStrategyNum(it) } }

    /** Only kinds that have a running-bots page are shown. */
    @JvmStatic
    fun acceptRunningStrategyNum(bean: RunningStrategyNumber.ResultBeanX.ResultBean): Boolean =
        RunningStrategyPageAdapter.hasPage(bean.id)

    @JvmStatic
    fun getNameById(id: Int): String = getBotNameFromType(id.toString())
}
