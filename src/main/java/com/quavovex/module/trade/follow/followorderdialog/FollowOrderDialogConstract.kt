package com.quavovex.module.trade.follow.followorderdialog

import com.quavovex.www.quavovex_library.base.IBaseView
import com.quavovex.www.quavovex_library.mvp.presenter.IBasePresenter

/**
 * Empty MVP contract for the follow order dialog.
 */
interface FollowOrderDialogConstract {
    interface View : IBaseView
    interface Presenter : IBasePresenter
}
