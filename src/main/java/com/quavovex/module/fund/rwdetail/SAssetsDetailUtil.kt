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
import com.quavovex.www.quavovex_library.base.QuavovexBaseApplication
import com.quavovex.www.quavovex_library.manager.KResManager
import com.quavovex.www.quavovex_library.utils.NumberFormatUtils
import com.quavovex.www.quavovex_library.utils.UrlUtils
import com.bumptech.glide.Glide

/**
 * Builds the detail header without a list adapter, by finding views directly.
 */
object SAssetsDetailUtil {


    /**
     * Maps a bill type code to its label. Several codes share one label, for example 0 and 1 are
     * both deposits and 2 and 9 are both withdrawals. An unknown code gives an empty string.
     */
    fun getBilTypeStr(bilType:Int,context:Context):String{
        return when(bilType){
            1->{
                //充值
                context.resources.getString(R.string.funds_recharge)
            }
            9->{
                context.resources.getString(R.string.funds_withdraw)
            }
            0->{
                //充值
                context.resources.getString(R.string.funds_recharge)
            }
            2->{
                //提币
                context.resources.getString(R.string.funds_withdraw)
            }
            302,303->{
                context.resources.getString(R.string.bac_quick_exchange)
            }
            180->{
                context.resources.getString(R.string.financial_purchase)
            }
            182->{
                context.resources.getString(R.string.financial_redemption)
            }
            270->{
                context.resources.getString(R.string.financing_income)
            }
            271->{
                context.resources.getString(R.string.financing_income)
            }
            186->{
                context.resources.getString(R.string.financial_redemption)
            }
            187->{
                context.resources.getString(R.string.financing_income)
            }
            188->{
                context.resources.getString(R.string.management_fee_of_financial_products)
            }
            else->""
        }
    }


    /**
     * Colours are resolved with the front activity instead of a passed context, so this needs an
     * activity to be in the foreground.
     */
    private fun getSpannable(tx1: String, tx2: String, color1: Int, color2: Int): SpannableStringBuilder? {
        val ssb = SpannableStringBuilder(tx1)
        ssb.setSpan(ForegroundColorSpan(ContextCompat.getColor(QuavovexBaseApplication.getInstance().frontActivity, color1)), 0, ssb.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        ssb.append(tx2)
        ssb.setSpan(ForegroundColorSpan(ContextCompat.getColor(QuavovexBaseApplication.getInstance().frontActivity, color2)), tx1.length, ssb.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return ssb
    }


    fun setRecharge(view: View, data: RWDetailsHeader) {
        val w3cTvRwDetailsStatus = view.findViewById<TextView>(R.id.tv_rw_details_status)
        val w3cTvRwDetailsAmount = view.findViewById<TextView>(R.id.tv_rw_details_amount)
        val w3cTvRwDetailsRealAmount = view.findViewById<TextView>(R.id.tv_rw_details_real_amount)
        val symbol = AliasManager.getAliasSymbol(data.symbols)
        // Unlike the list delegate, there is no space after the "+", and the profession-mode check
        // is not applied.
        w3cTvRwDetailsAmount.text = "+" + NumberFormatUtils.clearZero(data.amouont) + " " + symbol
        w3cTvRwDetailsRealAmount.text = getSpannable(view.context.getString(R.string.withdraw_into) + " ", NumberFormatUtils.clearZero(data.realAmount), R.color.tc_tertiary, R.color.tc_primary)
        when (data.status) {
            1 -> {
                //1待确认,2已确认,3失败
                val str = view.context.getString(R.string.row_record_ing)
                val stringList = str.split("(")
                // Same rule as the list header: "(n)" when the total is empty or "0", otherwise
                // "(n/total)".
                val str2 = if (data.totalCount.isNullOrEmpty() || data.totalCount == "0") {
                    "(" + data.confirmCount + ")"
                } else {
                    "(" + data.confirmCount + "/" + data.totalCount + ")"
                }
                w3cTvRwDetailsStatus.text = getSpannable(stringList[0] + " ", str2, R.color.tc_second, R.color.tc_primary)
            }
            3 -> {
                w3cTvRwDetailsStatus.setTextColor(KResManager.errorColor)
                w3cTvRwDetailsStatus.text = view.context.getString(R.string.recharge_failed)
            }
            else -> {
                w3cTvRwDetailsStatus.setTextColor(ContextCompat.getColor(view.context, R.color.green))
                w3cTvRwDetailsStatus.text = view.context.getString(R.string.recharge_suc)
            }
        }
    }

    /**
     * Header for exchange and financial records. The status text comes from details_type, not from
     * a status field, and the colour is always success.
     */
    fun setShandui(view: View, data: ConciseRWDetailsHeader) {
        val w3cIvRwDetailsCoinIcon = view.findViewById<ImageView>(R.id.iv_rw_details_coin_icon)
        val w3cTvRwDetailsStatus = view.findViewById<TextView>(R.id.tv_rw_details_status)
        val w3cTvRwDetailsAmount = view.findViewById<TextView>(R.id.tv_rw_details_amount)
        val w3cTvRwDetailsRealAmount = view.findViewById<TextView>(R.id.tv_rw_details_real_amount)
        Glide.with(view.context).load(UrlUtils.getSymbolIconUrl(data.symbols)).placeholder(view.context.resources.getDrawable(R.drawable.vector_token_placeholder))
            .into(w3cIvRwDetailsCoinIcon)
        val symbol = AliasManager.getAliasSymbol(data.symbols)
            // An amount already containing "-" gets no extra sign, which avoids showing "+-".
            var symbolSign =  if(data.amouont.contains("-")) "" else "+"
            val intSunbr : Int? = data.details_type    //判断类型
            // Codes not listed below, including null, leave the previous status text in place.
            if(intSunbr != null && 180 == intSunbr){
                    w3cTvRwDetailsStatus.text = view.context.resources.getString(R.string.financial_purchase)
                    // purchases are shown without a sign
                    symbolSign = ""
            }else if(intSunbr != null && 182 == intSunbr){
                    w3cTvRwDetailsStatus.text = view.context.resources.getString(R.string.financial_redemption)
            }else if(intSunbr != null && 302 == intSunbr){
                w3cTvRwDetailsStatus.text =
                        view.context.resources.getString(R.string.bmf_exchange_success)
            }else if(intSunbr != null && 303 == intSunbr){
                w3cTvRwDetailsStatus.text =
                        view.context.resources.getString(R.string.bmf_exchange_success)
            }else if(intSunbr != null && 270 == intSunbr) {
                w3cTvRwDetailsStatus.text = view.context.resources.getString(R.string.financing_income)
            }else if(intSunbr != null && 271 == intSunbr) {
                w3cTvRwDetailsStatus.text = view.context.resources.getString(R.string.financing_income)
            }else if(intSunbr != null && 187 == intSunbr) {
                w3cTvRwDetailsStatus.text = view.context.resources.getString(R.string.financing_income)
            }

        w3cTvRwDetailsAmount.text = symbolSign + NumberFormatUtils.clearZero(data.amouont) + " " + symbol
        w3cTvRwDetailsStatus.setTextColor(ContextCompat.getColor(view.context, R.color.success))
        // This header type always hides the real-amount line.
        w3cTvRwDetailsRealAmount.visibility=View.GONE
    }



    fun setWithdraw(view: View, data: RWDetailsHeader) {
        val symbol = AliasManager.getAliasSymbol(data.symbols)
        val w3cTvRwDetailsStatus = view.findViewById<TextView>(R.id.tv_rw_details_status)
        val w3cTvRwDetailsAmount = view.findViewById<TextView>(R.id.tv_rw_details_amount)
        val w3cTvRwDetailsRealAmount = view.findViewById<TextView>(R.id.tv_rw_details_real_amount)
        // Same layout as the list delegate's withdrawal, but with no space after the "-".
        w3cTvRwDetailsAmount.text = "-" + NumberFormatUtils.clearZero(data.amouont) + " " + symbol
        view.findViewById<TextView>(R.id.tv_rw_details_fee_amount).let {
            it.visibility = View.VISIBLE
            it.text = getSpannable(view.context.getString(R.string.withdraw_service) + " ", NumberFormatUtils.clearZero(data.fee), R.color.tc_tertiary, R.color.tc_primary)
        }
        w3cTvRwDetailsRealAmount.text = getSpannable(view.context.getString(R.string.withdraw_into) + " ", NumberFormatUtils.clearZero(data.realAmount), R.color.tc_tertiary, R.color.tc_primary)
        // Statuses outside 1 to 4 keep whatever text and colour the view already has.
        when (data.status) {
            1 -> {
                //1待确认,2已确认,3失败
                val str = view.context.getString(R.string.row_record_ing)
                val stringList = str.split("(")
                w3cTvRwDetailsStatus.text = getSpannable(stringList[0] + " ", "", R.color.tc_second, R.color.tc_primary)
            }
            2 -> {
                w3cTvRwDetailsStatus.setTextColor(ContextCompat.getColor(view.context, R.color.green))
                w3cTvRwDetailsStatus.text = view.context.getString(R.string.go_withdraw_success)
            }
            3 -> {
                w3cTvRwDetailsStatus.setTextColor(KResManager.errorColor)
                w3cTvRwDetailsStatus.text = view.context.getString(R.string.withdraw_failed)
            }
            4 -> {
                w3cTvRwDetailsStatus.setTextColor(KResManager.errorColor)
                w3cTvRwDetailsStatus.text = view.context.getString(R.string.status_canceled)
            }
        }
    }
}
