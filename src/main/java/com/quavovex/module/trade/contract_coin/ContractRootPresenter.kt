package com.quavovex.module.trade.contract_coin

import android.content.Context
import android.text.TextUtils
import com.quavovex.privolix.core.PrivoLix
import com.quavovex.privolix.data.DataType
import com.quavovex.privolix.data.bean.IndexPriceData
import com.quavovex.privolix.data.bean.TickerData
import com.quavovex.privolix.ipc.callback.SubscribeDataCallback
import com.quavovex.privolix.ipc.data.DataSingleWrapper
import com.quavovex.privolix.ipc.fetch.DataSubscriber
import com.quavovex.privolix.ipc.param.subscribe.SubscribeDataParam
import com.quavovex.module.trade.R
import com.quavovex.module.trade.bean.BaseCoinRateBean
import com.quavovex.module.trade.bean.CustomRepoBean
import com.quavovex.module.trade.contract.interfa.OnHideOtherContractStatusChangedListener
import com.quavovex.module.trade.contract.model.CPendModel
import com.quavovex.module.trade.contract.model.CoinContractDeepModel
import com.quavovex.module.trade.contract.model.ContractDeepModel
import com.quavovex.module.trade.contract.mvp.BaseCoinContractModel
import com.quavovex.module.trade.contract.util.BaseCoinContractUtils
import com.quavovex.module.trade.contract.util.ContractUtils
import com.quavovex.module.trade.contract.widget.CoinCurrentPendAdapter
import com.quavovex.module.trade.contract_coin.manager.CoinMarkPriceManager
import com.quavovex.module.trade.contract_coin.model.CCoinTradeOperationModel
import com.quavovex.module.trade.contract_coin.model.ContractLimitModel
import com.quavovex.module.trade.contract_u.IContractRepositories
import com.quavovex.module.trade.contract_u.UCFragment
import com.quavovex.module.trade.contract_u.UContractFragment
import com.quavovex.module.trade.contract_u.model.UCRepoTransferModel
import com.quavovex.module.trade.manager.ContractPremiumManager
import com.quavovex.module.trade.widget.TradeFilterWidgetView
import com.quavovex.www.quavovex_library.alias.AliasManager
import com.quavovex.www.quavovex_library.base.RxBaseFragment
import com.quavovex.www.quavovex_library.component.QuavovexRouter
import com.quavovex.www.quavovex_library.component.quavovex_fund.bean.CoinContractAsset
import com.quavovex.www.quavovex_library.component.quavovex_fund.bean.CoinContractAssetBean
import com.quavovex.www.quavovex_library.dialog.ProgressDialog
import com.quavovex.www.quavovex_library.manager.AccountManager
import com.quavovex.www.quavovex_library.manager.BaseManager
import com.quavovex.www.quavovex_library.product.QuavovexProduct
import com.quavovex.www.quavovex_library.shared.SharedStatusUtils
import com.quavovex.www.quavovex_library.type.TradeEnumType.AccountType
import com.quavovex.www.quavovex_library.utils.BigDecimalUtils
import com.quavovex.www.quavovex_library.utils.ContractTokenPairUtils
import com.quavovex.www.quavovex_library.utils.HandlerManager
import com.quavovex.www.quavovex_library.utils.OnScrollObserver
import com.quavovex.www.quavovex_library.utils.ScrollObservable
import com.quavovex.www.quavovex_library.utils.ShenCeUtils
import com.quavovex.www.quavovex_library.websocketnew.pushmanager.PushALL_ALL_login_V3
import com.frank.www.base_library.application.BaseApplication
import com.frank.www.base_library.base_interface.BaseCallback
import com.frank.www.base_library.toast.ToastUtils
import java.math.BigDecimal
import java.util.ArrayList
import java.util.LinkedHashMap


abstract class ContractRootPresenter(
        val mContext: Context,
        val mAccountType: AccountType,
        val mView: UContractFragment,
        val mProduct: QuavovexProduct = QuavovexProduct.getInstance(mAccountType)
) : OnHideOtherContractStatusChangedListener {
    var deeNumber = 5
    val mContractModel by lazy { BaseCoinContractModel(ContractTokenPairUtils.getContractFlag(mAccountType)) }
    open val mDeepModel: ContractDeepModel by lazy {
        CoinContractDeepModel("", "", mProduct).apply {
            setDeepNumOnly(18)
            setContractDeepNum(6)
            setOnlyDeepType(0)
            setmBaseCallback {
                mDeepModel.setDataBeanAll(it)
                mView.refreshDeep(mDeepModel.getDataBean())
            }
        }
    }
    private var mIndexPriceDataSubscriber: DataSubscriber? = null
    private var mTickerDataSubscriber: DataSubscriber? = null
    open val mTransferModel by lazy {
        UCRepoTransferModel(mContext, mAccountType == AccountType.CONTRACT).apply {
            mStopScrollListener = ContractRootPresenterMTransferModelClosure2x1x1(this@ContractRootPresenter)
        }
    }
    internal val mContractAssetManager: BaseManager<Any> by lazy { ContractRootPresenterMContractAssetManagerClosure2() as BaseManager<Any> }
    internal var mContractAssetObserve: BaseCallback<Any> = object : BaseCallback<Any> {
        override fun callback(info: Any?) {
            setBalance(info as? CoinContractAssetBean)
        }
    }
    val mPushALL_ALL_login_V3 by lazy { PushALL_ALL_login_V3(mProduct.getPushType()) }
    private val big1005: BigDecimal by lazy(ContractRootPresenterBig1005Closure2)
    val mCoinMarkPriceManager by lazy {
        CoinMarkPriceManager(mProduct).apply {
            mFundRateCallback = ContractRootPresenterMCoinMarkPriceManagerClosure2x1x1(this@ContractRootPresenter)
            mMarkPriceCallBack = ContractRootPresenterMCoinMarkPriceManagerClosure2x1x2(this@ContractRootPresenter, this)
        }
    }
    val mTradeModelList: MutableList<CCoinTradeOperationModel> by lazy(ContractRootPresenterMTradeModelListClosure2)
    open val unitChangeListener: BaseCallback<Any> = object : BaseCallback<Any> {
        override fun callback(info: Any?) {
            mDeepModel.asyncOption()
            updataCanDealNum()
            updateDealNum()

            for (model in mCPendModelList) {
                model.callback()
            }
            unitChange()
        }
    }
    var mCurrentTradeModel: CCoinTradeOperationModel? = null
    open fun getCoinValue(): Int = 0

    val leverForm = "%s/%s %sX"
    val mCPendModelList: MutableList<CPendModel<*>> by lazy(ContractRootPresenterMCPendModelListClosure2)
    val mContractPremiumManager by lazy { ContractPremiumManager(mContext, { ratePredict, rateCurr, rateRestTime ->
        if (!isScrolling()) {
            mView.setRateCurr(rateCurr)
            mView.setRatePredict(ratePredict)
            mView.setRateRestTime(rateRestTime)
        }
    }) }
    val showReposList: MutableList<CPendModel<*>> by lazy(ContractRootPresenterShowReposListClosure2)
    val mBalance = CoinContractAsset()
    val space1 by lazy { mContext.resources.getDimensionPixelOffset(R.dimen.space_1dp) }
    val space24 by lazy { mContext.resources.getDimensionPixelOffset(R.dimen.space_24dp) }
    val space140 by lazy { mContext.resources.getDimensionPixelOffset(R.dimen.space_140dp) }
    var registCallback: BaseCallback<Any>? = null
    var mType = 0


    abstract fun initPendResp(cpendModelList: MutableList<CPendModel<*>>)
    abstract fun initPendTypeList(mTradeModelList: MutableList<CCoinTradeOperationModel>)


    open fun getUnit(): String = BaseCoinContractUtils.getUnit(getSymbol(), getCurrent(), mProduct)
    open fun getUnitDigit(): Int = BaseCoinContractUtils.getUnitDigit(getSymbol(), getCurrent(), mProduct)

    abstract fun assetsSymbol(): String

    fun getDigit() = mContractModel.getDigitPrice()
    private fun checkParam(price: String): Boolean {
        if (price.isEmpty()) {
            showToast(R.string.c_num_price_err_null)
            return false
        }
        // An input that is not a number throws NumberFormatException here. Only empty and zero
        // values get a toast.
        if (price.toFloat() == 0f) {
            showToast(R.string.toast_price_null)
            return false
        }
        return true
    }

    open fun initView() {
        mContractAssetManager.addObserve(mContractAssetObserve)
        initPendTypeList(mTradeModelList)
        initPendResp(mCPendModelList)
        mRepositoriesFragment.pairCallback = BaseCallback {
            registPair(it)
            mView.expanded()
            mRepositoriesFragment.scrollToFirstPosition()
            mView.setIsAllowScrollUpdateDeepView(true)
            // Lets a scroll update the depth view for 2 seconds after a pair is chosen from the
            // positions list, then turns it off again.
            HandlerManager.getMainHandler().postDelayed({
                mView.setIsAllowScrollUpdateDeepView(false)
            }, 2000L)
        }
        mRepositoriesFragment.scrollCallback = BaseCallback {
            setViewScroll(mRepositoriesFragment, it)
        }
        mRepositoriesFragment.mStopLimitList.mContext = mContext
        mRepositoriesFragment.mStopLimitList.mProgress = mProgressDialog
    }

    fun checkLimit(value: Int) {
        // The deal number must be an integer string, or valueOf throws. Orders above the given
        // limit are rejected with a toast instead of being sent.
        if (Integer.valueOf(mContractModel.getDealNum()) > value) {
            ToastUtils.showShort(
                    String.format(
                            BaseApplication.getContext().getString(R.string.c_toast_deal_limit),
                            value.toString()
                    )
            )
            return
        }
        requestOpenOrder()
    }

    private fun regist() {
        val symbol = mContractModel.getFlagSymbol()
        val current = mContractModel.getCurrent()
        regist(symbol, current)
    }

    open fun setBalance(bean: CoinContractAssetBean?) {
        assetsBean = bean
        updateBalanceRoot()
    }

    var assetsBean: CoinContractAssetBean? = null

    fun updateBalanceRoot() {
        if (!AccountManager.getInstance().isLogin()) {
            clearBalance()
            return
        }
        var bean: CoinContractAsset? = null
        // Uses the USDT asset for USDT contracts, and otherwise the coin asset whose symbol
        // matches assetsSymbol(). When no match is found, mBalance keeps its previous values
        // instead of being cleared.
        if (isUSDT()) {
            bean = assetsBean?.usdtAssets
        } else {
            bean = assetsBean?.coinAssets?.firstOrNull {
                TextUtils.equals(it.coin_symbol, assetsSymbol())
            }
        }
        if (bean != null) {
            mBalance.copyBean(bean)
        }
        updateBalance()
    }

    open fun updateBalance() {
        mView.setmBalance(mBalance, mRepositoriesFragment)
        mContractModel.setBalance(mBalance.balanceFun)
        mRepositoriesFragment.updateBalance(mBalance)
        mView.setAvailMargin()
        updataCanDealNum()
    }

    fun updataCanDealNum() {
        if (!mView.isViewCreated()) {
            return
        }
        if (!AccountManager.getInstance().isLogin()) {
            setCanDealNum(BigDecimal.ZERO, BigDecimal.ZERO)
            updateDealNum()
            return
        }
        if (mContractModel.isOpen()) {
            setCanDealNumOpen()
        } else {
            setCanDealNumClose()
        }
        updateDealNum()
    }

    open fun setCanDealNumClose() {
    }

    abstract fun setCanDealNumOpenImp(upPrice: String, downPrice: String)

    private fun setCanDealNumOpen() {
        var upPrice = ""
        var downPrice = ""
        upPrice = getPendPrise(true)
        downPrice = getPendPrise(false)
        // A pend price of empty or zero (from an untyped form) falls back to the last ticker
        // price, so the open-size estimate still has a price to work with.
        if (upPrice.isEmpty() || upPrice.toDouble() == 0.0) {
            upPrice = mContractModel.getRealPrise()
        }
        if (downPrice.isEmpty() || downPrice.toDouble() == 0.0) {
            downPrice = mContractModel.getRealPrise()
        }
        setCanDealNumOpenImp(upPrice, downPrice)
    }

    open fun setCanDealNum(canUpNum: BigDecimal, canDonwNum: BigDecimal) {
        val unitDigit = getUnitDigit()
        // ROUND_DOWN keeps the shown maximum from rounding above what the balance allows. For
        // example, 1.23456 at 2 digits becomes 1.23, never 1.24.
        val canUpNumFrom = canUpNum.setScale(unitDigit, BigDecimal.ROUND_DOWN)
        val canDonwNumFrom = canDonwNum.setScale(unitDigit, BigDecimal.ROUND_DOWN)
        mContractModel.setCanDealBuy(canUpNumFrom)
        mContractModel.setCanDealSell(canDonwNumFrom)
        // stripTrailingZeros plus toPlainString gives "1.2" rather than "1.20", and "100" rather
        // than "1E+2".
        var canUpStr = canUpNumFrom.stripTrailingZeros().toPlainString()
        var canDonwStr = canDonwNumFrom.stripTrailingZeros().toPlainString()
        mView.setCanDealNum(canUpStr, canDonwStr, getUnit())
    }

    private fun setDealNum(buyNum: BigDecimal, sellNum: BigDecimal) {
        val unitDigit = getUnitDigit()
        val buyNumFrom = buyNum.setScale(unitDigit, BigDecimal.ROUND_DOWN)
        val sellNumFrom = sellNum.setScale(unitDigit, BigDecimal.ROUND_DOWN)
        mContractModel.setDealBuy(buyNumFrom.stripTrailingZeros().toPlainString())
        mContractModel.setDealSell(sellNumFrom.stripTrailingZeros().toPlainString())
        val buyStr = "${mContractModel.getDealBuy()} ${getUnit()}"
        val sellStr = "${mContractModel.getDealSell()} ${getUnit()}"
        mView.setDealNum(buyStr, sellStr)
    }

    private fun umRegistExponentPush() {
        mCoinMarkPriceManager.unRegistAll()
    }

    private fun updateDigit() {
        mContractModel.setDigitPrice(mProduct.getDigits(mContractModel.getFlagPair(), 1))
        mView.setDigit(mContractModel.getDigitPrice(), mContractModel.getDigitVol())
        mContractModel.setDigitValue(
                mProduct.getDigits(
                        mContractModel.getFlagPair(),
                        2
                )
        )
        mContractModel.setDigitVol(mProduct.getDigits(mContractModel.getFlagPair(), 3))
        mCurrentTradeModel?.operationView?.apply {
            setDigit(
                    mContractModel.getDigitPrice(),
                    mContractModel.getDigitVol(),
                    mContractModel.getDigitValue()
            )
        }
    }

    fun getOnePrise(isUp: Boolean): String = mDeepModel.getRequestPrice(isUp, 0)

    fun getPendPrise() = getPendPrise(mContractModel.isSideUp())

    fun getPendPrise(isUp: Boolean?): String {
        val price: String
        // When the counter-price mode is on, the typed price is ignored. The last ticker price is
        // scaled by big1005 instead. An empty or unparsable ticker price goes through
        // getBigDecimalSafe, so it never throws here.
        if (mCurrentTradeModel!!.operationView.mIsCompetitors) {
            //对手价
            val dataModel =
                    mCurrentTradeModel!!.operationView.curBBoOperationModel
            price = BigDecimalUtils.getBigDecimalSafe(mContractModel.getRealPrise()).multiply(
                    big1005
            ).toPlainString()
        } else {
            price = mCurrentTradeModel!!.operationView.price
        }
        var realPendPrise = price
        if (realPendPrise.isEmpty()) {
            realPendPrise = "0"
        }
        //.5
        if (realPendPrise.startsWith(".")) {
            realPendPrise = "0$realPendPrise"
        }
        if (realPendPrise.endsWith(".")) {
            realPendPrise = "${realPendPrise}0"
        }
        return realPendPrise
    }

    fun starKlineActivity(isTagPriceKLine: Boolean) {
        QuavovexRouter.getKlineService().startPortraitKline(
                mContext,
                mContractModel.getCoinPair(),
                mAccountType.flag,
                isTagPriceKLine,
                if (isUSDT()) ShenCeUtils.TrackPage.BASE_U_TRADE_PAGE else ShenCeUtils.TrackPage.BASE_COIN_TRADE_PAGE
        )
    }

    private fun updateLeverView() {
        mView.setLever(
                ContractUtils.getLeverTxt(
                        mContext,
                        getLever().toString(),
                        mContractModel.isCross()!!,
                        mContractModel.isMergePosition()
                )
        )
    }

    open fun onDestroyView() {
        // Hiding the view drops every price and depth subscription before the asset observer is
        // removed.
        setViewHidden(true)
        mContractAssetManager.removeObserve(mContractAssetObserve)
    }

    fun onStart() {
        requestAssets()
    }

    fun onStop() {
    }

    fun setShowUint(isUnit: Boolean): Boolean {
        BaseCoinContractModel.setUnit(isUnit)
        mView.setUnitView(isUnit)
        mDeepModel.setUnit(isUnit)
        return isUnit
    }

    /**
     * The order fits when the deal number is at most the side's limit. compareTo returns -1, 0 or
     * 1, so equality still counts as enough.
     */
    fun isBalanceEnough() =
            BigDecimalUtils.getBigDecimalSafe(mContractModel.getDealNum()).compareTo(
                    if (mContractModel.isSideUp()) mContractModel.getCanDealBuy() else mContractModel.getCanDealSell()
            ) != 1

    private fun updateTickPrice(singleData: TickerData) {
        mContractModel.setRealPrise(singleData.getLast())
        mCurrentTradeModel?.operationView?.tickerPrice(singleData.getLast())
        mView.refreshTikcer(singleData)
    }

    fun setDeepType(type: Int) {
        mDeepModel.setContractDeepType(type)
        mView.refreshDeep(mDeepModel.getDataBean())
    }

    fun setExponent(price: String) {
        mView.updateExponent(price)
        mContractModel.setExponent(price)
    }

    fun setIndexPrice(price: String) {
        mContractModel.setmIndexPrice(price)
    }

    var tradeHeight = 0
    var childHeight = 0
    fun setDeepHeight(height: Int) {
        // Returns early when the height is unchanged, so repeated layout passes do not re-run
        // asyncOption on the depth model.
        if (tradeHeight == height) return
        tradeHeight = height
        // Reserves 5 row heights of 24dp (four fixed rows plus one more) and 7 one-dp dividers;
        // the rest is split between the ask and bid halves. Example with space24=72px, space1=3px
        // and height=1200: 1200-288-72-21 = 819.
        var restHeight =
                height - space24 * 4 - space24 - (space1 * 7)
        // Each depth level takes one ask row and one bid row, hence space24*2 per level. With
        // 819px and 144px per level the count is 5.
        var deepCount = restHeight / (space24 * 2)
        // Never show fewer than 5 levels, even when the panel is too short for them; childHeight
        // below is then clamped instead of the count.
        if (deepCount < 5)
            deepCount = 5
        deeNumber = deepCount
        // Row height is the leftover space split across deeNumber*2 rows, for example 819/10 =
        // 81px. It never drops below space24, so rows may overflow a short panel rather than
        // shrink.
        childHeight = restHeight / (deeNumber * 2)
        if (childHeight < space24)
            childHeight = space24
        mDeepModel.setContractDeepNum(deeNumber)
        mDeepModel.asyncOption()
    }

    fun setPandType(type: CCoinTradeOperationModel) {
        // Detaches the number and price listeners from the previous operation view first. Without
        // this, its edits would keep recomputing values for the newly selected model.
        mCurrentTradeModel?.operationView?.mNumChange = null
        mCurrentTradeModel?.operationView?.mPriceChange = null
        mCurrentTradeModel = type
        mCurrentTradeModel?.operationView
                ?.mNumChange = BaseCallback { updateDealNum() }
        mCurrentTradeModel?.operationView?.mPriceChange = BaseCallback { updataCanDealNum() }

        mView.setPandType(type)
        updateDigit()
        mCurrentTradeModel?.operationView
                ?.registChannel(mContractModel.getSymbol(), mContractModel.getCurrent())
        setOpenOrder(mContractModel.isOpen())
        // Seeds the newly selected view with the last known price, so it does not wait for the
        // next tick.
        mCurrentTradeModel?.operationView?.tickerPrice(mContractModel.getRealPrise())


        //止盈止损的mDeepNum
        updateStopCheckDeepNum()
        //刷新可用
        updataCanDealNum()
    }

    //订阅行情、指数价格和深度
    private fun regist(symbol: String?, current: String?) {
        // Unsubscribes the previous ticker subscriber before replacing the field. Without this,
        // switching pairs would keep the old stream alive and push stale prices into the model.
        PrivoLix.getInstance().unsubscribeData(mTickerDataSubscriber)
        var param = SubscribeDataParam(DataType.TICKER)
        param.setCoin(symbol)
        param.setCurrency(current)
        // Limits ticker and index updates to one every 500 ms.
        param.setMinInterval(500)
        mTickerDataSubscriber = DataSubscriber(param, object : SubscribeDataCallback<DataSingleWrapper<TickerData>>() {
            override fun onSubscribedData(data: DataSingleWrapper<TickerData>) {
                updateTickPrice(data.getData())
            }
        })

        PrivoLix.getInstance().subscribeData(mTickerDataSubscriber)

        PrivoLix.getInstance().unsubscribeData(mIndexPriceDataSubscriber)
        var paramIndex = SubscribeDataParam(DataType.INDEX_PRICE)
        // The index subscription uses getSymbol() while the ticker uses the flag symbol, so the
        // two streams may key on different coin names.
        paramIndex.setCoin(getSymbol())
        paramIndex.setCurrency(current)
        paramIndex.setMinInterval(500)
        mIndexPriceDataSubscriber = DataSubscriber(paramIndex, object : SubscribeDataCallback<DataSingleWrapper<IndexPriceData>>() {
            override fun onSubscribedData(data: DataSingleWrapper<IndexPriceData>) {
                setIndexPrice(data.getData().getLast())
            }
        })
        PrivoLix.getInstance().subscribeData(mIndexPriceDataSubscriber)

        mDeepModel.registChannel(mContractModel.getFlagSymbol(), current)
    }

    fun updateStopCheckDeepNum() {}


    fun setOpenOrder(isOpen: Boolean) {
        // xor is true only when the requested state differs. The available amount is recomputed on
        // a real open/close switch, while the view is still updated every time.
        if (mContractModel.isOpen() xor isOpen) {
            mContractModel.setOpen(isOpen)
            updataCanDealNum()
        }
        mView.updateOpenView(isOpen)
        mCurrentTradeModel?.operationView?.setIsClosePosition(!isOpen)
    }

    private fun registExponentPush(symbol: String?, current: String?) {
        umRegistExponentPush()
        mCoinMarkPriceManager.registerTagPrice(getFlagPair(), true)
        mCoinMarkPriceManager.registFundsRate(getFlagPair())
    }

    fun setViewScroll(view: Any?, isScroll: Boolean) {
        if (view == null) return
        mScrollObservable.setScrollView(view, isScroll)
    }

    fun isScrolling() = mScrollObservable.isScroll()

    fun isCross(): Boolean = mContractModel.isCross()

    fun getLever() = mContractModel.getLeverage()

    fun getCurrent(): String = mContractModel.getCurrent()

    fun getSymbol(): String? = mContractModel.getSymbol()

    fun isUSDT() = mAccountType == AccountType.CONTRACT

    fun getFlagPair(): String = mContractModel.getFlagPair()

    open fun getmShowDefaultDigit(): Int {
        // Symbols containing EOS show the full price precision, and all others show one digit
        // less.
        return if (mContractModel.getSymbol().contains("EOS")) {
            mContractModel.getDigitPrice()
        } else {
            mContractModel.getDigitPrice() - 1
        }
    }

    /**
     * Mirrors modelChange: outside merge mode only ContractLimitModel entries are offered.
     */
    fun getmTradeModelList(): List<CCoinTradeOperationModel> {
        if (!mContractModel.isMergePosition()) {
            return mTradeModelList.filter { it is ContractLimitModel }
        }
        return mTradeModelList
    }

    fun getIndexPair(): String = "5" + mContractModel.getCoinPair()

    fun getPairTitle(): String {
        var alias = AliasManager.getAliasSymbol(mContractModel.getSymbol())
        var format = String.format(mPairTitle, alias + mContractModel.getCurrent())
        return format
    }

    private val mPairTitle: String by lazy(ContractRootPresenterMPairTitleClosure2)

    fun unRegist() {
        PrivoLix.getInstance().unsubscribeData(mIndexPriceDataSubscriber)
        PrivoLix.getInstance().unsubscribeData(mTickerDataSubscriber)
        mDeepModel.unRegistChannel()
        umRegistExponentPush()
    }

    fun reRegistPair() {
        if (!mView.isViewCreated()) {
            return
        }
        var pair = mProduct.getSelectPair(mContext)
        // All reset and resubscribe work happens only when the selected pair actually changed.
        // refresh() runs in either case.
        if (pair != mContractModel.getCoinPair()) {
            mContractModel.setCoinpair(pair)
            mDeepModel.clear()
            mView.refreshDeep(mDeepModel.getDataBean())
            updateDigit()
            var mFlagPair = mContractModel.getFlagPair()
            setExponent(mCoinMarkPriceManager.getMarkPrice(mFlagPair))
            setIndexPrice("0")
            mView.refreshTikcer(null)
            mDeepModel.unRegistChannel()
            regist()
            // Clears the last price after regist(), so any counter-price read before the new
            // pair's first tick sees "" rather than the old pair's price.
            mContractModel.setRealPrise("")
            mCurrentTradeModel?.operationView?.registChannel(
                    mContractModel.getSymbol(),
                    mContractModel.getCurrent()
            )

            mContractPremiumManager.setmPair(mContractModel.getFlagPair())

            // Passing null for both position beans resets leverage for the new pair. This also
            // reruns modelChange, which may switch the order type.
            setLever(null, null)

            mCurrentTradeModel?.operationView?.clearForm()
            mView.registChanal(mContractModel)
            registCallback?.callback(null)
        }
        refresh()
    }

    open fun refresh() {
        onHideOtherContractStatusChanged(AccountManager.getInstance().isLogin(), false)
        updateBalanceRoot()
        mRepositoriesFragment.registChanel(mContractModel.getFlagPair())
        registExponentPush(mContractModel.getFlagSymbol(), mContractModel.getCurrent())
        for (model in mCPendModelList) {
            model.registChanal(mContractModel.getFlagPair())
        }
        //登录
        if (AccountManager.getInstance().isLogin()) {
            mRepositoriesFragment.refresh()
            mView.loginView()
            retistLoginPush()
        } else {
            mRepositoriesFragment.clear()
            mView.unLoginView()
            unRetistLoginPush()
            for (model in mCPendModelList) {
                model.clear()

            }
        }

        mContractPremiumManager.updateRequest()
    }

    abstract fun retistLoginPush()
    abstract fun unRetistLoginPush()

    fun getLeverage() = getLever()

    fun registPair(pair: String) {
        mProduct.setSelectPair(mContext, pair)
        reRegistPair()
    }

    fun setDeepDigit(digit: Int) {
        mDeepModel.setDeepDigit(digit)
    }

    fun addOnScrollObserver(osb: OnScrollObserver) {
        mScrollObservable.addOnScrollObserver(osb)
    }

    private val mScrollObservable: ScrollObservable by lazy(ContractRootPresenterMScrollObservableClosure2)

    fun setLever(rise: CustomRepoBean?, fall: CustomRepoBean?) {
        mContractModel.setcReopsBean(rise, fall)
        updateLeverView()
        updataCanDealNum()

        modelChange()
    }

    /**
     * Outside merged-position mode only limit orders are allowed. Any other selected model is
     * replaced by the first entry of mTradeModelList, which therefore has to be the limit model.
     */
    fun modelChange() {
        if (mContractModel.isMergePosition()) {
        } else {
            if (mCurrentTradeModel is ContractLimitModel) {
            } else {
                setPandType(mTradeModelList.get(0))
            }
        }
    }

    fun updateDealNum() {
        //显示的交易数量
        if (mCurrentTradeModel?.operationView?.isPercent()!!) {
            var numRatio =
                    mCurrentTradeModel?.operationView?.getPercent().toString()
            var percent = BigDecimalUtils.getBigDecimalSafe(numRatio)
            var tempListBuy = percent.multiply(mContractModel.getCanDealBuy())
            var tempListSell = percent.multiply(mContractModel.getCanDealSell())
            setDealNum(tempListBuy, tempListSell)
        } else {
            var number = mCurrentTradeModel!!.operationView.count
            var count = BigDecimalUtils.getBigDecimalSafe(number)
            setDealNum(count, count)
        }
        // Derives the request values from the already-rounded deal strings, so setDealNum must run
        // first.
        var buyNum = mCurrentTradeModel?.getRequestValue(mContractModel.getDealBuy(), this, mCurrentTradeModel!!.operationView)
        var sellNum = mCurrentTradeModel?.getRequestValue(mContractModel.getDealSell(), this, mCurrentTradeModel!!.operationView)
        updateDealNumMargin(buyNum, sellNum)
    }

    abstract fun updateDealNumMargin(realBuy: String?, realSell: String?)

    fun isSideUp(): Boolean {
        return mContractModel.isSideUp()
    }

    fun requestOpenOrder(isUp: Boolean) {
        mContractModel.setSideUp(isUp)
        val competitors = !mCurrentTradeModel!!.operationView.mIsCompetitors
        ShenCeUtils.trackFuture(
                mContext, "" + mContractModel.getFlagPair(), "" + CoinCurrentPendAdapter.getSideText(
                mContractModel.getOrderSide()
        ),
                competitors,
                mCurrentTradeModel!!.name, ContractUtils.getLeverTxt(
                mContext,
                "" + getLever(),
                mContractModel.isCross()!!, mContractModel.isMergePosition()
        ), ""
        )
        requestOpenOrder()
    }

    fun requestOpenOrder() {
        mCurrentTradeModel?.goQuery(this)
    }

    fun setViewHidden(hidden: Boolean) {
        if (hidden) {
            unRegist()
        } else {
            regist()
        }
    }

    fun requestAssets() {
        mContractAssetManager.updateDelay()
    }

    open fun getBalance(): String {
        return mBalance.balanceFun ?: "0"
    }

    fun clearBalance() {
        assetsBean = null
        mBalance.clear()
        updateBalance()
    }

    val mProgressDialog by lazy {
        val progressDialog = ProgressDialog(mContext)
        progressDialog.setCancel(false)
        progressDialog
    }


    fun getRepossList(): MutableList<Any> {
        val list = ArrayList<Any>()
        list.add(mRepositoriesFragment)
        for (model in mCPendModelList) {
            list.add(model)
        }
        return list
    }

    /**
     * Rebuilds showReposList in step with the returned list, so index i of both refers to the same
     * tab. A logged-out user only gets the transfer tab.
     */
    fun getRepossHasData(): MutableList<RxBaseFragment> {
        showReposList.clear()
        val list = ArrayList<RxBaseFragment>()
        if (!AccountManager.getInstance().isLogin()) {
            list.add(mTransferModel.getmFragment())
            showReposList.add(mTransferModel)
            return list
        }
        list.add(mRepositoriesFragment.fragment)
        for (model in mCPendModelList) {
            if (model.hasData()) {
                list.add(model.getmFragment())
                showReposList.add(model)
            }
        }
        return list
    }

    /**
     * Unlike getRepossHasData, this always returns every tab, whether or not it has data.
     */
    fun getReposs(): MutableList<RxBaseFragment> {
        val list = ArrayList<RxBaseFragment>()
        list.add(mRepositoriesFragment.fragment)
        for (model in mCPendModelList) {
            list.add(model.getmFragment())
        }
        return list
    }

    abstract fun getTradeFragment(): RxBaseFragment
    abstract fun getPositionFragment(): RxBaseFragment
    abstract val mRepositoriesFragment: IContractRepositories
    private var mTradeFilterWidgetView: TradeFilterWidgetView? = null
    fun bindTradeFilterWidgetView(tradeFilterWidgetView: TradeFilterWidgetView) {
        mTradeFilterWidgetView = tradeFilterWidgetView
        mRepositoriesFragment.bindTradeFilterWidgetView(tradeFilterWidgetView)
    }

    open fun unitChange() {
        mRepositoriesFragment.updateBalance(mBalance)
    }

    abstract fun getRateBean(pair: String): BaseCoinRateBean?

    abstract fun updateScroll(scroll: Boolean)

    fun trackOrderResult(isSucceed: Boolean, errorCode: String) {
        val trackParaMap: MutableMap<String, Any> = LinkedHashMap()

        val markTitle = StringBuilder()
        // Builds a label such as "cross#merge#10X" from the margin mode, the position mode and the
        // leverage.
        markTitle.append(if (mContractModel.isCross()) "cross" else "fixed").append('#')
                .append(if (mContractModel.isMergePosition()) "merge" else "sub").append('#')
                .append(getLever()).append('X')
        trackParaMap["trade_type"] = markTitle.toString()

        val flagPair = mContractModel.getFlagPair()
        // "0" means open and "1" means close. "limit" is "1" when counter-price mode is on.
        trackParaMap["order_side"] = if (mContractModel.isOpen()) "0" else "1"
        trackParaMap["limit"] = if (mCurrentTradeModel!!.operationView.mIsCompetitors) "1" else "0"
        trackParaMap["trade_strategy"] = mCurrentTradeModel!!.name
        trackParaMap["pair"] = flagPair
        trackParaMap["is_success"] = if (isSucceed) "1" else "0"

        if (isSucceed.not()) {
            trackParaMap["fail_reason"] = errorCode
        }

        val page = if (mView is UCFragment) {
            ShenCeUtils.TrackPage.BASE_U_TRADE_PAGE
        } else {
            ShenCeUtils.TrackPage.BASE_COIN_TRADE_PAGE
        }

        val btn = if (mContractModel.isSideUp()) {
            ShenCeUtils.TrackBtn.BUY_BTN
        } else {
            ShenCeUtils.TrackBtn.SELL_BTN
        }

        ShenCeUtils.trackBtnClick(
                getRootFragment().mTrackFromPage,
                page,
                btn,
                trackParaMap
        )
    }

    abstract fun getRootFragment(): RxBaseFragment

    fun showToast(idRes: Int) {
        showToast(mContext.getString(idRes))
    }


    fun showToast(msg: String) {
        ToastUtils.showShort(mContext, msg)
    }


    fun getCompar(last: String?, realPrise: String?): Int {
        // Returns 0 when either value is empty. Any other string that is not a number makes the
        // BigDecimal constructor throw.
        return if (TextUtils.isEmpty(last) || TextUtils.isEmpty(realPrise)) 0 else BigDecimal(last).compareTo(
                BigDecimal(realPrise)
        )
    }

    fun getExponent(): String? = mContractModel.getmExponent()

    fun showLeveragePop() {
        if (!AccountManager.getInstance().isLogin()) {
            QuavovexRouter.getQuavovexAccount().startLogin(mContext)
            return
        }
        mRepositoriesFragment.showLeveragePop(getFlagPair(), mContractModel.getModel(), getLeverage())
    }

    fun clear() {
        mRepositoriesFragment.clear()
        for (model in mCPendModelList) {
            model.clear()

        }
        clearBalance()
        mCurrentTradeModel?.operationView?.clearForm()
    }

    fun deepItemClick(price: String, num: String) {
        mCurrentTradeModel?.operationView?.clickDepth(price)
    }

    fun onHiddenChanged(isHidden: Boolean) {
        var tradePayFragment = mRepositoriesFragment
        (tradePayFragment as? RxBaseFragment)?.onHiddenChanged(
                isHidden
        )
    }

    override fun onHideOtherContractStatusChanged(isLoggedIn: Boolean, isNeedRefresh: Boolean) {
        if (mTradeFilterWidgetView != null) {
            val hideOtherContract = SharedStatusUtils.isHideOtherContract()
            // Only writes the checkbox when it differs from the stored preference, to avoid firing
            // a redundant change.
            if (hideOtherContract != mTradeFilterWidgetView!!.isChecked()) {
                mTradeFilterWidgetView!!.setChecked(hideOtherContract, true)
            }
        }
        mRepositoriesFragment.onHideOtherContractStatusChanged(
                isLoggedIn,
                isNeedRefresh
        )
        for (model in mCPendModelList) {
            model.onHideOtherContractStatusChanged(isLoggedIn, isNeedRefresh)
        }
    }

    fun setShowUint(): Boolean {
        // Flips the stored unit flag and persists it before applying it to the views.
        var b = !BaseCoinContractModel.isUnit()
        SharedStatusUtils.setShowUnitC(b)
        return setShowUint(b)
    }

}
