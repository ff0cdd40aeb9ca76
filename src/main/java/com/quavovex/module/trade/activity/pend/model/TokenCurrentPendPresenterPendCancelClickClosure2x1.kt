package com.quavovex.module.trade.activity.pend.model

import android.view.View

import com.quavovex.module.trade.bean.BergPendBean
import com.quavovex.module.trade.transaction.trans.PendingOnClickListener
import com.quavovex.www.quavovex_library.model.PendBean

/**
 * 撤单
 */
class TokenCurrentPendPresenterPendCancelClickClosure2x1(private val presenter: TokenCurrentPendPresenter) : PendingOnClickListener {
    /**
     * Routes a cancel click by item type; any other data type is ignored.
     */
    override fun onClick(v: View, data: Any?) {
        if (data is PendBean.ResultBeanX.ResultBean.ItemsBean) {
            // Strategy orders go through a separate cancel call from normal orders.
            if (data.isStrategyOrder) {
                presenter.cancelStrategyTrade(data.id)
            } else {
                presenter.cancelTrade(data.id)
            }
        } else if (data is BergPendBean.ResultBeanX.ResultBean.ItemsBean) {
            // Berg items always use the plan cancel path.
            presenter.cancelPlanAndBerg(data.id)
        }
    }
}
