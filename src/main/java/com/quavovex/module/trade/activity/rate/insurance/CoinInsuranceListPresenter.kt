package com.quavovex.module.trade.activity.rate.insurance

import android.content.Context
import com.quavovex.module.trade.activity.pend.weiget.ChooseContractPairDialog
import com.quavovex.module.trade.contract.orders.bean.SafeMarginItemBean
import com.quavovex.module.trade.model.getContractSafeMargin
import com.quavovex.module.trade.spot.pend.ListPresenter
import com.quavovex.www.quavovex_library.alias.AliasManager
import com.quavovex.www.quavovex_library.model.BaseModelBeanV1
import com.quavovex.www.quavovex_library.model.CommPageBean
import com.quavovex.www.quavovex_library.network.rx.RxHttp
import com.quavovex.www.quavovex_library.shared.SharedStatusUtils
import com.frank.www.base_library.net.BaseRequestModel
import com.frank.www.base_library.utils.GsonUtils
import com.google.gson.reflect.TypeToken
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter
import io.reactivex.Observable

/**
 * Coin-margined insurance history. The pair is stored as "5" plus base and quote joined by an
 * underscore. Example: "BTC/USD" becomes "5BTC_USD".
 */
class CoinInsuranceListPresenter(context: Context) : UsdtInsuranceListPresenter(context) {
    init {
        hasMorePair = true
        // Assumes the stored pair text holds a "/". Without one, index 1 throws.
        SharedStatusUtils.getCoinContractTradeTokenPairs(context).split("/").apply {
            coinSymbol = this[0]
            mPair = "5${this[0]}_${this[1]}"
        }
    }

    val mChooseContractPairDialog: ChooseContractPairDialog by lazy {
        ChooseContractPairDialog(context, {
            setPair(it.pair)
        }, false)
    }

    fun setPair(pair: String) {
        pair.split("/").apply {
            coinSymbol = this[0]
            mPair = "5${this[0]}_${this[1]}"
        }
        // Listeners are told after both coinSymbol and mPair are updated, so they read the new
        // values.
        mPairChange?.invoke()
    }

    override fun initAdapter(adapter: MultiItemTypeAdapter<Any>) {

    }

    override fun getParams(params: HashMap<String, Any>): HashMap<String, Any> {
        return params
    }

    override fun initRequestModel(): BaseRequestModel<*, *> {
        return getContractSafeMargin.build(
            context,
            object : TypeToken<CommPageBean<SafeMarginItemBean>>() {}.type
        )
    }

    fun onSucCall(bean: CommPageBean<SafeMarginItemBean>) {
        // 请求的是第一页时先清空已有数据
        if (bean.page <= page && bean.page <= 1) {
            mData.clear()
        }
        val list = bean.items
        mData.addAll(list)
        // Page and count come from the response, not the request, so the paging state follows what
        // the server returned.
        page = bean.page
        count = bean.count
        status = ListPresenter.status_suc
    }

    fun queryData(page: Int): Observable<CommPageBean<SafeMarginItemBean>> {
        return RxHttp.v1cQuery(hashMapOf<String, Any>(
            Pair("cmd", "bcSafeMarginHistory"), Pair("pair", mPair), Pair("page", page), Pair("size", 30)
        )).map {
            GsonUtils.getGson().fromJson<BaseModelBeanV1.ResultBeanX<CommPageBean<SafeMarginItemBean>>>(
                it.getAsJsonObject("result"),
                object : TypeToken<BaseModelBeanV1.ResultBeanX<CommPageBean<SafeMarginItemBean>>>() {}.type
            ).result
        }
    }

    override fun request(page: Int) {
        isRequesting = true
        requestTime = System.currentTimeMillis()
        // This request builds its own parameters, so shared parameters are reset and unused.
        mapParam.clear()
        // doFinally clears the requesting flag and notifies the callback on both success and
        // error.
        queryData(page).doFinally {
            isRequesting = false
            mCallBck?.invoke(this)
        }.subscribe {
            onSucCall(it)
        }
    }

    override fun showPair(): String = AliasManager.getAliasPair(mPair, "")
    override fun selectPair() = mChooseContractPairDialog.showBaseCoin(mPair)
}
