package com.quavovex.www.quavovex_library.search.item

import android.content.Context
import com.quavovex.www.quavovex_library.R
import com.quavovex.www.quavovex_library.search.HotPresenter
import com.frank.www.base_library.base_interface.BaseCallback
import com.google.android.material.tabs.TabLayout
import com.zhy.adapter.recyclerview.base.ItemViewDelegate
import com.zhy.adapter.recyclerview.base.ViewHolder

class HotTitleDelagate : ItemViewDelegate<Any> {
    val titleChange: BaseCallback<Int>
    var mContext: Context

    constructor(context: Context, titleChange: BaseCallback<Int>) {
        mContext = context
        this.titleChange = titleChange
    }

    override fun getItemViewLayoutId(): Int {
        return R.layout.item_search_search_hot
    }

    override fun isForViewType(item: Any?, position: Int): Boolean {
        return item is HotPresenter.ShowHotTypeBean
    }

    override fun convert(holder: ViewHolder, bean: Any?, position: Int) {
        if (bean !is HotPresenter.ShowHotTypeBean) {
            return
        }
        val tabLayout = holder.getView<TabLayout>(R.id.tabLayout)
        // Rows are recycled, so listeners from an earlier bind are removed first; otherwise one
        // tap would fire every old listener.
        tabLayout.clearOnTabSelectedListeners()
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // Tab 0 means hot coins; any other tab clears the flag on the shared bean before
                // the callback reports this row's position.
                bean.isShowHotCoins = tab.position == 0
                titleChange.callback(position)
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {

            }

            override fun onTabReselected(tab: TabLayout.Tab) {
            }

        });
    }
}
