package com.quavovex.www.module_quavovex_market.ui.tradeoption

import android.os.Bundle
import android.view.View
import com.quavovex.www.quavovex_library.manager.MarketPairManager
import com.quavovex.www.quavovex_library.model.MarketBean
import com.quavovex.www.quavovex_library.utils.SortHelper
import com.quavovex.www.quavovex_library.websocketnew.pushmanager.MarketDataManager
import com.quavovex.www.quavovex_library.widget.NullDelegate
import com.quavovex.www.module_quavovex_market.R
import com.quavovex.www.module_quavovex_market.ui.coinoption.v2.TradeAllCoinsDelegate
import com.frank.www.base_library.utils.CollectionUtils
import com.frank.www.base_library.utils.thread.ExecutorUtils
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import kotlinx.android.synthetic.main.bmk_frag_trade_option_all_coins.*

class TradeOptionAllCoinsItemFragment(marketPairType: MarketPairManager.MarketPairType) : TradeOptionItemFragment(marketPairType) {

    /**** 公共数据变量 ****/
    override val mAdapter: MultiItemTypeAdapter<Any> by lazy {
        MultiItemTypeAdapter<Any>(context, ArrayList()).apply {
            addItemViewDelegate(NullDelegate())

            addItemViewDelegate(mTradeAllCoinsDelegate)
        }
    }
    // Lazy, and built with requireContext(), so the first use must come after the fragment is
    // attached.
    private val mTradeAllCoinsDelegate: TradeAllCoinsDelegate by lazy {
        TradeAllCoinsDelegate(requireContext()).apply {
            mSelectedPair = this@TradeOptionAllCoinsItemFragment.mPair
            onTouch = this@TradeOptionAllCoinsItemFragment.onItemTouchListener
        }
    }
    override val mIsAllowItemLongClick = false


    /**** 重写父类方法 ****/
    override fun getLayoutId(): Int {
        return R.layout.bmk_frag_trade_option_all_coins
    }

    override fun initViews(state: Bundle?) {
        setAdapter()
        sortbar_.visibility = View.VISIBLE
        // Unlike the parent, setOnlyCoin() is not called, so the sort bar keeps its full set of
        // options.
        sortbar_.mOrderCallback = { order, desc ->
            this.order = order
            isDesc = desc
            if (mAdapter.datas.size > 1) {
                onVisible()
            }
        }
    }

    override fun onVisible() {
        if (CollectionUtils.isEmpty(mDataList)) {
            notifyDatesetChanged(ArrayList())
            return
        }

        Flowable.just(mDataList)
                .map { listPair ->
                    val listBean: MutableList<MarketBean.ResultBean> = ArrayList()

                    listPair?.forEach{
                        val marketBean: MarketBean.ResultBean? = MarketDataManager.getInstance().getMarketDetail(it.pair)

                        // Copies total_cap from the pair list onto the shared market detail before
                        // any filtering, so sorting sees the pair's value.
                        marketBean?.total_cap = it.total_cap

                        if (marketBean == null) return@forEach
                        // Only rows whose is_hide is 0 are listed; any other value drops the row.
                        if (marketBean.is_hide != 0) return@forEach

                        listBean.add(marketBean)
                    }

                    // With no order chosen, rows keep the order of mDataList.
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


}
