package com.quavovex.module.trade.activity.pend.v2

import com.quavovex.module.trade.contract.orders.ContractOrderHistoryListFragment
import com.quavovex.www.quavovex_library.base.RxBaseFragment
import com.frank.www.base_library.base_interface.BaseCallback

/**
 * Presenter for the two contract account tabs; it differs from the base only in the fragment built
 * by getSuccess.
 */
class ContractPendRecordPresenter(pair:String?, pendType:Int, flag:Int, name:String, pullListener: BaseCallback<Boolean>) :PendRecordPresenter(pair, pendType, flag, name, pullListener){



    /**
     * Builds the contract order history list for the pair and account flag.
     */
    override val success: RxBaseFragment by lazy {
        ContractOrderHistoryListFragment.newInstance(mPair,flag)
    }
}
