package com.quavovex.module.fund.sydavan.profitdetail

import com.quavovex.module.fund.bean.TotalProfitBean
import com.quavovex.www.quavovex_library.base.IBaseView
import com.quavovex.www.quavovex_library.model.BaseModelBean

/**
 * Accumulated profit screen: the presenter fetches data and the view gets the bean or the error.
 */
interface ProductProfitTotalContract {
    interface Presenter{
        fun requestProfit(map:Map<String,Any>)
    }

    interface View: IBaseView{
        /**
         * Despite the name beanList, this is a single bean and may be null.
         */
        fun onTotalProfitBeanSuccess(beanList: TotalProfitBean?)
        fun onTotalProfitBeanFailure(error: BaseModelBean.Error?)
    }
}
