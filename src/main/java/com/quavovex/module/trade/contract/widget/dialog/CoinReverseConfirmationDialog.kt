package com.quavovex.module.trade.contract.widget.dialog

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import com.quavovex.module.trade.R
import com.quavovex.module.trade.contract.util.BaseCoinContractUtils
import com.quavovex.module.trade.contract.util.CalcCoinContractEstimateForcePriceUtil
import com.quavovex.module.trade.contract.util.CalcForcePriceException
import com.quavovex.www.quavovex_library.alias.AliasManager
import com.quavovex.www.quavovex_library.bugly.CrashReportManager
import com.quavovex.www.quavovex_library.manager.CoinContractDigitManager
import com.quavovex.www.quavovex_library.manager.KResManager
import com.quavovex.www.quavovex_library.model.BaseCoinReposBean
import com.quavovex.www.quavovex_library.shared.SharedUserUtils
import com.quavovex.www.quavovex_library.utils.BigDecimalUtils
import com.quavovex.www.quavovex_library.utils.NumberFormatUtils
import com.frank.www.base_library.application.BaseApplication
import com.frank.www.base_library.dialog.BaseDialogUtils
import java.math.BigDecimal

open class CoinReverseConfirmationDialog(context: Context) : BaseDialogUtils(context), View.OnClickListener {

    val tv_lab_pend_price: TextView by lazy { mRoot.findViewById<TextView>(R.id.tv_lab_pend_price) }

    val tvPendPrice: TextView by lazy { mRoot.findViewById<TextView>(R.id.tv_pend_price) }

    val tv_trigger_price: TextView by lazy { mRoot.findViewById<TextView>(R.id.tv_trigger_price) }

    val tvPendNum: TextView by lazy { mRoot.findViewById<TextView>(R.id.tv_amount_z) }

    val tvMargin: TextView by lazy { mRoot.findViewById<TextView>(R.id.tv_margin) }

    val cbIgnor: CheckBox by lazy { mRoot.findViewById<CheckBox>(R.id.cb_ignor) }

    val tvPendValue: TextView by lazy { mRoot.findViewById<TextView>(R.id.tv_amount_btc) }

    val lab_trigger_price: TextView by lazy { mRoot.findViewById<TextView>(R.id.lab_trigger_price) }

    val ll_triger_price: LinearLayout by lazy { mRoot.findViewById<LinearLayout>(R.id.ll_triger_price) }

    val lab_stop_profit: TextView by lazy { mRoot.findViewById<TextView>(R.id.lab_stop_profit) }
    val tv_stop_profit: TextView by lazy { mRoot.findViewById<TextView>(R.id.tv_stop_profit) }

    val lab_stop_loss: TextView by lazy { mRoot.findViewById<TextView>(R.id.lab_stop_loss) }
    val tv_stop_loss: TextView by lazy { mRoot.findViewById<TextView>(R.id.tv_stop_loss) }

    val tv_position: TextView by lazy { mRoot.findViewById<TextView>(R.id.tv_position) }

    val tv_position_btc: TextView by lazy { mRoot.findViewById<TextView>(R.id.tv_position_btc) }

    val lab_tip_red: TextView by lazy { mRoot.findViewById<TextView>(R.id.lab_tip_red) }

    val tv_label_force_price: TextView by lazy { mRoot.findViewById<TextView>(R.id.tv_label_force_price) }
    val tv_force_price: TextView by lazy { mRoot.findViewById<TextView>(R.id.tv_force_price) }


    val cross: String by lazy {  mContext.resources.getString(R.string.c_repo_tv_lever_all) }
    val fixed: String by lazy {  mContext.resources.getString(R.string.c_repo_tv_lever) }



    lateinit var mData: BaseCoinReposBean

    var onConfirm: ((bean: BaseCoinReposBean) -> Unit)? = null

    /**
     * Open so subclasses can change the cross-margin formula. The price is passed to the util as a
     * string.
     */
    @Throws(CalcForcePriceException::class)
    open fun calcCrossEstimateForcePrice(pairFlag: String, orderSide: Int, value: String, price: BigDecimal): String {
        return CalcCoinContractEstimateForcePriceUtil.calcReverseOpenCrossForcePrice(pairFlag, orderSide, value, price.toString())
    }

    /**
     * Open so subclasses can change the isolated-margin formula.
     */
    @Throws(CalcForcePriceException::class)
    open fun calcFixedEstimateForcePrice(pairFlag: String, orderSide: Int, value: String, price: BigDecimal): String {
        return CalcCoinContractEstimateForcePriceUtil.calcFixedForcePrice(pairFlag, orderSide, value, price.toString())
    }





    /**
     * 获取买多买空平多平空文案
     */
    fun getSideText(side: Int): String {
        return when (side) {
            1 -> BaseApplication.getContext().getString(R.string.lab_flag_coin_contract_os) //买空
            2 -> BaseApplication.getContext().getString(R.string.lab_flag_coin_contract_ol) // 买多
            3 -> BaseApplication.getContext().getString(R.string.lab_flag_coin_contract_cs) // 卖空
            4 -> BaseApplication.getContext().getString(R.string.lab_flag_coin_contract_cl) // 卖多
            else -> ""
        }
    }

    /**
     * The layout must be set before initBuilder() and setParams(). The dialog is 280dp wide and
     * wraps its content height.
     */
    init {
        setLayout(R.layout.btr_reverse_confirmation_dialog)
        initBuilder()
        setParams(mContext.resources.getDimensionPixelSize(R.dimen.space_280dp), ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    /**
     * The title is also clickable and opens the reverse-open explanation dialog.
     */
    override fun initData() {
        mRoot.findViewById<TextView>(R.id.tv_cancel).setOnClickListener(this)
        mRoot.findViewById<TextView>(R.id.tv_ok).setOnClickListener(this)
        mRoot.findViewById<TextView>(R.id.tv_real_title).apply {
            setText(R.string.lab_reverse_open)
            setOnClickListener(this@CoinReverseConfirmationDialog)
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.tv_real_title->{
                CoinReverseInfoDialog(mContext).show()
            }
            R.id.tv_cancel -> dismiss()
            R.id.tv_ok -> {
                /**
                 * 是否勾选 不再提示
                 */
                if (cbIgnor.isChecked) {
                    // Only a checked box writes the flag, and nothing here turns the confirmation
                    // back on.
                    SharedUserUtils.setShowReverseOrderConfirm(mContext, false)
                }
                // mData is a lateinit property set by show(bean, ...). Confirming before that call
                // throws UninitializedPropertyAccessException.
                if (onConfirm != null) onConfirm!!(mData)
                dismiss()
            }
        }
    }

    /**
     * 预估爆仓价格
     */
    fun setEstimateForcePrice(isCross: Boolean, pair: String, orderSide: Int, value: String, priceBig: BigDecimal) {
        tv_label_force_price.visibility = View.VISIBLE
        tv_force_price.visibility = View.VISIBLE

        // 反手后的方向与原持仓相反
        val orderSide = if (orderSide == 1) {
            2
        } else {
            1
        }
        // Any failure hides both force-price views, so no stale or partial price is shown. Errors
        // that are not CalcForcePriceException are wrapped in one first, so reports always carry
        // that type.
        try {
            if (isCross) {
                tv_force_price.text = calcCrossEstimateForcePrice(pair, orderSide, value, priceBig)
            } else {
                tv_force_price.text = calcFixedEstimateForcePrice(pair, orderSide, value, priceBig)
            }

        } catch (e: Exception) {
            e.printStackTrace()
            tv_label_force_price.visibility = View.GONE
            tv_force_price.visibility = View.GONE
            if (e is CalcForcePriceException) {
                CrashReportManager.report(e)
            } else {
                CrashReportManager.report(CalcForcePriceException(e))
            }

        }

    }


    /**
     * 显示二次确认框
     */
    open fun show(bean: BaseCoinReposBean, price: String, otherContract: String, lever: String) {
        val data = bean
        // Keep this bean so the confirm callback gets the same position that the dialog shows.
        mData = data
        val pair = data.getPair()
        // Every "5" is removed before splitting on "_", so a pair like "BTC5_USD" becomes "BTC"
        // and "USD". The pair must contain at least one "_", or coins[1] is out of range.
        val coins = pair.replace("5", "").split("_")
        val mainCoin = coins[0]
        val baseCoin = coins[1]


        val thatOrderMargin = data.getContractValue()
        val orderSide = data.getOrder_side()
        val isCross = data.isCross
        // The leverage shown comes from the bean's leverage and replaces the lever argument inside
        // this method.
        val lever: String = data.leverage.toString()



        if (TextUtils.isEmpty(null)) {
            lab_stop_profit.visibility = View.GONE
            tv_stop_profit.visibility = View.GONE
        } else {
            lab_stop_profit.visibility = View.VISIBLE
            tv_stop_profit.visibility = View.VISIBLE
            tv_stop_profit.text = "${null} $baseCoin"
        }

        if (TextUtils.isEmpty(null)) {
            lab_stop_loss.visibility = View.GONE
            tv_stop_loss.visibility = View.GONE
        } else {
            lab_stop_loss.visibility = View.VISIBLE
            tv_stop_loss.visibility = View.VISIBLE
            tv_stop_loss.text = "${null} $baseCoin"
        }

        // 条件单价格
        var triggerPriceBigDecimal = BigDecimalUtils.getBigDecimalSafe(price)

        if (!TextUtils.isEmpty(null)) {
            ll_triger_price.visibility = View.VISIBLE

            tv_trigger_price.text = "${null} $baseCoin"
            if (triggerPriceBigDecimal.compareTo(BigDecimal.ZERO) == 0) {
                tvPendPrice.text = mContext.getString(R.string.btr_txt_bbo)
                triggerPriceBigDecimal = BigDecimalUtils.getBigDecimalSafe(null)
            } else {
                tvPendPrice.text = "$price $baseCoin"
            }
        } else {
            ll_triger_price.visibility = View.GONE
            tvPendPrice.text = "$price $baseCoin"
        }

        if (!TextUtils.isEmpty("1")) {
            tvPendPrice.text = mContext.getString(R.string.btr_txt_bbo)
        }

        val volDigit = CoinContractDigitManager.getInstance().getVolDigit(pair)
        val mul = BigDecimal(2)

        // 仓位价值
        val positionUSD = BigDecimalUtils.getBigDecimalSafe(thatOrderMargin)

        // 委托数量
        val marginPst = positionUSD.multiply(mul)

        val symbol = AliasManager.getAliasSymbol(mainCoin)
        // The amount is divided by the price to get a coin quantity, kept at 12 decimals and
        // rounded up, then shown at the pair's volume digits. For example, 200 / 40000 gives
        // 0.005.
        val bigVolume = marginPst.divide(triggerPriceBigDecimal, 12, BigDecimal.ROUND_UP)
        tvPendValue.text = "(" + NumberFormatUtils.thousandNoZero(bigVolume, volDigit) + " " + symbol + ")"
        tvPendNum.text = "${marginPst.toPlainString()} $baseCoin"
        // Buy sides use the "fall" colour and sell sides use the "rise" colour.
        val bull_color: Int = KResManager.tcFallColor
        val bear_color: Int = KResManager.tcRiseColor
        val positionCostText = getSideText(orderSide)

        // 仓位
        val volume = BigDecimalUtils.getBigDecimalSafe(thatOrderMargin)

        // The position is this order's value plus otherContract. For example, 100 + 50 gives 150,
        // shown with the side text.
        val positionValue = volume.add(BigDecimalUtils.getBigDecimalSafe(otherContract))


        tv_position.text = "$positionCostText ${positionValue.toPlainString()} $baseCoin"
        // 仓位 btc
        val positionBtc = positionValue.divide(triggerPriceBigDecimal, 12, BigDecimal.ROUND_UP)
        tv_position_btc.text = "(" + NumberFormatUtils.thousandNoZero(positionBtc, volDigit) + " " + symbol + ")"

        if (BaseCoinContractUtils.isBuy(orderSide)) {
            tv_position.setTextColor(bull_color)
        } else {
            tv_position.setTextColor(bear_color)
        }

        if (isCross) {
            // The cross or fixed label is a format string that takes the leverage.
            tvMargin.text = String.format(cross, lever.toString())
        } else {
            tvMargin.text = String.format(fixed, lever.toString())
        }


        // This passes the original side. setEstimateForcePrice flips it itself, so it must not be
        // flipped here as well.
        setEstimateForcePrice(isCross, pair, orderSide, thatOrderMargin, triggerPriceBigDecimal)

        // This is the no-argument show() from BaseDialogUtils, called after all views are filled.
        show()
    }


}
