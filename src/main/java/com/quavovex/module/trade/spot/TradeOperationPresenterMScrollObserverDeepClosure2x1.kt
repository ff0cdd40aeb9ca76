package com.quavovex.module.trade.spot

import com.quavovex.www.quavovex_library.model.DepthDataBean

/**
 * Forwards each depth update to the presenter's operation fragment; updates arriving while no
 * fragment is attached are dropped.
 */
class TradeOperationPresenterMScrollObserverDeepClosure2x1(presenter: TradeOperationPresenter) : (DepthDataBean.DataBean) -> Unit {
    private val presenter: TradeOperationPresenter

    init {
        this.presenter = presenter
    }

    override fun invoke(it: DepthDataBean.DataBean) {
        val mOperationFragment = presenter.mOperationFragment
        if (mOperationFragment != null) mOperationFragment.recDeep(it)
    }
}
