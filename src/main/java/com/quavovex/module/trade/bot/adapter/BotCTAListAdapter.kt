package com.quavovex.module.trade.bot.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.quavovex.module.trade.R
import com.quavovex.www.quavovex_library.model.BotCTABean
import com.bumptech.glide.Glide

/**
 * Lists bots in two row layouts picked by group_id; rows in the same group that share a title are
 * drawn as one rounded card.
 */
class BotCTAListAdapter(val context: Context, val datas: ArrayList<BotCTABean>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Receives the adapter position of a tapped row; it only fires for rows whose create icon is
     * shown.
     */
    var onCreateClickListener: (position: Int) -> Unit = {}
    override fun getItemCount(): Int {
        return datas.size
    }

    override fun getItemViewType(position: Int): Int {
        val item = datas[position]
        // group_id 1 and 2 use btr_item_bot_list_1, every other value uses btr_item_bot_list_2;
        // onCreateViewHolder relies on these two values.
        return if (item.group_id == 1 || item.group_id == 2) {
            1
        } else {
            2
        }
    }


    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var lyt_root: ConstraintLayout? = itemView.findViewById(R.id.lyt_root)
        var ivIcon: ImageView? = itemView.findViewById(R.id.iv_icon)
        var tvBotName: TextView? = itemView.findViewById(R.id.tv_bot_name)
        var iv_create_bot: ImageView? = itemView.findViewById(R.id.iv_create_bot)
        var tvBotDetail: TextView? = itemView.findViewById(R.id.tv_bot_detail)
        var iv_come_soon: ImageView? = itemView.findViewById(R.id.iv_come_soon)
        var flag_1: TextView? = itemView.findViewById(R.id.flag_tv_one)
        var flag_2: TextView? = itemView.findViewById(R.id.flag_2)
        var tv_title: TextView? = itemView.findViewById(R.id.tv_title)
        var view_bg: View? = itemView.findViewById(R.id.view_bg)
        var view_line: View? = itemView.findViewById(R.id.view_line)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as ViewHolder
        val dataBean = datas[position]
        // icon_url is appended to a fixed host, so it must be a relative path; the placeholder
        // shows until loading ends.
        Glide.with(context).load(String.format("https://img.cdn.example/%s", dataBean.icon_url))
            .placeholder(R.mipmap.bot_cta_placeholder).into(holder.ivIcon!!)
        if (dataBean.status == 1) {
            holder.iv_come_soon?.setVisibility(View.GONE)
            holder.iv_create_bot?.setVisibility(View.VISIBLE)
        } else {
            holder.iv_come_soon?.setVisibility(View.VISIBLE)
            holder.iv_create_bot?.setVisibility(View.GONE)
        }
        holder.tvBotName?.text = dataBean.name
        holder.tvBotDetail?.text = dataBean.description
        // The listener is only set here and never cleared, so a recycled holder that showed an
        // available bot keeps its listener when it is later bound to a coming-soon row.
        if (holder.iv_create_bot?.getVisibility() == View.VISIBLE) {
            holder.lyt_root?.setOnClickListener(View.OnClickListener {
                // Captures the position at bind time; if items move without a rebind, the callback
                // gets a stale index.
                onCreateClickListener.invoke(position)
            })
        }
        if (dataBean.hasTokenFlag()) {
            holder.flag_1?.setVisibility(View.VISIBLE)
            holder.flag_1?.text = context.getString(R.string.trade_coin_text)
        } else {
            holder.flag_1?.setVisibility(View.GONE)
        }
        if (dataBean.hasContractFlag()) {
            holder.flag_2?.setVisibility(View.VISIBLE)
            holder.flag_2?.text = context.getString(R.string.main_nav_contract)
        } else {
            holder.flag_2?.setVisibility(View.GONE)
        }
        holder.tv_title?.text = dataBean.title
        // group_id 1 rows hide the card background and skip the title and divider logic, so they
        // keep whatever title visibility the layout or an earlier bind left.
        if (dataBean.group_id == 1) {
            holder.view_bg?.setVisibility(View.GONE)
        } else {
            if (position == 0) {
                //第一个
                holder.tv_title?.setVisibility(View.VISIBLE)
                holder.view_line?.setVisibility(View.GONE)
            } else {
                // A title is shown only when it differs from the previous row's, so equal titles
                // must sit next to each other in datas to form one section.
                if (dataBean.title == (datas[position - 1]).title) {
                    holder.tv_title?.setVisibility(View.GONE)
                    holder.view_line?.setVisibility(View.VISIBLE)
                } else if (dataBean.title != (datas[position - 1]).title) {
                    holder.tv_title?.setVisibility(View.VISIBLE)
                    holder.view_line?.setVisibility(View.GONE)
                }
            }
            // Picks corner rounding from the row's place in its section. Example: three rows
            // titled A give top-rounded, square, bottom-rounded; a lone row gets all corners
            // rounded.
            if (holder.tv_title?.getVisibility() == View.VISIBLE) {
                if (position + 1 < datas.size && dataBean.title == (datas[position + 1]).title) {
                    holder.view_bg?.setBackgroundResource(R.drawable.shape_bg_e_tertiary_radius_top_8_border_bg_quarternary)
                } else {
                    holder.view_bg?.setBackgroundResource(R.drawable.shape_bg_e_tertiary_radius_8dp_border_bg_quarternary)
                }
            } else {
                if (position + 1 < datas.size && dataBean.title == (datas[position + 1]).title) {
                    holder.view_bg?.setBackgroundResource(R.drawable.shape_bg_e_tertiary_border_bg_quarternary)
                } else {
                    holder.view_bg?.setBackgroundResource(R.drawable.shape_bg_e_tertiary_radius_bottom_8_border_bg_quarternary)
                }
            }
        }


    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == 1) {
            return ViewHolder(
                LayoutInflater.from(context).inflate(R.layout.btr_item_bot_list_1, parent, false)
            )
        } else {
            return ViewHolder(
                LayoutInflater.from(context).inflate(R.layout.btr_item_bot_list_2, parent, false)
            )
        }

    }


}
