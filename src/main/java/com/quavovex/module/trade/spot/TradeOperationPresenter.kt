package com.quavovex.module.trade.spot

import android.content.Context
import android.view.View
import com.quavovex.privolix.core.PrivoLix
import com.quavovex.privolix.data.DataType
import com.quavovex.privolix.data.bean.TickerData
import com.quavovex.privolix.ipc.callback.SubscribeDataCallback
import com.quavovex.privolix.ipc.data.DataSingleWrapper
import com.quavovex.privolix.ipc.fetch.DataSubscriber
import com.quavovex.privolix.ipc.param.subscribe.SubscribeDataParam
import com.quavovex.module.trade.R
import com.quavovex.module.trade.contract.util.ContractUtils
import com.quavovex.module.trade.model.TokenDeepModel
import com.quavovex.module.trade.spot.bean.OperationAssetsBean
import com.quavovex.module.trade.spot.model.OperationChooseModel
import com.quavovex.module.trade.spot.model.SpotTradeOperationModel
import com.quavovex.module.trade.spot.widget.OperationFragment
import com.quavovex.module.trade.spot.widget.tradetype.SpotBaseStrategy
import com.quavovex.module.trade.widget.DeepSettingPopWindow
import com.quavovex.module.trade.widget.dialog.AutoBorrowCheckDialog
import com.quavovex.www.quavovex_library.model.DepthDataBean
import com.quavovex.www.quavovex_library.type.TradeEnumType
import com.quavovex.www.quavovex_library.utils.DigitUtils
import com.quavovex.www.quavovex_library.utils.ScrollObservable
import com.quavovex.www.quavovex_library.utils.UsesPermissionUtils
import com.quavovex.www.quavovex_library.websocketnew.pushmanager.DeepDataManager

class TradeOperationPresenter(
    var mContext: Context,
    val mTradeModelList: List<SpotTradeOperationModel>,
    var accountType: TradeEnumType.AccountType
) {
    /**
     * Starts on the first model, so the list must not be empty. The listener fires only when the
     * value actually changes.
     */
    var mCurrentOperationModel: SpotTradeOperationModel = mTradeModelList[0]
        set(value) {
            if (value != field) {
                field = value
                onCurrentOperationViewChange?.invoke(value)
            }
        }

    var mOperationFragment: OperationFragment? = null
    var onCurrentOperationViewChange: ((SpotTradeOperationModel) -> Unit)? = null

    var mTradeType = TradeEnumType.TradeType.BUY

    val mScrollObserverDeep: ScrollObservable.ScrollObserverBean<DepthDataBean.DataBean> by lazy {
        ScrollObservable.ScrollObserverBean(TradeOperationPresenterMScrollObserverDeepClosure2x1(this))
    }
    val mScrollObserverTicker: ScrollObservable.ScrollObserverBean<TickerData> by lazy {
        ScrollObservable.ScrollObserverBean(TradeOperationPresenterMScrollObserverTickerClosure2x1(this))
    }

    var tradeTypeList: List<OperationChooseModel>? = null

    /**
     * Each depth push is cached in deepData for getBidOne and getAskOne, then forwarded to the
     * scroll observer.
     */
    val mDeepModel: TokenDeepModel by lazy {
        TokenDeepModel().apply {
            setmBaseCallback {
                this@TradeOperationPresenter.deepData = it
                mScrollObserverDeep.updateData(it)
            }
        }
    }

    private var mTickerDataSubscriber: DataSubscriber? = null

    var deepData: DepthDataBean.DataBean? = null
    var tickerData: TickerData? = null
    var maxDigit = 4 //币种资产精度


    var tradeHeight = 0
    var childHeight = 0
    var deeNumber = 5

    /**
     * Every new assets object is handed to the bound fragment, if there is one.
     */
    var mAssetManager: OperationAssetsBean? = null
        set(value) {
            field = value
            mOperationFragment?.setAssetManager(value)
        }

    var updateAssets: (() -> Unit)? = null

    val space1: Int by lazy {
        mContext.resources.getDimensionPixelOffset(R.dimen.space_1dp)
    }

    val space24: Int by lazy {
        mContext.resources.getDimensionPixelOffset(R.dimen.space_22dp)
    }

    val space76: Int by lazy {
        mContext.resources.getDimensionPixelOffset(R.dimen.space_50dp)
    }

    fun checkTradePwd(context: Context): Boolean {
        return UsesPermissionUtils.checkAccountPermission(context, 0)
    }

    fun bindOnScroll(mScrollObservable: ScrollObservable) {
        mScrollObservable.addOnScrollObserver(mScrollObserverDeep)
        mScrollObservable.addOnScrollObserver(mScrollObserverTicker)
    }

    /**
     * Precision comes from the pair and is pushed to the deep model and the settings popup before
     * the channels subscribe, so the first depth data is formatted with the new digit count.
     */
    fun registDeepChannel(symbol: String, currency: String) {
        maxDigit = DigitUtils.digitByPair(symbol, currency)
        setDigit(maxDigit)
        settingPopWindow.setMaxDigit(maxDigit)  // 重置深度弹窗精度
        mOperationFragment?.registChanel(symbol, currency)
        mDeepModel.registChannel(symbol, currency)
        resubscribeData(symbol, currency)
    }


    fun setSpotCheckPend(spotCheckPend: DeepDataManager.PendCheck) {
        mDeepModel.setSpotCheckPend(spotCheckPend)
    }


    /**
     * The old ticker subscription is cancelled before the new one is created, so switching pairs
     * leaves only one live ticker stream. Ticker pushes are throttled to at most one every 500 ms.
     */
    private fun resubscribeData(symbol: String, currency: String) {
        PrivoLix.getInstance().unsubscribeData(mTickerDataSubscriber)
        val param = SubscribeDataParam(DataType.TICKER)
        param.coin = symbol
        param.currency = currency
        param.minInterval = 500
        val callback = object : SubscribeDataCallback<DataSingleWrapper<TickerData>>() {
            override fun onSubscribedData(data: DataSingleWrapper<TickerData>) {
                mScrollObserverTicker.updateData(data.data)
            }
        }
        mTickerDataSubscriber = DataSubscriber(param, callback)
        PrivoLix.getInstance().subscribeData(mTickerDataSubscriber)
    }

    fun reRegistChannel() {
        mDeepModel.reRegistChannel()
        // Reuses the coin and currency of the last subscription. Nothing happens if
        // registDeepChannel has not run yet.
        mTickerDataSubscriber?.subscribeDataParam?.let {
            resubscribeData(it.coin, it.currency)
        }
    }

    fun unRegistChannel() {
        mDeepModel.unRegistChannel()
        PrivoLix.getInstance().unsubscribeData(mTickerDataSubscriber)
    }

    fun unBindOnScroll(mScrollObservable: ScrollObservable) {
        mScrollObservable.removeOnScrollObserver(mScrollObserverDeep)
        mScrollObservable.removeOnScrollObserver(mScrollObserverTicker)
    }

    fun bindView(fragment: OperationFragment) {
        mOperationFragment = fragment
    }

    fun unBindView() {
        mOperationFragment = null
    }

    /**
     * Recomputes the order-book row count and row height from the panel height; an unchanged
     * height returns early so the deep model is not reset on every layout pass.
     */
    fun setDeepHeight(height: Int) {
        if (tradeHeight == height) return
        tradeHeight = height

        // The space24 field reads space_22dp and space1 reads space_1dp, so the names do not match
        // the pixel sizes. Example: a tradeHeight of 600 px with space24 = 60 and space1 = 3 gives
        // 600 + 60 - 6 = 654.
        val totalHeight = tradeHeight + space24 - space1 * 2

        // Each price level takes one bid row and one ask row, hence the divisor of two rows of
        // space24. Example: 654 / 120 = 5 rows per side, and there are never fewer than 5.
        var num = totalHeight / (space24 * 2)
        if (num < 5) num = 5
        deeNumber = num
        // Row height is the remaining space split over both sides, never shorter than space24.
        // Example: 654 / 10 = 65.
        var childH = totalHeight / (deeNumber * 2)
        if (childH < space24) childH = space24
        childHeight = childH

        mDeepModel.setDeepNum(deeNumber)
    }

    fun getDigit(): Int {
        return mDeepModel.digit
    }


    fun setDigit(digit: Int) {
        mDeepModel.setDigit(digit)
    }

    fun setDeepNum(num: Int) {
        mDeepModel.setDeepNum(num)
    }

    fun setDeepDigit(digit: Int) {
        mDeepModel.setDeepDigit(digit)
    }

    fun setDeepType(type: Int) {
        mDeepModel.setDeepType(type)
    }

    fun setOnlyDeepType(type: Int) {
        mDeepModel.setOnlyDeepType(type)
    }

    fun setOperationView(model: SpotTradeOperationModel) {
        mCurrentOperationModel = model
    }


    val settingPopWindow: DeepSettingPopWindow by lazy {
        DeepSettingPopWindow(mContext).apply {
            setDigitCallBack {
                setDeepDigit(it)
            }
            setNumberCallBack {
                setDeepNum(it)
            }
        }
    }

    /**
     * Re-enables the trade button. Only on success is the current operation view also notified.
     */
    fun orderOnSuc() {
        mOperationFragment?.let {
            it.setTradeButtonEnabled(true)
            it.mCurrentOperationView?.orderOnSuc()
        }
    }

    fun orderOnFail() {
        mOperationFragment?.setTradeButtonEnabled(true)
    }

    fun clickSetting(view: View) {
        settingPopWindow.setCoinCurrent(mAssetManager?.currency)
            .setSelectedDigit(getDigit())
            .setSelectedNumber(mDeepModel.deepNumDefault)
            .show(view)
    }


    val mAutoBorrowCheckDialog: AutoBorrowCheckDialog by lazy {
        AutoBorrowCheckDialog(mContext) {
            updateAssets?.invoke()
            mOperationFragment?.autoBorrowSwitch(it)
        }
    }

    /**
     * Margin accounts must pass authentication before the auto-borrow dialog opens.
     */
    fun showAutoBorrowDialog() {
        if (accountType.isMargin()) {
            if (!ContractUtils.checkMarginAuthentication(mContext)) {
                return
            }
        }
        mAutoBorrowCheckDialog.show()
    }

    /**
     * Checks run in order: margin authentication, bond authentication, trade password, then
     * balance. Any failure stops the query.
     */
    fun tradeQuery(baseStrategyView: SpotBaseStrategy) {
        //如果 是杠杆账户，且没有权限，不可交易
        if (accountType.isMargin()) {
            if (!ContractUtils.checkMarginAuthentication(mContext)) {
                return
            }
        }
        //如果 是对应资产是债权，且没有权限，不可交易
        if (mAssetManager?.isBondsPair() == true) {
            if (!ContractUtils.isBondAuthentication(mContext)) {
                return
            }
        }

        if (checkTradePwd(mContext)) {
            if (baseStrategyView.checkBalance()) {
                mCurrentOperationModel.goQuery(this, baseStrategyView)
            }
        }
    }

    /**
     * Returns "0" when no depth data has arrived or the bid side is empty.
     */
    fun getBidOne(): String {
        return deepData?.bids?.getOrNull(0)?.price ?: "0"
    }

    fun getAskOne(): String {
        return deepData?.asks?.getOrNull(0)?.price ?: "0"
    }

}
