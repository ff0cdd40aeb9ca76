package com.quavovex.www.quavovex_library.search.item

import android.content.Context
import com.quavovex.www.quavovex_library.R
import com.quavovex.www.quavovex_library.manager.MarketPairManager
import com.quavovex.www.quavovex_library.search.SearchPresenter
import com.frank.www.base_library.base_interface.BaseCallback
import com.google.android.material.tabs.TabLayout
import com.zhy.adapter.recyclerview.base.ItemViewDelegate
import com.zhy.adapter.recyclerview.base.ViewHolder

/**
 * Renders the market-type tabs for a ShowCoinTypeBean and writes the chosen type back into that
 * bean.
 */
class SearchTitleDelagate(var mContext: Context, val titleChange: BaseCallback<Int>) : ItemViewDelegate<Any> {


    override fun getItemViewLayoutId(): Int {
        return R.layout.item_search_search_title
    }

    override fun isForViewType(item: Any?, position: Int): Boolean {
        return item is SearchPresenter.ShowCoinTypeBean
    }

    override fun convert(
        holder: ViewHolder,
        bean: Any?,
        position: Int
    ) {
        if(bean !is SearchPresenter.ShowCoinTypeBean){
            return
        }

        holder.getView<TabLayout>(R.id.tabLayout).run{
            // Clearing first stops a rebound holder from keeping listeners that point at an
            // earlier bean.
            clearOnTabSelectedListeners()
            addOnTabSelectedListener(object :TabLayout.OnTabSelectedListener{
                override fun onTabReselected(tab: TabLayout.Tab) {

                }

                override fun onTabUnselected(tab: TabLayout.Tab) {

                }

                override fun onTabSelected(tab: TabLayout.Tab) {
                    // Tab 0 maps to SPOT and tab 1 to MARGIN; any other index falls through to
                    // CONTRACT.
                    if (tab.position == 0) {
                        bean.marketPairType = MarketPairManager.MarketPairType.SPOT
                    } else if(tab.position==1){
                        bean
                           .marketPairType = MarketPairManager.MarketPairType.MARGIN
                    }else{
                        bean
                            .marketPairType = MarketPairManager.MarketPairType.CONTRACT
                    }
                    // This passes the adapter position captured at bind time, not the tab index.
                    titleChange.callback(position)
                }

            })
        }
    }


}
