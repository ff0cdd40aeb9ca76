package com.quavovex.www.quavovex_library.mvp.child

import com.quavovex.www.quavovex_library.model.PeriodicStorageBean
import com.quavovex.www.quavovex_library.mvp.model.BaseBettorModel
import com.google.gson.JsonObject

import io.reactivex.functions.Function

class PeriodicStorageModel : BaseBettorModel<PeriodicStorageBean>() {
    override fun getCmd(): String {
        // Quick join command, sent through BaseBettorModel.
        return "biboxcore/quickjoin"
    }

    /**
     * Parses the data object only, unlike models that hand the whole JsonObject to gson.
     */
    override fun getFunction(): Function<JsonObject, PeriodicStorageBean> {
        return Function { jsonObject ->
            gson.fromJson(getDataObject(jsonObject), PeriodicStorageBean::class.java)
        }
    }
}
