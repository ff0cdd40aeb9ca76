package com.quavovex.www.module_quavovex_account.ui.telnevik.concise

import android.content.Context

import com.quavovex.www.quavovex_library.manager.SampleMarketCoinsManager
import com.quavovex.www.quavovex_library.model.MarketBean
import com.quavovex.www.quavovex_library.network.rx.RxJavaUtils
import com.quavovex.www.quavovex_library.utils.BigDecimalUtils
import com.quavovex.www.quavovex_library.utils.SortHelper
import com.quavovex.www.quavovex_library.websocketnew.pushmanager.MarketDataManager
import com.quavovex.www.quavovex_library.widget.NullDelegate
import com.quavovex.www.quavovex_library.widget.fragment.BaseChildFragmengModel
import com.quavovex.www.module_quavovex_account.R
import com.quavovex.www.module_quavovex_account.ui.telnevik.concise.market.ConciseMarketDelegate
import com.frank.www.base_library.utils.thread.ExecutorUtils
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import java.math.BigDecimal
import java.math.RoundingMode
import java.util.ArrayList
import java.util.concurrent.TimeUnit

class ConciseMarketModel(mContext: Context) : BaseChildFragmengModel<Any>(mContext, mContext.getString(R.string.all)) {
    private var disposable: Disposable? = null
    var order = SortHelper.MarketOrder.MARKET_VALUE
    override fun initData(adapter: MultiItemTypeAdapter<Any>) {
        adapter.addItemViewDelegate(NullDelegate())
        adapter.addItemViewDelegate(ConciseMarketDelegate(mContext))
    }

    override fun onLoadMore() {
        interval()
    }

    override fun onRefresh() {
        interval()
    }

    init {
        bgColorId = R.color.transparent
        val mPageBean = mPageBean
        mPageBean.emptyHint = mContext.getString(R.string.chart_null)
    }

    /**
     * Polls every second on a single background scheduler, disposing the previous timer first so
     * only one poll is ever active.
     */
    private fun interval() {
        RxJavaUtils.dispose(disposable)
        disposable = Flowable.interval(0, 1000, TimeUnit.MILLISECONDS)
                .onBackpressureLatest()
                .map {
                    val result = ArrayList<MarketBean.ResultBean>()
                    var bixUsdtMarketPair: MarketBean.ResultBean? = null
                    for (bean in SampleMarketCoinsManager.getListData()) {
                        val result2 = MarketDataManager.getInstance().getMarketDetail(bean.symbol, "USDT")
                        // The total cap is copied before the null check, so it is only set on
                        // details that exist.
                        result2?.setTotalCapNumber(bean.totalCapNum)
                        // Pairs with no USDT market detail and new coins are left out of the list.
                        if (result2 == null || result2.isNewCoin) continue
                        // BIX is kept aside and put at the top of the list
                        if ("BIX" != result2.coin_symbol) {
                            result.add(result2)
                        } else {
                            bixUsdtMarketPair = result2
                        }
                    }
                    if (result.isEmpty()) {
                        return@map addFixedCoins(bixUsdtMarketPair, result)
                    }
                    // A null order leaves the pairs in the order of
                    // SampleMarketCoinsManager.listData.
                    if (order == null) {
                        return@map addFixedCoins(bixUsdtMarketPair, result)
                    }
                    val sortedList = SortHelper.getInstance().sort(result, order, true)
                    addFixedCoins(bixUsdtMarketPair, sortedList)
                }.subscribeOn(ExecutorUtils.getRxJavaSchedulerSingle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ list: List<MarketBean.ResultBean> ->
                    onSuc(list)
                }, { e: Throwable ->
                    e.printStackTrace()
                })
    }

    /**
     * Builds the final list: BIX first when present, then one USDT/USDC pair, then the other
     * coins. Only the tail is sorted, so the fixed rows stay on top under every order.
     */
    private fun addFixedCoins(bix_usdtMarketPair: MarketBean.ResultBean?, dataList: List<MarketBean.ResultBean>): List<MarketBean.ResultBean> {
        val list = ArrayList<MarketBean.ResultBean>()
        if (bix_usdtMarketPair != null) {
            list.add(bix_usdtMarketPair)
        }
        val usdcUsdtMarketPair = MarketDataManager.getInstance().getMarketDetail("USDC_USDT")
        val usdtUsdcMarketPair = MarketDataManager.getInstance().getMarketDetail("USDT_USDC")
        // A USDT_USDC detail is used as is; without one it is derived from USDC_USDT, and if
        // neither exists no stable pair row is shown.
        if (usdtUsdcMarketPair == null && usdcUsdtMarketPair != null) {
            // Build USDT_USDC from USDC_USDT by inverting the price and the change
            val copy = usdcUsdtMarketPair.clone()
            copy.coin_symbol = "USDT"
            copy.currency_symbol = "USDC"
            // Volume takes the source amount, since the inverted pair's base volume is the
            // source's quote volume.
            copy.vol24H = usdcUsdtMarketPair.amount
            // The sign is flipped in the text only; "0.5%" with no sign becomes "0.5%" still,
            // since only an explicit "+" is replaced.
            copy.percent = if (usdcUsdtMarketPair.percent.contains("-")) {
                usdcUsdtMarketPair.percent.replace("-", "+")
            } else {
                usdcUsdtMarketPair.percent.replace("+", "-")
            }
            copy.colorStatus = -usdcUsdtMarketPair.colorStatus
            val last = BigDecimalUtils.getBigDecimalSafe(usdcUsdtMarketPair.last)
            // Price is the reciprocal at 8 places rounded down; 0.9995 gives 1.0005002. A zero,
            // negative or unparseable price gives "0" rather than dividing by zero.
            copy.last = if ((last <= BigDecimal.ZERO)) "0" else BigDecimal.ONE.divide(last, 8, RoundingMode.DOWN).stripTrailingZeros().toPlainString();
            list.add(copy)
        } else if (usdtUsdcMarketPair != null) {
            list.add(usdtUsdcMarketPair)
        }

        list.addAll(dataList)
        return list
    }


    private fun onSuc(list: List<MarketBean.ResultBean>) {
        mPageBean.mData.clear()
        mPageBean.mData.addAll(list)
        mPageBean.status = PageBean.status_suc
        callback()
    }

}
