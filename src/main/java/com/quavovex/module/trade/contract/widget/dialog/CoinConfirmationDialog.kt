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
import com.quavovex.module.trade.contract.util.ContractMergedPositionsProvider
import com.quavovex.module.trade.contract.widget.CoinCurrentPendAdapter
import com.quavovex.www.quavovex_library.alias.AliasManager
import com.quavovex.www.quavovex_library.bugly.CrashReportManager
import com.quavovex.www.quavovex_library.manager.CoinContractDigitManager
import com.quavovex.www.quavovex_library.manager.KResManager
import com.quavovex.www.quavovex_library.shared.SharedStatusUtils
import com.quavovex.www.quavovex_library.utils.BigDecimalUtils
import com.quavovex.www.quavovex_library.utils.NumberFormatUtils
import com.frank.www.base_library.dialog.BaseDialogUtils
import java.math.BigDecimal

/**
 * 委托确认对话框
 */
open class CoinConfirmationDialog: BaseDialogUtils, View.OnClickListener {
    var currentOrderFrozenMargin : String

    val tv_lab_pend_price by lazy {
        mRoot.findViewById<TextView>(R.id.tv_lab_pend_price)
    }

    val tvPendPrice by lazy{
        mRoot.findViewById<TextView>(R.id.tv_pend_price)
    }

    val tv_trigger_price by lazy{
        mRoot.findViewById<TextView>(R.id.tv_trigger_price)
    }

    val tvPendNum by lazy{
        mRoot.findViewById<TextView>(R.id.tv_amount_z)
    }

    val tvMargin by lazy {
        mRoot.findViewById<TextView>(R.id.tv_margin)
    }

    val cbIgnor by lazy{
        mRoot.findViewById<CheckBox>(R.id.cb_ignor)
    }

    val tvPendValue by lazy{
        mRoot.findViewById<TextView>(R.id.tv_amount_btc)
    }

    val lab_trigger_price by lazy {
        mRoot.findViewById<TextView>(R.id.lab_trigger_price)
    }

    val ll_triger_price by lazy {
        mRoot.findViewById<LinearLayout>(R.id.ll_triger_price)
    }


    val lab_stop_profit by lazy{
        mRoot.findViewById<TextView>(R.id.lab_stop_profit)
    }

    val tv_stop_profit by lazy {
        mRoot.findViewById<TextView>(R.id.tv_stop_profit)
    }

    val lab_stop_loss by lazy{
        mRoot.findViewById<TextView>(R.id.lab_stop_loss)
    }

    val tv_stop_loss by lazy {
        mRoot.findViewById<TextView>(R.id.tv_stop_loss)

    }

    val tv_label_force_price by lazy{
        mRoot.findViewById<TextView>(R.id.tv_label_force_price)
    }

    /**
     * 预估强平价
     */
    val tv_force_price by lazy{
        mRoot.findViewById<TextView>(R.id.tv_force_price)
    }

    /**
     * 全仓预估强平价
     */
    @Throws(CalcForcePriceException::class)
    open fun calcCrossEstimateForcePrice(
        pair: String,
        orderSide: Int,
        value: String,
        price: BigDecimal
    ): String {
        // The price is passed on in the leverage slot of the calculation, and the frozen margin of
        // the current order is added for cross margin only.
        val leverage = price.toString();
        return CalcCoinContractEstimateForcePriceUtil.calcCrossForcePrice(
            pair, orderSide,
            value,
            leverage,
            currentOrderFrozenMargin
        )
    }


    /**
     * 逐仓预估强平价
     */
    @Throws(CalcForcePriceException::class)
    open fun calcFixedEstimateForcePrice(
        pair: String,
        orderSide: Int,
        value: String,
        price: BigDecimal
    ): String {
        val leverage = price.toString();
        return CalcCoinContractEstimateForcePriceUtil.calcFixedForcePrice(
            pair, orderSide,
            value,
            leverage
        )
    }


    constructor(context: Context) : super(context) {
        setLayout(R.layout.btr_coin_confirmation_dialog)
        initBuilder()
        setParams(mContext.getResources().getDimensionPixelSize(R.dimen.space_280dp), ViewGroup.LayoutParams.WRAP_CONTENT)
        // This starts at "0" so the cross estimate adds no extra frozen margin unless a caller
        // sets a value before show.
        currentOrderFrozenMargin = "0";
    }

    /**
     * Maps the margin model from 1 to 4 to a label of cross or isolated plus merged or split
     * position. Any other value gives an empty label.
     */
    open fun getModelText(context: Context,model: Int) : String {

        val costText: String = context.getString(R.string.c_repo_type_all)
        val fixedIsolate: String = context.getString(R.string.c_repo_type_one)
        val open_margin: String = context.getString(R.string.lab_merge_position);
        val close_margin: String = context.getString(R.string.lab_divide_position)

        when (model) {
            1 -> return "$costText/$open_margin";
            2 -> return "$fixedIsolate/$open_margin";
            3 -> return "$costText/$close_margin";
            4 -> return "$fixedIsolate/$close_margin";
        }
        return "";
    }

    override fun initData() {
        mRoot.findViewById<TextView>(R.id.tv_cancel).setOnClickListener(this)
        mRoot.findViewById<TextView>(R.id.tv_ok).setOnClickListener(this)
    }

    open fun show(map: Map<String, Any>,model: Int,lever: String) {
        val pair = map.get("pair") as String;

        // Every "5" in the pair is removed before splitting on "_". The symbol and currency are
        // then the first two parts, so a pair without "_" throws here.
        val pairSplit = pair.replace("5","").split("_");

        val symbol = pairSplit[0];
        val currency = pairSplit[1];

        //委托数量
        val amount = map.get("amount") as String
        // order_type and price_trigger are read with safe casts because they may be absent. pair,
        // amount, price and order_side are required, and a missing one throws.
        val order_type = map.get("order_type") as? Int
        val orderPrice = map.get("price") as String;
        val trigger_price = map.get("price_trigger") as? String

        val order_side = map.get("order_side") as Int


        val profit_price = map.get("profit_price") as? String

        // The take-profit and stop-loss rows are shown only when a non-empty price is given.
        if (TextUtils.isEmpty(profit_price)) {
            lab_stop_profit.visibility = View.GONE
            tv_stop_profit.visibility = View.GONE;
        } else {
            lab_stop_profit.visibility = View.VISIBLE
            tv_stop_profit.visibility = View.VISIBLE;
            tv_stop_profit.setText(profit_price + " " + currency)
        }

        val loss_price = map.get("loss_price") as? String;
        if (TextUtils.isEmpty(loss_price)) {
            lab_stop_loss.visibility = View.GONE
            tv_stop_loss.visibility = View.GONE;
        } else {
            lab_stop_loss.visibility = View.VISIBLE
            tv_stop_loss.visibility = View.VISIBLE;
            tv_stop_loss.setText(loss_price + " " + currency)
        }


        var price = BigDecimalUtils.getBigDecimalSafe(orderPrice);

        var isLatestPrice = false;
        if (TextUtils.isEmpty(trigger_price)) {
            ll_triger_price.visibility = View.GONE;
            tvPendPrice.text = "" + orderPrice + " " + currency
        } else {
            ll_triger_price.visibility = View.VISIBLE;
            tv_trigger_price.text = "" + trigger_price + " " + currency

            // A zero order price on a trigger order falls back to the trigger price, so the value
            // conversion and the force-price estimate have a non-zero price to work with.
            if (price.compareTo(BigDecimal.ZERO) == 0) {
                tvPendPrice.text = mContext.getString(R.string.btr_txt_bbo)
                price = BigDecimalUtils.getBigDecimalSafe(trigger_price)
            } else {
                tvPendPrice.text = "" + orderPrice + " " + currency
            }
        }

        // When price_type is set, the order always shows as best price. Otherwise only order_type
        // 1 is shown that way.
        if (TextUtils.isEmpty(map.get("price_type") as? String)) {
            if (order_type != null && order_type == 1) {
                tvPendPrice.text = mContext.getString(R.string.btr_txt_bbo)
                isLatestPrice = true
            }
        } else {
            isLatestPrice = true
            tvPendPrice.text = mContext.getString(R.string.btr_txt_bbo)
        }


        val tcFallHexColor = KResManager.tcFallColor
        val tcRiseColor = KResManager.tcRiseColor



        val volPrecision: Int = CoinContractDigitManager.getInstance().getVolDigit(pair)
        // The amount is in the quote currency, so dividing by the price gives the base-coin count;
        // for example 100 at price 25000 gives 0.004. Rounding is up at 12 places and only trimmed
        // to the volume precision for display. A zero price with no trigger price reaches this
        // division unchanged.
        val symbolCount = BigDecimalUtils.getBigDecimalSafe(amount).divide(
            price, 12, BigDecimal.ROUND_UP)
        val aliasSymbol: String = AliasManager.getAliasSymbol(symbol)
        tvPendValue.text = "(" + NumberFormatUtils.thousandNoZero(
            symbolCount,
            volPrecision
        ) + " " + aliasSymbol + ")"

        val tvPendNumColor = CoinCurrentPendAdapter.getSideText(order_side);
        tvPendNum.text = "" + tvPendNumColor + " " + amount + " " + currency

        // Buy orders use the rise colour and all other sides use the fall colour.
        if (BaseCoinContractUtils.isBuy(order_side)) {
            tvPendNum.setTextColor(tcRiseColor);
        } else {
            tvPendNum.setTextColor(tcFallHexColor);
        }

        tvMargin.text = getModelText(mContext,model) + " " + lever + "X"

        // Market-style orders are estimated at the current ticker price, not at the order or
        // trigger price, because no fixed price applies to them.
        setEstimateForcePrice(model,
            pair,order_side,amount, if(isLatestPrice) BigDecimalUtils.getBigDecimalSafe(ContractMergedPositionsProvider.getCoinContractTickerPrice(pair)) else price)

        show();
    }

    fun setEstimateForcePrice(model: Int, pair: String, orderSide: Int, value: String,price: BigDecimal) {
        tv_label_force_price.visibility = View.VISIBLE
        tv_force_price.visibility = View.VISIBLE

        try {

            // Models 1 and 3 are cross margin and 2 and 4 are isolated, matching the labels in
            // getModelText.
            if (model == 1 || model == 3) {
                tv_force_price.text = calcCrossEstimateForcePrice(pair,orderSide,value,price);
            } else {
                tv_force_price.text = calcFixedEstimateForcePrice(pair,orderSide,value,price);
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace();
            tv_label_force_price.visibility = View.GONE
            tv_force_price.visibility = View.GONE
            if (e is CalcForcePriceException) {
                CrashReportManager.report(e);
            } else {
                CrashReportManager.report(CalcForcePriceException(e));
            }
        }
    }

    var onCancel: (() -> Unit)? = null;

    var onConfirm: (() -> Unit)? = null;


    override fun onClick(v: View) {
        when (v.id) {
            R.id.tv_cancel ->{
                dismiss()
                onCancel?.invoke();
            }

            R.id.tv_ok -> {
                // Opting out is saved before the confirm callback runs, so a callback that reads
                // the setting already sees it turned off.
                if (cbIgnor.isChecked()) {
                    SharedStatusUtils.setShowCOrderConfirm(mContext,false);
                }
                onConfirm?.invoke();
                // Confirm runs the callback before dismissing, while cancel dismisses first.
                dismiss()
            }
        }
    }

}
