package com.quavovex.www.module_quavovex_account.ui.telnevik

import com.quavovex.www.quavovex_library.model.BaseModelBean
import com.quavovex.www.quavovex_library.model.VeteranBean
import com.quavovex.www.quavovex_library.model.UserInformationBean
import com.quavovex.www.quavovex_library.mvp.child.UserInfoModel
import com.quavovex.www.quavovex_library.mvp.presenter.BasePresenter
import com.quavovex.www.quavovex_library.mvp.child.VeteranModel
import com.trello.rxlifecycle2.LifecycleTransformer

/**
 * Home screen requests. Each model is created on first use and reused.
 */
class TelneVikPresenter(private var view: TelneVikConstract.View) : BasePresenter(), TelneVikConstract.Presenter {
    private var userInfoModel: UserInfoModel? = null
    private var veteranModel: VeteranModel? = null

    override fun getUserInfo() {
        if (userInfoModel == null) {
            userInfoModel = UserInfoModel()
        }
        userInfoModel?.getData(HashMap<String, Any>(), object : BasePresenter.PModeCallBack<UserInformationBean>() {
            override fun <T : Any> bindLifecycle(): LifecycleTransformer<T> =
                    view.bindLifecycle()

            override fun dataFailed(error: BaseModelBean.Error) {
                view.getUserInfoFailed(error)
            }

            override fun dataSuc(bean: UserInformationBean) {
                view.getUserInfoSuc(bean)
            }
        })
    }

    /**
     * Tells the server the user chose "I have traded before" in the new-user guide
     * ("user/amVeteran"); nothing waits for the answer.
     */
    override fun veteran() {
        if (veteranModel == null) {
            veteranModel = VeteranModel()
        }
        veteranModel?.getData(HashMap<String, Any>(), object : BasePresenter.PModeCallBack<VeteranBean>() {
            override fun <T : Any> bindLifecycle(): LifecycleTransformer<T> =
                    view.bindLifecycle()

            override fun dataFailed(error: BaseModelBean.Error) {
            }

            override fun dataSuc(bean: VeteranBean) {
            }
        })
    }
}
