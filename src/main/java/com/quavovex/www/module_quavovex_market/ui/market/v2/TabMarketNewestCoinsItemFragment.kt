package com.quavovex.www.module_quavovex_market.ui.market.v2

import com.quavovex.www.quavovex_library.manager.MarketPairManager
import com.quavovex.www.quavovex_library.model.MarketBean
import com.quavovex.www.quavovex_library.network.rx.RxJavaUtils
import com.quavovex.www.quavovex_library.utils.RankHelper
import com.quavovex.www.quavovex_library.utils.SortHelper
import com.quavovex.www.quavovex_library.websocketnew.pushmanager.MarketDataManager
import com.quavovex.www.quavovex_library.widget.MarketSortBar
import com.quavovex.www.quavovex_library.widget.NullDelegate
import com.quavovex.www.module_quavovex_market.R
import com.frank.www.base_library.utils.thread.ExecutorUtils
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.ArrayList
import java.util.concurrent.TimeUnit
import ui.market.v2.MarketNewestCoinsDelegate

/**
 * Market tab that shows a ranked list of the newest coins, re-read from live market data every
 * second instead of using the parent's list.
 */
class TabMarketNewestCoinsItemFragment(marketPairType: MarketPairManager.MarketPairType) :
    TabMarketItemFragmentV2(marketPairType) {

    /**
     * Fixed set of pairs picked by getData; interval only refreshes their quotes and never adds or
     * drops entries.
     */
    private var mDataList2: List<MarketBean.ResultBean>? = null

    override fun initData() {
        // Must run before super.initData so mDataList2 is filled when the parent starts its
        // refresh loop.
        getData()
        super.initData()
    }

    private fun getData() {
        mDataList2 = run {
            val datas = MarketDataManager.getInstance().selectAreaListSortPriceForTelneVik(true)
            if (datas.isNotEmpty()) {
                val sortedList = SortHelper.getInstance().sort(
                    datas,
                    SortHelper.MarketOrder.NEW_COIN,
                    true
                )
                // Keeps the top 20 of the list sorted newest-first, so the tab shows at most 20
                // coins.
                RankHelper.getInstance().getNewRankList(sortedList, 20)
            } else {
                // Empty source gives an empty list rather than null, so interval simply publishes
                // nothing.
                ArrayList()
            }
        }
    }

    override fun interval() {
        RxJavaUtils.dispose(mDisposable)
        // First tick at 0 ms fills the list at once, then every 1000 ms; onBackpressureLatest
        // drops ticks while one is still being mapped.
        mDisposable = Flowable.interval(0, 1000L, TimeUnit.MILLISECONDS)
            .onBackpressureLatest().map {
                ArrayList<MarketBean.ResultBean>().let { list ->

                    // 用最新行情刷新已选的交易对
                    mDataList2?.forEach { ele ->
                        MarketDataManager.getInstance().getMarketDetail(ele.requestPair)?.let { r ->
                            list.add(r)
                        }
                    }

                    if (list.isNotEmpty()) {
                        // With no user sort chosen, order of the 20-coin selection is kept.
                        order?.let { order ->
                            SortHelper.getInstance().sort(list, order, isDesc)
                        } ?: list
                    } else {
                        list
                    }
                }
            }.subscribeOn(ExecutorUtils.getRxJavaSchedulerSingle())
            .observeOn(AndroidSchedulers.mainThread()).subscribe { list ->
                notifyDatesetChanged(list)
            }
    }

    override fun onRefresh() {
        // Pull-to-refresh only re-picks the pairs; the running interval shows them on its next
        // tick.
        getData()
    }

    override var mIsAllowItemLongClick = false

    override fun initView() {
        super.initView()
        // This tab's sort bar offers the coin column only.
        requireView().findViewById<MarketSortBar>(R.id.sortbar_).setOnlyCoin()
    }

    override val mAdapter: MultiItemTypeAdapter<Any> by lazy {
        MultiItemTypeAdapter<Any>(context, ArrayList()).apply {
            addItemViewDelegate(NullDelegate())
            addItemViewDelegate(mMarketNewestCoinsDelegate)
        }
    }

    private val mMarketNewestCoinsDelegate by lazy {
        MarketNewestCoinsDelegate(requireContext()).apply {
            onTouch = onItemTouchListener
        }
    }

}
