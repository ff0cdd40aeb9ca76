package com.quavovex.www.module_quavovex_account.ui.commontwoverfy

import com.quavovex.www.quavovex_library.model.BaseModelBean
import com.quavovex.www.quavovex_library.model.EmptyBean
import com.quavovex.www.quavovex_library.model.LoginParams
import com.quavovex.www.quavovex_library.mvp.presenter.BasePresenter
import com.quavovex.www.quavovex_library.utils.LanguageUtils
import com.quavovex.www.module_quavovex_account.model.LoginConfirmBean
import com.quavovex.www.module_quavovex_account.model.SingleConfirmBean
import com.quavovex.www.module_quavovex_account.ui.sms.SendBindPhoneSMSModel
import com.trello.rxlifecycle2.LifecycleTransformer

/**
 * Each model is created lazily on first use, so a dialog that never sends a given request never
 * builds its model.
 */
class CommonVerifyDialogPresenter(private var view: CommonVerifyDialogConstract.View) : BasePresenter(), CommonVerifyDialogConstract.Presenter {
    private val smsConfirmAskModel by lazy { PhoneConfirmAskModel() }
    private val emailConfirmAskModel by lazy { EmailConfirmAskModel() }
    private val singleConfirmModel by lazy { SingleConfirmModel() }
    private val loginConfirmModel by lazy { LoginConfirmModel() }
    private val sendBindPhoneSMSModel by lazy { SendBindPhoneSMSModel() }

    override fun emailConfirmAsk() {

        val param = HashMap<String, Any>().also { map ->
            // Korean falls back to English for the e-mail language
            map["lang"] = LanguageUtils.getLangForJson().takeIf { it != "kr" } ?: "en"
        }
        // Every callback binds to the view lifecycle, so responses arriving after the view is gone
        // are dropped instead of reaching it.
        emailConfirmAskModel.getData(param, object : PModeCallBack<EmptyBean>(true) {

            override fun <T : Any?> bindLifecycle(): LifecycleTransformer<T> {
                return view.bindLifecycle()
            }

            override fun dataFailed(error: BaseModelBean.Error) {
                view.emailConfirmAskFiled(error)
            }

            override fun dataSuc(bean: EmptyBean) {
                view.emailConfirmAskSuc(bean)
            }
        })
    }

    override fun loginConfirm(map: HashMap<String, Any>) {
        loginConfirmModel.getData(map, object : PModeCallBack<LoginConfirmBean>(true) {
            override fun <T : Any?> bindLifecycle(): LifecycleTransformer<T> {
                return view.bindLifecycle()
            }

            override fun dataFailed(error: BaseModelBean.Error) {
                // The server error is discarded and the view always gets an empty message, so it
                // must supply its own failure text.
                view.loginConfirmFiled("")
            }

            override fun dataSuc(bean: LoginConfirmBean) {
                view.loginConfirmSuc()
            }
        })
    }

    /**
     * Used for login type 3, binding a new phone. Its result goes through the same sms callbacks
     * as smsConfirmAsk, so the view cannot tell the two requests apart.
     */
    fun requestBindPhoneSmsCode(params: LoginParams, geetestParams: Map<String, Any>?) {

        val map = HashMap<String, Any>().apply {
            // Geetest entries are added last, so any key of theirs named type, phone or country
            // overwrites the value set here.
            this["type"] = "1"
            this["phone"] = params.phone
            this["country"] = params.country
            geetestParams?.also { putAll(it) }
        }

        sendBindPhoneSMSModel.getData(map, object : PModeCallBack<EmptyBean>(true) {

            override fun <T : Any?> bindLifecycle(): LifecycleTransformer<T> {
                return view.bindLifecycle()
            }

            override fun dataFailed(error: BaseModelBean.Error) {
                view.smsConfirmAskFiled(error)
            }

            override fun dataSuc(bean: EmptyBean) {
                view.smsConfirmAskSuc(bean)
            }
        })
    }

    override fun singleConfirm(map: HashMap<String, Any>) {
        singleConfirmModel.getData(map, object : PModeCallBack<SingleConfirmBean>(true) {

            override fun <T : Any?> bindLifecycle(): LifecycleTransformer<T> {
                return view.bindLifecycle()
            }

            override fun dataFailed(error: BaseModelBean.Error) {
                view.singleConfirmFiled(error)
            }

            override fun dataSuc(bean: SingleConfirmBean) {
                view.singleConfirmSuc(bean)
            }
        })
    }

    override fun smsConfirmAsk(geetestParams: Map<String, Any>?) {
        // With no captcha the request goes out with an empty map rather than being skipped.
        val params = geetestParams ?: LinkedHashMap<String, Any>()
        smsConfirmAskModel.getData(params, object : PModeCallBack<EmptyBean>(true) {
            override fun <T : Any?> bindLifecycle(): LifecycleTransformer<T> {
                return view.bindLifecycle()
            }

            override fun dataFailed(error: BaseModelBean.Error) {
                view.smsConfirmAskFiled(error)
            }

            override fun dataSuc(bean: EmptyBean) {
                view.smsConfirmAskSuc(bean)
            }
        })
    }
}
