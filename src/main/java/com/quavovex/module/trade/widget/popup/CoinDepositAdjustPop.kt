package com.quavovex.module.trade.widget.popup

import android.app.Activity
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView

import androidx.annotation.StringRes

import com.quavovex.module.trade.R
import com.quavovex.module.trade.bean.CustomRepoBean
import com.quavovex.module.trade.contract.util.BaseCoinContractUtils
import com.quavovex.module.trade.widget.CommonInputView
import com.quavovex.www.quavovex_library.alias.AliasManager
import com.quavovex.www.quavovex_library.component.QuavovexRouter
import com.quavovex.www.quavovex_library.component.quavovex_fund.bean.CoinContractAssetBean
import com.quavovex.www.quavovex_library.dialog.ProgressDialog
import com.quavovex.www.quavovex_library.eventbus.GREventMsg
import com.quavovex.www.quavovex_library.manager.CoinContractDigitManager
import com.quavovex.www.quavovex_library.manager.KResManager
import com.quavovex.www.quavovex_library.model.BaseCoinReposBean
import com.quavovex.www.quavovex_library.mvp.ErrPath
import com.quavovex.www.quavovex_library.network.NetworkUtils
import com.quavovex.www.quavovex_library.network.RequestParms
import com.quavovex.www.quavovex_library.pop.BasePopupWindow
import com.quavovex.www.quavovex_library.utils.BigDecimalUtils
import com.quavovex.www.quavovex_library.utils.UmengUtils
import com.quavovex.www.quavovex_library.widget.EnableGrayButton
import com.frank.www.base_library.application.BaseApplication
import com.frank.www.base_library.toast.ToastUtils
import com.frank.www.base_library.utils.thread.ExecutorUtils
import com.frank.www.base_library.utils.ui.ScreenUtils
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

import io.reactivex.android.schedulers.AndroidSchedulers

import java.math.BigDecimal
import java.util.HashMap

import org.apache.commons.lang.math.NumberUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

open class CoinDepositAdjustPop(activity: Activity) : BasePopupWindow(activity) {
    private lateinit var mCurrentLeverage: TextView
    private lateinit var mCurrentMarginTv: TextView
    private lateinit var mPairTv: TextView
    private lateinit var mAvailTv: TextView
    private lateinit var mAfterLeverageTv: TextView
    private lateinit var mAfterMarginTv: TextView
    lateinit var mAmountCIV: CommonInputView
    private lateinit var mTabRG: RadioGroup
    private lateinit var mAddRb: RadioButton
    private lateinit var mSubRb: RadioButton
    private lateinit var mAfterTitleTv: TextView
    private lateinit var mBtn: EnableGrayButton

    var mProDialog: ProgressDialog? = null

    /**
     * 可用增加保证金
     */
    var availAddAmount = "0"

    var availSubAmount = "0"
    var onSucces: (() -> Unit)? = null

    lateinit var mData: CustomRepoBean

    private fun getCrossText(leverage: BigDecimal): String {
        // Rounding mode 4 is ROUND_HALF_UP to two places, with trailing zeros dropped. For
        // example, 10.005 becomes "10.01X" and 20.00 becomes "20X".
        return mActivity.getString(R.string.contract_cross_margin) + "${leverage.setScale(2, 4).stripTrailingZeros().toPlainString()}X"
    }

    var mDigit = 4
    open fun calForcePrice(margin: BigDecimal): String {
        //强平价
        val coinBean = mData.tag as BaseCoinReposBean
        val newPrice = BaseCoinContractUtils.calForcePrice(
                coinBean.pair,
                coinBean.contractValue,
                margin.toPlainString(),
                coinBean.price,
                mData.isBuy
        )
        return newPrice.toPlainString()
    }

    init {
        builderPopupWindow(R.layout.pop_deposit_adjust_coin, ScreenUtils.getScreenWidth(mActivity), ViewGroup.LayoutParams.WRAP_CONTENT)
        // Registered so theme change events reach RGChangeEvent and restyle the tabs.
        EventBus.getDefault().register(this)
        setBackListener()
        setScreenAlphaDismissEvent()
        setSoftInput()
        setAnimation(R.style.BottomTransAnimStyle)
        initDatas()
        initView()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun RGChangeEvent(event: GREventMsg?) {
        mAddRb.setBackgroundResource(KResManager.getAddMarginBgRes())
        mSubRb.setBackgroundResource(KResManager.getSubMarginBgRes())
        if (mAddRb.isChecked) {
            mAfterLeverageTv.setTextColor(KResManager.getTcRiseColor())
            mAfterMarginTv.setTextColor(KResManager.getTcRiseColor())
        } else {
            mAfterLeverageTv.setTextColor(KResManager.getTcFallColor())
            mAfterMarginTv.setTextColor(KResManager.getTcFallColor())
        }
    }

    private fun setmAvailTv() {
        mAvailTv.text = if (isAdd()) availAddAmount else availSubAmount
    }

    override fun initView() {
        mTabRG = mRootView.findViewById(R.id.rg_pop_deposit_adjust)
        mAddRb = mRootView.findViewById(R.id.rb_pop_deposit_adjust_add)
        mSubRb = mRootView.findViewById(R.id.rb_pop_deposit_adjust_sub)

        mAddRb.setBackgroundResource(KResManager.getAddMarginBgRes())
        mSubRb.setBackgroundResource(KResManager.getSubMarginBgRes())

        val tabRGSelect: (group: RadioGroup?, checkedId: Int) -> Unit = { group, checkedId ->
            when (checkedId) {
                R.id.rb_pop_deposit_adjust_add -> {
                    mAmountCIV.setTitle(mActivity.getString(R.string.contract_add_amount))
                    mBtn.setText(R.string.contract_confirm_add_margin)
                    mAfterTitleTv.setText(R.string.contract_add_after)
                    mAfterLeverageTv.setTextColor(KResManager.getTcRiseColor())
                    mAfterMarginTv.setTextColor(KResManager.getTcRiseColor())
                }
                R.id.rb_pop_deposit_adjust_sub -> {
                    mAmountCIV.setTitle(mActivity.getString(R.string.contract_sub_amount))
                    mBtn.setText(R.string.contract_confirm_sub_margin)
                    mAfterTitleTv.setText(R.string.contract_sub_after)
                    mAfterLeverageTv.setTextColor(KResManager.getTcFallColor())
                    mAfterMarginTv.setTextColor(KResManager.getTcFallColor())
                }
            }
            setmAvailTv()
            mAmountCIV.setText("")
            SensorsDataAutoTrackHelper.trackRadioGroup(group, checkedId)
        }
        mTabRG.setOnCheckedChangeListener(tabRGSelect)

        mPairTv = mRootView.findViewById(R.id.tv_pop_deposit_adjust_pair)
        mCurrentMarginTv = mRootView.findViewById(R.id.tv_pop_deposit_adjust_current_margin)
        mCurrentLeverage = mRootView.findViewById(R.id.tv_pop_deposit_adjust_current_leverage)

        mAfterMarginTv = mRootView.findViewById(R.id.tv_pop_deposit_adjust_after_margin)
        mAfterLeverageTv = mRootView.findViewById(R.id.tv_pop_deposit_adjust_after_leverage)


        mAmountCIV = mRootView.findViewById(R.id.civ_pop_deposit_adjust_amount)

        mAvailTv = mRootView.findViewById(R.id.tv_pop_deposit_adjust_avail)

        mBtn = mRootView.findViewById(R.id.btn_pop_deposit_adjust)
        mAfterTitleTv = mRootView.findViewById(R.id.tv_pop_deposit_adjust_after_title)


        mAmountCIV.setHint("")
        mRootView.findViewById<TextView>(R.id.tv_pop_deposit_adjust_leverage_title).text = mActivity.getString(R.string.widget_trans_landscape_margin_call_hint)

        //占用保证金
        mRootView.findViewById<TextView>(R.id.tv_pop_deposit_adjust_occupation_title).text = mActivity.getString(R.string.tv_lab_base_money)


        // The max button fills the input with the cap for the current tab.
        mAmountCIV.setBtnListener {
            mAmountCIV.setText(if (isAdd()) {
                availAddAmount
            } else {
                availSubAmount
            })
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        mAmountCIV.setTextWatcher(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // The button only tracks whether the field is empty. Amount validity is checked on
                // click by isAvailAmount.
                mBtn.isEnabled = !TextUtils.isEmpty(s)
                // An empty, non-numeric or zero amount resets both previews to the placeholder and
                // skips the calculation.
                if (!NumberUtils.isNumber(s.toString()) || s.toString().toFloat() == 0f) {
                    val cutStr = R.string.default_show_text
                    mAfterMarginTv.setText(cutStr)
                    mAfterLeverageTv.setText(cutStr)
                    return
                }

                var changeMargin = BigDecimal(s.toString())
                var afterMargin = if (isAdd()) {
                    //增加 = 增加金额 + 当前金额
                    changeMargin.add(BigDecimal(mData.margin))
                } else {
                    //减少 = 当前保证金 - 减少金额
                    BigDecimal(mData.margin).subtract(changeMargin)
                }.setScale(mDigit, 0).stripTrailingZeros()
                mAfterMarginTv.text = afterMargin.toPlainString()
                //强平价
                mAfterLeverageTv.text = calForcePrice(afterMargin)
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
        setmAvailTv()


        mBtn.setOnClickListener {
            changeSpace()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }

    }


    override fun initDatas() {
    }

    /**
     * This reads the radio state directly, so it is valid only after initView has bound mAddRb.
     */
    fun isAdd() = mAddRb.isChecked

    /**
     * 是否可用该数量
     */
    fun isAvailAmount(amount: String): Boolean {
        if (amount.isNullOrEmpty()) {
            showToast(R.string.toast_amount_null)
            return false
        }

        if (!NumberUtils.isNumber(amount)) {
            showToast(R.string.pop_transfer_input_error)
            return false
        }
        // If the current cap is not a number, any numeric amount is accepted without an upper
        // bound.
        if (!NumberUtils.isNumber(if (isAdd()) availAddAmount else availSubAmount)) {
            return true
        }
        var amountDs = BigDecimal(amount)
        if (mAddRb.isChecked) {

            if (amountDs > BigDecimal(availAddAmount)) {
                showToast(R.string.toast_amount_than_avail_margin)
                return false
            }
        } else {
            if (amountDs > BigDecimal(availSubAmount)) {
                showToast(R.string.toast_amount_than_avail_margin)
                return false
            }
        }
        return true
    }

    open fun changeSpace() {
        if (!isAvailAmount(mAmountCIV.getText())) {
            return
        }
        UmengUtils.OnEvent("ymtj_contract_deposit")
        val parmap = HashMap<String, Any>()
        parmap["pair"] = mData.origin_pair
        // The same endpoint handles both directions. A reduction is sent as a negative margin by
        // prefixing "-".
        parmap["margin"] = if (isAdd()) {
            mAmountCIV.getText()
        } else {
            "-" + mAmountCIV.getText()
        }
        parmap["side"] = mData.order_side
        showProgressDialog()
        NetworkUtils.getRequestService("33185")
                .baseCoinChangeMargin(RequestParms.build_V3(parmap))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(ExecutorUtils.getRxJavaScheduler())
                .doFinally {
                    // Runs on success, failure and error alike, so the progress dialog is always
                    // closed.
                    mProDialog?.dismiss()
                }
                .subscribe {

                    if (!it.isSucc) {
                        ErrPath.handle(mActivity, it, null)
                        return@subscribe
                    }
                    // If the activity is finishing, the result is dropped without invoking the
                    // callback or touching the popup.
                    if (mActivity == null || mActivity.isFinishing) {
                        return@subscribe
                    } else {
                        // The callback runs before the popup closes, so the caller can refresh
                        // positions first.
                        onSucces?.invoke()
                        dismmis()
                        ToastUtils.showShort(
                                BaseApplication.getContext(),
                                BaseApplication.getContext().getString(R.string.adjust_suc)
                        )
                        return@subscribe
                    }
                }
    }

    private fun showToast(@StringRes resource: Int) {
        ToastUtils.showShort(mActivity, mActivity.getString(resource))
    }

    override fun onDismiss() {
        super.onDismiss()
        // Clears the input so the next showing starts without a preview.
        mAmountCIV.setText("")
    }

    /**
     * Entry point for callers. It sets mDigit from the pair's volume digits before delegating,
     * because the overload below rounds with it. The amount that can be added is the balanceFun of
     * the coin asset whose coin_symbol matches data.symbol. If no assets are loaded or nothing
     * matches, that value is null and ends up as zero. The minimum margin from calMinMargin is
     * passed on as the floor for reductions.
     */
    open fun setData(data: CustomRepoBean, balance: String?) {
        mDigit = CoinContractDigitManager.getInstance().getVolDigit(data.origin_pair)
        val coinRepoBean = data.tag as BaseCoinReposBean
        val minMargin = BaseCoinContractUtils.calMinMargin(
                coinRepoBean.pair,
                coinRepoBean.contractValue,
                coinRepoBean.price,
                data.indextPrice,
                data.isBuy
        )

        val minAvailMargin = (QuavovexRouter.getQuavovexFundService().getAssetsManager(1).getmData() as? CoinContractAssetBean)?.coinAssets?.firstOrNull {
            TextUtils.equals(data.symbol, it.coin_symbol)
        }?.balanceFun
        setData(data, minAvailMargin, minMargin)
    }

    /**
     * Works out both caps and fills the header views. mData is set first because the input watcher
     * and changeSpace read it.
     */
    fun setData(data: CustomRepoBean, balance: String?, availSub: BigDecimal) {
        mData = data
        // Rounding mode 1 is ROUND_DOWN, so the add cap never exceeds the balance. With mDigit 4,
        // 1.23456 becomes 1.2345.
        var avail = BigDecimalUtils.getBigDecimalSafe(balance).setScale(mDigit, 1)

        //浮动盈亏
        var floatPf = if (data.unProfit > BigDecimal.ZERO) {
            BigDecimal.ZERO
        } else {
            //浮亏
            data.unProfit
        }
        var availAddMargin = avail.toPlainString()
        availAddAmount = availAddMargin
        //可减少保证金 = 保证金 - 最小保证金 + 浮亏
        var availSubMargin = BigDecimalUtils.getBigDecimalSafe(data.margin).subtract(availSub).add(floatPf)
        // The result is clamped at zero, so the cap shown is never negative.
        if (availSubMargin < BigDecimal.ZERO) {
            availSubMargin = BigDecimal.ZERO
        }
        // This is also rounded down, so the user cannot withdraw a fraction above the computed
        // cap.
        availSubAmount = availSubMargin.setScale(mDigit, 1).toPlainString()

        val base = AliasManager.getAliasPair(data.pair, "")
        mPairTv.text = base
        mCurrentLeverage.text = data.price_force
        mCurrentMarginTv.text = data.margin
        mAvailTv.text = if (isAdd()) availAddAmount else availSubAmount

        var symbol = data.symbol
        mAmountCIV.setUnitInvalidate(symbol)
        mAmountCIV.setDigit(mDigit)


    }

    fun showProgressDialog() {
        // A single dialog is created lazily and reused on every submit.
        if (mProDialog == null) {
            mProDialog = ProgressDialog(mActivity)
        }
        mProDialog?.show()
    }
}
