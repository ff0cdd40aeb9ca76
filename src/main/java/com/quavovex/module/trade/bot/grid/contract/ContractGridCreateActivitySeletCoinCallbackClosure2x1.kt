package com.quavovex.module.trade.bot.grid.contract

import android.text.TextUtils
import com.quavovex.www.quavovex_library.shared.SharedStatusUtils
import com.frank.www.base_library.base_interface.BaseCallback

class ContractGridCreateActivitySeletCoinCallbackClosure2x1(private val activity: ContractGridCreateActivity) :
    BaseCallback<String> {
    /**
     * An empty pair leaves the stored pair and subscriptions unchanged.
     */
    override fun callback(pair: String) {
        if (TextUtils.isEmpty(pair)) {
            return
        }
        // The pair is saved first because registPairCheck reads the selection back from shared
        // state.
        SharedStatusUtils.setContractTradeTokenPair(activity.getContext(), pair)
        activity.mPresenter!!.registPairCheck()
        activity.updateAssetsBar()
    }
}
