package com.quavovex.www.module_quavovex_account.ui.email

import com.quavovex.www.quavovex_library.model.BaseModelBean
import com.quavovex.www.quavovex_library.mvp.model.BaseModel
import com.quavovex.www.quavovex_library.network.NetworkUtils
import com.quavovex.www.quavovex_library.network.RequestParms
import com.google.gson.JsonObject

import io.reactivex.Observable
import io.reactivex.functions.Function

class BindEmailRequest : BaseModel<BaseModelBean>() {

    override fun getFunction(): Function<JsonObject, BaseModelBean> {
        // The response's data object is parsed as a BaseModelBean, and the presenter reads no
        // field from it, only the result.
        return Function { gson.fromJson(getDataObject(it), BaseModelBean::class.java) }
    }

    override fun getObservable(params: RequestParms): Observable<JsonObject> {
        // Same service code and user endpoint as SendEmailRequest; only the cmd tells the two
        // calls apart.
        return NetworkUtils.getRequestService("33018").user(params.build())
    }

    override fun getCmd(): String {
        return "user/bindEmail1"
    }

}
