package com.quavovex.module.trade.contract.orders.model

import android.content.Context
import com.quavovex.module.trade.contract.orders.bean.CoinContractHistoryItemBean
import com.quavovex.www.quavovex_library.model.BaseModelBeanV3
import com.quavovex.www.quavovex_library.model.CommPageBean
import com.quavovex.www.quavovex_library.network.rx.ErrorUtils
import com.quavovex.www.quavovex_library.network.rx.RxHttpV3
import com.frank.www.base_library.utils.GsonUtils
import com.google.gson.reflect.TypeToken

class UCoinOrderDetailPendPresenter(context: Context) : BaseCoinOrderDetailPendPresenter(context) {
    override fun request(p: Int) {
        isRequesting = true
        requestTime = System.currentTimeMillis()
        mapParam.clear()
        mapParam["page"] = p
        mapParam["size"] = 20
        RxHttpV3.cQueryPostV3("base_u/orderDetail", getParams(mapParam))
                .map { t ->
                    GsonUtils.getGson().fromJson<Any>(t, object : TypeToken<BaseModelBeanV3<CommPageBean<CoinContractHistoryItemBean>>>() {}.type) as BaseModelBeanV3<*>
                }
                .filter { t: BaseModelBeanV3<*>? ->
                    ErrorUtils.filterError(t)
                            .let { b ->
                                if (!b) status = status_fail
                                return@filter b
                            }
                }
                .map { t: BaseModelBeanV3<*> ->
                    return@map t.result as CommPageBean<*>
                }
                .doFinally {
                    isRequesting = false
                    mCallBck?.invoke(this)
                }
                .subscribe({ t: CommPageBean<*> ->
                    if (t.page <= page && t.page <= 1) {
                        mData.clear()
                    }
                    val list = t.items
                    mData.addAll(list)
                    page = t.page
                    count = t.count
                    status = status_suc

                }) { t: Throwable ->
                    status = status_fail
                }
    }

}
