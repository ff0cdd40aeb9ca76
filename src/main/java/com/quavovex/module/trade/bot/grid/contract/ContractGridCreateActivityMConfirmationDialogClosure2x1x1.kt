package com.quavovex.module.trade.bot.grid.contract

import android.text.TextUtils
import com.quavovex.module.trade.R
import com.quavovex.module.trade.contract.widget.dialog.ContractGridConfirmationDialog
import com.quavovex.www.quavovex_library.network.rx.ErrorUtils
import com.quavovex.www.quavovex_library.network.rx.RxHttp
import com.quavovex.www.quavovex_library.utils.rxutils.BotCreateSuccessEvent
import com.frank.www.base_library.toast.ToastUtils
import com.google.gson.JsonObject
import org.greenrobot.eventbus.EventBus

class ContractGridCreateActivityMConfirmationDialogClosure2x1x1(
    private val dialog: ContractGridConfirmationDialog,
    private val activity: ContractGridCreateActivity) : ((Map<String, Any>?) -> Unit) {
    /**
     * Throws on a null map before the request starts; the map is posted as the grid parameters.
     */
    override fun invoke(map: Map<String, Any>?) {
        map!!
        // The progress bar is dismissed on both the success and error paths below.
        dialog.mProgressBar.show()
        val objectObservable = RxHttp.postCommon(
            "/v3.1/cstrategy/bugrid/addGrid",
            map,
            "33060"
        )
        objectObservable.subscribe(
            { any: JsonObject? ->
                // A missing state counts as a failure; 0 means the grid was created
                var state = 1
                if (any != null) {
                    val stateJsonElement = any["state"]
                    if (stateJsonElement != null) {
                        state = stateJsonElement.asInt
                    }
                }
                // Dismissed before finish() so the dialog is not left showing over a closing
                // activity.
                dialog.mProgressBar.dismiss()
                if (state == 0) {
                    activity.clear()
                    ToastUtils.showShort(R.string.operate_suc)
                    // Posted sticky so a screen subscribing after this activity finishes still
                    // receives the creation event.
                    EventBus.getDefault().postSticky(BotCreateSuccessEvent(4))
                    activity.finish()
                } else {
                    // A failure with no message or an empty one shows no toast at all.
                    val msgJsonElement = any?.get("msg")
                    val msg = msgJsonElement?.asString
                    if (!TextUtils.isEmpty(msg)) {
                        ToastUtils.show(msg)
                    }
                }
            },
            { throwable ->
                ErrorUtils.onFailure(throwable)
                dialog.mProgressBar.dismiss()
            }
        )
    }
}
