package com.quavovex.module.trade.model

import android.content.Context
import com.quavovex.www.quavovex_library.network.net.RequestBuildBean
import com.frank.www.base_library.net.BaseRequestModel
import com.google.gson.JsonObject
import java.lang.reflect.Type

/**
 * Only build is overridden; the command, path, port and response type pass through unchanged to
 * RequestBuildBean.
 */
class SpotTradeRequestBuildBean(cmd: String, url: String, port: String, clss: Type? = null) : RequestBuildBean(cmd, url, port, clss) {

    /**
     * The cls argument is ignored; the model always uses the response type given to the
     * constructor.
     */
    override fun build(mContext: Context?, cls: Type?): BaseRequestModel<*, *> {
        val model: BaseRequestModel<JsonObject, *> = SpotTradeRequestModel<Any>(mContext, this, cls)
        // Tagged with the command string, so requests can be matched or cancelled by command.
        model.setTag(cmd)
        return model
    }

    override fun build(mContext: Context?): BaseRequestModel<*, *> {
        val model: BaseRequestModel<JsonObject, *> = SpotTradeRequestModel<Any>(mContext, this, cls)
        model.setTag(cmd)
        return model
    }
}
