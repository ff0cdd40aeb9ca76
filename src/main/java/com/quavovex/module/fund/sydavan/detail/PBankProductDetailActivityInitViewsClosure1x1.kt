package com.quavovex.module.fund.sydavan.detail

/**
 * 在页面底部弹出锁仓弹窗
 */
class PBankProductDetailActivityInitViewsClosure1x1 constructor(private val activity: PBankProductDetailActivity) : () -> Unit {
    override fun invoke() {
        // If lockPop is null, nothing is shown. The decor view serves only as the anchor for the
        // popup.
        activity.lockPop?.showAtBottom(activity.window.decorView)
    }

}
