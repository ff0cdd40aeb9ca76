package com.quavovex.module.trade.bot.grid.contract

class ContractGridCreateV2ActivityMConfirmationDialogClosure2x1x1(private val activity: ContractGridCreateV2Activity) : ((Map<String, Any>?) -> Unit) {

    /**
     * The map must be non-null, but the order is sent with the activity's own param instead.
     */
    override fun invoke(map: Map<String, Any>?) {
        map!!
        activity.mPresenter.tradeOrder(activity.getParam(), activity.mCallback)
    }

}
