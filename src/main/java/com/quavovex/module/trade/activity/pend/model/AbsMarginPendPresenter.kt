package com.quavovex.module.trade.activity.pend.model

import com.frank.www.base_library.base_interface.BaseCallback
import android.content.Context
import android.view.View

import com.quavovex.module.trade.activity.pend.BasePendPresenter
import com.quavovex.module.trade.activity.pend.IPendHistoryView
import com.quavovex.module.trade.activity.pend.v2.pop.PendParamBean
import com.quavovex.module.trade.activity.pend.v2.pop.PopPendSuccessMarginMenu
import com.quavovex.www.quavovex_library.type.TradeEnumType

/**
 * Presenter for margin order history; also carries the selected account type between the popup and
 * mCurPendParamBean.
 */
abstract class AbsMarginPendPresenter(mContext: Context, baseView: IPendHistoryView, accountType: TradeEnumType.AccountType) :
    BasePendPresenter(mContext, baseView, accountType) {
    val mDropdownPendTokenMenu: PopPendSuccessMarginMenu by lazy {
        val dropdownPendTokenMenu = PopPendSuccessMarginMenu(mContext)
        dropdownPendTokenMenu.mCallback = BaseCallback { this.update(it) }
        dropdownPendTokenMenu
    }

    override fun selectCoin(v: View) {
    }

    /**
     * Copies mCurPendParamBean's account type in as well, so the popup shows the account actually
     * in use rather than one left over from an earlier edit.
     */
    override fun showFilterView(v: View, mark: View) {
        mPendParamBean.setPair(getmCoin(), getmCurrency() ?: "")
        mPendParamBean.setPendModel(mPendTypeList, mBasePendModel)
        mPendParamBean.setSide(getmFilterList(), getmFilterBean())
        mPendParamBean.isHide = hide
        mPendParamBean.setStartTime(mPendRequestParamBean.starTime)
        mPendParamBean.setmEndTime(mPendRequestParamBean.endTime)
        mPendParamBean.mAccountType = mCurPendParamBean.mAccountType
        mDropdownPendTokenMenu.showPopupWindow(mPendParamBean, v, mark)
    }

    /**
     * Stores the account type and filters before changePendType, so the reload uses all of them;
     * coin and currency are set separately here.
     */
    fun update(bean: PendParamBean) {
        mCurPendParamBean.mAccountType = bean.mAccountType
        hide = bean.isHide
        mPendRequestParamBean.setTime(bean.starTime, bean.endTime)
        setmCoin(bean.mCoin)
        setmCurrency(bean.mCurrency)
        setmFilterBean(bean.sideBean)
        changePendType(bean.mCurPendModel)
    }
}
