package com.quavovex.module.trade.bot.grid.contract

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
import com.frank.www.base_library.utils.CollectionUtils

class ContractGridCreatePresenter(val mView: ICreateGridView) {
    val mAccountType = TradeEnumType.AccountType.CONTRACT

    val mAssetManager: BaseManager<Any> by lazy {
        QuavovexRouter.getQuavovexFundService().getAssetsManager(2)
    }

    var mCoinData: FundsCoinListBeanV2.ResultBean? = null
    private var mTickerDataSubscriber: DataSubscriber? = null

    val mCoinBean by lazy {
        OperationAssetsBean(accountType = mAccountType)
    }

    /**
     * Keeps the first asset entry whose symbol equals the current currency; a null or empty list,
     * or no match, leaves mCoinData as it was.
     */
    private val observer: BaseCallback<Any> by lazy {
        BaseCallback<Any> { data ->
            val list = data as List<FundsCoinListBeanV2.ResultBean>
            if (!CollectionUtils.isEmpty(list)) {
                for (resultBean in list) {
                    if (resultBean.symbol == mCoinBean.currency) {
                        mCoinData = resultBean
                        updateAssets()
                        return@BaseCallback
                    }
                }
            }
        }
    }

    /**
     * The ticker subscription uses the symbol prefixed with "4", e.g. symbol "BTC" gives "4BTC".
     */
    fun getFlagSymbol(): String {
        return "4" + mCoinBean.symbol
    }

    /**
     * Any previous ticker subscription is dropped before the new one, so switching pairs keeps
     * only one live ticker feed.
     */
    fun registDeepChannel(symbol: String, currency: String) {
        mView.registChanel(symbol, currency)
        // Clears the shown ticker so the old pair's price is not displayed until new data arrives.
        mView.recTicker(null)
        PrivoLix.getInstance().unsubscribeData(mTickerDataSubscriber)
        val param = SubscribeDataParam(DataType.TICKER)
        param.coin = getFlagSymbol()
        param.currency = currency
        // Ticker updates are delivered no more often than every 500 milliseconds.
        param.minInterval = 500
        val subscribeDataCallback =
            object : SubscribeDataCallback<DataSingleWrapper<TickerData>>() {
                override fun onSubscribedData(wrapper: DataSingleWrapper<TickerData>) {
                    mView.recTicker(wrapper.data)
                }
            }
        mTickerDataSubscriber = DataSubscriber(param, subscribeDataCallback)
        PrivoLix.getInstance().subscribeData(mTickerDataSubscriber)
    }

    /**
     * Symbol and currency are set on the bean before observing assets, since the observer matches
     * against the currency.
     */
    fun registPairCheck() {
        val mSelectSymbol = TradeUtils.getSelectSymbol(mView.getContext(), mAccountType)
        val mSelectCurrency = TradeUtils.getSelectCurrency(mView.getContext(), mAccountType)
        mCoinBean.symbol = mSelectSymbol
        mCoinBean.currency = mSelectCurrency
        mAssetManager.addObserve(mView.getContext(), mView.bindLifecycle(), observer)
        registDeepChannel(mSelectSymbol, mSelectCurrency)
    }

    fun unRegisterChannel() {
        mAssetManager.removeObserve(observer)
        PrivoLix.getInstance().unsubscribeData(mTickerDataSubscriber)
    }

    /**
     * With no matching coin data both balances read "0"; otherwise only the currency balance
     * changes and a null balance becomes "0".
     */
    open fun updateAssets() {
        if (mCoinData == null) {
            mCoinBean.symbolBalance = "0"
            mCoinBean.currencyBalance = "0"
        } else {
            mCoinBean.currencyBalance = mCoinData?.balance ?: "0"
        }
        mView.setAssetManager(mCoinBean)
    }
}
