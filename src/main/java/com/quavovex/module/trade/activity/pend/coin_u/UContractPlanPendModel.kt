package com.quavovex.module.trade.activity.pend.coin_u

import com.quavovex.www.quavovex_library.model.CoinPendHistoryBean
import android.content.Context
import android.text.TextUtils

import com.quavovex.module.trade.activity.pend.BasePendModel
import com.quavovex.module.trade.activity.pend.cmodel.ItemDelagateContractUPlan
import com.quavovex.module.trade.bean.PendRequestParamBean
import com.quavovex.module.trade.bean.TradePageBean
import com.quavovex.www.quavovex_library.model.CommPageBean
import com.quavovex.www.quavovex_library.mvp.RequestModel
import com.quavovex.www.quavovex_library.network.NetworkUtils
import com.quavovex.www.quavovex_library.network.rx.ErrorUtils
import com.quavovex.www.quavovex_library.widget.fragment.BaseChildFragmengModel
import com.frank.www.base_library.utils.thread.ExecutorUtils
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter

import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * Model for the plan-order history tab; the hide-cancelled switch is hidden for it.
 */
class UContractPlanPendModel(context: Context, name: String)
    : BasePendModel(context, name, 10) {

    override fun isShowHideSwich(): Boolean {
        return false
    }

    private val mTradePageBean: TradePageBean<Any> = TradePageBean<Any>()

    internal var mRequestModel: RequestModel<*, *>? = null

    private fun getPair(coinSymbol: String, currencySymbol: String): String {
        return if (!TextUtils.isEmpty(coinSymbol) && !TextUtils.isEmpty(currencySymbol)) {
            "4$coinSymbol" + "_" + currencySymbol
        } else {
            ""
        }
    }

    override fun init(adapter: MultiItemTypeAdapter<Any>) {
        adapter.addItemViewDelegate(ItemDelagateContractUPlan(mContext))
    }

    /**
     * Loads the page after the last page number the server returned.
     */
    override fun onLoadMore(paramBean: PendRequestParamBean) {
        mTradePageBean.run {
            query(page + 1, paramBean)
        }
    }

    fun query(pageNo: Int, paramBean: PendRequestParamBean) {

        val params = java.util.HashMap<String, Any>()
        // An empty coin or currency sends an empty pair.
        val pair = getPair(paramBean.mCoin, paramBean.mCurrency)
        params.put("page", pageNo)
        // Fixed page size of 20 per request.
        params.put("size", 20)
        params.put("pair", pair)
        params.put("order_side", paramBean.orderSide)
        // The server expects the hide flag as 1 or 0 rather than a boolean.
        params.put("is_hide_cancel", if (paramBean.hide) 1 else 0)
        params.put("from_tm", paramBean.cBegin_time)
        params.put("to_tm", paramBean.cEnd_time)
        // Runs on the shared RxJava scheduler and delivers on the main thread, since results
        // update the list and callback.
        NetworkUtils.getRequestService("33060")
            .baseUPlanContractHistory(params)

            .subscribeOn(ExecutorUtils.getRxJavaScheduler())
            .observeOn(AndroidSchedulers.mainThread())
            .filter { t -> ErrorUtils.filterError(t) }
            .map { t -> t.result }
            .subscribe({ t: CommPageBean<CoinPendHistoryBean> ->
                mTradePageBean.page = t.page
                mTradePageBean.count = t.count
                // Pages beyond the first append; page 1 replaces the list only when items is
                // non-null.
                if (mTradePageBean.page > 1) {
                    mTradePageBean.mData.addAll(t.items)
                } else {
                    t.items?.let {
                        mTradePageBean.mData.clear()
                        mTradePageBean.mData.addAll(it)
                    }
                }
                mTradePageBean.status = BaseChildFragmengModel.PageBean.status_suc
                // The callback fires on success or failure only; a response rejected by
                // filterError is dropped without any callback or status change.
                mCallback.callback(mTradePageBean)
            }, {
                mTradePageBean.status = BaseChildFragmengModel.PageBean.status_fail
                mCallback.callback(mTradePageBean)
            })

    }

    override fun refresh(paramBean: PendRequestParamBean) {
        query(1, paramBean)
    }


}
