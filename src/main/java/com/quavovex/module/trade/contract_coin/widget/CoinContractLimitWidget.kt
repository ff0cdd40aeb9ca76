package com.quavovex.module.trade.contract_coin.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import com.quavovex.module.trade.R
import com.quavovex.module.trade.contract.util.BaseCoinContractUtils
import com.quavovex.www.quavovex_library.alias.AliasManager
import com.quavovex.www.quavovex_library.eventbus.UContractUnitChangeMsg
import com.quavovex.www.quavovex_library.manager.BcContractUnit
import com.quavovex.www.quavovex_library.view.seekbar.IndicatorSeekBar
import com.quavovex.www.quavovex_library.widget.DigitEditText

/**
 * describe :币本位合约限价交易页
 */
public class CoinContractLimitWidget : ContractLimitWidgetView {

    
    public constructor(context: Context) : super(context)
    public constructor(context: Context, attrs: AttributeSet) : super(context, attrs) 
    public constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * 单位切换回调
     */
    override fun onUContractUnitChanged(msg: UContractUnitChangeMsg?) {

    }

    override fun initStopTypeList() {
        stopLimtTypeList = ArrayList()
        stopLimtTypeList.add(StopLimitBean(0, resources.getString(R.string.contract_limit)))
        stopLimtTypeList.add(StopLimitBean(2, resources.getString(R.string.btr_txt_bbo)))
    }

    override fun initView() {
        super.initView()
        findViewById<TextView>(R.id.tv_lab_unit).setOnClickListener {
            // The `!!` assertions throw if the unit label is tapped before registChannel has set
            // mSymbol and mCurrency; the block runs as the callback passed to checkUnit.
            BcContractUnit.checkUnit(context, mSymbol!!, mCurrency!!, tickerPrice) {
                findViewById<TextView>(R.id.tv_lab_unit).text = BaseCoinContractUtils.getUnit(mSymbol,mCurrency)
                // The typed amount is cleared because its meaning changes with the unit, and
                // keeping it would silently reinterpret the number.
                findViewById<DigitEditText>(R.id.edit_num).setText("")
                findViewById<IndicatorSeekBar>(R.id.seekbar_limit).setProgress(0f)
                // Digits must be reset before the money view refreshes, since the allowed
                // precision depends on the newly chosen unit.
                updateEditNumDigit()
                updateMoneyView()
            }
        }
    }

    override fun isLimitStop(): Boolean {
        // Type 0 is the plain limit entry from initStopTypeList; type 2 (best bid/offer) returns
        // false.
        return currentStopLimitBean.type == 0
    }


    override fun updateMoneyView() {
        // In USDT unit the payment line shows tatalCoin in the alias symbol, otherwise tatalMoney
        // in mCurrency.
        if(BcContractUnit.isUSDTUnit()){
            val aliasSymbol = AliasManager.getAliasSymbol(mSymbol)
            findViewById<TextView>(R.id.c_trade_tv_pay).text = String.format(pay_Flag, tatalCoin, aliasSymbol)
        }else{
            findViewById<TextView>(R.id.c_trade_tv_pay).text = String.format(pay_Flag, tatalMoney, mCurrency)
        }
    }

    override fun updateEditNumDigit() {
        if(BcContractUnit.isUSDTUnit()){
            // USDT-unit amounts accept whole numbers only; the other unit uses volDigit decimals.
            findViewById<DigitEditText>(R.id.edit_num).setmDigit(0)
        }else{
            findViewById<DigitEditText>(R.id.edit_num).setmDigit(volDigit)
        }
    }

    override fun registChannel(symbol: String, currency: String) {
        super.registChannel(symbol, currency)
        findViewById<TextView>(R.id.tv_lab_unit).text = BaseCoinContractUtils.getUnit(mSymbol,mCurrency)
        // Coin value is reset to 0 so a switched contract does not show the previous symbol's
        // amount.
        coinValue = 0
    }
}
