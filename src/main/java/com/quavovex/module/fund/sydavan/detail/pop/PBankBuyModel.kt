package com.quavovex.module.fund.sydavan.detail.pop

import android.text.TextUtils
import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.quavovex.module.fund.R
import com.quavovex.module.fund.assettransfer.AssetTransferActivityNew
import com.quavovex.module.fund.bean.SydaVanProductCouponUserLogInfo
import com.quavovex.module.fund.bean.SydaVanProductDetailBean
import com.quavovex.module.fund.sydavan.concise.ConciseDetailModel
import com.quavovex.module.fund.sydavan.detail.PBankProductDetailActivity
import com.quavovex.www.quavovex_library.alias.AliasManager
import com.quavovex.www.quavovex_library.model.FundsCoinListBeanV2.ResultBean
import com.quavovex.www.quavovex_library.utils.BigDecimalUtils
import com.quavovex.www.quavovex_library.utils.adapter.CommTextWatcher
import com.quavovex.www.quavovex_library.widget.DigitEditText
import com.zhy.adapter.recyclerview.CommonAdapter
import com.zhy.adapter.recyclerview.base.ViewHolder

import java.math.BigDecimal
import java.math.RoundingMode

import org.apache.commons.lang.math.NumberUtils

class PBankBuyModel(
    val mView: PBankProductDetailActivity,
    val mConciseDetailModel: ConciseDetailModel
) {
    var tv_time_buy: Long = 0
    var tv_time_calculated_income: Long = 0
    var tv_time_unlocked: Long = 0
    var mData: SydaVanProductDetailBean? = null
    var mAssetsList: List<ResultBean>? = null
    var mAssetsBean: ResultBean? = null
    lateinit var mAdapter: CommonAdapter<CheckBean>
    private lateinit var mEarningMonth: BigDecimal//月期收益 年化
    private lateinit var mLockPeriod: BigDecimal//锁定期
    lateinit var mExpectedEarnings: String //预期收益
    lateinit var mAmount: String

    init {
        mConciseDetailModel.transView = mView.findViewById(R.id.lab_transfer)
        mView.findViewById<TextView>(R.id.lab_transfer).setOnClickListener {
            val symbol = mData?.coin_type ?: ""
            if (!mConciseDetailModel.clickTransView(symbol)) {
                AssetTransferActivityNew.start(mView.mContext, 2, 1, mData?.coin_type ?: "")
            }
        }
        mView.findViewById<RecyclerView>(R.id.rv_coupons).layoutManager = LinearLayoutManager(mView.mContext, LinearLayoutManager.VERTICAL, false)
        mAdapter = object : CommonAdapter<CheckBean>(mView.mContext, R.layout.bmf_item_product_coupons, ArrayList()) {

            override fun convert(holder: ViewHolder, t: CheckBean, position: Int) {
                // The tag lets the shared click listener in setItemAlpha find this row's bean
                // without capturing the position.
                holder.itemView.tag = t
                val couponBean = t.bean
                val aliasSymbol = AliasManager.getAliasSymbol(mData?.coin_type)
                val mViewBg = holder.getView<View>(R.id.view_bg)
                val tvItemInfoLabel = holder.getView<TextView>(R.id.tv_item_info_label)
                t.mBankCouponBean.apply {
                    tip = mView.getString(R.string.use_coupon_limit, couponBean.amount_limit, aliasSymbol)
                }
                holder.setText(R.id.tv_use_coupon_limit, t.mBankCouponBean.tip)
                // The coupon is usable when the entered amount is not below its amount_limit,
                // meaning equal counts as usable.
                val canUseCoupon = BigDecimalUtils.compareBigDecimalSafe(mAmount, couponBean.amount_limit) != -1

                // An item that was checked loses its check as soon as the amount drops under the
                // limit, so checkCoupon and checkCouponId no longer return it.
                if (!canUseCoupon) {//不允许使用
                    t.isCheck = false
                }
                var interestEnable = false
                val tvInterestRates = holder.getView<TextView>(R.id.tv_interest_rates)
                // A coupon with no positive bigProfit_limit has no interest part to show, so its
                // rate label is hidden and the row is drawn as disabled.
                if (couponBean.bigProfit_limit > BigDecimal.ZERO) {
                    interestEnable = true
                } else {
                    tvInterestRates?.text = ""
                    holder.getView<View>(R.id.lab_interest_rates).visibility = View.INVISIBLE
                    if (couponBean.newChargeUse == "1") {//新用户优惠券需要充值
                        holder.getView<View>(R.id.tv_coupon_need_recharge).visibility = View.VISIBLE
                    }
                }
                // A row is clickable only when both the amount limit is met and the coupon has a
                // positive cap, and setItemAlpha installs or clears the click listener to match.
                // Because holders are reused, both branches must always run.
                setItemAlpha(holder, canUseCoupon && interestEnable)
                if (t.isCheck) {
                    val maxAmount = couponBean.bigProfit_limit
                    t.mBankCouponBean.apply {
                        // The displayed amount is capped: profit_limit is shown when the input
                        // exceeds a positive cap, otherwise the raw input is shown.
                        ammount = "${(if (maxAmount > BigDecimal.ZERO && mAmount.toBigDecimal() > maxAmount) couponBean.profit_limit else mAmount)} $aliasSymbol"
                    }
                    if (interestEnable) tvInterestRates?.text = t.mBankCouponBean.ammount
                    holder.setText(R.id.lab_interest_rates, mView.getString(R.string.lab_amount_of_interest_rates))
                    mViewBg.setBackgroundResource(R.drawable.shape_bg_border_rise_3)
                    tvItemInfoLabel.setTextColor(ContextCompat.getColor(mView, R.color.rise))
                } else {
                    if (interestEnable) tvInterestRates?.text = "${couponBean.profit_limit} $aliasSymbol"
                    holder.setText(R.id.lab_interest_rates, mView.getString(R.string.coupon_support_max_amountv2))
                    mViewBg.setBackgroundResource(R.drawable.shape_bg_border_input_3)
                    tvItemInfoLabel.setTextColor(ContextCompat.getColor(mView, R.color.tc_primary))
                }
                val tvExpectedReturn = holder.getView<TextView>(R.id.tv_expected_return)
                // The per-coupon return uses only the coupon rate on the capped amount, while the
                // total below also adds the base rate.
                val earnings = if (!TextUtils.isEmpty(mAmount) && couponBean.bigProfit_limit > BigDecimal.ZERO) {
                    calcExpectedEarningsStr(
                        if (couponBean.bigProfit_limit > BigDecimal.ZERO && BigDecimal(mAmount) > couponBean.bigProfit_limit) couponBean.bigProfit_limit else mAmount.toBigDecimal(),
                        couponBean.bigDiscount_limit
                    )
                } else {
                    mView.getString(R.string.default_show_text)
                }
                t.mBankCouponBean.apply {
                    profit = mView.getString(R.string.expected_total_earnings_value, earnings, aliasSymbol)
                }
                tvExpectedReturn.text = t.mBankCouponBean.profit
                val tvExpectedReturnTotal = holder.getView<TextView>(R.id.tv_expected_return_total)
                val totalEarnings = if (!TextUtils.isEmpty(mAmount) && couponBean.bigProfit_limit > BigDecimal.ZERO) {
                    calcTotalExpectedEarningsStr(mAmount.toBigDecimal(), couponBean.bigProfit_limit, couponBean.bigDiscount_limit)
                } else {
                    mView.getString(R.string.default_show_text)
                }
                t.mBankCouponBean.apply {
                    profitAll = mView.getString(R.string.expected_total_earnings_value, totalEarnings, aliasSymbol)
                }
                tvExpectedReturnTotal.text = t.mBankCouponBean.profitAll
                t.mBankCouponBean.apply {
                    title = mView.getString(R.string.use_annualized_value_coupon, couponBean.discount_limit)
                }
                holder.setText(R.id.tv_item_info_label, t.mBankCouponBean.title)


                holder.getView<TextView>(R.id.tv_image_mark).isSelected = t.isCheck
            }

        }
        mView.findViewById<RecyclerView>(R.id.rv_coupons).adapter = mAdapter
        mView.findViewById<TextView>(R.id.bt_all).setOnClickListener {
            // Fills the field with the full balance. This goes through the text watcher, so the
            // earnings are recalculated.
            mView.findViewById<DigitEditText>(R.id.edit_num).setText(mAssetsBean?.balance)
        }
        mView.findViewById<DigitEditText>(R.id.edit_num).addTextChangedListener(CommTextWatcher().apply { afterTextChanged = { onAmountChangedWhenCanUseCoupon() } })
        mExpectedEarnings = ""
        mAmount = ""
    }

    /**
     * Earnings are amount × rate ÷ 100 × lock days ÷ 365, truncated to 12 places at each division.
     * Example: 1000 at 10 for 30 days gives 1000 × 10 / 100 = 100, then 100 × 30 / 365 ≈
     * 8.219178082191.
     */
    private fun calcExpectedEarnings(amount: BigDecimal, earningRate: BigDecimal): BigDecimal {
        return amount.multiply(earningRate).divide(BigDecimal(100), 12, RoundingMode.DOWN).multiply(mLockPeriod).divide(BigDecimal(365), 12, RoundingMode.DOWN)
    }

    private fun calcExpectedEarningsStr(amount: BigDecimal, earningRate: BigDecimal): String {
        // Truncates rather than rounds to 4 places and drops trailing zeros, so the shown value
        // never exceeds the computed one. For example, 8.219178082191 is shown as 8.2191.
        return calcExpectedEarnings(amount, earningRate).setScale(4, RoundingMode.DOWN).stripTrailingZeros().toPlainString()
    }

    /**
     * When the input exceeds the coupon cap, only the capped part earns base rate plus coupon rate
     * and the rest earns the base rate alone. Example: 1500 with cap 1000 gives 1000 at
     * base+coupon plus 500 at base.
     */
    private fun calcTotalExpectedEarningsStr(inputAmount: BigDecimal, couponSupportMaxAmount: BigDecimal, couponEarningRate: BigDecimal): String {
        return if (couponSupportMaxAmount > BigDecimal.ZERO && inputAmount > couponSupportMaxAmount) {
            // Both parts keep 12 places and are added before the single truncation to 4 places, so
            // the sum is not cut twice.
            calcExpectedEarnings(couponSupportMaxAmount, mEarningMonth + couponEarningRate).add(calcExpectedEarnings(inputAmount.subtract(couponSupportMaxAmount), mEarningMonth)).setScale(4, RoundingMode.DOWN).stripTrailingZeros().toPlainString()
        } else {
            calcExpectedEarningsStr(inputAmount, mEarningMonth + couponEarningRate)
        }
    }

    private fun onAmountChangedWhenCanUseCoupon() {
        // The text is trimmed before parsing. Any remaining non-numeric text would make BigDecimal
        // throw, so this relies on DigitEditText limiting input.
        mAmount = mView.findViewById<DigitEditText>(R.id.edit_num).text.toString().trim()
        mExpectedEarnings = if (TextUtils.isEmpty(mAmount)) {
            mView.getString(R.string.default_show_text)
        } else {
            // An empty field shows the placeholder text instead of parsing, because BigDecimal("")
            // throws.
            calcExpectedEarningsStr(BigDecimal(mAmount), mEarningMonth)
        }
        val aliasSymbol = AliasManager.getAliasSymbol(mData?.coin_type)
        mView.findViewById<TextView>(R.id.tv_expected_earnings).setText(mView.getString(R.string.expected_total_earnings_value, mExpectedEarnings, aliasSymbol))
        // Redraws every row so that each coupon re-checks its limit and recomputes its returns
        // against the new amount.
        mAdapter.notifyDataSetChanged()
    }

    fun checkCoupon(): SydaVanProductCouponUserLogInfo? {
        return mAdapter.datas.find { it.isCheck }?.bean
    }

    fun checkCouponId(): String? {
        return mAdapter.datas.find { it.isCheck }?.id
    }

    fun getAliasSymbol(): String {
        return AliasManager.getAliasSymbol(mData?.coin_type)
    }

    fun setLockAmount(amount: String, balance: String) {}

    fun setMinAmount(minAmount: String) {}

    fun setAssetsList(list: List<ResultBean>) {
        mAssetsList = list
        updateAssetsView()
    }

    fun getCheckBean(): CheckBean? {
        return mAdapter.datas.find { it.isCheck }
    }

    fun updateAssetsView() {
        mData?.let { data ->
            mAssetsBean = mAssetsList?.firstOrNull { TextUtils.equals(it.symbol, data.coin_type) }
            mAssetsBean?.let {
                mView.findViewById<TextView>(R.id.tv_available).text = "${it.balance} ${data.getCoinShow()}"
                mView.findViewById<AppCompatTextView>(R.id.funds_item_symbol_name).text = it.name
            }
        }
    }

    fun setProductDetailBean(bean: SydaVanProductDetailBean) {
        mData = bean

        updateAssetsView()
        mView.findViewById<TextView>(R.id.tv_unit).text = bean.coin_type
        // A non-numeric earning_month is shown as raw text, while 1 is used as the rate for
        // calculations.
        if (NumberUtils.isNumber(bean.earning_month)) {
            mEarningMonth = BigDecimal(bean.earning_month)
            mView.findViewById<TextView>(R.id.tv_annualized_value).text = "${mEarningMonth}%"
        } else {
            mEarningMonth = BigDecimal.ONE
            mView.findViewById<TextView>(R.id.tv_annualized_value).text = bean.earning_month
        }

        // mLockPeriod and mEarningMonth must be set before onAmountChangedWhenCanUseCoupon runs,
        // since the calculation reads both lateinit fields.
        mLockPeriod = BigDecimal(bean.lock_period)
        // This runs before the list is rebuilt so that mAmount reflects the current field when the
        // rows bind.
        onAmountChangedWhenCanUseCoupon()
        mAdapter.datas.clear()

        mData?.couponList?.forEach { couponBean ->
            mAdapter.datas.add(CheckBean(couponBean.id, couponBean))
        }
        mAdapter.notifyDataSetChanged()
        // With no coupons, the list, its label and the divider are hidden. Nothing shown here
        // makes them visible again.
        if (mAdapter.datas.isEmpty()) {
            mView.findViewById<RecyclerView>(R.id.rv_coupons).visibility = View.GONE
            mView.findViewById<TextView>(R.id.lab_use_coupons).visibility = View.GONE
            mView.findViewById<View>(R.id.edit_line).visibility = View.GONE
        }
    }

    /**
     * 是否使用了优惠券
     */
    fun updateCouponLimit(bean: CheckBean) {

    }

    fun setItemAlpha(holder: ViewHolder, enable: Boolean) {
        val secAlpha = if (enable) {
            holder.itemView.setOnClickListener {
                val item: CheckBean? = it.tag as? CheckBean
                item?.let {
                    // Checking a new item first clears all the others, so at most one coupon is
                    // checked at a time. Tapping the checked item simply unchecks it.
                    if (!it.isCheck) {
                        mAdapter.datas.onEach {
                            it.isCheck = false
                        }
                    }
                    it.isCheck = !it.isCheck
                    mAdapter.notifyDataSetChanged()
                    updateCouponLimit(it)
                }
            }
            1F
        } else {
            holder.itemView.setOnClickListener(null)
            0.5F
        }
        // The content area dims to 0.4 while the secondary texts dim to 0.5 when the row is
        // disabled.
        holder.setAlpha(R.id.ll_content, if (enable) 1F else 0.4F)
        holder.setAlpha(R.id.lab_interest_rates, secAlpha)
        holder.setAlpha(R.id.tv_interest_rates, secAlpha)
        holder.setAlpha(R.id.lab_expected_return, secAlpha)
        holder.setAlpha(R.id.tv_expected_return, secAlpha)
        holder.setAlpha(R.id.lab_expected_return_total, secAlpha)
        holder.setAlpha(R.id.tv_expected_return_total, secAlpha)
    }

    inner class CheckBean(var id: String, var bean: SydaVanProductCouponUserLogInfo, var isCheck: Boolean = false, var mBankCouponBean: BankCouponBean = BankCouponBean()
    )

}
