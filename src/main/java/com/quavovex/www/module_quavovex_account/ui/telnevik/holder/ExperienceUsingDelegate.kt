package com.quavovex.www.module_quavovex_account.ui.telnevik.holder

import android.content.Context
import com.quavovex.www.module_quavovex_account.R
import com.quavovex.www.module_quavovex_account.ui.telnevik.bean.ExperienceBean
import com.zhy.adapter.recyclerview.base.ViewHolder

/**
 * Reuses the parent's full binding, then forces the in-use look whatever the status chain chose.
 */
class ExperienceUsingDelegate constructor(context: Context) : ExperienceDelegate(context) {
    override fun isForViewType(item: Any?, position: Int): Boolean {
        // Mirrors the parent's filter so in-use coupons come only to this delegate.
        return item is ExperienceBean && item.isUsing()
    }

    override fun convert(holder: ViewHolder, t: Any?, position: Int) {
        if (t !is ExperienceBean) {
            return
        }

        super.convert(holder, t, position)

        // Must run after super.convert, since the parent may have shown the used panel, button or
        // expiry label.
        holder.setVisible(R.id.ll_used, false);
        holder.setVisible(R.id.lab_expired, true);
        holder.setVisible(R.id.tv_item_buy, false);
        holder.setText(R.id.lab_expired, mContext.getString(R.string.status_using_));
    }
}
