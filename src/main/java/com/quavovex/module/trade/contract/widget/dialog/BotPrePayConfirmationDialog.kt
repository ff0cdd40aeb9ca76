package com.quavovex.module.trade.contract.widget.dialog

import android.content.Context
import android.view.View
import android.widget.TextView

import com.quavovex.module.trade.R
import com.quavovex.www.quavovex_library.component.QuavovexRouter
import com.quavovex.www.quavovex_library.dialog.ProgressDialog
import com.quavovex.www.quavovex_library.manager.BaseManager
import com.quavovex.www.quavovex_library.model.BaseModelBeanV1
import com.quavovex.www.quavovex_library.model.BotMyTraderInfo
import com.quavovex.www.quavovex_library.model.FundsCoinListBeanV2
import com.quavovex.www.quavovex_library.network.NetCallbackSimple
import com.quavovex.www.quavovex_library.network.net.botPrePay
import com.quavovex.www.quavovex_library.utils.limitFmtNoZero
import com.quavovex.www.quavovex_library.widget.BottomDialogBase
import com.frank.www.base_library.base_interface.BaseCallback
import com.frank.www.base_library.net.BaseRequestModel
import com.frank.www.base_library.net.bean.ResponseError
import com.trello.rxlifecycle2.LifecycleTransformer

/**
 * Bottom dialog confirming a bot pre-payment; shows the USDT balance and calls onConfirm after the
 * request succeeds.
 */
class BotPrePayConfirmationDialog(context: Context) : BottomDialogBase(context), View.OnClickListener {

    var onConfirm: (() -> Unit)? = null

    /**
     * Assets manager for account type 2, the same value passed to the transfer screen below.
     */
    private val walletAssetsManager: BaseManager<Any>? by lazy {
        QuavovexRouter.getQuavovexFundService().getAssetsManager(2)
    }

    val requestConfirm: BaseRequestModel<*, *> by lazy {
        botPrePay.build(context)
    }

    val tvCanUsable by lazy { findViewById<TextView>(R.id.tv_can_usable) }

    val tv_back_value by lazy { findViewById<TextView>(R.id.tv_back_value) }
    val tv_curr_value by lazy { findViewById<TextView>(R.id.tv_curr_value) }
    val tv_pay_value by lazy { findViewById<TextView>(R.id.tv_pay_value) }

    val mProgress by lazy {
        ProgressDialog(context)
    }

    var mData: BotMyTraderInfo? = null

    var mBalance = "0"
    /**
     * Shows the USDT balance from the asset list; any other payload, or no USDT entry, shows "0".
     */
    private val walletAssetsObserver by lazy {
        BaseCallback<Any> {
            mBalance = if (it is List<*>) {
                (it as List<FundsCoinListBeanV2.ResultBean>)
                    .firstOrNull { it.symbol == "USDT" }?.balance ?: "0"
            } else {
                "0"
            }
            tvCanUsable.text = "$mBalance USDT"
        }
    }

    override fun onCreate() {
        setContentView(R.layout.btr_bot_prepay_confirmation_dialog)
        findViewById<View>(R.id.tv_ok).setOnClickListener(this)
        findViewById<View>(R.id.tv_transfer).setOnClickListener(this)

        // Unregisters the balance observer on dismiss, pairing with addObserve in show(d), so it
        // stops updating this dialog's views.
        setOnDismissListener {
            walletAssetsManager?.removeObserve(walletAssetsObserver)
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.tv_transfer -> {
                QuavovexRouter.getQuavovexFundService()
                    .startAssetTransferActivityNew(context, 2, 1, "USDT")
            }
            R.id.tv_ok -> {
                mProgress.show()
                val param = mutableMapOf<String, Any?>()
                // Requires show(d) to have run first; mData is null until then and the double-bang
                // throws.
                param["follow_id"] = mData!!.follow_id
                param["child_order_id"] = mData!!.id
                requestConfirm.request(param, object : NetCallbackSimple<String> {
                    // Returning false leaves failure handling to the callback's default; only the
                    // progress spinner is hidden here.
                    override fun onFail(err: ResponseError?): Boolean {
                        mProgress.dismiss()
                        return false
                    }

                    // Success dismisses the dialog, which also removes the balance observer,
                    // before notifying the caller.
                    override fun onSuc(r: BaseModelBeanV1.ResultBeanX<String>?) {
                        dismiss()
                        mProgress.dismiss()
                        onConfirm?.invoke()
                    }

                    // Null means the request is not bound to a lifecycle and its callback can run
                    // after the screen is gone.
                    override fun bindLifecycle(): LifecycleTransformer<*>? {
                        return null
                    }
                })
            }
        }
    }

    /**
     * Fills the values before showing: share to 2 decimals, worth and return amount to 4, via
     * limitFmtNoZero.
     */
    fun show(d: BotMyTraderInfo) {
        mData = d
        // Registers on every call; the dismiss listener removes it again.
        walletAssetsManager?.addObserve(context, null, walletAssetsObserver)

        tv_back_value.text = d.share.limitFmtNoZero(2)
        tv_curr_value.text = d.worth.limitFmtNoZero(4)
        tv_pay_value.text = "${d.return_amount.limitFmtNoZero(4)} USDT"

        show()
    }
}
