package com.quavovex.module.trade.bot.rank

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.quavovex.module.trade.R
import com.quavovex.www.quavovex_library.model.BotUserRankBean
import com.quavovex.www.quavovex_library.utils.limitFmtNoZero
import com.quavovex.www.quavovex_library.widget.CircleImageView
import com.bumptech.glide.Glide

import java.util.ArrayList

class BotUserRankAdapter(val context: Context, val datas: ArrayList<BotUserRankBean>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var onItemClickListener : (Int)->Unit = {}

    override fun getItemCount(): Int {
        return datas.size
    }

    /**
     * Binds one ranked user. The position doubles as the rank, so datas must already be in rank
     * order.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val holder = holder as ViewHolder
        val bean = datas[position]
        Glide.with(context)
                .load(bean.avatar)
                .placeholder(R.mipmap.bot_cta_placeholder)
                .into(holder.ivUserIcon!!)

        holder.tvUserName?.text = bean.nick_name
        holder.tvUserDesc?.text = bean.desc
        holder.tvIncome?.text = bean.profit.limitFmtNoZero(2)

        // The first three ranks get a badge image instead of a number; every other row shows
        // position + 1, so index 3 reads "4". Each branch sets both views' visibility because
        // holders are recycled.
        when (position) {
            0 -> {
                holder.tvRank?.visibility = View.GONE
                holder.ivRank?.visibility = View.VISIBLE
                holder.ivRank?.setBackgroundResource(R.drawable.pic_tag_rank1)
            }
            1 -> {
                holder.tvRank?.visibility = View.GONE
                holder.ivRank?.visibility = View.VISIBLE
                holder.ivRank?.setBackgroundResource(R.drawable.pic_tag_rank2)
            }
            2 -> {
                holder.tvRank?.visibility = View.GONE
                holder.ivRank?.visibility = View.VISIBLE
                holder.ivRank?.setBackgroundResource(R.drawable.pic_tag_rank3)
            }
            else -> {
                holder.tvRank?.visibility = View.VISIBLE
                holder.ivRank?.visibility = View.GONE
                holder.tvRank?.text = "${position + 1}"
            }
        }

        // Bot icon
        holder.llBotIcon?.removeAllViews()
        for (type in bean.types) {
            val view = LayoutInflater.from(context).inflate(R.layout.btr_item_image, null)
            // Any type outside 0 to 4 falls back to the maker icon. Duplicate types add duplicate
            // icons.
            val iconId = when(type) {
                0 -> R.drawable.ic_bot_grid
                1 -> R.drawable.ic_bot_treasure
                2 -> R.drawable.ic_bot_tansfer
                3 -> R.drawable.ic_bot_cta
                4 -> R.drawable.ic_bot_grid_contract
                else -> R.drawable.ic_bot_maker
            }
            view.findViewById<ImageView>(R.id.iv_icon).setBackgroundResource(iconId)
            holder.llBotIcon?.addView(view)
        }

        // The tag is hidden for an empty follow_id and shown otherwise. Both branches are needed
        // because of recycling.
        if(bean.follow_id.isEmpty()){
            holder.tvTag?.visibility = View.GONE
        }else{
            holder.tvTag?.visibility = View.VISIBLE
        }

        // The captured position is the one at bind time; if items are inserted or removed without
        // a rebind, the click reports a stale index.
        holder.lytRoot?.setOnClickListener {
            onItemClickListener.invoke(position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.btr_item_bot_user_rank, parent, false)
        return ViewHolder(view)
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var lytRoot: ConstraintLayout? = null
        var ivRank: ImageView? = null
        var tvRank: TextView? = null
        var ivUserIcon: CircleImageView? = null
        var tvUserName: TextView? = null
        var tvUserDesc: TextView? = null
        var llBotIcon: LinearLayout? = null
        var tvIncome: TextView? = null
        var tvTag: TextView? = null

        /**
         * Views are looked up once per holder rather than on every bind.
         */
        init {
            lytRoot = itemView.findViewById(R.id.lyt_root)
            tvRank = itemView.findViewById(R.id.tv_rank)
            ivRank = itemView.findViewById(R.id.iv_rank)
            ivUserIcon = itemView.findViewById(R.id.iv_user_icon)
            tvUserName = itemView.findViewById(R.id.tv_user_name)
            tvUserDesc = itemView.findViewById(R.id.tv_user_desc)
            llBotIcon = itemView.findViewById(R.id.ll_bot_icon)
            tvIncome = itemView.findViewById(R.id.tv_income)
            tvTag = itemView.findViewById(R.id.tv_tag)
        }
    }
}
