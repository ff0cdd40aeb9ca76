package com.quavovex.module.fund.rwdetail

import com.quavovex.www.quavovex_library.base.IBaseView
import com.quavovex.www.quavovex_library.mvp.presenter.IBasePresenter

/**
 * @Desc:充提详情
 */
interface RWDetailsConstract {

    interface View : IBaseView {
        /**
         * status is the cancel flag: 1 means the order can still be cancelled.
         */
        fun setInfo(data: List<Any>, status: Int)
        fun showCopyTxid(isShow: Boolean)
        fun closeRequestStatus()
        /**
         * Called after a cancel succeeds so the view can reload.
         */
        fun canceSus()
    }

    interface Presenter : IBasePresenter {
        /**
         * type is 0 for recharge and 1 for withdraw, matching RWDetailsActivity.
         */
        fun getInfo(coin: String, id: String, type: Int, totalCount: String)
        fun copyTxid()
        fun cancel(id: String)
    }
}
