package com.quavovex.module.fund.sydavan.detail

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.TextView

import com.quavovex.module.fund.R

class InterestCouponUseView : FrameLayout {

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initView()
    }


    fun initView() {
        // Attaching to this view puts the inflated children directly under the FrameLayout, so the
        // findViewById calls below search this view's own subtree.
        LayoutInflater.from(context).inflate(R.layout.bmf_item_interest_coupons_use, this, true)


        mCbIsUseCoupon = findViewById(R.id.cb_is_use_coupon)
        tvCouponNeedRecharge = findViewById(R.id.tv_coupon_need_recharge)
        mTvExpectedEarningsOfCoupon = findViewById(R.id.tv_expected_earnings_of_coupon)
        mTvCouponSupportMaxAmount = findViewById(R.id.tv_coupon_support_max_amount)
        mTvUseCouponLimit = findViewById(R.id.tv_use_coupon_limit)
    }

    /**
     * These are set in initView, which every constructor calls, so they can be read as soon as the
     * view is built.
     */
    lateinit var mCbIsUseCoupon: CheckBox
    lateinit var tvCouponNeedRecharge: TextView
    lateinit var mTvExpectedEarningsOfCoupon: TextView
    lateinit var mTvCouponSupportMaxAmount: TextView
    lateinit var mTvUseCouponLimit: TextView
}
