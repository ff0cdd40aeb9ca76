package com.quavovex.module.fund.child.adapter

import android.view.View
import com.quavovex.module.fund.R
import com.quavovex.module.fund.activity.DetailsOfGridActivity
import com.quavovex.module.fund.bean.BotItemAssetBean
import com.quavovex.www.quavovex_library.shared.SharedStatusUtils
import com.quavovex.www.quavovex_library.utils.CurrencyUtils
import com.quavovex.www.quavovex_library.utils.DataUtils
import com.frank.www.base_library.application.BaseApplication
import com.zhy.adapter.recyclerview.base.ItemViewDelegate
import com.zhy.adapter.recyclerview.base.ViewHolder

/**
 * Row delegate for BotItemAssetBean items; it is also the click listener for clickable rows,
 * reading the bean back from the row's tag.
 */
class BotItemDelagate:ItemViewDelegate<Any>,View.OnClickListener {
    private val showDigit = 8

    val defutTxt by lazy {
       return@lazy BaseApplication.getContext().resources.getString(R.string.hide_money_default)
    }

    override fun isForViewType(item: Any, position: Int): Boolean {
        return item is BotItemAssetBean
    }

    override fun getItemViewLayoutId(): Int {
        return R.layout.bmf_item_funds_asset_bot
    }

    override fun convert(holder: ViewHolder, tBean: Any, position: Int) {
        if(tBean !is BotItemAssetBean){
            return
        }
        val bean = tBean
        // Recycled holders keep old listeners, so the non-clickable branch must clear the listener
        // and hide the arrow explicitly.
        if(isClick(bean.type)){
            holder.itemView.setTag(tBean)
            holder.itemView.setOnClickListener(this)
            holder.setVisible(R.id.rightArrowView,true)
        }else{
            holder.itemView.setOnClickListener(null)
            holder.setVisible(R.id.rightArrowView,false)
        }
        holder.setText(R.id.tv_item_name,bean.getTitleName(holder.itemView.context))
        holder.setText(R.id.lab_value_btc,"BTC ${getString(R.string.funds_total_asset_value)}: ")
        holder.setText(R.id.lab_value_usdt,"USDT ${getString(R.string.funds_total_asset_value)}")
        holder.setText(R.id.lab_value_cny,"${getString(R.string.funds_total_asset_value)}(${CurrencyUtils.getName()})")
        try {
            // Real values are shown only when this status is true; otherwise every value field
            // gets the placeholder text. Any exception while formatting is swallowed, leaving
            // whatever text the recycled row held.
            if(SharedStatusUtils.getMoneyHideStatus(holder.itemView.context)){
                holder.setText(R.id.tv_value_btc,DataUtils.formatThousandNoZero(tBean.total_btc,showDigit,true))
                holder.setText(R.id.tv_value_usdt,DataUtils.formatThousandNoZero(tBean.total_usd,showDigit,true))
                holder.setText(R.id.tv_value_cny,calValueTotal(bean))
            }else{
                holder.setText(R.id.tv_value_btc,defutTxt)
                holder.setText(R.id.tv_value_usdt,defutTxt)
                holder.setText(R.id.tv_value_cny,defutTxt)
            }
        }catch (exp:Exception){

        }

    }fun getString(rid:Int):String{
        return BaseApplication.getContext().getString(rid)
    }

    fun calValueTotal(bean: BotItemAssetBean):String{
        // Despite the local name, this is the cny total, paired with the usd total for the
        // currency conversion.
        val total_btc = bean.total_cny
        val total_usdt = bean.total_usd
        val sTotal = CurrencyUtils.getRoteMonty(total_btc,total_usdt)
        // Prefixes the currency symbol and formats with 2 decimals.
        return String.format("%s %s", CurrencyUtils.getSymbol(), DataUtils.formatThousand(sTotal,2,false));
    }


    override fun onClick(v: View) {
        // The tag is set in convert only for type 0 rows, and only those rows get this listener.
        val ft = v.getTag() as BotItemAssetBean
        if(ft.type == 0){
            DetailsOfGridActivity.start(v.context)
        }
    }

    // Only type 0 items open a detail page
    private fun isClick(type: Int):Boolean{
        return type == 0
    }


}
