package com.quavovex.www.quavovex_library.network.net

import android.content.Context
import com.quavovex.www.quavovex_library.model.BaseModelBeanV1
import com.quavovex.www.quavovex_library.model.BaseModelBean_V1
import com.quavovex.www.quavovex_library.model.BoxNetErrBean
import com.quavovex.www.quavovex_library.network.NetworkUtils
import com.quavovex.www.quavovex_library.network.RequestParms
import com.frank.www.base_library.net.BaseRequestModel
import com.frank.www.base_library.net.IRequestInterfaceFactory
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.internal.`$Gson$Types`
import io.reactivex.Observable
import java.lang.reflect.Type

/**
 * One v1 command: its name, the service path it is posted to, the port key and the reply type.
 * As a factory it posts {cmds:[{cmd, body:params}]} to url; build makes the request model that
 * parses the reply (onSuc gets the ResultBeanX of the first result), buildOne one that hands
 * the inner result itself to onSuc.
 */
open class RequestBuildBean(val cmd: String, val url: String, val port: String, val cls: Type? = null) : IRequestInterfaceFactory<JsonObject> {

    /** For a service path whose command is named at build time. */
    constructor(url: String, port: String) : this("", url, port)

    override fun call(params: MutableMap<String, Any>?): Observable<JsonObject> = post(cmd, params)

    private fun post(cmd: String, params: Map<String, Any>?): Observable<JsonObject> =
        NetworkUtils.getRequestService(port).basePost(url, RequestParms().addCmd(cmd, params ?: HashMap<String, Any>()).build())

    open fun build(mContext: Context?, cls: Type?): BaseRequestModel<*, *> {
        val model = BoxCommonRequestModel<Any>(mContext, this, cls)
        model.setTag(cmd)
        return model
    }

    open fun build(mContext: Context?): BaseRequestModel<*, *> = build(mContext, cls)

    fun build(mContext: Context?, cmd: String, cls: Type?): BaseRequestModel<*, *> {
        val model = BoxCommonRequestModel<Any>(mContext, IRequestInterfaceFactory { params -> post(cmd, params) }, cls)
        model.setTag(cmd)
        return model
    }

    fun buildOne(mContext: Context?, cls: Type? = this.cls): BoxBaseRequestModel<Any> {
        val model = object : BoxBaseRequestModel<Any>(mContext, this, cls) {
            @Throws(Exception::class)
            override fun apply(json: JsonObject): Any {
                val type = `$Gson$Types`.newParameterizedTypeWithOwner(null, BaseModelBeanV1.ResultBeanX::class.java, cls ?: JsonElement::class.java)
                val bean: BaseModelBean_V1<BaseModelBeanV1.ResultBeanX<Any>, BoxNetErrBean>? = fromJson(json, type)
                bean?.error?.let { throw it }
                return bean!!.result[0].result
            }
        }
        model.setTag(cmd)
        return model
    }
}
