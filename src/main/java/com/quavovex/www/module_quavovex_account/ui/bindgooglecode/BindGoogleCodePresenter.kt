package com.quavovex.www.module_quavovex_account.ui.bindgooglecode

import com.quavovex.www.quavovex_library.model.BaseModelBean
import com.quavovex.www.quavovex_library.model.EmptyBean
import com.quavovex.www.quavovex_library.mvp.presenter.BasePresenter
import com.trello.rxlifecycle2.LifecycleTransformer

/**
 * Both bind paths report into the same view callbacks; each model is created lazily on first use
 * and then reused.
 */
class BindGoogleCodePresenter(view: BindGoogleCodeConstract.View) : BasePresenter(),
    BindGoogleCodeConstract.Presenter {

    private var view: BindGoogleCodeConstract.View = view
    private var bindMode: BindGoogleModel? = null
    private var reBindMode: ReBindGoogleModel? = null

    override fun bindGoogle(paras: Map<String, Any>) {

        if (null == bindMode) {
            bindMode = BindGoogleModel()
        }

        // The callback's lifecycle comes from the view, tying the request to the activity's
        // lifecycle.
        bindMode?.getData(paras, object : PModeCallBack<EmptyBean>(true) {
            override fun <T> bindLifecycle(): LifecycleTransformer<T> {
                return view.bindLifecycle()
            }

            override fun dataSuc(bean: EmptyBean?) {
                view.bindSuc()
            }

            override fun dataFailed(error: BaseModelBean.Error) {
                view.bindFailed(error)
            }

        })

    }

    override fun reBindGoogle(paras: Map<String, Any>) {

        if (null == reBindMode) {
            reBindMode = ReBindGoogleModel()
        }

        // Same flow as bindGoogle, but it uses the rebind command, whose parameters may include
        // login_pwd.
        reBindMode?.getData(paras, object : PModeCallBack<EmptyBean>(true) {
            override fun <T> bindLifecycle(): LifecycleTransformer<T> {
                return view.bindLifecycle()
            }

            override fun dataSuc(bean: EmptyBean?) {
                view.bindSuc()
            }

            override fun dataFailed(error: BaseModelBean.Error) {
                view.bindFailed(error)
            }

        })

    }
}
