package com.quavovex.www.module_quavovex_market.ui.coinoption.coinchild

import com.quavovex.www.quavovex_library.model.BaseModelBean
import com.quavovex.www.quavovex_library.model.EmptyBean
import com.quavovex.www.quavovex_library.mvp.child.UpdateFavoriteModel
import com.quavovex.www.quavovex_library.mvp.presenter.BasePresenter
import com.trello.rxlifecycle2.LifecycleTransformer

/**
 * Presenter for the favorite update; each outcome of the request goes back to the view, and a
 * success reports the same parameters that were sent.
 */
class CoinChildPresenter(var view: CoinChildContract.View) : BasePresenter(),CoinChildContract.Presenter {

    private var updateFavoriteModel: UpdateFavoriteModel? = null

    override fun getUpdateFavorite(parms: Map<String, Any>?) {

        // The model is created on the first call and reused for every later one.
        if (updateFavoriteModel == null){
            updateFavoriteModel = UpdateFavoriteModel()
        }

        updateFavoriteModel.let {

            it?.getData(parms,object : PModeCallBack<EmptyBean>() {

                // The request is bound to the view's lifecycle, so it ends with the view.
                override fun <T : Any?> bindLifecycle(): LifecycleTransformer<T> {
                    return view.bindLifecycle()
                }

                override fun dataFailed(error: BaseModelBean.Error?) {
                    view.markFaild(error)
                }

                override fun dataSuc(bean: EmptyBean?) {
                    view.markSuc(parms)
                }

            })
        }


    }
}
