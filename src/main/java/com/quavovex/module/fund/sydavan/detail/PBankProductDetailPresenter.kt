package com.quavovex.module.fund.sydavan.detail

import android.content.Context
import com.quavovex.module.fund.bean.SydaVanProductDetailResp
import com.quavovex.module.fund.bean.SydaVanUserAmountResp
import com.quavovex.module.fund.sydavan.model.PBankLockBixModel
import com.quavovex.module.fund.sydavan.model.PBankPanicBuyingModel
import com.quavovex.module.fund.sydavan.model.PBankProduceDetailModel
import com.quavovex.module.fund.sydavan.model.PBankUserAmountModel
import com.quavovex.www.quavovex_library.dialog.ProgressDialog
import com.quavovex.www.quavovex_library.model.BaseModelBean
import com.quavovex.www.quavovex_library.mvp.presenter.BasePresenter
import com.trello.rxlifecycle2.LifecycleTransformer

/**
 * Each model is created on first use and then reused for later calls of the same request.
 */
class PBankProductDetailPresenter(val view: PBankProductDetailContract.View) : BasePresenter(), PBankProductDetailContract.Presenter {

    private var detailInfoModel: PBankProduceDetailModel? = null
    private var panicBuyingModel: PBankPanicBuyingModel? = null
    private var userAmountModel: PBankUserAmountModel? = null
    private var lockBixModel: PBankLockBixModel? = null


    override fun loadDetailInfo(map: Map<String, Any>) {
        if (detailInfoModel == null) {
            detailInfoModel = PBankProduceDetailModel()
        }
        // Only the first element of result is shown; an empty result list throws here rather than
        // reaching onFail.
        detailInfoModel!!.getData(map, object : PModeCallBack<SydaVanProductDetailResp>(true) {
            override fun <T : Any?> bindLifecycle(): LifecycleTransformer<T> {
                return view.bindLifecycle()
            }

            // dismissLoading is not called on failure, so the view must clear its own loading
            // state in onFail.
            override fun dataFailed(error: BaseModelBean.Error) {
                view.onFail(error)
            }

            override fun dataSuc(bean: SydaVanProductDetailResp) {
                view.dismissLoading()
                view.loadDetailInfoSuccess(bean.result[0])
            }
        })
    }

    override fun loadUserAmount(map: Map<String, Any>) {
        if (userAmountModel == null) {
            userAmountModel = PBankUserAmountModel()
        }
        // Unlike the other requests, this callback is built without the true flag.
        userAmountModel!!.getData(map, object : PModeCallBack<SydaVanUserAmountResp>() {
            override fun <T : Any?> bindLifecycle(): LifecycleTransformer<T> {
                return view.bindLifecycle()
            }

            override fun dataFailed(error: BaseModelBean.Error) {
                view.onFail(error)
            }

            override fun dataSuc(bean: SydaVanUserAmountResp) {
                view.dismissLoading()
                view.loadUserAmountSuccess(bean.result)
            }
        })
    }

    /**
     * Lazy so the dialog is built only when a purchase starts; the cast requires the view to be a
     * Context.
     */
    val mProgressDialog by lazy {
        ProgressDialog(view as Context)
    }

    override fun moveIntoAssetproduct(map: Map<String, Any>) {
        if (panicBuyingModel == null) {
            panicBuyingModel = PBankPanicBuyingModel()
        }
        // The dialog is shown before the request and dismissed on both success and failure paths.
        mProgressDialog.show()
        panicBuyingModel!!.getData(map, object : PModeCallBack<BaseModelBean>(true) {
            override fun <T : Any?> bindLifecycle(): LifecycleTransformer<T> {
                return view.bindLifecycle()
            }

            override fun dataFailed(error: BaseModelBean.Error) {
                mProgressDialog.dismiss()
                view.onFail(error)
                // Only the purchase failure reports tackPurchase(false); the success path calls
                // moveIntoAssetproductSuccess instead of tackPurchase(true).
                view.tackPurchase(false)
            }

            override fun dataSuc(bean: BaseModelBean) {
                mProgressDialog.dismiss()
                view.dismissLoading()
                view.moveIntoAssetproductSuccess()
            }
        })
    }

    /**
     * Same flow as the detail request: the view is told of success or failure, with no progress
     * dialog.
     */
    override fun lockBix(map: Map<String, Any>) {
        if (lockBixModel == null) {
            lockBixModel = PBankLockBixModel()
        }
        lockBixModel!!.getData(map, object : PModeCallBack<BaseModelBean>(true) {
            override fun <T : Any?> bindLifecycle(): LifecycleTransformer<T> {
                return view.bindLifecycle()
            }

            override fun dataFailed(error: BaseModelBean.Error) {
                view.onFail(error)
            }

            override fun dataSuc(bean: BaseModelBean) {
                view.dismissLoading()
                view.lockBixSuccess()
            }
        })
    }


}
