package com.quavovex.www.module_quavovex_account.ui.telnevik

import com.quavovex.www.quavovex_library.base.IBasePresenter
import com.quavovex.www.quavovex_library.base.IBaseView
import com.quavovex.www.quavovex_library.model.BaseModelBean
import com.quavovex.www.quavovex_library.model.UserInformationBean

/**
 * Contract of the home screens (professional and concise): user info for the header, and the
 * news dialog that the app opens on them.
 */
interface TelneVikConstract {
    interface View : IBaseView {
        fun getUserInfoSuc(bean: UserInformationBean)
        fun getUserInfoFailed(error: BaseModelBean.Error)
        fun requestMarketInfoSuc(isSimulate: Boolean, code: String, message: String)
        fun requestMarketInfoFailed(error: BaseModelBean.Error)
        fun openNewsDialog(type: Int)
    }

    interface Presenter : IBasePresenter {
        fun getUserInfo()
        fun veteran()
    }
}
