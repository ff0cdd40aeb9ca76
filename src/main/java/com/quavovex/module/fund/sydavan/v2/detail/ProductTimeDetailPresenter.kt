package com.quavovex.module.fund.sydavan.v2.detail

import com.quavovex.module.fund.bean.SydaVanProductDetailResp
import com.quavovex.module.fund.bean.SydaVanUserAmountResp
import com.quavovex.module.fund.sydavan.model.PBankLockBixModel
import com.quavovex.module.fund.sydavan.model.PBankPanicBuyingModel
import com.quavovex.module.fund.sydavan.model.PBankProduceDetailModel
import com.quavovex.module.fund.sydavan.model.PBankUserAmountModel
import com.quavovex.module.fund.sydavan.riskwaring.RiskWarningActivity
import com.quavovex.www.quavovex_library.model.BaseModelBean
import com.quavovex.www.quavovex_library.mvp.presenter.BasePresenter
import com.trello.rxlifecycle2.LifecycleTransformer

open class ProductTimeDetailPresenter(
    val view: ProductCurrentDetailActivity,
    val productId: String
) : BasePresenter(), IProductDetailPresenter {
    private val detailInfoModel by lazy { PBankProduceDetailModel() }
    private val userAmountModel by lazy { PBankUserAmountModel() }
    private val panicBuyingModel by lazy { PBankPanicBuyingModel() }
    private val lockBixModel by lazy { PBankLockBixModel() }
    /**
     * Compared as a string against error.code, so the code must arrive as exactly "13824".
     */
    private var ERROR_CODE_13824 = "13824"
    fun loadUserAmount(map: Map<String, Any>) {
        userAmountModel.getData(map, object : PModeCallBack<SydaVanUserAmountResp>() {
            // Binding to the activity lifecycle drops the callback once the screen is destroyed,
            // so onFail never starts an activity from a dead screen.
            override fun <T : Any?> bindLifecycle(): LifecycleTransformer<T> {
                return view.bindToLifecycle()
            }

            override fun dataSuc(bean: SydaVanUserAmountResp) {
            }

            override fun dataFailed(error: BaseModelBean.Error) {
                onFail(error)

            }

        })
    }

    fun lockBix(map: Map<String, Any>) {
        // The true flag is passed here and in the detail and panic buying requests, but not for
        // user amount.
        lockBixModel.getData(map, object : PModeCallBack<BaseModelBean>(true) {
            override fun <T : Any?> bindLifecycle(): LifecycleTransformer<T> {
                return view.bindToLifecycle()
            }

            override fun dataSuc(bean: BaseModelBean) {

            }

            override fun dataFailed(error: BaseModelBean.Error) {
                onFail(error)
            }

        })
    }

    fun moveIntoAssetproduct(map: Map<String, Any>) {
        panicBuyingModel.getData(map, object : PModeCallBack<BaseModelBean>(true) {
            override fun <T : Any?> bindLifecycle(): LifecycleTransformer<T> {
                return view.bindToLifecycle()
            }

            override fun dataSuc(bean: BaseModelBean) {

            }

            override fun dataFailed(error: BaseModelBean.Error) {
                onFail(error)
            }

        })
    }

    /**
     * Shared failure path for every request; 13824 opens the risk warning screen before loading is
     * dismissed, and all other codes only dismiss loading.
     */
    fun onFail(error: BaseModelBean.Error) {
        // This error code opens the risk warning screen
        if (error.code == ERROR_CODE_13824) {
            RiskWarningActivity.start(view)
        }
        dismissLoading()
    }

    /**
     * Only product_id is sent; the detail request depends on the productId given at construction.
     */
    override fun requestData() {
        val params = HashMap<String, Any>()
        params["product_id"] = productId
        detailInfoModel.getData(params, object : PModeCallBack<SydaVanProductDetailResp>(true) {
            override fun <T : Any?> bindLifecycle(): LifecycleTransformer<T> {
                return view.bindToLifecycle()
            }

            override fun dataSuc(bean: SydaVanProductDetailResp) {

            }

            override fun dataFailed(error: BaseModelBean.Error) {
                onFail(error)
            }

        })
    }

    private fun dismissLoading() {
    }
}
