package com.quavovex.www.module_quavovex_account.ui.devicemanage

import com.quavovex.www.quavovex_library.base.IBaseView
import com.quavovex.www.quavovex_library.mvp.presenter.IBasePresenter
import com.quavovex.www.module_quavovex_account.model.AuthDeviceDetailBean

/**
 * Contract between LoginDetailActivity and LoginDetailPresenter; the View callbacks report the
 * outcome of each request.
 */
interface LoginDetailConstract {
    interface View : IBaseView {
        fun getLoginDetailError()
        fun getLoginDetailSuccess(authDeviceDetailBean: AuthDeviceDetailBean?)
        fun switchLoginVerifySuccess()
        fun switchLoginVerifyError()
    }

    interface Presenter : IBasePresenter {
        fun switchLoginVerify(isChecked: Boolean)
        fun getLoginDetail(deviceId: String)
    }
}
