package com.quavovex.module.trade.bot.widget.share

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.quavovex.module.trade.R
import com.quavovex.www.quavovex_library.alias.AliasManager
import com.quavovex.www.quavovex_library.download.StringUtil
import com.quavovex.www.quavovex_library.manager.AccountManager
import com.quavovex.www.quavovex_library.manager.KResManager
import com.quavovex.www.quavovex_library.utils.limitFmtNoZero
import com.quavovex.www.quavovex_library.utils.zendesk.QuavovexUrl
import com.quavovex.www.quavovex_library.widget.share.BaseShareItemViewAdapter
import com.bumptech.glide.Glide
import com.zhy.adapter.recyclerview.base.ViewHolder

class MarginGridSharedAdapter(var mActivity: Context) : BaseShareItemViewAdapter() {

    val data=ArrayList<MarginGridSharedBean>()
    /**
     * Replaces all items, so an empty list clears the adapter.
     */
    fun refresh(list:List<MarginGridSharedBean>){
        data.clear()
        data.addAll(list)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item=data[position]

        // Account fields are only set when logged in; otherwise the layout's own values stay.
        if(AccountManager.getInstance().isLogin){
            val ac=AccountManager.getInstance().account

            holder.setText(R.id.tv_nick_name,ac.nick_name)
            holder.setText(R.id.tv_user_desc,ac.user_desc)

            holder.setText(R.id.img_account_tv, StringUtil.getFirstText(ac.nick_name))
            Glide.with(mActivity).load(ac.avatar).into(holder.getView<ImageView>(R.id.img_account))
        }



        holder.setText(R.id.tv_contract_share_pair,
            AliasManager.getAliasPair(item.coinPairName,"/"))

        holder.setText(R.id.tv_contract_share_current,item.runTime)

        holder.setText(R.id.tv_contract_share_describe,getDescribe(item.profit,item.isUp))

        holder.setImageResource(R.id.iv_constraint_share_expression,R.mipmap.img_share_grid)


        // Sign is read from the text: any "-" marks a loss, so "-" gives the fall color and no
        // added sign, otherwise a "+" is prefixed and the rise color used.
        if(item.rateYear.contains("-")) {
            holder.setText(R.id.tv_rate_year, item.rateYear)
            holder.getView<TextView>(R.id.tv_rate_year).setTextColor(KResManager.tcFallColor)
        }else{
            holder.setText(R.id.tv_rate_year, "+" + item.rateYear)
            holder.getView<TextView>(R.id.tv_rate_year).setTextColor(KResManager.tcRiseColor)
        }

        // Color follows the sign of rate even when type is not 0 and profit is shown instead, so a
        // negative profit with a positive rate still shows the rise color.
        if(item.rate.contains("-"))
            holder.getView<TextView>(R.id.tv_contract_share_rate).setTextColor(KResManager.tcFallColor)
        else
            holder.getView<TextView>(R.id.tv_contract_share_rate).setTextColor(KResManager.tcRiseColor)


        // Type 0 shows total rate with no unit; any other type shows profit formatted to at most 2
        // decimals with the profit coin as unit.
        if(item.type==0){
            if(item.rate.contains("-"))
                holder.setText(R.id.tv_contract_share_rate,item.rate)
            else
                holder.setText(R.id.tv_contract_share_rate,"+"+item.rate)
            holder.getView<TextView>(R.id.tv_contract_share_rate_name).text=mActivity.getString(R.string.btr_bot_tatol_rate)
            holder.getView<TextView>(R.id.tv_unit).visibility=View.GONE

        }else{
            if(item.profit.contains("-"))
                holder.setText(R.id.tv_contract_share_rate, item.profit.limitFmtNoZero(2))
            else
                holder.setText(R.id.tv_contract_share_rate,"+"+ item.profit.limitFmtNoZero(2))
            holder.getView<TextView>(R.id.tv_contract_share_rate_name).text=mActivity.getString(R.string.share_total_profit)
            holder.getView<TextView>(R.id.tv_unit).visibility=View.VISIBLE
            holder.getView<TextView>(R.id.tv_unit).text= AliasManager.getAliasSymbol(item.unitCoinName)
        }


    }

    override fun onCreateViewHolder(parent: ViewGroup, position: Int): ViewHolder {
        val viewHolder: ViewHolder

        // Holders are cached in viewList by position, so a position seen before reuses its holder
        // instead of inflating a new one; the position argument is used as an index here.
        if(position>viewList.size-1) {
            viewHolder = ViewHolder(parent.context, LayoutInflater.from(parent.context).inflate(R.layout.btr_bot_cta_share, parent, false))
            viewList.add(viewHolder)
        }else{
            viewHolder = viewList[position]
        }

        return viewHolder
    }

    override fun getInviteLink(): String {
        return QuavovexUrl.getInviteLinkBotRegister(QuavovexUrl.FROM_GRID)
    }

    /**
     * A loss always gives text 1 whatever isRose is; only a gain chooses between texts 2 and 3 by
     * coin direction.
     */
    private fun getDescribe(profit:String, isRose:Boolean):String{
        return if (profit.contains("-")) {
            mActivity.getString(R.string.bot_margin_grid_share_txt_1)
        } else {
            if (isRose) {
                mActivity.getString(R.string.bot_margin_grid_share_txt_2)
            } else {
                mActivity.getString(R.string.bot_margin_grid_share_txt_3)
            }
        }
    }
}
