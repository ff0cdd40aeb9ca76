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
 * 收益计算器
 */
class CoinProfitAndLossFragment : ProfitAndLossFragment(), View.OnClickListener {

    private var chooseCoinContractPairDialog : ChooseContractPairDialog? =null
    private val df4: DecimalFormat = NumberFormatUtils.createDecimalFormat("0.####")
    /**
     * Truncates toward zero to the given scale, then formats with at most four fraction digits and
     * no trailing zeros, so 1.23456 at scale 4 shows as "1.2345" and 2.5000 shows as "2.5".
     */
    private fun getValue(bit: Int, mount: String): String {
        // Throws NumberFormatException if the calculator result is not a plain decimal string.
        val bigDecimal = BigDecimal(mount)
        val setScale = bigDecimal.setScale(bit, BigDecimal.ROUND_DOWN)
        return df4.format(setScale)
    }

    /**
     * Validates leverage, open price, close price and amount in that order, toasting for the first
     * empty or zero field and stopping there.
     */
    override fun calculator() {

        val limmitPrice = lever_calculatorInputWidget.inputVlue
        if (TextUtils.isEmpty(limmitPrice)) {
            toastShort(context,String.format(getString(R.string.contract_calculator_empty_msg),getString(R.string.contract_lever_multiple_text)))
            return
        }

        if(isZero(limmitPrice)) {
            toastShort(context, getString(R.string.leverage_cannot_be_0))
            return
        }
        val openPrice = open_calculatorInputWidget.inputVlue
        if (TextUtils.isEmpty(openPrice)) {
            toastShort(context,String.format(getString(R.string.contract_calculator_empty_msg),getString(R.string.contract_open_price_text)))
            return
        }

        if(isZero(openPrice)) {
            toastShort(context, getString(R.string.position_opening_price_cannot_be_0))
            return
        }
        val closePrice = close_calculatorInputWidget.inputVlue
        if (TextUtils.isEmpty(closePrice)) {
            toastShort(context,String.format(getString(R.string.contract_calculator_empty_msg),getString(R.string.contract_close_price_text)))
            return
        }

        if(isZero(closePrice)) {
            toastShort(context, getString(R.string.position_closing_price_cannot_be_0))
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

        // Returns without a toast when any field is not a number; the checks above have already
        // ruled out empty and zero values.
        if(isNotNumber(limmitPrice)
            ||  isNotNumber(openPrice)
            ||  isNotNumber(closePrice)
            ||  isNotNumber(amount)){
            return
        }

        // Margin, position value and profit are cut to 4 decimals; the return rate is cut to 2 and
        // shown with a "%" suffix.
        val occupyBondstr = getValue(4,CoinCalculatorUtils.occupyBond(limmitPrice,openPrice,amount))
        tv_occupy_bond.text = occupyBondstr

        val warehouseValue = getValue(4,CoinCalculatorUtils.warehouseValue(amount,openPrice))
        tv_warehouse_value.text = warehouseValue

        // Profit and rate go through setTextColor with the sign-carrying string, unlike the two
        // plain text fields above.
        val pl = getValue(4,CoinCalculatorUtils.profitLoss(contractType,amount,openPrice,closePrice))
        setTextColor(tv_profit_loss_mount,pl,"")
        val pr = getValue(2,CoinCalculatorUtils.profitRate(contractType,limmitPrice,amount,openPrice,closePrice))
        setTextColor(tv_rate_of_return,pr,"%")
    }

    override fun childInitView() {
        updtaTitle(SharedStatusUtils.getCoinContractTradeTokenPairs(context))
        requireView().findViewById<LinearLayout>(R.id.ll_select_coin).setOnClickListener(this)
        lever_calculatorInputWidget.setDefaultValue("")
        setUnit()
    }

    @SensorsDataInstrumented
    override fun onClick(p0: View?) {
        // The dialog is built once and reused; choosing a pair updates the title and then the unit
        // labels.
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
     * Margin, position value and profit are labelled with the alias of mCoin, while price and
     * amount inputs are always labelled USD.
     */
    fun setUnit(){
        val alias = AliasManager.getAliasSymbol(mCoin)
        requireView().findViewById<TextView>(R.id.tv_occupy_bond_unit).text = alias
        requireView().findViewById<TextView>(R.id.tv_warehouse_value_unit).text = alias
        requireView().findViewById<TextView>(R.id.tv_profit_loss_mount_unit).text = alias
        open_calculatorInputWidget.setNuit("USD")
        close_calculatorInputWidget.setNuit("USD")
        amount_calculatorInputWidget.setNuit("USD")
        // Only the price inputs are limited to 2 decimal digits.
        open_calculatorInputWidget.setLimitDigit(2)
        close_calculatorInputWidget.setLimitDigit(2)
    }
}
