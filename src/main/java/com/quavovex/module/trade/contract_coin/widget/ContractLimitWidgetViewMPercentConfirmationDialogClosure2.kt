package com.quavovex.module.trade.contract_coin.widget

import com.quavovex.module.trade.R
import com.quavovex.www.quavovex_library.dialog.CommUserConfirmTipDialog

/**
 * Builds the percent confirmation dialog on demand, with a single acknowledgement button.
 */
class ContractLimitWidgetViewMPercentConfirmationDialogClosure2(val view : ContractLimitWidgetView ) : () -> CommUserConfirmTipDialog {
    override fun invoke(): CommUserConfirmTipDialog{
        return CommUserConfirmTipDialog(view.context).apply {
            setBtnTxt(mContext.getString(R.string.i_understand))
        }
    }
}
