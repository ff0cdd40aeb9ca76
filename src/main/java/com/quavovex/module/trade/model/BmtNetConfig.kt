package com.quavovex.module.trade.model

import com.quavovex.www.quavovex_library.network.net.credit
import com.quavovex.www.quavovex_library.network.net.cquery
import com.quavovex.www.quavovex_library.network.net.cstrategy
import com.quavovex.www.quavovex_library.network.net.strategy
import com.quavovex.www.quavovex_library.network.net.v2_orderpending
import com.quavovex.www.quavovex_library.network.net.RequestBuildBean
import com.google.gson.reflect.TypeToken
import java.util.TreeMap

/**
 * Orders go through SpotTradeRequestModel, so a password, blocked-account or grid-agreement error
 * code is handled by its dialogs instead of only failing.
 */
val orderpending_trade: SpotTradeRequestBuildBean
    = SpotTradeRequestBuildBean("orderpending/trade", v2_orderpending.path, v2_orderpending.port)

val orderpending_trade_dpl: SpotTradeRequestBuildBean
    = SpotTradeRequestBuildBean("orderpending/dplTrade", v2_orderpending.path, v2_orderpending.port)

/**
 * Same command as stategy_iceberg_trade but sent to the strategy service, not the credit one; the
 * two are not interchangeable.
 */
val stategy_iceberg_tradeToken: SpotTradeRequestBuildBean
    = SpotTradeRequestBuildBean("strategy/icebergTrade", strategy.path, strategy.port)

val margin_trade_trade: SpotTradeRequestBuildBean
    = SpotTradeRequestBuildBean("trade/trade", credit.path, credit.port)

val stategy_iceberg_trade: SpotTradeRequestBuildBean
    = SpotTradeRequestBuildBean("strategy/icebergTrade", credit.path, credit.port)

val strategy_plan_trade: SpotTradeRequestBuildBean
    = SpotTradeRequestBuildBean("strategy/strategyTrade", credit.path, credit.port)

val credit_leverage: SpotTradeRequestBuildBean
    = SpotTradeRequestBuildBean("transferAssets/setLeverage", credit.path, credit.port)

/**
 * Parsed into a TreeMap so the returned keys come out in sorted order, whatever order the server
 * sends.
 */
val strategy_gridask: SpotTradeRequestBuildBean
    = SpotTradeRequestBuildBean("strategy/gridAskUpgrade", strategy.path, strategy.port, object : TypeToken<TreeMap<String, Any>>(){}.type)

val ask_grid_auto_trade: SpotTradeRequestBuildBean
    = SpotTradeRequestBuildBean("strategy/gridAutoTradeAsk", strategy.path, strategy.port, object : TypeToken<TreeMap<String, Any>>(){}.type)


/**
 * The response type is String, so the body stays unparsed and callers read it themselves.
 */
val strategy_grid_trade: SpotTradeRequestBuildBean
    = SpotTradeRequestBuildBean("strategy/gridTradeUpgrade", strategy.path, strategy.port, String::class.java)


val strategy_grid_trade_auto: SpotTradeRequestBuildBean
    = SpotTradeRequestBuildBean("strategy/gridAutoTradeConfirm", strategy.path, strategy.port, String::class.java)


val cstrategy_grid_trade: SpotTradeRequestBuildBean
    = SpotTradeRequestBuildBean("grid/open", cstrategy.path, cstrategy.port, String::class.java)


val strategy_grid_trade_margin: SpotTradeRequestBuildBean
    = SpotTradeRequestBuildBean("margin/gridTrade", strategy.path, strategy.port, String::class.java)

val strategy_grid_force_price: SpotTradeRequestBuildBean
    = SpotTradeRequestBuildBean("margin/gridForcePrice", strategy.path, strategy.port, object : TypeToken<TreeMap<String, Any>>(){}.type)

val cGridaskForce: SpotTradeRequestBuildBean
    =  SpotTradeRequestBuildBean("grid/calc_pre_info", cstrategy.path, cstrategy.port, object : TypeToken<TreeMap<String, Any>>(){}.type)



/**
 * Without a fourth argument the response type is null and the default type handling applies, as
 * for the order commands above.
 */
val strategy_grid_trade_unlimit: SpotTradeRequestBuildBean
    = SpotTradeRequestBuildBean("strategy/gridUnlimitedTrade", strategy.path, strategy.port, String::class.java)

/**
 * 合约普通委托记录
 * */
val contractOrderHistoryList: RequestBuildBean
    = RequestBuildBean("query/orderList", cquery.path, cquery.port)

/**
 * Plain RequestBuildBean, so these query calls skip the trade error handling in
 * SpotTradeRequestModel.
 */
val contractBaseOrderHistoryList: RequestBuildBean
    = RequestBuildBean("base_coin/dealLog", cquery.path, cquery.port)

/**
 * 获取安全保证金
 * */
val getContractSafeMargin: RequestBuildBean
    = RequestBuildBean("safeMargin/get", cquery.path, cquery.port)
