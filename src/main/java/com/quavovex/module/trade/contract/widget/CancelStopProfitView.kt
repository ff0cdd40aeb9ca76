package com.quavovex.module.trade.contract.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView

import com.quavovex.module.trade.R
import com.quavovex.module.trade.bean.CustomRepoBean
import com.quavovex.module.trade.contract.util.BaseCoinContractUtils
import com.quavovex.module.trade.widget.BaseTradeRelativeWidgetView
import com.quavovex.www.quavovex_library.bean.BindPlanBean
import com.quavovex.www.quavovex_library.dialog.ProgressDialog
import com.quavovex.www.quavovex_library.model.BaseCoinReposBean
import com.quavovex.www.quavovex_library.network.NetworkUtils
import com.quavovex.www.quavovex_library.utils.BigDecimalUtils
import com.quavovex.www.quavovex_library.utils.NumberFormatUtils
import com.quavovex.www.quavovex_library.widget.EnableAlphaButton
import com.frank.www.base_library.base_interface.BaseCallback
import com.frank.www.base_library.toast.ToastUtils
import com.frank.www.base_library.utils.thread.ExecutorUtils

import io.reactivex.android.schedulers.AndroidSchedulers

import java.util.HashMap

open class CancelStopProfitView : BaseTradeRelativeWidgetView {
    private var mProgressDialog: ProgressDialog? = null
    var tradeSuc: BaseCallback<String>? = null

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun initData() {
    }
    lateinit var mBindPlanBean: BindPlanBean

    /**
     * Cancels the bound plan by its id. The request runs on the shared Rx scheduler, and results
     * come back on the main thread for the toasts.
     */
    open fun cancelOrder(){
        val id:String = mBindPlanBean.id;
        val map = HashMap<String, Any>()
        map.put("id", id)
        // The dialog is shown before subscribing, and doFinally closes it after both success and
        // error.
        showProgressDialog()
        NetworkUtils.getRequestService("33060").baseCoinPlanContractCancelOrder(map)
            .subscribeOn(ExecutorUtils.getRxJavaScheduler())
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally { dimissmProgressDialog() }
            .doOnError {
                ToastUtils.show(R.string.toast_server_busy)
            }
            .subscribe {
                // Only a successful reply notifies tradeSuc, passing an empty string. A failed
                // reply only shows a toast.
                if (it.isSucc) {
                    ToastUtils.showShort(context, context.getString(R.string.cancel_pend_suc))
                    tradeSuc?.callback("")
                } else {
                    ToastUtils.showShort(context, context.getString(R.string.txt_cancel_failure))
                }
            }
    }
    fun dimissmProgressDialog() {
        mProgressDialog!!.dismiss()
    }
    open fun getProfit(bean: CustomRepoBean, contract: String?, openPrice: String?): String? {
        // Profit is worked out as if the position closed at the plan's trigger price, not at the
        // current price.
        val profit = BaseCoinContractUtils.calUnProfit(contract, openPrice, mBindPlanBean.price_trigger, bean.isBuy)
        // stripTrailingZeros with toPlainString turns 12.500 into 12.5 and 1E+2 into 100. The
        // position's symbol is then appended.
        return "${profit.stripTrailingZeros().toPlainString()} ${bean.getSymbol()}"
    }
    override fun initView() {
        LayoutInflater.from(context).inflate(R.layout.btr_cancel_stop_profit_view, this, true)
        findViewById<EnableAlphaButton>(R.id.bt_trade).setOnClickListener {
            cancelOrder()
        }
    }

    /**
     * Picks the take-profit or stop-loss plan of the position and fills the view from it. It must
     * run before the button is clicked, because cancelOrder and getProfit read the lateinit
     * mBindPlanBean and throw if it is unset. The chosen plan must be non-null.
     */
    fun setData(data: CustomRepoBean, stopProfit: Boolean){
        if (stopProfit){
            findViewById<TextView>(R.id.lab_stop_rate).setText(R.string.lab_stop_profit_rate)
            mBindPlanBean = data.getmStopPlanBean().stopProfit!!
        }else{
            findViewById<TextView>(R.id.lab_stop_rate).setText(R.string.lab_stop_unprofit_rate)
            mBindPlanBean = data.getmStopPlanBean().stopUnProfit!!
        }
        findViewById<TextView>(R.id.tv_price_trigger).setText(mBindPlanBean.price_trigger)
        findViewById<TextView>(R.id.tv_stop_rate)
            .setText(NumberFormatUtils.percent(mBindPlanBean.amount, 2))
        val tag: BaseCoinReposBean = data.tag
        // The contract quantity is the contract value times the plan amount. For example, a value
        // of 100 and an amount of 0.5 give 50. It is passed as a plain string so no exponent
        // reaches the profit calculation.
        val contract = BigDecimalUtils.getBigDecimalSafe(tag.contractValue).multiply(BigDecimalUtils.getBigDecimalSafe(mBindPlanBean.amount))
        findViewById<TextView>(R.id.tv_expect_profit).setText(
            getProfit(
                data,
                contract.toPlainString(),
                tag.price
            )
        )
    }
    /**
     * One dialog per view is created on first use and then reused.
     */
    fun showProgressDialog() {
        if (mProgressDialog == null)
            mProgressDialog = ProgressDialog(context)
        mProgressDialog!!.show()
    }
}
