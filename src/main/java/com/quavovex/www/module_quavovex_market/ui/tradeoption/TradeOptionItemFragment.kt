package com.quavovex.www.module_quavovex_market.ui.tradeoption

import android.os.Bundle
import android.view.View
import com.quavovex.www.quavovex_library.manager.MarketPairManager
import com.quavovex.www.quavovex_library.model.MarketBean
import com.quavovex.www.quavovex_library.utils.SortHelper
import com.quavovex.www.quavovex_library.websocketnew.pushmanager.MarketDataManager
import com.quavovex.www.module_quavovex_market.ui.coinoption.v2.TabCoinOptionItemFragmentV2
import com.quavovex.www.module_quavovex_market.ui.market.v2.MarketFactoryBean
import com.frank.www.base_library.utils.CollectionUtils
import com.frank.www.base_library.utils.thread.ExecutorUtils
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import kotlinx.android.synthetic.main.bmk_frag_trade_option_all_coins.*

open class TradeOptionItemFragment(marketPairType: MarketPairManager.MarketPairType) : TabCoinOptionItemFragmentV2(marketPairType) {

    // Set from outside the shown code; this fragment only declares it.
    var mFactoryBean: MarketFactoryBean? = null
    var isDesc = false
    var order: SortHelper.MarketOrder? = null

    override fun initViews(state: Bundle?) {
        setAdapter()
        sortbar_.visibility = View.VISIBLE
        sortbar_.setOnlyCoin()
        // Stores the chosen order, then rebuilds the list only when there are at least two rows,
        // since a single row cannot change position.
        sortbar_.mOrderCallback = { order, desc ->
            this.order = order
            isDesc = desc
            if (mAdapter.datas.size > 1) {
                onVisible()
            }
        }
    }

    // Hides the sort bar when the list is empty, so it never sits above nothing.
    override fun notifyDatesetChanged(items: List<Any>) {
        super.notifyDatesetChanged(items)

        if (items.isEmpty()) {
            sortbar_.visibility = View.GONE
        } else {
            sortbar_.visibility = View.VISIBLE
        }
    }

    override fun onVisible() {
        // An empty or null pair list clears the adapter and returns before any background work
        // starts.
        if (CollectionUtils.isEmpty(mDataList)) {
            notifyDatesetChanged(ArrayList())
            return
        }

        Flowable.just(mDataList)
                .map { listPair ->
                    val listBean: MutableList<MarketBean.ResultBean> = ArrayList()

                    listPair?.forEach{
                        // Pairs with no market detail yet are skipped, so the shown list can be
                        // shorter than mDataList.
                        val marketBean: MarketBean.ResultBean? = MarketDataManager.getInstance().getMarketDetail(it.pair)

                        if (marketBean == null) return@forEach

                        listBean.add(marketBean)
                    }

                    // With no order chosen, rows keep the order of mDataList.
                    if (null == order) return@map listBean

                    // Runs on the single RxJava scheduler, off the main thread; the result is
                    // delivered to the adapter on the main thread.
                    SortHelper.getInstance().sort(listBean, order, isDesc)
                }
                .subscribeOn(ExecutorUtils.getRxJavaSchedulerSingle())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError{}
                .subscribe { listData ->
                    notifyDatesetChanged(listData)
                }
    }

    /******** 设置Adapter ********/
    open fun setAdapter() {
        mCoinOptionDelegate.isShowFavoriteIcon = true
    }
}
