package com.quavovex.www.module_quavovex_account.ui.telnevik.holder

import android.content.Context
import android.widget.TextView
import com.quavovex.www.quavovex_library.alias.AliasManager
import com.quavovex.www.quavovex_library.utils.DateUtils
import com.quavovex.www.quavovex_library.utils.NumberFormatUtils
import com.quavovex.www.module_quavovex_account.R
import com.quavovex.www.module_quavovex_account.ui.telnevik.bean.ExperienceBean
import com.quavovex.www.module_quavovex_account.ui.telnevik.reward.ExperienceDetailActivity
import com.frank.www.base_library.base_interface.BaseCallback
import com.frank.www.base_library.utils.GsonUtils
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.zhy.adapter.recyclerview.base.ItemViewDelegate
import com.zhy.adapter.recyclerview.base.ViewHolder

/**
 * Renders one ExperienceBean row in a multi-type RecyclerView list; rows are recycled, so every
 * view state touched here is reset before the status branches set it again.
 */
open class ExperienceDelegate constructor(val mContext: Context) : ItemViewDelegate<Any> {
    val hour = 3600000
    /**
     * Milliseconds in one day, 86,400,000; it still fits in an Int, but 3 * day1 is 259,200,000,
     * so the comparison stays within range.
     */
    val day1 = 24 * hour;

    var mToUse: BaseCallback<ExperienceBean> ?= null;

    override fun getItemViewLayoutId(): Int {
        return R.layout.bac_item_experience
    }

    override fun isForViewType(item: Any?, position: Int): Boolean {
      // Coupons in use are left to ExperienceUsingDelegate, so each ExperienceBean matches exactly
      // one of the two delegates.
      return item is ExperienceBean && !item.isUsing();
    }

    /**
     * True only when the end time lies from 1 ms up to just under three days ahead; already-past
     * or later times give false.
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

        holder.setText(R.id.tv_item_title, mContext.getString(R.string.contract_experience_coupon));

        holder.itemView.setOnClickListener {
            val itemString = GsonUtils.toJson(item)

            ExperienceDetailActivity.start(mContext, itemString)

            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }

        holder.setText(R.id.tv_item_used, item.tag)

        // Hidden first because a recycled row may still show the activation text from a previous
        // item.
        holder.setVisible(R.id.tv_item_desc, false);
        // Only activation types 2 and 3 get a hint; any other type leaves the description hidden.
        if (item.isInactiveContainsExpired()) {

            if (item.active_type == 2) {

                holder.setVisible(R.id.tv_item_desc, true);
                holder.setText(R.id.tv_item_desc, mContext.getString(R.string.txt_all_trade_to_active, item.trade_amount));
            } else if (item.active_type == 3) {
                holder.setVisible(R.id.tv_item_desc, true);

                holder.setText(R.id.tv_item_desc, mContext.getString(R.string.txt_new_trade_to_active, item.trade_amount));
            }
        }


        holder.setText(R.id.tv_item_much, NumberFormatUtils.clearNumberZero(item.amount));
        holder.setText(R.id.tv_item_coin, AliasManager.getAliasSymbol(item.coin_symbol));

        val buttonView = holder.getView(R.id.tv_item_buy) as TextView;
        // The button stays hidden unless a branch below shows it, which only the receive, inactive
        // and go-use states do.
        holder.setVisible(R.id.tv_item_buy, false);
        holder.setOnClickListener(R.id.tv_item_buy) {
            mToUse?.callback(item);

            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }

        // Alpha and labels are reset here so a faded expired or used row does not leak into a
        // reused holder.
        holder.setAlpha(R.id.consl_root, 1.0f);
        holder.setVisible(R.id.ll_used, false);
        holder.setVisible(R.id.lab_expired, false);

        // Order matters: an item matching several states shows only the first one in this chain.
        if (item.isExpired()) {
            holder.setAlpha(R.id.consl_root, 0.3f);
            holder.setVisible(R.id.lab_expired, false);
            holder.setVisible(R.id.ll_used, true);
            holder.setText(R.id.lab_used, mContext.getString(R.string.status_has_expired));
        } else if (item.isReceive()) {
            holder.setVisible(R.id.ll_used, false);
            holder.setVisible(R.id.tv_item_buy, true);
            holder.setText(R.id.tv_item_buy, mContext.getString(R.string.lab_immediately_to_receive));
        } else if (item.isInactive()) {
            buttonView.isClickable = false
            holder.setVisible(R.id.ll_used, false);
            holder.setVisible(R.id.tv_item_buy, true);
            holder.setText(R.id.tv_item_buy, mContext.getString(R.string.status_unactived));
        } else if (item.isUsed()) {
            holder.setAlpha(R.id.consl_root, 0.3f);
            holder.setVisible(R.id.lab_expired, false);
            holder.setVisible(R.id.ll_used, true);
            holder.setText(R.id.lab_used, mContext.getString(R.string.status_has_bean_used));
        } else if (item.isUsing()) {
            holder.setText(R.id.lab_expired, mContext.getString(R.string.status_using_));
            holder.setVisible(R.id.ll_used, false);
            holder.setVisible(R.id.lab_expired, true);
        } else if (item.goUse()) {
            holder.setVisible(R.id.ll_used, false);
            holder.setVisible(R.id.tv_item_buy, true);
            holder.setText(R.id.tv_item_buy, mContext.getString(R.string.txt_use_immediate));
        }

        // Runs after the status chain and overrides lab_expired, so it can replace or hide the
        // label those branches set.
        if (item.isShowExpiredSoonLabProbably()) {
            val temp = isToExpire(item.valid_end_time)
            if (temp) {
                holder.setText(R.id.lab_expired, mContext.getString(R.string.tab_to_expire));
                holder.setVisible(R.id.lab_expired, true);
            } else {
                holder.setVisible(R.id.lab_expired, false);
            }
        }

        holder.setText(
                R.id.tv_item_time,
                DateUtils.formatDateAndTime(item.valid_start_time,"yyyy.MM.dd HH:mm:ss") + "--" +
                DateUtils.formatDateAndTime(item.valid_end_time,"yyyy.MM.dd HH:mm:ss")
        )
    }
}
