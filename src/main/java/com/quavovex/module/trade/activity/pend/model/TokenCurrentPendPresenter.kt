package com.quavovex.module.trade.activity.pend.model

import android.content.Context
import android.text.TextUtils
import android.view.View

import com.quavovex.module.trade.R
import com.quavovex.module.trade.activity.OrderHistoryListActivity
import com.quavovex.module.trade.activity.pend.BasePendModel
import com.quavovex.module.trade.activity.pend.IPendHistoryView
import com.quavovex.module.trade.activity.pend.current.CurIcePendModel
import com.quavovex.module.trade.activity.pend.current.CurLimitPendModel
import com.quavovex.module.trade.activity.pend.current.TokenPendModel
import com.quavovex.module.trade.activity.pend.weiget.ChooseTokenPairDialog
import com.quavovex.module.trade.spot.item.ConditionItemDelagate
import com.quavovex.module.trade.spot.item.TrackItemDelagate
import com.quavovex.module.trade.transaction.trans.BergItemDelagate
import com.quavovex.module.trade.transaction.trans.DynamicPendItemDelagate
import com.quavovex.module.trade.transaction.trans.PendItemDelagate
import com.quavovex.module.trade.transaction.trans.PendingOnClickListener
import com.quavovex.www.quavovex_library.dialog.ProgressDialog
import com.quavovex.www.quavovex_library.network.net.margin_trade_cancel
import com.quavovex.www.quavovex_library.network.net.tokenCancelStrategyTrade
import com.quavovex.www.quavovex_library.network.net.tokenCancelTrade
import com.quavovex.www.quavovex_library.network.net.tokenCancelTradePlan
import com.quavovex.www.quavovex_library.network.net.tokenTradeBatchCancel
import com.quavovex.www.quavovex_library.type.TradeEnumType
import com.frank.www.base_library.application.BaseApplication
import com.frank.www.base_library.net.NetCallback
import com.frank.www.base_library.utils.CollectionUtils
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter

import java.util.ArrayList
import java.util.HashMap

open class TokenCurrentPendPresenter(mContext: Context, baseView: IPendHistoryView, accountType: TradeEnumType.AccountType) :
    AbsTokenPendPresenter(mContext, baseView, accountType) {

    private var mChooseTokenPairDialog: ChooseTokenPairDialog? = null

    val pendCancelClick: PendingOnClickListener by lazy {
        TokenCurrentPendPresenterPendCancelClickClosure2x1(this)
    }
    /**
     * Built on first use, so showing it from a cancel call needs no earlier setup.
     */
    val mProgressDialog: ProgressDialog by lazy(TokenCurrentPendPresenterMProgressDialogClosure2(mContext))

    val batchCancel by lazy {
        tokenTradeBatchCancel.buildOne(mContext)
    }

    val cancelOrder by lazy {
        tokenCancelTrade.buildOne(mContext)
    }

    val cancelTokenStrategyOrder by lazy {
        tokenCancelStrategyTrade.buildOne(mContext)
    }

    val cancelOrderMargin by lazy {
        margin_trade_cancel.buildOne(mContext)
    }

    val parmCancel: HashMap<String, Any> by lazy(TokenCurrentPendPresenterParmCancelClosure2)

    val parmBatchCancel: HashMap<String, Any> by lazy(TokenCurrentPendPresenterParmBatchCancelClosure2)

    var cancelOrderList: MutableList<String> = ArrayList()

    val cancelPlanTrade by lazy {
        tokenCancelTradePlan.buildOne(mContext)
    }

    val parmCancelPlan: HashMap<String, Any> by lazy(TokenCurrentPendPresenterParmCancelPlanClosure2)

    val cancelTrade: NetCallback<Any> by lazy {
        TokenCurrentPendPresenterCancelTradeClosure2x1(this, mContext)
    }

    override fun batchCancel(v: View?) {
        //批量取消
        if (mBasePendModel is TokenPendModel) {
            // An empty order list returns before the progress dialog is shown, so no dialog is
            // left open without a request to dismiss it.
            val orders = (mBasePendModel as TokenPendModel).getOrders()
            if (CollectionUtils.isEmpty(orders)) {
                return
            }
            mProgressDialog.show()
            // The shared parameter map is reused, so "orders" is overwritten on each batch call.
            parmBatchCancel["orders"] = orders
            batchCancel.request(parmBatchCancel, cancelTrade)
        }

    }

    override fun batchCancelNum(): Int {
        return cancelOrderList.size
    }

    override fun canBatchCancel(): Boolean {
        // This clears the list on every call, so batchCancelNum reflects only the last check. The
        // list is then filled with the current model's orders even when there is just one, yet
        // batch cancel is offered only for two or more.
        cancelOrderList.clear()
        // Only the model with type 2 (the normal pending list in initPendType) supports batch
        // cancel; for it the cast to TokenPendModel is assumed to hold.
        if (mBasePendModel.type != 2) {
            return false
        }
        val orders = (mBasePendModel as TokenPendModel).getOrders()
        if (CollectionUtils.isEmpty(orders)) {
            return false
        }
        cancelOrderList.addAll(orders)
        return orders.size > 1
    }

    /**
     * 试用计划委托 与 冰山定投
     */
    open fun cancelPlanAndBerg(id: String) {
        mProgressDialog.show()
        // Plan and iceberg orders are cancelled by "trade_id" and not "orders_id", through a
        // separate endpoint and parameter map.
        parmCancelPlan["trade_id"] = id
        cancelPlanTrade.request(parmCancelPlan, cancelTrade)
    }

    /**
     * 策略交易
     */
    open fun cancelStrategyTrade(id: String) {
        mProgressDialog.show()
        // parmCancel is shared with cancelTrade; both overwrite "orders_id" before each request,
        // so any other keys already in the map are also sent.
        parmCancel["orders_id"] = id
        cancelTokenStrategyOrder.request(parmCancel, cancelTrade)
    }

    open fun cancelTrade(id: String) {
        mProgressDialog.show()
        parmCancel["orders_id"] = id
        // Margin accounts cancel through the margin endpoint. Every other account type uses the
        // spot token cancel; both report to the same cancelTrade callback.
        if (mAccountType.isMargin) {
            cancelOrderMargin.request(parmCancel, cancelTrade)
        } else {
            cancelOrder.request(parmCancel, cancelTrade)
        }

    }

    override fun clickMenu() {
        OrderHistoryListActivity.newInstance(mContext, getmPair(), mAccountType)
    }

    override fun getShowPair(): String {
        // The pair is shown as "coin/currency" unless both coin and currency are empty, in which
        // case only showCoin is shown.
        return if (TextUtils.isEmpty(getmCurrency()) && TextUtils.isEmpty(getmCoin())) {
            showCoin
        } else "$showCoin/$showCurrency"
    }

    override fun init(adapter: MultiItemTypeAdapter<Any>, pendType: Int, pair: String) {
        // All five delegates share one click listener, so a cancel from any row type is routed
        // through this presenter. They are registered before the pend models add their own
        // delegates and before the base init runs.
        adapter.addItemViewDelegate(PendItemDelagate(mContext!!, pendCancelClick))
        adapter.addItemViewDelegate(BergItemDelagate(mContext!!, pendCancelClick))
        adapter.addItemViewDelegate(ConditionItemDelagate(mContext!!, pendCancelClick))
        adapter.addItemViewDelegate(TrackItemDelagate(mContext!!, pendCancelClick))
        adapter.addItemViewDelegate(DynamicPendItemDelagate(mContext!!, pendCancelClick))
        for (pendType1 in mPendTypeList) {
            pendType1.init(adapter)
        }
        super.init(adapter, pendType, pair)
    }

    override fun initFilterList(): MutableList<BasePendModel.FilterBean> {
        val filters: MutableList<BasePendModel.FilterBean> = ArrayList()
        // Filter values 0, 1 and 2 mean all, buy and sell in that order.
        filters.add(BasePendModel.FilterBean(BaseApplication.getContext().getString(R.string.all), 0))
        filters.add(
            BasePendModel.FilterBean(
                BaseApplication.getContext().getString(
                    R.string.trans_tab_buy
                ), 1
            )
        )
        filters.add(
            BasePendModel.FilterBean(
                BaseApplication.getContext().getString(
                    R.string.trans_tab_sell
                ), 2
            )
        )
        return filters
    }

    override fun initPendType(): List<TokenPendModel?> {
        val pendList: MutableList<TokenPendModel> = ArrayList()
        // The integer passed to each model is its type; 2 is the normal pending list that
        // canBatchCancel checks for.
        pendList.add(CurLimitPendModel(mContext, mContext.getString(R.string.trans_nor_pending), 2))
        pendList.add(
            CurLimitPendModel(
                mContext,
                mContext.getString(R.string.btr_pop_strategy_conditions),
                4
            )
        ) //条件
        pendList.add(CurIcePendModel(mContext, mContext.getString(R.string.pop_strategy_ice))) //冰山
        pendList.add(
            CurLimitPendModel(
                mContext,
                mContext.getString(R.string.btr_pop_strategy_trailing),
                6
            )
        ) //跟踪
        return pendList
    }

    override fun selectCoin(v: View) {
        // The dialog is built once and reused. Picking a pair updates coin and currency and then
        // refreshes the filter.
        if (mChooseTokenPairDialog == null) {
            mChooseTokenPairDialog = ChooseTokenPairDialog(mContext) { coin: String, currency: String ->
                setmCoin(coin)
                setmCurrency(currency)
                filterChange()
            }
        }
        mChooseTokenPairDialog!!.showCoinOption(v, getmCoin(), getmCurrency())
    }

    override fun setmPair(pair: String?) {
        // An empty or null pair skips splitting and keeps the current coin and currency.
        if (TextUtils.isEmpty(pair)) {
            super.setmPair(pair)
            return
        }

        // Splits on "/" and drops trailing empty pieces, so "BTC/USDT" sets coin "BTC" and
        // currency "USDT", while "BTC/" or "BTC" leaves one piece and clears both. Coin and
        // currency are set before super.setmPair so the base class sees the new values.
        if (pair!!.split("/".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray().size > 1) {
            setmCoin(pair.split("/".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()[0])
            setmCurrency(pair.split("/".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()[1])
        } else {
            setmCoin("")
            setmCurrency("")
        }
        super.setmPair(pair)
    }

    override fun showFilterView(v: View, mark: View) {
        //隐藏和条件筛选
        mPendParamBean.filterTime = false
        mPendParamBean.hasFilterHide = false
        super.showFilterView(v, mark)
    }

}
