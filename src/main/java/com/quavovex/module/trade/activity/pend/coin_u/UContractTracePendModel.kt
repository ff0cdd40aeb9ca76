package com.quavovex.module.trade.activity.pend.coin_u

import android.content.Context
import com.quavovex.module.trade.activity.pend.BasePendModel
import com.quavovex.module.trade.activity.pend.cmodel.ItemDelagateContractUTrace
import com.quavovex.module.trade.bean.PendRequestParamBean
import com.quavovex.module.trade.bean.TradePageBean
import com.quavovex.www.quavovex_library.model.CommPageBean
import com.quavovex.www.quavovex_library.network.NetworkUtils
import com.quavovex.www.quavovex_library.network.rx.ErrorUtils
import com.quavovex.www.quavovex_library.widget.fragment.BaseChildFragmengModel
import com.frank.www.base_library.utils.thread.ExecutorUtils
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.HashMap

class UContractTracePendModel(context: Context, name: String) : BasePendModel(context, name, 30) {


    private val mTradePageBean = TradePageBean<Any>()

    // U-margined contract pairs are prefixed with "4"
    private fun getPair(coinSymbol: String, currencySymbol: String): String {
        return if (coinSymbol.isNullOrEmpty() || currencySymbol.isNullOrEmpty()) {
            ""
        } else "4${coinSymbol}_$currencySymbol"
    }

    /**
     * Lists trace contract orders page by page into one shared page bean reported through
     * mCallback.
     */
    override fun init(adapter: MultiItemTypeAdapter<Any>) {
        adapter.addItemViewDelegate(ItemDelagateContractUTrace(mContext))
    }

    override fun onLoadMore(paramBean: PendRequestParamBean) {
        query(mTradePageBean.page + 1, paramBean)
    }

    fun query(pageNo: Int, paramBean: PendRequestParamBean) {
        // The page is recorded before the request, so it advances even if this call fails and the
        // next load-more skips past it.
        mTradePageBean.page = pageNo
        val map = HashMap<String, Any>()
        val pair = getPair(paramBean.mCoin, paramBean.mCurrency)
        map["page"] = pageNo
        map["size"] = 20
        map["pair"] = pair
        map["order_side"] = paramBean.orderSide
        map["is_open"] = 0
        map["is_hide_cancel"] = if (paramBean.hide) 1 else 0
        map["from_tm"] = paramBean.cBegin_time
        map["to_tm"] = paramBean.cEnd_time
        val service = NetworkUtils.getRequestService("33060")
        service.baseUTraceContractList(map)
            .subscribeOn(ExecutorUtils.getRxJavaScheduler())
            .observeOn(AndroidSchedulers.mainThread())
            .filter { t -> ErrorUtils.filterError(t) }
            .map { t -> t.result as CommPageBean }
            .subscribe(
                { t ->
                    mTradePageBean.count = t.count
                    // The page decided above sets append versus replace, and page 1 resets the
                    // list.
                    if (mTradePageBean.page > 1) {
                        mTradePageBean.mData.addAll(t.rows)
                    } else {
                        // A null rows list on the first page leaves the earlier data in place.
                        if (null != t.rows) {
                            mTradePageBean.mData.clear()
                            mTradePageBean.mData.addAll(t.rows)
                        }
                    }
                    mTradePageBean.status = BaseChildFragmengModel.PageBean.status_suc
                    mCallback.callback(mTradePageBean)
                },
                { t ->
                    mTradePageBean.status = BaseChildFragmengModel.PageBean.status_fail
                    mCallback.callback(mTradePageBean)
                })
    }


    override fun refresh(paramBean: PendRequestParamBean) {
        query(1, paramBean)
    }

    override fun isShowHideSwich(): Boolean {
        return false
    }
}
