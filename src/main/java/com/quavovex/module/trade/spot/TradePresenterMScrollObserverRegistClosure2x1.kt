package com.quavovex.module.trade.spot

/**
 * The string argument is ignored; any emission triggers registPairCheck.
 */
class TradePresenterMScrollObserverRegistClosure2x1(presenter: TradePresenter<*>) : (String) -> Unit{
    private val presenter: TradePresenter<*>
    init {
        this.presenter = presenter
    }

    override fun invoke(it: String) {
        presenter.registPairCheck()
    }
}
