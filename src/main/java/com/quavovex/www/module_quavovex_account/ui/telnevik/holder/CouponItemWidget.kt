package com.quavovex.www.module_quavovex_account.ui.telnevik.holder

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.quavovex.www.quavovex_library.product.ContractProduct
import com.quavovex.www.quavovex_library.product.TokenProduct
import com.quavovex.www.quavovex_library.utils.BigDecimalUtils
import com.quavovex.www.quavovex_library.utils.DateUtils
import com.quavovex.www.module_quavovex_account.R
import com.quavovex.www.module_quavovex_account.ui.telnevik.bean.CouponDetailBean
import com.frank.www.base_library.view.DateTextView
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import java.math.BigDecimal

/**
 * Standalone view showing one coupon from CouponDetailBean; it repeats the reward row rules
 * without a RecyclerView.
 */
class CouponItemWidget : FrameLayout {
    val form = "yyyy.MM.dd HH:mm:ss"
    /**
     * Three days in milliseconds: 259,200,000.
     */
    val day3 = 3 * 24 * 60 * 60 * 1000
    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        FrameLayout.inflate(context, R.layout.bac_item_reward_small, this)
    }

    /**
     * True only for a time 1 ms to just under 3 days in the future.
     */
    private fun isToExpire(time: String): Boolean {
        val millisecond = DateUtils.getMillisecond(time) - System.currentTimeMillis()
        return 1 <= millisecond && millisecond < day3
    }

    private fun isntReadyForUse(time: String): Boolean {
        val start = DateUtils.getMillisecond(time)
        return System.currentTimeMillis() < start
    }

    /**
     * Can be called again on the same view, so shared states are reset further down before the
     * branches apply.
     */
    fun initView(item: CouponDetailBean.ResultBean.Result.CouponInfoBean) {
        val context = context
        val txtTime = findViewById<DateTextView>(R.id.exchangeTime)
        txtTime.setDateText(item.createdAt)
        val txtDesc = findViewById<TextView>(R.id.tv_item_desc)
        txtDesc.setText(item.userTypeText)
        val txtBtn = findViewById<TextView>(R.id.tv_item_buy)
        val txtTitle = findViewById<TextView>(R.id.tv_item_title)
        val llStart: View = findViewById(R.id.ll_start)
        // Clears any compound drawables on the title, so it shows text only.
        txtTitle.setCompoundDrawables(null,null,null,null)
        if (item.isSpot) {
            txtTitle.text = context.getString(R.string.lab_spot_fee_reward)
            llStart.setBackgroundResource(R.drawable.vector_award_bg_blue_spot)
            txtBtn.setBackgroundResource(R.drawable.shape_bg_e_quaternary_14)
            txtBtn.setTextColor(ContextCompat.getColor(context,R.color.tc_theme))
            txtDesc.setTextColor(ContextCompat.getColor(context,R.color.tc_theme))
            txtDesc.setBackgroundResource(R.drawable.bmf_item_mark_status)
        } else {
            txtBtn.setBackgroundResource(R.drawable.shape_bg_tag_round_14dp)
            txtTitle.text = context.getString(R.string.lab_c_fee_reward)
            llStart.setBackgroundResource(R.drawable.vector_award_bg_yello_c)
            txtDesc.setTextColor(ContextCompat.getColor(context,R.color.warn))
            txtDesc.setBackgroundResource(R.drawable.bmf_item_mark_status_warn)
            txtBtn.setTextColor(ContextCompat.getColor(context,R.color.warn))
        }
        // Rounds down to 4 decimals, e.g. 2.71828 becomes 2.7182; values under 0.0001 become zero
        // and show no text.
        val bigDecimal = BigDecimalUtils.getBigDecimalSafe(item.used_value).setScale(4, BigDecimal.ROUND_DOWN).stripTrailingZeros()
        val txtUsedNum = findViewById<TextView>(R.id.tv_item_used)
        if (bigDecimal.compareTo(BigDecimal.ZERO) == 0) {
            txtUsedNum.text =""
        } else {
            txtUsedNum.text = context.getString(R.string.trans_used_quota) + bigDecimal.toPlainString()
        }
        val txtValue = findViewById<TextView>(R.id.tv_item_much)
        txtValue.text = item.face_value.toString()
        // Switches the current spot or contract pair selection, depending on the coupon type,
        // instead of calling a callback.
        txtBtn.setOnClickListener {
            val context = context
            if (item.isSpot) {
                TokenProduct.switchCoin(TokenProduct.getSelectPair(context), true)
            } else {
                ContractProduct.switchCoin(ContractProduct.getSelectPair(context), true)
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }

        val clContent = findViewById<View>(R.id.cl_item_content)
        val llUsed = findViewById<View>(R.id.ll_used)
        val txtDate = findViewById<TextView>(R.id.tv_item_time)
        val labExpire = findViewById<View>(R.id.lab_expired)
        val txtPeriod = findViewById<View>(R.id.lab_period_validity)

        // These resets undo dimming and hiding left over from an earlier initView call.
        txtBtn.alpha = 1f
        clContent.alpha = 1f
        llStart.alpha = 1f
        llUsed.visibility = View.GONE
        txtBtn.visibility = View.VISIBLE
        labExpire.visibility = View.GONE
        txtPeriod.visibility = View.VISIBLE

        // Received coupons show their validity period; unreceived ones show the claim deadline
        // instead.
        if (!item.isUnReceived && (!item.isExpired() || !item.isUnReceivedExpired)) {
            txtDate.text = (DateUtils.formatDateAndTime(item.start_time, form)) + "-" + (DateUtils.formatDateAndTime(item.end_time, form))
        } else {
            // INVISIBLE rather than GONE keeps the label's space, so the layout does not shift.
            txtPeriod.visibility = View.INVISIBLE
            txtBtn.text = context.getString(R.string.txt_activate)
            if (isToExpire(item.deadline)) {
                labExpire.visibility = View.VISIBLE
            } else {
                labExpire.visibility = View.GONE
            }
            txtDate.text = context.getString(R.string.lab_valid_time,
                    DateUtils.formatDateAndTime(item.deadline, form))
        }
        // This overrides the "activate" text; the expiry warning here is based on end_time.
        if (item.isCanUse) {
            //可使用
            if (isntReadyForUse(item.start_time)) {
                txtBtn.alpha = 0.3f
                txtBtn.setOnClickListener(null)
            }
            txtBtn.text = context.getString(R.string.txt_use_immediate)
            if (isToExpire(item.end_time)) {
                labExpire.visibility = View.VISIBLE
            } else {
                labExpire.visibility = View.GONE
            }
        } else if (item.isExpired || item.isUsed) {
            //已过期或已使用
            clContent.alpha = 0.3f
            llStart.alpha = 0.3f
            llUsed.visibility = View.VISIBLE
            val txtUsed = findViewById<TextView>(R.id.lab_used)
            if (item.isExpired) {
                //已过期
                txtUsed.setText(R.string.status_has_expired)
            } else if (item.isUsed) {
                //已使用
                txtUsed.setText(R.string.status_has_bean_used)
            }
            txtBtn.visibility = View.GONE
        }
    }

}
