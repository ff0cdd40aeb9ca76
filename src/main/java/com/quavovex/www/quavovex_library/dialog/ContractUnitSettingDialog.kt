package com.quavovex.www.quavovex_library.dialog

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import com.quavovex.www.quavovex_library.R
import com.quavovex.www.quavovex_library.alias.AliasManager
import com.quavovex.www.quavovex_library.widget.BottomDialogBase
import com.frank.www.base_library.base_interface.BaseCallback
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

/**
 * Bottom sheet letting the user choose between coin and currency units for contract quantities.
 */
class ContractUnitSettingDialog(context: Context) : BottomDialogBase(context), View.OnClickListener {
    val mCommConfirmTipDialog: CommConfirmTipDialog by lazy {
        CommConfirmTipDialog(context).apply {
            setBtnTxt(context.getString(R.string.dialog_margin_rate_hint_i_know))
        }
    }

    var callBackIsCoin: BaseCallback<Boolean>? = null

    internal val dialog: ProgressDialog by lazy {
        ProgressDialog(context)
    }

    override fun onCreate() {
        setContentView(R.layout.btr_dialog_contract_unit_setting)
        findViewById<TextView>(R.id.tv_confirm).setOnClickListener(this)
        findViewById<ImageView>(R.id.img_close).setOnClickListener(this)
        findViewById<RadioGroup>(R.id.radio_group).setOnCheckedChangeListener { radioGroup, i ->
            SensorsDataAutoTrackHelper.trackRadioGroup(radioGroup, i)
        }
    }

    /**
     * Confirm reports true when the left, coin-named button is checked, false for the currency
     * side.
     */
    override fun onClick(v: View) {
        val id = v.id
        if (id == R.id.tv_confirm) {
            callBackIsCoin?.callback(findViewById<RadioButton>(R.id.radio_btn_left).isChecked)
            dismiss()
        } else if (id == R.id.img_close) {
            dismiss()
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    /**
     * The coin is shown under its alias, both on the left button and in the rate line, e.g. "1 BTC
     * ≈ 30000 USDT" for price "30000" and currency "USDT".
     */
    fun show(coin: String, currency: String, isCoinUnit: Boolean, price: String) {
        val showName = AliasManager.getAliasSymbol(coin)
        findViewById<RadioButton>(R.id.radio_btn_left).text = showName
        findViewById<RadioButton>(R.id.radio_btn_right).text = currency
        findViewById<TextView>(R.id.tv_content).text = "1 $showName ≈ $price $currency"
        // Exactly one button is checked before showing, so confirm always reports the current unit
        // choice.
        if (isCoinUnit) {
            findViewById<RadioButton>(R.id.radio_btn_left).isChecked = true
        } else
            findViewById<RadioButton>(R.id.radio_btn_right).isChecked = true
        super.show()
    }
}
