package com.quavovex.module.trade.widget.popup

import android.annotation.SuppressLint
import android.app.Activity
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import com.quavovex.module.trade.R
import com.quavovex.module.trade.contract.util.ContractUtils
import com.quavovex.module.trade.manager.ContractPrecisionManager
import com.quavovex.module.trade.utils.ContractFormulaUtils
import com.quavovex.module.trade.widget.CommonInputView
import com.quavovex.www.quavovex_library.alias.AliasManager
import com.quavovex.www.quavovex_library.dialog.ProgressDialog
import com.quavovex.www.quavovex_library.manager.BaseManager
import com.quavovex.www.quavovex_library.manager.KResManager
import com.quavovex.www.quavovex_library.model.BaseModelBeanV3
import com.quavovex.www.quavovex_library.model.CBotGridOrderBean
import com.quavovex.www.quavovex_library.model.FundsCoinListBeanV2
import com.quavovex.www.quavovex_library.mvp.ErrPath
import com.quavovex.www.quavovex_library.network.NetworkUtils
import com.quavovex.www.quavovex_library.network.net.cgridAddMargin
import com.quavovex.www.quavovex_library.pop.BasePopupWindow
import com.quavovex.www.quavovex_library.utils.BigDecimalUtils
import com.quavovex.www.quavovex_library.utils.DataUtils
import com.quavovex.www.quavovex_library.utils.UmengUtils
import com.quavovex.www.quavovex_library.widget.EnableGrayButton
import com.frank.www.base_library.application.BaseApplication
import com.frank.www.base_library.base_interface.BaseCallback
import com.frank.www.base_library.net.BaseRequestModel
import com.frank.www.base_library.toast.ToastUtils
import com.frank.www.base_library.utils.CollectionUtils
import com.frank.www.base_library.utils.thread.ExecutorUtils
import com.frank.www.base_library.utils.ui.ScreenUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import java.math.BigDecimal
import org.apache.commons.lang.math.NumberUtils

class CGridDepositAdjustPop(activity: Activity) : BasePopupWindow(activity) {
    private lateinit var mTabRG: RadioGroup
    private lateinit var mAddRb: RadioButton
    private lateinit var mPairTv: TextView
    private lateinit var mCurrentMarginTv: TextView
    private lateinit var mCurrentLeverage: TextView
    private lateinit var mAfterMarginTv: TextView
    private lateinit var mAfterLeverageTv: TextView
    private lateinit var mAmountCIV: CommonInputView
    private lateinit var mAvailTv: TextView
    private lateinit var mBtn: EnableGrayButton
    private lateinit var mAfterTitleTv: TextView

    var mData: CBotGridOrderBean? = null
    var mOnDepositChangeListener: (() -> Unit)? = null
    private val minAdjust = "0.5"
    private var mProDialog: ProgressDialog? = null

    val orderList: BaseRequestModel<String, BaseModelBeanV3<*>> by lazy {
        cgridAddMargin.build(mActivity, String::class.java) as BaseRequestModel<String, BaseModelBeanV3<*>>
    }
    val mAssetManager: BaseManager<Any> by lazy(CGridDepositAdjustPopMAssetManagerClosure2)

    private var symbol = "USDT"
    var mPrecision = 4

    init {
        builderPopupWindow(
            R.layout.pop_deposit_adjust_cgrid,
            ScreenUtils.getScreenWidth(mActivity),
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        setBackListener()
        setScreenAlphaDismissEvent()
        setSoftInput()
        setAnimation(R.style.BottomTransAnimStyle)
        initDatas()
        initView()
    }

    @SuppressLint("CheckResult")
    private fun calGridForcePrice() {
        // With no order set, an empty grid_id is sent.
        val params =
            mutableMapOf<String, Any>().apply { put("grid_id", mData?.id ?: "") }
        mProDialog?.show()
        NetworkUtils.getRequestService("33060")
            .baseGridOrderDetail(params)
            .subscribeOn(ExecutorUtils.getRxJavaScheduler())
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally { mProDialog?.dismiss() }
            .subscribe { response ->
                if (response.isSucc) {
                    // Stored so the text watcher can recompute the liquidation price from the same
                    // order details as the user types.
                    cBotGridOrderBean = response.result
                    cBotGridOrderBean?.let {
                        // Despite the field name, this view shows the liquidation price; isUp is
                        // force-unwrapped, so mData must be set before the response returns.
                        mCurrentLeverage.text = ContractUtils.calPriceForce(
                            mData?.isUp!!,
                            it.priceAvg,
                            it.balance,
                            it.floatProfit,
                            it.holdCoinMax,
                            it.takerFee,
                            it.maintainRate
                        )
                    }
                } else {
                    ErrPath.handle(mActivity, response, null)
                }
            }
    }

    private var cBotGridOrderBean: CBotGridOrderBean? = null

    @SuppressLint("CheckResult")
    private fun changeSpace() {
        val info = mAmountCIV.getText()
        if (isAvailAmount(info)) {
            UmengUtils.OnEvent("ymtj_contract_deposit")
            val hashMap = LinkedHashMap<String, Any>()
            mProDialog?.show()
            hashMap.put("grid_id", mData?.id ?: "")
            // A reduction is sent as a negative amount, e.g. input 3 becomes "-3", so the one
            // request covers both directions.
            hashMap.put("amount", if (isAdd()) info else "-$info")
            NetworkUtils.getRequestService("33060")
                .baseGridAdjustMargin(hashMap)
                .subscribeOn(ExecutorUtils.getRxJavaScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally { mProDialog?.dismiss() }
                .subscribe {
                    if (it.isSucc) {
                        // The response can arrive after the screen has closed; the listener,
                        // dismiss and toast are skipped then.
                        if (mActivity == null || mActivity.isFinishing) return@subscribe
                        mOnDepositChangeListener?.invoke()
                        dismmis()
                        ToastUtils.showShort(
                            BaseApplication.getContext(), BaseApplication.getContext()
                                .getString(R.string.adjust_suc)
                        )
                    } else ErrPath.handle(mActivity, it, null)
                }
        }
    }


    private fun isAdd() = mAddRb.isChecked
    private fun isAvailAmount(amount: String): Boolean {
        if (TextUtils.isEmpty(amount)) {
            showToast(R.string.toast_amount_null)
            return false
        } else if (!NumberUtils.isNumber(amount)) {
            showToast(R.string.pop_transfer_input_error)
            return false
        } else if (!NumberUtils.isNumber(if (isAdd()) mCanUse else availSubAmount)) {
            return true
        }
        val inputAmount = BigDecimal(amount)
        // Input below the 0.5 floor in minAdjust is refused in both directions, e.g. 0.4 fails and
        // 0.5 passes.
        if (inputAmount < BigDecimal(minAdjust)) {
            showToast(R.string.contract_deposit_adjust_min_amount)
            return false
        } else if (inputAmount > BigDecimal(mCanUse)) {
            showToast(R.string.toast_amount_than_avail_margin)
            return false
        } else if (mAddRb.isChecked) {
            if (inputAmount > BigDecimal(mCanUse)) {
                showToast(R.string.toast_amount_than_avail_margin)
                return false
            }
        } else if (inputAmount > BigDecimal(availSubAmount)) {
            showToast(R.string.toast_amount_than_avail_margin)
            return false
        }
        return true
    }


    private fun showProgressDialog() {
        if (mProDialog == null) {
            mProDialog = ProgressDialog(mActivity)
        }
        mProDialog?.show()
    }

    private fun showToast(msg: Int) {
        ToastUtils.showShort(mActivity, mActivity.getString(msg))
    }

    override fun initView() {
        mTabRG = mRootView.findViewById<RadioGroup>(R.id.rg_pop_deposit_adjust)
        mAddRb = mRootView.findViewById<RadioButton>(R.id.rb_pop_deposit_adjust_add)

        mTabRG.setOnCheckedChangeListener { group, optionId ->
            if (optionId == R.id.rb_pop_deposit_adjust_add) {
                mAmountCIV.setTitle(
                    mActivity.getString(R.string.contract_add_amount))
                mBtn.setText(R.string.contract_confirm_add_margin)
                mAfterTitleTv.setText(R.string.contract_add_after)
                mAfterLeverageTv.setTextColor(KResManager.getTcRiseColor())
                mAfterMarginTv.setTextColor(KResManager.getTcRiseColor())
            } else if (optionId == R.id.rb_pop_deposit_adjust_sub) {
                mAmountCIV.setTitle(mActivity.getString(R.string.contract_sub_amount))
                mBtn.setText(R.string.contract_confirm_sub_margin)
                mAfterTitleTv.setText(R.string.contract_sub_after)
                mAfterLeverageTv.setTextColor(KResManager.getTcFallColor())
                mAfterMarginTv.setTextColor(KResManager.getTcFallColor())
            }
            setmAvailTv()
            // The input is cleared on a tab switch so an amount checked against one limit is not
            // submitted against the other.
            mAmountCIV.setText("")
        }

        mPairTv = mRootView.findViewById<TextView>(R.id.tv_pop_deposit_adjust_pair)
        mCurrentMarginTv = mRootView.findViewById<TextView>(R.id.tv_pop_deposit_adjust_current_margin)
        mCurrentLeverage = mRootView.findViewById<TextView>(R.id.tv_pop_deposit_adjust_current_leverage)
        mAfterMarginTv = mRootView.findViewById<TextView>(R.id.tv_pop_deposit_adjust_after_margin)
        mAfterLeverageTv = mRootView.findViewById<TextView>(R.id.tv_pop_deposit_adjust_after_leverage)
        mAmountCIV = mRootView.findViewById<CommonInputView>(R.id.civ_pop_deposit_adjust_amount)
        mAvailTv = mRootView.findViewById<TextView>(R.id.tv_pop_deposit_adjust_avail)
        mBtn = mRootView.findViewById<EnableGrayButton>(R.id.btn_pop_deposit_adjust)
        mAfterTitleTv = mRootView.findViewById<TextView>(R.id.tv_pop_deposit_adjust_after_title)
        mAfterMarginTv.setTextColor(KResManager.getTcRiseColor())
        mAfterLeverageTv.setTextColor(KResManager.getTcRiseColor())

        // Input is limited to four decimal places.
        mAmountCIV.setDigit(4)
        mAmountCIV.setHint(mActivity.getString(R.string.contract_deposit_adjust_min))

        mRootView.findViewById<TextView>(R.id.tv_pop_deposit_adjust_leverage_title).text =
            mActivity.getString(R.string.widget_trans_landscape_margin_call_hint)


        mRootView.findViewById<TextView>(R.id.tv_pop_deposit_adjust_occupation_title).text =
            mActivity.getString(R.string.tv_lab_base_money)

        mAmountCIV.setBtnListener {
            // The max button fills the limit for the active tab: wallet balance when adding,
            // usable margin when reducing.
            mAmountCIV.setText(if (isAdd()) mCanUse else availSubAmount)
        }
        mAmountCIV.setTextWatcher(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun afterTextChanged(p0: Editable?) {
                // The button enables on any text; full validation happens on submit in
                // isAvailAmount.
                mBtn.setEnabled(!TextUtils.isEmpty(p0))
                var info = "$p0"
                // Non-numeric or zero input shows placeholders instead of a projected margin.
                if (!NumberUtils.isNumber(info) || info.toFloat() == 0F) {
                    mAfterMarginTv.setText(R.string.default_show_text)
                    mAfterLeverageTv.setText(R.string.default_show_text)
                    return
                }
                val amount = BigDecimalUtils.getBigDecimalSafe(info)
                // Projected margin is balance plus input when adding, balance minus input when
                // reducing, e.g. 10 with 3 gives 13 or 7.
                val afterMargin = if (isAdd()) {
                    amount.add(BigDecimalUtils.getBigDecimalSafe(mData?.balance))
                } else {
                    BigDecimalUtils.getBigDecimalSafe(
                        mData?.balance
                    ).subtract(amount)
                }

                val afterHoldValue = if (isAdd()) {
                    amount.add(BigDecimalUtils.getBigDecimalSafe(mData?.balance))
                } else {
                    BigDecimalUtils.getBigDecimalSafe(mData?.balance).subtract(amount)
                }

                // Truncated to the contract precision and trailing zeros dropped, e.g. 7.12349 at
                // precision 4 gives 7.1234.
                val afterMarginStr =
                    afterMargin.setScale(mPrecision, BigDecimal.ROUND_DOWN)
                        .stripTrailingZeros()

                // The projected liquidation price needs the order details from calGridForcePrice;
                // until they arrive only the margin is updated.
                cBotGridOrderBean?.let {
                    mAfterLeverageTv.text = ContractUtils.calPriceForce(
                        mData?.isUp!!,
                        it.priceAvg,
                        afterMarginStr.toPlainString(),
                        it.floatProfit,
                        it.holdCoinMax,
                        it.takerFee,
                        it.maintainRate
                    )
                }
                mAfterMarginTv.text = afterMarginStr.toPlainString()
            }
        })

        mBtn.setOnClickListener {
            changeSpace()
        }
    }

    override fun initDatas() {
    }

    override fun onDismiss() {
        super.onDismiss()
        mAmountCIV.setText("")
        // The observer is removed on dismiss so the asset manager no longer updates this closed
        // popup.
        mAssetManager?.removeObserve(observer)
    }


    private val observer: BaseCallback<Any> by lazy {
        BaseCallback<Any> {
            // The asset manager delivers a list of funds entries; only the entry matching symbol
            // (USDT) sets the add limit.
            val datas = it as List<FundsCoinListBeanV2.ResultBean>
            if (CollectionUtils.isEmpty(datas)) {
                return@BaseCallback
            }
            for (item in datas) {
                if (item.symbol == this.symbol) {
                    // A missing balance counts as zero, so adding is blocked by the range checks.
                    mCanUse = item.balance ?: "0"
                    setmAvailTv()
                    break
                }
            }
        }
    }
    /**
     * Add limit from the wallet balance; it stays a string so it can go straight into the input
     * field and the range checks.
     */
    var mCanUse = "0"
    var availSubAmount = "0"

    /**
     * setData must run after construction, since it needs the views from initView and starts the
     * detail request.
     */
    fun setData(data: CBotGridOrderBean) {
        mData = data
        // The request is started before precision is read; its result is applied later on the main
        // thread.
        calGridForcePrice()
        // the digits are fetched on first use: until they arrive the default stands
        mPrecision= ContractPrecisionManager.getInstance()
            .getValue(data.symbol)?.toInt() ?: mPrecision

        mPairTv.text = AliasManager.getAliasPair(data.pair, "")
        mCurrentMarginTv.text = DataUtils.formatThousand(data.balance, mPrecision, false)
        // An empty profit counts as zero when working out how much margin can be taken out.
        availSubAmount=ContractFormulaUtils.usableSubMargin(data.balance,
            if(TextUtils.isEmpty(data.profit)) "0" else  data.profit,data.openPrice,data.holdCoin,
            data.holdValue.toString(),5).toPlainString()
        // Registering here starts updates to mCanUse; until the first delivery the add limit stays
        // "0".
        mAssetManager?.addObserve(observer)
    }


    private fun setmAvailTv() {
        mAvailTv.text = if (isAdd()) mCanUse else availSubAmount
    }

}
