/*
 * Presenter that sends a favourite update through UpdateFavoriteModel and reports the outcome to
 * the view. On success the view gets back the same parameter map; on failure it gets the error.
 */
package com.quavovex.www.module_quavovex_market.ui.favorites.favoriteschild

import com.quavovex.www.quavovex_library.model.BaseModelBean
import com.quavovex.www.quavovex_library.model.EmptyBean
import com.quavovex.www.quavovex_library.mvp.child.UpdateFavoriteModel
import com.quavovex.www.quavovex_library.mvp.presenter.BasePresenter
import com.trello.rxlifecycle2.LifecycleTransformer

class FavoritesChildPresenter(var view: FavoritesChildContract.View) : BasePresenter(),FavoritesChildContract.Presenter{
    var updateFavoriteModel: UpdateFavoriteModel? = null
    override fun updateFavorite(parms: MutableMap<String, Any>?) {
        // The model is created on the first call and reused for later ones.
        if (updateFavoriteModel == null){
            updateFavoriteModel = UpdateFavoriteModel()
        }
        updateFavoriteModel?.getData(parms,object : PModeCallBack<EmptyBean>(false){

            // The request is bound to the view's lifecycle transformer.
            override fun <T : Any?> bindLifecycle(): LifecycleTransformer<T> {
                return view.bindLifecycle()
            }

            override fun dataSuc(bean: EmptyBean?) {
                // The original parameters are passed back so the view can tell which change
                // succeeded.
                view.markSuc(parms)
            }

            override fun dataFailed(error: BaseModelBean.Error?) {
                view.markFaild(error)
            }

        })
    }
}
