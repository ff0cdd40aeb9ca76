package com.quavovex.module.trade.activity.rate.insurance

import android.annotation.SuppressLint
import android.content.Context

import com.quavovex.module.trade.contract.orders.bean.SafeMarginItemBean
import com.quavovex.module.trade.model.getContractSafeMargin
import com.quavovex.module.trade.spot.pend.ListPresenter
import com.quavovex.www.quavovex_library.model.BaseModelBeanV3
import com.quavovex.www.quavovex_library.model.CommPageBean
import com.quavovex.www.quavovex_library.network.rx.ErrorUtils
import com.quavovex.www.quavovex_library.network.rx.RxHttpV3
import com.frank.www.base_library.net.BaseRequestModel
import com.frank.www.base_library.utils.GsonUtils
import com.google.gson.reflect.TypeToken
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter
import java.lang.reflect.Type

open class UsdtInsuranceListPresenter(ctx: Context) : ListPresenter<SafeMarginItemBean>() {
    val context = ctx
    var mPairChange: (() -> Unit)? = null
    override fun getParams(mParam: HashMap<String, Any>): HashMap<String, Any> {
        mParam["pair"] = mPair
        mParam["page"] = page
        mParam["size"] = 90
        return mParam
    }

    override fun initRequestModel(): BaseRequestModel<*, *> {
        val type: Type = object : TypeToken<CommPageBean<SafeMarginItemBean>>() {}.type
        return getContractSafeMargin.build(context, type)
    }

    @SuppressLint("CheckResult")
    override fun request(p: Int) {
        isRequesting = true
        // Callers can compare this timestamp to tell how old the last request is.
        requestTime = System.currentTimeMillis()
        mapParam.clear()
        mapParam["page"] = p
        mapParam["size"] = 20
        // getParams runs after these puts, so its size of 90 replaces the 20 set here, and it adds
        // the pair.
        RxHttpV3.cQueryGetV3("buSafeMarginHistory", getParams(mapParam))
            .map { GsonUtils.getGson().fromJson<BaseModelBeanV3<*>>(it, object : TypeToken<BaseModelBeanV3<CommPageBean<SafeMarginItemBean>>>() {}.type) }
            .filter {
                val filterError = ErrorUtils.filterError(it)
                if (!filterError) {
                    status = status_fail
                }
                // Returning false drops the response, so the success block never runs. Status
                // stays at status_fail and doFinally still fires.
                return@filter filterError
            }
            .map { it.result as CommPageBean<SafeMarginItemBean> }
            .doFinally {
                isRequesting = false
                mCallBck?.let { it(this) }
            }
            .subscribe({
                val page = it.page
                // a first page replaces the list instead of appending to it
                if (page <= this.page && page <= 1) {
                    mData.clear()
                }
                mData.addAll(it.items)
                // The page comes from the server's reply, not from the requested p.
                this.page = it.page
                count = it.count
                status = status_suc
            }, {
                status = status_fail
            })

    }

    override fun initAdapter(mAdapter: MultiItemTypeAdapter<Any>) {
    }

    var mPair = "4BTC_USDT"
    /**
     * This returns the coin symbol, not mPair.
     */
    open fun showPair(): String {
        return coinSymbol
    }

    var hasMorePair = false
    var coinSymbol = "USDT"

    open fun selectPair() {

    }
}
