package com.quavovex.module.trade.contract_coin.manager

import android.text.TextUtils
import com.quavovex.privolix.core.PrivoLix
import com.quavovex.privolix.data.DataType
import com.quavovex.privolix.data.bean.FundRateData
import com.quavovex.privolix.data.bean.MarkPriceData
import com.quavovex.privolix.ipc.callback.SubscribeDataCallback
import com.quavovex.privolix.ipc.data.DataSingleWrapper
import com.quavovex.privolix.ipc.fetch.DataSubscriber
import com.quavovex.privolix.ipc.param.subscribe.SubscribeDataParam
import com.quavovex.www.quavovex_library.product.QuavovexProduct
import java.util.concurrent.ConcurrentHashMap

/**
 * 管理标记价格和资金费率的订阅，并通过 unRegistAll 统一取消所有订阅
 */
class CoinMarkPriceManager(val product: QuavovexProduct) {

    /**
     * Holds every subscriber created by either register method, so that unRegistAll can cancel
     * them all.
     */
    private val subscriberList by lazy { arrayListOf<DataSubscriber>() }
    /**
     * Keyed by "coin_currency", rebuilt from each pushed value; concurrent because callbacks may
     * arrive off the caller's thread.
     */
    private val fundRateMap by lazy { ConcurrentHashMap<String, FundRateData>() }
    private val markPriceMap by lazy { ConcurrentHashMap<String, MarkPriceData>() }


    var mFundRateCallback: (() -> Unit)? = null
    var mMarkPriceCallBack: (() -> Unit)? = null

    /**
     * 获取标记价格
     */
    fun getMarkPrice(pair: String): String {
        // A pair with no value received yet, or an empty price, reads as "0" rather than null.
        var markPrice = markPriceMap[pair]?.price
        if (TextUtils.isEmpty(markPrice)) {
            markPrice = "0"
        }
        return markPrice!!
    }

    /**
     * 获取资金费率
     */
    fun getRateFund(pair: String) =
        fundRateMap[pair]

    /**
     * 注册资金费率
     */
    fun registFundsRate(pair: String) {
        // The pair must contain "_"; with no separator, split[1] throws IndexOutOfBoundsException.
        val split = pair.split("_")
        val coin = split[0]
        val currency = split[1]
        val param = SubscribeDataParam(DataType.FUND_RATE)
        param.coin = coin
        param.currency = currency
        param.minInterval = 500
        val fundRateSub: DataSubscriber = DataSubscriber(param, object :
            SubscribeDataCallback<DataSingleWrapper<FundRateData>>() {
            override fun onSubscribedData(value: DataSingleWrapper<FundRateData>) {
                // The key is rebuilt from the pushed coin and currency, so it matches the
                // requested pair only when they use the same case and spelling.
                fundRateMap[value.coin + "_" + value.currency] = value.data
                mFundRateCallback?.invoke()
            }
        })
        // Calling this twice for one pair subscribes twice; both subscribers stay in the list
        // until unRegistAll.
        PrivoLix.getInstance().subscribeData(fundRateSub)
        subscriberList.add(fundRateSub)
    }

    /**
     * 注册标记价格
     * @param isCurrent 当前合约订阅后发送 http 请求，最小间隔 500，非当前合约为 1000
     */
    fun registerTagPrice(pair: String, isCurrent: Boolean) {
        val split = pair.split("_")
        val coin = split[0]
        val currency = split[1]
        val param = SubscribeDataParam(DataType.MARK_PRICE)
        param.coin = coin
        param.currency = currency
        param.isSendHttpRequestFollowSubscribe = isCurrent
        // The current contract fetches over HTTP right after subscribing and refreshes at a 500
        // interval; others only subscribe, at 1000.
        param.minInterval = if (isCurrent) 500 else 1000
        val fundRateSub: DataSubscriber = DataSubscriber(param, object :
            SubscribeDataCallback<DataSingleWrapper<MarkPriceData>>() {
            override fun onSubscribedData(value: DataSingleWrapper<MarkPriceData>) {
                markPriceMap[value.coin + "_" + value.currency] = value.data
                mMarkPriceCallBack?.invoke()
            }
        })
        PrivoLix.getInstance().subscribeData(fundRateSub)
        subscriberList.add(fundRateSub)
    }


    fun unRegistAll() {
        subscriberList.forEach {
            PrivoLix.getInstance().unsubscribeData(it)
        }
        // After clearing, the maps still hold their last values, so getters keep returning stale
        // data.
        subscriberList.clear()
    }


}
