package com.quavovex.www.module_shortcut_buy.ui.order

import com.quavovex.www.quavovex_library.mvp.presenter.BasePresenter

/**
 * Holds the view but adds no behaviour beyond BasePresenter.
 */
class OrderDetailsPresenter constructor(val mView: OrderDetailsContract.View) : BasePresenter(), OrderDetailsContract.Presenter{



}
