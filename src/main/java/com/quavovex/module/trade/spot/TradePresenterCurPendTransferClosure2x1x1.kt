package com.quavovex.module.trade.spot

import com.quavovex.module.trade.spot.pend.ListPresenter

/**
 * Routes the transfer pending list to the shared pendCallback.
 */
class TradePresenterCurPendTransferClosure2x1x1  (presenter: TradePresenter<*>) : (ListPresenter<*>) -> Unit{
    private val presenter: TradePresenter<*>
    init {
        this.presenter = presenter
    }

    override fun invoke(it: ListPresenter<*>) {
        presenter.pendCallback(it)
    }

}
