package com.quavovex.module.trade.activity.pend.model

import com.frank.www.base_library.base_interface.BaseCallback
import android.content.Context
import android.content.Intent
import android.view.View

import com.quavovex.module.trade.R
import com.quavovex.module.trade.activity.pend.BasePendModel
import com.quavovex.module.trade.activity.pend.BasePendPresenter
import com.quavovex.module.trade.activity.pend.IPendHistoryView
import com.quavovex.module.trade.activity.pend.v2.pop.DropdownPendTokenMenu
import com.quavovex.module.trade.activity.pend.v2.pop.PendParamBean
import com.quavovex.www.quavovex_library.base.RxBaseFragment
import com.quavovex.www.quavovex_library.component.QuavovexRouter
import com.quavovex.www.quavovex_library.type.TradeEnumType
import com.frank.www.base_library.application.BaseApplication

/**
 * Presenter for spot and margin order history; the menu can open a coin picker, and its result
 * returns through onActivityResult.
 */
abstract class AbsTokenPendPresenter(mContext: Context, baseView: IPendHistoryView, accountType: TradeEnumType.AccountType) :
    BasePendPresenter(mContext, baseView, accountType) {
    /**
     * Coin taps open the picker through the fund service using the host fragment; this cast
     * requires baseView to be an RxBaseFragment.
     */
    open val mDropdownPendTokenMenu: DropdownPendTokenMenu by lazy {
        DropdownPendTokenMenu(mContext).apply {
            mCallback = BaseCallback { this@AbsTokenPendPresenter.update(it) }
            coinClick = BaseCallback {
                QuavovexRouter.getQuavovexFundService().startDorleRioActivityForResult(
                    baseView as RxBaseFragment, 1110, it, 234
                )
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 234 is the request code of the coin picker opened from the menu
        if (requestCode == 234 && data != null && data.extras != null) {
            mDropdownPendTokenMenu.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * Sets a default account type before any refresh; onLoadMore and onRefres assert it is
     * non-null.
     */
    init {
        if (mAccountType.isMargin){
            mPendParamBean.iniMarginAccount()
        }else{
            mPendParamBean.mAccountType = BasePendModel.FilterBean(
                BaseApplication.getContext().getString(R.string.btr_tab_spot),
                TradeEnumType.AccountType.TOKEN.flag
            )
        }
        mCurPendParamBean.mAccountType = mPendParamBean.mAccountType
    }

    override fun onLoadMore() {
        // Account and order type are rewritten on every page load so paging follows the filters
        // from the last update.
        mPendRequestParamBean.setmAccountType(mCurPendParamBean.mAccountType!!.type)
        mPendRequestParamBean.setOrder_type(mBasePendModel.type)
        mBasePendModel.onLoadMore(mPendRequestParamBean)
    }

    override fun onRefres() {
        mPendRequestParamBean.setmAccountType(mCurPendParamBean.mAccountType!!.type)
        mPendRequestParamBean.setOrder_type(mBasePendModel.type)
        mBasePendModel.refresh(mPendRequestParamBean)
    }


    /**
     * mPendRequestParamBean holds the applied time range, so reopening the menu shows the range
     * last used.
     */
    override fun showFilterView(v: View, mark: View) {
        mPendParamBean.setPair(getmCoin(), getmCurrency() ?: "")
        mPendParamBean.setPendModel(mPendTypeList, mBasePendModel)
        mPendParamBean.setSide(getmFilterList(), getmFilterBean())
        mPendParamBean.isHide = hide
        mPendParamBean.setStartTime(mPendRequestParamBean.getStarTime())
        mPendParamBean.setmEndTime(mPendRequestParamBean.getEndTime())
        mPendParamBean.mAccountType = mCurPendParamBean.mAccountType
        mDropdownPendTokenMenu.showPopupWindow(mPendParamBean, v, mark)
    }


    /**
     * Account type is saved first because onRefres and onLoadMore read it from mCurPendParamBean;
     * changePendType comes last so the reload sees every new filter.
     */
    open fun update(bean: PendParamBean) {
        mCurPendParamBean.mAccountType = bean.mAccountType
        hide = bean.isHide
        mPendRequestParamBean.setTime(bean.starTime, bean.endTime)
        setmCoin(bean.mCoin)
        setmCurrency(bean.mCurrency)
        setmFilterBean(bean.sideBean)
        changePendType(bean.mCurPendModel)
    }
}
