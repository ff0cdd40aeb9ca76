package com.quavovex.www.module_quavovex_account.ui.devicemanage

import com.quavovex.www.quavovex_library.base.IBaseView
import com.quavovex.www.quavovex_library.mvp.presenter.IBasePresenter
import com.quavovex.www.module_quavovex_account.model.AuthWebManageBean

/**
 * Contract between the device-management screen and its presenter.
 */
interface DeviceManageConstract {

    interface View : IBaseView {
        fun getWebManageSuccess( list: List<AuthWebManageBean.ResultBean>)
        fun getWebManageError()

        /**
         * Both delete outcomes are reported separately; the fragment reloads the list after
         * either.
         */
        fun deviceDeleteSuccess()
        fun deviceDeleteError()
    }

    interface Presenter : IBasePresenter {
        fun getWebManage()
        fun deviceDelete(deviceId: String)
    }
}
