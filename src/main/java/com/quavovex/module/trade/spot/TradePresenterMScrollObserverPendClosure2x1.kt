package com.quavovex.module.trade.spot

import com.quavovex.module.trade.spot.pend.CurPendPresenter

/**
 * Pushes pending data to the fragment view; skipped when the view is null.
 */
class TradePresenterMScrollObserverPendClosure2x1(presenter: TradePresenter<*>) : (CurPendPresenter<*>) -> Unit {
    private val presenter: TradePresenter<*>

    init {
        this.presenter = presenter
    }

    override fun invoke(it: CurPendPresenter<*>) {
        val fragmentView = presenter.fragmentView
        if (fragmentView != null) fragmentView.setPendData(it)
    }
}
