package com.quavovex.module.trade.spot

import android.content.Context
import android.text.TextUtils
import android.view.View
import com.quavovex.module.trade.R
import com.quavovex.module.trade.contract.util.ContractUtils
import com.quavovex.module.trade.model.margin_trade_trade
import com.quavovex.module.trade.model.stategy_iceberg_trade
import com.quavovex.module.trade.model.strategy_plan_trade
import com.quavovex.module.trade.spot.model.MarginLimitPendModel
import com.quavovex.module.trade.spot.model.SpotIceModel
import com.quavovex.module.trade.spot.model.SpotLimitModel
import com.quavovex.module.trade.spot.model.SpotMarginCrossPlanModel
import com.quavovex.module.trade.spot.model.SpotMarginPlanModel
import com.quavovex.module.trade.spot.model.SpotSuperLimitModel
import com.quavovex.module.trade.spot.model.SpotTradeOperationModel
import com.quavovex.module.trade.spot.pend.CurPendPresenter
import com.quavovex.module.trade.spot.pend.MarginCurLimitPendPresenter
import com.quavovex.module.trade.widget.dialog.MarginTopDialog
import com.quavovex.www.quavovex_library.component.QuavovexRouter
import com.quavovex.www.quavovex_library.manager.BaseManager
import com.quavovex.www.quavovex_library.model.MarginAccountBean
import com.quavovex.www.quavovex_library.shared.SharedStatusUtils
import com.quavovex.www.quavovex_library.shared.SharedUserUtils
import com.quavovex.www.quavovex_library.type.TradeEnumType
import com.quavovex.www.quavovex_library.utils.NumberFormatUtils
import com.quavovex.www.quavovex_library.utils.ShenCeUtils
import com.frank.www.base_library.base_interface.BaseCallback
import com.frank.www.base_library.utils.CollectionUtils
import com.google.gson.JsonObject
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

open class MarginTradePresenter(context: Context, accountType: TradeEnumType.AccountType = TradeEnumType.AccountType.MARGIN) : TradePresenter<MarginAccountBean>(context, accountType) {

    var mCoinData: MarginAccountBean? = null

    open var topName: String = mContext.getString(R.string.c_repo_type_one)//还币

    val curPendLimit: MarginCurLimitPendPresenter by lazy {
        MarginCurLimitPendPresenter(mContext, mAccountType).apply {
            order_type = 2
            mCallBck = {
                pendCallback(it)
            }
        }
    }


    open fun clickRepay() {
        // Repay is only offered after margin authentication passes.
        if (!ContractUtils.checkMarginAuthentication(mContext)) {
            return
        }
        mMarginTopDialog.show(mAccountType, mCoinData, mCoinBean.symbol, mCoinBean.currency)
    }


    override val leverage: String get() {
        // With no account data, the shown leverage defaults to 5 for cross margin and 10
        // otherwise.
        val defaultRadio = if (mAccountType.isMarginCross) 5 else 10
        return (mCoinData?.current_leverage_radio
                ?: defaultRadio).toString()
    }

    override val mAssetManager: BaseManager<Any>
        get() = QuavovexRouter.getQuavovexFundService().getAssetsManager(4)

    //只显示当前交易对委托
    private var isFilter = SharedStatusUtils.isHideOtherMarginOrder()

    override var mIsFilter: Boolean
        get() = SharedStatusUtils.isHideOtherMarginOrder()
        set(value) {
            isFilter = value
            SharedStatusUtils.setHideOtherMarginOrder(value)
            requestPend()
        }

    /**
     * Left empty so the parent's pending map refresh does nothing for margin trading.
     */
    override fun updatePendingMap() {}

    override fun initOperationPresenter(): TradeOperationPresenter {
        val list = ArrayList<SpotTradeOperationModel>()
        val limitRequestModel = margin_trade_trade.build(mContext, JsonObject::class.java)
        val planRequestModel = strategy_plan_trade.build(mContext, String::class.java)
        val iceRequestModel = stategy_iceberg_trade.build(mContext, JsonObject::class.java)

        val transferClick = View.OnClickListener {
            // Without margin authentication the click is only tracked and no transfer screen
            // opens.
            if (!ContractUtils.checkMarginAuthentication(mContext)) {
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            } else {
                val transferType = if (TradeEnumType.AccountType.MARGIN == mAccountType) 4 else 128
                // Transfer type 128 picks the coin from the clicked tab: the quote currency for
                // BUY, the base symbol for SELL; type 4 always uses the base symbol.
                var coinName = if (transferType == 128) {
                    val tabType = it.tag
                    if (tabType is TradeEnumType.TradeType) {
                        if (tabType == TradeEnumType.TradeType.BUY) mCoinBean.currency else mCoinBean.symbol
                    } else {//默认按照当前买入卖出的币种去显示默认划转的币
                        if (mTradeOperationPresenter.mTradeType == TradeEnumType.TradeType.BUY) mCoinBean.currency else mCoinBean.symbol
                    }
                } else {
                    mCoinBean.symbol
                }

                QuavovexRouter.getQuavovexFundService().startAssetTransferActivityNew(mContext, transferType, coinName, ShenCeUtils.TrackPage.MARGIN_TRADE_PAGE)
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            }
        }
        //限价
        list.add(SpotLimitModel(mContext, tradeRequst = limitRequestModel).apply {
            mCurPendPresenter = curPendLimit
            this.transferClick = transferClick
        })

        //计划委托
        if (mAccountType.isMarginIsolated) {
            curPendPlan.order_type = 7
            list.add(SpotMarginPlanModel(mContext, planRequestModel).apply {
                mCurPendPresenter = curPendPlan
                mDeepNum = 6
            })
        } else {
            curPendPlan.order_type = 8
            list.add(SpotMarginCrossPlanModel(mContext, planRequestModel).apply {
                mCurPendPresenter = curPendPlan
                mDeepNum = 6
            })
        }

        //冰山
        list.add(SpotIceModel(mContext, iceRequestModel).apply {
            mCurPendPresenter = curPendIce
            this.transferClick = transferClick
        })
        //对手价
        list.add(SpotSuperLimitModel(mContext, limitRequestModel).apply {
            mCurPendPresenter = curPendLimit
            this.transferClick = transferClick
            mDeepNum = 6
        })

        list.forEach {
            it.mNetCallback = this@MarginTradePresenter
            it.mProgressDialog = mProgressDialog
            it.setsKeyboardShowListener(mKeyboardShowListener)
        }
        return TradeOperationPresenter(mContext, list, mAccountType).apply {
            setSpotCheckPend(MarginLimitPendModel())
            updateAssets = {
                updateAss(mCoinData)
            }
            tradeTypeList = list
        }
    }

    override fun initPendList(): MutableList<CurPendPresenter<*>> {
        // curPendLimit is added before the parent list and curPendTransfer after it, which fixes
        // their order in mPendPresenterList.
        mPendPresenterList.add(curPendLimit)
        super.initPendList()
        mPendPresenterList.add(curPendTransfer)
        return mPendPresenterList
    }


    override fun registPair(coin: String, currency: String) {
        super.registPair(coin, currency)
        // The limit pending presenter is told the new pair together with the current filter flag,
        // so its list matches the selected pair.
        curPendLimit.setPair(coin, currency, mIsFilter)
    }


    fun updateAss(list: List<MarginAccountBean>?) {
        // The account list holds every pair; only the entry whose pair matches requestPiar is
        // kept, and no match leaves mCoinData null.
        mCoinData = list?.find { TextUtils.equals(mCoinBean.requestPiar, it.pair) }
        updateAss(mCoinData)
    }

    open fun updateAss(t: MarginAccountBean?) {
        (fragmentView as? SpotTradeMarginTabFragment)?.processMarginBalance(t)
        // A missing account or one with no items zeroes both displayed balances, so stale figures
        // from a previous pair never stay on screen.
        if (t == null || CollectionUtils.isEmpty(t.items)) {
            mCoinBean.symbolBalance = "0"
            mCoinBean.currencyBalance = "0"
            updateAssets()
            return
        }
        val isAutoBorrowOpenStatus = SharedUserUtils.isMarginAutoBorrow(mContext)
        //分别更新基础币种和计价币种的余额(从items中取出来再进行对比) 开启自动借币时余额=可借+现有余额
        t.items?.forEach {

            if (TextUtils.equals(mCoinBean.symbol, it.coin_symbol)) {
                val canBorrow = NumberFormatUtils.getBigDecimalSafe(it.can_borrow)
                val balance = NumberFormatUtils.getBigDecimalSafe(it.balance)

                mCoinBean.mBlanceSymb = balance.toDouble()

                // With auto-borrow on, the usable balance is can_borrow plus balance, e.g. 2 can
                // be borrowed and 3 held gives "5"; mBlanceSymb keeps only the held 3.
                mCoinBean.symbolBalance = if (isAutoBorrowOpenStatus) {
                    canBorrow.add(balance).toPlainString()
                } else {
                    it.balance
                }
            }

            if (TextUtils.equals(mCoinBean.currency, it.coin_symbol)) {
                val canBorrow = NumberFormatUtils.getBigDecimalSafe(it.can_borrow)
                val balance = NumberFormatUtils.getBigDecimalSafe(it.balance)
                mCoinBean.mBlanceCur = balance.toDouble()
                // Same rule as the base coin: auto-borrow adds can_borrow to the held balance,
                // while mBlanceCur stays the held amount alone.
                mCoinBean.currencyBalance = if (isAutoBorrowOpenStatus) {
                    canBorrow.add(balance).toPlainString()
                } else {
                    it.balance
                }

            }

        }

        updateAssets()
    }

    override val mAssetsObserver: BaseCallback<Any> by lazy {
        // Asset updates that are not a list of MarginAccountBean arrive as null and clear both
        // balances.
        BaseCallback<Any> { updateAss(it as? List<MarginAccountBean>) }
    }

    val mMarginTopDialog: MarginTopDialog by lazy {
        MarginTopDialog(mContext)
    }
}
