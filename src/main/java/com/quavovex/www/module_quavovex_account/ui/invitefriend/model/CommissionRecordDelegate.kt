package com.quavovex.www.module_quavovex_account.ui.invitefriend.model

import android.content.Context

import com.quavovex.www.quavovex_library.utils.NumberFormatUtils
import com.quavovex.www.module_quavovex_account.R
import com.quavovex.www.module_quavovex_account.model.CommissionRecordBeanV2
import com.frank.www.base_library.view.DateTextView
import com.frank.www.base_library.view.SuperTextView
import com.zhy.adapter.recyclerview.base.ItemViewDelegate
import com.zhy.adapter.recyclerview.base.ViewHolder

/**
 * Renders one commission row. It accepts Any, so it only claims items of the Commission type
 * within the shared multi-type adapter.
 */
class CommissionRecordDelegate(val mContext: Context) : ItemViewDelegate<Any> {

    override fun isForViewType(item: Any?, position: Int): Boolean {
        return (item is CommissionRecordBeanV2.ResultBeanX.ResultBean.Commission)
    }

    override fun getItemViewLayoutId(): Int {
        return R.layout.bac_item_commission_record
    }

    /**
     * Items of another type are skipped without binding. The amount is trimmed by clearNumberZero
     * and shown together with its coin symbol.
     */
    override fun convert(holder: ViewHolder, bean: Any?, position: Int) {
        if (bean !is CommissionRecordBeanV2.ResultBeanX.ResultBean.Commission) return
        holder.setText(R.id.invitorTextView, bean.user_id)
        holder.setText(R.id.commentTextView, bean.comment)
        holder.getView<SuperTextView>(R.id.commissionTextView).setStringFormatText(NumberFormatUtils.clearNumberZero(bean.back_amount), bean.coin_symbol)
        holder.getView<DateTextView>(R.id.commissionDateTextView).setDateText(bean.createdAt)
    }

}
