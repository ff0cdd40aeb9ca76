package com.quavovex.module.fund.sydavan.detail.pop

import android.app.Activity
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.constraintlayout.widget.ConstraintLayout
import com.quavovex.module.fund.R
import com.quavovex.module.fund.assettransfer.AssetTransferActivityNew
import com.quavovex.module.fund.sydavan.riskwaring.AgreementActivity
import com.quavovex.www.quavovex_library.alias.AliasManager
import com.quavovex.www.quavovex_library.pop.BasePopupWindow
import com.quavovex.www.quavovex_library.utils.limitFmtDouble
import com.quavovex.www.quavovex_library.widget.EnableAlphaButton
import com.frank.www.base_library.view.DigitEditText
import java.math.BigDecimal
import java.math.RoundingMode

class PBankBuyConfirmPresenter(val activity: Activity) : BasePopupWindow(activity), TextWatcher {

    private lateinit var iv_off: ImageView
    private lateinit var btn_ok: EnableAlphaButton
    private lateinit var tv_lock_info: TextView
    private lateinit var tv_amount_min: TextView
    private lateinit var tv_amount_min_unit: TextView
    private lateinit var tv_wallet_asset_unit: TextView
    private lateinit var tv_wallet_asset: TextView
    private lateinit var tv_transfer: TextView
    private lateinit var tv_all: TextView
    private lateinit var tv_symbol: TextView
    private lateinit var tv_name: TextView
    private lateinit var tv_agreement: TextView
    private lateinit var tv_service_agreement: TextView

    private lateinit var et_amount: DigitEditText
    private lateinit var cb_agree: AppCompatCheckBox

    private var minAmount: Double = 0.01
    private var walletAmount: String = ""
    private lateinit var coinSymbol: String

    //优惠券(加息券) 布局
    private lateinit var mClUseCoupon: ConstraintLayout

    //优惠券(加息券) 年化值
    private lateinit var mTvAnnualizedValue: TextView
    //优惠券(加息券) 预计收益
    private lateinit var mTvExpectedEarnings: TextView
    //优惠券(加息券) 是否使用优惠券
    private lateinit var mCbIsUseCoupon: CheckBox
    //优惠券(加息券) 使用 预计收益(加息券)
    private lateinit var mTvExpectedEarningsOfCoupon: TextView
    //优惠券(加息券) 使用优惠券额度限制
    private lateinit var mTvUseCouponLimit: TextView
    //优惠券(加息券) 预计总收益(含加息券收益)
    private lateinit var mTvExpectedTotalEarningsLabel: TextView
    //优惠券(加息券) 预计总收益(含加息券收益)
    private lateinit var mTvExpectedTotalEarningsValue: TextView

    private var mCanUseCoupon = false

    private var mEarningMonth: BigDecimal?=null
    private var mLockPeriod: BigDecimal?=null
    private var mCouponDiscountLimit: BigDecimal?=null
    private var mCouponID: String?=null
    private var mAmountLimitUseCoupon: BigDecimal?=null

    var onConfirmListener: (amount:String, isChecked: Boolean, couponUuid: String?) -> Unit = { _, _, _ -> }

    init {
        builderPopupWindow(R.layout.bmf_pop_private_bank_buy, -1, -1)
        setScreenAlphaDismissEvent()
        setBackListener()

        mRootView.isFocusableInTouchMode = true

        setAnimation(R.style.BottomTransAnimStyle)

        initDatas()

        initView()

    }

    override fun initDatas() {

    }

    /**
     * 计算预计收益
     * @param amount 申购的金额
     * @param earningRate 年化百分比
     * @return 预计收益
     */
    private fun calcExpectedEarnings(amount: BigDecimal, earningRate: BigDecimal): String{
        // Divides by 100 because earningRate is a percentage, then scales by lockPeriod days over
        // a 365-day year. Each step rounds down to 6 places and the result is cut to 4 places with
        // trailing zeros stripped, so the shown earning never rounds up. Example: amount 1000,
        // rate 5, lockPeriod 30 gives 1000*5/100 = 50, then 50*30/365 = 4.109589, shown as 4.1095.
        return amount.multiply(earningRate)
            .divide(BigDecimal(100),6, RoundingMode.DOWN)
            .multiply(mLockPeriod)
            .divide(BigDecimal(365),6, RoundingMode.DOWN)
            .setScale(4, RoundingMode.DOWN)
            .stripTrailingZeros()
            .toPlainString()
    }

    /**
     * 可以使用 加息券，处理 申购金额 输入变化 对 预计收益 相关的 显示变化
     * @param amount 申购金额
     */
    private fun onAmountChangedWhenCanUseCoupon(amount: String){
        //预计收益
        val expectedEarnings: String = if (TextUtils.isEmpty(amount)){
            activity.getString(R.string.default_show_text)
        }else{
            // BigDecimal(amount) throws NumberFormatException if the trimmed text is not a plain
            // number. The !! on mEarningMonth relies on setCanUseCoupon having run, because
            // setCanNotUseCoupon nulls these fields and also removes this watcher.
            calcExpectedEarnings(BigDecimal(amount), mEarningMonth!!)
        }

        val aliasSymbol = AliasManager.getAliasSymbol(coinSymbol)
        mTvExpectedEarnings.text = activity.getString(R.string.expected_earnings, expectedEarnings,  aliasSymbol)

        //预计收益(加息券)
        val expectedEarningsOfCoupon: String = if (TextUtils.isEmpty(amount)){
            activity.getString(R.string.default_show_text)
        }else{
            calcExpectedEarnings(BigDecimal(amount), mCouponDiscountLimit!!)
        }

        mTvExpectedEarningsOfCoupon.text =
            activity.getString(R.string.expected_earnings_of_coupon, expectedEarningsOfCoupon,  aliasSymbol)

        //预计总收益的 label 是否含有 (含加息券收益)
        val expectedTotalEarningsUseCoupon=mCbIsUseCoupon.isChecked
        mTvExpectedTotalEarningsLabel.text= activity.getString(
            if (expectedTotalEarningsUseCoupon)
                R.string.expected_total_earnings_used_coupon_label
            else
            R.string.expected_total_earnings_label)

        //预计总收益的 value(含加息券收益)
        val expectedTotalEarningsValue:String = if (TextUtils.isEmpty(amount)){
            activity.getString(R.string.default_show_text)
        }else{
            if (expectedTotalEarningsUseCoupon){
                // The total earning adds the coupon rate to the base rate before the single
                // calculation. It does not sum the two rounded earnings, so it can differ in the
                // last digit from the two separate lines added together.
                calcExpectedEarnings(BigDecimal(amount), mEarningMonth!!.add(mCouponDiscountLimit!!))
            }else{
                calcExpectedEarnings(BigDecimal(amount), mEarningMonth!!)
            }
        }
        mTvExpectedTotalEarningsValue.text=
            activity.getString(R.string.expected_total_earnings_value, expectedTotalEarningsValue,  aliasSymbol)
        //判断 此优惠券能用与否
        if (!TextUtils.isEmpty(amount) && mAmountLimitUseCoupon!!<=BigDecimal(amount)){
            mCbIsUseCoupon.setAlpha(1f)
            mTvExpectedEarningsOfCoupon.setAlpha(1f)
            //允许点击 switch
            mCbIsUseCoupon.setEnabled(true)
        }else{
            mCbIsUseCoupon.setAlpha(0.5f)
            mTvExpectedEarningsOfCoupon.setAlpha(0.5f)
            // Unchecking here also fires the switch listener set in setCanUseCoupon, which
            // refreshes the total earning label and value without the coupon.
            mCbIsUseCoupon.isChecked=false
            //不允许点击 Switch
            mCbIsUseCoupon.setEnabled(false)
        }

    }

    /**
     * The text is read from et_amount rather than from s, so the trimmed field content is what
     * drives the earning preview.
     */
    override fun afterTextChanged(s: Editable?) {
        val amount = et_amount.text.toString().trim()
        onAmountChangedWhenCanUseCoupon(amount)
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

    }

    override fun initView() {
        // This looks up lab_transfer in the activity layout, not in mRootView. That view must
        // exist in the hosting activity, or findViewById returns null and the call fails.
        activity.findViewById<TextView>(R.id.lab_transfer).setOnClickListener {
            AssetTransferActivityNew.start(activity, 2, 1, "")
        }
        iv_off = mRootView.findViewById(R.id.iv_off)
        btn_ok = mRootView.findViewById(R.id.btn_ok)
        tv_lock_info = mRootView.findViewById(R.id.tv_lock_info)
        tv_amount_min = mRootView.findViewById(R.id.tv_amount_min)
        tv_amount_min_unit = mRootView.findViewById(R.id.tv_amount_min_unit)
        tv_wallet_asset_unit = mRootView.findViewById(R.id.tv_wallet_asset_unit)
        tv_wallet_asset = mRootView.findViewById(R.id.tv_wallet_asset)
        tv_transfer = mRootView.findViewById(R.id.tv_transfer)
        tv_all = mRootView.findViewById(R.id.tv_all)
        tv_symbol = mRootView.findViewById(R.id.tv_symbol)
        tv_name = mRootView.findViewById(R.id.tv_name)
        et_amount = mRootView.findViewById(R.id.et_amount)
        cb_agree = mRootView.findViewById(R.id.cb_agree)
        tv_agreement = mRootView.findViewById(R.id.tv_agreement)
        tv_service_agreement = mRootView.findViewById(R.id.tv_service_agreement)
        mClUseCoupon= mRootView.findViewById(R.id.cl_use_coupon)
        mTvAnnualizedValue= mRootView.findViewById(R.id.tv_annualized_value)
        mTvExpectedEarnings= mRootView.findViewById(R.id.tv_expected_earnings)
        mCbIsUseCoupon= mRootView.findViewById(R.id.cb_is_use_coupon)
        mTvExpectedEarningsOfCoupon= mRootView.findViewById(R.id.tv_expected_earnings_of_coupon)
        mTvUseCouponLimit= mRootView.findViewById(R.id.tv_use_coupon_limit)
        mTvExpectedTotalEarningsLabel= mRootView.findViewById(R.id.tv_expected_total_earnings_label)
        mTvExpectedTotalEarningsValue= mRootView.findViewById(R.id.tv_expected_total_earnings_value)

        // The amount is passed as raw trimmed text. This popup neither checks it against minAmount
        // or walletAmount nor ensures it is non-empty, so the listener must validate it. mCouponID
        // is null whenever setCanNotUseCoupon was the last coupon setup.
        btn_ok.setOnClickListener {
            val amount = et_amount.text?.trim().toString()
            val isUseCoupon=mCbIsUseCoupon.isChecked
            onConfirmListener.invoke(amount, isUseCoupon, mCouponID)

        }

        iv_off.setOnClickListener {
            dismmis()
        }

        // The confirm button follows the agreement checkbox only after it is first toggled. Its
        // initial enabled state comes from the layout.
        cb_agree.setOnCheckedChangeListener { _, isChecked ->
            btn_ok.isEnabled = isChecked
        }

        tv_agreement.setOnClickListener {
            AgreementActivity.start(activity, R.string.bmf_risk_prompt, R.string.bmf_risk_reminder)
        }

        tv_service_agreement.setOnClickListener {
            AgreementActivity.start(activity, R.string.bmf_service_agreement, R.string.bmf_agreement_text)
        }

        tv_transfer.setOnClickListener {

            // coinSymbol is lateinit, so tapping this before setProductName has run throws
            // UninitializedPropertyAccessException.
            AssetTransferActivityNew.start(activity, 2, 1, coinSymbol)

        }
    }

    /**
     * 设置不可以使用 优惠券(加息券)
     */
    fun setCanNotUseCoupon(){
        // Clearing the fields pairs with removing this watcher and the switch listener below.
        // Otherwise a later text or switch change would dereference the nulled values with !!.
        mCanUseCoupon = false

        mEarningMonth=null
        mLockPeriod=null
        mCouponDiscountLimit=null
        mCouponID =null
        mAmountLimitUseCoupon=null

        mClUseCoupon.visibility=View.INVISIBLE
        // Removing the watcher when none is registered has no effect, so this is safe to call
        // repeatedly or before setCanUseCoupon.
        et_amount.removeTextChangedListener(this)
        mCbIsUseCoupon.setOnCheckedChangeListener(null)
        // The switch listener is detached first, so this uncheck does not trigger a recalculation
        // with the now-null rates.
        mCbIsUseCoupon.isChecked=false
    }

    /**
     * 设置可以使用 优惠券(加息券)
     * @param earningMonth 年化值
     * @param lockPeriod 锁仓期限
     * @param couponDiscountLimit 加息券额度
     * @param couponID 优惠券ID
     * @param amountLimitUseCoupon 使用优惠券的申购金额下限
     */
    fun setCanUseCoupon(earningMonth:BigDecimal,
                        lockPeriod:BigDecimal,
                        couponDiscountLimit:BigDecimal,
                        couponID:String,
                        amountLimitUseCoupon:BigDecimal){
        mCanUseCoupon = true

        mEarningMonth=earningMonth
        mLockPeriod=lockPeriod
        mCouponDiscountLimit=couponDiscountLimit
        mCouponID =couponID
        mAmountLimitUseCoupon=amountLimitUseCoupon

        // setProductName must be called before this, because coinSymbol is lateinit and is read
        // here.
        val aliasSymbol = AliasManager.getAliasSymbol(coinSymbol)
        mClUseCoupon.visibility=View.VISIBLE
        mTvAnnualizedValue.text= activity.getString(R.string.annualized_value, mEarningMonth)

        mCbIsUseCoupon.text=activity.getString(R.string.use_annualized_value_coupon, mCouponDiscountLimit)

        mTvUseCouponLimit.text=activity.getString(R.string.use_coupon_limit, mAmountLimitUseCoupon, aliasSymbol)

        // The existing input is recalculated immediately so the preview matches any amount typed
        // before the coupon became available.
        val amount = et_amount.text.toString().trim()
        onAmountChangedWhenCanUseCoupon(amount)

        // Calling setCanUseCoupon twice without setCanNotUseCoupon in between adds this watcher
        // twice, and each edit then recalculates twice.
        et_amount.addTextChangedListener(this)
        mCbIsUseCoupon.setOnCheckedChangeListener { _, isChecked ->
            //预计总收益的 label 是否含有 (含加息券收益)
            mTvExpectedTotalEarningsLabel.text= activity.getString(
                if (isChecked)
                    R.string.expected_total_earnings_used_coupon_label
                else
                    R.string.expected_total_earnings_label)

            //预计总收益的 value(含加息券收益)
            val amount = et_amount.text.toString().trim()

            // This repeats the total-earning branch of onAmountChangedWhenCanUseCoupon so a switch
            // toggle refreshes only the total. Both copies must be kept in step.
            val expectedTotalEarningsValue:String = if (TextUtils.isEmpty(amount)){
                activity.getString(R.string.default_show_text)
            }else{
                if (isChecked){
                    calcExpectedEarnings(BigDecimal(amount), mEarningMonth!!.add(mCouponDiscountLimit!!))
                }else{
                    calcExpectedEarnings(BigDecimal(amount), mEarningMonth!!)
                }
            }
            mTvExpectedTotalEarningsValue.text=
                activity.getString(R.string.expected_total_earnings_value, expectedTotalEarningsValue,  aliasSymbol)

        }
    }

    fun setLockAmount(amount: String, balance: String) {
        tv_lock_info.visibility = View.VISIBLE
        tv_lock_info.text = activity.getString(R.string.bmf_private_bank_lock_pop_msg, balance, amount)
    }

    fun setMinAmount(minAmount: String) {
        // limitFmtDouble is given 8, presumably a digit limit, while the label shows the unparsed
        // string. minAmount is stored for reference but is not used to check the confirmed amount.
        this.minAmount = minAmount.limitFmtDouble(8)
        tv_amount_min.text = minAmount
    }

    fun setProductName(name: String, symbol: String) {
        coinSymbol = symbol
        val showSymbol = AliasManager.getAliasSymbol(symbol)
        tv_name.text = activity.getString(R.string.buy_product, name)
        tv_symbol.text = showSymbol
        tv_amount_min_unit.text = showSymbol
        tv_wallet_asset_unit.text = showSymbol
    }

    fun setWalletAmount(walletAmount: String) {
        this.walletAmount = walletAmount
        tv_wallet_asset.text = walletAmount
        // The click captures this call's walletAmount. Each call replaces the listener, so the
        // "all" button always fills in the most recent balance.
        tv_all.setOnClickListener {
            et_amount.setText(walletAmount)
        }
    }
}
