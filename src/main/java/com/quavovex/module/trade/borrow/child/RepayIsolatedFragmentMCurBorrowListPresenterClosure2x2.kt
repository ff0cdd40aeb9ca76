package com.quavovex.module.trade.borrow.child

import com.quavovex.module.trade.spot.pend.ListPresenter

class RepayIsolatedFragmentMCurBorrowListPresenterClosure2x2(private val fragment: RepayIsolatedFragment) :
    (ListPresenter<*>) -> Unit {
    /**
     * The presenter argument is ignored, and the fragment rebuilds its pending data.
     */
    override fun invoke(it: ListPresenter<*>) {
        fragment.setPendData()
    }

}
