package com.quavovex.module.fund.sydavan.detail

import com.quavovex.module.fund.bean.SydaVanProductDetailBean
import com.quavovex.module.fund.bean.SydaVanUserAmount
import com.quavovex.www.quavovex_library.base.IBaseView
import com.quavovex.www.quavovex_library.model.BaseModelBean

/**
 * Contract between the private-bank product detail screen and its presenter; each Presenter
 * request ends in a matching View success call or onFail.
 */
interface PBankProductDetailContract {
    interface Presenter {
        fun loadDetailInfo(map: Map<String, Any>)
        fun loadUserAmount(map: Map<String, Any>)
        fun moveIntoAssetproduct(map: Map<String, Any>)
        fun lockBix(map: Map<String, Any>)

    }

    interface View : IBaseView {
        fun dismissLoading()
        fun loadDetailInfoSuccess(bean: SydaVanProductDetailBean)
        fun loadUserAmountSuccess(bean: SydaVanUserAmount)
        fun moveIntoAssetproductSuccess()
        fun lockBixSuccess()
        /**
         * Called on any request failure; the presenter does not call dismissLoading on this path.
         */
        fun onFail(error: BaseModelBean.Error)
        /***
         * true 领取成功
         * false 失败
         */
        fun tackPurchase(isSuccess:Boolean)
    }
}
