package com.quavovex.module.trade.follow.applytrader

import com.quavovex.module.trade.bean.ApplyTraderBean
import com.quavovex.www.quavovex_library.base.IBaseView
import com.quavovex.www.quavovex_library.mvp.presenter.IBasePresenter

interface ApplyTraderConstract {

    /**
     * The view reacts to the apply request: real-name prompt, success or failure.
     */
    interface View : IBaseView {

        fun realName()

        fun traderApplySuccess(bean: ApplyTraderBean)

        fun traderApplyError()

    }

    interface Presenter : IBasePresenter {

        /**
         * Any argument may be null; the presenter sends null as an empty string.
         */
        fun traderApply(name: String?, des: String?, wechat: String?, email: String?)

    }

}
