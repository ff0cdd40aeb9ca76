package com.quavovex.module.trade.bot.widget.share

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.quavovex.module.trade.R
import com.quavovex.www.quavovex_library.download.StringUtil
import com.quavovex.www.quavovex_library.manager.AccountManager
import com.quavovex.www.quavovex_library.manager.KResManager
import com.quavovex.www.quavovex_library.widget.share.BaseShareItemViewAdapter
import com.bumptech.glide.Glide
import com.frank.www.base_library.application.BaseApplication
import com.zhy.adapter.recyclerview.base.ViewHolder

/**
 * Each item is one share page; type 0 shows the bot count and any other type shows the profit with
 * its unit.
 */
class BotInviteShareAdapter(mActivity: Context) : BaseShareItemViewAdapter(){

    var mActivity : Context = mActivity

    var data = arrayListOf<InviteSharedBean>()



    init {
        bottomInfo = BaseApplication.getContext().getString(R.string.lab_bottom_info_bot_share)
    }

    override fun getItemCount(): Int {
        return data.size
    }

    /**
     * Titles follow the item order: position 0 is the bot list title, position 1 is total profit,
     * and later positions use the base title.
     */
    override fun getPageTitle(position: Int): String {
        return when(position){
            0 -> {
                mActivity.getString(R.string.btr_bot_tab_list_title)
            }
            1 -> {
                mActivity.getString(R.string.btr_bot_total_profit)
            }
            else ->{
                super.getPageTitle(position)
            }
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        data[position].let {data->
            if(AccountManager.getInstance().isLogin()){
                val account = AccountManager.getInstance().account
                holder.setText(R.id.tv_nick_name ,account.nick_name)
                holder.setText(R.id.tv_user_desc ,account.user_desc)
                holder.setText(R.id.img_account_tv ,StringUtil.getFirstText(account.nick_name))
                Glide.with(mActivity).load(account.avatar).into(holder.getView<ImageView>(R.id.img_account))
            }
            if(data.type == 0){
                holder.getView<TextView>(R.id.tv_bots_).visibility = View.VISIBLE
                holder.getView<TextView>(R.id.lab_bots_).visibility = View.VISIBLE
                holder.getView<TextView>(R.id.lab_profit_).visibility = View.GONE
                holder.getView<TextView>(R.id.tv_profit_).visibility = View.GONE
                holder.getView<TextView>(R.id.tv_profit_unit).visibility = View.GONE
            }else{
                holder.getView<TextView>(R.id.tv_bots_).visibility = View.GONE
                holder.getView<TextView>(R.id.lab_bots_).visibility = View.GONE
                holder.getView<TextView>(R.id.lab_profit_).visibility = View.VISIBLE
                holder.getView<TextView>(R.id.tv_profit_).visibility = View.VISIBLE
                holder.getView<TextView>(R.id.tv_profit_unit).visibility = View.VISIBLE
                holder.getView<TextView>(R.id.tv_profit_).setText(data.profit)
                // A profit containing a minus sign is shown in the fall colour on both the value
                // and its unit, and otherwise in the rise colour.
                holder.setTextColor(R.id.tv_profit_,if (data.profit.contains("-")) {
                    KResManager.tcFallColor
                } else {
                    KResManager.tcRiseColor
                })
                holder.setTextColor(R.id.tv_profit_unit,if (data.profit.contains("-")) {
                    KResManager.tcFallColor
                } else {
                    KResManager.tcRiseColor
                })
            }
        }

    }

    /**
     * Holders are cached by position in viewList, so each page is inflated only once and later
     * calls reuse the same holder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, position: Int): ViewHolder {
        var holder: ViewHolder
        if (position > viewList.size - 1) {
            holder = ViewHolder(parent.context, LayoutInflater.from(parent.context).inflate(R.layout.btr_bot_invit_share, parent, false))
            viewList.add(holder)
        } else {
            holder = viewList.get(position)
        }
        return holder
    }

    /**
     * Replaces the whole list rather than appending, then redraws every page.
     */
    fun refresh(list: List<InviteSharedBean>){
        data.clear()
        data.addAll(list)
        notifyDataSetChanged()
    }

}
