/*
 * Forwards favorite updates to a lazily created UpdateFavoriteModel and routes the result back to
 * the view, with the request bound to the view's lifecycle.
 */
package com.quavovex.www.module_quavovex_market.ui.searchcoin.searchfragment

import com.quavovex.www.quavovex_library.model.BaseModelBean
import com.quavovex.www.quavovex_library.model.EmptyBean
import com.quavovex.www.quavovex_library.mvp.child.UpdateFavoriteModel
import com.quavovex.www.quavovex_library.mvp.presenter.BasePresenter
import com.trello.rxlifecycle2.LifecycleTransformer

class SearchCoinPresenter(var view: SearchCoinConstract.View) : BasePresenter(), SearchCoinConstract.Presenter {
    var updateFavoriteModel: UpdateFavoriteModel? = null

    override fun updateFavorite(parms: MutableMap<String, Any>?) {
        // Created on the first call and reused afterward, so repeated updates share one model.
        if (updateFavoriteModel == null) {
            updateFavoriteModel = UpdateFavoriteModel()
        }
        updateFavoriteModel!!.getData(parms, object : PModeCallBack<EmptyBean>() {
            override fun <T : Any?> bindLifecycle(): LifecycleTransformer<T> {
                return view.bindLifecycle()
            }

            override fun dataSuc(t: EmptyBean?) {
                // Success hands back the request's own parms map rather than response data, since
                // the response is an EmptyBean.
                view.markSuc(parms)
            }

            override fun dataFailed(error: BaseModelBean.Error?) {
                view.markFaild(error)
            }
        })
    }
}
