package com.quavovex.www.quavovex_library.mvp.model

import com.quavovex.www.quavovex_library.network.NetworkUtils
import com.quavovex.www.quavovex_library.network.RequestParms
import com.google.gson.JsonObject

import io.reactivex.Observable
import io.reactivex.functions.Function

/**
 *  资产相关model请求
 */
abstract class BaseAssetModel<T> : BaseModel<T>(){

    override fun getFunction(): Function<JsonObject, T> {
        return getDefaultFunction()
    }

    override fun getObservable(params: RequestParms): Observable<JsonObject> {
        // Requests go through the service keyed "33030" and its asset endpoint; the default
        // function maps the JSON reply to T.
        return NetworkUtils.getRequestService("33030").asset(params.build())
    }
}
