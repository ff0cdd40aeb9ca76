package com.quavovex.module.trade.bot.grid.margin

import android.content.Context
import android.view.View
import android.widget.TextView

import com.quavovex.module.trade.R
import com.quavovex.www.quavovex_library.alias.AliasManager
import com.quavovex.www.quavovex_library.utils.BigDecimalUtils
import com.quavovex.www.quavovex_library.utils.fmtPercentage
import com.quavovex.www.quavovex_library.utils.NumberFormatUtils
import com.frank.www.base_library.dialog.BaseDialogUtils
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

import java.math.BigDecimal

class MarginGridConfirmationDialog(context: Context) : BaseDialogUtils(context), View.OnClickListener {
    var mData: MarginGridConfirmBean? = null
    val tv_pair: TextView by lazy { mRoot.findViewById<TextView>(R.id.tv_pair) }
    val tv_price_range: TextView by lazy { mRoot.findViewById<TextView>(R.id.tv_price_range) }
    val tv_input_amount: TextView by lazy { mRoot.findViewById<TextView>(R.id.tv_input_amount) }
    val tv_leverage: TextView by lazy { mRoot.findViewById<TextView>(R.id.tv_leverage) }
    val tv_stop_profit: TextView by lazy { mRoot.findViewById<TextView>(R.id.tv_stop_profit) }
    val tv_stop_loss: TextView by lazy { mRoot.findViewById<TextView>(R.id.tv_stop_loss) }
    val tv_trade_type: TextView by lazy { mRoot.findViewById<TextView>(R.id.tv_trade_type) }
    val tv_price_space: TextView by lazy { mRoot.findViewById<TextView>(R.id.tv_price_space) }
    val tv_force_price: TextView by lazy { mRoot.findViewById<TextView>(R.id.tv_force_price) }

    val tv_init_hold: TextView by lazy { mRoot.findViewById<TextView>(R.id.tv_init_hold) }

    var onConfirm: ((MutableMap<String, Any>) -> Unit)? = null
    var requestMap: MutableMap<String, Any>


    init {
        setLayout(R.layout.btr_margin_grid_confirmation_dialog)
        initBuilder()
        setParams(mContext.resources.getDimensionPixelSize(R.dimen.space_280dp), -2)
        requestMap = mutableMapOf<String, Any>()
    }

    override fun initData() {
        mRoot.findViewById<TextView>(R.id.tv_cancel).setOnClickListener(this)
        mRoot.findViewById<TextView>(R.id.tv_ok).setOnClickListener(this)
    }

    @SensorsDataInstrumented
    override fun onClick(v: View) {
        when (v.id) {
            R.id.tv_cancel -> {
                dismiss()
            }
            R.id.tv_ok -> {
                onConfirm?.invoke(requestMap)
                dismiss()
            }
            else -> {
            }
        }
        // Click tracking runs after the click is handled, for every view id.
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    /**
     * The given map replaces the stored one and is the map later passed to onConfirm.
     */
    fun show(bean: MarginGridConfirmBean, requestMap: MutableMap<String, Any>) {
        this.requestMap = requestMap
        this.mData = bean
        val symb = AliasManager.getAliasSymbol(bean.getSymbol())
        tv_pair.text = "${symb}${bean.getCurency()}"
        tv_input_amount.text = "${bean.inputCur?.toPlainString()} ${bean.getCurency()}"
        tv_price_range.text = "${bean.minPrice} - ${bean.maxPrice} ${bean.getCurency()}"
        tv_leverage.text = "${bean.mLever}X"
        // A null or non-numeric slot throws here and leaves the spacing text unchanged.
        try {
            tv_price_space.text = (bean.slot?.toDouble()!!.fmtPercentage())
        } catch (e: Exception) {
        }
        tv_trade_type.text = if (bean.isUp()) mContext.getString(R.string.contract_order_share_do_more_text)
        else mContext.getString(R.string.contract_order_share_do_short_text)

        // Zero, negative or unparsable stop values are shown as "none" rather than as an amount.
        if (BigDecimalUtils.getBigDecimalSafe(bean.stopPrift) > BigDecimal.ZERO)
            tv_stop_profit.text = "${bean.stopPrift} ${bean.getCurency()}"
        else tv_stop_profit.text = mContext.getString(R.string.empty_none)

        if (BigDecimalUtils.getBigDecimalSafe(bean.stopLoss) > BigDecimal.ZERO)
            tv_stop_loss.text = "${bean.stopLoss} ${bean.getCurency()}"
        else tv_stop_loss.text = mContext.getString(R.string.empty_none)

        tv_force_price.text = bean.forcePrice


        // BigDecimal throws on an empty or non-numeric initHold, so the dialog would not show.
        val initHoldd = BigDecimal(bean.initHold)
        // compareTo treats 0 and 0.00 as equal, which equals() would not.
        if (initHoldd.compareTo(BigDecimal(0)) == 0) {
            tv_init_hold.text = "0 $symb"
        } else {
            // The sign comes from the order side: long positions show "+", short ones "-".
            val op = if (bean.isUp()) "+" else "-"
            // Up to eight fractional digits with trailing zeros dropped, e.g. 1.50000000 shows as
            // 1.5.
            val digit = "0.########"
            val format = NumberFormatUtils.createDecimalFormat(digit)

            val formatS = format.format(initHoldd)
            tv_init_hold.text = "$op$formatS $symb"
        }

        show()
    }

}
