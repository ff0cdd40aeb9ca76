package com.quavovex.module.trade.contract.orders.presenter

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.view.View
import com.quavovex.module.trade.contract.orders.adapter.BaseUCOrderListDelegate
import com.quavovex.module.trade.contract.orders.bean.CoinContractOrderHistoryBean
import com.quavovex.module.trade.contract.orders.bean.ContractOrderHistoryBean
import com.quavovex.module.trade.model.contractOrderHistoryList
import com.quavovex.www.quavovex_library.model.BaseModelBeanV3
import com.quavovex.www.quavovex_library.model.CommPageBean
import com.quavovex.www.quavovex_library.network.rx.ErrorUtils
import com.quavovex.www.quavovex_library.network.rx.RxHttpV3
import com.frank.www.base_library.net.BaseRequestModel
import com.frank.www.base_library.utils.GsonUtils
import com.google.gson.reflect.TypeToken
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter

class UsdtCOrderDealPresenter(context: Context):COrderDealPresenter<ContractOrderHistoryBean.ResultBeanX.ResultBean.ItemsBean>(context) {

    override fun initAdapter(adapter: MultiItemTypeAdapter<Any>) {
        adapter.addItemViewDelegate(BaseUCOrderListDelegate(mContext))
    }

    override fun initRequestModel(): BaseRequestModel<*, *> {
        return contractOrderHistoryList.build(mContext,object : TypeToken<CommPageBean<ContractOrderHistoryBean.ResultBeanX.ResultBean.ItemsBean>>() {}.type)
    }

    // Request pairs carry a "4" prefix and use "_" as separator
    override fun getRequestPair(): String {
        // An empty pair stays empty so the query is not narrowed to a bare "4".
        if (TextUtils.isEmpty(mPair)){return mPair}
        return "4" + mPair.replace("/","_")
    }

    override var mPair: String = ""
        set(value) {
            // Every "4" is removed, not only the leading one; "4BTC_USDT" is kept as "BTC/USDT".
            field = if (!TextUtils.isEmpty(value)) value.replace("_","/").replace("4","") else value
        }

    @SuppressLint("CheckResult")
    override fun request(p: Int) {
        isRequesting = true
        requestTime = System.currentTimeMillis()
        // The shared map is cleared first so keys from an earlier call do not leak into this one.
        mapParam.clear()
        mapParam["page"] = p
        mapParam["size"] = 20
        // Posts to "base_u/dealLog" directly instead of through the model from initRequestModel,
        // parsing items as CoinContractOrderHistoryBean.
        RxHttpV3.cQueryPostV3("base_u/dealLog", getParams(mapParam))
                .map {
                    GsonUtils.getGson().fromJson<BaseModelBeanV3<CommPageBean<CoinContractOrderHistoryBean>>>(it,
                            object : TypeToken<BaseModelBeanV3<CommPageBean<CoinContractOrderHistoryBean>>>() {}.type)
                }
                .filter {
                    // filterError returning false drops the response and marks the load failed;
                    // doFinally still runs.
                    val hasError = ErrorUtils.filterError(it)
                    if (!hasError) {
                        status = status_fail
                    }
                    hasError
                }
                .map {
                    it.result
                }
                .doFinally {
                    isRequesting = false
                    mCallBck?.invoke(this@UsdtCOrderDealPresenter)
                }
                .subscribe({
                    // A first-page response, with the page not ahead of the current one, replaces
                    // the list; later pages append, e.g. page 2 after page 1 adds to the 20
                    // already shown.
                    if (it.page <= page && it.page <= 1) {
                        mData.clear()
                    }
                    mData.addAll(it.items)
                    page = it.page
                    count = it.count
                    status = status_suc
                }, {
                    status = status_fail
                })
    }

    override fun selectCoin(v: View?) {
        mChooseContractPairDialog.show(mPair)
    }
}
