package com.quavovex.www.module_quavovex_market.ui.favorites.manage.favoriteschild

import com.quavovex.www.quavovex_library.model.BaseModelBean
import com.quavovex.www.quavovex_library.model.EmptyBean
import com.quavovex.www.quavovex_library.mvp.child.UpdateFavoriteModel
import com.quavovex.www.quavovex_library.mvp.presenter.BasePresenter
import com.trello.rxlifecycle2.LifecycleTransformer

/**
 * Presenter for the favorites manage child screen; forwards favorite updates to the model and
 * reports the outcome back to the view.
 */
class FavoritesChildPresenter(var view: FavoritesChildContract.View) :
    BasePresenter(), FavoritesChildContract.Presenter {

    var updateFavoriteModel: UpdateFavoriteModel? = null

    override fun updateFavorite(parms: Map<String, Any>?) {
        // The model is created on first use and reused for later updates.
        if (updateFavoriteModel == null) {
            updateFavoriteModel = UpdateFavoriteModel()
        }
        updateFavoriteModel?.getData(
            parms,
            object : PModeCallBack<EmptyBean>(false) {
                override fun dataFailed(error: BaseModelBean.Error?) {
                    view.markFaild(error)
                }

                // Ties the request to the view's lifecycle through the view's transformer.
                override fun <T : Any?> bindLifecycle(): LifecycleTransformer<T> {
                    return view.bindLifecycle()
                }

                override fun dataSuc(bean: EmptyBean?) {
                    // On success the view receives the same params that were sent, not the
                    // response body.
                    view.markSuc(parms)
                }
            })

    }

}
