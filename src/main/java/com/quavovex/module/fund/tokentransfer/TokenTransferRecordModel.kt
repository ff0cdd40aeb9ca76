package com.quavovex.module.fund.tokentransfer

import com.quavovex.www.quavovex_library.model.BillsBean
import com.quavovex.www.quavovex_library.model.TokenBillItem
import com.quavovex.www.quavovex_library.mvp.model.BaseTwoModel
import com.quavovex.www.quavovex_library.network.NetworkUtils
import com.quavovex.www.quavovex_library.network.RequestParms
import com.frank.www.base_library.utils.CollectionUtils
import com.google.gson.JsonObject

import io.reactivex.Observable
import io.reactivex.functions.BiFunction

/**
 * Fetches two token bill pages through the same request service and merges them into one
 * BillsBean.
 */
class TokenTransferRecordModel: BaseTwoModel<BillsBean>() {
    override fun getObservable1(params: RequestParms?): Observable<JsonObject> {
        return NetworkUtils.getRequestService("33064")
            .assetTokenBills(params?.build())
    }

    override fun getObservable2(params: RequestParms?): Observable<JsonObject> {
        return NetworkUtils.getRequestService("33064")
            .assetTokenBills(params?.build())
    }

    override fun getBiFunction(): BiFunction<JsonObject, JsonObject, BillsBean> {
        // If either response is an error, the first response's data is returned as it is and
        // nothing is merged.
        return BiFunction { t1, t2 ->
            if (isError(t1)){
                return@BiFunction gson.fromJson(getDataObject(t1), BillsBean::class.java)
            }
            if (isError(t2)){
                return@BiFunction gson.fromJson(getDataObject(t1), BillsBean::class.java)
            }

            val bills1 = gson.fromJson<BillsBean>(getDataObject(t1), BillsBean::class.java)
            val bills2 = gson.fromJson<BillsBean>(getDataObject(t2), BillsBean::class.java)

            // Items from the first response go in before the second's, then the sort reorders
            // them. An empty list from either side adds nothing.
            val items = ArrayList<BillsBean.ResultBean.ItemsBean>()
            if (CollectionUtils.isNotEmpty(bills1.result.items)){
                items.addAll(bills1.result.items)
            }

            if (CollectionUtils.isNotEmpty(bills2.result.items)){
                items.addAll(bills2.result.items)
            }

            // merge both responses and sort the items by their natural order
            items.sort()

            // The merged list replaces the first response's items, so the returned bean keeps the
            // first response's other result fields.
            bills1.result.items = items

            bills1
        }
    }

    /**
     * Both command names are empty here. The requests are built in getObservable1 and
     * getObservable2 instead.
     */
    override fun getCmd1(): String {
        return ""
    }

    override fun getCmd2(): String {
        return ""
    }
}
