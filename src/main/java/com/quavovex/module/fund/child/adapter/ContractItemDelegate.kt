package com.quavovex.module.fund.child.adapter

import android.content.Context
import android.widget.ImageView
import com.quavovex.module.fund.R
import com.quavovex.www.quavovex_library.alias.AliasManager
import com.quavovex.www.quavovex_library.component.quavovex_fund.bean.CoinContractAsset
import com.quavovex.www.quavovex_library.manager.KResManager
import com.quavovex.www.quavovex_library.shared.SharedStatusUtils
import com.quavovex.www.quavovex_library.utils.BigDecimalUtils
import com.quavovex.www.quavovex_library.utils.DigitUtils
import com.quavovex.www.quavovex_library.utils.NumberFormatUtils
import com.quavovex.www.quavovex_library.utils.UrlUtils
import com.bumptech.glide.Glide
import com.zhy.adapter.recyclerview.base.ItemViewDelegate
import com.zhy.adapter.recyclerview.base.ViewHolder
import java.math.BigDecimal

class ContractItemDelegate(val context: Context) : ItemViewDelegate<Any> {

    override fun getItemViewLayoutId(): Int {
        return R.layout.bmf_item_contract_asset
    }

    override fun isForViewType(item: Any?, position: Int): Boolean {
        return item is CoinContractAsset
    }


    /**
     * Any minus sign in the text picks the fall color; null or unsigned text gets the rise color.
     */
    private fun getTextColor(txt: String?): Int {
        if (txt != null && txt.contains("-")) {
            return KResManager.tcFallColor
        } else return KResManager.tcRiseColor
    }



    /**
     * Every view is rewritten on each bind, so recycled rows never keep values from a previous
     * coin.
     */
    override fun convert(holder: ViewHolder, tBean: Any, position: Int) {
        if (tBean !is CoinContractAsset) return
        val bean = tBean
        holder.setText(R.id.tv_title, AliasManager.getAliasSymbol(bean.coin_symbol))
        holder.setText(R.id.lab_equity, "${context.getString(R.string.tv_c_account)}: ")


        val totalExp = BigDecimalUtils.getBigDecimalSafe(bean.experience)
        // compareTo is used so that zero at any scale, such as 0.000, hides the experience label.
        if (totalExp.compareTo(BigDecimal.ZERO) == 0) {
            holder.setVisible(R.id.tv_experience, false)
        } else {
            holder.setVisible(R.id.tv_experience, true)
            // Truncates to the coin's digit count, then drops trailing zeros; with 4 digits,
            // 1.23456 becomes 1.2345 and 2.5000 becomes 2.5.
            val dee = totalExp.setScale(DigitUtils.digitByCoin(bean.coin_symbol), BigDecimal.ROUND_DOWN).stripTrailingZeros()
            holder.setText(R.id.tv_experience, "${context.getString(R.string.lab_experience)} ${dee.toPlainString()}")
        }


        // Real balances are shown only when this status is true; otherwise all five amount fields
        // show the placeholder.
        if(SharedStatusUtils.getMoneyHideStatus(context)){
            holder.setText(R.id.tv_equity, NumberFormatUtils.format4Down(bean.total_balance))
            holder.setText(R.id.tv_available_margin, NumberFormatUtils.format4Down(bean.balanceFun))
            holder.setText(R.id.tv_frozen_margin, NumberFormatUtils.format4Down(bean.order_freeze))
            // The sign helper is applied after the value is formatted to four digits, rounding
            // down.
            holder.setText(R.id.tv_float_profit, bean.getProfitSign(NumberFormatUtils.format4Down(bean.unprofit)))
            holder.setText(R.id.tv_position_profit, bean.getProfitSign(NumberFormatUtils.format4Down(bean.profit)))
        }else{
            val defTxt = holder.itemView.context.getString(R.string.hide_money_default)
            holder.setText(R.id.tv_equity, defTxt)
            holder.setText(R.id.tv_available_margin, defTxt)
            holder.setText(R.id.tv_frozen_margin, defTxt)
            holder.setText(R.id.tv_float_profit, defTxt)
            holder.setText(R.id.tv_position_profit, defTxt)
        }

        Glide.with(context)
                .load(UrlUtils.getSymbolIconUrl(bean.coin_symbol))
                .placeholder(R.drawable.vector_token_placeholder)
                .into(holder.getView<ImageView>(R.id.img_coin))
        // Colors come from the raw profit strings, so they are set even when the text is the
        // placeholder.
        holder.setTextColor(R.id.tv_float_profit, getTextColor(bean.unprofit))
        holder.setTextColor(R.id.tv_position_profit, getTextColor(bean.profit))
    }


}
