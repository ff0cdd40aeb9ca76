package com.quavovex.module.trade.contract

import android.content.Context
import android.text.TextUtils
import android.view.ViewGroup
import com.quavovex.lib.keyboard.KeyboardShowListener
import com.quavovex.module.trade.R
import com.quavovex.module.trade.bean.BaseCoinRateBean
import com.quavovex.module.trade.bean.CustomRepoBean
import com.quavovex.module.trade.contract.model.CPendModel
import com.quavovex.module.trade.contract.model.ContractDeepModel
import com.quavovex.module.trade.contract.util.ContractUtils
import com.quavovex.module.trade.contract_coin.ContractRootPresenter
import com.quavovex.module.trade.contract_coin.model.CCoinTradeOperationModel
import com.quavovex.module.trade.contract_coin.model.UContractLimitModel
import com.quavovex.module.trade.contract_coin.model.UContractPlanModel
import com.quavovex.module.trade.contract_coin.model.UContractTraceModel
import com.quavovex.module.trade.contract_coin.widget.ContractLimitWidgetView
import com.quavovex.module.trade.contract_u.IContractRepositories
import com.quavovex.module.trade.contract_u.UCRepositoriesFragment
import com.quavovex.module.trade.contract_u.UContractFragment
import com.quavovex.module.trade.contract_u.model.UCRepoPlanPendingModel
import com.quavovex.module.trade.contract_u.model.UCRepoTracePendingModel
import com.quavovex.module.trade.contract_u.model.UContractCurrentPendingModel
import com.quavovex.module.trade.manager.UCoinContractRateManager
import com.quavovex.www.quavovex_library.base.RxBaseFragment
import com.quavovex.www.quavovex_library.component.quavovex_fund.bean.CoinContractAssetBean
import com.quavovex.www.quavovex_library.manager.ContractInfoManager
import com.quavovex.www.quavovex_library.manager.FirebaseManager
import com.quavovex.www.quavovex_library.manager.UContractUnit
import com.quavovex.www.quavovex_library.model.BaseCoinOrderBean
import com.quavovex.www.quavovex_library.model.BaseCoinReposBean
import com.quavovex.www.quavovex_library.model.BaseErrorBeanV3
import com.quavovex.www.quavovex_library.model.BaseUStopProfitBean
import com.quavovex.www.quavovex_library.model.CTraceBean
import com.quavovex.www.quavovex_library.model.CoinPlanPendingBean
import com.quavovex.www.quavovex_library.model.DepthDataBean
import com.quavovex.www.quavovex_library.network.NetworkUtils
import com.quavovex.www.quavovex_library.network.rx.ErrorUtils
import com.quavovex.www.quavovex_library.type.TradeEnumType
import com.quavovex.www.quavovex_library.utils.BigDecimalUtils
import com.frank.www.base_library.base_interface.BaseCallback
import com.frank.www.base_library.utils.thread.ExecutorUtils
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import java.lang.reflect.Type
import java.math.BigDecimal
import org.apache.commons.lang.math.NumberUtils

open class UsdtContractRootPresenter(context: Context, val mCoinContractFragment: UContractFragment) : ContractRootPresenter(context, TradeEnumType.AccountType.CONTRACT, mCoinContractFragment){
    override val mDeepModel: ContractDeepModel by lazy {
        // Depth is limited to 18 entries, with 6 used for contract depth; each callback stores the
        // full snapshot and then redraws from the derived dataBean.
        ContractDeepModel("","",mProduct).apply {
            setDeepNumOnly(18)
            setContractDeepNum(6)
            setOnlyDeepType(0)
            setmBaseCallback { bean: DepthDataBean.DataBean ->
                mDeepModel.setDataBeanAll(bean)
                mView.refreshDeep(mDeepModel.dataBean)
            }
        }
    }

    override fun getRootFragment(): RxBaseFragment = mCoinContractFragment

    override fun getTradeFragment(): RxBaseFragment = mCoinContractFragment

    companion object {
        fun requestReposList(params: Map<String, Any>): Flowable<List<BaseCoinReposBean>> {
            return NetworkUtils.getRequestService("33186").UCoinPosition(params)
                    .subscribeOn(ExecutorUtils.getRxJavaScheduler())
                    .observeOn(AndroidSchedulers.mainThread())
                    .filter { baseModel ->
                        ErrorUtils.filterError(baseModel)
                    }
                    .map { booleanBaseBeanV3->
                         booleanBaseBeanV3.result
                    }
        }
    }
    override fun getRateBean(pair: String): BaseCoinRateBean? {
        return UCoinContractRateManager.getInstance().getCoinRateBean(pair)
    }

    override fun getUnitDigit(): Int = UContractUnit.getUnitDigit(getFlagPair())

    internal var calOrder: BaseCallback<Any> = BaseCallback {
        mRepositoriesFragment.updateRepoPush( it)
    }

    override val mRepositoriesFragment: IContractRepositories by lazy {
        UCRepositoriesFragment().apply {
            mQuavovexProduct = mProduct
        }
    }

    override fun assetsSymbol(): String {
        return "USDT"
    }

    override fun getUnit(): String = UContractUnit.getUnit(getSymbol().toString(), getCurrent())

    val handle_pend = "contract_pending"
    val handle_repos = "contract_order"
    val handle_plan = "base_u_plan_order"
    val handle_stopLimit = "base_u_plan_order_v3"
    val handle_trace = "base_u_trail"
    val handle_detail = "contract_detail"
    val position_all = "position_all"
    val order_all = "order_all"

    /**
     * Maps each push key to the type its payload is parsed into; a key missing here yields a null
     * type in the listener registration.
     */
    private val classMap: Map<String, Type> = mapOf(Pair(handle_pend, BaseCoinOrderBean::class.java),
            Pair(handle_repos, BaseCoinReposBean::class.java), //请讲java类名写在头部
            Pair(handle_plan, CoinPlanPendingBean::class.java),
            Pair(handle_stopLimit, BaseUStopProfitBean::class.java), CTraceBean::class.java.let { Pair(handle_trace, it) },
            Pair(position_all, UsdtContractRootPresenterClassMapClosure1x1().type), UsdtContractRootPresenterClassMapClosure1x2().type.let {
        Pair(order_all, it)
    })

    override fun initPendResp(cpendModelList: MutableList<CPendModel<*>>) {
        //常规委托
        val title0 = mContext.getString(R.string.trans_nor_pending)
        val coinCurrentPendingModel = UContractCurrentPendingModel(mContext, title0)
        coinCurrentPendingModel.notifyCallback = BaseCallback {
            mCoinContractFragment.updatePage()
        }
        coinCurrentPendingModel.pushKey = handle_pend
        addOnScrollObserver(coinCurrentPendingModel)
        coinCurrentPendingModel.mStopScrollListener = { v: Any, b: Boolean ->
            setViewScroll(v, b)
        }
        coinCurrentPendingModel.mOnHideOtherContractStatusChangedListener = this
        cpendModelList.add(coinCurrentPendingModel)
        //计划委托
        val title1 = mContext.resources.getString(R.string.pending_plan_title)
        val pendingModel = UCRepoPlanPendingModel(mContext, title1)
        pendingModel.notifyCallback = BaseCallback {
            mCoinContractFragment.updatePage()
        }
        pendingModel.pushKey = handle_plan
        addOnScrollObserver(pendingModel)
        pendingModel.mStopScrollListener = { v: Any, b: Boolean ->
            setViewScroll(v, b)
        }
        pendingModel.mOnHideOtherContractStatusChangedListener = this
        cpendModelList.add(pendingModel)

        // 追踪委托
        val traceModel = UCRepoTracePendingModel(mContext)
        traceModel.notifyCallback = BaseCallback {
            mCoinContractFragment.updatePage()
        }
        traceModel.pushKey = handle_trace
        addOnScrollObserver(traceModel)
        traceModel.mStopScrollListener = { v: Any, b: Boolean ->
            setViewScroll(v, b)
        }
        traceModel.mOnHideOtherContractStatusChangedListener = this
        cpendModelList.add(traceModel)

        // The transfer model is added after the three order kinds, so the page order is normal,
        // plan, trace, then transfer.
        cpendModelList.add(mTransferModel)
        mRepositoriesFragment.setmCallbackListener(object : IContractRepositories.RefreshCallbackListener {
            override fun leverCallback(leverRiseBean: CustomRepoBean?, leverfallBean: CustomRepoBean?) {
                this@UsdtContractRootPresenter.setLever(leverRiseBean, leverfallBean)
            }
        })

        addOnScrollObserver(mRepositoriesFragment)
        mRepositoriesFragment.mOnHideOtherContractStatusChangedListener = this
    }

    override fun initPendTypeList(mTradeModelList: MutableList<CCoinTradeOperationModel>) {
        //常规委托
        val pendSet = KeyboardShowListener { show -> }
        //常规委托
        val contractLimitTakerView = ContractLimitWidgetView(mContext).apply {
            mStopLimitCheckListener = BaseCallback { updateStopCheckDeepNum() }
            setsKeyboardShowListener(pendSet)
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }

        //maker 委托
        val takerMakerView = ContractLimitWidgetView(mContext).apply {
            mStopLimitCheckListener = BaseCallback { updateStopCheckDeepNum() }
            setsKeyboardShowListener(pendSet)
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            // The maker-only view is a separate instance because setNoBBo changes it, and that
            // change must not reach the shared taker view.
            setNoBBo()
        }
        //常规委托
        run {
            val title = mContext.getString(R.string.trans_nor_pending)
            UContractLimitModel(mContext, title, 0, contractLimitTakerView).apply {
                mTradeModelList.add(this)
                isShowQuery = false
            }
        }
        //计划委托
        run {
            val title = mContext.getString(R.string.pending_plan_title)
            UContractPlanModel(mContext, title).apply {
                mTradeModelList.add(this)
                setsKeyboardShowListener(pendSet)
            }
        }
        //追踪委托
        run {
            UContractTraceModel(mContext).apply {
                mTradeModelList.add(this)
                setsKeyboardShowListener(pendSet)
            }
        }
        //maker 委托
        run {
            val title = mContext.getString(R.string.btr_only_maker)
            UContractLimitModel(mContext, title, 3, takerMakerView).apply {
                mTradeModelList.add(this)
            }
        }
        run {
            // IOC and FOK share the taker view with the normal limit order, so input typed in one
            // remains visible in the others.
            UContractLimitModel(mContext, "IOC", 4, contractLimitTakerView).apply {
                mTradeModelList.add(this)
            }
        }
        run {
            UContractLimitModel(mContext, "FOK", 5, contractLimitTakerView).apply {
                mTradeModelList.add(this)
            }
        }

        val successCallback = BaseCallback{result: BaseErrorBeanV3 ->
            FirebaseManager.logFuturesEvent(mContext)
            trackOrderResult(result.isSucc, result.state.toString())
            // Failed orders are still tracked, but assets and lists are only refreshed on success.
            if (!result.isSucc) {
                return@BaseCallback
            }
            requestAssets()
            mCoinContractFragment.clearFocus()
            // Lists refresh after a 3000 ms delay, so the server has time to reflect the new order
            // before positions and pending orders are reloaded.
            mView.postDelayed({
                mRepositoriesFragment.refresh()
                for (i in mCPendModelList.indices) {
                    val pendModel = mCPendModelList[i]
                    pendModel.onRefresh()
                }
            }, 3000)
        }
        for (model in mTradeModelList) {
            model.mOnSucCallback = successCallback
            model.mProgressDialog = mProgressDialog
        }
        // The first model added, the normal limit order, is the initial selection, so the order of
        // the adds below decides the default.
        iniPandType(mTradeModelList[0])
    }

    fun iniPandType(type: CCoinTradeOperationModel) {
        //清除之前的keyboard监听，以免设置到新的上去了
        mCurrentTradeModel?.operationView?.mNumChange = null
        mCurrentTradeModel?.operationView?.mPriceChange = null

        mCurrentTradeModel = type
        mCurrentTradeModel?.operationView?.mNumChange = BaseCallback {
            updateDealNum()
        }
        mCurrentTradeModel?.operationView?.mPriceChange = BaseCallback {
            updataCanDealNum()
        }
        //设置页面，显示正确的dialog
        mCoinContractFragment.setPandType(type)
    }

    override fun getCoinValue(): Int {
            val contractCoinInfo = ContractInfoManager.instance.getContractInfo(getFlagPair())
            // intValueExact throws ArithmeticException if the contract value has a fractional part
            // or does not fit in an Int.
            return BigDecimalUtils.getBigDecimalSafe(contractCoinInfo?.value).intValueExact()
        }

    override fun initView() {
        super.initView()
        // Registered here and removed in onDestroyView; both must stay paired so the listener does
        // not outlive the view.
        UContractUnit.addListener(unitChangeListener)
        mRepositoriesFragment.unProfitCallback = BaseCallback { info ->
            mBalance.coustomUnprofit = info.unProfitAll
            mBalance.coustomCrossUnprofit = info.unProfitCross
            mBalance.mainInitMargin = info.mainInitMargin
            mBalance.crossMargin = info.crossMargin
            mBalance.crossShowPosition = info.crossShowPosition
            updateBalance()
            // The page is only relaid out when the positions list switches between empty and
            // non-empty, not on every profit update.
            if (mRepositoriesFragment.emptyChange()){
                mCoinContractFragment.updatePage()
            }
        }
    }

    val canDealBalance: String
        get(){
            val cunprofit = mBalance.crossUnprofit
            var bigDecimalSafe = BigDecimalUtils.getBigDecimalSafe(mBalance?.balance)
            if (isCross()) {
                bigDecimalSafe = bigDecimalSafe.add(cunprofit)
            } else {//逐仓，可用不加未实现盈亏
                // In isolated mode unrealized profit never raises the available amount, but a
                // cross unrealized loss (negative) still reduces it.
                if (cunprofit.compareTo(BigDecimal.ZERO) == -1) {
                    bigDecimalSafe = bigDecimalSafe.add(cunprofit)
                }
            }
            // A zero or negative result is shown as "0", so callers always get a non-negative
            // plain decimal string.
            return if (bigDecimalSafe.compareTo(BigDecimal.ZERO) <= 0) {
                "0"
            } else {
                bigDecimalSafe.toPlainString()
            }
        }

    //计算可开，包括合仓
    override fun setCanDealNum(canUpNum: BigDecimal, canDonwNum: BigDecimal) {
        val digit = getUnitDigit()
        // Amounts are cut down, never rounded up, to unitDigit places before the availability
        // check, e.g. 1.239 with 2 digits becomes 1.23, so the shown amount never exceeds what can
        // be opened.
        val buy = ContractUtils.calAmountAdvail(getFlagPair(), canUpNum.setScale(digit, BigDecimal.ROUND_DOWN))
        val sell = ContractUtils.calAmountAdvail(getFlagPair(), canDonwNum.setScale(digit, BigDecimal.ROUND_DOWN))
        //实际可开
        mContractModel.setCanDealBuy(buy)
        mContractModel.setCanDealSell(sell)
        //展示
        val canUpNumTemp = buy.stripTrailingZeros().toPlainString()
        val canDonwNumTemp = sell.stripTrailingZeros().toPlainString()
        mView.setCanDealNum(canUpNumTemp, canDonwNumTemp, getUnit())
    }


    override fun setCanDealNumOpenImp(upPrice: String, downPrice: String) {
        val usdtFlag = UContractUnit.isUSDTUnit()
        val lever = getLever().toString()
        val coinContractRateBean = getRateBean(getFlagPair())
        val upNum = ContractUtils.getCanDealAmountLongNew(canDealBalance,upPrice, lever,usdtFlag,coinContractRateBean)
        //开空时的成交价
        var deweightPrise = getOnePrise(false)
        if (TextUtils.isEmpty(deweightPrise)){
            deweightPrise = mContractModel.realPrise
        }
        deweightPrise = if (!NumberUtils.isNumber(deweightPrise)) "0" else deweightPrise
        // 对手盘最优价格小于下跌价格时，取下跌价格
        if (NumberUtils.isNumber(downPrice) && deweightPrise.toDouble() < downPrice.toDouble()) {
            deweightPrise = downPrice
        }
        val downNum = ContractUtils.getCanDealAmountShortNew(canDealBalance, deweightPrise, lever,usdtFlag,coinContractRateBean)
        setCanDealNum(upNum, downNum)
    }


    override fun setCanDealNumClose() {
        //先得到当前可买可卖的数量
        val riseReopsBean = mContractModel.riseReopsBean?.tag
        val canBuyNumStrTemp = riseReopsBean?.canClose ?: "0"
        val fallReopsBean = mContractModel.fallReopsBean?.tag
        val canSellNum = fallReopsBean?.canClose ?: "0"
        //可平多少张
        val buyNumTemp = BigDecimalUtils.getBigDecimalSafe(canSellNum)
        val sellNumTemp = BigDecimalUtils.getBigDecimalSafe(canBuyNumStrTemp)
        //如果展示计价有问题，这里的计价规则得改
        if (!UContractUnit.isUSDTUnit()) {
            setCanDealNum(buyNumTemp, sellNumTemp)
        } else {
            var priseLong = getPendPrise(true)
            var priseShort = getPendPrise(false)
            // An empty or zero pending price falls back to the real price, so the USDT value is
            // not computed from nothing.
            if (TextUtils.isEmpty(priseLong) || priseLong.toDouble() == 0.0) {
                priseLong = mContractModel.realPrise
            }
            if (TextUtils.isEmpty(priseShort) || priseShort.toDouble() == 0.0) {
                priseShort = mContractModel.realPrise
            }
            val buyPriseTemp = BigDecimalUtils.getBigDecimalSafe(priseLong)
            val sellPriseTemp = BigDecimalUtils.getBigDecimalSafe(priseShort)
            var buyNum = buyNumTemp.multiply(buyPriseTemp)
            var sellNum = sellNumTemp.multiply(sellPriseTemp)
            // A zero price forces the value to zero explicitly, e.g. 10 × 0 would already be 0 but
            // this also covers a real price that is itself zero.
            if (buyPriseTemp.compareTo(BigDecimal.ZERO) == 0) {
                buyNum = BigDecimal.ZERO
            }
            if (sellPriseTemp.compareTo(BigDecimal.ZERO) == 0) {
                sellNum = BigDecimal.ZERO
            }
            setCanDealNum(buyNum, sellNum)
        }
    }

    override fun updateDealNumMargin(realBuy: String?, realSell: String?) {
        val buyMargin = ContractUtils.calMargin(mContractModel.flagPair, realBuy, getPendPrise(true),"0",true)
        val selMargin = ContractUtils.calMargin(mContractModel.flagPair, realSell, getPendPrise(false),"0",false)
        mView.setDealNumMargin(buyMargin.toPlainString() + " USDT",selMargin.toPlainString() + " USDT")
    }

    override fun refresh() {
        super.refresh()
    }

    override fun updateScroll(scroll: Boolean) {
        if (mCoinContractFragment.isViewCreated) {
            mCoinContractFragment.setViewScroll(this, scroll)
        }
    }

    override fun onDestroyView() {
        UContractUnit.removeListener(unitChangeListener)
        super.onDestroyView()
    }

    override fun retistLoginPush() {
        // position_all is registered here but not removed in unRetistLoginPush, and order_all is
        // also not removed there.
        mPushALL_ALL_login_V3.addListener(handle_repos, classMap.get(handle_repos), calOrder)
        mPushALL_ALL_login_V3.addListener(position_all, classMap.get(position_all), calOrder)
        mPushALL_ALL_login_V3.addListener(handle_stopLimit, classMap.get(handle_stopLimit), mRepositoriesFragment.mStopLimitList)
        mCPendModelList.forEach {
                // The current pending model also listens to order_all, in addition to its own
                // pushKey.
                if (it is UContractCurrentPendingModel) {
                    val contractCurrentPendingModel=it
                    mPushALL_ALL_login_V3.addListener(order_all, classMap.get(order_all), contractCurrentPendingModel)
                }
            mPushALL_ALL_login_V3.addListener(it.pushKey, classMap.get(it.pushKey), it)
        }
    }

    override fun unRetistLoginPush() {
        mPushALL_ALL_login_V3.removeListener(handle_repos, calOrder)
        mPushALL_ALL_login_V3.removeListener(handle_stopLimit, mRepositoriesFragment.mStopLimitList)
        mCPendModelList.forEach {
            mPushALL_ALL_login_V3.removeListener(it.pushKey, it)
        }
    }

    override fun getPositionFragment(): RxBaseFragment = mCoinContractFragment

    override fun setBalance(balance: CoinContractAssetBean?) {
        super.setBalance(balance)
        //更新汇率
        UCoinContractRateManager.getInstance().requestUpdate()
    }
}
