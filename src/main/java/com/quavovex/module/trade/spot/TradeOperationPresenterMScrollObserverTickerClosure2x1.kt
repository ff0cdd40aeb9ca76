package com.quavovex.module.trade.spot

import com.quavovex.privolix.data.bean.TickerData

/**
 * Stores the ticker on the presenter before forwarding, so the latest value is kept even when no
 * fragment is attached.
 */
class TradeOperationPresenterMScrollObserverTickerClosure2x1(presenter: TradeOperationPresenter) : (TickerData) -> Unit{
    private val presenter: TradeOperationPresenter

    init {
        this.presenter = presenter
    }

    override fun invoke(it: TickerData) {
        presenter.tickerData = it
        val mOperationFragment = presenter.mOperationFragment
        if (mOperationFragment != null) mOperationFragment.recTicker(it)
    }

}
