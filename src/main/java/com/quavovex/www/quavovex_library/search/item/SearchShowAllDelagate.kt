package com.quavovex.www.quavovex_library.search.item

import android.content.Context
import android.view.View
import com.quavovex.www.quavovex_library.R
import com.quavovex.www.quavovex_library.search.SearchPresenter
import com.frank.www.base_library.base_interface.BaseCallback
import com.zhy.adapter.recyclerview.base.ItemViewDelegate
import com.zhy.adapter.recyclerview.base.ViewHolder

class SearchShowAllDelagate : ItemViewDelegate<Any> {
    val clearHistory: BaseCallback<Any>
    var mContext: Context
    override fun getItemViewLayoutId(): Int {
        return R.layout.item_search_search_show_all
    }

    override fun isForViewType(item: Any?, position: Int): Boolean {
        return item is SearchPresenter.SearchShowAllBean
    }

    constructor(context: Context, callback: BaseCallback<Any>) {
        mContext = context
        clearHistory = callback
    }

    override fun convert(holder: ViewHolder, bean: Any?, position: Int) {
        if (bean !is SearchPresenter.SearchShowAllBean) {
            return
        }
        // One listener is shared by the label and the arrow so both toggle the same flag. The
        // callback takes null and is expected to refresh the list.
        val listener = View.OnClickListener { v ->
            bean.isShowAll = !bean.isShowAll
            clearHistory.callback(null)
        }
        holder.setOnClickListener(R.id.item_tv_content, listener)
            .setOnClickListener(R.id.img_arrow, listener)
        // The label and arrow follow the flag: expanded shows the fold text and up chevron,
        // collapsed shows the more text and down chevron.
        if (bean.isShowAll) {
            holder.setText(R.id.item_tv_content, mContext.getString(R.string.lab_click_on_the_fold))
                .setImageResource(R.id.img_arrow, R.drawable.ic_chevron_up_bold)
        } else {
            holder.setText(R.id.item_tv_content, mContext.getString(R.string.lab_open_more))
                .setImageResource(R.id.img_arrow, R.drawable.ic_chevron_down_bold_theme)
        }
    }
}
