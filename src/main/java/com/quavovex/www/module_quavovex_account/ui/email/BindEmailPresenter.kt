package com.quavovex.www.module_quavovex_account.ui.email

import com.quavovex.www.quavovex_library.model.BaseModelBean
import com.quavovex.www.quavovex_library.mvp.presenter.ModelCallBackImp
import com.trello.rxlifecycle2.LifecycleTransformer

class BindEmailPresenter(private  var mView: BindEmailConstract.View) :
        BindEmailConstract.Presenter {

    override fun bindEmail(map: HashMap<String, Any>) {

        // The callback returns null from bindLifecycle, so the request is not tied to the activity
        // lifecycle and may report back after the screen closes.
        BindEmailRequest().getData(map, object : ModelCallBackImp<BaseModelBean>(true) {
            override fun <T> bindLifecycle(): LifecycleTransformer<T>? {
                return null
            }

            override fun dataSuc(bean: BaseModelBean) {
                mView.bindEmailSuc()
            }

            override fun dataFailed(error: BaseModelBean.Error) {
                mView.bindEmailFail()
            }
        })
    }

    override fun sendEmail(email: String, m: Map<String, Any>?) {

        // Fixed fields go in first, so entries in m with the same keys (email, type, with_number)
        // replace them.
        val map = HashMap<String, Any>()
        map["email"] = email
        map["type"] = 1
        map["with_number"] = 1

        // A null or empty m adds nothing; the captcha flow passes its parameters here, the
        // no-captcha path passes null.
        if (!m.isNullOrEmpty()) {
            map.putAll(m)
        }

        SendEmailRequest().getData(map, object : ModelCallBackImp<BaseModelBean>(true) {
            override fun <T> bindLifecycle(): LifecycleTransformer<T>? {
                return null
            }

            // Success needs no view callback, because the send button's countdown keeps running;
            // only failure stops it.
            override fun dataSuc(bean: BaseModelBean) {
            }

            override fun dataFailed(error: BaseModelBean.Error) {

                mView.sendEmailFial()
            }
        })
    }
}
