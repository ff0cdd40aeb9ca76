package com.quavovex.module.trade.widget.popup

import android.view.Gravity
import android.view.View
import android.widget.TextView

import androidx.fragment.app.FragmentManager

import com.quavovex.module.trade.R
import com.quavovex.module.trade.bean.CustomRepoBean
import com.quavovex.www.quavovex_library.alias.AliasManager
import com.quavovex.www.quavovex_library.dialog.ProgressDialog
import com.quavovex.www.quavovex_library.manager.KResManager
import com.quavovex.www.quavovex_library.model.BaseCoinReposBean
import com.quavovex.www.quavovex_library.utils.BigDecimalUtils
import com.quavovex.www.quavovex_library.widget.EnableGrayButton
import com.quavovex.www.quavovex_library.widget.view.BuySellTextView
import com.frank.www.base_library.base_interface.BaseCallback
import com.frank.www.base_library.dialog.FullWidthDialog
import com.frank.www.base_library.toast.ToastUtils
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

import java.math.BigDecimal

/**
 * Bottom-anchored dialog that confirms a flash close. It shows the position summary and passes
 * mData to mListener when the button is pressed.
 */
open class ContractFlashClosePop : FullWidthDialog() {
    private lateinit var mAvailSheet: TextView
    private lateinit var mROITv: TextView
    private lateinit var mOrderTypeTv: TextView
    private lateinit var mPairTv: TextView
    private lateinit var orderSideView: BuySellTextView
    private lateinit var tv_leverage: TextView
    private lateinit var mBtn: EnableGrayButton
    private var availAmount: BigDecimal = BigDecimal.ZERO
    var pair: String = ""
    private var float_rate: String = ""
    private var leverage: String = "1"
    private var order_side = 1
    var mData: CustomRepoBean = CustomRepoBean()


    /**
     * 点击执行按钮的回调
     */
    var mListener: BaseCallback<CustomRepoBean>? = null

    /**
     * 获取dialog布局id
     */
    override fun getLayoutId(): Int {
        return R.layout.pop_flash_close
    }

    /**
     * 获取dialog的Gravity
     */
    override fun getGravity(): Int {
        return Gravity.BOTTOM
    }


    /**
     * Maps the position side to the close side: a buy position gives 3, any other gives 4.
     */
    val orderSide: Int
        get() = if (mData.isBuy) 3 else 4

    open val requestNum: String
        get() {
            // Requires mData.tag to hold a BaseCoinReposBean; any other value throws
            // ClassCastException.
            val bean = mData.tag as BaseCoinReposBean
            return bean.canClose
        }

    override fun onViewCreated(layout: View) {
        mPairTv = layout.findViewById<View>(R.id.tv_pop_ass_pair) as TextView
        orderSideView = layout.findViewById(R.id.orderSideView)
        tv_leverage = layout.findViewById(R.id.tv_leverage)
        mOrderTypeTv = layout.findViewById<View>(R.id.tv_pop_ass_order_type) as TextView
        mROITv = layout.findViewById<View>(R.id.tv_pop_ass_roi) as TextView
        mBtn = layout.findViewById<View>(R.id.btn_pop_ass) as EnableGrayButton
        mAvailSheet = layout.findViewById<View>(R.id.tv_pop_ass_valid) as TextView
        // The callback runs before dismiss, so the listener still sees the current mData.
        mBtn.setOnClickListener { view ->
            if (mListener != null) {
                mListener!!.callback(mData)
            }
            dismiss()
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
        // Binds mData, which show() assigned once the transaction was queued. onViewCreated runs
        // later, so the new data is what gets shown.
        setData(mData)
    }

    private fun setData(data: CustomRepoBean) {
        // Copies the fields into mData itself. When data is mData, this copies the object onto
        // itself.
        mData.toObtain(data)
        pair = data.origin_pair
        leverage = data.getOrderType(requireContext()).also { leverage = it }
        order_side = data.order_side
        float_rate = data.rate
        // canSellNum is parsed through a safe conversion, so unparseable input does not throw
        // here.
        availAmount = BigDecimalUtils.getBigDecimalSafe(data.canSellNum)
        val availAmountStr = availAmount.toPlainString()
        mAvailSheet.text = availAmountStr + " " + AliasManager.getAliasSymbol(data.unit)
        val pairStr = AliasManager.getAliasPair(pair, "")
        mPairTv.text = pairStr
        orderSideView.setOrderSide(order_side)
        // Side 1 uses the rise colour; every other value uses the fall colour.
        if (order_side == 1) {
            mOrderTypeTv.setTextColor(KResManager.getTcRiseColor())
        } else {
            mOrderTypeTv.setTextColor(KResManager.getTcFallColor())
        }
        mOrderTypeTv.text = leverage
        tv_leverage.text = data.tagLever
        // A rate containing "-" is treated as a loss. Any other rate gets a "+" prefix, so "0"
        // shows as "+0".
        if (float_rate.contains("-")) {
            mROITv.setTextColor(KResManager.getTcFallColor())
            mROITv.text = float_rate
        } else {
            mROITv.setTextColor(KResManager.getTcRiseColor())
            mROITv.text = "+$float_rate"
        }
    }

    fun setOnBtClickListener(l: BaseCallback<CustomRepoBean>) {
        mListener = l
    }

    fun show(manager: FragmentManager, data: CustomRepoBean) {
        // Showing only queues the fragment transaction, so assigning mData right after still
        // happens before onViewCreated reads it.
        show(manager, "")
        mData =data
    }



    private fun showToast(msg: Int) {
        ToastUtils.showShort(activity, activity?.getString(msg))
    }

    var mProDialog: ProgressDialog? = null
    fun showProgressDialog() {
        // The progress dialog is created once and reused on later calls.
        if (mProDialog == null) {
            mProDialog = ProgressDialog(activity)
        }
        if (mProDialog != null) {
            mProDialog!!.show()
        }
    }
}
