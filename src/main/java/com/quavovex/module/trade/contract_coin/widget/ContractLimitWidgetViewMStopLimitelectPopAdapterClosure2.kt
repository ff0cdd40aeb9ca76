package com.quavovex.module.trade.contract_coin.widget

import com.quavovex.module.trade.contract.widget.adapter.PendSelectPopAdapter
import com.quavovex.www.quavovex_library.model.ITypeModel
import com.frank.www.base_library.base_interface.BaseCallback

/**
 * Builds the stop type list adapter; a tap closes the view's popup, then applies the chosen stop
 * type.
 */
class ContractLimitWidgetViewMStopLimitelectPopAdapterClosure2(private val view : ContractLimitWidgetView ) : () -> PendSelectPopAdapter<ITypeModel> {
    override fun invoke(): PendSelectPopAdapter<ITypeModel> {
        return PendSelectPopAdapter(view.context,view.stopLimtTypeList, BaseCallback {
            // Requires the view's mPendSelectPopup to exist before any item is tapped.
            view.mPendSelectPopup!!.dismiss()
            view.setCurrentStopType(it)
        })
    }

}
