package com.quavovex.module.trade.bot.grid.spot

import com.quavovex.module.trade.spot.bean.GridTestBean
import com.quavovex.www.quavovex_library.manager.GridRankManager
import com.frank.www.base_library.base_interface.BaseCallback

class GridCreateActivityCallbackClosure2x1(private val activity: GridCreateActivity) : BaseCallback<GridTestBean> {
    override fun callback(data: GridTestBean?) {
        // A null result leaves both AI strategy and auto-trade support untouched.
        if (data != null) {
            val value =
                GridRankManager.getInstance().getValue(activity.mPresenter.mCoinBean.symbol, activity.mPresenter.mCoinBean.currency)
            // A missing rank value counts as 0.0, so AI strategy support is offered only when the
            // value parses to a positive number.
            activity.suportAIStrategy((value?.toDouble() ?: 0.0) > 0)
            activity.suportAutoTrade(data.isSuportAutoTrade)
        }
    }
}
