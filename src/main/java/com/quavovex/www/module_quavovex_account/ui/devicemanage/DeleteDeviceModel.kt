package com.quavovex.www.module_quavovex_account.ui.devicemanage

import com.quavovex.www.quavovex_library.mvp.model.BaseUserModle
import com.quavovex.www.module_quavovex_account.model.AuthDeleteDeviceBean

/**
 * Model for the device-deletion request; the response is parsed as AuthDeleteDeviceBean.
 */
class DeleteDeviceModel : BaseUserModle<AuthDeleteDeviceBean>(){

    override fun getCmd(): String {
        return "auth/deleteDevice"
    }
}
