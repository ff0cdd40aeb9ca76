package com.quavovex.www.quavovex_library.network.net

import android.content.Context
import com.quavovex.www.quavovex_library.model.BaseModelBean_V1
import com.quavovex.www.quavovex_library.model.BoxNetErrBean
import com.frank.www.base_library.net.BaseRequestModel
import com.frank.www.base_library.net.IRequestInterfaceFactory
import com.frank.www.base_library.net.bean.ResponseError
import com.frank.www.base_library.utils.GsonUtils
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.internal.`$Gson$Types`
import java.lang.reflect.Type

/**
 * Request model for the v1 envelope {"cmd":..,"error":{..},"result":[..]}: a reply with an error
 * object fails with that error (a BoxNetErrBean), otherwise the first result element, parsed as
 * cls, reaches onSuc.
 */
open class BoxBaseRequestModel<T>(mContext: Context?, mIRequestInterfaceFactory: IRequestInterfaceFactory<*>, val cls: Type?) :
    BaseRequestModel<JsonObject, T>(mContext, mIRequestInterfaceFactory) {

    open fun <T : Any?> fromJson(json: JsonObject, cla: Type): BaseModelBean_V1<T, BoxNetErrBean>? {
        val type = `$Gson$Types`.newParameterizedTypeWithOwner(null, BaseModelBean_V1::class.java, cla, BoxNetErrBean::class.java)
        return GsonUtils.getGson().fromJson<BaseModelBean_V1<T, BoxNetErrBean>>(json, type)
    }

    @Throws(Exception::class)
    override fun apply(json: JsonObject): T {
        val bean = fromJson<T>(json, cls ?: JsonElement::class.java)
        bean?.error?.let { throw it }
        return bean!!.result[0]
    }

    override fun onFailed(throwable: Throwable) {
        dismissProgressDialog()
        if (throwable is BoxNetErrBean) {
            onFailed(throwable as ResponseError)
        } else {
            throwable.printStackTrace()
            val bean = BoxNetErrBean("")
            bean.code = "-1"
            onFailed(bean)
        }
    }
}
