package com.quavovex.www.quavovex_library.dialog

import android.content.Context
import android.view.View
import android.widget.TextView
import com.quavovex.www.quavovex_library.R
import com.frank.www.base_library.dialog.BaseDialogUtils
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

/**
 * Confirmation dialog that shows a maintenance margin and a balance, each suffixed with USDT, and
 * closes on the OK button.
 */
class URiskTipDialog(context: Context) : BaseDialogUtils(context), View.OnClickListener {

    val tvMargin: TextView by lazy { mRoot.findViewById<TextView>(R.id.tv_maintain) }

    val tvBalance: TextView by lazy { mRoot.findViewById<TextView>(R.id.tv_balance) }

    lateinit var btnOk: TextView

    /**
     * The layout must be set before initBuilder so the views looked up from mRoot exist.
     */
    init {
        setLayout(R.layout.u_risk_tip_dialog)
        initBuilder()
        val width = mContext.resources.getDimensionPixelSize(R.dimen.space_280dp)
        // -2 is the wrap-content value, so the dialog is a fixed 280dp wide and only as tall as
        // its content.
        setParams(width, -2)
    }

     override fun initData() {
        btnOk = mRoot.findViewById(R.id.tv_ok)
        btnOk.setOnClickListener(this)
    }

    @SensorsDataInstrumented
    override fun onClick(v: View) {
        if (v.id == R.id.tv_ok) {
            dismiss()
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    /**
     * btnOk is assigned in initData, so calling this before that has run throws an uninitialized
     * lateinit error.
     */
    fun setBtnTxt(txt:String){
        btnOk.text = txt
    }
    /**
     * Both text views are filled before the dialog is shown, so it never appears with stale
     * values.
     */
    fun show(maintain: String, balance: String) {
        tvMargin.text = "$maintain USDT"
        tvBalance.text = "$balance USDT"
        show()
    }
}
