package com.quavovex.module.trade.bot.grid.spot

import com.quavovex.module.trade.contract.widget.dialog.GridConfirmationDialog

class GridCreateActivityMConfirmationDialogClosure2x1x1(private val activity: GridCreateActivity, private val dialog: GridConfirmationDialog) :
    (Map<String, Any>) -> Unit {
    override fun invoke(request: Map<String, Any>) {
        // The dialog hands over its own mutable request map.
        val map = request as MutableMap<String, Any>?
        // Both input amounts must be set before confirming; a null map or amount throws here.
        map!!["quoteNum"] = activity.mInputModel.inputCurrency!!.toPlainString()
        map["baseNum"] = activity.mInputModel.inputSymbol!!.toPlainString()

        dialog.mProgressBar.show()
        // Shares the activity callback, so success and failure handling match the manual path.
        activity.strategyGridTrade.request(map, activity.mCallback)
    }
}
