package com.quavovex.module.fund.sydavan.v2.record

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.quavovex.module.fund.R
import com.quavovex.module.fund.bean.TrusteeshipRecord
import com.quavovex.module.fund.sydavan.mytrusteeship.TrusteeshipKeepAdapter
import com.quavovex.module.fund.sydavan.mytrusteeship.trusteeshiprecord.TrusteeshipRecordBean
import com.quavovex.www.quavovex_library.alias.AliasManager
import com.quavovex.www.quavovex_library.manager.KResManager
import com.quavovex.www.quavovex_library.utils.DataUtils
import com.quavovex.www.quavovex_library.utils.DateUtils
import com.quavovex.www.quavovex_library.utils.LanguageUtils
import com.quavovex.www.quavovex_library.utils.NumberFormatUtils
import com.quavovex.www.quavovex_library.utils.UrlUtils
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.zhy.adapter.recyclerview.base.ItemViewDelegate
import com.zhy.adapter.recyclerview.base.ViewHolder

/**
 * List-row delegate for TrusteeshipRecord items. The type code picks which of the income, fee and
 * amount views are shown.
 */
class RedordFinancialTimeEndDelegate(
    val mContext: Context,
    var onKeepItemClickListener: TrusteeshipKeepAdapter.OnKeepItemClickListener? = null
) :
    ItemViewDelegate<Any>,
    View.OnClickListener {

    override fun getItemViewLayoutId(): Int {
        return R.layout.bmf_item_financial_record_end
    }

    override fun isForViewType(item: Any, position: Int): Boolean {
        return item is TrusteeshipRecord
    }

    override fun convert(holder: ViewHolder, item: Any, position: Int) {
        if (item !is TrusteeshipRecord) return
        // Clears any click listener left by an earlier bind, so recycled rows can't be tapped.
        holder.itemView.setOnClickListener(null)
        val dateBean = item
        val url: String = UrlUtils.getSymbolIconUrl(dateBean.coin_symbol);
        Glide.with(mContext).load(url)
            .placeholder(R.drawable.vector_token_placeholder)
            .into(holder.getView<View>(R.id.funds_item_icon) as ImageView)

        val aliasSymbol = AliasManager.getAliasSymbol(dateBean.coin_symbol)
        holder.setText( R.id.funds_item_symbol, aliasSymbol);
        holder.setText( R.id.funds_item_symbol_name, dateBean.coin_name);

        val titleTv = holder.getView<TextView>(R.id.tv_item_title)
        var aliasSymbol1 = AliasManager.getAliasSymbol(dateBean.coin_symbol);

        holder.setText(R.id.time, DateUtils.formatDayMinSec(dateBean.createdAt))

        // A "%" is added only when the value has none, so "5" shows as "5%" and "5%" is left as it
        // is.
        holder.setText(R.id.yearRateTextView, if (dateBean.earning_month.contains("%")) dateBean.earning_month else dateBean.earning_month + "%")
        // The coupon views are hidden or shown on every bind, so a recycled row never shows
        // another record's coupon.
        if (dateBean.couponUserLogInfo != null) {
            holder.setVisible(R.id.lab_extraRateTextView,true)
            holder.setVisible(R.id.extraRateTextView,true)

            holder.setVisible(R.id.lab_coupons_money,true)
            holder.setVisible(R.id.tv_coupons_money,true)
            holder.setText(
                R.id.extraRateTextView, if (dateBean.couponUserLogInfo!!.discount_limit.contains("%"))
                    dateBean.couponUserLogInfo!!.discount_limit
                else dateBean.couponUserLogInfo!!.discount_limit + "%")
            holder.setText(R.id.tv_coupons_money, dateBean.couponUserLogInfo!!.profit_limit)
        } else {
            holder.setVisible(R.id.lab_extraRateTextView,false)
            holder.setVisible(R.id.extraRateTextView,false)

            holder.setVisible(R.id.lab_coupons_money,false)
            holder.setVisible(R.id.tv_coupons_money,false)

        }
        // Each branch sets every income, fee and amount view, because recycled rows keep the
        // visibility from their last bind.
        when (dateBean.type) {
            2 -> {
                holder.setVisible(R.id.tv_income_label, true)
                holder.setText(R.id.tv_income_label,mContext.getString(R.string.income))
                holder.setVisible(R.id.tv_amount_label, true)
                holder.setVisible(R.id.tv_amount, true)
                holder.setVisible(R.id.tv_income, true)
                holder.setVisible(R.id.tv_fee_label, false)
                holder.setVisible(R.id.tv_fee, false)
                // A value with a "-" is shown as it stands in the fall colour. Any other value
                // gets a "+" and the rise colour.
                if (dateBean.profit.contains("-")) {
                    holder.setText(R.id.tv_income,
                        mContext.getString(R.string.string_format_two,DataUtils.formatThousand(dateBean.profit, 8, true), aliasSymbol1))
                    holder.setTextColor(R.id.tv_income, KResManager.getTcFallColor())
                } else {
                    holder.setText(R.id.tv_income,
                        mContext.getString(R.string.string_format_three,"+" ,DataUtils.formatThousand(dateBean.profit, 8, true), aliasSymbol1)
                    )
                    holder.setTextColor(R.id.tv_income, KResManager.getTcRiseColor())
                }
                // This fills tv_fee, but tv_fee was hidden a few lines up in this branch.
                holder
                    .setText(
                        R.id.tv_fee,
                        mContext.getString(R.string.string_format_three,"" ,DataUtils.formatThousand(dateBean.manage_fee_amount, 8, true), aliasSymbol1)
                    )
            }
            // Type 5 shows income_balance under the loan-interest label instead of profit.
            5 -> {
                holder.setVisible(R.id.tv_income_label, true)
                holder.setText(R.id.tv_income_label,mContext.getString(R.string.loan_interest))
                holder.setVisible(R.id.tv_amount_label, true)
                holder.setVisible(R.id.tv_amount, true)
                holder.setVisible(R.id.tv_income, true)
                holder.setVisible(R.id.tv_fee_label, false)
                holder.setVisible(R.id.tv_fee, false)
                if (dateBean.income_balance.contains("-")) {
                    holder.setText(R.id.tv_income,
                        mContext.getString(R.string.string_format_two, DataUtils.formatThousand(dateBean.income_balance, 8, true), aliasSymbol1))
                    holder.setTextColor(R.id.tv_income, KResManager.getTcFallColor())
                } else {
                    holder.setText(R.id.tv_income,
                        mContext.getString(R.string.string_format_three,"+" , DataUtils.formatThousand(dateBean.income_balance, 8, true), aliasSymbol1)
                    )
                    holder.setTextColor(R.id.tv_income, KResManager.getTcRiseColor())
                }

            }
            else -> {
                holder.setVisible(R.id.tv_income_label, false)
                holder.setVisible(R.id.tv_amount_label, true)
                holder.setVisible(R.id.tv_amount, true)
                holder.setVisible(R.id.tv_income, false)
                holder.setVisible(R.id.tv_fee_label, false)
                holder.setVisible(R.id.tv_fee, false)
            }
        }
        // The deposit amount is filled for every type, since all the branches above make it
        // visible.
        holder.setText(R.id.tv_amount_label, mContext.getString(R.string.deposit_amount_no_unit))
        holder
            .setText(R.id.tv_amount, mContext.getString(R.string.string_format_two,
                NumberFormatUtils.thousandNoZero(dateBean.deposit_balance, 8), aliasSymbol1))

        val statusTv = holder.getView<TextView>(R.id.financial_item_detail)

        renderStatus(statusTv, dateBean.type)
        renderTitle(titleTv, dateBean.product_name)

        //自动滚款项展示
        if (TextUtils.equals(
                dateBean.relate_id.toString(),
                "0"
            ).not() && (dateBean.type == 1 || dateBean.type == 2 || dateBean.type == 4)
        ) {
            //显示锁仓量
            holder.setVisible(R.id.tv_income_label, false)
            holder.setVisible(R.id.tv_amount_label, true)
            holder.setVisible(R.id.tv_amount, true)
            holder.setVisible(R.id.tv_income, false)
            holder.setVisible(R.id.tv_fee_label, false)
            holder.setVisible(R.id.tv_fee, false)
            holder.setText(R.id.financial_item_detail, mContext.getString(R.string.auto_buy))
        }

    }



    /**
     * Type 5 has its own status text. Types 1 and 2 and any unknown type use status 1's text.
     */
    private fun renderStatus(textView: TextView, status: Int) {
        textView.setText(
            when (status) {
                1 -> R.string.trusteeship_status_1
                2 -> R.string.trusteeship_status_2
                5 -> R.string.trusteeship_status_5
                else -> R.string.trusteeship_status_1
            }
        )
    }

    /**
     * titleJsonStr is a JSON list of name entries, one per language. If parsing fails or the list
     * is empty, the view keeps its old text, which may be left from an earlier row.
     */
    private fun renderTitle(textView: TextView, titleJsonStr: String) {
        var titles: List<TrusteeshipRecordBean.ItemNameBean>? = null
        try {
            val type = object :
                TypeToken<List<TrusteeshipRecordBean.ItemNameBean>>() {
            }.type
            titles = Gson().fromJson<List<TrusteeshipRecordBean.ItemNameBean>>(titleJsonStr, type)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        var lang = LanguageUtils.getLanguageForTag()
        // The server uses "kr" for Korean where the app locale uses "ko".
        if (TextUtils.equals(lang, "ko")) { //国际化ko 对应 后台 语言码 kr
            lang = "kr"
        }
        if (titles != null && titles.isNotEmpty()) {
            var title: String? = ""
            var titleEn = ""
            // A match on the app language wins at once. An "en" entry seen before that match is
            // kept as the fallback.
            for (name in titles) {
                if (TextUtils.equals(lang, name.lang)) {
                    title = name.name
                    break
                } else if (TextUtils.equals("en", name.lang)) {
                    titleEn = name.name
                }
            }
            // Fallback order is the app language, then English, then the first entry. If the app
            // language entry has an empty name, this also falls back.
            if (TextUtils.isEmpty(title)) {
                title = if (TextUtils.isEmpty(titleEn)) {
                    titles[0].name
                } else {
                    titleEn
                }
            }
            textView.setText(title)
        }
    }

    override fun onClick(v: View?) {
    }
}
