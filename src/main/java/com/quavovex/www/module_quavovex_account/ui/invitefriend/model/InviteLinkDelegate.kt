package com.quavovex.www.module_quavovex_account.ui.invitefriend.model

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.quavovex.www.quavovex_library.utils.NumberFormatUtils
import com.quavovex.www.quavovex_library.utils.zendesk.QuavovexUrl
import com.quavovex.www.module_quavovex_account.R
import com.quavovex.www.module_quavovex_account.model.CommissionLinkBean
import com.frank.www.base_library.utils.CopyUtils
import com.zhy.adapter.recyclerview.base.ItemViewDelegate
import com.zhy.adapter.recyclerview.base.ViewHolder

/**
 * One invite-code card. The check mark, title and invite button all share oncl and carry the bean
 * as their tag, so the listener can tell which code was tapped.
 */
class InviteLinkDelegate (val mContext: Context, val oncl: View.OnClickListener) : ItemViewDelegate<Any> {


    private fun copy(txt: String) {
        CopyUtils.copy(mContext, txt)
    }

    override fun isForViewType(item: Any?, position: Int): Boolean {
        return item is CommissionLinkBean
    }

    override fun getItemViewLayoutId(): Int {
        return R.layout.bac_item_invite_link
    }

    /**
     * Tags and listeners are set again on every bind because recycled views would otherwise still
     * point at the previous bean.
     */
    override fun convert(holder: ViewHolder, bean: Any?, position: Int) {
        if (bean !is CommissionLinkBean) return
        holder.getView<LinearLayout>(R.id.ll_check_mark).tag=bean
        holder.getView<LinearLayout>(R.id.ll_check_mark).setOnClickListener(oncl)
        // A filled check mark marks the default code and an empty one marks the rest.
        holder.setImageResource(R.id.img_check,if(bean.mIsDefault()) R.drawable.ic_checkmark_selected_14x14_blue else R.drawable.ic_checkmark_14x14_white)
        holder.getView<TextView>(R.id.tv_lab_title).text=bean.desc
        holder.getView<TextView>(R.id.tv_lab_title).tag=bean
        holder.getView<TextView>(R.id.tv_lab_title).setOnClickListener(oncl)
        holder.setTag(R.id.bt_invite,bean)
        holder.getView<TextView>(R.id.bt_invite).visibility=View.VISIBLE
        holder.setOnClickListener(R.id.bt_invite,oncl)
        // The link is built once per bind and captured, so tapping copies exactly the text that is
        // shown.
        val inviteLink = QuavovexUrl.getInviteLink(bean.code)
        holder.setText(R.id.inviteLinkTextView, inviteLink)
        holder.setOnClickListener(R.id.inviteLinkTextView, View.OnClickListener {
            copy(inviteLink)
        })
        holder.setText(R.id.inviteCodeTextView, bean.code)
        holder.setOnClickListener(R.id.inviteCodeTextView, View.OnClickListener {
           val code=bean.code
            copy(code)
        })
        // Both shares are formatted as percentages with 0 decimal places.
        holder.setText(R.id.tv_my_back, NumberFormatUtils.percent(bean.lv1_self_part, 0))
        holder.setText(R.id.tv_back_rate, NumberFormatUtils.percent(bean.lv1_other_part, 0))
        holder.setText(R.id.tv_invite_count, bean.register_count)
    }
}
