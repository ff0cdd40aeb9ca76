package com.quavovex.module.fund.sydavan.detail.pop

/**
 * A do-nothing confirm listener for the buy confirm pop; calling it has no effect.
 */
object PBankBuyConfirmPopOnConfirmListenerClosure : (String, Boolean, String?) -> Unit {
    override fun invoke(p1: String, p2: Boolean, p3: String?) {

    }
}
