package com.quavovex.module.trade.follow.followorderdialog

import com.quavovex.www.quavovex_library.mvp.presenter.BasePresenter

/**
 * Presenter with no behaviour of its own; it only holds the view.
 */
class FollowOrderDialogPresenter(private var view: FollowOrderDialogConstract.View) : BasePresenter(), FollowOrderDialogConstract.Presenter {

}
