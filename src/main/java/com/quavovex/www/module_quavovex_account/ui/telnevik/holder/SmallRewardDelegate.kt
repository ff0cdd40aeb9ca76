package com.quavovex.www.module_quavovex_account.ui.telnevik.holder

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.quavovex.www.quavovex_library.utils.BigDecimalUtils
import com.quavovex.www.quavovex_library.utils.DateUtils
import com.quavovex.www.module_quavovex_account.R
import com.quavovex.www.module_quavovex_account.ui.telnevik.bean.RewardBean
import com.quavovex.www.module_quavovex_account.ui.telnevik.reward.CouponDetailActivity
import com.frank.www.base_library.application.BaseApplication
import com.frank.www.base_library.base_interface.BaseCallback
import com.frank.www.base_library.view.DateTextView
import com.zhy.adapter.recyclerview.base.ItemViewDelegate
import com.zhy.adapter.recyclerview.base.ViewHolder
import java.math.BigDecimal
import java.math.RoundingMode

class SmallRewardDelegate(val mContaxt: Context) : ItemViewDelegate<Any> {
    var mGoDetail : BaseCallback<RewardBean>? = null
    var mToReceive: BaseCallback<RewardBean>? = null
    val txtUsed by lazy { BaseApplication.getContext().getString(R.string.trans_used_quota) }
    val form = "yyyy.MM.dd HH:mm:ss"
    /**
     * Three days in milliseconds: 3 * 24 * 3600 * 1000 = 259,200,000, which still fits in an Int.
     */
    val day3 = 3 * 24 * 3600 * 1000
    private fun isToExpire(time: String): Boolean {
        val s = DateUtils.getMillisecond(time) - System.currentTimeMillis()
        // True only when the time is still in the future but less than three days away; past or
        // exactly-now times return false.
        return s in 1 until day3
    }

    /**
     * True while the start time is still ahead of the device clock, meaning the reward cannot be
     * used yet.
     */
    private fun isntReadyForUse(time: String): Boolean {
        val millisecond = DateUtils.getMillisecond(time)
        return System.currentTimeMillis() < millisecond
    }

    override fun isForViewType(item: Any?, position: Int): Boolean {
        if (item is RewardBean)
            return true
        return false
    }

    override fun getItemViewLayoutId(): Int {
        return R.layout.bac_item_reward_small
    }

    override fun convert(holder: ViewHolder, item: Any?, position: Int) {
        if (item is RewardBean) {
            (holder.getView(R.id.exchangeTime) as DateTextView).setDateText(item.createdAt)
            val tv_item_desc = holder.getView(R.id.tv_item_desc) as TextView
            tv_item_desc.text = item.userTypeText
            val tv_item_buy = holder.getView(R.id.tv_item_buy) as TextView
            if (item.isSpot) {
                holder.setText(R.id.tv_item_title, mContaxt.getString(R.string.lab_spot_fee_reward))
                holder.setBackgroundRes(R.id.ll_start, R.drawable.vector_award_bg_blue_spot)
                tv_item_buy.setBackgroundResource(R.drawable.shape_bg_e_quaternary_14)
                tv_item_buy.setTextColor(ContextCompat.getColor(mContaxt, R.color.tc_theme))
                tv_item_desc.setTextColor(ContextCompat.getColor(mContaxt, R.color.tc_theme))
                tv_item_desc.setBackgroundResource(R.drawable.bmf_item_mark_status)
            } else {
                tv_item_buy.setBackgroundResource(R.drawable.shape_bg_tag_round_14dp)
                holder.setText(R.id.tv_item_title, mContaxt.getString(R.string.lab_c_fee_reward))
                holder.setBackgroundRes(R.id.ll_start, R.drawable.vector_award_bg_yello_c)
                tv_item_desc.setTextColor(ContextCompat.getColor(mContaxt, R.color.warn))
                tv_item_desc.setBackgroundResource(R.drawable.bmf_item_mark_status_warn)
                tv_item_buy.setTextColor(ContextCompat.getColor(mContaxt, R.color.warn))

            }
            // Truncates to four decimals, never rounding up, then strips zeros: 1.23456 shows as
            // 1.2345, 2.5000 as 2.5.
            val usedValue = BigDecimalUtils.getBigDecimalSafe(item.used_value).setScale(4, RoundingMode.DOWN).stripTrailingZeros()
            // compareTo is used because equals would treat 0 and 0.0000 as different scales; a
            // zero used amount leaves the label blank.
            if (usedValue.compareTo(BigDecimal.ZERO) == 0){
                holder.setText(R.id.tv_item_used,  "")
            } else{
                holder.setText(R.id.tv_item_used, txtUsed + usedValue.toPlainString())
            }
            holder.setText(R.id.tv_item_much, item.face_value.toString())
            // The listener, alpha and visibility are reset on every bind because recycled holders
            // keep whatever state the last item set.
            tv_item_buy.setOnClickListener { v ->
                mToReceive?.callback(item)
            }
            tv_item_buy.alpha = 1f
            holder.setAlpha(R.id.cl_item_content, 1f)
            holder.setAlpha(R.id.ll_start, 1f)
            holder.setVisible(R.id.ll_used, false)
            tv_item_buy.setVisibility(View.VISIBLE)
            holder.setVisible(R.id.lab_expired, false)
            holder.setVisible(R.id.lab_period_validity, true)
            // Unreceived rewards, and expired ones that were never received, show the activation
            // deadline instead of the validity period.
            if (item.isUnReceived || (item.isExpired && item.isUnReceivedExpired)) {
                holder.getView<TextView>(R.id.lab_period_validity).visibility = View.INVISIBLE
                tv_item_buy.setText(mContaxt.getString(R.string.txt_activate))
                holder.setVisible(R.id.lab_expired, isToExpire(item.deadline))
                holder.setText(R.id.tv_item_time, mContaxt.getString(R.string.lab_valid_time, DateUtils.formatDateAndTime(item.deadline, form)))
            } else {
                holder.setText(R.id.tv_item_time, DateUtils.formatDateAndTime(item.start_time, form) + "-" + DateUtils.formatDateAndTime(item.end_time, form))
            }

            // Usable rewards that have not started yet stay visible but dimmed, with their click
            // listener removed.
            if (item.isCanUse) {
                if (isntReadyForUse(item.start_time)) {
                    tv_item_buy.alpha = 0.3f
                    tv_item_buy.setOnClickListener(null)
                }
                tv_item_buy.setText(mContaxt.getString(R.string.txt_use_immediate))
                // For usable rewards the expiry badge tracks end_time, overriding the
                // deadline-based value set above.
                holder.setVisible(R.id.lab_expired, isToExpire(item.end_time))
            } else if (item.isExpired || item.isUsed) {
                holder.setAlpha(R.id.cl_item_content, 0.3f)
                holder.setAlpha(R.id.ll_start, 0.3f)
                holder.setVisible(R.id.ll_used, true)
                if (item.isExpired) {
                    holder.setText(R.id.lab_used, mContaxt.getString(R.string.status_has_expired))
                } else {
                    holder.setText(R.id.lab_used, mContaxt.getString(R.string.status_has_bean_used))
                }
                tv_item_buy.setVisibility(View.GONE)
            }
            holder.setOnClickListener(R.id.tv_item_title) { v->
                mGoDetail?.callback(item)
            }
            // Type code 1 opens the reward-coupon detail screen; the title tap goes to mGoDetail
            // instead.
            holder.convertView.setOnClickListener {v->
                // 1: reward coupon detail
                CouponDetailActivity.start(mContaxt, item.id, 1)
            }
        }
    }

}
