package com.quavovex.module.trade.spot

import com.quavovex.module.trade.spot.model.OperationChooseModel
import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.view.View

import com.quavovex.module.trade.R
import com.quavovex.module.trade.model.orderpending_trade
import com.quavovex.module.trade.model.orderpending_trade_dpl
import com.quavovex.module.trade.model.stategy_iceberg_tradeToken
import com.quavovex.module.trade.spot.model.BotInvestCreate
import com.quavovex.module.trade.spot.model.SpotGrid
import com.quavovex.module.trade.spot.model.SpotIceModel
import com.quavovex.module.trade.spot.model.SpotInfiniteGrid
import com.quavovex.module.trade.spot.model.SpotLimitModel
import com.quavovex.module.trade.spot.model.SpotPlanModel
import com.quavovex.module.trade.spot.model.SpotSuperLimitModel
import com.quavovex.module.trade.spot.model.SpotTrackingModel
import com.quavovex.module.trade.spot.model.SpotTradeOperationModel
import com.quavovex.module.trade.spot.model.TokenLimitPendModel
import com.quavovex.module.trade.spot.pend.CurDynamicPendPresenter
import com.quavovex.module.trade.spot.pend.CurLimitPendPresenter
import com.quavovex.module.trade.spot.pend.CurPendPresenter
import com.quavovex.module.trade.spot.pend.TokenCurLimitPendPresenter
import com.quavovex.www.quavovex_library.component.QuavovexRouter
import com.quavovex.www.quavovex_library.manager.BaseManager
import com.quavovex.www.quavovex_library.manager.STPairManager
import com.quavovex.www.quavovex_library.model.FundsCoinListBeanV2
import com.quavovex.www.quavovex_library.type.TradeEnumType
import com.quavovex.www.quavovex_library.utils.ShenCeUtils
import com.frank.www.base_library.base_interface.BaseCallback
import com.google.gson.JsonObject

/**
 * Spot presenter for the token account; asset rows are FundsCoinListBeanV2.ResultBean entries
 * matched by symbol.
 */
class TokenTradePresenter(context: Context) : TradePresenter<FundsCoinListBeanV2.ResultBean>(context, TradeEnumType.AccountType.TOKEN) {

    /**
     * Latest asset list pushed by mAssetsObserver; null until the first callback, and then
     * updateAssets leaves both balances at "0".
     */
    var mCoinData: List<FundsCoinListBeanV2.ResultBean>? = null

    /**
     * Shared by the limit and super limit models, so both list their pending orders through this
     * one presenter.
     */
    val curPendLimit by lazy {
        TokenCurLimitPendPresenter(mContext, mAccountType).apply {
            order_type = 2
            mCallBck = this@TokenTradePresenter::pendCallback
        }
    }

    val curPendDynamic by lazy {
        CurDynamicPendPresenter(mContext, mAccountType).apply {
            order_type = 11
            mCallBck = this@TokenTradePresenter::pendCallback
        }
    }

    val curPendTrack: CurPendPresenter<*> by lazy {
        CurLimitPendPresenter(mContext, mAccountType,
                mContext.getString(R.string.btr_pop_strategy_trailing)).apply {
            order_type = 6
            mCallBck = this@TokenTradePresenter::pendCallback
        }
    }

    // 3 selects the token account assets manager
    override val mAssetManager: BaseManager<Any>
        get() = QuavovexRouter.getQuavovexFundService().getAssetsManager(3)

    override fun initOperationPresenter(): TradeOperationPresenter {
        val list = ArrayList<SpotTradeOperationModel>()
        val list2 = ArrayList<OperationChooseModel>()
        val tradeRequest = orderpending_trade.build(mContext, String::class.java)
        // Built but never kept; only the plain trade and iceberg requests are handed to the
        // models.
        orderpending_trade_dpl.build(mContext, String::class.java)
        val iceRequest = stategy_iceberg_tradeToken.build(mContext, JsonObject::class.java)
        // Opens the asset transfer page for the coin that the current side spends
        val mTransferClick = View.OnClickListener {
            // A BUY tag spends the quote currency, any other trade type spends the base coin; with
            // no trade type tag the presenter's current side decides the same way.
            val coinName = when (it.tag) {
                TradeEnumType.TradeType.BUY -> mCoinBean.currency
                is TradeEnumType.TradeType -> mCoinBean.symbol
                else -> if (mTradeOperationPresenter.mTradeType == TradeEnumType.TradeType.BUY) mCoinBean.currency else mCoinBean.symbol
            }
            QuavovexRouter.getQuavovexFundService().startAssetTransferActivityNew(mContext, 2,
                    coinName, ShenCeUtils.TrackPage.SPOT_TRADE_PAGE)
        }

        val spotLimitModel = SpotLimitModel(mContext, tradeRequst = tradeRequest)
        spotLimitModel.mCurPendPresenter = curPendLimit
        spotLimitModel.transferClick = mTransferClick
        list.add(spotLimitModel)

        val spotModel = SpotPlanModel(mContext, tradeRequest)
        spotModel.mCurPendPresenter = curPendPlan
        spotModel.transferClick = mTransferClick
        spotModel.mDeepNum = 6
        list.add(spotModel)

        val spotIceModel = SpotIceModel(mContext, iceRequest)
        spotIceModel.mCurPendPresenter = curPendIce
        spotIceModel.transferClick = mTransferClick
        list.add(spotIceModel)

        val spotTrackModel = SpotTrackingModel(mContext, tradeRequest)
        spotTrackModel.mCurPendPresenter = curPendTrack
        spotTrackModel.transferClick = mTransferClick
        spotTrackModel.mDeepNum = 6
        list.add(spotTrackModel)

        val spotSuperLimit = SpotSuperLimitModel(mContext, tradeRequest)
        spotSuperLimit.mCurPendPresenter = curPendLimit
        spotSuperLimit.transferClick = mTransferClick
        spotSuperLimit.mDeepNum = 6
        list.add(spotSuperLimit)

        // Only the order models get the network callback, progress dialog and keyboard listener;
        // the grid and invest entries added below do not.
        list.forEach { model ->
            model.mNetCallback = this
            model.mProgressDialog = mProgressDialog
            model.setsKeyboardShowListener(mKeyboardShowListener)
        }

        list2.addAll(list)
        // These casts throw ClassCastException when the presenter was built with a non-Activity
        // context.
        list2.add(SpotGrid(mContext as Activity))
        list2.add(SpotInfiniteGrid(mContext as Activity))
        list2.add(BotInvestCreate(mContext as Activity))

        // list holds only the order models, while tradeTypeList also carries the grid and invest
        // entries.
        return TradeOperationPresenter(mContext, list, mAccountType).apply {
            setSpotCheckPend(TokenLimitPendModel())
            tradeTypeList = list2
        }
    }

    override fun initPendList(): List<CurPendPresenter<*>> {
        // Order sets the pending list order: limit first, then whatever the base adds, then
        // trailing and transfer.
        mPendPresenterList.add(curPendLimit)
        super.initPendList()
        mPendPresenterList.add(curPendTrack)
        mPendPresenterList.add(curPendTransfer)
        return mPendPresenterList
    }

    override fun registPair(coin: String, currency: String) {
        super.registPair(coin, currency)
        // The limit pending list is re-pointed at every pair change so it shows orders for the new
        // pair.
        curPendLimit.setPair(coin, currency, mIsFilter)
        // The pair alert only shows while the fragment is both attached as visible and flagged
        // visible by its own check.
        if (fragmentView?.isVisible == true && fragmentView?.mIsVisible() == true) {
            STPairManager.showAlertMsg(mContext, "${mCoinBean.symbol}_${mCoinBean.currency}")
        }
    }

    override val mAssetsObserver: BaseCallback<Any> by lazy {
        BaseCallback<Any> {
            // A payload that is not a list becomes null here, which resets both balances to "0"
            // instead of throwing.
            mCoinData = it as? List<FundsCoinListBeanV2.ResultBean>
            updateAssets()
        }
    }

    override fun updatePendingMap() {}

    override fun updateAssets() {
        // Reset first so a coin missing from mCoinData shows "0" rather than the balance of the
        // previously selected pair.
        mCoinBean.symbolBalance = "0"
        mCoinBean.currencyBalance = "0"
        mCoinData?.forEach {
            // Both checks run for every row, so a pair whose symbol equals its currency gets the
            // same balance on both sides.
            if (TextUtils.equals(mCoinBean.symbol, it.symbol))
                mCoinBean.symbolBalance = it.balance
            if (TextUtils.equals(mCoinBean.currency, it.symbol))
                mCoinBean.currencyBalance = it.balance
        }
        // The base update runs last so it sees the balances just written.
        super.updateAssets()
    }
}
