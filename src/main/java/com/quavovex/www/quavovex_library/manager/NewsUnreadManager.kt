package com.quavovex.www.quavovex_library.manager

import android.app.Activity
import android.content.Context
import com.quavovex.www.quavovex_library.bean.NewsUnreadBean
import com.quavovex.www.quavovex_library.model.BaseModelBeanV3
import com.quavovex.www.quavovex_library.network.CommandConstant
import com.quavovex.www.quavovex_library.network.rx.RxHttpV3
import com.quavovex.www.quavovex_library.utils.LanguageUtils
import com.quavovex.www.quavovex_library.web.ZendeskJumpRouter
import com.frank.www.base_library.utils.GsonUtils
import com.google.gson.JsonElement
import com.google.gson.reflect.TypeToken
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * Unread state of the message center: request asks the server for the unread counters per alert
 * type and tells mCallBack whether any are left (the red dot); browseID marks one message read on the
 * server and asks again.
 */
object NewsUnreadManager {

    var mCallBack: ((Boolean) -> Unit)? = null

    /** The language the message-center lists are cached under, as sent in the lang cookie. */
    fun getLangForCookie(): String = LanguageUtils.getLangForCookie()

    fun request() {
        RxHttpV3.publicPostV3(CommandConstant.PUBLIC_MSG_IDLIST, HashMap<String, Any>())
            .map<BaseModelBeanV3<List<NewsUnreadBean>>> {
                GsonUtils.getGson().fromJson(it, object : TypeToken<BaseModelBeanV3<List<NewsUnreadBean>>>() {}.type)
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ bean ->
                if (bean.isSucc) {
                    // One counter per alert type; the dot shows while any type has unread messages.
                    mCallBack?.invoke(bean.result?.any { (it.count ?: 0) > 0 } ?: false)
                }
            }, { it.printStackTrace() })
    }

    /** Marks the message of this type read. */
    fun browseID(type: String, id: Long) {
        markRead(id, type, null)
    }

    /** Marks the message read; callback runs once the server accepted it. */
    fun browseID(id: Long, callback: Runnable?) {
        markRead(id, null, callback)
    }

    private fun markRead(id: Long, type: String?, callback: Runnable?) {
        val params = HashMap<String, Any>()
        params["id"] = id
        if (type != null) params["type"] = type
        RxHttpV3.publicPostV3("messageCenter/mark/read", params)
            .map<BaseModelBeanV3<JsonElement>> {
                GsonUtils.getGson().fromJson(it, object : TypeToken<BaseModelBeanV3<JsonElement>>() {}.type)
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ bean ->
                if (bean.isSucc) {
                    callback?.run()
                    request()
                }
            }, { it.printStackTrace() })
    }

    /**
     * Opens the url in the app when a module handles it (see ZendeskJumpRouter); false when the
     * caller has to open it itself, e.g. in a web page.
     */
    fun checkUrlAndGo(context: Context?, url: String?): Boolean {
        if (context !is Activity || url.isNullOrEmpty()) return false
        return ZendeskJumpRouter.route(url, context)
    }
}
