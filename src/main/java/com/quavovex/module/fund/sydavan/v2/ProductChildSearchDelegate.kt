package com.quavovex.module.fund.sydavan.v2

import android.content.Context
import com.quavovex.module.fund.R
import com.quavovex.www.quavovex_library.widget.expand.ExpandGroupIndexEntity
import com.frank.www.base_library.base_interface.BaseCallback
import com.zhy.adapter.recyclerview.base.ViewHolder

/**
 * Variant for search results. It reuses the base binding, then overrides its background and arrow
 * styling.
 */
class ProductChildSearchDelegate(context: Context, clickArrow: BaseCallback<Int>, clickArrowSecond: BaseCallback<Int>) : ProductChildDelegate(context, clickArrow, clickArrowSecond) {

    override fun convert(holder: ViewHolder, item: Any?, position: Int) {
        if (item !is ExpandGroupIndexEntity) {
            return
        }
        // These calls must come after super.convert, because they replace the background that
        // super set on item_funds_layout.
        super.convert(holder, item, position)
        holder.setBackgroundRes(R.id.item_funds_layout, R.color.transparent)
        holder.setVisible(R.id.bg_item_arrow, false)
        if (item.isEndSecond) {
            holder.setBackgroundRes(R.id.img_bg, R.drawable.bg_item_product_child_search_end)
        } else {
            holder.setBackgroundRes(R.id.img_bg, R.drawable.bg_item_product_child_search)
        }
    }
}
