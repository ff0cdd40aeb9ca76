package com.quavovex.module.trade.widget.dialog

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.Switch
import android.widget.TextView

import com.quavovex.module.trade.R
import com.quavovex.www.quavovex_library.dialog.CommConfirmTipDialog
import com.quavovex.www.quavovex_library.dialog.ProgressDialog
import com.quavovex.www.quavovex_library.manager.AccountManager
import com.quavovex.www.quavovex_library.model.BaseModelBeanV1
import com.quavovex.www.quavovex_library.network.NetCallbackSimple
import com.quavovex.www.quavovex_library.network.net.updateUserSetting
import com.quavovex.www.quavovex_library.shared.SharedStatusUtils
import com.quavovex.www.quavovex_library.shared.SharedUserUtils
import com.quavovex.www.quavovex_library.widget.BottomDialogBase
import com.frank.www.base_library.net.bean.ResponseError
import com.frank.www.base_library.toast.ToastUtils
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.trello.rxlifecycle2.LifecycleTransformer

/**
 * Description: 合约设置弹框
 */
class ContractSettingDialog(context: Context) : BottomDialogBase(context), View.OnClickListener {

    val updaetSetting by lazy {
        updateUserSetting.build(context, String::class.java)
    }
    internal val dialog by lazy {
        ProgressDialog(context)
    }

    val mCommConfirmTipDialog by lazy {
        CommConfirmTipDialog(context).apply {
            val word = context.getString(R.string.dialog_margin_rate_hint_i_know)
            setBtnTxt(word)
        }
    }

    override fun onCreate() {
        setContentView(R.layout.btr_dialog_contract_setting)
        findViewById<TextView>(R.id.tv_cancel).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_confirm).setOnClickListener(this)
        findViewById<ImageView>(R.id.img_close).setOnClickListener(this)
        findViewById<TextView>(R.id.lab_price_protect).setOnClickListener(this)
        // Any change to the confirm switch saves both the confirm flag and the profit choice at
        // once, without waiting for the confirm button.
        findViewById<Switch>(R.id.switch_confirm).setOnCheckedChangeListener { buttonView, isChecked ->
            SharedStatusUtils.setShowCOrderConfirm(context, findViewById<Switch>(R.id.switch_confirm).isChecked)
            SharedUserUtils.setCProfitIndex(context, findViewById<RadioButton>(R.id.radio_btn_left).isChecked)
            SensorsDataAutoTrackHelper.trackViewOnClick(buttonView)
        }
        setOnDismissListener {
            // The listener is cleared on dismiss so the next show() can set isChecked without
            // firing an update.
            findViewById<Switch>(R.id.switch_protect).setOnCheckedChangeListener(null)
        }
    }

    override fun show() {
        // Each show() reloads the controls from storage, so unsaved choices from an earlier
        // opening are discarded.
        findViewById<Switch>(R.id.switch_confirm).isChecked = SharedStatusUtils.isShowCOrderConfirm(context)
        if (SharedUserUtils.isCProfitIndex(context)) {
            findViewById<RadioButton>(R.id.radio_btn_left).isChecked = true
        } else {
            findViewById<RadioButton>(R.id.radio_btn_right).isChecked = true
        }
        // When logged out the protect switch keeps whatever state it had and gets no new listener.
        if (AccountManager.getInstance().isLogin) {
            // The switch is checked while the price protection setting is closed
            findViewById<Switch>(R.id.switch_protect).isChecked = !AccountManager.getInstance().isOpenSetting(AccountManager.SETTING_TYPE_PRICE_PROTECT)
            // The listener is attached only after the initial isChecked is set, so loading the
            // saved state never sends a request.
            findViewById<Switch>(R.id.switch_protect).setOnCheckedChangeListener { btnView, isChe ->
                updaetSetting(!isChe)
                SensorsDataAutoTrackHelper.trackViewOnClick(btnView)
            }
        }

        super.show()
    }

    // Reverts the switch without triggering another request, then re-attaches the listener
    private fun switchprotectBack() {
        findViewById<Switch>(R.id.switch_protect).setOnCheckedChangeListener(null)
        // Flipping the switch with no listener attached reverts the failed change without sending
        // another update, which would fail or loop the same way.
        findViewById<Switch>(R.id.switch_protect).isChecked = !findViewById<Switch>(R.id.switch_protect).isChecked
        // The listener is rebuilt here because it was cleared above, and the dismiss listener
        // clears it too.
        findViewById<Switch>(R.id.switch_protect).setOnCheckedChangeListener { btnView, isChe ->
            updaetSetting(!isChe)
            SensorsDataAutoTrackHelper.trackViewOnClick(btnView)
        }
    }

    private fun updaetSetting(isOpen: Boolean) {
        dialog.show()
        val params = HashMap<String, Any>()
        params["type"] = AccountManager.SETTING_TYPE_PRICE_PROTECT
        params["is_open"] = if (isOpen) 1 else 0
        updaetSetting.request(params, object : NetCallbackSimple<Any> {

            // Returning null means the request is not bound to a lifecycle, so the callback can
            // still run after the dialog is dismissed.
            override fun bindLifecycle(): LifecycleTransformer<Any>? {
                return null
            }

            override fun onSuc(r: BaseModelBeanV1.ResultBeanX<Any>) {
                dialog.dismiss()
                ToastUtils.showShort(R.string.lock_set_suc)
                // The local setting cache changes only after the server accepts the change, so a
                // failed request leaves it as it was.
                if (isOpen) {
                    AccountManager.getInstance().openSetting(AccountManager.SETTING_TYPE_PRICE_PROTECT);
                } else {
                    AccountManager.getInstance().closeSetting(AccountManager.SETTING_TYPE_PRICE_PROTECT);
                }
            }

            // On failure the cached setting stays unchanged and the switch is reverted to match
            // it.
            override fun onFail(err: ResponseError?): Boolean {
                dialog.dismiss()
                switchprotectBack()
                return false
            }

        })
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.tv_confirm -> {
                SharedStatusUtils.setShowCOrderConfirm(context, findViewById<Switch>(R.id.switch_confirm).isChecked)
                SharedUserUtils.setCProfitIndex(context, findViewById<RadioButton>(R.id.radio_btn_left).isChecked)
                dismiss()
            }
            R.id.img_close -> {
                dismiss()
            }
            R.id.lab_price_protect -> {
                val title = context.getString(R.string.txt_about_price_protect)
                val message = context.getString(R.string.tip_about_price_protect)
                mCommConfirmTipDialog.show(title, message)
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
