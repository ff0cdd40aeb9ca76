package com.quavovex.www.module_quavovex_account.ui.bindgooglecode

import com.quavovex.www.quavovex_library.base.IBasePresenter
import com.quavovex.www.quavovex_library.base.IBaseView
import com.quavovex.www.quavovex_library.model.BaseModelBean

interface BindGoogleCodeConstract {

    /**
     * The view callbacks are shared by both bind and rebind, so the activity cannot tell which
     * request finished.
     */
    interface View : IBaseView {

        fun bindSuc()

        fun bindFailed(error: BaseModelBean.Error)

    }

    interface Presenter : IBasePresenter {

        fun bindGoogle(paras : Map<String, Any>)

        fun reBindGoogle(paras : Map<String, Any>)
    }
}
