package com.quavovex.www.quavovex_library.search.item

import android.content.Context
import android.view.View
import com.quavovex.www.quavovex_library.R
import com.quavovex.www.quavovex_library.search.HistoryPresenter
import com.frank.www.base_library.base_interface.BaseCallback
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.zhy.adapter.recyclerview.base.ItemViewDelegate
import com.zhy.adapter.recyclerview.base.ViewHolder

/**
 * One delegate serves two header kinds: a HistoryTitleBean with a dustbin button for clearing
 * history, and a plain String shown without the button.
 */
class HistoryTitleDelagate(var mContext: Context,
                           val clearHistory: BaseCallback<Any>) : ItemViewDelegate<Any> {
    override fun getItemViewLayoutId(): Int {
        return R.layout.item_search_history_title
    }

    override fun isForViewType(item: Any?, position: Int): Boolean {
        return item is String || item is HistoryPresenter.HistoryTitleBean
    }

    override fun convert(holder: ViewHolder, bean: Any?, position: Int) {
        if (bean is HistoryPresenter.HistoryTitleBean) {
            holder.setText(R.id.tv_search_history_title, bean.title)
            // Visibility is set on both branches because recycled rows may hold the other header's
            // state.
            holder.setVisible(R.id.iv_search_history_dustbin, true)
            holder.setOnClickListener(R.id.iv_search_history_dustbin,
                    View.OnClickListener { view: View? ->
                        clearHistory.callback(view)
                        // The click is reported to the analytics helper after the clear callback
                        // runs.
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    })
        } else if (bean is String) {
            holder.setText(R.id.tv_search_history_title, bean)
            holder.setVisible(R.id.iv_search_history_dustbin, false)
        }
    }
}
