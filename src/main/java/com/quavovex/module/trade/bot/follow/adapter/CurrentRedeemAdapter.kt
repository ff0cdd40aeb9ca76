package com.quavovex.module.trade.bot.follow.adapter

import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.quavovex.module.trade.R
import com.quavovex.www.quavovex_library.manager.KResManager
import com.quavovex.www.quavovex_library.model.BotMyTraderInfo
import com.quavovex.www.quavovex_library.utils.DateUtils
import com.quavovex.www.quavovex_library.utils.fmtPercentage
import com.quavovex.www.quavovex_library.utils.limitFmtNoZero
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * Lists redemption and settlement orders; taps on bt_pay_pre go to the adapter's child click
 * listener.
 */
class CurrentRedeemAdapter : BaseQuickAdapter<BotMyTraderInfo, BaseViewHolder>(R.layout.btr_item_bot_my_trader_settlement_order) {
    init {
        // Registering the id here is what makes bt_pay_pre clicks reach the child click listener.
        addChildClickViewIds(R.id.bt_pay_pre)
    }

    override fun convert(holder: BaseViewHolder, item: BotMyTraderInfo) {
        holder.setText(R.id.tv_user_name, item.nick_name)
        Glide.with(context).load(item.avatar).placeholder(R.mipmap.bot_cta_placeholder).into(holder.getView<ImageView>(R.id.iv_user_icon))
        holder.setText(R.id.tv_redeem_share, item.share.limitFmtNoZero(4))
        holder.setText(R.id.tv_net_value, item.worth.limitFmtNoZero(4))
        holder.setText(R.id.tv_will_play, item.return_amount.limitFmtNoZero(4))
        holder.setText(R.id.tv_time, DateUtils.formatDateAndTime(item.apply_stop_time))
        //收益率
        val tvRate = holder.getView<TextView>(R.id.tv_rate)
        if (item.rate.isNullOrEmpty()) {
            tvRate.text = "--"
        } else {
            tvRate.text = fmtPercentage(item.rate.toDouble())
        }
        holder.setText(R.id.tv_invite, if (item.invited_nick_name == null) "" else " (invite by ${item.invited_nick_name?.nick_name})")
        tvRate.setTextColor(
            if (item.rate.contains("-")) {
                KResManager.tcFallColor
            } else {
                KResManager.tcRiseColor
            }
        )
        holder.setText(R.id.tv_the_principal, item.amount.limitFmtNoZero(4))
        holder.setText(R.id.tv_end_time, DateUtils.formatDateAndTime(item.clearing_time))
        val textView = holder.getView<TextView>(R.id.bt_pay_pre)
        // Type 1 shows the processing label on a transparent background. All other types show the
        // pay label with its drawable.
        if (item.type == 1) {
            textView.text = context.getString(R.string.lab_in_the_processing)
            textView.setBackgroundColor(ContextCompat.getColor(context, R.color.transparent))
        } else {
            textView.text = context.getString(R.string.txt_pay_pre)
            textView.setBackgroundResource(R.drawable.shape_bg_e_tertiary_18)
        }
    }

}
