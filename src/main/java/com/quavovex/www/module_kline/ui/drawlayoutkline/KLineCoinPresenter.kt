package com.quavovex.www.module_kline.ui.drawlayoutkline

import com.quavovex.www.quavovex_library.model.BaseModelBean
import com.quavovex.www.quavovex_library.model.EmptyBean
import com.quavovex.www.quavovex_library.mvp.child.UpdateFavoriteModel
import com.quavovex.www.quavovex_library.mvp.presenter.BasePresenter
import com.trello.rxlifecycle2.LifecycleTransformer

class KLineCoinPresenter(var view:KLineCoinContract.View): BasePresenter(),KLineCoinContract.Presenter{
    /**
     * Created lazily on the first favorite update and reused for every later call.
     */
    var updateFavorieModel: UpdateFavoriteModel? = null

    override  fun updateFavorite(parms: Map<String, Any>){
        if (updateFavorieModel == null){
            updateFavorieModel = UpdateFavoriteModel()
        }
        // Both callbacks go back to the view, and the subscription is tied to the view's
        // lifecycle.
        updateFavorieModel!!.getData(parms,object : PModeCallBack<EmptyBean>(){
            override fun dataSuc(bean: EmptyBean?) {
                // Echoes the request parameters back because the response body is empty.
                view.markSuc(parms)
            }

            override fun dataFailed(error: BaseModelBean.Error) {
                view.markFaild(error)
            }

            override fun <T> bindLifecycle(): LifecycleTransformer<T> {
                return   view.bindLifecycle<T>()
            }
        })
    }

}
