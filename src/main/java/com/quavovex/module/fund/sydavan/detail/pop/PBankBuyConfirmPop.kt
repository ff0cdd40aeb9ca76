package com.quavovex.module.fund.sydavan.detail.pop

import android.app.Activity
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.constraintlayout.widget.ConstraintLayout
import com.quavovex.module.fund.R
import com.quavovex.module.fund.assettransfer.AssetTransferActivityNew
import com.quavovex.module.fund.bean.SydaVanProductCouponUserLogInfo
import com.quavovex.module.fund.sydavan.detail.InterestCouponUseView
import com.quavovex.module.fund.sydavan.riskwaring.AgreementActivity
import com.quavovex.www.quavovex_library.alias.AliasManager
import com.quavovex.www.quavovex_library.pop.BasePopupWindow
import com.quavovex.www.quavovex_library.utils.limitFmtDouble
import com.quavovex.www.quavovex_library.widget.EnableAlphaButton
import com.frank.www.base_library.view.DigitEditText
import java.math.BigDecimal
import java.math.RoundingMode

class PBankBuyConfirmPop(val activity: Activity) : BasePopupWindow(activity), TextWatcher {
    private lateinit var mLockPeriod: BigDecimal // 锁仓周期 (天)
    private lateinit var mCouponList: ArrayList<SydaVanProductCouponUserLogInfo>
    private lateinit var mEarningMonth: BigDecimal // 预计年化收益率

    // 金额 × 年化收益率(%) × 锁仓天数 / 365
    private fun calcExpectedEarnings(amount: BigDecimal, earningRate: BigDecimal): BigDecimal {
        return amount
            .multiply(earningRate)
            .divide(BigDecimal(100), 12, RoundingMode.DOWN)
            .multiply(mLockPeriod)
            .divide(BigDecimal(365), 12, RoundingMode.DOWN)
    }

    /**
     * Display form: truncated (never rounded up) to 4 decimals, trailing zeros dropped, no
     * exponent. The 4.109589041095 example shows as "4.1095"; an exact 2.5000 shows as "2.5".
     */
    private fun calcExpectedEarningsStr(amount: BigDecimal, earningRate: BigDecimal): String {
        return calcExpectedEarnings(amount, earningRate)
            .setScale(4, RoundingMode.DOWN)
            .stripTrailingZeros()
            .toPlainString()
    }

    private fun calcTotalExpectedEarningsStr(
        inputAmount: BigDecimal, // 输入金额
        isUseCoupon: Boolean, // 是否使用优惠券
        couponSupportMaxAmount: BigDecimal?, // 优惠券支持的最大金额
        couponEarningRate: BigDecimal? // 优惠券收益率
    ): String {
        // With no coupon selected, the whole amount earns the base rate only.
        if (!isUseCoupon) return calcExpectedEarningsStr(inputAmount, mEarningMonth)
        else {
            // When isUseCoupon is true, both coupon values must be non-null, or these assertions
            // throw.
            couponSupportMaxAmount!!
            // The boosted rate (base plus coupon) applies only up to the coupon's maximum amount,
            // and the rest earns the base rate. Example, 30 days at 5% base with a 2% coupon
            // capped at 1000, input 1500: 1000 at 7% gives 5.753424657534, 500 at 5% gives
            // 2.054794520547, and the total 7.808219178081 shows as "7.8082". Both parts are added
            // before truncating to 4 places.
            if (couponSupportMaxAmount > BigDecimal.ZERO && inputAmount > couponSupportMaxAmount) {
                return (calcExpectedEarnings(
                    couponSupportMaxAmount,
                    mEarningMonth + couponEarningRate!!
                ) + calcExpectedEarnings(inputAmount - couponSupportMaxAmount, mEarningMonth))
                    .setScale(4, RoundingMode.DOWN)
                    .stripTrailingZeros()
                    .toPlainString()
            } else {
                // A maximum of zero or less means no cap, so the whole amount earns base plus
                // coupon rate.
                return calcExpectedEarningsStr(inputAmount, mEarningMonth + couponEarningRate!!)
            }
        }
    }

    /**
     * Recomputes base earnings, each coupon's extra earnings and enabled state, and the total, for
     * the current amount text. An empty amount shows the default placeholder instead of numbers.
     */
    private fun onAmountChangedWhenCanUseCoupon(amount: String) {
        val expectedEarnings =
            if ((TextUtils.isEmpty(amount))) activity.getString(R.string.default_show_text)
            else calcExpectedEarningsStr(BigDecimal(amount), mEarningMonth)
        val aliasSymbol = AliasManager.getAliasSymbol(coinSymbol)
        mTvExpectedEarnings.text = activity.getString(
            R.string.expected_earnings,
            expectedEarnings,
            aliasSymbol
        )
        // mInterestCouponUseViewList is filled in the same order as mCouponList in
        // setCanUseCoupon, so the same index refers to the matching coupon and view.
        mCouponList.forEachIndexed { index, coupon ->
            val interestCouponUseView = mInterestCouponUseViewList[index]

            var expectedEarningsOfCoupon: String = activity.getString(R.string.default_show_text)

            // A coupon's own figure is its extra earnings only: its rate, not the base rate,
            // applied to the amount capped at its profit limit. Coupons with no positive limit
            // keep the placeholder.
            if (!TextUtils.isEmpty(amount) && coupon.bigProfit_limit > BigDecimal.ZERO) {
                val amountBigDecimal =
                    if (coupon.bigProfit_limit > BigDecimal.ZERO && BigDecimal(amount) > coupon.bigProfit_limit) coupon.bigProfit_limit
                    else BigDecimal(amount)
                expectedEarningsOfCoupon =
                    calcExpectedEarningsStr(amountBigDecimal, coupon.bigDiscount_limit)
            }

            interestCouponUseView.mTvExpectedEarningsOfCoupon.text = activity.getString(
                R.string.expected_earnings_of_coupon,
                expectedEarningsOfCoupon,
                aliasSymbol
            )

            // A coupon is usable only with a non-empty amount of at least its amount_limit and a
            // positive profit limit. Disabling also unchecks it, and its checked listener then
            // clears the selection.
            if (TextUtils.isEmpty(amount)
                || (coupon.bigAmount_limit > BigDecimal(amount)
                        || coupon.bigProfit_limit <= BigDecimal.ZERO)
            ) {
                setCouponIsEnabled(interestCouponUseView, false)
            } else {
                setCouponIsEnabled(interestCouponUseView, true)
            }

            // Identity check: only the selected coupon's row shows the amount it actually covers,
            // which is the input capped at profit_limit.
            if (coupon === mCheckedCouponInfo) {
                interestCouponUseView.mTvCouponSupportMaxAmount.text = activity.getString(
                    R.string.coupon_support_max_amount,
                    if (coupon.bigProfit_limit > BigDecimal.ZERO && BigDecimal(amount) > coupon.bigProfit_limit) coupon.profit_limit else amount,
                    aliasSymbol
                )
            }
        }

        updateExpectedTotalEarningsView(amount, aliasSymbol)
    }

    private var mCheckedCouponInfo: SydaVanProductCouponUserLogInfo? = null // 选中的优惠券
    private fun setCouponIsEnabled(
        interestCouponUseView: InterestCouponUseView,
        isEnabled: Boolean
    ) {
        if (!isEnabled) {
            interestCouponUseView.mCbIsUseCoupon.alpha = 0.5F
            interestCouponUseView.mTvCouponSupportMaxAmount.alpha = 0.5F
            interestCouponUseView.mTvExpectedEarningsOfCoupon.alpha = 0.5F
            // Unchecking before disabling lets the checkbox listener reset mIsCheckedCoupon and
            // mCheckedCouponInfo, so a coupon that becomes unusable cannot stay selected.
            interestCouponUseView.mCbIsUseCoupon.isChecked = false

            interestCouponUseView.mCbIsUseCoupon.isEnabled = false
        } else {
            interestCouponUseView.mCbIsUseCoupon.alpha = 1F
            interestCouponUseView.mTvCouponSupportMaxAmount.alpha = 1F
            interestCouponUseView.mTvExpectedEarningsOfCoupon.alpha = 1F

            interestCouponUseView.mCbIsUseCoupon.isEnabled = true
        }
    }

    private var mIsCheckedCoupon: Boolean = false // 是否已使用优惠券
    private fun updateExpectedTotalEarningsView(
        amount: String,
        aliasSymbol: String
    ) {
        // The label switches to the coupon wording whenever a coupon is selected.
        mTvExpectedTotalEarningsLabel.text = activity.getString(
            if (mIsCheckedCoupon) R.string.expected_total_earnings_used_coupon_label
            else R.string.expected_total_earnings_label
        )
        val expectedTotalEarnings =
            if ((TextUtils.isEmpty(amount))) activity.getString(R.string.default_show_text)
            else calcTotalExpectedEarningsStr(
                BigDecimal(amount),
                mIsCheckedCoupon,
                mCheckedCouponInfo?.bigProfit_limit,
                mCheckedCouponInfo?.bigDiscount_limit
            )
        mTvExpectedTotalEarningsValue.text =
            activity.getString(
                R.string.expected_total_earnings_value,
                expectedTotalEarnings, aliasSymbol
            )
    }

    override fun afterTextChanged(s: Editable?) {
        // The amount is read from the field and trimmed, so surrounding spaces never reach
        // BigDecimal parsing.
        onAmountChangedWhenCanUseCoupon(et_amount.text.toString().trim())
    }

    var onConfirmListener: (
        inputDigit: String,
        isUseCoupon: Boolean,
        couponId: String?
    ) -> Unit = { _, _, _ -> }
    private lateinit var iv_off: ImageView
    private lateinit var btn_ok: EnableAlphaButton
    private lateinit var tv_name: TextView
    private lateinit var tv_symbol: TextView

    private lateinit var tv_amount_min: TextView
    private lateinit var tv_amount_min_unit: TextView

    private lateinit var tv_wallet_asset_unit: TextView
    private lateinit var tv_wallet_asset: TextView

    private lateinit var tv_transfer: TextView//划转

    private lateinit var tv_all: TextView
    private lateinit var et_amount: DigitEditText

    private lateinit var cb_agree: AppCompatCheckBox
    private lateinit var tv_agreement: TextView
    private lateinit var tv_service_agreement: TextView

    private lateinit var mLlCouponsList: LinearLayout
    private lateinit var mTvAnnualizedValue: TextView // 预计年化收益
    private lateinit var mTvExpectedEarnings: TextView // 预计收益

    private lateinit var mTvExpectedTotalEarningsLabel: TextView // 预计收益
    private lateinit var mTvExpectedTotalEarningsValue: TextView // 预计收益
    private lateinit var mClUseCoupon: ConstraintLayout // 使用优惠券布局

    private lateinit var tv_lock_info: TextView // 锁仓信息
    private lateinit var mInterestCouponUseViewList: ArrayList<InterestCouponUseView> //优惠券 view 集合

    private var minAmount = 0.01

    private lateinit var coinSymbol: String


    override fun initView() {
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

        mClUseCoupon = mRootView.findViewById(R.id.cl_use_coupon)
        mLlCouponsList = mRootView.findViewById(R.id.ll_coupons_list)
        mTvAnnualizedValue = mRootView.findViewById(R.id.tv_annualized_value)
        mTvExpectedEarnings = mRootView.findViewById(R.id.tv_expected_earnings)
        mTvExpectedTotalEarningsLabel = mRootView.findViewById(R.id.tv_expected_total_earnings_label)
        mTvExpectedTotalEarningsValue = mRootView.findViewById(R.id.tv_expected_total_earnings_value)

        btn_ok.setOnClickListener {
            // The amount is passed as trimmed raw text, together with whether a coupon is selected
            // and its id, which may be null.
            onConfirmListener(
                et_amount.text?.trim().toString(),
                mIsCheckedCoupon,
                mCheckedCouponID
            )

        }

        iv_off.setOnClickListener {
            dismmis()
        }

        // 同意协议 checkbox
        cb_agree.setOnCheckedChangeListener { buttonView, isChecked ->
            btn_ok.isEnabled = isChecked
        }

        tv_agreement.setOnClickListener {
            AgreementActivity.start(
                activity,
                R.string.bmf_risk_prompt,
                R.string.bmf_risk_reminder
            )
        }

        tv_service_agreement.setOnClickListener {
            AgreementActivity.start(
                activity, R.string.bmf_service_agreement, R.string.bmf_agreement_text
            )
        }

        tv_transfer.setOnClickListener {
            AssetTransferActivityNew.start(activity, 2, 1, coinSymbol)
        }
    }

    /**
     * 不能使用优惠券
     * */
    fun setCanNotUseCoupon() {
        mClUseCoupon.visibility = View.GONE
        // The watcher is removed so that typing no longer recomputes coupon figures. Those rely on
        // lateinit data that exists only after setCanUseCoupon.
        et_amount.removeTextChangedListener(this)

        // The selection is cleared, so a later confirm reports that no coupon is used and passes a
        // null id.
        mCheckedCouponID = null
        mIsCheckedCoupon = false
        mCheckedCouponInfo = null
    }

    private var mCheckedCouponID: String? = null //选中的优惠券 ID

    /**
     * 设置可使用的优惠券及其相关数据
     * */
    fun setCanUseCoupon(
        earningMonth: BigDecimal,
        lockPeriod: BigDecimal,
        couponList: ArrayList<SydaVanProductCouponUserLogInfo>
    ) {
        mEarningMonth = earningMonth
        mLockPeriod = lockPeriod
        mCouponList = couponList
        // The view list and container are rebuilt on each call, so calling again replaces the
        // coupons rather than adding to them.
        mInterestCouponUseViewList = ArrayList()

        mLlCouponsList.removeAllViews()

        // coinSymbol is lateinit, so setProductName must run before this method.
        val aliasSymbol = AliasManager.getAliasSymbol(coinSymbol)
        mCouponList.forEach { coupon ->
            val interestCouponUseView = InterestCouponUseView(activity)
            interestCouponUseView.mCbIsUseCoupon.text = activity.getString(
                R.string.use_annualized_value_coupon,
                coupon.discount_limit
            )
            // A coupon without a positive profit limit is shown disabled from the start. The
            // recharge hint appears only when newChargeUse is "1".
            if (coupon.bigProfit_limit <= BigDecimal.ZERO) {
                interestCouponUseView.mTvCouponSupportMaxAmount.visibility = View.INVISIBLE
                if (coupon.newChargeUse.equals("1")) {
                    interestCouponUseView.tvCouponNeedRecharge.visibility = View.VISIBLE
                }
                setCouponIsEnabled(interestCouponUseView, false)

            } else {
                interestCouponUseView.mTvCouponSupportMaxAmount.text =
                    activity.getString(
                        R.string.coupon_support_max_amount2,
                        coupon.profit_limit,
                        aliasSymbol
                    )
            }

            interestCouponUseView.mTvUseCouponLimit.text =
                activity.getString(
                    R.string.use_coupon_limit,
                    coupon.amount_limit,
                    aliasSymbol
                )

            // 优惠券  checkbox
            interestCouponUseView.mCbIsUseCoupon.setOnCheckedChangeListener { buttonView, isChecked ->
                val amount = et_amount.text.toString().trim()
                if (isChecked) {
                    // The selection is stored before the other boxes are unchecked. Their
                    // listeners then see a different mCheckedCouponInfo and leave this selection
                    // intact, which keeps only one coupon selected.
                    mIsCheckedCoupon = true
                    mCheckedCouponInfo = coupon
                    mCheckedCouponID = coupon.id
                    mInterestCouponUseViewList.forEach {
                        if (it.mCbIsUseCoupon != buttonView) {
                            it.mCbIsUseCoupon.isChecked = false
                        }
                    }

                    interestCouponUseView.mTvCouponSupportMaxAmount.text = activity.getString(
                        R.string.coupon_support_max_amount,
                        if (coupon.bigProfit_limit > BigDecimal.ZERO && BigDecimal(amount) > coupon.bigProfit_limit) coupon.profit_limit else amount,
                        aliasSymbol
                    )
                } else {
                    // Only the coupon that is currently selected may clear the selection.
                    // Unchecking any other box leaves it untouched. mCheckedCouponID is not reset
                    // here, so it keeps the last selected id.
                    if (mCheckedCouponInfo == coupon) {
                        mIsCheckedCoupon = false
                        mCheckedCouponInfo = null
                        interestCouponUseView.mTvCouponSupportMaxAmount.text =
                            activity.getString(
                                R.string.coupon_support_max_amount2,
                                coupon.profit_limit,
                                aliasSymbol
                            )
                    }
                }

                updateExpectedTotalEarningsView(amount, aliasSymbol)
            }

            // 优惠券  item
            interestCouponUseView.setOnClickListener {
                // Taps on a disabled row are ignored. Otherwise the row would bypass the disabled
                // checkbox.
                if (!interestCouponUseView.mCbIsUseCoupon.isEnabled) return@setOnClickListener

                interestCouponUseView.mCbIsUseCoupon.isChecked =
                    !interestCouponUseView.mCbIsUseCoupon.isChecked
            }

            mLlCouponsList.addView(interestCouponUseView)
            mInterestCouponUseViewList.add(interestCouponUseView)
        }

        mClUseCoupon.visibility = View.VISIBLE
        mTvAnnualizedValue.text = activity.getString(R.string.annualized_value, mEarningMonth)
        // The first computation uses the current text. The watcher is added afterwards so later
        // edits keep the figures in sync.
        onAmountChangedWhenCanUseCoupon(et_amount.text.toString().trim())
        et_amount.addTextChangedListener(this)
    }

    fun setProductName(name: String, symbol: String) {
        this.coinSymbol = symbol
        val aliasSymbol = AliasManager.getAliasSymbol(coinSymbol)
        tv_name.text = activity.getString(R.string.buy_product, name)
        tv_symbol.text = aliasSymbol
        tv_amount_min_unit.text = aliasSymbol
        tv_wallet_asset_unit.text = aliasSymbol
    }

    override fun initDatas() {

    }

    fun setLockAmount(amount: String, balance: String) {
        tv_lock_info.visibility = View.VISIBLE
        tv_lock_info.text =
            activity.getString(R.string.bmf_private_bank_lock_pop_msg, balance, amount)
    }

    private var walletAmount = ""

    init {
        // builderPopupWindow creates mRootView, which initView needs for its findViewById calls,
        // so it must run first. The popup is full width and height (-1, -1).
        builderPopupWindow(R.layout.bmf_pop_private_bank_buy, -1, -1)
        setScreenAlphaDismissEvent()
        setBackListener()
        // Lets the root view take focus in touch mode.
        mRootView.isFocusableInTouchMode = true
        setAnimation(R.style.BottomTransAnimStyle)
        initDatas()
        initView()
    }

    fun setMinAmount(minAmount: String) {
        // The text is shown exactly as given, while the stored value goes through limitFmtDouble
        // with 8 as its argument.
        this.minAmount = minAmount.limitFmtDouble(8)
        tv_amount_min.text = minAmount
    }

    fun setWalletAmount(walletAmount: String) {
        this.walletAmount = walletAmount
        tv_wallet_asset.text = walletAmount
        // The listener is replaced on every call, so "all" always fills in the most recent wallet
        // amount.
        tv_all.setOnClickListener {
            et_amount.setText(walletAmount)
        }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

    }
}
