package com.quavovex.module.fund.sydavan.profitdetail

import com.quavovex.module.fund.bean.ProfitSummaryBean
import com.quavovex.www.quavovex_library.base.IBaseView
import com.quavovex.www.quavovex_library.model.BaseModelBean

/**
 * Daily profit screen: the presenter fetches data and the view gets the bean or the error.
 */
interface ProductProfitDayContract {
    interface Presenter{
        fun requestProfit(map:Map<String,Any>)
    }

    interface View:IBaseView{
        /**
         * The bean may be null even on success.
         */
        fun onSuccess(bean:ProfitSummaryBean?)
        fun onFailure(error: BaseModelBean.Error?)
    }
}
