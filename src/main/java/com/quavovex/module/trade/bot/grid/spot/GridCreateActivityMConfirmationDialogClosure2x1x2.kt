package com.quavovex.module.trade.bot.grid.spot

import com.quavovex.module.trade.contract.widget.dialog.GridConfirmationDialog

class GridCreateActivityMConfirmationDialogClosure2x1x2(private val dialog: GridConfirmationDialog, private val activity: GridCreateActivity) :
    (String) -> Unit {
    override fun invoke(receiptId: String) {
        // The auto-trade request carries only the receipt id, not the input amounts.
        val map = mutableMapOf<String, Any>("receipt_id" to receiptId)
        dialog.mProgressBar.show()
        // Uses the same callback as the manual request.
        activity.strategyGridTradeAuto.request(map, activity.mCallback)
    }
}
