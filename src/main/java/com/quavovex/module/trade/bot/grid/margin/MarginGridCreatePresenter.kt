package com.quavovex.module.trade.bot.grid.margin

import android.os.Handler
import android.os.Looper
import com.quavovex.privolix.core.PrivoLix
import com.quavovex.privolix.data.DataType
import com.quavovex.privolix.data.bean.TickerData
import com.quavovex.privolix.ipc.callback.SubscribeDataCallback
import com.quavovex.privolix.ipc.data.DataSingleWrapper
import com.quavovex.privolix.ipc.fetch.DataSubscriber
import com.quavovex.privolix.ipc.param.subscribe.SubscribeDataParam
import com.quavovex.module.trade.bot.grid.ICreateGridView
import com.quavovex.module.trade.spot.bean.OperationAssetsBean
import com.quavovex.www.quavovex_library.component.QuavovexRouter
import com.quavovex.www.quavovex_library.manager.BaseManager
import com.quavovex.www.quavovex_library.model.FundsCoinListBeanV2
import com.quavovex.www.quavovex_library.type.TradeEnumType
import com.quavovex.www.quavovex_library.utils.TradeUtils
import com.frank.www.base_library.base_interface.BaseCallback
import com.frank.www.base_library.java8.Consumer
import com.frank.www.base_library.utils.CollectionUtils

class MarginGridCreatePresenter(val mView: ICreateGridView) {
    val mAccountType = TradeEnumType.AccountType.MARGIN
    val mAssetManager: BaseManager<Any> by lazy {
        QuavovexRouter.getQuavovexFundService().getAssetsManager(0x2) as BaseManager<Any>
    }
    val mCoinBean by lazy { OperationAssetsBean(accountType = mAccountType) }
    var mCoinData: FundsCoinListBeanV2.ResultBean? = null
    /**
     * Keeps only the entry whose symbol equals mCoinBean.currency; if none matches, mCoinData and
     * the view stay unchanged.
     */
    private val observer: BaseCallback<Any> by lazy {
        BaseCallback {
            @Suppress("UNCHECKED_CAST")
            val list = it as List<FundsCoinListBeanV2.ResultBean>
            if (CollectionUtils.isEmpty(list)) return@BaseCallback
            list.forEach {
                if (it.symbol == mCoinBean.currency) {
                    mCoinData = it
                    updateAssets()
                    return@BaseCallback
                }
            }
        }
    }

    private var mTickerDataSubscriber: DataSubscriber? = null
    val callback = Consumer<TickerData> {
        mView.recTicker(it)
    }
    var hander = Handler(Looper.getMainLooper())

    fun getFlagSymbol(): String {
        // Prefixes "4" to the symbol, e.g. "BTC" gives "4BTC".
        return "4${mCoinBean.symbol}"
    }

    fun registDeepChannel(symbol: String, currency: String) {
        mView.registChanel(symbol, currency)
        // Clears the shown ticker so data from the previous pair is not displayed while the new
        // subscription starts.
        mView.recTicker(null)
        // Drops the previous subscription before replacing it so only one ticker feed is active.
        PrivoLix.getInstance().unsubscribeData(mTickerDataSubscriber);
        val tickerSubscribeDataParam = SubscribeDataParam(DataType.TICKER)
        tickerSubscribeDataParam.coin = symbol
        tickerSubscribeDataParam.currency = currency
        // Ticker updates are throttled to at most one every 500 ms.
        tickerSubscribeDataParam.minInterval = 500
        val tickerCallback = object : SubscribeDataCallback<DataSingleWrapper<TickerData>>() {
            override fun onSubscribedData(data: DataSingleWrapper<TickerData>) {
                mView.recTicker(data.data)
            }
        }
        mTickerDataSubscriber = DataSubscriber(tickerSubscribeDataParam, tickerCallback)
        PrivoLix.getInstance().subscribeData(mTickerDataSubscriber)
    }

    fun registPairCheck() {
        val symbol = TradeUtils.getSelectSymbol(mView.getContext(), mAccountType)
        val currency = TradeUtils.getSelectCurrency(mView.getContext(), mAccountType)
        // The symbol and currency must be set before observing assets, since the observer matches
        // on mCoinBean.currency.
        mCoinBean.symbol = symbol
        mCoinBean.currency = currency
        mAssetManager.addObserve(mView.getContext(), mView.bindLifecycle(), observer)
        mAssetManager.updateDelay()
        registDeepChannel(symbol, currency)
    }

    fun unRegistChannel() {
        mAssetManager.removeObserve(observer)
        PrivoLix.getInstance().unsubscribeData(mTickerDataSubscriber)
    }

    /**
     * With no matched data both balances become "0"; otherwise only currencyBalance is updated,
     * falling back to "0" when balance is null.
     */
    fun updateAssets() {
        if (mCoinData == null) {
            mCoinBean.symbolBalance = "0"
            mCoinBean.currencyBalance = "0"
        } else {
            mCoinBean.currencyBalance = mCoinData?.balance ?: "0"
        }
        mView.setAssetManager(mCoinBean)
    }
}
