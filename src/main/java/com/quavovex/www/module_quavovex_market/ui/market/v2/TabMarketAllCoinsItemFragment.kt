package com.quavovex.www.module_quavovex_market.ui.market.v2

import com.quavovex.www.quavovex_library.manager.MarketPairManager
import com.quavovex.www.quavovex_library.model.MarketBean
import com.quavovex.www.quavovex_library.network.rx.RxJavaUtils
import com.quavovex.www.quavovex_library.utils.BigDecimalUtils
import com.quavovex.www.quavovex_library.utils.SortHelper
import com.quavovex.www.quavovex_library.websocketnew.pushmanager.MarketDataManager
import com.quavovex.www.quavovex_library.widget.NullDelegate
import com.quavovex.www.module_quavovex_market.R
import com.frank.www.base_library.utils.thread.ExecutorUtils
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import java.math.BigDecimal
import java.math.RoundingMode
import java.util.concurrent.TimeUnit

open class TabMarketAllCoinsItemFragment(marketPairType: MarketPairManager.MarketPairType) : TabMarketItemFragmentV2(marketPairType) {

    override val mIsAllowItemLongClick: Boolean = false

    override val mAdapter: MultiItemTypeAdapter<Any> by lazy {
        val adapter = MultiItemTypeAdapter<Any>(context, mutableListOf())
        adapter.addItemViewDelegate(NullDelegate())
        adapter.addItemViewDelegate(mMarketAllCoinsDelegate)
        adapter
    }

    private val mMarketAllCoinsDelegate by lazy {
        MarketAllCoinsDelegate(requireContext()).apply {
            onTouch = onItemTouchListener
        }
    }

    override fun getLayoutId(): Int = R.layout.bmk_frag_market_all_coins

    /*
     *刷新数据
     * */
    override fun interval() {
        // Cancel any earlier polling first, so that calling this again never leaves two timers
        // feeding the adapter.
        RxJavaUtils.dispose(mDisposable)
        // Ticks at once and then every second, and each tick rebuilds the whole list from the
        // latest market details; onBackpressureLatest drops ticks that pile up while a slow
        // rebuild runs.
        mDisposable = Flowable.interval(0, 1000, TimeUnit.MILLISECONDS)
                .onBackpressureLatest()
                .map {
                    val list = mutableListOf<MarketBean.ResultBean>()
                    mDataList?.forEach {
                        val marketDetail = MarketDataManager.getInstance().getMarketDetail(it.pair)
                        marketDetail?.total_cap = it.total_cap
                        // Only details whose is_hide equals 0 are shown; a missing detail is
                        // skipped here, because a null is_hide never equals 0.
                        if (marketDetail?.is_hide == 0) {
                            list.add(marketDetail)
                        }
                        // USDT_USDC has no detail of its own, so it is built from USDC_USDT with
                        // the two sides swapped.
                        if (marketDetail == null && "USDT_USDC" == it.pair) {
                            MarketDataManager.getInstance().getMarketDetail("USDC_USDT")?.let { it1 ->
                                val bean = it1.clone()
                                bean.coin_symbol = "USDT"
                                bean.currency_symbol = "USDC"
                                bean.total_cap = it.total_cap
                                bean.vol24H = it1.amount
                                // Inverting the pair flips the sign of the change, so "-1.2"
                                // becomes "+1.2" and "+0.5" becomes "-0.5"; a percent with no sign
                                // is left as it is.
                                bean.percent = if (it1.percent.contains("-")) {
                                    /*负数*/
                                    it1.percent.replace("-", "+")
                                } else {
                                    /*正数或者零*/
                                    it1.percent.replace("+", "-")
                                }
                                bean.colorStatus = - it1.colorStatus
                                val last1Big = BigDecimalUtils.getBigDecimalSafe(it1.last)
                                // The inverted price is 1/last cut down to 8 decimals, so a last
                                // of "0.9998" gives "1.0002". A zero or negative last shows "0" so
                                // that nothing is ever divided by zero.
                                bean.last = if (last1Big <= BigDecimal.ZERO) {
                                    /*价格为负数或者零时直接显示零*/
                                    "0"
                                } else {
                                    /*除数为last后显示算出来的结果*/
                                    BigDecimal.ONE.divide(last1Big, 8, RoundingMode.DOWN).stripTrailingZeros().toPlainString()

                                }
                                list.add(bean)
                            }

                        }
                    }
                    if (list.isEmpty()) {
                        return@map list
                    }
                    // With no sort order chosen, the list keeps the order of mDataList.
                    if (order == null) {
                        return@map list
                    }
                    return@map SortHelper.getInstance().sort(list, order, isDesc)
                }
                .subscribeOn(ExecutorUtils.getRxJavaSchedulerSingle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // The list is built on the single Rx scheduler and handed to the adapter only
                    // on the main thread.
                    notifyDatesetChanged(it)
                }
    }
}
