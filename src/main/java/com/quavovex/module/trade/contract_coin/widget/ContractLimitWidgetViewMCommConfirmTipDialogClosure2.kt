package com.quavovex.module.trade.contract_coin.widget

import com.quavovex.module.trade.R
import com.quavovex.www.quavovex_library.dialog.CommConfirmTipDialog

class ContractLimitWidgetViewMCommConfirmTipDialogClosure2(val view: ContractLimitWidgetView) : () -> CommConfirmTipDialog {
    override fun invoke(): CommConfirmTipDialog {
        return CommConfirmTipDialog(view.context).apply {
            setBtnTxt(view.context.getString(R.string.i_know))
        }
    }
}
