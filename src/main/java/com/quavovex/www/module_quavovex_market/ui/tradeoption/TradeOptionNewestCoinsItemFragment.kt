package com.quavovex.www.module_quavovex_market.ui.tradeoption

import android.annotation.SuppressLint
import com.quavovex.www.quavovex_library.manager.MarketPairManager
import com.quavovex.www.quavovex_library.model.MarketBean
import com.quavovex.www.quavovex_library.utils.RankHelper
import com.quavovex.www.quavovex_library.utils.SortHelper
import com.quavovex.www.quavovex_library.websocketnew.pushmanager.MarketDataManager
import com.quavovex.www.quavovex_library.widget.NullDelegate
import com.quavovex.www.module_quavovex_market.ui.coinoption.v2.TradeNewestCoinsDelegate
import com.frank.www.base_library.utils.CollectionUtils
import com.frank.www.base_library.utils.thread.ExecutorUtils
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers

class TradeOptionNewestCoinsItemFragment(marketPairType: MarketPairManager.MarketPairType) : TradeOptionItemFragment(marketPairType) {

    /**** 公共数据变量 ****/
    override val mAdapter: MultiItemTypeAdapter<Any> by lazy {
        MultiItemTypeAdapter<Any>(context, ArrayList()).apply {
            addItemViewDelegate(NullDelegate())

            addItemViewDelegate(mTradeNewestCoinsDelegate)
        }
    }
    private val mTradeNewestCoinsDelegate: TradeNewestCoinsDelegate by lazy {
        TradeNewestCoinsDelegate(requireContext()).apply {
            mSelectedPair = this@TradeOptionNewestCoinsItemFragment.mPair
            onTouch = this@TradeOptionNewestCoinsItemFragment.onItemTouchListener
        }
    }
    override val mIsAllowItemLongClick = false

    /**
     * Holds at most 20 rows picked by getData(), used in place of the parent's mDataList.
     */
    private var mDataList2: List<MarketBean.ResultBean>? = null

    /**** 重写父类方法 ****/
    override fun initData() {
        // getData() runs before super.initData(), so mDataList2 is filled before the parent's
        // setup continues.
        getData()
        super.initData()
    }

    @SuppressLint("CheckResult")
    override fun onVisible() {
        // Refills when empty, but still carries on, so an empty result still reaches
        // notifyDatesetChanged and hides the sort bar.
        if (CollectionUtils.isEmpty(mDataList2)) {
            getData()
        }

        Flowable.just(mDataList2)
                .map { listPair ->
                    val listBean: MutableList<MarketBean.ResultBean> = ArrayList()

                    mDataList2?.forEach{
                        // Looks rows up by requestPair rather than pair, because the source rows
                        // here are market details, not pair entries.
                        val marketBean: MarketBean.ResultBean? = MarketDataManager.getInstance().getMarketDetail(it.requestPair)

                        if (marketBean == null) return@forEach

                        listBean.add(marketBean)
                    }

                    // An empty list is returned as is and the sort is skipped.
                    if (listBean.isEmpty()) return@map listBean

                    // With no order chosen, rows keep the newest-first order from getData().
                    if (null == order) return@map listBean

                    SortHelper.getInstance().sort(listBean, order, isDesc)
                }
                .subscribeOn(ExecutorUtils.getRxJavaSchedulerSingle())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError{}
                .subscribe { listData ->
                    notifyDatesetChanged(listData)
                }
    }


    private fun getData() {
        val listData: MutableList<MarketBean.ResultBean> = MarketDataManager.getInstance().selectAreaListSortPriceForTelneVik(true)

        var listResult: MutableList<MarketBean.ResultBean> = ArrayList()
        if (listData.isNotEmpty()) {
            // Sorted by NEW_COIN descending so the newest coins come first, then cut down to 20
            // rows by getNewRankList.
            listResult= SortHelper.getInstance().sort(listData, SortHelper.MarketOrder.NEW_COIN, true)

            listResult = RankHelper.getInstance().getNewRankList(listResult, 20)
        }

        // Set on every call, so when there is no source data it becomes an empty list rather than
        // null.
        mDataList2 = listResult
    }
}
