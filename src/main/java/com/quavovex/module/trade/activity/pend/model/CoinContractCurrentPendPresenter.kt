package com.quavovex.module.trade.activity.pend.model

import android.content.Context
import android.text.TextUtils
import android.view.View
import com.quavovex.module.trade.R
import com.quavovex.module.trade.activity.pend.BasePendModel
import com.quavovex.module.trade.activity.pend.IPendHistoryView
import com.quavovex.module.trade.activity.pend.current.CoinContractCurLimitPendModel
import com.quavovex.module.trade.activity.pend.current.CoinContractCurPlanPendModel
import com.quavovex.module.trade.activity.pend.current.CoinContractCurStopLimitPendModel
import com.quavovex.module.trade.activity.pend.current.CoinContractCurTracePendModel
import com.quavovex.module.trade.activity.pend.current.TokenPendModel
import com.quavovex.www.quavovex_library.component.QuavovexRouter
import com.quavovex.www.quavovex_library.mvp.ErrPath
import com.quavovex.www.quavovex_library.network.NetworkUtils
import com.quavovex.www.quavovex_library.network.RequestParms
import com.quavovex.www.quavovex_library.type.TradeEnumType
import com.frank.www.base_library.toast.ToastUtils
import com.frank.www.base_library.utils.CollectionUtils
import com.frank.www.base_library.utils.thread.ExecutorUtils
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * Presenter for open coin-margined contract orders; it reuses the USDT-contract presenter and only
 * swaps the account type, the tab models, batch cancel and pair formatting.
 */
class CoinContractCurrentPendPresenter(context: Context, baseView: IPendHistoryView) : UContractCurrentPendPresenter(context, baseView, TradeEnumType.AccountType.CONTRACT_COIN) {

    override fun batchCancel(v: View?) {
        if (mBasePendModel is TokenPendModel) {
            val orders = (mBasePendModel as TokenPendModel).getOrders()
            // An empty id list never reaches the network, so no progress dialog is shown for
            // nothing.
            if (CollectionUtils.isEmpty(orders)) return
            mProgressDialog.show()
            val coinCancelBatch = parmBatchCancel

            // Only the ids held by the currently selected tab model are cancelled, not those of
            // every tab.
            coinCancelBatch.put("order_ids", orders)

            val body = RequestParms.build_V3(coinCancelBatch)

            NetworkUtils.getRequestService("33186").CoinOrdersCancelBatch(body)
                    .subscribeOn(ExecutorUtils.getRxJavaScheduler())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doFinally {
                        mProgressDialog.dismiss()
                    }
                    .subscribe {
                        if (it.isSucc) {
                            ToastUtils.showShort(mContext, mContext.getString(R.string.cancel_pend_suc))
                            // Balances change once orders are cancelled; asset manager 1 is asked
                            // to refresh as well as the list.
                            QuavovexRouter.getQuavovexFundService().getAssetsManager(1)?.updateDelay()
                            onRefres()
                        } else {
                            ErrPath.handle(mContext, it, null)
                        }
                    }
        }
    }

    /**
     * Tab order here is the order shown: normal, plan, stop-limit, trailing. The stop-limit model
     * gets no filter list.
     */
    override fun initPendType(): MutableList<TokenPendModel> {
        val pendModels: MutableList<BasePendModel> = mutableListOf()
        pendModels.add(CoinContractCurLimitPendModel(mContext, mContext.getString(R.string.trans_nor_pending), 0).apply {
            filterList = mFilterList
        })
        pendModels.add(CoinContractCurPlanPendModel(mContext, mContext.getString(R.string.pop_strategy_plan), 10).apply {
            filterList = mFilterList
        })
        pendModels.add(CoinContractCurStopLimitPendModel(mContext))
        pendModels.add(CoinContractCurTracePendModel(mContext, mContext.getString(R.string.btr_pop_strategy_trailing)).apply {
            filterList = mFilterList
        })
        // Unchecked cast: every added model must in fact be a TokenPendModel, or a
        // ClassCastException follows when one is read as such.
        return pendModels as MutableList<TokenPendModel>
    }

    override fun setmPair(pair: String?) {
        if (TextUtils.isEmpty(pair)) {
            super.setmPair(pair)

        } else {
            var label = pair
            // Display form drops the "5" prefix: "5BTC_USD" becomes "BTC/USD". Any other '5' in
            // the pair is removed too.
            label = if (label!!.contains("_")) label.replace("_", "/").replace("5", "") else label
            val ss = label!!.split("/".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            if (ss.size > 1) {
                setmCoin(ss[0])
                setmCurrency(ss[1])
            } else {
                setmCoin("")
                setmCurrency("")
            }
            // Rebuilds the request form "5" + coin + "_" + currency; a pair without a separator
            // gives one part, so ss[1] throws here even after the empty-coin branch.
            val symbol = "5" + ss[0] + "_" + ss[1]
            mPendRequestParamBean.setmPair(symbol)
            filterChange()
        }
    }
}
