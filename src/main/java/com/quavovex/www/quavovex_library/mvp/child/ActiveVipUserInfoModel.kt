package com.quavovex.www.quavovex_library.mvp.child

import com.quavovex.www.quavovex_library.model.ActiveVipUserInfoBean
import com.quavovex.www.quavovex_library.mvp.model.BaseBettorModel
import com.google.gson.JsonObject

import io.reactivex.functions.Function

class ActiveVipUserInfoModel : BaseBettorModel<ActiveVipUserInfoBean>() {
    override fun getFunction(): Function<JsonObject, ActiveVipUserInfoBean> {
        // Parses only the envelope's data object via getDataObject, so fields outside it never
        // reach ActiveVipUserInfoBean.
        return Function { jsonObject ->
            gson.fromJson(getDataObject(jsonObject),ActiveVipUserInfoBean::class.java)
        }
    }

    override fun getCmd(): String {
        return "active_vip/user_info"
    }
}
