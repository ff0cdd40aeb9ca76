package com.quavovex.module.trade.bot.income

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.quavovex.module.trade.R
import com.quavovex.www.quavovex_library.model.BotInviteBean
import com.quavovex.www.quavovex_library.utils.DateUtils
import com.quavovex.www.quavovex_library.widget.EmptyViewHolder

class BotInviteAdapter(val context: Context, val datas: ArrayList<BotInviteBean>):RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun getItemCount(): Int {
        // An empty list still yields one row, which holds the empty-state view.
        return if(datas.size==0){
            1
        }else{
            datas.size
        }
    }

    override fun getItemViewType(position: Int): Int {
        // The view type depends on the whole list, not on position: 0 means empty placeholder, 1
        // means a data row.
        return if(datas.isNullOrEmpty()){
            0
        }else{
            1
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Only data rows are bound, since the placeholder row has no bean to read and its index
        // would be out of range.
        if(getItemViewType(position)==1){
            if(holder !is ViewHolder)return
            val botInviteBean = datas[position]
            holder.tv_user_name?.text=botInviteBean.user_id
            // An is_active value of 1 shows the activated text; any other value shows the waiting
            // text.
            if(botInviteBean.is_active==1){
                holder.tv_state?.text=context.getString(R.string.btr_bot_actived)
            }else{
                holder.tv_state?.text=context.getString(R.string.btr_bot_active_wait)
            }
            holder.tv_time?.text=DateUtils.formatDateAndTime(botInviteBean.createdAt)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == 0) {
            val inflate = LayoutInflater.from(context).inflate(R.layout.item_null_empty, parent,false)
            return EmptyViewHolder(inflate)
        }
        val inflate=LayoutInflater.from(context).inflate(R.layout.btr_item_bot_invite_record,parent,false)
        return ViewHolder(inflate)
    }

    /**
     * Each view is looked up once per holder, so rebinding does no further findViewById calls.
     */
    class ViewHolder(itemView: View): RecyclerView.ViewHolder(itemView){
        var tv_user_name: TextView? = null
        var tv_time: TextView? = null
        var tv_state: TextView? = null
        var tv_state_hint: TextView? = null
        init {
            tv_user_name= itemView.findViewById(R.id.tv_user_name)
            tv_time= itemView.findViewById(R.id.tv_time)
            tv_state= itemView.findViewById(R.id.tv_state)
            tv_state_hint= itemView.findViewById(R.id.tv_state_hint)
        }
    }
}
