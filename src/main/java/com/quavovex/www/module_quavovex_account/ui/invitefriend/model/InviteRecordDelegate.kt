package com.quavovex.www.module_quavovex_account.ui.invitefriend.model

import android.content.Context

import com.quavovex.www.module_quavovex_account.R
import com.quavovex.www.module_quavovex_account.model.InviteRecordBean
import com.frank.www.base_library.view.DateTextView
import com.zhy.adapter.recyclerview.base.ItemViewDelegate
import com.zhy.adapter.recyclerview.base.ViewHolder

class InviteRecordDelegate(val mContext: Context) : ItemViewDelegate<Any> {

    override fun isForViewType(item: Any?, position: Int): Boolean {
        return (item is InviteRecordBean.ResultBeanX.ResultBean.InviteRecord)
    }

    override fun getItemViewLayoutId(): Int {
        return R.layout.bac_item_invite_record
    }

    /**
     * A status of 1 shows as activated in the primary colour, and every other value shows as
     * unactivated in orange.
     */
    override fun convert(holder: ViewHolder, bean: Any?, position: Int) {
        if (bean !is InviteRecordBean.ResultBeanX.ResultBean.InviteRecord) return
        holder.setText(R.id.friendNameTextView, bean.user_id)
        holder.getView<DateTextView>(R.id.registerTimeTextView).setDateText(bean.register_time)
        holder.setText(R.id.inviteStatusTextView, mContext.getString(if (bean.status == 1) R.string.status_actived else R.string.status_unactived))
        holder.setTextColor(R.id.inviteStatusTextView, mContext.resources.getColor(if (bean.status == 1) R.color.tc_primary else R.color.orange))
    }

}
