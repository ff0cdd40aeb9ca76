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

import java.math.BigDecimal

/**
 * 币本位
 * 强平计算器
 */
class CoinCloseOutFragment : CloseOutFragment(), View.OnClickListener {
    private val df4 = NumberFormatUtils.createDecimalFormat("0.####")
    private var chooseCoinContractPairDialog: ChooseContractPairDialog? = null
    /**
     * Truncates first, then df4 drops trailing zeros, so 1.23999 at scale 2 shows as 1.23.
     */
    private fun getValue(scale: Int, value: String): String {
        return df4.format(BigDecimal(value).setScale(scale, BigDecimal.ROUND_DOWN))
    }




    /**
     * Re-run after each pair change, because the position-value unit follows mCoin.
     */
    private fun setUnit() {
        view!!.findViewById<TextView>(R.id.tv_force_price_unit).text = "USD"
        view!!.findViewById<TextView>(R.id.tv_warehouse_value_unit).text= AliasManager.getAliasSymbol(mCoin)
        // Fixed display value; the calculation uses its own constants, not this text.
        tv_actual_stable_rate.text = "0.05"

        // Prices and amounts are entered in USD; only the open price is limited to 2 decimals.
        open_calculatorInputWidget.setNuit("USD")
        open_calculatorInputWidget.setLimitDigit(2)

        amount_calculatorInputWidget.setNuit("USD")
    }

    /**
     * Checks run in order lever, open price, amount; each stops at the first empty or zero value
     * with a toast. Non-numbers return silently.
     */
    override fun calculator() {
        val lever = lever_calculatorInputWidget.inputVlue
        if (TextUtils.isEmpty(lever)) {
            toastShort(context, String.format(getString(R.string.contract_calculator_empty_msg),
                    getString(R.string.contract_lever_multiple_text)))
            return
        }else if (isZero(lever)) {
            toastShort(context,getString(R.string.leverage_cannot_be_0))
            return
        }

        val openPrice = open_calculatorInputWidget.inputVlue
        if (TextUtils.isEmpty(openPrice)) {
            toastShort(context, String.format(getString(R.string.contract_calculator_empty_msg),
                    getString(R.string.contract_open_price_text)))
            return
        }else if (isZero(openPrice)) {
            toastShort(context,getString(R.string.position_opening_price_cannot_be_0))
            return
        }

        val amount = amount_calculatorInputWidget.inputVlue
        if (TextUtils.isEmpty(amount)) {
            toastShort(context, String.format(getString(R.string.contract_calculator_empty_msg),
                    getString(R.string.contract_open_amount_text)))
            return
        }else if (isZero(amount)) {
            toastShort(context,getString(R.string.position_opening_conts_cannot_be_0))
            return
        }
        // Non-numeric input would make the BigDecimal constructors throw, so it returns here.
        if (isNotNumber(lever) || isNotNumber(openPrice) || isNotNumber(amount)) {
            return
        }

        val contractType = contractType

        //强平价
        val forcePriceValue = CoinCalculatorUtils.forcePrice(contractType, lever,amount,openPrice)
        // The result is truncated to 2 decimals for display, not rounded.
        tv_force_price.text = getValue(2, forcePriceValue)

        //仓位价值
        val positionValue = CoinCalculatorUtils.warehouseValue(amount,openPrice)
        tv_warehouse_value.text = getValue(4, positionValue)
    }

    override fun onClick(v: View?) {
        if (v == view?.findViewById<View>(R.id.ll_select_coin)) {
            if (chooseCoinContractPairDialog == null) {
                // Dialog is built lazily once and reused; picking a pair updates the title and
                // units.
                chooseCoinContractPairDialog = ChooseContractPairDialog(context, { bean ->
                    updtaTitle(bean.pair)
                    setUnit()
                }, false)
            }
            // Opens with the current pair so it can be shown as selected.
            chooseCoinContractPairDialog?.showBaseCoin(mPair)
        }
    }


    override fun childInitView() {
        // Starts from the saved coin-margined pair; the lever field is cleared so the user must
        // type it.
        updtaTitle(SharedStatusUtils.getCoinContractTradeTokenPairs(context))
        view!!.findViewById<LinearLayout>(R.id.ll_select_coin).setOnClickListener(this)
        lever_calculatorInputWidget.setDefaultValue("")

        setUnit()
    }
}
