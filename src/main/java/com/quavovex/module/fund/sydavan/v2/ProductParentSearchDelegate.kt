package com.quavovex.module.fund.sydavan.v2

import android.content.Context

import com.quavovex.module.fund.R
import com.quavovex.www.quavovex_library.widget.expand.ExpandGroupIndexEntity
import com.frank.www.base_library.base_interface.BaseCallback
import com.zhy.adapter.recyclerview.base.ViewHolder

open class ProductParentSearchDelegate(context: Context, clickArrow: BaseCallback<Int>) :
    ProductParentDelegate(context, clickArrow) {
    override fun convert(holder: ViewHolder, item: Any, position: Int) {
        // Rows of any other type are left untouched, so the parent delegate never sees an item
        // this override cannot style.
        if (item !is ExpandGroupIndexEntity) {
            return
        }
        super.convert(holder, item, position)
        // Runs after super.convert so these search-list overrides replace the background and arrow
        // set by the parent.
        holder.setBackgroundRes(R.id.item_funds_layout, R.color.transparent)
        holder.setVisible(R.id.bg_item_arrow, false)
        val bean = item.getmItem()
        // The background follows the group's current expand state, so it changes on each rebind
        // after a toggle.
        holder.setBackgroundRes(R.id.img_bg, if (isExpand(bean)) R.drawable.bg_item_product_parent_search_open else R.drawable.bg_item_product_parent_search)
    }
}
