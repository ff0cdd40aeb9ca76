package com.quavovex.www.module_quavovex_account.ui.telnevik.holder

import android.content.Context
import android.widget.TextView
import com.quavovex.www.quavovex_library.alias.AliasManager
import com.quavovex.www.quavovex_library.utils.DateUtils
import com.quavovex.www.quavovex_library.utils.NumberFormatUtils
import com.quavovex.www.module_quavovex_account.R
import com.quavovex.www.module_quavovex_account.ui.telnevik.bean.ExperienceBean
import com.quavovex.www.module_quavovex_account.ui.telnevik.reward.CouponDetailActivity
import com.frank.www.base_library.base_interface.BaseCallback
import com.frank.www.base_library.view.DateTextView
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.zhy.adapter.recyclerview.base.ItemViewDelegate
import com.zhy.adapter.recyclerview.base.ViewHolder

/**
 * Compact variant of the coupon row; tapping the row opens CouponDetailActivity by id instead of
 * passing serialized JSON.
 */
open class SmallExperienceDelegate constructor(val mContext: Context) : ItemViewDelegate<Any> {
    val hour = 3600000
    val day1 = 24 * hour;

    var mToUse: BaseCallback<ExperienceBean> ?= null;

    override fun getItemViewLayoutId(): Int {
        return R.layout.bac_item_small_experience
    }

    override fun isForViewType(item: Any?, position: Int): Boolean {
      // Filters out in-use coupons in the same way ExperienceDelegate does, so the in-use delegate
      // still handles them.
      return item is ExperienceBean && !item.isUsing();
    }

    /**
     * Same three-day window as ExperienceDelegate: 1 ms up to just under 259,200,000 ms remaining.
     */
    private fun isToExpire(time: String): Boolean {
        var temp = DateUtils.getMillisecond(time) - System.currentTimeMillis()
        return temp >= 1 && temp < 3 * day1;
    }


    override fun convert(holder: ViewHolder, t: Any?, position: Int) {
        if (t !is ExperienceBean) {
            return
        }

        val item = t

        val dateTextView = holder.getView(R.id.exchangeTimeTextView) as DateTextView

        dateTextView.setDateText(item.valid_end_time)

        holder.setText(R.id.tv_item_much, NumberFormatUtils.clearNumberZero(item.amount));
        holder.setText(R.id.tv_item_coin, AliasManager.getAliasSymbol(item.coin_symbol));

        val buttonView = holder.getView(R.id.tv_item_buy) as TextView;
        // Hidden by default; only the usable or unused branch shows the button again.
        holder.setVisible(R.id.tv_item_buy, false);
        holder.setOnClickListener(R.id.tv_item_buy) {
            mToUse?.callback(item);

            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }

        // Only alpha is reset here; ll_used and lab_expired are set only inside the branches, so a
        // state that matches none keeps the recycled row's values.
        holder.setAlpha(R.id.consl_root, 1.0f);
        if (item.isExpired()) {
            holder.setAlpha(R.id.consl_root, 0.3f);
            holder.setVisible(R.id.lab_expired, false);
            holder.setVisible(R.id.ll_used, true);
            holder.setText(R.id.lab_used, mContext.getString(R.string.status_has_expired));
        } else if (item.isUsed()) {
            holder.setAlpha(R.id.consl_root, 0.3f);
            holder.setVisible(R.id.lab_expired, false);
            holder.setVisible(R.id.ll_used, true);
            holder.setText(R.id.lab_used, mContext.getString(R.string.status_has_bean_used));
        } else if (item.isUsing()) {
            holder.setText(R.id.lab_expired, mContext.getString(R.string.status_using_));
            holder.setVisible(R.id.ll_used, false);
            holder.setVisible(R.id.lab_expired, true);
        } else if (item.goUse() || item.unUsed()) {
            val temp = isToExpire(item.valid_end_time)
            if (temp) {
                holder.setText(R.id.lab_expired, mContext.getString(R.string.tab_to_expire));
                holder.setVisible(R.id.lab_expired, true);
            } else {
                holder.setVisible(R.id.lab_expired, false);
            }

            holder.setVisible(R.id.ll_used, false);
            holder.setVisible(R.id.tv_item_buy, true);
            // Unused coupons show a faded, disabled button; usable ones get full alpha and enabled
            // state back, since holders are reused.
            if (item.unUsed()) {
                buttonView.alpha = 0.3f;
                buttonView.isEnabled = false;
            } else {
                buttonView.alpha = 1f;
                buttonView.isEnabled = true;
            }
        }

        holder.setText(
                R.id.tv_item_time,
                DateUtils.formatDateAndTime(item.valid_start_time,"yyyy.MM.dd HH:mm:ss") + "--" +
                DateUtils.formatDateAndTime(item.valid_end_time,"yyyy.MM.dd HH:mm:ss")
        )

        holder.getConvertView().setOnClickListener {
            CouponDetailActivity.start(mContext, item.id, 2)

            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
    }
}
