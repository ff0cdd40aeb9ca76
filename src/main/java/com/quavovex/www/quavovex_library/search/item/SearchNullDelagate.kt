package com.quavovex.www.quavovex_library.search.item

import android.content.Context
import android.text.TextUtils
import com.quavovex.www.quavovex_library.R
import com.quavovex.www.quavovex_library.search.bea.NullSearchItem
import com.zhy.adapter.recyclerview.base.ItemViewDelegate
import com.zhy.adapter.recyclerview.base.ViewHolder

/**
 * Shows the empty-result row, using the item's own text when present.
 */
class SearchNullDelagate : ItemViewDelegate<Any> {
    var mContext: Context

    constructor(context: Context) {
        mContext = context
    }

    override fun getItemViewLayoutId(): Int {
        return R.layout.item_search_search_null
    }

    override fun isForViewType(item: Any?, position: Int): Boolean {
        return item is NullSearchItem
    }

    override fun convert(holder: ViewHolder, bean: Any?, position: Int) {
        if (bean !is NullSearchItem) {
            return
        }
        when {
            // Null or empty text falls back to the default no-results message.
            !TextUtils.isEmpty(bean.text) -> holder.setText(R.id.item_tv_content, bean.text)
            else -> holder.setText(R.id.item_tv_content, mContext.getString(R.string.lab_no_search_results))
        }
    }
}
