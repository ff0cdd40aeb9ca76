package com.quavovex.www.module_quavovex_account.ui.accountdrawer

import com.quavovex.www.quavovex_library.base.IBasePresenter
import com.quavovex.www.quavovex_library.base.IBaseView
import com.quavovex.www.quavovex_library.model.AboutBean
import com.quavovex.www.quavovex_library.model.ActiveVipUserInfoBean
import com.quavovex.www.quavovex_library.model.BaseModelBean
import com.quavovex.www.quavovex_library.model.EmptyBean
import com.quavovex.www.quavovex_library.model.UserInformationBean

/**
 * Callbacks the drawer screen receives; each request reports through exactly one success or
 * failure method.
 */
interface AccountDrawerConstract {
    interface View : IBaseView {
        fun loginOutSuc(bean: EmptyBean)
        fun loginOutFiled(error: BaseModelBean.Error)
        /**
         * showDialog is the same flag the caller passed to Presenter.versionInfo, so the view can
         * tell a user-started check from a silent one.
         */
        fun versionInfoSuc(bean: AboutBean, showDialog : Boolean)
        fun versionInfoFaild(error: BaseModelBean.Error)
        fun getUserInfoSuc(bean: UserInformationBean)
        fun getUserInfoFailed(error: BaseModelBean.Error)
        fun getActiveVipUserInfoBeanSuccess(bean : ActiveVipUserInfoBean)
        fun getActiveVipUserInfoBeanError()
    }

    /**
     * Each method starts a request whose result arrives on the matching View callback.
     */
    interface Presenter : IBasePresenter {
        fun loginOut(map : Map<String,*>)
        fun versionInfo(map : Map<String,*>, showDialog: Boolean)
        fun getUserInfo()
    }
}
