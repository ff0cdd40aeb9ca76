package com.quavovex.module.trade.contract_u

import com.quavovex.module.trade.bean.CustomRepoBean
import com.quavovex.module.trade.contract.interfa.OnHideOtherContractStatusChangedListener
import com.quavovex.module.trade.contract_coin.model.CoinStopLimitListModel
import com.quavovex.module.trade.widget.TradeFilterWidgetView
import com.quavovex.www.quavovex_library.base.RxBaseFragment
import com.quavovex.www.quavovex_library.component.quavovex_fund.bean.CoinContractAsset
import com.quavovex.www.quavovex_library.utils.OnScrollObserver
import com.frank.www.base_library.base_interface.BaseCallback

/**
 * Contract position/order list contract that also reacts to scroll state and hide-other-contract
 * toggles.
 */
interface IContractRepositories : OnScrollObserver,OnHideOtherContractStatusChangedListener {
    fun emptyChange(): Boolean
    fun setmCallbackListener(mCallbackListener: RefreshCallbackListener)
    fun refresh()
    val fragment: RxBaseFragment
    fun updateBalance(balance: CoinContractAsset?)
    fun updateBalance(balance: String)
    fun bindTradeFilterWidgetView(tradeFilterWidgetView: TradeFilterWidgetView)
    /**
     * Subscribes pushes for the given pair.
     */
    fun registChanel(pair: String)
    fun clear()
    fun showLeveragePop(pair: String, mode: Int, leverage: Int)
    fun hasShowPosition(): Boolean
    fun scrollToFirstPosition()
    val mStopLimitList: CoinStopLimitListModel
    /**
     * Takes an untyped push payload, so implementations must check its type themselves.
     */
    fun updateRepoPush(repoBean: Any)
    interface RefreshCallbackListener {
        // Passes the rise and fall positions; either may be null when that side has none.
        fun leverCallback(rise: CustomRepoBean?, fall: CustomRepoBean?)
    }

    var mOnHideOtherContractStatusChangedListener: OnHideOtherContractStatusChangedListener?
    var pairCallback: BaseCallback<String>?  // 回调用户点击的pair，进行页面的切换
    var unProfitCallback: BaseCallback<PositionAssetsInfo>? // 更新全仓资产
    var scrollCallback: BaseCallback<Boolean>? //更新页面的滑动状态
}
