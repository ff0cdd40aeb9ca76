package com.quavovex.module.trade.activity.pend.coin_u

import android.content.Context
import android.text.TextUtils

import com.quavovex.module.trade.R
import com.quavovex.module.trade.activity.pend.BasePendModel
import com.quavovex.module.trade.activity.pend.IPendHistoryView
import com.quavovex.module.trade.activity.pend.coin_cmodel.CoinContractPendPresenter

/**
 * Reuses the coin-contract presenter but swaps in the U-contract order models and pair format.
 */
class UContractPendPresenter(mContext: Context, baseView: IPendHistoryView)
    : CoinContractPendPresenter(mContext, baseView) {

    override fun initPendType(): MutableList<BasePendModel> {
        val mList = mutableListOf<BasePendModel>()
        // The first three models share the presenter's filter list; the stop-limit model is built
        // without one.
        val limitPendModel = UContractLimitPendModelImp(mContext, mContext.getString(R.string.trans_nor_pending)).apply {
            filterList = mFilterList
        }
        mList.add(limitPendModel)
        mList.add(UContractPlanPendModel(mContext, mContext.getString(R.string.pop_strategy_plan)).apply {
            filterList = mFilterList
        })
        mList.add(UContractStopLimitPendModel(mContext))
        mList.add(UContractTracePendModel(mContext, mContext.getString(R.string.btr_pop_strategy_trailing)).apply {
            filterList = mFilterList
        })
        return mList
    }

    /**
     * An empty pair clears coin and currency and defers to the parent without rewriting the
     * request pair.
     */
    override fun setmPair(cpair: String?) {

        if (TextUtils.isEmpty(cpair)) {
            setmCoin("")
            setmCurrency("")
            super.setmPair(cpair)
            return
        }

        // Turns the "4COIN_CURRENCY" form into "COIN/CURRENCY" by swapping "_" for "/" and
        // removing every "4", including any inside a symbol.
        var cpair_real = cpair?.let {
            if (it.contains("_")) {
                it.replace("_", "/").replace("4", "")
            } else {
                it
            }
        }



        // Anything without a "/" yields one part, so coin and currency are reset to empty instead
        // of keeping old values.
        val strings: Array<String> = cpair_real?.split("/")!!.dropLastWhile { it.isEmpty() }.toTypedArray()
        if (strings.size > 1) {
            setmCoin(strings[0])
            setmCurrency(strings[1])
        } else {
            setmCoin("")
            setmCurrency("")
        }

        mPendRequestParamBean.mPair = cpair_real

    }

}
