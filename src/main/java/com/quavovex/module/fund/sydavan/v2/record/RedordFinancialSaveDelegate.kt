package com.quavovex.module.fund.sydavan.v2.record

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.quavovex.module.fund.R
import com.quavovex.module.fund.bean.CBBLockBean
import com.quavovex.module.fund.sydavan.CBBDSaveMoneyetailsActivity
import com.quavovex.module.fund.sydavan.mytrusteeship.TrusteeshipKeepAdapter
import com.quavovex.www.quavovex_library.alias.AliasManager
import com.quavovex.www.quavovex_library.dialog.PromptDialog
import com.quavovex.www.quavovex_library.utils.DateUtils
import com.quavovex.www.quavovex_library.utils.NumberFormatUtils
import com.quavovex.www.quavovex_library.utils.UrlUtils
import com.bumptech.glide.Glide
import com.zhy.adapter.recyclerview.base.ItemViewDelegate
import com.zhy.adapter.recyclerview.base.ViewHolder

/**
 * List-row delegate for saving records of type CBBLockBean.ResultBeanX.ResultBean.ItemsBean. A tap
 * on a row opens CBBDSaveMoneyetailsActivity for that item.
 */
class RedordFinancialSaveDelegate(
    val mContext: Context,
    var onKeepItemClickListener: TrusteeshipKeepAdapter.OnKeepItemClickListener? = null
):
    ItemViewDelegate<Any>,
    View.OnClickListener {

    override fun getItemViewLayoutId(): Int {
        return R.layout.bmf_item_financial_record_save
    }

    override fun isForViewType(item: Any, position: Int): Boolean {
        return item is CBBLockBean.ResultBeanX.ResultBean.ItemsBean;
    }

    override fun convert(
        holder: ViewHolder,
        item: Any,
        position: Int
    ) {
        // Items of any other type leave the row untouched. isForViewType should already keep them
        // away from this delegate.
        if (item !is CBBLockBean.ResultBeanX.ResultBean.ItemsBean) {
            return
        }

        // The listener is set again on every bind, so a recycled row always opens the item it
        // shows now.
        holder.itemView.setOnClickListener {
           CBBDSaveMoneyetailsActivity.start(mContext, item)
        }

        val url: String = UrlUtils.getSymbolIconUrl(item.coin_symbol);
        Glide.with(mContext).load(url)
            .placeholder(R.drawable.vector_token_placeholder)
            .into(holder.getView<View>(R.id.funds_item_icon) as ImageView)

        val aliasSymbol = AliasManager.getAliasSymbol(item.coin_symbol)
        holder.setText( R.id.funds_item_symbol, aliasSymbol);
        holder.setText( R.id.funds_item_symbol_name, item.coinName);

        holder.setText( R.id.financial_item_detail, DateUtils.formatDateAndTime(item.createdAt));
        holder.setText( R.id.tv_item_title, String.format(mContext.getString(R.string.item_cbb_day), item.lock_period));

        holder.setText(R.id.tv_item_tag, getStatusTxt(item.status))
        // Status 1 is drawn in the theme colour and every other status in the tertiary colour.
        // Both branches set a colour, so a recycled row never keeps the old one.
        if(item.status == 1) holder.setTextColorRes(R.id.tv_item_tag, R.color.tc_theme) else holder.setTextColorRes(R.id.tv_item_tag, R.color.tc_tertiary)
        // 余额
        holder.setText(R.id.tv_subscription_amount, NumberFormatUtils.thousandNoZero(item.amount, 8));
        // The label takes the alias symbol worked out above, so the label and the symbol line show
        // the same name.
        holder.setText(R.id.lab_subscription_amount, mContext.getString(R.string.lab_save_money_amount) + "(" + aliasSymbol + ")");

        // 参考年化
        holder.setText(R.id.lab_refer_rate, mContext.getString(R.string.bmf_total_extra_year));
        holder.setText(R.id.tv_refer_rate, NumberFormatUtils.percent(item.interest_rate, 2)).setTextColorRes(R.id.tv_refer_rate, R.color.tc_theme);

        // 计息天数
        holder.setText(R.id.tv_earnings_received, item.lock_period.toString() + mContext.getString(R.string.cbb_details_day)).setTextColorRes(R.id.tv_earnings_received, R.color.tc_primary);
        // 已收益利息
        holder.setText(R.id.tv_earnings_claimed, NumberFormatUtils.clearNumberZero(item.interest));
        // The unit comes from interest_symbol, not coin_symbol, because interest may be paid in
        // another coin.
        holder.setText(R.id.lab_earnings_claimed, mContext.getString(R.string.lab_come_profit) + "(" +
                AliasManager.getAliasSymbol(item.interest_symbol) + ")");

        val textView = holder.getView<TextView>(R.id.lab_earnings_claimed)
        val drawable = mContext.resources.getDrawable(R.drawable.vector_infor_circle)
        // setCompoundDrawables draws nothing unless the drawable has bounds. Its minimum size
        // gives it bounds first.
        drawable.setBounds(
            0,
            0,
            drawable.minimumWidth,
            drawable.minimumHeight
        )

        textView.setCompoundDrawables(null, null, drawable, null);
        textView.setOnClickListener {
            PromptDialog.show(
                mContext,
                R.string.lab_about_earnings_maturity,
                R.string.tip_about_earnings_maturity
            )
        }
    }

    /**
     * Maps a status code to its label. Codes -1 to 2 have labels, and any other code gives an
     * empty string.
     */
    fun getStatusTxt(type: Int): String {
        return when(type) {
            -1 -> {
                mContext.getString(R.string.lab_cancel_lock_up)
            }
            0 -> {
                mContext.getString(R.string.bmf_cbb_status_locked);
            }
            1 -> {
                mContext.getString(R.string.bmf_cbb_status_interest_accruing)
            }
            2 -> {
                mContext.getString(R.string.bmf_cbb_status_interest_settled)
            }
            else -> {
                ""
            }
        }
    }

    override fun onClick(v: View?) {

    }

}
