package com.quavovex.module.trade.bot.grid

import android.text.TextUtils
import com.quavovex.privolix.core.PrivoLix
import com.quavovex.privolix.data.DataType
import com.quavovex.privolix.data.bean.TickerData
import com.quavovex.privolix.ipc.callback.SubscribeDataCallback
import com.quavovex.privolix.ipc.data.DataSingleWrapper
import com.quavovex.privolix.ipc.fetch.DataSubscriber
import com.quavovex.privolix.ipc.param.subscribe.SubscribeDataParam
import com.quavovex.module.trade.spot.bean.OperationAssetsBean
import com.quavovex.www.quavovex_library.component.QuavovexRouter
import com.quavovex.www.quavovex_library.manager.BaseManager
import com.quavovex.www.quavovex_library.model.FundsCoinListBeanV2
import com.quavovex.www.quavovex_library.type.TradeEnumType
import com.quavovex.www.quavovex_library.utils.TradeUtils
import com.frank.www.base_library.base_interface.BaseCallback
import com.frank.www.base_library.utils.CollectionUtils

/**
 * Presenter for the grid-bot create page. It keeps one ticker subscription and one asset observer
 * alive between registPairCheck and unRegistChannel.
 */
class GridCreatePresenter(val mView: ICreateGridView) {

    val mAccountType: TradeEnumType.AccountType = TradeEnumType.AccountType.GRID

    /**
     * Built on first use, so the fund service is looked up only once registPairCheck or
     * unRegistChannel touches it.
     */
    val mAssetManager: BaseManager<Any> by lazy {
        QuavovexRouter.getQuavovexFundService().getAssetsManager(3) as BaseManager<Any>
    }
    var mCoinData : List<FundsCoinListBeanV2.ResultBean>? = null
    val mCoinBean: OperationAssetsBean by lazy { OperationAssetsBean(accountType = mAccountType) }
    private var mTickerDataSubscriber: DataSubscriber? = null


    /**
     * Clears the shown ticker and drops any earlier subscription before subscribing again, so
     * switching pairs never leaves two ticker feeds updating the view.
     */
    fun registDeepChannel(symbol : String, currency : String) {
        mView.registChanel(symbol, currency)

        mView.recTicker(null)

        PrivoLix.getInstance().unsubscribeData(mTickerDataSubscriber)
        val param: SubscribeDataParam = SubscribeDataParam(DataType.TICKER)
        param.setCoin(symbol)
        param.setCurrency(currency)
        // Ticker pushes arrive at most every 500 ms.
        param.setMinInterval(500)

        mTickerDataSubscriber = DataSubscriber(param, object : SubscribeDataCallback<DataSingleWrapper<TickerData>>() {
            override fun onSubscribedData(data : DataSingleWrapper<TickerData>) {
                mView.recTicker(data.data)
            }

        })
        PrivoLix.getInstance().subscribeData(mTickerDataSubscriber)
    }

    val observer: BaseCallback<Any> by lazy {
        BaseCallback<Any> { data ->
            mCoinData = data as? List<FundsCoinListBeanV2.ResultBean>
            updateAssets()
        }
    }
    /**
     * Reads the pair saved for the GRID account and starts both the asset observer and the ticker
     * feed for it.
     */
    fun registPairCheck() {

        val mSymbol: String = TradeUtils.getSelectSymbol(mView.getContext(), mAccountType)
        val mCurrency: String = TradeUtils.getSelectCurrency(mView.getContext(), TradeEnumType.AccountType.GRID)
        mCoinBean.symbol = mSymbol
        mCoinBean.currency = mCurrency
        mAssetManager.addObserve(mView.getContext(), null, observer)

        registDeepChannel(mSymbol, mCurrency);

    }

    fun unRegistChannel() {
        mAssetManager.removeObserve(observer)

        PrivoLix.getInstance().unsubscribeData(mTickerDataSubscriber)
    }

    /**
     * Both balances reset to "0" first, so a coin missing from the list shows zero and not a stale
     * value. If the list repeats a coin, the last match wins.
     */
    open fun updateAssets() {
        if (CollectionUtils.isEmpty(mCoinData)) {
            mCoinBean.symbolBalance = "0"
            mCoinBean.currencyBalance = "0"
        } else {
            mCoinBean.symbolBalance = "0"
            mCoinBean.currencyBalance = "0"
            for (coinBalanceBean: FundsCoinListBeanV2.ResultBean in mCoinData ?: emptyList()) {
                // A coin equal to both symbol and currency fills both balances.
                if (TextUtils.equals(mCoinBean.symbol, coinBalanceBean.symbol)) {
                    mCoinBean.symbolBalance = coinBalanceBean.balance
                }
                if (TextUtils.equals(mCoinBean.currency, coinBalanceBean.symbol)) {
                    mCoinBean.currencyBalance = coinBalanceBean.balance
                }
            }
        }
        mView.setAssetManager(mCoinBean)
    }

}
