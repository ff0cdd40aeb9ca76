package com.quavovex.module.trade.contract_coin

import android.content.Context
import android.text.TextUtils
import android.view.ViewGroup
import android.widget.EditText
import com.quavovex.lib.keyboard.KeyboardShowListener
import com.quavovex.module.trade.R
import com.quavovex.module.trade.bean.BaseCoinRateBean
import com.quavovex.module.trade.bean.CustomRepoBean
import com.quavovex.module.trade.contract.model.CPendModel
import com.quavovex.module.trade.contract.model.CoinCurrentPendingModel
import com.quavovex.module.trade.contract.util.BaseCoinContractUtils
import com.quavovex.module.trade.contract_coin.model.CCoinTradeOperationModel
import com.quavovex.module.trade.contract_coin.model.CoinCRepoTracePendingModel
import com.quavovex.module.trade.contract_coin.model.CoinPlanPendingModel
import com.quavovex.module.trade.contract_coin.model.ContractLimitModel
import com.quavovex.module.trade.contract_coin.model.ContractPlanModel
import com.quavovex.module.trade.contract_coin.model.ContractTraceModel
import com.quavovex.module.trade.contract_coin.widget.CoinContractLimitWidget
import com.quavovex.module.trade.contract_u.IContractRepositories
import com.quavovex.module.trade.contract_u.UContractFragment
import com.quavovex.module.trade.manager.CoinContractRateManager
import com.quavovex.www.quavovex_library.alias.AliasManager
import com.quavovex.www.quavovex_library.base.RxBaseFragment
import com.quavovex.www.quavovex_library.manager.BcContractUnit
import com.quavovex.www.quavovex_library.manager.FirebaseManager
import com.quavovex.www.quavovex_library.model.BaseCoinOrderBean
import com.quavovex.www.quavovex_library.model.BaseCoinReposBean
import com.quavovex.www.quavovex_library.model.BaseErrorBeanV3
import com.quavovex.www.quavovex_library.model.CTraceBean
import com.quavovex.www.quavovex_library.model.CoinPlanPendingBean
import com.quavovex.www.quavovex_library.type.TradeEnumType
import com.quavovex.www.quavovex_library.utils.BigDecimalUtils
import com.frank.www.base_library.base_interface.BaseCallback
import java.lang.reflect.Type
import java.math.BigDecimal
import java.math.BigDecimal.ZERO

open class BaseCoinContractRootPresenter(
    context: Context,
    val mCoinContractFragment: UContractFragment
) :
    ContractRootPresenter(
        context, TradeEnumType.AccountType.CONTRACT_COIN,
        mCoinContractFragment
    ) {
    private var isRetistLoginPush = false

    public override fun getRateBean(pair: String): BaseCoinRateBean? {
        return CoinContractRateManager.getInstance().getCoinRateBean(pair)
    }

    override fun getRootFragment(): RxBaseFragment {
        return mCoinContractFragment
    }

    override fun getPositionFragment(): RxBaseFragment {
        return mCoinContractFragment
    }

    override fun getTradeFragment(): RxBaseFragment {
        return mCoinContractFragment
    }


    override val mRepositoriesFragment: IContractRepositories by lazy {
        CoinRepositoriesFragment().apply { mQuavovexProduct = mProduct }
    }

    /**
     * Order pushes go straight into the positions fragment.
     */
    internal var calOrder:BaseCallback<Any> = BaseCallback{mRepositoriesFragment.updateRepoPush(it)}

    val handle_trace = "base_coin_trail"
    /**
     * Maps push keys to the bean type their payload is parsed into; the keys must match the
     * pushKey values set on the pending models.
     */
    private val classMap: MutableMap<String, Type> =
        LinkedHashMap<String, Type>().apply {
            put("cbc_pending",BaseCoinOrderBean::class.java)
            put("cbc_order",BaseCoinReposBean::class.java)
            put("base_coin_plan_order",CoinPlanPendingBean::class.java)
            put(handle_trace,CTraceBean::class.java)
        }


    override fun assetsSymbol():String{
        if(TextUtils.isEmpty(mContractModel.getSymbol())) {
            // With no symbol yet, the part of the selected pair before "/" is taken as the symbol
            // and cached on the model.
            val splices = mProduct.getSelectPair(mContext).split("/".toRegex())
                .dropLastWhile { it.isEmpty() }.toTypedArray()
            mContractModel.symbol = splices[0]
        }
        return mContractModel.symbol
    }

    /**
     * Change listeners are cleared on the outgoing model before swapping, so a former operation
     * view no longer triggers deal-number updates.
     */
    fun iniPandType(type: CCoinTradeOperationModel) {
        mCurrentTradeModel?.operationView?.mNumChange = null
        mCurrentTradeModel?.operationView?.mPriceChange = null
        mCurrentTradeModel = type
        mCurrentTradeModel?.operationView?.mNumChange = BaseCallback { updateDealNum() }
        mCurrentTradeModel?.operationView?.mPriceChange = BaseCallback { updataCanDealNum() }
        mCoinContractFragment.setPandType(type)
    }

    override fun initPendResp(cpendModelList: MutableList<CPendModel<*>>) {
        cpendModelList.add(
            (CoinCurrentPendingModel(mContext, mContext.getString(R.string.trans_nor_pending)).apply {
                notifyCallback = BaseCallback { mCoinContractFragment.updatePage() }
                pushKey = "cbc_pending"
                addOnScrollObserver(this)
                mStopScrollListener = { v: Any, visibility: Boolean -> this@BaseCoinContractRootPresenter.setViewScroll(v, visibility) }
                mOnHideOtherContractStatusChangedListener = this@BaseCoinContractRootPresenter
            })
        )
        cpendModelList.add(
            (CoinPlanPendingModel(mContext, mContext.resources.getString(R.string.pending_plan_title)).apply {
                notifyCallback = BaseCallback { mCoinContractFragment.updatePage() }
                pushKey = "base_coin_plan_order"
                addOnScrollObserver(this)
                mStopScrollListener = { v: Any, visibility: Boolean -> this@BaseCoinContractRootPresenter.setViewScroll(v, visibility) }
                mOnHideOtherContractStatusChangedListener = this@BaseCoinContractRootPresenter
            })
        )

        cpendModelList.add((
                CoinCRepoTracePendingModel(mContext).apply {
                    notifyCallback = BaseCallback { mCoinContractFragment.updatePage() }
                    pushKey = handle_trace
                    addOnScrollObserver(this)
                    mStopScrollListener = { v: Any, visibility: Boolean -> this@BaseCoinContractRootPresenter.setViewScroll(v, visibility) }
                    mOnHideOtherContractStatusChangedListener = this@BaseCoinContractRootPresenter
                })
        )


        // The transfer model is appended after the three pending models, so it is registered for
        // push under its own key as well.
        cpendModelList.add(mTransferModel)

        this.mRepositoriesFragment?.setmCallbackListener(object :
            IContractRepositories.RefreshCallbackListener {
            override fun leverCallback(rise: CustomRepoBean?, fall: CustomRepoBean?) {
                setLever(rise, fall)
            }
        })
        addOnScrollObserver(this.mRepositoriesFragment)
        // The fragment is the lazily created repositories instance, so it is non-null here.
        this.mRepositoriesFragment!!.mOnHideOtherContractStatusChangedListener = this
    }

    override fun initPendTypeList(mTradeModelList: MutableList<CCoinTradeOperationModel>) {
        // no-op listener
        val keyboardShowListener =
            KeyboardShowListener { _: EditText -> }
        val widget = CoinContractLimitWidget(mContext)
        widget.mStopLimitCheckListener = BaseCallback { updateStopCheckDeepNum() }
        widget.setsKeyboardShowListener(keyboardShowListener)
        widget.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        val widget2 = CoinContractLimitWidget(mContext)
        widget2.mStopLimitCheckListener = BaseCallback { updateStopCheckDeepNum() }
        widget2.setsKeyboardShowListener(keyboardShowListener)
        widget2.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        // Only widget2, used by the maker-only model, has BBO turned off; the limit, IOC and FOK
        // models share the first widget.
        widget2.setNoBBo()

        // The integer passed to each limit model sets its order variant: 0 for the plain limit, 3
        // maker-only, 4 IOC, 5 FOK.
        mTradeModelList.add(ContractLimitModel(
            mContext, mContext.getString(R.string.trans_nor_pending),
            0, widget
        ).apply {
            isShowQuery = false
        })

        mTradeModelList.add(
            ContractPlanModel(
                mContext,
                mContext.getString(R.string.pending_plan_title)
            ).apply {
                setsKeyboardShowListener(keyboardShowListener)
            }
        )

        mTradeModelList.add(
            ContractTraceModel(
                mContext,
                mContext.getString(R.string.btr_pop_strategy_trailing)
            ).apply {
                setsKeyboardShowListener(keyboardShowListener)
            }
        )
        mTradeModelList.add(
            ContractLimitModel(
                mContext, mContext.getString(R.string.btr_only_maker),
                3, widget2
            )
        )
        mTradeModelList.add(
            ContractLimitModel(
                mContext, "IOC",
                4, widget
            )
        )
        mTradeModelList.add(
            ContractLimitModel(
                mContext, "FOK",
                5, widget
            )
        )
        // One shared result callback for every order type: failures are tracked and stop there,
        // while success refreshes assets and clears focus.
        val callback: BaseCallback<BaseErrorBeanV3> = object :
            BaseCallback<BaseErrorBeanV3> {
            override fun callback(bean: BaseErrorBeanV3) {
                FirebaseManager.logFuturesEvent(mContext)
                trackOrderResult(bean.isSucc,bean.state.toString())
                if (!bean.isSucc) {
                    return
                }
                requestAssets()
                mCoinContractFragment.clearFocus()
                // Positions and pending lists refresh after a 3 second delay instead of at once.
                mView.postDelayed({
                    mRepositoriesFragment.refresh()
                    for (cPendModel: CPendModel<*> in mCPendModelList) {
                        cPendModel.onRefresh()
                    }
                }, 3000)
            }
        }

        for(operation in mTradeModelList){
            operation.mOnSucCallback = callback
            operation.mProgressDialog = mProgressDialog
        }
        // The first entry, the plain limit order, is the initial selection and gets the
        // deal-number listeners hooked up.
        iniPandType(mTradeModelList[0])
    }

    override fun initView() {
        super.initView()
        // Paired with removeListener in onDestroyView so the unit listener does not outlive the
        // view.
        BcContractUnit.addListener(unitChangeListener)

        mRepositoriesFragment.unProfitCallback = BaseCallback {
           // Unrealised profit is the sum over the long and short positions, a missing side
           // counting as zero.
           var mL = mContractModel.riseReopsBean?.unProfit?:ZERO

            val eF = mContractModel.fallReopsBean?.unProfit?:ZERO
            mL = mL.add(eF)
            mBalance.coustomUnprofit = mL
            // Cross-margin profit is set only when the long side is cross; otherwise it is cleared
            // to null.
            if (mContractModel.riseReopsBean?.isCross == true) {
                mBalance.coustomCrossUnprofit = mBalance.coustomUnprofit
            } else {
                mBalance.coustomCrossUnprofit = null
            }
            updateBalance()
            // The page is re-laid out only when the repositories fragment reports a change in its
            // emptiness.
            if (mRepositoriesFragment.emptyChange()) {
                mCoinContractFragment?.updatePage()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        BcContractUnit.removeListener(unitChangeListener)
    }

    override fun refresh() {
        super.refresh()
        CoinContractRateManager.getInstance().requestUpdate(mContext)
    }

    override fun retistLoginPush() {
        if (isRetistLoginPush) {
            return
        }
        // The flag makes repeated calls a no-op, so each push key gets a single listener until
        // unRetistLoginPush clears it.
        isRetistLoginPush = true
        mPushALL_ALL_login_V3.addListener("cbc_order", classMap.get("cbc_order"), calOrder)
        mPushALL_ALL_login_V3.addListener(
            "base_coin_plan_order",
            classMap.get("base_coin_plan_order"),
            mRepositoriesFragment.mStopLimitList
        )
        // Each pending model listens on its own pushKey, and classMap must hold a type for every
        // key assigned in initPendResp, or the push payload has no target class.
        for (cPendModel in mCPendModelList) {
            mPushALL_ALL_login_V3.addListener(
                cPendModel.pushKey,
                classMap.get(cPendModel.pushKey),
                cPendModel
            )
        }
    }

    override fun setCanDealNumClose() {
        val buyBean = mContractModel.riseReopsBean?.tag
        val sellBean = mContractModel.fallReopsBean?.tag
        val realBuy = if (buyBean == null) "0" else buyBean.canClose
        val realSell = if (sellBean == null) "0" else sellBean.canClose

        // buying closes the short position, selling closes the long one
        val canCloseBuy = BigDecimalUtils.getBigDecimalSafe(realSell)
        val canCloseSell = BigDecimalUtils.getBigDecimalSafe(realBuy)
        // In USDT unit the closable amounts are already in the displayed unit and go out
        // unchanged; in coin unit they are divided by price below.
        if (BcContractUnit.isUSDTUnit()) {
            setCanDealNum(canCloseBuy, canCloseSell)
            return
        }
        var pendPriceBuy = getPendPrise(true)
        var pendPriceSell = getPendPrise(false)
        // An empty or zero pending price falls back to the real price, so the division below has a
        // usable divisor when the price field is blank.
        if (pendPriceBuy.isNullOrEmpty() || pendPriceBuy.toDouble() == 0.0) {
            pendPriceBuy = mContractModel.realPrise
        }
        if (pendPriceSell.isNullOrEmpty() || pendPriceSell.toDouble() == 0.0) {
            pendPriceSell = mContractModel.realPrise
        }
        val pendPriceBigDecimalBuy = BigDecimalUtils.getBigDecimalSafe(pendPriceBuy)
        val pendPriceBigDecimalSell = BigDecimalUtils.getBigDecimalSafe(pendPriceSell)
        val digitVol = mContractModel.digitVol
        // A zero price still yields ZERO instead of throwing; dividing rounds down to digitVol
        // places so the shown closable size never exceeds what is held. Example: 1000 over price
        // 30000 with digitVol 4 gives 0.0333.
        val canCloseBuy1 = if (pendPriceBigDecimalBuy.compareTo(ZERO) == 0) ZERO else canCloseBuy.divide(
            pendPriceBigDecimalBuy,
            digitVol,
            BigDecimal.ROUND_DOWN
        )
        val canCloseSell1 =
            if (pendPriceBigDecimalSell.compareTo(ZERO) == 0) ZERO else canCloseSell.divide(
                pendPriceBigDecimalSell,
                digitVol,
                BigDecimal.ROUND_DOWN
            )
        setCanDealNum(canCloseBuy1, canCloseSell1)
    }


    override fun setCanDealNumOpenImp(upPrice: String, downPrice: String) {
        val mLever = "${getLever()}"
        // True in USDT unit, and passed on to the amount helpers so they calculate in that unit.
        val flagCoinNotUserCoin = BcContractUnit.isUSDTUnit()
        val flagPair = getFlagPair()
        val mCanUseAval = getBalance()
        val rateBean = getRateBean(flagPair)
        // Long capacity uses the up price and short capacity the down price, both with the same
        // balance, lever and rate bean.
        val bd = BaseCoinContractUtils.getCanDealAmountLong(
            flagPair, mCanUseAval, upPrice, mLever,
            flagCoinNotUserCoin, rateBean
        )
        val ba = BaseCoinContractUtils.getCanDealAmountShort(
            flagPair, mCanUseAval, downPrice, mLever,
            flagCoinNotUserCoin, rateBean
        )
        setCanDealNum(bd, ba)
    }

    override fun unRetistLoginPush() {
        isRetistLoginPush = false
        // Removes the same listener instances added in retistLoginPush; passing other instances
        // would leave the old ones attached.
        mPushALL_ALL_login_V3.removeListener("cbc_order", calOrder)
        mPushALL_ALL_login_V3.removeListener(
            "base_coin_plan_order",
            mRepositoriesFragment.mStopLimitList
        )
        for (cPendModel in mCPendModelList) {
            mPushALL_ALL_login_V3.removeListener(cPendModel.pushKey, cPendModel)
        }
    }

    override fun updateDealNumMargin(realBuy: String?, realSell: String?) {
        // Margin is computed with "0" as the fourth argument, and the last flag marks the buy
        // side.
        val marginBuy = BaseCoinContractUtils.calMargin(
            mContractModel.flagPair,
            realBuy,
            getPendPrise(true),
            "0",
            true
        )
        val marginBuySell = BaseCoinContractUtils.calMargin(
            mContractModel.flagPair,
            realSell,
            getPendPrise(false),
            "0",
            false
        )
        val symbol = AliasManager.getAliasSymbol(mContractModel.symbol)
        // Margins round up to digitVol places so the shown requirement is never below the computed
        // one, and each carries the alias symbol.
        mView.setDealNumMargin(
            marginBuy.setScale(mContractModel.digitVol, BigDecimal.ROUND_UP)
                .toPlainString() + " " + symbol,
            marginBuySell.setScale(mContractModel.digitVol, BigDecimal.ROUND_UP)
                .toPlainString() + " " + symbol
        )
    }

    override fun updateScroll(scroll:Boolean) {
        // Scrolling is forwarded only once the fragment's view exists.
        val viewCreated = mCoinContractFragment.isViewCreated
        if (viewCreated) {
            mCoinContractFragment.setViewScroll(this, scroll)
        }
    }
}
