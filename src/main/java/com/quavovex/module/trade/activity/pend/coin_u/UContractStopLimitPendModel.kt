package com.quavovex.module.trade.activity.pend.coin_u

import android.content.Context
import com.quavovex.module.trade.R
import com.quavovex.module.trade.activity.pend.BasePendModel
import com.quavovex.module.trade.activity.pend.cmodel.ItemDelagateContractUStopLimit
import com.quavovex.module.trade.bean.PendRequestParamBean
import com.quavovex.module.trade.bean.TradePageBean
import com.quavovex.www.quavovex_library.model.CommPageBean
import com.quavovex.www.quavovex_library.mvp.RequestModel
import com.quavovex.www.quavovex_library.network.NetworkUtils
import com.quavovex.www.quavovex_library.network.rx.ErrorUtils
import com.quavovex.www.quavovex_library.widget.fragment.BaseChildFragmengModel
import com.frank.www.base_library.application.BaseApplication
import com.frank.www.base_library.utils.thread.ExecutorUtils
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.HashMap

/**
 * Lists stop-limit contract orders page by page and publishes each result, or a failure status,
 * through mCallback using one shared page bean.
 */
class UContractStopLimitPendModel(context: Context) :
    BasePendModel(context, context.resources.getString(R.string.btr_add_limit), 40) {


    private val mTradePageBean = TradePageBean<Any>()
    val list: MutableList<FilterBean> = arrayListOf()

    // U-margined contract pairs are prefixed with "4"
    private fun getPair(coinSymbol: String, currencySymbol: String): String {
        return if (coinSymbol.isNullOrEmpty() || currencySymbol.isNullOrEmpty()) {
            ""
        } else "4${coinSymbol}_$currencySymbol"
    }

    override fun init(adapter: MultiItemTypeAdapter<Any>) {
        adapter.addItemViewDelegate(ItemDelagateContractUStopLimit(mContext))
    }

    override fun onLoadMore(paramBean: PendRequestParamBean) {
        // The next page number comes from the last successful response, so a failed load-more
        // retries the same page.
        query(mTradePageBean.page + 1, paramBean)
    }

    fun query(pageNo: Int, paramBean: PendRequestParamBean) {
        val map = HashMap<String, Any>()
        val pair = getPair(paramBean.mCoin, paramBean.mCurrency)
        map["page"] = pageNo
        map["page_size"] = 20
        map["pair"] = pair
        map["size"] = 20
        map["side"] = paramBean.orderSide
        map["status"] = arrayOf(2, 3, 4, 5)
        map["is_hide_cancel"] = if (paramBean.hide) 1 else 0
        map["from_tm"] = paramBean.cBegin_time
        map["to_tm"] = paramBean.cEnd_time
        val service = NetworkUtils.getRequestService("33050")
        service.baseUStopLimitContractHistory(map)
            .subscribeOn(ExecutorUtils.getRxJavaScheduler())
            .observeOn(AndroidSchedulers.mainThread())
            .filter { t -> ErrorUtils.filterError(t) }
            .map { t -> t.result as CommPageBean }
            .subscribe(
                { t ->
                    mTradePageBean.page = t.page
                    mTradePageBean.count = t.count
                    // Page 1 replaces the accumulated rows, and any later page appends to them.
                    if (mTradePageBean.page > 1) {
                        mTradePageBean.mData.addAll(t.items)
                    } else {
                        // A first page with null items keeps the previous rows instead of clearing
                        // them.
                        if (null != t.items) {
                            mTradePageBean.mData.clear()
                            mTradePageBean.mData.addAll(t.items)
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

    override fun getmFilterList(): MutableList<FilterBean>? {
        // Built lazily once and then reused, so later calls return the same three entries with
        // keys 0, 1 and 2.
        if (list.isEmpty()) {
            list.add(FilterBean(BaseApplication.getContext().getString(R.string.bill_type_all), 0))
            list.add(FilterBean(BaseApplication.getContext().getString(R.string.tc_pingduo), 1))
            list.add(FilterBean(BaseApplication.getContext().getString(R.string.tv_c_pingkong), 2))
        }
        return list
    }

    override fun isShowHideSwich(): Boolean {
        return false
    }

    internal var mRequestModel: RequestModel<*, *>? = null
}
