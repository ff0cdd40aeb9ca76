package com.quavovex.www.module_quavovex_account.ui.telnevik.holder

import android.content.Context
import com.quavovex.www.quavovex_library.alias.AliasManager
import com.quavovex.www.quavovex_library.utils.NumberFormatUtils
import com.quavovex.www.module_quavovex_account.R
import com.quavovex.www.module_quavovex_account.ui.telnevik.bean.ExperienceBean
import com.quavovex.www.module_quavovex_account.ui.telnevik.reward.CouponDetailActivity
import com.frank.www.base_library.view.DateTextView
import com.zhy.adapter.recyclerview.base.ViewHolder

/**
 * Row delegate for experience coupons that are in use; reuses the parent delegate and swaps in the
 * "using" layout.
 */
class SmallExperienceUsingDelegate(context: Context) : SmallExperienceDelegate(context) {
    /**
     * Claims only ExperienceBean items with isUsing set; all other items, including null, fall
     * through to other delegates.
     */
    override fun isForViewType(item: Any?, position: Int): Boolean {
        if (item is ExperienceBean)
            return item.isUsing
        return false
    }

    override fun getItemViewLayoutId(): Int {
        return R.layout.bac_item_small_experience_using
    }

    override fun convert(holder: ViewHolder, item: Any?, position: Int) {
        if (item is ExperienceBean) {
            (holder.getView(R.id.exchangeTimeTextView) as DateTextView).setDateText(item.valid_end_time)
            holder.setText(R.id.tv_item_much, NumberFormatUtils.clearNumberZero(item.amount))
            holder.setText(R.id.tv_item_coin, AliasManager.getAliasSymbol(item.coin_symbol))
            // Whole-row tap opens the coupon detail screen; the type code 2 selects the
            // experience-coupon detail.
            holder.convertView.setOnClickListener { v->
                // 2: experience coupon detail
                CouponDetailActivity.start(mContext, item.id, 2)
            }
        }
    }


}
