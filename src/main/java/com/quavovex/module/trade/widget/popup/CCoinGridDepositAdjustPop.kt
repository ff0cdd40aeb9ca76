package com.quavovex.module.trade.widget.popup

import android.app.Activity
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import com.quavovex.module.trade.R
import com.quavovex.module.trade.contract.util.BaseCoinContractUtils
import com.quavovex.module.trade.widget.CommonInputView
import com.quavovex.www.quavovex_library.alias.AliasManager
import com.quavovex.www.quavovex_library.dialog.ProgressDialog
import com.quavovex.www.quavovex_library.manager.BaseManager
import com.quavovex.www.quavovex_library.manager.CoinContractDigitManager
import com.quavovex.www.quavovex_library.manager.KResManager
import com.quavovex.www.quavovex_library.model.CCoinGridOrderBean
import com.quavovex.www.quavovex_library.model.FundsCoinListBeanV2
import com.quavovex.www.quavovex_library.mvp.ErrPath
import com.quavovex.www.quavovex_library.network.NetworkUtils
import com.quavovex.www.quavovex_library.pop.BasePopupWindow
import com.quavovex.www.quavovex_library.utils.BigDecimalUtils
import com.quavovex.www.quavovex_library.utils.DataUtils
import com.quavovex.www.quavovex_library.utils.UmengUtils
import com.quavovex.www.quavovex_library.widget.EnableGrayButton
import com.frank.www.base_library.application.BaseApplication
import com.frank.www.base_library.base_interface.BaseCallback
import com.frank.www.base_library.toast.ToastUtils
import com.frank.www.base_library.utils.CollectionUtils
import com.frank.www.base_library.utils.thread.ExecutorUtils
import com.frank.www.base_library.utils.ui.ScreenUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import java.math.BigDecimal
import org.apache.commons.lang.math.NumberUtils

class CCoinGridDepositAdjustPop(activity: Activity) : BasePopupWindow(activity) {
    private lateinit var mTabRG: RadioGroup
    private lateinit var mAddRb: RadioButton
    private lateinit var mPairTv: TextView
    private lateinit var mCurrentMarginTv: TextView
    private lateinit var mAfterMarginTv: TextView
    private lateinit var mAfterLeverageTv: TextView
    private lateinit var mCurrentLeverage: TextView
    private lateinit var mAmountCIV: CommonInputView
    private lateinit var mAvailTv: TextView
    private var symbol: String = "USDT"
    private lateinit var mBtn: EnableGrayButton
    private lateinit var mAfterTitleTv: TextView
    var mData: CCoinGridOrderBean? = null
    var mVolDigit = 4
    var mPriceDigit = 4
    var mCanUse = "0"
    var availSubAmount = "0"
    val mAssetManager: BaseManager<Any> by lazy(CCoinGridDepositAdjustPopMAssetManagerClosure2)
    var mOnDepositChangeListener: (() -> Unit)? = null
    var mOrderId = ""

    init {
        builderPopupWindow(R.layout.pop_deposit_adjust_cgrid, ScreenUtils.getScreenWidth(mActivity), -2)
        setBackListener()
        setScreenAlphaDismissEvent()
        setSoftInput()
        setAnimation(R.style.BottomTransAnimStyle)
        initDatas()
        initView()
        // This is reset after setup, and the real id is only assigned in setData.
        mOrderId = ""
    }

    var mProDialog: ProgressDialog? = null

    private fun changeSpace() {
        if (!isAvailAmount(mAmountCIV.getText())) {
            return
        }

        UmengUtils.OnEvent("ymtj_contract_deposit")
        val map = mutableMapOf<String, Any>()
        showProgressDialog()
        map["grid_id"] = mOrderId
        // The server takes one signed amount. Reducing margin sends the typed text with a leading
        // minus sign, so the text itself must have no sign.
        map["amount"] = if (isAdd()) mAmountCIV.getText() else "-" + mAmountCIV.getText()
        NetworkUtils.getRequestService("33060")
                .baseCoinGridAdjustMargin(map)
                .subscribeOn(ExecutorUtils.getRxJavaScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally { mProDialog?.dismiss() }
                .subscribe({
                    if (it.isSucc()) {
                        // The activity may have finished while the request was in flight. In that
                        // case the listener, dismiss and toast are all skipped, so nothing touches
                        // a dead window.
                        if (mActivity != null && !mActivity.isFinishing) {
                            mOnDepositChangeListener?.invoke()
                            dismmis()
                            ToastUtils.showShort(BaseApplication.getContext(), BaseApplication.getContext().getString(R.string.adjust_suc))
                        }
                    } else {
                        ErrPath.handle(mActivity, it, null)
                    }
                })


    }

    // Updates the available balance when the asset list for the current symbol changes
    private val observer by lazy {
        BaseCallback<Any> {
            // The asset manager delivers untyped data. This cast assumes it is always a list of
            // fund beans for this popup.
            val list = it as List<FundsCoinListBeanV2.ResultBean>
            if (CollectionUtils.isEmpty(list)) {
                return@BaseCallback
            }
            for (bean in list) {
                if (bean.symbol == symbol) {
                    // Only the first entry whose symbol matches the current margin symbol is used.
                    // A null balance becomes "0", so later BigDecimal parsing does not fail.
                    mCanUse = bean.balance ?: "0"
                    setmAvailTv()
                    break
                }
            }
        }
    }

    private fun isAdd(): Boolean {
        return mAddRb.isChecked
    }

    private fun isAvailAmount(amount: String): Boolean {
        if (TextUtils.isEmpty(amount)) {
            showToast(R.string.toast_amount_null)
            return false
        }
        if (!NumberUtils.isNumber(amount)) {
            showToast(R.string.pop_transfer_input_error)
            return false
        }

        // The limit depends on the tab. Add is checked against mCanUse and reduce against
        // availSubAmount. If that limit is not numeric, the amount passes without any upper bound
        // check.
        val av = if (isAdd()) mCanUse else availSubAmount
        if (!NumberUtils.isNumber(av)) {
            return true
        }
        val decimal = BigDecimal(amount)
        if (mAddRb.isChecked) {
            // compareTo returning 1 means the amount is strictly greater than the limit. An amount
            // equal to the full available balance is therefore allowed.
            if (decimal.compareTo(BigDecimal(mCanUse)) == 1) {
                showToast(R.string.toast_amount_than_avail_margin)
                return false

            }
        } else {
            if (decimal > BigDecimal(availSubAmount)) {
                showToast(R.string.toast_amount_than_avail_margin)
                return false

            }
        }
        return true


    }

    private fun setData(bean: CCoinGridOrderBean) {
        mData = bean
        symbol = bean.symbol
        mPriceDigit = CoinContractDigitManager.getInstance().getPriceDigit(bean.pair)
        mVolDigit = CoinContractDigitManager.getInstance().getVolDigit(bean.pair)
        mOrderId = bean.id
        mAmountCIV.setDigit(mVolDigit)
        mAmountCIV.setUnitInvalidate(symbol)
        mPairTv.text = bean.showPair
        mCurrentLeverage.text = DataUtils.formatThousand(bean.price_force, mPriceDigit, false)
        var unitStr = AliasManager.getAliasSymbol(symbol)
        mCurrentMarginTv.text = "${DataUtils.formatThousand(bean.balance, mVolDigit, false)} $unitStr"

        // The observer is added each time data is set. It is removed in onDismiss, so updates stop
        // once the popup is closed.
        mAssetManager.addObserve(observer)

    }

    private fun setmAvailTv() {
        mAvailTv.text = if (isAdd()) mCanUse else availSubAmount
    }

    private fun showProgressDialog() {
        if (mProDialog != null) {
            mProDialog!!.show()
        }
    }

    private fun showToast(msg: Int) {
        ToastUtils.showShort(mActivity, mActivity.getString(msg))
    }

    override fun initDatas() {
    }

    override fun initView() {
        mTabRG = mRootView.findViewById(R.id.rg_pop_deposit_adjust)
        mAddRb = mRootView.findViewById(R.id.rb_pop_deposit_adjust_add)

        // Switching tabs changes the limit and the preview colours. The input is cleared so an
        // amount typed for one direction is not carried over to the other.
        mTabRG.setOnCheckedChangeListener { group, checkedId ->
            if (checkedId == R.id.rb_pop_deposit_adjust_add) {
                mAmountCIV.setTitle(mActivity.getString(R.string.contract_add_amount))
                mBtn.setText(R.string.contract_confirm_add_margin)
                mAfterTitleTv.setText(R.string.contract_add_after)
                mAfterLeverageTv.setTextColor(KResManager.getTcRiseColor())
                mAfterMarginTv.setTextColor(KResManager.getTcRiseColor())
            } else if (checkedId == R.id.rb_pop_deposit_adjust_sub) {
                mAmountCIV.setTitle(mActivity.getString(R.string.contract_sub_amount))
                mBtn.setText(R.string.contract_confirm_sub_margin)
                mAfterTitleTv.setText(R.string.contract_sub_after)
                mAfterLeverageTv.setTextColor(KResManager.getTcFallColor())
                mAfterMarginTv.setTextColor(KResManager.getTcFallColor())
            }
            setmAvailTv()

            mAmountCIV.setText("")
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
        mAfterMarginTv.setTextColor(KResManager.getTcRiseColor())
        mAfterLeverageTv.setTextColor(KResManager.getTcRiseColor())

        // This is a default precision until setData applies the digit count of the pair.
        mAmountCIV.setDigit(4)

        mRootView.findViewById<TextView>(R.id.tv_pop_deposit_adjust_leverage_title).setText(mActivity.getString(R.string.widget_trans_landscape_margin_call_hint))
        mRootView.findViewById<TextView>(R.id.tv_pop_deposit_adjust_occupation_title).setText(mActivity.getString(R.string.tv_lab_base_money))


        mAmountCIV.setBtnListener(View.OnClickListener {
            // The max button fills in the whole limit for the active tab.
            mAmountCIV.setText(if (isAdd()) mCanUse else availSubAmount)
        })

        mAmountCIV.setTextWatcher(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                mBtn.isEnabled = !TextUtils.isEmpty(s)
                // Runs on every edit, so the preview of margin and force price always matches the
                // current text. A value that is not a number, or that parses to zero, shows the
                // default placeholder in both preview fields. The button is enabled whenever the
                // text is non-empty, even if it is not a valid number; the check on submit catches
                // that case.
                if (NumberUtils.isNumber(s.toString()) && java.lang.Float.parseFloat(s.toString()) != 0f) {
                    val amount: BigDecimal = BigDecimalUtils.getBigDecimalSafe(s.toString())
                    // For add, the new margin is the current balance plus the amount, and for
                    // reduce it is the balance minus the amount. For example, a balance of 100
                    // with 30 entered gives 130 for add and 70 for reduce. A missing balance is
                    // treated through getBigDecimalSafe rather than throwing.
                    val needMargin: BigDecimal = if (isAdd()) amount.add(BigDecimalUtils.getBigDecimalSafe(mData?.balance)) else BigDecimalUtils.getBigDecimalSafe(mData?.balance).subtract(amount)
                    val balance: BigDecimal = BigDecimalUtils.getBigDecimalSafe(mData?.balance)
                    val finalBalance: BigDecimal = if (isAdd()) amount.add(balance) else balance.subtract(amount)
                    if (!TextUtils.isEmpty(mData?.price_avg)) {
                        // The force price is computed only when an average price exists. It uses
                        // the margin after the change, so it moves as the user types.
                        val calForcePrice = BaseCoinContractUtils.calForcePrice(mData?.pair, mData?.hold_coin_max, finalBalance.toPlainString(), mData?.price_avg, mData!!.isUp)
                        mAfterLeverageTv.text = calForcePrice.toPlainString()
                    } else {
                        mAfterLeverageTv.text = "--"
                    }
                    // The amount is cut to the volume precision by rounding down, never up, and
                    // trailing zeros are dropped. With 4 digits, 130.123456 shows as 130.1234 and
                    // 70.5000 shows as 70.5.
                    val aftreAmount = needMargin.setScale(mVolDigit, BigDecimal.ROUND_DOWN).stripTrailingZeros()
                    mAfterMarginTv.text = aftreAmount.toPlainString()
                } else {
                    mAfterMarginTv.setText(R.string.default_show_text)
                    mAfterLeverageTv.setText(R.string.default_show_text)
                }


            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })


        mBtn.setOnClickListener {
            changeSpace()

        }

    }

    override fun onDismiss() {
        super.onDismiss()
        mAmountCIV.setText("")
        // This is paired with addObserve in setData, so a dismissed popup no longer receives
        // balance updates.
        mAssetManager.removeObserve(observer)
    }

    fun show(parent: View, bean: CCoinGridOrderBean) {
        // The bean passed in fills the views right away. The detail request then refreshes them
        // with server data once it succeeds.
        setData(bean)
        val map = mutableMapOf<String, Any>()
        showProgressDialog()
        map["grid_id"] = mOrderId
        NetworkUtils.getRequestService("33060")
                .baseCoinGridOrderDetail(map)
                .subscribeOn(ExecutorUtils.getRxJavaScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally { mProDialog?.dismiss() }
                .subscribe({
                    if (it.isSucc()) {
                        setData(it.result)
                    } else {
                        ErrPath.handle(mActivity, it, null)
                    }
                })
        // The popup is shown without waiting for the request, so it may briefly show the data
        // passed in before the refreshed data arrives.
        showAtBottom(parent)
    }

}
