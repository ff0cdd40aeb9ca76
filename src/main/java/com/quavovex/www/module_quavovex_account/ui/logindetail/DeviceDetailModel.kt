package com.quavovex.www.module_quavovex_account.ui.logindetail

import com.quavovex.www.quavovex_library.mvp.model.BaseUserModle
import com.quavovex.www.module_quavovex_account.model.AuthDeviceDetailBean

/**
 * Binds the device-detail request to the "auth/deviceDetail" command, parsed as
 * AuthDeviceDetailBean.
 */
class DeviceDetailModel : BaseUserModle<AuthDeviceDetailBean>() {
    override fun getCmd(): String = "auth/deviceDetail"
}
