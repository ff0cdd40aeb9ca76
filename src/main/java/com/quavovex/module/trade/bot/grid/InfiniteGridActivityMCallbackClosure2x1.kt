package com.quavovex.module.trade.bot.grid

import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.quavovex.module.trade.R
import com.quavovex.www.quavovex_library.data.NetErrorManager
import com.quavovex.www.quavovex_library.model.BaseModelBeanV1
import com.quavovex.www.quavovex_library.network.NetCallbackSimple
import com.quavovex.www.quavovex_library.utils.rxutils.BotCreateSuccessEvent
import com.frank.www.base_library.net.bean.ResponseError
import com.frank.www.base_library.toast.ToastUtils
import com.trello.rxlifecycle2.LifecycleTransformer
import org.greenrobot.eventbus.EventBus

/**
 * Result handler for the infinite-grid create request. Both outcomes dismiss the progress bar
 * first.
 */
class InfiniteGridActivityMCallbackClosure2x1(private val activity: InfiniteGridActivity) :
    NetCallbackSimple<Map<String, String>> {
    /**
     * Returning true marks the error as handled here. Returning false leaves it to the caller's
     * default handling, including when err is null or has no message.
     */
    override fun onFail(err: ResponseError?): Boolean {
        activity.mProgressBar.dismiss()
        err?.let {
            // Only error 3250 is shown inline on the page; everything else goes to the default handling
            if (err.code == "3250") {
                val errMsg= NetErrorManager.getErrMsg(err.code,err)
                if(!TextUtils.isEmpty(errMsg)){
                    activity.findViewById<TextView>(R.id.tv_error).visibility = View.VISIBLE
                    activity.findViewById<TextView>(R.id.tv_error).text = errMsg
                    return true
                }
            }
        }
        return false
    }

    /**
     * With no lifecycle binding, the response still arrives after the activity is gone.
     */
    override fun bindLifecycle(): LifecycleTransformer<*>? {
       return null
    }

    override fun onSuc(r: BaseModelBeanV1.ResultBeanX<Map<String, String>>) {
        activity.mProgressBar.dismiss()
        // Success only counts for this command. Any other cmdX just hides the progress bar.
        if (r.cmdX == "strategy/gridUnlimitedTrade") {
            ToastUtils.showShort(R.string.operate_suc)
            // A sticky event, so a listener that subscribes later still receives the creation
            // notice.
            EventBus.getDefault().postSticky(BotCreateSuccessEvent(0))
            activity.finish()
        }
    }
}
