package com.quavovex.module.trade.bot.grid.contract

class ContractGridCreateV2ActivityMConfirmationDialogClosure2x1x1(private val activity: ContractGridCreateV2Activity) : ((MutableMap<String, Any>) -> Unit) {

    /**
     * The dialog's map is not used: the order is sent with the activity's own param instead.
     */
    override fun invoke(map: MutableMap<String, Any>) {
        activity.mPresenter.tradeOrder(activity.getParam(), activity.mCallback)
    }

}
