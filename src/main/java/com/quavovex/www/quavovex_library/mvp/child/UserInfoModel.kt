package com.quavovex.www.quavovex_library.mvp.child

import com.quavovex.www.quavovex_library.model.UserInformationBean
import com.quavovex.www.quavovex_library.mvp.model.BaseUserModle
import com.google.gson.JsonObject

import io.reactivex.functions.Function

class UserInfoModel : BaseUserModle<UserInformationBean>(){
    override fun getCmd(): String {
        return "user/userInfo"
    }
    /**
     * Only the data object is mapped into UserInformationBean; envelope fields are ignored.
     */
    override fun getFunction(): Function<JsonObject, UserInformationBean> {
        return Function { jsonObject ->
            gson.fromJson(getDataObject(jsonObject),UserInformationBean::class.java)
        }
    }
}
