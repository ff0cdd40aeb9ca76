package com.quavovex.module.trade.bot.grid.contract

import com.quavovex.module.trade.contract.widget.dialog.ContractGridConfirmBean

/**
 * Supplies a fresh, default-filled confirm bean on each call.
 */
object ContractGridCreateActivityMTestBackBeanClosure2 : (() -> ContractGridConfirmBean) {

    override fun invoke(): ContractGridConfirmBean {
        return ContractGridConfirmBean()
    }

}
