package com.quavovex.www.quavovex.manager.update

import android.content.Context
import com.quavovex.www.quavovex.model.ServerUpdateBean
import com.quavovex.www.quavovex_library.model.BaseModelBeanV1
import com.quavovex.www.quavovex_library.network.NetCallbackSimple
import com.quavovex.www.quavovex_library.network.net.serviceUpdate
import com.quavovex.www.quavovex_library.utils.WebUrlBeanParseUtils
import com.quavovex.www.quavovex_library.utils.device.DeviceUtils
import com.frank.www.base_library.net.BaseRequestModel
import com.frank.www.base_library.net.bean.ResponseError
import com.trello.rxlifecycle2.LifecycleTransformer

/**
 * Checks for a server-side notice and shows it in a tip dialog; the dialog and request are built
 * lazily on first use.
 */
class ServerUpdateManager(var mContext: Context) {
    val mDialog: ServerUpdateTipDialog by lazy { ServerUpdateTipDialog(mContext) }
    val getServiceUpdate: BaseRequestModel<*, *> by lazy { serviceUpdate.build(mContext, ServerUpdateBean::class.java) }

    fun checkServer() {
        val map = mutableMapOf<String, Any>()
        map["msg_platform"] = "2"
        val deviceId = DeviceUtils.getDeviceId()
        map["device_id"] = deviceId
        map["is_new"] = "1"
        // The map keys and string values are the request parameters; every value is sent as a
        // string.
        getServiceUpdate.request(map, object : NetCallbackSimple<ServerUpdateBean> {
            override fun onSuc(r: BaseModelBeanV1.ResultBeanX<ServerUpdateBean>) {
                // Throws if the response has no result; the dialog is shown only when parsed
                // content exists.
                showDialog(r.result!!)
            }

            override fun bindLifecycle(): LifecycleTransformer<*>? = null

            override fun onFail(err: ResponseError?): Boolean {
                // Returning false leaves failure handling to the callback's default behaviour.
                return false
            }
        })
    }

    fun showDialog(bean: ServerUpdateBean) {
        var webUrlBean = WebUrlBeanParseUtils.parseWebUrlBean(bean.content)
        if (webUrlBean == null) {
            // Fall back to the English content when none matches the current language
            webUrlBean = WebUrlBeanParseUtils.parseWebUrlBean(bean.content, "en-ww")
        }
        // When neither the current language nor the English fallback parses, nothing is shown.
        if (webUrlBean != null) {
            webUrlBean.let { mDialog.show(it.url, bean, it.content) }
        }
    }
}
