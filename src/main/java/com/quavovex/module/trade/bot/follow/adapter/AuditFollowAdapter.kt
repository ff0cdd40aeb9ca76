package com.quavovex.module.trade.bot.follow.adapter

import android.annotation.SuppressLint
import android.view.View
import com.quavovex.module.trade.R
import com.quavovex.module.trade.bot.BotPresenter
import com.quavovex.www.quavovex_library.eventbus.FollowOrderMsg
import com.quavovex.www.quavovex_library.model.AuditFollowBean
import com.quavovex.www.quavovex_library.network.rx.ErrorUtils
import com.quavovex.www.quavovex_library.utils.DateUtils
import com.quavovex.www.quavovex_library.widget.AvatarWidget
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.frank.www.base_library.toast.ToastUtils
import org.greenrobot.eventbus.EventBus

/**
 * Shows one follow application per row and lets the owner pass or reject it while it is still
 * pending.
 */
class AuditFollowAdapter : BaseQuickAdapter<AuditFollowBean, BaseViewHolder>(R.layout.btr_item_bot_audit_follow) {

    @SuppressLint("CheckResult")
    override fun convert(holder: BaseViewHolder, item: AuditFollowBean) {
        val context = holder.itemView.context

        holder.setText(R.id.usernameView, item.nick_name)
        holder.setText(R.id.uidTextView, "UID:" + item.user_id)
        holder.setText(R.id.amountTextView, item.amount)
        val dateStr = DateUtils.formatDateAndTime(item.createdAt, "MM-dd HH:mm:ss")
        holder.setText(R.id.applyTimeView, "$dateStr ${context.getString(R.string.bmf_apply)}")

        holder.getView<AvatarWidget>(R.id.avatarLayout).run {
            setAvatar(item.nick_name, item.avatar)
            setTextSize(10f)
        }

        val passId = R.id.passView
        val rejectId = R.id.rejectView
        val statusId = R.id.auditStatusView
        // Branch order matters: a passed application is checked first, so is_audit_pass == 1 wins
        // even when status is -1.
        when {
            item.is_audit_pass == 1 -> {
                holder.setGone(passId, true)
                holder.setGone(rejectId, true)
                holder.setGone(statusId, false)
                holder.setText(statusId, context.getString(R.string.btr_audit_passed))
            }
            // Counts as rejected only when it was audited, not passed and status is -1. Any other
            // mix falls through to the pending buttons.
            item.is_audit == 1 && item.is_audit_pass != 1 && item.status == -1 -> {
                holder.setGone(passId, true)
                holder.setGone(rejectId, true)
                holder.setGone(statusId, false)
                holder.setText(statusId, context.getString(R.string.btr_audit_rejected))
            }
            else -> {
                // Rows are recycled, so every branch sets all three views. Otherwise a reused row
                // could keep buttons or a status label from an earlier item.
                holder.setGone(passId, false)
                holder.setGone(rejectId, false)
                holder.setGone(statusId, true)

                //审核通过
                holder.getView<View>(passId).setOnClickListener {
                    // The third argument is the decision: 1 passes here, 0 rejects below.
                    BotPresenter.auditUser(item.follow_id, item.id, 1)
                        .subscribe(
                            {
                                // Only this row's views are updated in place; the item's fields
                                // stay as they were. A rebind before reload would show the buttons
                                // again.
                                holder.setGone(passId, true)
                                holder.setGone(rejectId, true)
                                holder.setGone(statusId, false)
                                holder.setText(statusId, context.getString(R.string.btr_audit_passed))
                                ToastUtils.show(R.string.btr_audit_passed)
                                // Posting lets other screens listening for FollowOrderMsg refresh
                                // after the audit changes.
                                EventBus.getDefault().post(FollowOrderMsg())
                            },
                            { ErrorUtils.onFailure(it) }
                        )
                }

                //审核拒绝
                holder.getView<View>(rejectId).setOnClickListener {
                    BotPresenter.auditUser(item.follow_id, item.id, 0)
                        .subscribe(
                            {
                                holder.setGone(passId, true)
                                holder.setGone(rejectId, true)
                                holder.setGone(statusId, false)
                                holder.setText(statusId, context.getString(R.string.btr_audit_rejected))
                                ToastUtils.show(R.string.btr_audit_rejected)
                                EventBus.getDefault().post(FollowOrderMsg())
                            },
                            { ErrorUtils.onFailure(it) }
                        )
                }
            }
        }
    }

}
