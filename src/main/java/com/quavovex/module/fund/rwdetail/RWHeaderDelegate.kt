package com.quavovex.module.fund.rwdetail

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.quavovex.module.fund.R
import com.quavovex.www.quavovex_library.alias.AliasManager
import com.quavovex.www.quavovex_library.manager.KResManager
import com.quavovex.www.quavovex_library.shared.SharedStatusUtils
import com.quavovex.www.quavovex_library.utils.NumberFormatUtils
import com.quavovex.www.quavovex_library.utils.UrlUtils
import com.bumptech.glide.Glide
import com.zhy.adapter.recyclerview.base.ItemViewDelegate
import com.zhy.adapter.recyclerview.base.ViewHolder

/**
 * Header row of the deposit/withdrawal detail list; it only handles RWDetailsHeader items and
 * leaves every other item to other delegates.
 */
class RWHeaderDelegate(var context: Context) : ItemViewDelegate<Any?> {


    /**
     * Colours tx1 with color1 and the appended tx2 with color2; the second span starts at
     * tx1.length, so an empty tx2 gives an empty second span.
     */
    private fun getSpannable(tx1: String, tx2: String, color1: Int, color2: Int): SpannableStringBuilder? {
        val ssb = SpannableStringBuilder(tx1)
        ssb.setSpan(ForegroundColorSpan(ContextCompat.getColor(context, color1)), 0, ssb.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        ssb.append(tx2)
        ssb.setSpan(ForegroundColorSpan(ContextCompat.getColor(context, color2)), tx1.length, ssb.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return ssb
    }

    private fun setRecharge(holder: ViewHolder, data: RWDetailsHeader) {
        val symbol = AliasManager.getAliasSymbol(data.symbols)
        // The sign is fixed to "+" for deposits; the amount is shown with trailing zeros removed
        // by clearZero, followed by the alias symbol.
        holder.setText(R.id.tv_rw_details_amount, "+ " + NumberFormatUtils.clearZero(data.amouont) + " " + symbol)
        // In profession mode the real-amount line is INVISIBLE rather than GONE, so it still keeps
        // its layout space.
        if (SharedStatusUtils.isProfession()) {
            holder.getView<View>(R.id.tv_rw_details_real_amount).visibility = View.INVISIBLE
        } else {
            holder.getView<TextView>(R.id.tv_rw_details_real_amount).text =
                    getSpannable(context.getString(R.string.withdraw_into) + " ", NumberFormatUtils.clearZero(data.realAmount), R.color.tc_tertiary, R.color.tc_primary)
        }
        when (data.status) {
            1 -> {
                //1待确认,2已确认,3失败
                val str = context.getString(R.string.row_record_ing)
                // Only the text before the first "(" of row_record_ing is kept, and the count in
                // brackets is rebuilt from the data; a string with no "(" is kept whole.
                val stringList = str.split("(")
                // A missing or "0" totalCount shows only the confirmations, e.g. "(3)"; otherwise
                // it shows both, e.g. "(3/12)".
                var str2 = if (data.totalCount.isNullOrEmpty() || data.totalCount == "0") {
                    "(" + data.confirmCount + ")"
                } else {
                    "(" + data.confirmCount + "/" + data.totalCount + ")"
                }
                holder.getView<TextView>(R.id.tv_rw_details_status).text = getSpannable(stringList[0] + " ", str2, R.color.tc_second, R.color.tc_primary)
            }
            3 -> {
                holder.setTextColor(R.id.tv_rw_details_status, KResManager.errorColor)
                holder.setText(R.id.tv_rw_details_status, context.getString(R.string.recharge_failed))
            }
            else -> {
                holder.setTextColor(R.id.tv_rw_details_status, ContextCompat.getColor(context, R.color.green))
                holder.setText(R.id.tv_rw_details_status, context.getString(R.string.recharge_suc))
            }
        }
    }

    private fun setWithdraw(holder: ViewHolder, data: RWDetailsHeader) {
        val symbol = AliasManager.getAliasSymbol(data.symbols)
        holder.setText(R.id.tv_rw_details_amount, "- " + NumberFormatUtils.clearZero(data.amouont) + " " + symbol)
        holder.getView<TextView>(R.id.tv_rw_details_real_amount).text = getSpannable(context.getString(R.string.withdraw_into) + " ", NumberFormatUtils.clearZero(data.realAmount), R.color.tc_tertiary, R.color.tc_primary)
        // The fee line is made visible only in the withdrawal path.
        holder.getView<TextView>(R.id.tv_rw_details_fee_amount).let {
            it.visibility = View.VISIBLE
            it.text = getSpannable(context.getString(R.string.withdraw_service) + " ", NumberFormatUtils.clearZero(data.fee), R.color.tc_tertiary, R.color.tc_primary)
        }
        // Statuses outside 1 to 4 leave the status view unchanged.
        when (data.status) {
            1 -> {
                //1待确认,2已确认,3失败
                val str = context.getString(R.string.row_record_ing)
                val stringList = str.split("(")
                // Pending withdrawals show no confirmation count, so the second span is empty.
                holder.getView<TextView>(R.id.tv_rw_details_status).text = getSpannable(stringList[0] + " ", "", R.color.tc_second, R.color.tc_primary)
            }
            2 -> {
                holder.setTextColor(R.id.tv_rw_details_status, ContextCompat.getColor(context, R.color.green))
                holder.setText(R.id.tv_rw_details_status, context.getString(R.string.go_withdraw_success))
            }
            3 -> {
                holder.setTextColor(R.id.tv_rw_details_status, KResManager.errorColor)
                holder.setText(R.id.tv_rw_details_status, context.getString(R.string.withdraw_failed))
            }
            4 -> {
                holder.setTextColor(R.id.tv_rw_details_status, KResManager.errorColor)
                holder.setText(R.id.tv_rw_details_status, context.getString(R.string.status_canceled))
            }
        }
    }

    override fun isForViewType(item: Any?, position: Int): Boolean {
        item ?: return false
        return item is RWDetailsHeader
    }

    override fun getItemViewLayoutId(): Int {
        return R.layout.bmf_item_rw_details_header
    }

    /**
     * Bails out silently on a null holder, a null item or a foreign item type.
     */
    override fun convert(holder: ViewHolder?, item: Any?, position: Int) {
        holder ?: return
        item ?: return
        if (item !is RWDetailsHeader) {
            return
        }
        Glide.with(context).load(UrlUtils.getSymbolIconUrl(item.symbols)).placeholder(context.resources.getDrawable(R.drawable.vector_token_placeholder))
            .into(holder.getView<ImageView>(R.id.iv_rw_details_coin_icon))
        // Only type 0 counts as a deposit; every other type is drawn as a withdrawal.
        if (item.type == 0) {
            setRecharge(holder, item)
        } else {
            setWithdraw(holder, item)
        }
    }
}
