package com.quavovex.module.trade.contract.widget.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView

import com.quavovex.module.trade.R
import com.quavovex.www.quavovex_library.shared.SharedStatusUtils
import com.frank.www.base_library.dialog.BaseDialogUtils
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

/**
 * Confirmation dialog that lists name/value rows and can turn off the spot order confirmation
 * setting when its ignore box is checked.
 */
class TokenConfirmationDialog(context: Context) : BaseDialogUtils(context), View.OnClickListener {
    val ll_content: LinearLayout by lazy { mRoot.findViewById<LinearLayout>(R.id.ll_content) }
    val cbIgnor by lazy { mRoot.findViewById<CheckBox>(R.id.cb_ignor) }
    var onConfirm:(() -> Unit)? = null

    init {
        setLayout(R.layout.btr_token_confirmation_dialog)
        initBuilder()
        setParams(mContext.resources.getDimensionPixelSize(R.dimen.space_280dp), ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun initData() {
        mRoot.findViewById<TextView>(R.id.tv_cancel).setOnClickListener(this)
        mRoot.findViewById<TextView>(R.id.tv_ok).setOnClickListener(this)
    }

    fun show (list:List<TokenConfirmBean>){
        // Clear earlier rows first, since the dialog instance is reused and each call would
        // otherwise append to the previous list. An empty list shows the dialog with no rows.
        ll_content.removeAllViews()
        list.forEach {
            val inflate = View.inflate(mContext, R.layout.btr_token_confirm_dialog_item, null)
            val lab_name = inflate.findViewById<TextView>(R.id.tv_lab_name)
            val lab_value = inflate.findViewById<TextView>(R.id.tv_item_value)
            lab_name.text = it.name
            lab_value.text = it.value
            ll_content.addView(inflate)
        }
        show()
    }

    @SuppressLint("NonConstantResourceId")
    override fun onClick(v: View) {
        when (v.id) {
            R.id.tv_cancel -> {
                dismiss()
            }
            R.id.tv_ok -> {
                // The ignore choice is saved only on OK. Cancel leaves the setting unchanged even
                // if the box is checked.
                if (cbIgnor.isChecked) {
                    SharedStatusUtils.setShowSpotOrderConfirm(mContext, false)
                }
                // The setting is written before the callback, so the callback already sees the
                // preference turned off.
                onConfirm?.invoke()
                dismiss()
            }
        }
        // Tracking runs for every click, including ids not handled above.
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    class TokenConfirmBean(var name: String, var value: String)

}
