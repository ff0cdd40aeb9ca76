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
import com.quavovex.module.trade.bean.AddBonusResultBean
import com.quavovex.module.trade.bean.ForceBaseInfoBean
import com.quavovex.module.trade.bean.GridPendBean
import com.quavovex.module.trade.manager.ContractPrecisionManager
import com.quavovex.module.trade.widget.CommonInputView
import com.quavovex.www.quavovex_library.alias.AliasManager
import com.quavovex.www.quavovex_library.dialog.ProgressDialog
import com.quavovex.www.quavovex_library.manager.BaseManager
import com.quavovex.www.quavovex_library.manager.KResManager
import com.quavovex.www.quavovex_library.model.FundsCoinListBeanV2
import com.quavovex.www.quavovex_library.network.net.sMarginAddBonus
import com.quavovex.www.quavovex_library.network.rx.ErrorUtils
import com.quavovex.www.quavovex_library.network.rx.RxHttp
import com.quavovex.www.quavovex_library.pop.BasePopupWindow
import com.quavovex.www.quavovex_library.utils.DataUtils
import com.quavovex.www.quavovex_library.widget.EnableGrayButton
import com.frank.www.base_library.application.BaseApplication
import com.frank.www.base_library.base_interface.BaseCallback
import com.frank.www.base_library.toast.ToastUtils
import com.frank.www.base_library.utils.CollectionUtils
import com.frank.www.base_library.utils.MyLog
import com.frank.www.base_library.utils.ui.ScreenUtils
import com.google.gson.Gson
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import java.math.BigDecimal
import org.apache.commons.lang.math.NumberUtils

class LeverGridDepositAdjustPop(activity: Activity) : BasePopupWindow(activity) {

    var mData: GridPendBean? = null
    private val minAdjust = "0.5"
    private var mProDialog: ProgressDialog? = null


    private lateinit var mTabRG: RadioGroup
    private lateinit var mAddRb: RadioButton
    private lateinit var mPairTv: TextView
    private lateinit var mCurrentMarginTv: TextView
    private lateinit var mCurrentLeverage: TextView
    private lateinit var mAfterMarginTv: TextView
    private lateinit var mAfterLeverageTv: TextView
    private lateinit var mAfterTitleTv: TextView
    private lateinit var mAmountCIV: CommonInputView
    private lateinit var mAvailTv: TextView
    private lateinit var mBtn: EnableGrayButton
    private var symbol = "USDT"


    var mPrecision: Int = 4
    var mCanUse: String = "0"
    var availSubAmount: String = "0"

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
    private fun addBonus() {
        // Validation runs before the progress dialog, so a rejected amount never shows a spinner
        // or sends a request.
        if (!isAvailAmount(mAmountCIV.getText())) {
            return
        }
        val map = hashMapOf<String, Any?>(
            "id" to mData?.id,
        )
        // The server receives one signed field: the amount as typed when adding, or the same text
        // prefixed with "-" when subtracting, e.g. "12.5" becomes "-12.5".
        map["add_bonus"] = if (isAdd()) mAmountCIV.getText() else "-${mAmountCIV.getText()}"

        showProgressDialog()
        RxHttp.v1Strategy("margin/addBonus", map)
            .map { Gson().fromJson(it, AddBonusResultBean::class.java) }
            .filter { ErrorUtils.filterError(it) }
            .map { it.result[0] }
            .subscribe({
                MyLog.info("新增后爆仓价格===$it")
                mProDialog?.dismiss()
                // The request may finish after the screen has closed, so the listener and dismiss
                // are skipped for a finishing activity; the progress dialog is still dismissed
                // first.
                if (mActivity == null || mActivity.isFinishing) return@subscribe
                mOnDepositChangeListener?.invoke()
                dismmis()
                ToastUtils.showShort(
                    BaseApplication.getContext(),
                    BaseApplication.getContext().getString(R.string.adjust_suc)
                )
            }) {
                ErrorUtils.onFailure(it)
                mProDialog?.dismiss()
            }

    }


    private var forceBaseInfoBean: ForceBaseInfoBean.Result? = null

    private fun calcPrice() {
        val inputNum = try {
            BigDecimal(mAmountCIV.getText())
        } catch (e: Exception) {
            return;
        }
        // Until getForceBaseInfo has answered, forceBaseInfoBean is null and typing shows no
        // projected values; nothing recalculates once the answer arrives, so the next edit is
        // needed.
        val info = forceBaseInfoBean ?: return
        val riskRate = BigDecimal(info.forceRate)
        val positionValue = BigDecimal(info.positionValue)
        val lendValue = BigDecimal(info.lendValue)
        val base_funds = BigDecimal(info.base_funds)
        val positionCoin = BigDecimal(info.positionCoin)
        // For order_side 1 the displayed value is (forceRate*lendValue + lendValue*0.01 -
        // base_funds - input) / positionCoin; any other side uses (positionValue + input) /
        // (forceRate*lendValue). Both round down to mPrecision digits, and a zero divisor throws
        // ArithmeticException here, uncaught.
        val price = if (mData?.order_side == 1) {
            (riskRate * lendValue + lendValue * BigDecimal(0.01) - base_funds - inputNum).divide(
                positionCoin, mPrecision, BigDecimal.ROUND_DOWN
            ).toPlainString()
        } else {
            (positionValue + inputNum).divide(riskRate * lendValue, mPrecision, BigDecimal.ROUND_DOWN)
                .toPlainString()
        }

        mAfterLeverageTv.text = price

        // mCurrentMarginTv holds text from DataUtils.formatThousand, so a grouped value such as
        // "1,234.5" makes this BigDecimal constructor throw NumberFormatException.
        val currentMargin = mCurrentMarginTv.text.toString()

        //调整后保证金
        mAfterMarginTv.text = ((BigDecimal(currentMargin) + inputNum).toPlainString())
    }

    var mOnDepositChangeListener: (() -> Unit)? = null

    @SuppressLint("CheckResult")
    private fun getForceBaseInfo(data: GridPendBean) {
        MyLog.info("ForceBaseInfoBean")
        val map = hashMapOf<String, Any>(
            "id" to data.id,
        )
        RxHttp.v1Strategy("margin/getForceBaseInfo", map)
            .map { Gson().fromJson(it, ForceBaseInfoBean::class.java) }
            .filter { ErrorUtils.filterError(it) }
            .map { it.result[0] }
            .subscribe({
                forceBaseInfoBean = it


            }) {
                ErrorUtils.onFailure(it)
            }

    }

    private fun isAdd(): Boolean {
        return mAddRb.isChecked
    }

    /**
     * Returns false after showing one toast for the first failed rule: empty, non-numeric, below
     * minimum, or above the tab's available balance.
     */
    private fun isAvailAmount(amount: String): Boolean {
        if (TextUtils.isEmpty(amount)) {
            showToast(R.string.toast_amount_null)
            return false
        }
        if (!NumberUtils.isNumber(amount)) {
            showToast(R.string.pop_transfer_input_error)
            return false
        }
        val available = if (isAdd()) mCanUse else availSubAmount
        // When the active available value is not numeric, every check below is skipped, including
        // the 0.5 minimum, and any numeric amount passes.
        if (!NumberUtils.isNumber(available)) return true //可用数量不是数字时不校验
        val bigAmount = BigDecimal(amount)
        // Amounts below minAdjust are rejected, e.g. "0.4" fails and "0.5" passes; the limit is
        // the add or subtract balance picked by the checked tab.
        if (bigAmount < BigDecimal(minAdjust)) {
            showToast(R.string.contract_deposit_adjust_min_amount)
            return false
        }
        if (mAddRb.isChecked) {
            //增加保证金
            if (bigAmount > BigDecimal(mCanUse)) {
                showToast(R.string.toast_amount_than_avail_margin)
                return false
            }
        } else {
            //减少保证金
            if (bigAmount > BigDecimal(availSubAmount)) {
                showToast(R.string.toast_amount_than_avail_margin)
                return false
            }
        }
        return true
    }

    private fun setmAvailTv() {
        mAvailTv.text = if (isAdd()) mCanUse else availSubAmount
    }

    override fun initDatas() {

    }

    val addBonus by lazy { sMarginAddBonus.build(mActivity) }
    private fun showProgressDialog() {
        if (mProDialog == null) {
            mProDialog = ProgressDialog(mActivity)
        }
        mProDialog?.show()
    }

    override fun initView() {
        mTabRG = mRootView.findViewById(R.id.rg_pop_deposit_adjust)
        mAddRb = mRootView.findViewById(R.id.rb_pop_deposit_adjust_add)
        mTabRG.setOnCheckedChangeListener { group, checkedId ->
            if (checkedId == R.id.rb_pop_deposit_adjust_add) {
                mAmountCIV.setTitle(mActivity.getString(R.string.contract_add_amount))
                mBtn.setText(R.string.contract_confirm_add_margin)
                mAfterTitleTv.setText(R.string.contract_add_after)
                mAfterLeverageTv.setTextColor(KResManager.tcRiseColor)
                mAfterMarginTv.setTextColor(KResManager.tcRiseColor)
            } else if (checkedId == R.id.rb_pop_deposit_adjust_sub) {
                mAmountCIV.setTitle(mActivity.getString(R.string.contract_sub_amount))
                mBtn.setText(R.string.contract_confirm_sub_margin)
                mAfterTitleTv.setText(R.string.contract_sub_after)
                mAfterLeverageTv.setTextColor(KResManager.tcFallColor)
                mAfterMarginTv.setTextColor(KResManager.tcFallColor)
            }
            setmAvailTv()
            // Clearing the input on tab change prevents an amount checked against one balance from
            // being submitted against the other.
            mAmountCIV.setText("")
            SensorsDataAutoTrackHelper.trackRadioGroup(group, checkedId)
        }
        mPairTv = mRootView.findViewById(R.id.tv_pop_deposit_adjust_pair)
        mCurrentMarginTv = mRootView.findViewById(R.id.tv_pop_deposit_adjust_current_margin)
        mCurrentLeverage = mRootView.findViewById(R.id.tv_pop_deposit_adjust_current_leverage)
        mAfterMarginTv = mRootView.findViewById(R.id.tv_pop_deposit_adjust_after_margin)
        mAfterLeverageTv = mRootView.findViewById(R.id.tv_pop_deposit_adjust_after_leverage)
        mAmountCIV = mRootView.findViewById(R.id.civ_pop_deposit_adjust_amount)
        mAvailTv = mRootView.findViewById(R.id.tv_pop_deposit_adjust_avail)
        mBtn = mRootView.findViewById(R.id.btn_pop_deposit_adjust)
        mAfterTitleTv = mRootView.findViewById(R.id.tv_pop_deposit_adjust_after_title)
        mAfterMarginTv.setTextColor(KResManager.tcRiseColor)
        mAfterLeverageTv.setTextColor(KResManager.tcRiseColor)
        // Input is limited to 4 decimals, independent of mPrecision.
        mAmountCIV.setDigit(4)
        mAmountCIV.setHint(mActivity.getString(R.string.contract_deposit_adjust_min))
        mRootView.findViewById<TextView>(R.id.tv_pop_deposit_adjust_leverage_title)
            .setText(mActivity.getString(R.string.widget_trans_landscape_margin_call_hint))
        mRootView.findViewById<TextView>(R.id.tv_pop_deposit_adjust_occupation_title)
            .setText(mActivity.getString(R.string.tv_lab_base_money))
        mAmountCIV.setBtnListener {
            // The max button fills in the balance for the checked tab: mCanUse when adding,
            // availSubAmount when subtracting.
            mAmountCIV.setText(if (isAdd()) mCanUse else availSubAmount)
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        mAmountCIV.setTextWatcher(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                // The button follows only emptiness; the full amount rules are applied on click in
                // isAvailAmount.
                mBtn.setEnabled(!TextUtils.isEmpty(s))
                val num = s.toString()
                // Non-numeric text or a value equal to zero resets both projections to the
                // placeholder instead of calculating.
                if (!NumberUtils.isNumber("$num") || "$num".toFloat() == 0.0f) {
                    mAfterMarginTv.setText(R.string.default_show_text)
                    mAfterLeverageTv.setText(R.string.default_show_text)
                    return
                }
                calcPrice()
            }
        })


        mBtn.setOnClickListener {
            addBonus()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
    }

    private fun showToast(msg: Int) {
        ToastUtils.showShort(mActivity, mActivity.getString(msg))
    }

    override fun onDismiss() {
        super.onDismiss()
        mAmountCIV.setText("")
        // The observer added in setData is removed here, so each show must call setData again to
        // receive balance updates.
        mAssetManager?.removeObserve(observer)
    }


    val mAssetManager: BaseManager<Any> by lazy(LeverGridDepositAdjustPopMAssetManagerClosure2)
    private val observer by lazy {
        BaseCallback<Any> {
            // The manager's payload is cast unchecked to a list of FundsCoinListBeanV2.ResultBean;
            // only the entry whose symbol equals symbol sets mCanUse, and a null balance becomes
            // "0".
            val list = it as List<FundsCoinListBeanV2.ResultBean>
            if (CollectionUtils.isEmpty(list)) return@BaseCallback
            for (bean in list) {
                if (bean.getSymbol() == symbol) {
                    val balance = bean.getBalance()
                    mCanUse = balance ?: "0"
                    setmAvailTv()
                    break
                }
            }
        }
    }

    /**
     * Call after construction and before showing; it registers the balance observer and starts the
     * request for the base info that calcPrice needs.
     */
    fun setData(data: GridPendBean) {
        mData = data
        val precision = ContractPrecisionManager.getInstance().getValue(data.symbol)
        // mPrecision sets the displayed decimals and the rounding scale used by calcPrice.
        mPrecision = precision.toInt()
        mPairTv.text = AliasManager.getAliasPair(data.pair, "")
        mCurrentLeverage.text = DataUtils.formatThousand(data.force_price, mPrecision, false)
        val funds = data.getFunds()
        mCurrentMarginTv.text = DataUtils.formatThousand(funds.toDouble(), mPrecision, false)

        mAssetManager.addObserve(observer)
        getForceBaseInfo(data)
    }
}
