package com.quavovex.module.trade.bot.grid.spot

import android.text.TextUtils
import android.view.View

import com.quavovex.module.trade.R
import com.quavovex.www.quavovex_library.data.NetErrorManager
import com.quavovex.www.quavovex_library.model.BaseModelBeanV1
import com.quavovex.www.quavovex_library.network.NetCallbackSimple
import com.quavovex.www.quavovex_library.utils.rxutils.BotCreateSuccessEvent
import com.frank.www.base_library.net.bean.ResponseError
import com.frank.www.base_library.toast.ToastUtils
import com.trello.rxlifecycle2.LifecycleTransformer

import org.greenrobot.eventbus.EventBus

class GridCreateActivityMCallbackClosure2x1(private val activity: GridCreateActivity) :
    NetCallbackSimple<Map<String, String>> {

    /**
     * A null transformer means the request is not bound to the activity lifecycle.
     */
    override fun bindLifecycle(): LifecycleTransformer<*>? {
        return null
    }

    override fun onFail(err: ResponseError?): Boolean {
        activity.mProgressBar.dismiss()
        // Only error code 3250 with a non-empty message is shown inline under the strategy;
        // returning true marks it handled here.
        if (err != null && "3250" == err.code) {
            val errMsg = NetErrorManager.getErrMsg(err.code, err)
            if (!TextUtils.isEmpty(errMsg)) {
                activity.mStrategy.mTvError.visibility = View.VISIBLE
                activity.mStrategy.mTvError.text = errMsg
                return true
            }
        }
        // Every other failure returns false, leaving the error to the default handling.
        return false
    }

    override fun onSuc(r: BaseModelBeanV1.ResultBeanX<Map<String, String>>) {
        // The progress bar is dismissed before finishing so it does not outlive the activity.
        activity.mProgressBar.dismiss()
        ToastUtils.showShort(R.string.operate_suc)
        // Posted sticky so a screen subscribing after this activity finishes still receives the
        // creation event.
        EventBus.getDefault().postSticky(BotCreateSuccessEvent(0))
        activity.finish()
    }
}
