package com.quavovex.module.trade.activity.pend.current

import android.content.Context

import com.quavovex.module.trade.activity.pend.BasePendModel
import com.quavovex.module.trade.bean.PendRequestParamBean
import com.quavovex.module.trade.bean.TradePageBean
import com.quavovex.www.quavovex_library.model.BaseModelBeanV1
import com.quavovex.www.quavovex_library.model.CommPageBean
import com.quavovex.www.quavovex_library.network.NetCallbackSimple
import com.quavovex.www.quavovex_library.type.TradeEnumType
import com.quavovex.www.quavovex_library.widget.fragment.BaseChildFragmengModel
import com.frank.www.base_library.net.BaseRequestModel
import com.frank.www.base_library.net.bean.ResponseError
import com.frank.www.base_library.utils.CollectionUtils
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter

/**
 * Subclasses supply the request model and may override params; this class owns paging and the
 * shared page state.
 */
abstract class TokenPendModel(context: Context, name: String,
                              val accountType: TradeEnumType.AccountType, var order_type: Int = 2) :
        BasePendModel(context, name, order_type), NetCallbackSimple<CommPageBean<Any>> {

    var isRequesting = false
    var requestTime: Long = 0

    var isFilter = true
    var coin_symbol = ""
    var currency_symbol = ""
    val mTradePageBean = TradePageBean<Any>()

    /**
     * Built once on first query, so initRequestModel runs after the subclass is fully constructed.
     */
    val mRequst: BaseRequestModel<*, *> by lazy {
        initRequestModel()
    }

    abstract fun initRequestModel(): BaseRequestModel<*, *>

    /**
     * The base always returns an empty list; subclasses override it to collect ids.
     */
    open fun getOrders(): ArrayList<String> {
        val orders = ArrayList<String>()
        if (CollectionUtils.isEmpty(mTradePageBean.mData)) return orders
        return orders
    }

    open fun getParams(params: HashMap<String, Any>, paramBean: PendRequestParamBean): Map<String, Any> {
        params["order_side"] = paramBean.orderSide
        params["coin_symbol"] = paramBean.mCoin
        params["currency_symbol"] = paramBean.mCurrency
        params["account_type"] = accountType.flag
        params["order_type"] = order_type
        return params
    }

    val mapParam: HashMap<String, Any> by lazy {
        HashMap<String, Any>()
    }

    /**
     * Keeps already loaded data and only marks the page failed before notifying.
     */
    override fun onFail(err: ResponseError): Boolean {
        isRequesting = false
        mTradePageBean.status = BaseChildFragmengModel.PageBean.status_fail
        mCallback.callback(mTradePageBean)
        return true
    }

    override fun onLoadMore(paramBean: PendRequestParamBean) {
        query(mTradePageBean.page + 1, paramBean)
    }

    /**
     * The map is reused, so clearing drops keys from the previous query; page size is always 20.
     */
    open fun query(pageNo: Int, paramBean: PendRequestParamBean) {
        mapParam.clear()
        mapParam["page"] = pageNo
        mapParam["size"] = 20
        mRequst.request(getParams(mapParam, paramBean), this)
    }

    override fun refresh(paramBean: PendRequestParamBean) {
        query(1, paramBean)
    }

    /**
     * Page 1 replaces the list; a higher page appends. A repeated or older page appends nothing
     * but still sets page to that number, so page 3 arriving after page 4 moves page back to 3.
     */
    override fun onSuc(r: BaseModelBeanV1.ResultBeanX<CommPageBean<Any>>) {
        isRequesting = false
        val result = r.result
        // Page 1 stores the response list itself, so later pages append into that same list.
        if (result.page == 1) {
            mTradePageBean.mData = result.items
        } else if (result.page > mTradePageBean.page) {
            mTradePageBean.mData.addAll(result.items)
        }
        mTradePageBean.page = result.page
        mTradePageBean.count = result.count
        mTradePageBean.status = BaseChildFragmengModel.PageBean.status_suc
        mCallback.callback(mTradePageBean)
    }

    override fun init(adapter: MultiItemTypeAdapter<Any>) {

    }

}
