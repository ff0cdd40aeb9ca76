package com.quavovex.www.module_kline.ui.drawlayoutkline

import com.quavovex.www.quavovex_library.base.IBasePresenter
import com.quavovex.www.quavovex_library.base.IBaseView
import com.quavovex.www.quavovex_library.model.BaseModelBean

interface KLineCoinContract {
    interface View : IBaseView {
        /**
         * Reports a failed favorite update with the error returned by the request.
         */
        fun markFaild(error: BaseModelBean.Error)
        /**
         * Receives the same parameter map that was sent, so the view can tell which item changed.
         */
        fun markSuc(parms: Map<String, Any>)
    }

    interface Presenter : IBasePresenter {
        fun updateFavorite(parms: Map<String, Any>)
    }
}
