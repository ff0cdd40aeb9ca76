package com.quavovex.module.trade.activity.pend.model

import com.frank.www.base_library.base_interface.BaseCallback
import android.content.Context
import android.view.View

import com.quavovex.module.trade.activity.pend.BasePendPresenter
import com.quavovex.module.trade.activity.pend.IPendHistoryView
import com.quavovex.module.trade.activity.pend.v2.pop.PendParamBean
import com.quavovex.module.trade.activity.pend.v2.pop.PopPendContractMenu
import com.quavovex.www.quavovex_library.type.TradeEnumType

/**
 * Presenter for contract order history; filtering goes through a popup menu instead of a coin
 * picker.
 */
abstract class AbsContractPendPresenter(mContext: Context, baseView: IPendHistoryView, accountType: TradeEnumType.AccountType) :
    BasePendPresenter(mContext, baseView, accountType) {


    /**
     * Built on first use so mContext is ready; its callback feeds the chosen filters back through
     * update.
     */
    val mDropdownPendTokenMenu: PopPendContractMenu by lazy {
        val pendDetailView = PopPendContractMenu(mContext)
        pendDetailView.mCallback = BaseCallback {
            update(it)
        }
        pendDetailView.mAccountTypeFlag = mAccountType.flag
        pendDetailView
    }

    override fun selectCoin(v: View) {
    }

    /**
     * Copies the current pair, order type, side, hide flag and time range into mPendParamBean so
     * the popup opens showing the active filters.
     */
    override fun showFilterView(v: View, mark: View) {
        mPendParamBean.setPair(getmCoin(), getmCurrency() ?: "")
        mPendParamBean.setPendModel(mPendTypeList, mBasePendModel)
        mPendParamBean.setSide(getmFilterList(), getmFilterBean())
        mPendParamBean.isHide = hide
        mPendParamBean.setStartTime(mPendRequestParamBean.starTime)
        mPendParamBean.setmEndTime(mPendRequestParamBean.endTime)
        mDropdownPendTokenMenu.showPopupWindow(mPendParamBean, v, mark)
    }

    /**
     * Applies popup choices; changePendType runs last so the reload sees the new hide flag, time
     * range, pair and side.
     */
    open fun update(bean: PendParamBean) {
        hide = bean.isHide
        mPendRequestParamBean.setTime(bean.starTime, bean.endTime)
        setmPair(bean.mPair)
        setmFilterBean(bean.sideBean)
        changePendType(bean.mCurPendModel)
    }
}
