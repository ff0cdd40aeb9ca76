package com.quavovex.www.module_quavovex_account.ui.telnevik.holder

import android.content.Context
import android.text.TextUtils
import com.quavovex.www.module_quavovex_account.R
import com.quavovex.www.module_quavovex_account.ui.telnevik.bean.ExperienceHeaderBean
import com.zhy.adapter.recyclerview.base.ItemViewDelegate
import com.zhy.adapter.recyclerview.base.ViewHolder

/**
 * Shows the header's active trade amount, always labelled in USDT.
 */
class ExperienceHeaderDelegate(context: Context) : ItemViewDelegate<Any> {
    override fun getItemViewLayoutId(): Int {
        return R.layout.bac_item_experience_header
    }

    override fun isForViewType(item: Any?, position: Int): Boolean {
        return item is ExperienceHeaderBean
    }

    override fun convert(holder: ViewHolder, t: Any?, position: Int) {
        val item = t as ExperienceHeaderBean

        var amount = item.active_trade_amount
        // A null or empty amount is shown as "0 USDT" rather than a bare unit.
        if (TextUtils.isEmpty(amount)) {
            amount = "0"
        }

        holder.setText(R.id.amountTextView, "$amount USDT")
    }
}
