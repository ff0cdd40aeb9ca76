package com.quavovex.module.trade.contract.widget.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.quavovex.module.trade.R
import com.quavovex.module.trade.bot.grid.contract.ContractGridCreateActivity
import com.quavovex.module.trade.bot.grid.contract.mvp.CGridRootPresenter
import com.quavovex.www.quavovex_library.alias.AliasManager
import com.quavovex.www.quavovex_library.data.NetErrorManager
import com.quavovex.www.quavovex_library.dialog.ProgressDialog
import com.quavovex.www.quavovex_library.manager.KResManager
import com.quavovex.www.quavovex_library.model.BaseErrorBeanV3
import com.quavovex.www.quavovex_library.model.BaseModelBeanV3
import com.quavovex.www.quavovex_library.network.rx.RxHttp
import com.quavovex.www.quavovex_library.utils.BigDecimalUtils
import com.frank.www.base_library.base_interface.BaseReturnCallback
import com.frank.www.base_library.dialog.BaseDialogUtils
import com.frank.www.base_library.toast.ToastUtils
import com.frank.www.base_library.utils.GsonUtils
import com.google.gson.reflect.TypeToken
import java.math.BigDecimal

class ContractGridConfirmationDialog(context: Context) : BaseDialogUtils(context), View.OnClickListener {
    val mProgressBar by lazy { ProgressDialog(mContext) }

    val tv_price_trigger: TextView by lazy { mRoot.findViewById(R.id.tv_price_trigger) }
    val lab_price_trigger: TextView by lazy { mRoot.findViewById(R.id.lab_price_trigger) }

    val lab_back_test: TextView by lazy { mRoot.findViewById(R.id.lab_back_test) }
    val tv_back_test: TextView by lazy { mRoot.findViewById(R.id.tv_back_test) }
    val tv_pre_contract: TextView by lazy { mRoot.findViewById(R.id.tv_pre_contract) }
    val progress_back_test: ProgressBar by lazy { mRoot.findViewById(R.id.progress_back_test) }
    val tv_pair: TextView by lazy { mRoot.findViewById(R.id.tv_pair) }
    val tv_price_range: TextView by lazy { mRoot.findViewById(R.id.tv_price_range) }
    val tv_input_amount: TextView by lazy { mRoot.findViewById(R.id.tv_input_amount) }
    val tv_leverage: TextView by lazy { mRoot.findViewById(R.id.tv_leverage) }
    val tv_stop_profit: TextView by lazy { mRoot.findViewById(R.id.tv_stop_profit) }
    val ll_stop_profit: LinearLayout by lazy { mRoot.findViewById(R.id.ll_stop_profit) }
    val tv_stop_loss: TextView by lazy { mRoot.findViewById(R.id.tv_stop_loss) }
    val ll_stop_loss: LinearLayout by lazy { mRoot.findViewById(R.id.ll_stop_loss) }


    var mData: ContractGridConfirmBean? = null
    var mBalance = "0"
    var mExponent = "0"

    var requestMap: MutableMap<String, Any> = LinkedHashMap()

    var mCGridRootPresenter: CGridRootPresenter? = null

    var onConfirm: ((requestMap: MutableMap<String, Any>) -> Unit)? = null

    init {
        setLayout(R.layout.btr_contract_grid_confirmation_dialog)
        initBuilder()
        setParams(
            mContext.resources.getDimensionPixelSize(R.dimen.space_280dp),
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
    }

    override fun initData() {
        mRoot.findViewById<TextView>(R.id.tv_cancel).setOnClickListener(this)
        mRoot.findViewById<TextView>(R.id.tv_ok).setOnClickListener(this)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.tv_ok -> {
                // The callback runs before dismiss, with the map passed in the last show() call.
                onConfirm?.invoke(requestMap)
                dismiss()
            }
            R.id.tv_cancel -> dismiss()
        }
    }

    /**
     * Fills the static rows immediately, then starts a request. The dialog becomes visible only
     * from that request's success branch, so callers should not expect it to appear synchronously.
     */
    fun show(bean: ContractGridConfirmBean, requestMap: MutableMap<String, Any>, callback: BaseReturnCallback<BaseErrorBeanV3>) {
        // Stored so the OK button hands back the same map that was sent to the price request.
        this.requestMap = requestMap
        mData = bean
        val symbol = AliasManager.getAliasSymbol(bean.getSymbol())
        tv_pair.text = "$symbol${bean.getCurency()}"
        tv_price_range.text = "${bean.minPrice} - ${bean.maxPrice} ${bean.getCurency()}"
        tv_leverage.text = "${bean.mLever}"
        tv_back_test.text = ""

        // 止盈止损大于0时才显示
        if (BigDecimalUtils.getBigDecimalSafe(bean.stopPrift) > BigDecimal.ZERO) {
            tv_stop_profit.text = "${bean.stopPrift} ${bean.getCurency()}"
            ll_stop_profit.visibility = View.VISIBLE
        } else {
            ll_stop_profit.visibility = View.GONE
        }

        if (BigDecimalUtils.getBigDecimalSafe(bean.stopLoss) > BigDecimal.ZERO) {
            tv_stop_loss.text = "${bean.stopLoss} ${bean.getCurency()}"
            ll_stop_loss.visibility = View.VISIBLE
        } else {
            ll_stop_loss.visibility = View.GONE
        }

        // 有触发价时才显示触发价
        if (TextUtils.isEmpty(bean.plan_price)) {
            lab_price_trigger.visibility = View.GONE
            tv_price_trigger.visibility = View.GONE
        } else {
            lab_price_trigger.visibility = View.VISIBLE
            tv_price_trigger.visibility = View.VISIBLE

            tv_price_trigger.text = bean.plan_price
        }

        tv_back_test.visibility = View.VISIBLE
        lab_back_test.visibility = View.VISIBLE
        progress_back_test.visibility = View.VISIBLE

        // The blocking progress dialog is dismissed in each request's subscriber, whether the
        // outcome is success or failure.
        mProgressBar.show()

        // The choice of presenter decides both the unit shown next to the input amount and which
        // request computes the liquidation price.
        if (mCGridRootPresenter == null) {
            tv_input_amount.text = "${bean.inputCur?.toPlainString()} ${bean.getCurency()}"
            caluGridForcePrice(requestMap, callback)
        } else {
            val singleUnit = AliasManager.getAliasSymbol(mCGridRootPresenter?.mCoinData?.symbol)
            tv_input_amount.text = "${bean.inputCur?.toPlainString()} $singleUnit"
            calcGridForcePrice(requestMap, callback)
        }
    }

    /**
     * Presenter path, used when mCGridRootPresenter is set. The dialog itself is shown only after
     * a successful response, so a failed request leaves it hidden and only clears the progress
     * dialog.
     */
    private fun calcGridForcePrice(requestMap: MutableMap<String, Any>, callback: BaseReturnCallback<BaseErrorBeanV3>) {
        mCGridRootPresenter!!.breakPrice(requestMap as MutableMap<String, Any?>) { v ->
            mProgressBar.dismiss()
            // A non-zero state or an empty result goes to the caller's callback first. The toast
            // appears only when that callback returns false, meaning it did not handle the error.
            if (v.state == 0 && v.result != null) {
                progress_back_test.visibility = View.GONE
                // 计算爆仓
                val priceForce = (v.result as? Map<*, *>)?.get("price_force") as? String
                val stHoldInit = (v.result as? Map<*, *>)?.get("hold_init") as? String
                // hold_init and price_force arrive as strings. A missing key or a non-string value
                // becomes null here and is printed as "null" by setPriceForce.
                setPriceForce(stHoldInit, priceForce, mCGridRootPresenter!!.singleUnit)
                // 计算最小保证金
                val assets_init = (v.result as? Map<*, *>)?.get("assets_init") as? String
                val assets_min = (v.result as? Map<*, *>)?.get("assets_min") as? String

                val assets_init_bg = BigDecimalUtils.getBigDecimalSafe(assets_init)
                val assets_min_bg = BigDecimalUtils.getBigDecimalSafe(assets_min)

                // The minimum-margin row replaces the liquidation-price text only when the initial
                // assets do not exceed the required minimum. Rounding up keeps the shown figure
                // from falling below the requirement, e.g. 12.3456781 becomes 12.345679.
                if (assets_init_bg <= assets_min_bg) {
                    setMinAmount(assets_min_bg.setScale(6, BigDecimal.ROUND_UP).toPlainString())
                }

                this@ContractGridConfirmationDialog.show()
            } else if (!callback.callback(v)) {
                ToastUtils.showShort(NetErrorManager.getErrMsg(v.state.toString(), v))
            }
        }

    }

    /**
     * Direct HTTP path, used when no presenter is attached. The subscription is not kept, so it
     * cannot be cancelled if the dialog goes away before the reply.
     */
    @SuppressLint("CheckResult")
    private fun caluGridForcePrice(requestMap: MutableMap<String, Any>, callback: BaseReturnCallback<BaseErrorBeanV3>) {
        RxHttp.postCommon("/v3.1/cstrategy/bugrid/calGridForcePrice", requestMap, "33060")
            .map {
                GsonUtils.getGson().fromJson<BaseModelBeanV3<Map<String, String>>>(
                    it.toString(),
                    object : TypeToken<BaseModelBeanV3<Map<String, String>>>() {}.type
                )

            }.doFinally {
                // doFinally hides the inline progress on success, error or disposal. The presenter
                // path hides it only on success.
                progress_back_test.visibility = View.GONE
            }.subscribe { v ->
                mProgressBar.dismiss()
                if (v.state == 0 && v.result != null) {
                    v.result?.let {
                        // 计算爆仓
                        setPriceForce(it["hold_init"].toString(), it["price_force"].toString(), "USDT")
                        this@ContractGridConfirmationDialog.show()
                    }

                } else if (!callback.callback(v)) {
                    ToastUtils.showShort(NetErrorManager.getErrMsg(v.state.toString(), v))
                }
            }
    }

    private fun setMinAmount(minAmount: String) {
        val symbol = AliasManager.getAliasSymbol(mData?.getSymbol())
        lab_back_test.text = mContext.getString(R.string.lab_min_input_assets)
        tv_back_test.text = "$minAmount $symbol"
        tv_back_test.setTextColor(KResManager.errorColor)
    }

    private fun setPriceForce(contract: String?, percentage: String?, unit: String) {
        lab_back_test.text = mContext.getString(R.string.btr_ex_force_price)
        tv_back_test.setTextColor(KResManager.tcRiseColor)
        tv_back_test.text = "$percentage ${mData?.getCurency()}"
        // mData must be set before this runs. show() assigns it before any request starts, so the
        // callbacks can rely on it.
        val string = if (mData!!.isUp()) {
            mContext.getString(R.string.contract_order_share_do_more_text)
        } else {
            mContext.getString(R.string.contract_order_share_do_short_text)
        }
        // Inside ContractGridCreateActivity the position unit is always the alias of the bean's
        // symbol, and the unit argument is ignored.
        val singleUnit = if (mContext is ContractGridCreateActivity) {
            AliasManager.getAliasSymbol(mData?.getSymbol())
        } else {
            unit
        }

        tv_pre_contract.text = "$contract $singleUnit($string)"
    }
}
