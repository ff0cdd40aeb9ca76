package com.quavovex.www.quavovex_library.mvp.presenter

import android.content.Context

import com.quavovex.www.quavovex_library.R
import com.quavovex.www.quavovex_library.base.QuavovexBaseApplication
import com.quavovex.www.quavovex_library.model.BaseModelBean
import com.quavovex.www.quavovex_library.mvp.model.IModel
import com.frank.www.base_library.application.BaseApplication
import com.frank.www.base_library.toast.ToastUtils

abstract class ModelCallBackImp<T> (var isShowToast : Boolean) : IModel.ModelCallBack<T> {

    /**
     * Any transport failure is reported as code "-1" with the server-busy text, so callers never
     * see the raw exception.
     */
    override fun failed(e: Throwable) {
        var error = BaseModelBean.Error().apply {
            this.msg = serviceBuy()
            this.code = "-1"
        }
        showToast(error)
        dataFailed(error)
    }

    override fun suc(bean: T) {
        if (bean is BaseModelBean) {
            // A bean whose error field is non-null counts as failed even though the request itself
            // succeeded.
            val error = getErrorBean(bean)
            if (error != null) {
                // The message is looked up a second time here, after getErrorBean already set it
                // from the same error.
                error.msg = QuavovexBaseApplication.getInstance().getErrMsg(error)
                showToast(error)
                dataFailed(error)
            } else {
                dataSuc(bean)
            }
        } else {
            // Results that are not BaseModelBean have no error field, so they always count as
            // success.
            dataSuc(bean)
        }
    }

    abstract fun dataSuc(bean: T)

    abstract fun dataFailed(error: BaseModelBean.Error)

    val TAG = "ModelCallBackImp"

    fun isSuc(bean: BaseModelBean) = bean.error == null

    private fun getErrorBean(bean: BaseModelBean): BaseModelBean.Error? {
        if (isSuc(bean)) return null
        bean.error.msg = QuavovexBaseApplication.getInstance().getErrMsg(bean.error)
        return bean.error
    }

    private fun serviceBuy(): String {
        return getContext().getString(R.string.toast_server_busy)
    }

    private fun showToast(error: BaseModelBean.Error) {
        // With isShowToast false, nothing is shown, but dataFailed still runs.
        if (!isShowToast) return
        // Code "1001" shows a fixed phone-in-use text in place of the server message.
        if(error.code == "1001"){
            ToastUtils.showShort(getContext(), getContext().getString(R.string.phone_is_used))
        }else{
            ToastUtils.showShort(getContext(), error.msg)
        }

    }

    fun getContext(): Context = BaseApplication.getContext()
}
