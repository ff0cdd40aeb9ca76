package com.quavovex.module.trade.bot.grid.contract.mvp

import android.text.TextUtils

import com.quavovex.privolix.core.PrivoLix
import com.quavovex.privolix.data.DataType
import com.quavovex.privolix.data.bean.TickerData
import com.quavovex.privolix.ipc.callback.SubscribeDataCallback
import com.quavovex.privolix.ipc.data.DataSingleWrapper
import com.quavovex.privolix.ipc.fetch.DataSubscriber
import com.quavovex.privolix.ipc.param.subscribe.SubscribeDataParam
import com.quavovex.module.trade.R
import com.quavovex.module.trade.bot.grid.contract.ContractGridCreateV2Activity
import com.quavovex.module.trade.contract.widget.dialog.ContractGridConfirmBean
import com.quavovex.module.trade.manager.CoinContractRateManager
import com.quavovex.www.quavovex_library.dialog.ProgressDialog
import com.quavovex.www.quavovex_library.manager.CoinContractDigitManager
import com.quavovex.www.quavovex_library.model.BaseModelBeanV3
import com.quavovex.www.quavovex_library.model.FundsCoinListBeanV2
import com.quavovex.www.quavovex_library.mvp.ErrPath
import com.quavovex.www.quavovex_library.network.NetworkUtils
import com.quavovex.www.quavovex_library.type.TradeEnumType
import com.quavovex.www.quavovex_library.utils.BigDecimalUtils
import com.quavovex.www.quavovex_library.utils.ContractTokenPairUtils
import com.quavovex.www.quavovex_library.utils.TradeUtils
import com.quavovex.www.quavovex_library.widget.ContractPairChoseDialog
import com.frank.www.base_library.base_interface.BaseCallback
import com.frank.www.base_library.toast.ToastUtils
import com.frank.www.base_library.utils.CollectionUtils
import com.frank.www.base_library.utils.thread.ExecutorUtils

import io.reactivex.android.schedulers.AndroidSchedulers

import java.math.BigDecimal

class CGridCreateCoinPresenter(v :ContractGridCreateV2Activity) : CGridRootPresenter(v, TradeEnumType.AccountType.CONTRACT_COIN) {

    var mProgressDialog: ProgressDialog? = null

    //币本位 taker 费率，getTickerFee() 按两倍计算
    var tickerFeeBig: BigDecimal = BigDecimal.ZERO
    // 数量精度
    var volDigit = 6

    override fun breakPrice(
        param: MutableMap<String, Any?>,
        callback: BaseCallback<BaseModelBeanV3<MutableMap<String, String>>>
    ) {
        // region 分解策略 价格
        NetworkUtils.getRequestService("33060").baseCoinBreakPrice(param)
            .compose(mView.bindToLifecycle())
            .subscribeOn(ExecutorUtils.getRxJavaScheduler())
            .observeOn(AndroidSchedulers.mainThread()).subscribe {
                callback.callback(it)
            }
        // endregion
    }

    override fun calculateLimite(gridNum: BigDecimal, midPrice: BigDecimal, lever: BigDecimal): BigDecimal {
        // Each step keeps 12 decimals and rounds up so the final scale-down never undercounts;
        // midPrice must be non-zero or divide throws.
        val mFee = getTickerFee().multiply(gridNum).divide(midPrice, 12, BigDecimal.ROUND_UP)
        // Coin-margined limit: grid count divided by mid price and by leverage, plus the doubled
        // taker fee, rounded up to volDigit places. Example: 10 grids, price 20000, lever 5, fee
        // 0.001 gives 0.0001 + 0.0000005, then 0.000101 at 6 digits.
        return gridNum.divide(midPrice, 12, BigDecimal.ROUND_UP).divide(lever, 12, BigDecimal.ROUND_UP).add(mFee).setScale(volDigit, BigDecimal.ROUND_UP)
    }

    override fun choosePair() {
        ContractTokenPairUtils.getPairList({
            val mPairDialog = ContractPairChoseDialog(mView)
            mPairDialog.setFlagCoin("5")
            mPairDialog.setCallback {
                // Empty selection (dialog dismissed) leaves the current pair and subscriptions
                // unchanged.
                if (TextUtils.isEmpty(it)) return@setCallback
                TradeUtils.setSelectPair(mView.getContext(), it, mAccountType)
                registPairCheck()
                mView.updateAssetsBar()

            }
            it.let { list ->
                mPairDialog.show(list, mCoinBean.coinPiar)
            }
        }, 7)

    }

    fun getFlagSymbol(): String {
        return "5" + mCoinBean.symbol
    }

    override val singleUnit: String
        get() = mCoinBean.currency

    /**
     * Taker fee counted twice, matching the field comment above.
     */
    override fun getTickerFee() = tickerFeeBig.plus(tickerFeeBig)

    private val observer by lazy {
        BaseCallback<Any> {
            // Asset manager data is untyped; it is cast to the coin list here, and only the entry
            // for the current symbol updates mCoinData.
            val list = it as List<FundsCoinListBeanV2.ResultBean>
            if (CollectionUtils.isEmpty(list)) return@BaseCallback
            for (bean in list) {
                if (bean.getSymbol() == mCoinBean.symbol) {
                    mCoinData = bean
                    updateAssets()
                    break
                }
            }
        }
    }

    private var mTickerDataSubscriber : DataSubscriber? = null

    fun registDeepChannel( symbol : String, currency : String){
        // Refreshed per pair before any limit is computed, since calculateLimite scales to
        // volDigit.
        volDigit = CoinContractDigitManager.getInstance().getVolDigit(requestCPiar())

        mView.registChanel(symbol, currency)
        // Clears the old ticker on the view until the new pair's data arrives.
        mView.recTicker(null)

        // Drops the previous pair's ticker subscription before creating a new one, otherwise both
        // would keep delivering to the view.
        PrivoLix.getInstance().unsubscribeData(mTickerDataSubscriber);

        val param = SubscribeDataParam(DataType.TICKER)
        param.setCoin(getFlagSymbol())
        param.setCurrency(currency)
        // Ticker pushes for this subscriber are throttled to at most one per 500 ms.
        param.setMinInterval(500)
        mTickerDataSubscriber = DataSubscriber(param, object : SubscribeDataCallback<DataSingleWrapper<TickerData>>(){
            override fun onSubscribedData(data: DataSingleWrapper<TickerData>) {
                mView.recTicker(data.data)
            }
        })

        PrivoLix.getInstance().subscribeData(mTickerDataSubscriber)

    }

    override fun registPairCheck() {
        var selectSymbol = TradeUtils.getSelectSymbol(mView.getContext(), mAccountType)
        var selectCurrency = TradeUtils.getSelectCurrency(mView.getContext(), mAccountType)
        mCoinBean.symbol = selectSymbol
        mCoinBean.currency = selectCurrency
        // Observer is lazy and shared, so repeated pair checks reuse the same instance rather than
        // creating new ones.
        mAssetManager?.addObserve(mView.getContext(), mView.bindLifecycle(), observer)

        registDeepChannel(selectSymbol, selectCurrency)
        // Fee lookup uses the pair key built from the symbol and currency set just above, so those
        // setters must run first.
        val pair = requestCPiar()
        val bean = CoinContractRateManager.getInstance().getCoinRateBean(pair)
        // A missing rate bean gives a zero fee through getBigDecimalSafe.
        tickerFeeBig= BigDecimalUtils.getBigDecimalSafe(bean?.getTaker_fee())
    }

    override fun requestCPiar(): String {
        // Pair key format "5<symbol>_<currency>", the same "5" prefix used by getFlagSymbol and
        // the pair dialog.
        return "5${mCoinBean.symbol}_${mCoinBean.currency}"
    }

    override fun tradeOrder(param: MutableMap<String, Any?>, callback: BaseCallback<Boolean>) {
        mProgressDialog?.show();
        NetworkUtils.getRequestService("33060").baseCoinGridOrder( param)
            .compose(mView.bindToLifecycle())
            .subscribeOn(ExecutorUtils.getRxJavaScheduler())
            .observeOn(AndroidSchedulers.mainThread()).doFinally {
                mProgressDialog?.dismiss()
            }.subscribe {
            // Caller is told the result first; on failure it is told false before any retry.
            callback.callback(it.isSucc)
            if (it.isSucc) {
                ToastUtils.showShort(R.string.toast_trans_success)
                return@subscribe
            }
            // When the error handler returns extra fields, they are merged into the same param map
            // and the order is resubmitted, reporting to the same callback again.
            ErrPath.handle(mView, it){
                it.let { map ->
                    for (entry in map) {
                        param.put(entry.key, entry.value)
                    }
                    tradeOrder(param, callback)
                }
            }
        }
    }

    override fun tradeParam(bean: ContractGridConfirmBean): MutableMap<String, Any?> {
        val mParam = mutableMapOf<String, Any?>()
        mParam.put("pair", requestCPiar())
        // Required fields use !! and throw if the confirm bean lacks them; stop prices may be
        // null, and price_trigger is sent only when a plan price exists.
        mParam.put("side", bean.orderSide!!)
        mParam.put("price_min", bean.minPrice!!)
        mParam.put("price_max", bean.maxPrice!!)
        mParam.put("price_dx", bean.slot!!)
        mParam.put("leverage", bean.mLever!!)
        mParam.put("assets_init", bean.inputCur!!)
        mParam.put("price_stop_win", bean.stopPrift)
        mParam.put("price_stop_loss", bean.stopLoss)
        bean.plan_price?.let {
            mParam.put("price_trigger", it)
        }
        mParam.put("adl_cancel", bean.adl_cancel!!)

        return mParam
    }

    override fun unRegistChannel() {
        mAssetManager.removeObserve(observer)
        PrivoLix.getInstance().unsubscribeData(mTickerDataSubscriber);
    }

    fun updateAssets() {
        mView.setAssets(mCoinData?.getBalance(), mCoinData?.getSymbol() ?: "")
    }



}
