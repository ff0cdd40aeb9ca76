/*
 * Shows the saved search history together with a hot-coin widget. The history is copied from
 * `SearchHistoryManager` when the adapter is first built, and copied again each time the fragment
 * becomes visible. The title is hidden whenever the history is empty. Tapping a row passes its
 * coin, currency and `pair_type` to the search callback and records a tracking event.
 * `setOnHotCoinListener` must be called before `initViews`, because the widget receives the
 * listener only once, at that point.
 */
package com.quavovex.www.module_quavovex_market.ui.searchcoin.history

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quavovex.www.quavovex_library.base.RxBaseFragment
import com.quavovex.www.quavovex_library.db.CoinModel
import com.quavovex.www.quavovex_library.manager.SearchHistoryManager
import com.quavovex.www.quavovex_library.utils.ShenCeUtils
import com.quavovex.www.quavovex_library.widget.coin.HotCoinWidget
import com.quavovex.www.module_quavovex_market.R
import com.quavovex.www.module_quavovex_market.ui.searchcoin.SearchResultCallback
import com.frank.www.base_library.java8.Consumer
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter
import kotlinx.android.synthetic.main.bmk_fragment_search_historyh.*
import java.util.ArrayList
import java.util.HashMap

@SuppressLint("CheckResult")
class SearchHistoryFragment : RxBaseFragment() {

    companion object {
        /**
         * Stores the page the search was opened from, used as the source page in click tracking.
         */
        fun newInstance(fromPage : ShenCeUtils.TrackPage): SearchHistoryFragment {
            return SearchHistoryFragment().apply {
                mTrackFromPage = fromPage
            }
        }
    }

    /**
     * Lazy, and the history is copied into a new list. Later changes in `SearchHistoryManager`
     * appear only after `onHiddenChanged` reloads them.
     */
    private val mAdapter by lazy { SHAdapter(mActivity, ArrayList<CoinModel>().apply { addAll(SearchHistoryManager.getList()) }) }
    /**
     * Read once in `initViews`; a listener set after that never reaches `hotCoinWidget`.
     */
    private var onHotCoinListener: Consumer<String>? = null
    /**
     * Stays null until `setSearchResultCallback` is called. Clicks before then report no result
     * but are still tracked.
     */
    private var callback: SearchResultCallback? = null


    override fun getLayoutId() = R.layout.bmk_fragment_search_historyh

    override fun getTrackPage(): ShenCeUtils.TrackPage {
        return ShenCeUtils.TrackPage.SEARCH_COIN_PAGE;
    }

    override fun initToolbar() {}

    override fun initData() {
        hotCoinWidget.initData(HotCoinWidget.Type.MARKET)
    }

    override fun initViews(state: Bundle?) {
        hotCoinWidget.initView(onHotCoinListener)
        rv_search_history.layoutManager = LinearLayoutManager(mActivity, RecyclerView.VERTICAL, false)
        rv_search_history.adapter = mAdapter
        // The title is shown only when the history has entries; `onHiddenChanged` repeats this
        // check after each reload.
        if(mAdapter.datas.isEmpty()){
            searchTitleTextView.visibility = View.GONE
        }else{
            searchTitleTextView.visibility = View.VISIBLE
        }
        mAdapter.setOnItemClickListener(object : MultiItemTypeAdapter.OnItemClickListener {
            override fun onItemLongClick(view: View?, holder: RecyclerView.ViewHolder?, position: Int): Boolean {
                // Long presses are consumed and do nothing.
                return true;
            }
            override fun onItemClick(view: View, holder: RecyclerView.ViewHolder?, position: Int) {
                // `position` indexes the adapter's current data, which `onHiddenChanged` replaces
                // whenever the fragment is shown.
                val coinModel = mAdapter.datas[position]
                callback?.result(coinModel.coin_symbol, coinModel.currency_symbol, coinModel.pair_type)

                val map = HashMap<String, Any>()
                // The tracked pair joins coin and currency with an underscore, for example coin A
                // and currency B give "A_B", and the label marks the click as coming from history.
                map["pair"] = "${coinModel.coin_symbol}_${coinModel.currency_symbol}"
                map["label"] = "history"
                ShenCeUtils.trackBtnClick(mTrackFromPage, mTrackPage, ShenCeUtils.TrackBtn.SEARCH_BTN, map)
            }
        })
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // The history is reloaded only when the fragment is shown, not when it is hidden. Clearing
        // before `addAll` replaces the list instead of appending duplicates.
        if (!hidden) {
            mAdapter.datas.clear()
            mAdapter.datas.addAll(SearchHistoryManager.getList())
            mAdapter.notifyDataSetChanged()
            if(mAdapter.datas.isEmpty()){
                searchTitleTextView.visibility = View.GONE
            }else{
                searchTitleTextView.visibility = View.VISIBLE
            }
        }
    }

    /**
     * 热门币种监听
     * @param listener Consumer<String>
     */
    fun setOnHotCoinListener(listener: Consumer<String>?) {
        this.onHotCoinListener = listener
    }

    /**
     * Each call replaces the previous callback, so only the most recently set one receives
     * results.
     */
    fun setSearchResultCallback(c : SearchResultCallback ){
        this.callback = c;
    }


}
