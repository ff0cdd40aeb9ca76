package com.quavovex.www.module_quavovex_account.ui.accountdrawer

import com.quavovex.www.quavovex_library.model.AboutBean
import com.quavovex.www.quavovex_library.model.BaseModelBean
import com.quavovex.www.quavovex_library.model.EmptyBean
import com.quavovex.www.quavovex_library.model.UserInformationBean
import com.quavovex.www.quavovex_library.mvp.child.LogoutModel
import com.quavovex.www.quavovex_library.mvp.child.UserInfoModel
import com.quavovex.www.quavovex_library.mvp.child.VersionInfoModel
import com.quavovex.www.quavovex_library.mvp.presenter.BasePresenter
import com.quavovex.www.quavovex_library.network.rx.ErrorUtils
import com.quavovex.www.quavovex_library.network.rx.RxHttp
import com.quavovex.www.module_quavovex_account.model.RealNameVerifyBean
import com.frank.www.base_library.utils.GsonUtils
import com.trello.rxlifecycle2.LifecycleTransformer

import io.reactivex.Observable

/**
 * Each model is created on first use and reused by later calls.
 */
class AccountDrawerPresenter(private var view: AccountDrawerConstract.View) : BasePresenter(), AccountDrawerConstract.Presenter {
    private var logoutModel : LogoutModel?=null
    private var versionInfoModel : VersionInfoModel?=null
    private var userInfoModel : UserInfoModel ?= null

    /**
     * 用户信息
     */
    override fun getUserInfo() {
        if (userInfoModel == null){
            userInfoModel = UserInfoModel()
        }
        // User info takes no parameters, so an empty map is sent.
        userInfoModel?.getData(HashMap<String,Any>(),object : BasePresenter.PModeCallBack<UserInformationBean>(){
            // Ties the request to the view's lifecycle, so results are not delivered after that
            // lifecycle ends.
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

    override fun loginOut(map: Map<String, *>) {
        if(logoutModel == null){
            logoutModel = LogoutModel()
        }
        logoutModel?.getData(map,object : BasePresenter.PModeCallBack<EmptyBean>(){
            override fun <T : Any> bindLifecycle(): LifecycleTransformer<T> =
                view.bindLifecycle()

            override fun dataFailed(error: BaseModelBean.Error) {
                view.loginOutFiled(error)
            }

            override fun dataSuc(bean: EmptyBean) {
                view.loginOutSuc(bean)
            }
        })
    }
    /**
     * showDialog is not sent with the request; it is only handed back to versionInfoSuc.
     */
    override fun versionInfo(map: Map<String, *>, showDialog: Boolean) {
        if(versionInfoModel==null){
            versionInfoModel = VersionInfoModel()
        }
        versionInfoModel?.getData(map,object : BasePresenter.PModeCallBack<AboutBean>(){
            override fun <T : Any> bindLifecycle(): LifecycleTransformer<T> =
                    view.bindLifecycle()

            override fun dataFailed(error: BaseModelBean.Error) {
                view.versionInfoFaild(error)
            }

            override fun dataSuc(bean: AboutBean) {
                view.versionInfoSuc(bean,showDialog)
            }

        })
    }

    companion object{
        /**
         * 实名认证信息
         */
        fun getVerifyInfo() : Observable<RealNameVerifyBean.ResultBeanX.ResultBean> {

                // Responses that ErrorUtils.filterError rejects are dropped, so the stream may
                // complete without emitting. The last step reads the first entry of result; an
                // empty list makes it throw, which reaches subscribers as an error.
                return RxHttp.v1User("realname/get",emptyMap<String, Any>())
                        .map { GsonUtils.getGson().fromJson(it, RealNameVerifyBean::class.java) }
                        .filter { ErrorUtils.filterError(it) }
                        .map { it.result[0].result }
        }
    }
}
