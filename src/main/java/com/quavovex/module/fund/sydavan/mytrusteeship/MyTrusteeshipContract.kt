package com.quavovex.module.fund.sydavan.mytrusteeship

import com.quavovex.module.fund.sydavan.mytrusteeship.productnetworth.QueryAssetProductNetWorthBean
import com.quavovex.www.quavovex_library.base.IBaseView
import com.quavovex.www.quavovex_library.model.BaseModelBean

/**
 * Contract between the trusteeship list screen and its presenter.
 */
interface MyTrusteeshipContract {
    interface Presenter {
        // 托管解锁
        fun unlock(bean: UserKeepAssetProductBean.ItemsBean)
        // 净值变化
        fun netWorthListDetail(bean: UserKeepAssetProductBean.ItemsBean, page: Int)
        /**
         * Loads the title data and the first page of the held list.
         */
        fun requestData()
    }

    /**
     * Every request ends in exactly one success or error callback on the view.
     */
    interface View : IBaseView {
        fun unlockSuccess()
        fun unlockError()
        fun getNetWorthDetailError(error: BaseModelBean.Error)
        fun getNetWorthDetailSuccess(bean: QueryAssetProductNetWorthBean, itemBean: UserKeepAssetProductBean.ItemsBean)
        fun getKeepListError()
        fun getKeepListSuccess(bean: UserKeepAssetProductBean)
        fun getProductProfitDaySuccess(bean: TrusteeshipProductProfitDayBean)
        fun getProductProfitDayError()

    }
}
