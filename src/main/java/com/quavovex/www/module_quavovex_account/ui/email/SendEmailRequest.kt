package com.quavovex.www.module_quavovex_account.ui.email

import com.quavovex.www.quavovex_library.model.BaseModelBean
import com.quavovex.www.quavovex_library.mvp.model.BaseModel
import com.quavovex.www.quavovex_library.network.NetworkUtils
import com.quavovex.www.quavovex_library.network.RequestParms
import com.google.gson.JsonObject

import io.reactivex.Observable
import io.reactivex.functions.Function

class SendEmailRequest : BaseModel<BaseModelBean>() {

    override fun getFunction(): Function<JsonObject, BaseModelBean> {
        // The parsed bean is not used by the caller; success or failure alone drives the view.
        return Function { gson.fromJson(getDataObject(it), BaseModelBean::class.java) }
    }

    override fun getObservable(params: RequestParms): Observable<JsonObject> {
        return NetworkUtils.getRequestService("33018").user(params.build())
    }

    override fun getCmd(): String {
        // Sends the verification email that the code typed on the bind screen comes from; it must
        // succeed before user/bindEmail1 can bind.
        return "user/bindEmailAsk"
    }

}
