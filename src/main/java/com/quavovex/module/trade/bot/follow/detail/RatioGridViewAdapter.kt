package com.quavovex.module.trade.bot.follow.detail

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import com.quavovex.module.trade.R
import com.quavovex.www.quavovex_library.model.FollowAccountInfoChild
import com.quavovex.www.quavovex_library.utils.fmtPercentage

class RatioGridViewAdapter(val context: Context,
                           val list: ArrayList<FollowAccountInfoChild>) : BaseAdapter() {

    override fun getCount(): Int {
        return list.size
    }

    override fun getItem(position: Int): Any {
        return list[position]
    }

    override fun getItemId(position: Int): Long {
        // Every row reports id 0; stable ids are not used.
        return 0
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {

        val holder: ViewHolder
        val view: View
        if (convertView == null) {
            // Inflated with a null parent, so the item's root layout params are ignored.
            view = LayoutInflater.from(context).inflate(R.layout.btr_item_bot_follower_ratio, null)
            holder = ViewHolder()
            holder.text = view.findViewById(R.id.tv_user_name)
            holder.ratio = view.findViewById(R.id.tv_user_ratio)
            holder.tagView = view.findViewById(R.id.view_tag)
            view.tag = holder
        } else {
            view = convertView
            holder = view.tag as ViewHolder
        }

        val info = list[position]
        holder.text?.text = info.nick_name.nick_name
        // An empty share_rate leaves the ratio text unchanged; on a recycled row it keeps the
        // previous item's value.
        if (info.share_rate.isNotEmpty()) {
            holder.ratio?.text = fmtPercentage(info.share_rate.toDouble())
        }
        // colorId is passed straight to setBackgroundColor, so it must be an ARGB colour value,
        // not a resource id.
        holder.tagView?.setBackgroundColor(info.colorId)
        return view
    }

    class ViewHolder {
        var text: TextView? = null
        var tagView: View? = null
        var ratio: TextView? = null
    }
}
