package com.quavovex.module.trade.contract_coin

class ContractRootPresenterMTransferModelClosure2x1x1(private val presenter: ContractRootPresenter) : (Any, Boolean) -> Unit {

    /**
     * Passes the height-changed flag through, so the presenter can tell a resize apart from a
     * plain scroll.
     */
    override fun invoke(it: Any, viewHeightChanged: Boolean) {
        presenter.setViewScroll(it, viewHeightChanged)
    }
}
