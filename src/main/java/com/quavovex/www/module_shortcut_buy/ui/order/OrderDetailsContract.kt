package com.quavovex.www.module_shortcut_buy.ui.order

import com.quavovex.www.quavovex_library.base.IBaseView
import com.quavovex.www.quavovex_library.mvp.presenter.IBasePresenter

interface OrderDetailsContract {

    /**
     * Empty view contract; the activity only needs the base view behaviour.
     */
    interface View: IBaseView {

    }

    interface Presenter: IBasePresenter {

    }

}
