package com.quavovex.module.fund.sydavan.detail.pop

/**
 * A do-nothing confirm listener for the buy confirm presenter; calling it has no effect.
 */
object PBankBuyConfirmPresenterOnConfirmListenerClosure : (String, Boolean, String?) -> Unit {
    override fun invoke(p1: String, p2: Boolean, p3: String?) {

    }
}
