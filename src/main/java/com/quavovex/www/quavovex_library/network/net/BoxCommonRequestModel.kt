package com.quavovex.www.quavovex_library.network.net

import android.content.Context

import com.quavovex.www.quavovex_library.model.BaseModelBeanV1
import com.quavovex.www.quavovex_library.model.BaseModelBean_V1
import com.quavovex.www.quavovex_library.model.BoxNetErrBean
import com.frank.www.base_library.net.IRequestInterfaceFactory
import com.frank.www.base_library.utils.GsonUtils
import com.google.gson.JsonObject
import com.google.gson.internal.`$Gson$Types`

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

open class BoxCommonRequestModel<T>(mContext: Context?, mIRequestInterfaceFactory: IRequestInterfaceFactory<*>, cls: Type?) :
    BoxBaseRequestModel<BaseModelBeanV1.ResultBeanX<T>>(mContext, mIRequestInterfaceFactory, cls) {
    /**
     * Wraps cla as BaseModelBean_V1<ResultBeanX<cla>, BoxNetErrBean> so Gson can resolve the
     * nested generic result type at runtime.
     */
    override fun <T : Any?> fromJson(json: JsonObject, cla: Type): BaseModelBean_V1<T, BoxNetErrBean>? {
        val type: ParameterizedType = `$Gson$Types`.newParameterizedTypeWithOwner(
            null,
            BaseModelBean_V1::class.java,
            `$Gson$Types`.newParameterizedTypeWithOwner(null, BaseModelBeanV1.ResultBeanX::class.java, cla),
            BoxNetErrBean::class.java
        )
        // The cast is unchecked. A JSON shape that does not match fails later, when fields are
        // read, not here.
        return GsonUtils.getGson().fromJson<Any>(json, type) as BaseModelBean_V1<T, BoxNetErrBean>?
    }
}
