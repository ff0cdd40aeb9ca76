package com.quavovex.module.trade.activity.pend.coin_cmodel

import android.content.Context
import android.text.TextUtils

import com.quavovex.module.trade.activity.pend.BasePendModel
import com.quavovex.module.trade.activity.pend.cmodel.ItemDelagateContractCoinTrace
import com.quavovex.module.trade.bean.PendRequestParamBean
import com.quavovex.module.trade.bean.TradePageBean
import com.quavovex.www.quavovex_library.model.CommPageBean
import com.quavovex.www.quavovex_library.network.NetworkUtils
import com.quavovex.www.quavovex_library.network.rx.ErrorUtils
import com.quavovex.www.quavovex_library.widget.fragment.BaseChildFragmengModel
import com.frank.www.base_library.utils.thread.ExecutorUtils
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter

import io.reactivex.android.schedulers.AndroidSchedulers

//跟踪委托
class CoinContractTracePendModel(context: Context, name: String, filterList: List<BasePendModel.FilterBean>) :
        BasePendModel(context, name, 30) {

    private val mTradePageBean = TradePageBean<Any>()

    init {
        this.filterList = filterList
    }

    override fun init(adapter: MultiItemTypeAdapter<Any>) {
        adapter.addItemViewDelegate(ItemDelagateContractCoinTrace(mContext))
    }

    override fun isShowHideSwich(): Boolean {
        return false
    }

    /**
     * Returns an empty string, never null, when either symbol is empty, so the non-null assertion
     * in query cannot throw. Example: "BTC" and "USD" give "5BTC_USD".
     */
    private fun getPair(coinSymbol: String?, currencySymbol: String?): String? {
        return if (!TextUtils.isEmpty(coinSymbol) && !TextUtils.isEmpty(currencySymbol)) {
            "5" + coinSymbol + "_" + currencySymbol
        } else {
            ""
        }
    }

    /**
     * Requests the page after the last one stored. The page number is recorded before the response
     * arrives, so a failed load still advances it.
     */
    override fun onLoadMore(paramBean: PendRequestParamBean) {
        query(mTradePageBean.page + 1, paramBean)
    }

    fun query(pageNo: Int, paramBean: PendRequestParamBean) {
        // Stored first so the success handler can tell a first page (replace the list) from a
        // later page (append to it).
        mTradePageBean.page = pageNo
        val map = HashMap<String, Any>()
        var pair = getPair(paramBean.mCoin, paramBean.mCurrency)
        map["page"] = pageNo
        // The page size of 20 is fixed here, independent of the 30 passed to the base constructor.
        map["size"] = 20
        // An empty pair is still sent when coin or currency is missing.
        map["pair"] = pair!!
        map["order_side"] = paramBean.orderSide
        map["is_open"] = 0
        map["is_hide_cancel"] = if (paramBean.hide) 1 else 0
        map["from_tm"] = paramBean.cBegin_time
        map["to_tm"] = paramBean.cEnd_time
        // The network call runs on the Rx worker scheduler and results come back on the main
        // thread. Responses rejected by filterError reach neither handler, so the callback is not
        // invoked for them.
        NetworkUtils.getRequestService("33060").baseCoinTraceContractList(map).subscribeOn(ExecutorUtils.getRxJavaScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .filter { result ->
                    ErrorUtils.filterError(result)
                }
                .map {
                    it.result as CommPageBean<*>
                }
                .subscribe({
                    mTradePageBean.count = it.count
                    // Later pages append, even when rows are empty. A first page replaces the list
                    // only when rows is non-null, so a null first page leaves the old rows in
                    // place.
                    if (mTradePageBean.page > 1) {
                        mTradePageBean.mData.addAll(it.rows)
                    } else {
                        val data = it.rows
                        if (data != null) {
                            mTradePageBean.mData.clear()
                            mTradePageBean.mData.addAll(data)
                        }
                    }
                    mTradePageBean.status = BaseChildFragmengModel.PageBean.status_suc
                    mCallback.callback(mTradePageBean)
                }, {
                    // On failure the data list is kept as it was and only the status changes.
                    mTradePageBean.status = BaseChildFragmengModel.PageBean.status_fail
                    mCallback.callback(mTradePageBean)
                })

    }

    override fun refresh(paramBean: PendRequestParamBean) {
        query(1, paramBean)
    }

}
