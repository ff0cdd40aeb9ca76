package com.quavovex.www.quavovex_library.mvp.child

import com.quavovex.www.quavovex_library.model.AboutBean
import com.quavovex.www.quavovex_library.mvp.model.BasePublicModel
import com.google.gson.JsonObject

import io.reactivex.functions.Function

class VersionInfoModel : BasePublicModel<AboutBean>() {
    /**
     * The whole JsonObject goes to gson, so AboutBean must match the top-level response shape.
     */
    override fun getFunction(): Function<JsonObject, AboutBean> {
        return Function {
            gson.fromJson(it, AboutBean::class.java)
        }
    }

    override fun getCmd(): String {
        return "appVersion/versionInfo"
    }
}
