package com.quavovex.www.quavovex_library.mvp.child

import com.quavovex.www.quavovex_library.model.EmptyBean
import com.quavovex.www.quavovex_library.mvp.model.BaseMDataModel

class FavModel : BaseMDataModel<EmptyBean>() {
    /**
     * Same command as UpdateFavoriteModel, but parsing is inherited.
     */
    override fun getCmd(): String {
        return "updateFavorite"
    }
}
