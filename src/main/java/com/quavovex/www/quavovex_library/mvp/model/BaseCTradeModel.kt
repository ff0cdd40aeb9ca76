/*
 * Sends contract-trade requests: the built params go to ctrade on the "33046" request service, and
 * the default function parses the JsonObject reply. The subclasses shown override only getCmd.
 */
package com.quavovex.www.quavovex_library.mvp.model

import com.quavovex.www.quavovex_library.network.NetworkUtils
import com.quavovex.www.quavovex_library.network.RequestParms
import com.google.gson.JsonObject

import io.reactivex.Observable
import io.reactivex.functions.Function

abstract class BaseCTradeModel<T> : BaseModel<T>() {

    override fun getObservable(params: RequestParms?): Observable<JsonObject> {
        return NetworkUtils.getRequestService("33046")
            .ctrade(params?.build())
    }

    override fun getFunction(): Function<JsonObject, T> {
        return getDefaultFunction()
    }

}
