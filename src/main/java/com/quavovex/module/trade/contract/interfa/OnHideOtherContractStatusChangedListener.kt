package com.quavovex.module.trade.contract.interfa

/**
 * Tells listeners that the hide-other-positions status changed.
 */
interface OnHideOtherContractStatusChangedListener {
    /**
     * 他仓隐藏状态改变监听
     * @param isLoggedIn 是否已登录
     * @param isNeedRefresh 是否应该刷新数据
     */
    fun onHideOtherContractStatusChanged(isLoggedIn: Boolean, isNeedRefresh: Boolean)
}
