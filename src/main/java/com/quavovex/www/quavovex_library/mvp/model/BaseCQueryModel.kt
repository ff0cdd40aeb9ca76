package com.quavovex.www.quavovex_library.mvp.model

import com.quavovex.www.quavovex_library.network.NetworkUtils
import com.quavovex.www.quavovex_library.network.RequestParms
import com.google.gson.JsonObject

import io.reactivex.Observable
import io.reactivex.functions.Function

/**
 *  33050 操作
 */
abstract class BaseCQueryModel<T> : BaseModel<T>(){

    override fun getFunction(): Function<JsonObject, T> {
        return getDefaultFunction()
    }

    override fun getObservable(params: RequestParms?): Observable<JsonObject> {
        // Unlike the other models, params may be null here, and the null is passed through to
        // cquery as is.
        return NetworkUtils.getRequestService("33050").cquery(params?.build())
    }

}
