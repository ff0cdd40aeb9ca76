package com.quavovex.www.quavovex_library.search

import com.quavovex.www.quavovex_library.R
import com.quavovex.www.quavovex_library.manager.MarketPairManager
import com.quavovex.www.quavovex_library.model.MarketBean
import com.quavovex.www.quavovex_library.search.bea.NullSearchItem
import com.quavovex.www.quavovex_library.utils.SortHelper
import com.quavovex.www.quavovex_library.websocketnew.pushmanager.MarketDataManager
import com.frank.www.base_library.application.BaseApplication
import com.frank.www.base_library.utils.CollectionUtils
import java.util.Locale

/**
 * Builds the flat item list for a search result screen: a title, the market type selector, an
 * optional sort header, then up to five pairs of the selected type plus a show-all row.
 */
class SearchPresenter {
    private val mNoDataBean = NullSearchItem()
    private val mTitle : String by lazy {
        BaseApplication.getContext().getString(R.string.search_result)
    }
    private val mSearchResultSortBean = SearchResultSortBean()
    val showCoinTypeBean = ShowCoinTypeBean()
    private val mShowSpotAllBean = SearchShowAllBean()
    private val mShowMarginAllBean = SearchShowAllBean()
    private val mShowContractAllBean = SearchShowAllBean()

    /**
     * 展示共计有搜索的币对儿
     */
    fun addData(coin : String,newDatas : MutableList<Any>){
        // The query is upper-cased with Locale.ROOT so the lookup does not change under locales
        // with special casing rules.
        val search = MarketDataManager.getInstance().getSearchData(coin.toUpperCase(Locale.ROOT))
        if (CollectionUtils.isEmpty(search)){
            newDatas.add(mNoDataBean)
            return
        }else{
            // The three buckets are reused across searches, so they are emptied before each fill;
            // otherwise pairs from the previous query would remain.
            mShowSpotAllBean.mList.clear()
            mShowMarginAllBean.mList.clear()
            mShowContractAllBean.mList.clear()
            for (bean in search){
                if (bean.isContract){
                    mShowContractAllBean.mList.add(bean)
                }else if (bean.isMargin){
                    mShowMarginAllBean.mList.add(bean)
                    mShowSpotAllBean.mList.add(bean)
                }else{
                    mShowSpotAllBean.mList.add(bean)
                }
            }

            // Appends rows for whichever market type is currently selected in showCoinTypeBean.
            checkCoin(newDatas)
        }
    }

    fun checkCoin(newDatas: MutableList<Any>){
        newDatas.add(mTitle)
        newDatas.add(showCoinTypeBean)
        if (showCoinTypeBean.marketPairType == MarketPairManager.MarketPairType.SPOT){
            if (! CollectionUtils.isEmpty(mShowSpotAllBean.mList)){
                // The sort header is added only when the selected bucket has pairs, so an empty
                // result shows just the title, selector and the empty-state row.
                newDatas.add(mSearchResultSortBean)
            }
            addData(mShowSpotAllBean,newDatas)
        }else if (showCoinTypeBean.marketPairType == MarketPairManager.MarketPairType.MARGIN){
            if (! CollectionUtils.isEmpty(mShowMarginAllBean.mList)){
                newDatas.add(mSearchResultSortBean)
            }
            addData(mShowMarginAllBean,newDatas)
        }else {
            if (! CollectionUtils.isEmpty(mShowContractAllBean.mList)){
                newDatas.add(mSearchResultSortBean)
            }
            addData(mShowContractAllBean,newDatas)
        }
    }
    private fun addData(bean: SearchShowAllBean,parent : MutableList<Any>){
        if (CollectionUtils.isEmpty(bean.mList)){
            parent.add(mNoDataBean)
        }else{
            // Sorting replaces the bucket's contents in place, so later calls, such as toggling
            // show-all, see the sorted order.
            if (mSearchResultSortBean.order != null){
                val sort = SortHelper.getInstance()
                        .sort(bean.mList, mSearchResultSortBean.order, mSearchResultSortBean.isDesc)
                bean.mList.clear()
                bean.mList.addAll(sort)
            }
            // With five or fewer pairs no show-all row is added; with more, the bean itself is
            // appended as the toggle row after either the first five pairs or all of them.
            if (bean.mList.size <= 5){
                parent.addAll(bean.mList)
            }else{
                if (bean.isShowAll){
                    parent.addAll(bean.mList)
                }else{
                    parent.addAll(bean.mList.subList(0,5))
                }
                parent.add(bean)
            }
        }

    }

    class SearchResultSortBean{
        var order : SortHelper.MarketOrder? = null
        var isDesc = false
    }

    class ShowCoinTypeBean{
        var marketPairType = MarketPairManager.MarketPairType.SPOT
    }

    class SearchShowAllBean{
        val mList: MutableList<MarketBean.ResultBean> = ArrayList()
        var isShowAll = false
    }
}
