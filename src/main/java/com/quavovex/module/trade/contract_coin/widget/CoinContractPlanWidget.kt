package com.quavovex.module.trade.contract_coin.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import com.quavovex.module.trade.R
import com.quavovex.module.trade.contract.util.BaseCoinContractUtils
import com.quavovex.www.quavovex_library.eventbus.UContractUnitChangeMsg
import com.quavovex.www.quavovex_library.manager.BcContractUnit
import com.quavovex.www.quavovex_library.widget.DigitEditText

/**
 * describe :币本位计划委托交易页
 */
public class CoinContractPlanWidget : ContractPlanWidgetView {
    
    public constructor(context: Context) : super(context)
    public constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    public constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * 单位切换回调
     */
    override fun onUContractUnitChanged(msg: UContractUnitChangeMsg?) {

    }

    override fun updateMoneyView() {

    }

    override fun initView() {
        super.initView()
        findViewById<TextView>(R.id.tv_lab_unit).setOnClickListener {
            // The `!!` assertions throw if the label is tapped before registChannel has set
            // mSymbol and mCurrency.
            BcContractUnit.checkUnit(context, mSymbol!!, mCurrency!!, tickerPrice) {
                findViewById<TextView>(R.id.tv_lab_unit).text = BaseCoinContractUtils.getUnit(mSymbol,mCurrency)
                // Unlike the limit widget, no seek bar is reset here; only the amount is cleared.
                findViewById<DigitEditText>(R.id.edit_num).setText("")
                updateEditNumDigit()
                // updateMoneyView is empty in this class, so this call does nothing unless a
                // subclass overrides it.
                updateMoneyView()
            }
        }
    }

    override fun updateEditNumDigit() {
        if(BcContractUnit.isUSDTUnit()){
            // USDT unit allows zero decimal places; otherwise volDigit applies.
            findViewById<DigitEditText>(R.id.edit_num).setmDigit(0)
        }else{
            findViewById<DigitEditText>(R.id.edit_num).setmDigit(volDigit)
        }
    }

    override fun registChannel(symbol: String, currency: String) {
        super.registChannel(symbol, currency)
        // The unit label is refreshed after super.registChannel, which is expected to set mSymbol
        // and mCurrency.
        findViewById<TextView>(R.id.tv_lab_unit).text = BaseCoinContractUtils.getUnit(mSymbol,mCurrency)
    }
}
