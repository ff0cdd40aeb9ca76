package com.quavovex.module.trade.bot.create.maker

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

/**
 * This class handles updates for trading pairs and establishes data channels.
 */
class MakerCreatePresenter(val mView: ICreateGridView) {
    var mCoinData: FundsCoinListBeanV2.ResultBean? = null
    private var mTickerDataSubscriber: DataSubscriber? = null
    val mAccountType: TradeEnumType.AccountType = TradeEnumType.AccountType.CONTRACT
    val mAssetManager: BaseManager<Any> by lazy {
        QuavovexRouter.getQuavovexFundService().getAssetsManager(2)
    }
    val mCoinBean: OperationAssetsBean by lazy {
        OperationAssetsBean(
            accountType = mAccountType
        )
    }

    /**
     * The account prefix "4" is joined to the current symbol, so the value follows later changes
     * to mCoinBean.symbol.
     */
    val flagSymbol: String
        get() = "4${mCoinBean.symbol}";

    fun registDeepChannel(symbol: String, currency: String) {
        mView.registChanel(symbol, currency)
        // Clears the old ticker in the view so values from the previous pair are not shown while
        // the new subscription starts.
        mView.recTicker(null);
        // Drops any earlier ticker subscription first, so switching pairs never leaves two
        // subscribers feeding the view.
        PrivoLix.getInstance().unsubscribeData(mTickerDataSubscriber)
        val tickerParams = SubscribeDataParam(DataType.TICKER).apply {
            coin = symbol
            this.currency = currency
            // Ticker updates are throttled to at most one every 500 ms.
            minInterval = 500
        }
        mTickerDataSubscriber = DataSubscriber(tickerParams, object :
            SubscribeDataCallback<DataSingleWrapper<TickerData>>() {
            override fun onSubscribedData(data: DataSingleWrapper<TickerData>) {
                mView.recTicker(data.data);
            }
        })
        PrivoLix.getInstance().subscribeData(mTickerDataSubscriber)
    }

    fun registPairCheck() {
        val symbol = TradeUtils.getSelectSymbol(mView.getContext(), mAccountType)
        val currency = TradeUtils.getSelectCurrency(mView.getContext(), mAccountType)
        // Symbol and currency must be set before the observer fires, since it matches balances
        // against mCoinBean.currency.
        mCoinBean.symbol = symbol
        mCoinBean.currency = currency
        mAssetManager?.addObserve(mView.getContext(), mView.bindLifecycle(), observer)
        registDeepChannel(symbol, currency)
    }

    fun unRegistChannel() {
        mAssetManager.removeObserve(observer)
        PrivoLix.getInstance().unsubscribeData(mTickerDataSubscriber)
    }

    fun updateAssets() {
        if (mCoinData == null) {
            // Without matching asset data, both balances show as "0" instead of stale values.
            mCoinBean.symbolBalance = "0"
            mCoinBean.currencyBalance = "0"
        } else {
            // Only the currency balance is updated; the symbol balance keeps its earlier value.
            mCoinBean.currencyBalance = mCoinData?.balance ?: "0"
        }
        mView.setAssetManager(mCoinBean)
    }

    private val observer: BaseCallback<Any> by lazy {
        BaseCallback<Any> { result ->
            val coinList = result as List<FundsCoinListBeanV2.ResultBean>
            if (CollectionUtils.isEmpty(coinList)) {
                return@BaseCallback
            }
            for (coin in coinList) {
                // Takes the first entry whose symbol equals the selected currency; later
                // duplicates are ignored.
                if (coin.symbol == mCoinBean.currency) {
                    mCoinData = coin
                    updateAssets()
                    break
                }
            }
        }
    }
}
