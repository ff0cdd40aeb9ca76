package com.quavovex.www.quavovex_library.search.item

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.quavovex.www.quavovex_library.R
import com.quavovex.www.quavovex_library.data.MainFeature
import com.quavovex.www.quavovex_library.utils.WebUrlBeanParseUtils
import com.bumptech.glide.Glide
import com.zhy.adapter.recyclerview.base.ItemViewDelegate
import com.zhy.adapter.recyclerview.base.ViewHolder

/**
 * Renders a MainFeature row; other item types are left to sibling delegates and rejected by
 * isForViewType.
 */
class HotFuncDelagate : ItemViewDelegate<Any> {
    val mOnclick: View.OnClickListener
    var mContext: Context


    constructor(context: Context, click: View.OnClickListener) {
        mContext = context
        mOnclick = click
    }


    override fun getItemViewLayoutId(): Int {
        return R.layout.item_coin_option_hot_func
    }

    override fun isForViewType(item: Any?, position: Int): Boolean {
        return item is MainFeature
    }

    @SuppressLint("SetTextI18n")
    override fun convert(holder: ViewHolder, bean: Any?, position: Int) {
        if (bean !is MainFeature) {
            return
        }
        val item = bean
        val index = item.index
        holder.setText(R.id.item_tv_num, index.toString())
        holder.setText(R.id.item_coin_option_hot_name, WebUrlBeanParseUtils.parseTitle(item.feature))
        // Indices below 4 (e.g. 1, 2, 3) get the tag color; 4 and up use the primary text color.
        if (index < 4) {
            holder.setTextColor(R.id.item_tv_num, ContextCompat.getColor(mContext, R.color.tag))
        } else {
            holder.setTextColor(R.id.item_tv_num, ContextCompat.getColor(mContext, R.color.tc_primary))
        }
        val integers = intArrayOf(
            R.drawable.vector_token_placeholder
        )
        // iconUrl is appended to a fixed host, so it must be a relative path; the placeholder
        // shows while loading or if it is missing.
        Glide.with(mContext)
            .load("https://img.cdn.example/" +  item.iconUrl)
            .placeholder(integers[0])
            .into(holder.getView<View>(R.id.item_coin_optionchild_coin_logo_tv) as ImageView)
        // The click listener reads the bound MainFeature back from the row's tag, so the tag is
        // set before the listener.
        holder.itemView.tag = bean
        holder.itemView.setOnClickListener(mOnclick)
    }

}
