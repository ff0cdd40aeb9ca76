package com.quavovex.module.trade.spot.pend

import android.view.View
import com.quavovex.www.quavovex_library.model.BaseModelBeanV1
import com.quavovex.www.quavovex_library.model.CommPageBean
import com.quavovex.www.quavovex_library.network.NetCallbackSimple
import com.frank.www.base_library.net.BaseRequestModel
import com.frank.www.base_library.net.bean.ResponseError
import com.trello.rxlifecycle2.LifecycleTransformer
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter

/**
 * Paged list loader; page and count track how far loading has got, and mCallBck is told about
 * every change.
 */
abstract class ListPresenter<T> : NetCallbackSimple<CommPageBean<Any>> {

    var mLifecycle: LifecycleTransformer<*>? = null
    var mCallBck: ((ListPresenter<*>) -> Unit)? = null

    var count: Int = 0
    var page: Int = 0
    var status: Int = -1
    var requestTime: Long = 0
    var emptyHint = ""

    var isRequesting = false

    open fun clear() {
        mData.clear()
        mCallBck?.invoke(this)
    }

    open fun haveData(): Boolean {
        return mData.isNotEmpty()
    }

    fun canRequest(): Boolean {
        // A request that is stuck counts as done after outTime ms (5000), so a lost reply cannot
        // block new requests for good.
        return !isRequesting || System.currentTimeMillis() - requestTime > outTime
    }

    val outTime = 5000

    fun haveMore(): Boolean {
        // An empty list always counts as having more, so the first page can load even when count
        // is 0.
        return count > mData.size || mData.isEmpty()
    }

    val mapParam: HashMap<String, Any> by lazy {
        HashMap<String, Any>()
    }
    val mRequst: BaseRequestModel<*, *> by lazy {
        initRequestModel()
    }

    fun onLoadMore() {
        request(page + 1)
    }

    fun onRefresh() {
        request(1)
    }

    /**
     * page and size are set first; getParams can then add to them or overwrite them.
     */
    open fun request(page: Int) {
        isRequesting = true
        requestTime = System.currentTimeMillis()
        mapParam.clear()
        mapParam["page"] = page
        mapParam["size"] = 20
        mRequst.request(getParams(mapParam), this)
    }

    abstract fun initRequestModel(): BaseRequestModel<*, *>
    abstract fun initAdapter(adapter: MultiItemTypeAdapter<Any>)
    abstract fun getParams(params: HashMap<String, Any>): HashMap<String, Any>

    open fun onClickItem(view: View, bean: Any) {}

    val mData = mutableListOf<Any>()

    override fun onFail(err: ResponseError?): Boolean {

        isRequesting = false
        status = status_fail
        mCallBck?.invoke(this)
        return true
    }

    override fun onSuc(r: BaseModelBeanV1.ResultBeanX<CommPageBean<Any>>) {

        isRequesting = false
        val result = r.result
        // Only a reply for page 1 or lower, not above the current page, replaces the list; any
        // other page is appended.
        if (result.page <= page && result.page <= 1) {
            mData.clear()
        }
        mData.addAll(result.items)
        page = result.page
        count = result.count
        status = status_suc
        mCallBck?.invoke(this)
    }

    companion object {

        val status_request = -1
        val status_suc = 0
        val status_fail = 1
    }

    override fun bindLifecycle(): LifecycleTransformer<*>? {
        return mLifecycle
    }
}
