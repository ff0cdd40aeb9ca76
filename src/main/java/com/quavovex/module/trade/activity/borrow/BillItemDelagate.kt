package com.quavovex.module.trade.activity.borrow

import android.content.Context
import android.widget.ImageView
import android.widget.TextView

import com.quavovex.module.trade.R
import com.quavovex.www.quavovex_library.alias.AliasManager
import com.quavovex.www.quavovex_library.manager.KResManager
import com.quavovex.www.quavovex_library.model.TokenBillItem
import com.quavovex.www.quavovex_library.utils.BillUtils
import com.quavovex.www.quavovex_library.utils.DateUtils
import com.quavovex.www.quavovex_library.utils.UrlUtils
import com.bumptech.glide.Glide
import com.zhy.adapter.recyclerview.base.ItemViewDelegate
import com.zhy.adapter.recyclerview.base.ViewHolder

/**
 * Row renderer for TokenBillItem entries in a multi-type list; any other item type is left to
 * other delegates.
 */
class BillItemDelagate(var mContext: Context) : ItemViewDelegate<Any> {
    override fun isForViewType(item: Any?, position: Int): Boolean {
        return item is TokenBillItem
    }

    override fun getItemViewLayoutId(): Int {
        return R.layout.item_bill
    }

    override fun convert(holder: ViewHolder, billBean: Any?, position: Int) {
        if (billBean !is TokenBillItem) return

        holder.setText(R.id.item_bill_time_tv, DateUtils.formatDateAndTime(billBean.updatedAt))
        val aliasSymbol = AliasManager.getAliasSymbol(billBean.symbol)
        holder.setText(R.id.item_bill_token_tv, aliasSymbol)
        holder.setText(R.id.item_bill_fee_tv, mContext.resources.getString(R.string.bill_cost) + billBean.fee)
        holder.setText(R.id.item_bill_balance_tv, mContext.resources.getString(R.string.bill_account_remain) + billBean.result_amount)

        // Type 11 shows change_borrow in the primary colour instead of a signed change_amount, so
        // it skips the rise/fall colouring below.
        if (billBean.bill_type == 11) {
            val textView = holder.getView<TextView>(R.id.item_bill_trans_tv)
            textView.setTextColor(mContext.resources.getColor(R.color.tc_primary))
            textView.text =billBean.change_borrow
        } else {
            val value = billBean.change_amount

            // A value that already carries a sign is shown as is; an unsigned value gets "+" so
            // "5" shows as "+5" and "-5" stays "-5".
            if (value.contains("-") || value.contains("+")) {
                holder.setText(R.id.item_bill_trans_tv, value)
            } else {
                holder.setText(R.id.item_bill_trans_tv, "+${value}")
            }

            // Colour follows only the minus sign: any value without "-" is drawn in the rise
            // colour.
            holder.setTextColor(R.id.item_bill_trans_tv, if (value.contains("-")) KResManager.tcFallColor else KResManager.tcRiseColor)
        }


        holder.setText(R.id.item_bill_type_tv, BillUtils.getBelieveBillType(mContext, billBean.bill_type))

        val ivIcon = holder.getView<ImageView>(R.id.item_bill_icon_img)
        Glide.with(mContext)
                .load(UrlUtils.getSymbolIconUrl(billBean.symbol))
                .placeholder(mContext.resources.getDrawable(R.drawable.vector_token_placeholder))
                .into(ivIcon)
    }

}
