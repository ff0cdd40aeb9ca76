package com.quavovex.module.trade.bot.grid.margin

import com.quavovex.module.trade.R
import com.quavovex.www.quavovex_library.model.BaseModelBeanV1
import com.quavovex.www.quavovex_library.network.NetCallbackSimple
import com.quavovex.www.quavovex_library.utils.rxutils.BotCreateSuccessEvent
import com.frank.www.base_library.net.bean.ResponseError
import com.frank.www.base_library.toast.ToastUtils
import com.trello.rxlifecycle2.LifecycleTransformer
import org.greenrobot.eventbus.EventBus

class MarginGridCreateActivityMCallbackClosure2x1(private val activity: MarginGridCreateActivity) :
    NetCallbackSimple<MutableMap<String, Any>> {

    /**
     * The progress bar is dismissed first so it closes whichever command answered; replies with
     * any other cmdX do nothing more.
     */
    override fun onSuc(r: BaseModelBeanV1.ResultBeanX<MutableMap<String, Any>>) {
        activity.mProgressBar.dismiss()
        when (r.cmdX) {
            "margin/gridTrade" -> {
                activity.clear()
                ToastUtils.showShort(R.string.operate_suc)
                // Sticky post, so a subscriber that registers after this screen finishes still
                // receives the creation event.
                EventBus.getDefault().postSticky(
                    BotCreateSuccessEvent(6)
                )
                activity.finish()
            }
            "margin/gridForcePrice" -> {
                val result = r.result
                val forcePrice = result["force_price"]
                val initHold = result["init_hold"]
                // toString() on a missing key yields the text "null" rather than throwing.
                activity.mTestBackBean.forcePrice = forcePrice.toString()
                activity.mTestBackBean.initHold = initHold.toString()
                // The force-price reply only fills the bean; the confirmation dialog drives the
                // actual create request.
                activity.mConfirmationDialog.show(activity.mTestBackBean, activity.getParam())
            }
        }
    }

    override fun onFail(err: ResponseError?): Boolean {
        activity.mProgressBar.dismiss()
        // Returning false leaves the default error handling in place.
        return false
    }

    override fun bindLifecycle(): LifecycleTransformer<*>? = null
}
