package com.quavovex.www.quavovex_library.mvp.child

import cn.jpush.android.api.JPushInterface

import com.quavovex.www.quavovex_library.manager.AccountManager
import com.quavovex.www.quavovex_library.model.EmptyBean
import com.quavovex.www.quavovex_library.mvp.model.BaseUserModle
import com.quavovex.www.quavovex_library.mvp.model.IModel
import com.frank.www.base_library.application.BaseApplication
import com.google.gson.JsonObject

import io.reactivex.functions.Function

import java.util.HashMap

class BurstAlertModel : BaseUserModle<EmptyBean>() {


    /**
     * Maps BaseApplication.language_type to a server language code: 0 gives "zh", 2 gives "ko",
     * any other value falls back to "en".
     */
    private fun getLang(): String {
        val type = BaseApplication.language_type
        return when (type) {
            0 -> "zh"
            2 -> "ko"
            else -> "en"
        }
    }


    override fun getCmd(): String {
        return "pushid/save"
    }

    fun getData(callBack: IModel.ModelCallBack<EmptyBean>?) {
        val account = AccountManager.getInstance().account
        // With no logged-in account nothing is sent and callBack is never invoked, so callers must
        // not wait on it.
        account?.let {

            val map = HashMap<String, Any?>()
            // The registration id comes straight from JPush and is sent as returned, even if it is
            // empty before registration completes.
            map["push_id"] = JPushInterface.getRegistrationID(BaseApplication.getContext())
            // The user id is sent as a string, via interpolation.
            map["user_id"] = "${account.user_id}"// 用户id
            map["lang"] = getLang()
            super.getData(map, callBack)
        }
    }


    override fun getFunction(): Function<JsonObject, EmptyBean> {
        return Function {
            gson.fromJson(getDataObject(it), EmptyBean::class.java)
        }
    }
}
