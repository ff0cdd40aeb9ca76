package com.quavovex.module.fund.sydavan.mytrusteeship

import com.quavovex.module.fund.sydavan.mytrusteeship.productnetworth.QueryAssetProductNetWorthBean
import com.quavovex.module.fund.sydavan.mytrusteeship.productnetworth.QueryAssetProductNetWorthModel
import com.quavovex.www.quavovex_library.model.BaseModelBean
import com.quavovex.www.quavovex_library.mvp.presenter.BasePresenter
import com.quavovex.www.quavovex_library.mvp.presenter.ModelCallBackImp
import com.trello.rxlifecycle2.LifecycleTransformer

/**
 * Each model is created lazily on first use and then reused for later requests.
 */
class MyTrusteeshipPresenter(val view: MyTrusteeshipContract.View) : BasePresenter(), MyTrusteeshipContract.Presenter {

    var unlockAssetProductTrusteeshipModel: UnlockAssetProductTrusteeshipModel? = null
    var queryAssetProductNetWorthModel: QueryAssetProductNetWorthModel? = null
    var productProfitDayModel: TrusteeshipProductProfitDayModel? = null
    var userKeepAssetProductModel: UserKeepAssetProductModel? = null
    override fun unlock(bean: UserKeepAssetProductBean.ItemsBean) {
        if(unlockAssetProductTrusteeshipModel == null){
            unlockAssetProductTrusteeshipModel = UnlockAssetProductTrusteeshipModel()
        }
        val params = hashMapOf<String, Any>()
        params["id"] = bean.id

        // Every callback binds to the view's lifecycle, so results are tied to the screen's
        // lifetime.
        unlockAssetProductTrusteeshipModel?.getData(params, object :ModelCallBackImp<UnlockAssetProductTrusteeshipBean>(true){
            override fun <T : Any?> bindLifecycle(): LifecycleTransformer<T> {
                return view.bindLifecycle()
            }

            override fun dataFailed(error: BaseModelBean.Error) {
                view.unlockError()
            }

            override fun dataSuc(bean: UnlockAssetProductTrusteeshipBean) {
                view.unlockSuccess()
            }

        })
    }

    /**
     * Requests pages of 20 net-worth records for one held item; the item is passed back with the
     * result so the view knows which product they belong to.
     */
    override fun netWorthListDetail(itemBean: UserKeepAssetProductBean.ItemsBean, page: Int) {
        if(queryAssetProductNetWorthModel == null){
            queryAssetProductNetWorthModel = QueryAssetProductNetWorthModel()
        }
        val params = hashMapOf<String, Any>()
        params["id"] = itemBean.id
        params["product_id"] = itemBean.productId
        params["mode"] = itemBean.mode
        params["page"] = page
        // Fixed page size; the popup requests later page numbers through the listener.
        params["size"] = 20

        queryAssetProductNetWorthModel?.getData(params, object :ModelCallBackImp<QueryAssetProductNetWorthBean>(true){
            override fun <T : Any?> bindLifecycle(): LifecycleTransformer<T> {
                return view.bindLifecycle()
            }

            override fun dataFailed(error: BaseModelBean.Error) {
                view.getNetWorthDetailError(error)
            }

            override fun dataSuc(bean: QueryAssetProductNetWorthBean) {
                view.getNetWorthDetailSuccess(bean, itemBean)
            }

        })
    }

    /**
     * The two requests run independently and may finish in either order.
     */
    override fun requestData() {
        //获取昨日收益数据
        getTitleData()
//获取本金
        getListData(1)
    }



    /**
     * Requests up to 100 held items per page; page 1 makes the view replace its list.
     */
    fun getListData(page: Int) {
        if (userKeepAssetProductModel == null) {
            userKeepAssetProductModel = UserKeepAssetProductModel()
        }
        val params = HashMap<String, Any>()
        params["page"] = page
        params["size"] =100
        userKeepAssetProductModel?.getData(params, object : ModelCallBackImp<UserKeepAssetProductBean>(true) {
            override fun <T : Any?> bindLifecycle(): LifecycleTransformer<T> {
                return view.bindLifecycle()
            }

            override fun dataFailed(error: BaseModelBean.Error) {
                view.getKeepListError()
            }

            override fun dataSuc(bean: UserKeepAssetProductBean) {
                view.getKeepListSuccess(bean)
            }

        })
    }

    fun getTitleData() {
        if (productProfitDayModel == null) {
            productProfitDayModel = TrusteeshipProductProfitDayModel()
        }

        // This request takes no parameters.
        productProfitDayModel?.getData(emptyMap(), object : ModelCallBackImp<TrusteeshipProductProfitDayBean>(true) {
            override fun <T : Any?> bindLifecycle(): LifecycleTransformer<T> {
                return view.bindLifecycle()
            }

            override fun dataFailed(error: BaseModelBean.Error) {
                view.getProductProfitDayError()
            }

            override fun dataSuc(bean: TrusteeshipProductProfitDayBean) {
                view.getProductProfitDaySuccess(bean)
            }

        })
    }
}
