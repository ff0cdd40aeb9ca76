/*
 * Shows a confirmation dialog for a contract order and previews the position it would leave
 * behind. show reads the order fields from a map, fills the order rows, then merges the order into
 * the existing position (if any) to get the resulting size, side and average price. From that
 * merged position it computes margin, the position value and the liquidation price through
 * ContractUtils. The liquidation price's distance from mExponent is shown last. The ok button can
 * store an opt-out flag, then runs onConfirm and dismisses.
 */
package com.quavovex.module.trade.contract.widget.dialog

import android.content.Context
import android.view.View
import android.view.WindowManager
import android.widget.CheckBox
import android.widget.TextView

import com.quavovex.module.trade.R
import com.quavovex.module.trade.bean.ReposBean
import com.quavovex.module.trade.contract.util.ContractUtils
import com.quavovex.module.trade.manager.ContractPrecisionManager
import com.quavovex.www.quavovex_library.alias.AliasManager
import com.quavovex.www.quavovex_library.manager.ContractCoinValueManager
import com.quavovex.www.quavovex_library.manager.KResManager
import com.quavovex.www.quavovex_library.shared.SharedStatusUtils
import com.quavovex.www.quavovex_library.utils.BigDecimalUtils
import com.quavovex.www.quavovex_library.utils.NumberFormatUtils
import com.frank.www.base_library.dialog.BaseDialogUtils

import java.math.BigDecimal

import org.apache.commons.lang.math.NumberUtils

/**
 * The lazy view fields look up ids in mRoot on first access, so they are first read inside show
 * and onClick, after init has set the layout.
 */
class ConfirmationDialog(context: Context) : BaseDialogUtils(context), View.OnClickListener {
    val tvLabTriggerPrice: TextView by lazy {
        mRoot.findViewById<TextView>(R.id.tv_lab_trigger_price)
    }
    val tvTriggerPrice: TextView by lazy {
        mRoot.findViewById<TextView>(R.id.tv_trigger_price)
    }
    val tvPendPrice: TextView by lazy { mRoot.findViewById<TextView>(R.id.tv_pend_price) }
    val tvPendNum: TextView by lazy { mRoot.findViewById<TextView>(R.id.tv_amount_z) }
    val tvPendValue: TextView by lazy { mRoot.findViewById<TextView>(R.id.tv_amount_btc) }
    val tvMargin: TextView by lazy { mRoot.findViewById<TextView>(R.id.tv_margin) }
    val tvNumAll: TextView by lazy { mRoot.findViewById<TextView>(R.id.tv_final_amount_z) }
    val tvValueAll: TextView by lazy {
        mRoot.findViewById<TextView>(R.id.tv_final_amount_btc)
    }
    val tvForcePrice: TextView by lazy {
        mRoot.findViewById<TextView>(R.id.tv_pre_force_price)
    }
    val tvForcePriceDifference: TextView by lazy {
        mRoot.findViewById<TextView>(R.id.tv_pre_strong_differ)
    }
    val cbIgnor: CheckBox by lazy { mRoot.findViewById<CheckBox>(R.id.cb_ignor) }
    init {
        // The layout is set before initBuilder, and the fixed width of 280dp with wrapped height
        // is applied afterwards.
        setLayout(R.layout.btr_confirmation_dialog)
        initBuilder()
        setParams(
            mContext.resources.getDimensionPixelSize(
                R.dimen.space_280dp
            ), WindowManager.LayoutParams.WRAP_CONTENT
        )
    }

    override fun initData() {
        mRoot.findViewById<TextView>(R.id.tv_cancel).setOnClickListener(this)
        mRoot.findViewById<TextView>(R.id.tv_ok).setOnClickListener(this)
    }
    /**
     * Runs only after an ok click and before the dialog is dismissed; when it is null, ok just
     * dismisses.
     */
    var onConfirm: (() -> Unit)? = null
    /**
     * Added to the existing position margin only for cross orders, when working out the margin
     * that backs the liquidation price.
     */
    var mBalance: String = "0"
    /**
     * Serves as the shown price for any order_type other than 2, and as the reference price for
     * the liquidation-distance row.
     */
    var mExponent: String = "0"
        set(value) {
            field = value
        }
    val unit: String by lazy {
        mContext.resources.getString(R.string.c_num_unit)
    }
    val cross: String by lazy {
        mContext.resources.getString(R.string.c_repo_tv_lever_all)
    }
    val fixed: String by lazy { mContext.resources.getString(R.string.c_repo_tv_lever) }
    val orderUp: String by lazy { mContext.resources.getString(R.string.contract_up) }
    val orderDown: String by lazy { mContext.resources.getString(R.string.contract_down) }
    val reposUp: String by lazy {
        mContext.resources.getString(R.string.contract_see_many_text)
    }
    val reposDown: String by lazy {
        mContext.resources.getString(R.string.contract_empty_warehouse_text)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.tv_cancel -> dismiss()
            R.id.tv_ok -> {
                // The checkbox state is saved before the callback runs, so the stored flag is
                // already false when onConfirm executes.
                if (cbIgnor.isChecked) {
                    SharedStatusUtils.setShowCOrderConfirm(mContext, false)
                }
                onConfirm?.invoke()
                dismiss()
            }
        }
    }

    fun show(reposBean: ReposBean.ResultBean?, map: Map<String, Any>) {
        /**
         * [mBalance] 保证金余额
         * [mExponent] mIndex
         * [pair] 交易对名称
         * [order_type] 2 限价
         * [price] 委托价格
         * [order_side] 委托方向
         * [contract] 委托张数
         * [leverage] 逐仓杠杆
         * [cross_leverage] 全仓杠杆（有该值，不再看逐仓杠杆）
         */
        val pair = map["pair"] as String
        // Every "4" is stripped before splitting on "_", so "ABC_XYZ" gives underlying "ABC" and
        // settle "XYZ"; a pair without "_" makes split[1] throw, and a missing or non-String pair
        // makes the cast throw.
        val split = pair.replace("4", "").split("_")
        val underly_asset = split[0]
        val settle_asset = split[1]
        val contract = map["contract"] as Int
        val order_type = map["order_type"] as Int
        //非限价单没有price
        val price = when (order_type) {
            2 -> map["price"] as String
            else -> mExponent
        }
        // The underlying asset's precision sets the scale for the average price and for the
        // formatted liquidation distance.
        val precision = ContractPrecisionManager.getInstance().getValue(underly_asset)
        tvPendPrice.text = price + " " + settle_asset
        val side = (map["order_side"] as Int).toString()
        val btcSell = KResManager.tcFallColor
        val btcBuy = KResManager.tcRiseColor
        if (ContractUtils.isUp(side)) {
            tvPendNum.text = "$orderUp $contract $unit"
            tvPendNum.setTextColor(btcBuy)
        } else {
            tvPendNum.setTextColor(btcSell)
            tvPendNum.text = "$orderDown $contract $unit"
        }
        //止盈止损价
        val price_trigger = map["price_trigger"]
        // The trigger label and value are hidden together when the map has no price_trigger key,
        // so a dialog reused for another order does not keep stale rows.
        if (price_trigger == null) {
            tvLabTriggerPrice.visibility = View.GONE
            tvTriggerPrice.visibility = View.GONE
        } else {
            tvLabTriggerPrice.visibility = View.VISIBLE
            tvTriggerPrice.visibility = View.VISIBLE
            tvTriggerPrice.text = "$price_trigger $settle_asset"
        }

        val alias_underly = AliasManager.getAliasSymbol(underly_asset)
        val coin_value = ContractCoinValueManager.getInstance().getValue(pair)
        // Order value is coin value times contracts, e.g. 0.001 × 100 = 0.1, shown with up to 8
        // decimals.
        var new_value = BigDecimalUtils.getBigDecimalSafe(coin_value)
            .multiply(BigDecimalUtils.getBigDecimalSafe(contract.toString()))
        tvPendValue.text = "(" + NumberFormatUtils.thousandNoZero(new_value, 8) + " " +
                "$alias_underly)"

        //全仓
        val cross_leverage: Any? = map.get("cross_leverage")
        //逐仓杠杆
        val leverage: Any? = map.get("leverage")
        // A cross leverage value wins even when an isolated leverage is present. If both are
        // absent, the existing position's leverage is used.
        var leverage_real = if (cross_leverage != null) cross_leverage else leverage
        if (leverage_real == null) {
            leverage_real = reposBean?.leverage_real
        }
        //下单后的仓位
        val mItemRepos = ReposBean.ResultBean()
        //格式化后的杠杆
        if (NumberUtils.isNumber(leverage_real.toString())) {
            mItemRepos.leverage_real = NumberFormatUtils.thousandNoZero(leverage_real.toString(), 2)
        } else {
            mItemRepos.leverage_real = "10"
        }
        // With no position, or a non-positive contract count, the order alone becomes the
        // position.
        if ((reposBean == null) || (reposBean.contract <= 0)) {
            mItemRepos.price = price
            mItemRepos.contract = contract
            mItemRepos.order_side = side.toInt()
        } else {
            if (reposBean.isBull && ContractUtils.isUp(side)) {
                //已有多仓-增加多仓
                mItemRepos.order_side = reposBean.order_side
                mItemRepos.contract = reposBean.contract + contract
                // This is a weighted average through Float. For example, 10 contracts at 100 plus
                // 5 at 130 gives (1000 + 650) / 15 = 110. It is divided at the pair precision with
                // rounding mode 4, which is HALF_UP.
                mItemRepos.price = BigDecimal((reposBean.price.toFloat() * reposBean.contract + price.toFloat()
                        * contract).toString())
                    .divide(BigDecimal((reposBean.contract + contract)), precision, 4).toPlainString()
            } else if (reposBean.isBull && !ContractUtils.isUp(side)) {
                //已有多仓-平多仓
                mItemRepos.contract = reposBean.contract - contract
                // Closing 4 of 10 leaves 6 at the old price. Closing 15 of 10 gives -5, which is
                // flipped into 5 reversed contracts at the order price. Closing exactly 10 gives
                // 0, which also takes the reversed branch with 0 contracts.
                if (mItemRepos.contract > 0) {
                    //部分平仓
                    mItemRepos.order_side = reposBean.order_side
                    mItemRepos.price = reposBean.price
                } else {
                    //全平  反方向开仓
                    mItemRepos.contract = -mItemRepos.contract
                    mItemRepos.order_side = 2
                    mItemRepos.price = price
                }
            } else if (!reposBean.isBull && !ContractUtils.isUp(side)) {
                //已有空仓-增加空仓
                mItemRepos.order_side = reposBean.order_side
                mItemRepos.contract = reposBean.contract + contract
                // Same weighted average as the long branch, applied to adding to a short.
                mItemRepos.price = BigDecimal((reposBean.price.toFloat() * reposBean.contract + price.toFloat()
                        * contract).toString())
                    .divide(BigDecimal((reposBean.contract + contract)), precision, 4).toPlainString()
            } else if (!reposBean.isBull && ContractUtils.isUp(side)) {
                //已有空仓-平空仓
                mItemRepos.contract = reposBean.contract - contract
                // Mirrors the long close: a remainder above zero keeps the old side and price, and
                // anything else reverses to side 1 at the order price.
                if (mItemRepos.contract > 0) {
                    //部分平仓
                    mItemRepos.order_side = reposBean.order_side
                    mItemRepos.price = reposBean.price
                } else {
                    //反向开仓
                    mItemRepos.contract = -mItemRepos.contract
                    mItemRepos.order_side = 1
                    mItemRepos.price = price
                }
            }
        }
        // Margin is computed on the merged position, not on the order alone.
        val margin = ContractUtils.calculateMargin(
            mItemRepos.price,
            mItemRepos.contract.toString(), coin_value,
            mItemRepos.leverage_real, precision
        )
        mItemRepos.margin = margin
        // Reuses new_value for the merged position's value, so the final row reflects the merged
        // contract count.
        new_value = BigDecimalUtils.getBigDecimalSafe(coin_value)
            .multiply(BigDecimalUtils.getBigDecimalSafe(mItemRepos.contract.toString()))
        tvValueAll.text = "(" + NumberFormatUtils.thousandNoZero(new_value, 8) + " " + "${alias_underly})"
        //保证金余额
        val margin_all: BigDecimal
        // Cross margin pools the existing position margin with mBalance. Isolated margin uses only
        // the merged position's own computed margin.
        when {
            cross_leverage != null -> {
                margin_all = BigDecimalUtils.getBigDecimalSafe(reposBean?.margin)
                    .add(BigDecimalUtils.getBigDecimalSafe(mBalance))
                tvMargin.text = String.format(cross, mItemRepos.leverage_real)
            }
            else -> {
                margin_all = BigDecimalUtils.getBigDecimalSafe(mItemRepos.margin)
                tvMargin.text = String.format(fixed, mItemRepos.leverage_real)
            }
        }
        val forcePrice: String
        // Colour, label and liquidation formula all follow the merged position's side, which can
        // differ from the order side after a reversal.
        if (mItemRepos.isBull) {
            tvNumAll.setTextColor(btcBuy)
            tvNumAll.text = "$reposUp ${mItemRepos.contract} $unit"
            forcePrice = ContractUtils.getForcePriceBuy(
                mItemRepos, coin_value,
                margin_all, precision
            )
        } else {
            tvNumAll.setTextColor(btcSell)
            tvNumAll.text = "$reposDown ${mItemRepos.contract} $unit"
            forcePrice = ContractUtils.getForcePriceSell(
                mItemRepos, coin_value,
                margin_all, precision
            )
        }
        tvForcePrice.text = forcePrice
        val m1 = BigDecimalUtils.getBigDecimalSafe(mExponent)
        val mForceLoss = BigDecimalUtils.getBigDecimalSafe(forcePrice)
        // Shown as an absolute gap, so the same figure appears whether the liquidation price lies
        // above or below mExponent.
        val differ = mForceLoss.subtract(m1).abs()
        tvForcePriceDifference.text = NumberFormatUtils.thousandNoZero(differ, precision)
        // The dialog opens only after every field has been filled, so it never shows partly
        // populated rows.
        show()
    }
}
