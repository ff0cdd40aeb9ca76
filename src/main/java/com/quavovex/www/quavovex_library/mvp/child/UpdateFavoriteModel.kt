package com.quavovex.www.quavovex_library.mvp.child

import com.quavovex.www.quavovex_library.model.EmptyBean
import com.quavovex.www.quavovex_library.mvp.model.BaseMDataModel
import com.google.gson.JsonObject

import io.reactivex.functions.Function

class UpdateFavoriteModel : BaseMDataModel<EmptyBean>() {
    override fun getCmd(): String {
        return "updateFavorite"
    }

    /**
     * Parses the whole response, not getDataObject, unlike FavModel's inherited path for the same
     * command.
     */
    override fun getFunction(): Function<JsonObject, EmptyBean> {
        return Function {
            gson.fromJson(it, EmptyBean::class.java)
        }
    }

}
