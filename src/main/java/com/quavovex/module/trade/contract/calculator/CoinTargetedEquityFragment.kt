package com.quavovex.module.trade.contract.calculator

import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.quavovex.module.trade.R
import com.quavovex.module.trade.activity.pend.weiget.ChooseContractPairDialog
import com.quavovex.www.quavovex_library.alias.AliasManager
import com.quavovex.www.quavovex_library.shared.SharedStatusUtils
import com.quavovex.www.quavovex_library.utils.NumberFormatUtils
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import java.math.BigDecimal
import java.text.DecimalFormat

/**
 * 止盈计算器
 */
class CoinTargetedEquityFragment : TargetedEquityFragment() , View.OnClickListener {

    private var chooseCoinContractPairDialog : ChooseContractPairDialog? =null
    private val df4: DecimalFormat = NumberFormatUtils.createDecimalFormat("0.####")
    /**
     * Truncates toward zero to the given scale, then shows at most four fraction digits, so
     * 1.23456 at scale 2 shows as "1.23".
     */
    private fun getValue(bit: Int, mount: String): String {
        val bigDecimal = BigDecimal(mount)
        val setScale = bigDecimal.setScale(bit, BigDecimal.ROUND_DOWN)
        return df4.format(setScale)
    }

    /**
     * Validates leverage, open price, amount and target profit in that order, stopping at the
     * first empty or zero field.
     */
    override fun calculator() {

        val leverage = lever_calculatorInputWidget.inputVlue
        if (TextUtils.isEmpty(leverage)) {
            toastShort(context,String.format(getString(R.string.contract_calculator_empty_msg),getString(R.string.contract_lever_multiple_text)))
            return
        }

        if(isZero(leverage)) {
            toastShort(context, getString(R.string.leverage_cannot_be_0))
            return
        }
        // Reached only after isZero has already passed; BigDecimal throws here if leverage is not
        // numeric, because isNotNumber runs later.
        if(BigDecimal(leverage).compareTo(BigDecimal(0))==0){
            toastShort(context, getString(R.string.toast_amount_null))
            return
        }


        val OpenPrice = open_calculatorInputWidget.inputVlue
        if (TextUtils.isEmpty(OpenPrice)) {
            toastShort(context,String.format(getString(R.string.contract_calculator_empty_msg),getString(R.string.contract_open_price_text)))
            return
        }
        if(isZero(OpenPrice)) {
            toastShort(context, getString(R.string.position_opening_price_cannot_be_0))
            return
        }

        val amount = amount_calculatorInputWidget.inputVlue
        if (TextUtils.isEmpty(amount)) {
            toastShort(context,String.format(getString(R.string.contract_calculator_empty_msg),getString(R.string.contract_open_amount_text)))
            return
        }
        if(isZero(amount)) {
            toastShort(context, getString(R.string.position_opening_conts_cannot_be_0))
            return
        }

        val desiredProfit = profit_calculatorInputWidget.inputVlue
        if (TextUtils.isEmpty(desiredProfit)) {
            toastShort(context,String.format(getString(R.string.contract_calculator_empty_msg),getString(R.string.contract_target_profit_text)))
            return
        }
        if(isZero(desiredProfit)) {
            toastShort(context, getString(R.string.the_target_profit_cannot_be_0))
            return
        }
        if(isNotNumber(leverage)
            ||  isNotNumber(OpenPrice)
            ||  isNotNumber(amount)
            ||  isNotNumber(desiredProfit)){
            return
        }

        // Any exception from the calculation or from getValue, such as a non-numeric result, is
        // shown as the no_calc toast instead of crashing.
        var targetOutPrice : String = ""
        try {
            targetOutPrice = getValue(2,CoinCalculatorUtils.targetClosePrice(contractType,amount,OpenPrice,desiredProfit))
        }catch (e : Exception){
            toastShort(context, getString(R.string.no_calc))
            return
        }
        if(targetOutPrice.isNullOrEmpty()){
            toastShort(context, getString(R.string.no_calc))
            return
        }
        val warehouseValue = CoinCalculatorUtils.warehouseValue(amount,OpenPrice)
        // When contractType is true, a target profit above the position value is rejected; when it
        // is false, a negative target close price is rejected instead.
        if(contractType){
            // compareTo returning 1 means desiredProfit is strictly greater, so a profit equal to
            // the position value is still accepted.
            if (BigDecimal(desiredProfit).compareTo(BigDecimal(warehouseValue)) == 1) {
                toastShort(context, getString(R.string.no_calc))
                return
            }
        }else{
            if (BigDecimal(targetOutPrice).compareTo(BigDecimal.ZERO) == -1) {
                toastShort(context, getString(R.string.no_calc))
                return
            }
        }
        // The target price is displayed only after the checks above pass, so a rejected input
        // leaves the previous result on screen.
        tv_target_out_price.text = targetOutPrice


        val occupyBondstr = getValue(4,CoinCalculatorUtils.occupyBond(leverage,OpenPrice,amount))
        tv_occupy_bond.text = occupyBondstr

        // The profit rate is cut to 2 decimals and shown with a "%" suffix through setTextColor.
        val rangeRate = getValue(2,CoinCalculatorUtils.targetProfitRate(leverage,amount,OpenPrice,desiredProfit))
        setTextColor(tv_profit_rate,rangeRate,"%")
    }

    override fun childInitView() {
        updtaTitle(SharedStatusUtils.getCoinContractTradeTokenPairs(context))
        requireView().findViewById<LinearLayout>(R.id.ll_select_coin).setOnClickListener(this)
        lever_calculatorInputWidget.setDefaultValue("")
        open_calculatorInputWidget.setLimitDigit(2)
        setUnit()
    }

    @SensorsDataInstrumented
    override fun onClick(p0: View?) {
        if( p0 == view?.findViewById<LinearLayout>(R.id.ll_select_coin)){
            if(chooseCoinContractPairDialog == null) {
                chooseCoinContractPairDialog = ChooseContractPairDialog(context, {
                    updtaTitle(it.pair)
                    setUnit()
                },false)
            }
            chooseCoinContractPairDialog?.showBaseCoin(mPair)
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(p0)
    }

    /**
     * The target profit is entered in mCoin, while the open price, amount and target close price
     * use USD.
     */
    fun setUnit(){
        val alias = AliasManager.getAliasSymbol(mCoin)
        requireView().findViewById<TextView>(R.id.tv_occupy_bond_unit).text = alias
        requireView().findViewById<TextView>(R.id.tv_target_out_price_unit).text = "USD"
        open_calculatorInputWidget.setNuit("USD")
        amount_calculatorInputWidget.setNuit("USD")
        profit_calculatorInputWidget.setNuit(mCoin)
    }
}
