package com.quavovex.module.trade.borrow.child

/**
 * Runs after a repayment so the fragment's asset data is refreshed.
 */
class RepayIsolatedFragmentMCurBorrowListPresenterClosure2x1(private val fragment: RepayIsolatedFragment) :
    () -> Unit {
    override fun invoke() {
        fragment.mAssetManager.refresh()
    }
}
