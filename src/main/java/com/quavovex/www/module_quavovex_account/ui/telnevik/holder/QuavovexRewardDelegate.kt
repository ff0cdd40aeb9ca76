package com.quavovex.www.module_quavovex_account.ui.telnevik.holder

import android.content.Context
import android.view.View
import android.widget.TextView
import com.quavovex.www.quavovex_library.utils.BigDecimalUtils
import com.quavovex.www.quavovex_library.utils.DateUtils
import com.quavovex.www.module_quavovex_account.R
import com.quavovex.www.module_quavovex_account.ui.telnevik.bean.RewardBean
import com.frank.www.base_library.application.BaseApplication
import com.frank.www.base_library.base_interface.BaseCallback
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.zhy.adapter.recyclerview.base.ItemViewDelegate
import com.zhy.adapter.recyclerview.base.ViewHolder
import java.math.BigDecimal

/**
 * Binds RewardBean rows in a multi-type list; the detail and receive actions are delegated to the
 * callbacks below.
 */
class QuavovexRewardDelegate(val mContaxt: Context) : ItemViewDelegate<Any> {
    //查看详情
    var mGoDetail: BaseCallback<RewardBean>? = null
    //去领取
    var mToReceive: BaseCallback<RewardBean>? = null
    val txtUsed by lazy {
        BaseApplication.getContext().getString(R.string.trans_used_quota)
    }

    /**
     * Three days in milliseconds: 3 × 86,400,000 = 259,200,000, which fits in an Int.
     */
    val day3 = 3 * 24 * 60 * 60 * 1000

    val form = "yyyy.MM.dd HH:mm:ss"

    override fun getItemViewLayoutId() = R.layout.bac_item_reward_quavovex

    override fun isForViewType(item: Any?, position: Int): Boolean {
        return item is RewardBean
    }

    /**
     * True only when the time is between 1 ms and just under 3 days ahead; a past time or exactly
     * now gives false.
     */
    private fun isToExpire(time:String) : Boolean{
        val millisecond = DateUtils.getMillisecond(time)- System.currentTimeMillis()
        return 1 <= millisecond && millisecond <day3
    }

    /**
     * True while the start time is still in the future.
     */
    private fun isntReadyForUse(time:String): Boolean {
        val start = DateUtils.getMillisecond(time)
        return System.currentTimeMillis() < start
    }

    /**
     * Holders are recycled, so every alpha, visibility and listener is reset before the per-state
     * branches change it.
     */
    override fun convert(holder: ViewHolder, item: Any?, position: Int) {
        if (item !is RewardBean) return
        holder.setText(R.id.ruleTextView,
                mContaxt.getString(R.string.bac_use_rule) + mContaxt.getString(R.string.dialog_content_spot_reward, "${item.face_value}", "USDT"))
        val txtDesc = holder.getView<TextView>(R.id.tv_item_desc)
        txtDesc.setText(item.userTypeText)
        val txtBtn = holder.getView<TextView>(R.id.tv_item_buy)
        if (item.isSpot) {
            holder.setText(R.id.tv_item_title, mContaxt.getString(R.string.lab_spot_fee_reward))
        } else {
            holder.setText(R.id.tv_item_title, mContaxt.getString(R.string.lab_c_fee_reward))
        }
        // Truncates to 4 decimals, e.g. 1.23456 becomes 1.2345; 0.00004 truncates to zero and
        // leaves the text blank.
        val bigDecimal = BigDecimalUtils.getBigDecimalSafe(item.used_value).setScale(4, BigDecimal.ROUND_DOWN).stripTrailingZeros()
        if (bigDecimal.compareTo(BigDecimal.ZERO) == 0) {
            holder.setText(R.id.tv_item_used, "")
        } else {
            holder.setText(R.id.tv_item_used, txtUsed + bigDecimal.toPlainString())
        }
        holder.setText(R.id.tv_item_much, item.face_value.toString())
        // Set on every bind so a recycled row whose listener was cleared gets one back.
        txtBtn.setOnClickListener {
            mToReceive?.callback(item)
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        txtBtn.alpha = 1f
        holder.setAlpha(R.id.cl_item_content, 1f)
        holder.setAlpha(R.id.ll_start, 1f)
        holder.setVisible(R.id.ll_used, false)
        txtBtn.visibility = View.VISIBLE
        holder.setVisible(R.id.lab_expired, false)
        holder.setVisible(R.id.lab_period_validity, true)
        // Received coupons show their start–end period; unreceived ones show the claim deadline
        // instead.
        if (!item.isUnReceived && (!item.isExpired || !item.isUnReceivedExpired)) {
            holder.setText(R.id.tv_item_time, DateUtils.formatDateAndTime(item.getStart_time(), form)
                    + "-" + DateUtils.formatDateAndTime(item.getEnd_time(), form))
        } else {
            holder.getView<TextView>(R.id.lab_period_validity).visibility = View.GONE
            txtBtn.text = mContaxt.getString(R.string.txt_activate)
            holder.setVisible(R.id.lab_expired,isToExpire(item.deadline))
            holder.setText(R.id.tv_item_time, mContaxt.getString(R.string.lab_valid_time,
                    (DateUtils.formatDateAndTime(item.deadline, form))))
        }
        // This replaces the "activate" label set above, and the expiry warning now follows
        // end_time rather than deadline.
        if (item.isCanUse) {
            //可使用
            if (isntReadyForUse(item.start_time)){
                // A usable coupon that has not started yet is shown dimmed, and taps do nothing.
                txtBtn.alpha = 0.3f
                txtBtn.setOnClickListener(null)
            }
            txtBtn.text = mContaxt.getString(R.string.txt_use_immediate)
            holder.setVisible(R.id.lab_expired,isToExpire(item.end_time))
        } else if (item.isExpired || item.isUsed) {
            holder.setAlpha(R.id.cl_item_content, 0.3f)
            holder.setAlpha(R.id.ll_start, 0.3f)
            holder.setVisible(R.id.ll_used, true)
            if (item.isExpired) {
                holder.setText(R.id.lab_used, mContaxt.getString(R.string.status_has_expired))
            } else if(item.isUsed){
                holder.setText(R.id.lab_used, mContaxt.getString(R.string.status_has_bean_used))
            }
            txtBtn.visibility = View.GONE
        }
        holder.setOnClickListener(R.id.tv_item_title) {
            mGoDetail?.callback(item)
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
    }

}
