package com.quavovex.module.trade.activity.pend.model

import com.frank.www.base_library.base_interface.BaseCallback
import android.content.Context
import android.view.View

import com.quavovex.module.trade.R
import com.quavovex.module.trade.activity.pend.IPendHistoryView
import com.quavovex.module.trade.activity.pend.current.CurIcePendModel
import com.quavovex.module.trade.activity.pend.current.CurLimitPendModel
import com.quavovex.module.trade.activity.pend.current.TokenPendModel
import com.quavovex.module.trade.activity.pend.v2.pop.PopPendSuccessMarginMenu
import com.quavovex.www.quavovex_library.type.TradeEnumType.AccountType

class MarginCurrentPendPresenter(mContext: Context, baseView: IPendHistoryView,
                                 accountType: AccountType) : TokenCurrentPendPresenter(mContext, baseView,
    accountType) {
    /**
     * Params are rebuilt before each request so the account type and order type follow the current
     * selection.
     */
    override fun onRefres() {
        setParam()
        mBasePendModel.refresh(mPendRequestParamBean)
    }

    override fun onLoadMore() {
        setParam()
        mBasePendModel.onLoadMore(mPendRequestParamBean)
    }

    /**
     * Token accounts send the model type as is; margin accounts do the same unless the type is 4.
     */
    private fun setParam() {
        // Throws if mAccountType was not set before a refresh or a load.
        mPendRequestParamBean.setmAccountType(mCurPendParamBean.mAccountType!!.type)
        if (AccountType.TOKEN.flag == mPendRequestParamBean.getmAccountType()) {
            mPendRequestParamBean.order_type = mBasePendModel.type
        } else {
            if (4 != mBasePendModel.type) {
                mPendRequestParamBean.order_type = mBasePendModel.type
            } else {
                // Conditional orders on margin accounts use an account-specific order type
                if (AccountType.isMarginCross(mPendRequestParamBean.getmAccountType())) {
                    // Cross margin sends 8, isolated margin sends 7, and any other non-token
                    // account sends 15.
                    mPendRequestParamBean.order_type = 8
                } else if (AccountType.isMarginIsolated(mPendRequestParamBean.getmAccountType())) {
                    mPendRequestParamBean.order_type = 7
                } else {
                    mPendRequestParamBean.order_type = 15
                }
            }
        }
    }


    /**
     * Built lazily so mContext is ready; menu picks are passed on to update.
     */
    override val mDropdownPendTokenMenu: PopPendSuccessMarginMenu by lazy {
        PopPendSuccessMarginMenu(mContext).apply {
            mCallback = BaseCallback { t -> update(t) }
        }
    }

    /**
     * Tabs: normal limit (2), conditional (4, remapped in setParam) and iceberg.
     */
    override fun initPendType(): MutableList<TokenPendModel> {
        val list = ArrayList<TokenPendModel>()
        list.add(CurLimitPendModel(mContext, mContext.getString(R.string.trans_nor_pending),
            2))
        list.add(CurLimitPendModel(mContext,
            mContext.getString(R.string.btr_pop_strategy_conditions), 4))
        list.add(CurIcePendModel(mContext, mContext.getString(R.string.pop_strategy_ice)))
        return list
    }

    override fun selectCoin(v: View) {

    }

    /**
     * Batch cancel is off for margin current orders.
     */
    override fun canBatchCancel(): Boolean {
        return false
    }


}
