package com.quavovex.www.quavovex_library.mvp.model

import com.quavovex.www.quavovex_library.network.NetworkUtils
import com.quavovex.www.quavovex_library.network.RequestParms
import com.google.gson.JsonObject

import io.reactivex.Observable
import io.reactivex.functions.Function

abstract class BaseMDataModel<T> : BaseModel<T>() {

    override fun getFunction(): Function<JsonObject, T> {
        return getDefaultFunction()
    }

    override fun getObservable(params: RequestParms): Observable<JsonObject> {
        // Uses the "30023" service and its mdata endpoint; subclasses only supply the result type.
        return NetworkUtils.getRequestService("30023").mdata(params.build())
    }

}
