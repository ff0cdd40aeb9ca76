package com.quavovex.www.quavovex_library.network.net

import com.quavovex.www.quavovex_library.model.MarginAccountBean
import com.google.gson.reflect.TypeToken
import java.util.TreeMap

/**
 * Each Path pairs a URL prefix with a port string. Every RequestBuildBean below copies both values
 * from one of these, so changing a prefix or port here moves every endpoint built on it.
 */
val user = Path("/v1/user", "33018")
val transfer = Path("/v2/transfer", "33020")
val cquery = Path("/v1/cquery", "33050")
/**
 * This uses the same port as cquery but a different version prefix. Only endpoints built on
 * cqueryV3 reach the /v3.1 path, while the rest of the cquery calls stay on /v1.
 */
val cqueryV3 = Path("/v3.1/cquery", "33050")
val credit = Path("/v1/credit", "33017")
val bettor = Path("/v1/bettor", "33026")
val v2_orderpending = Path("/v2/orderpending", "33066")
val mdata = Path("/v1/mdata", "30023")
val strategy = Path("/v1/strategy", "33036")// 网格订单, 机器人相关接口
val cstrategy = Path("/v1/cstrategy", "33060")
val asset = Path("/v1/asset","33030")
val v1_orderpending = Path("/v1/orderpending","33016")
/**
 * The name is wrapped in backticks because public is a Kotlin visibility modifier. Every use must
 * keep the backticks.
 */
val `public` = Path("/v1/public","33029")
/**
 * Where no response type is passed, RequestBuildBean is built with just the endpoint name, path
 * and port.
 */
val assets_total = RequestBuildBean("transfer/totalAssets", transfer.path, transfer.port)// 获取用户资产
val assets_contract = RequestBuildBean("query/assets", cquery.path, cquery.port)// 获取合约资产
val assets_margin = RequestBuildBean("transfer/creditAssets", transfer.path, transfer.port)// 获取杠杆资产
val assets_wallet = RequestBuildBean("transfer/mainAssets", transfer.path, transfer.port)// 获取钱包资产

val lendAssetsAll = RequestBuildBean("transferAssets/lendAssetsAll", credit.path, credit.port)// 查询出借币种资产信息
val lendAssetsList =  RequestBuildBean("transferAssets/lendInfo", credit.path, credit.port)
/**
 * This is the same endpoint and service as orderBorrow further down. This one alone passes
 * String::class.java as its response type, so the two are not interchangeable.
 */
val autoBorrow = RequestBuildBean("borrowOrder/autobook", credit.path, credit.port, String::class.java)
/**
 * The anonymous TypeToken subclass keeps the full List<MarginAccountBean> type, which a plain
 * class literal would lose to erasure.
 */
val marginAssets = RequestBuildBean("transferAssets/calAssets", credit.path, credit.port, object : TypeToken<List<MarginAccountBean>>() {}.type)//计算资产
val sendRed = RequestBuildBean("active64/add", bettor.path, bettor.port)
val packetLimit = RequestBuildBean("active64/packetLimit", bettor.path, bettor.port)
val redRecord = RequestBuildBean("active64/packetRecord", bettor.path, bettor.port)
val redRecordDetail = RequestBuildBean("active64/detail", bettor.path, bettor.port)

val getFundsRate = RequestBuildBean("query/fundRate", cquery.path, cquery.port)
val lastPremiumIndex  =  RequestBuildBean("query/lastPremiumIndex", cquery.path, cquery.port)
val c_coin_value = RequestBuildBean("query/contractValue", cquery.path, cquery.port)
val remiumRateRecord = RequestBuildBean("query/premiumIndex", cquery.path, cquery.port)
val c_contract_config = RequestBuildBean("query/contractConfig", cquery.path, cquery.port)
val baseCoin_contract_rate = RequestBuildBean("base_coin/userRate", cquery.path, cquery.port)

/**
 * Account opening reads its response as a String rather than as a structured object.
 */
val open_margintrading = RequestBuildBean("credit/openUserCredit", user.path, user.port, String::class.java)

val auto_borrow_pre = RequestBuildBean("borrowOrder/autobookPre", credit.path, credit.port)

val queryConciseAssetproduct = RequestBuildBean("wealthManagement/simpleList", asset.path, asset.port)

val queryAssetproduct = RequestBuildBean("wealthManagement/tList", asset.path, asset.port)

val queryFinancialProduct = RequestBuildBean("bCard/list", bettor.path, bettor.port)

/**
 * No endpoint name is given here, only the bettor path and port. Callers must therefore supply the
 * rest of the route themselves.
 */
val queryV1Bettor = RequestBuildBean(bettor.path, bettor.port)
val queryAssetproductRecommend = RequestBuildBean("asset/isRecommendAssetProduct", asset.path, asset.port)

val query_user_asset_product = RequestBuildBean("asset/getUserAssetproduct", asset.path, asset.port)//用户的理财产品
val getOrderpendinglist = RequestBuildBean("orderpending/orderPendingList",v1_orderpending.path, v1_orderpending.port)//币币 委托查询

/**
 * This shares the public path but hard-codes port 43029 rather than public.port. Changing public's
 * port will not move this endpoint.
 */
val queryMessageCenter = RequestBuildBean("messageCenter/get", `public`.path, "43029")
val queryUserMessageCenter = RequestBuildBean("messageList", `public`.path, `public`.port)

val queryCreditBorrowAssets = RequestBuildBean("transferAssets/borrowAssets", credit.path, credit.port)//杠杆账户的负债信息

val transCredie2Credit = RequestBuildBean("transferAssets/credit2credit", credit.path, credit.port)

val coinborrow_pairlist = RequestBuildBean("coinBorrow/pairList", credit.path, credit.port)

val credit_transferrecord = RequestBuildBean("transferAssets/transferRecord", credit.path, credit.port)

val type_billslist = RequestBuildBean("transfer/billsListV2", transfer.path, transfer.port)

val getReachTime = RequestBuildBean("transfer/coinConfig", transfer.path, transfer.port)

val biboxcore_invitedusers = RequestBuildBean("biboxcore/invitedusers", bettor.path, bettor.port)
val biboxcore_returnHistory = RequestBuildBean("biboxcore/returnHistory", bettor.path, bettor.port)

val biboxcore_myassets = RequestBuildBean("biboxcore/myassets", bettor.path, bettor.port)

//服务维护公告消息
val serviceUpdate = RequestBuildBean("important_msg/get", bettor.path, bettor.port)

//取消币币订单交易
val tokenCancelTrade = RequestBuildBean("orderpending/cancelTrade", v2_orderpending.path, v2_orderpending.port, object : TypeToken<TreeMap<*, *>>() {}.type)
/**
 * The cancel endpoints on v2_orderpending read their responses into a TreeMap. This gives sorted
 * keys rather than a bean.
 */
val tokenCancelTradeDPL = RequestBuildBean("orderpending/dplCancelTrade", v2_orderpending.path, v2_orderpending.port, object : TypeToken<TreeMap<*, *>>() {}.type)

val tokenTradeBatchCancel = RequestBuildBean("orderpending/batchCancelTrade", v2_orderpending.path, v2_orderpending.port, object : TypeToken<TreeMap<*, *>>() {}.type)
val tokenCancelStrategyTrade = RequestBuildBean("orderpending/cancelStrategyTrade", v2_orderpending.path, v2_orderpending.port, object : TypeToken<TreeMap<*, *>>() {}.type)

/**
 * Margin order cancellation goes through the credit service, not orderpending, although its
 * response is read the same way.
 */
val margin_trade_cancel = RequestBuildBean("trade/cancel", credit.path, credit.port, object : TypeToken<TreeMap<*, *>>() {}.type)
//取消计划委托
val tokenCancelTradePlan = RequestBuildBean("strategy/cancelStrategyTrade", strategy.path, strategy.port, object : TypeToken<TreeMap<String, Any>>() {}.type)

/**
 * Planned orders are queried through strategy, not orderpending.
 */
val planPending = RequestBuildBean("strategy/getStrategyTrade", strategy.path, strategy.port)
// 用户加入网格
val strategy_grid_join = RequestBuildBean("strategy/agreeToJoin", strategy.path, strategy.port, String::class.java)
// 已运行网格列表
val strategy_grid_match_list = RequestBuildBean("strategy/gridMatchList", strategy.path, strategy.port);
// 网格查询
val strategy_grid_query = RequestBuildBean("strategy/gridQuery", strategy.path, strategy.port);
/**
 * The margin/ grid endpoints live on the same strategy service as the spot grid ones. Only the
 * endpoint name separates them.
 */
val strategy_grid_margin_query = RequestBuildBean("margin/gridQuery", strategy.path, strategy.port);
val getMarginGridDetail = RequestBuildBean("margin/gridOrder", strategy.path, strategy.port)

val strategy_grid_margin_history_list = RequestBuildBean("margin/gridMatchList", strategy.path, strategy.port)


// 正在进行的网格
val cgridQueryRun = RequestBuildBean("grid/query_grid_run", cstrategy.path, cstrategy.port)

/**
 * This is the same endpoint as cgridCancelOrder, but without a response type. Callers that need a
 * String reply should use cgridCancelOrder.
 */
val cgridCancel = RequestBuildBean("grid/cancel_order", cstrategy.path, cstrategy.port)

// 网格详情
val cgridQueryOrder = RequestBuildBean("grid/query_order", cstrategy.path, cstrategy.port)

val cgridAddMargin = RequestBuildBean("grid/append_balance", cstrategy.path, cstrategy.port)

/**
 * This response is typed as a List of String.
 */
val sMarginAddBonus = RequestBuildBean("margin/addBonus", strategy.path, strategy.port, object : TypeToken<List<String>>() {}.type)
val sMarginetForceBaseInfo = RequestBuildBean("margin/getForceBaseInfo", strategy.path, strategy.port, String::class.java)
//取消网格交易
val cgridCancelOrder = RequestBuildBean("grid/cancel_order", cstrategy.path, cstrategy.port, String::class.java)
// 网格历史
val cgridOrderHistory = RequestBuildBean("grid/query_grid_history", cstrategy.path, cstrategy.port)
// 网格历史
val cgridOrderDone = RequestBuildBean("grid/query_deal_log", cstrategy.path, cstrategy.port)
// 网格历史
val cgridOrderDoneNew = RequestBuildBean("", "/v3.1/cstrategy/bugrid/getGridOrderHistory", cstrategy.port)
// 网格停止
val gridTradeStop = RequestBuildBean("strategy/gridStop", strategy.path, strategy.port, object : TypeToken<TreeMap<String, Any>>() {}.type)
/**
 * Like gridTradeStop, this reads its response into a TreeMap<String, Any>.
 */
val gridMarginTradeStop = RequestBuildBean("margin/gridStop", strategy.path, strategy.port, object : TypeToken<TreeMap<String, Any>>() {}.type)
// 网格升级
val gridRank = RequestBuildBean("strategy/gridRankUpgrade", strategy.path, strategy.port, object : TypeToken<TreeMap<String, Any>>() {}.type)

/**
 * The trade limit is served by the v1 orderpending service, not v2.
 */
val token_trade_limit = RequestBuildBean("orderpending/tradeLimit", v1_orderpending.path, v1_orderpending.port)
// 网格交易对
val gridTradePairs = RequestBuildBean("strategy/getGridPair", strategy.path, strategy.port)

val marginBorrowLimit = RequestBuildBean("coinBorrow/coinBorrowLimit", credit.path, credit.port)
// 可借额度列表
val canBorrowDepthList = RequestBuildBean("borrowDepth/get", credit.path, credit.port)
// 借币下单
val orderBorrow = RequestBuildBean("borrowOrder/autobook", credit.path, credit.port)
// 订单列表查询
val borrowOrderList = RequestBuildBean("borrowOrder/get", credit.path, credit.port)
// 订单还款
val borrowRefund = RequestBuildBean("borrowOrder/refund", credit.path, credit.port)
// kline
val getKlineData = RequestBuildBean("api/kline", mdata.path, mdata.port)
// 查询当前网格详情
val getGridDetail = RequestBuildBean("strategy/gridOrder", strategy.path, strategy.port)
// 查询合约网格详情
val getCGridDetail = RequestBuildBean("grid/query_order_detail", cstrategy.path, cstrategy.port)

/**
 * The withdrawal endpoints share the transfer path and port.
 */
val getWithdrawInfo = RequestBuildBean("transfer/transferOutInfo", transfer.path, transfer.port)

val account_transfer = RequestBuildBean("account_transfer/account_transfer", transfer.path, transfer.port)
val getWithdrawLinesInfo = RequestBuildBean("transfer/transferOutLimit", transfer.path, transfer.port)
//账户间划转好友
val geAccountsList = RequestBuildBean("account_transfer/query_accepted", transfer.path, transfer.port)
/**
 * Friend management calls share the account_transfer prefix on transfer.
 */
val deleteFriend = RequestBuildBean("account_transfer/delete_invite", transfer.path, transfer.port)
val addFriend = RequestBuildBean("account_transfer/invite", transfer.path, transfer.port)
val checkRealName = RequestBuildBean("account_transfer/check_real_name", transfer.path, transfer.port)
val internalHistory = RequestBuildBean("account_transfer/query_transfer_history", transfer.path, transfer.port)
//更新网格支持交易对
val gridSuportTest = RequestBuildBean("strategy/gridPairsUpgrade", strategy.path, strategy.port)

/**
 * The endpoint name starts with strategy/, but it is sent to the transfer path and port, not to
 * strategy.
 */
val autoTransferBix = RequestBuildBean("strategy/autoTranfserBix", transfer.path, transfer.port)


/**
 * This strategy/ endpoint is routed through transfer, not the strategy service.
 */
val gridBotInfo = RequestBuildBean("strategy/get", transfer.path, transfer.port)// 机器人列表

/**
 * This one is also routed through transfer despite its strategy/ name.
 */
val gridBotAssets = RequestBuildBean("strategy/totalAssets", transfer.path, transfer.port)// 机器人下总资产
val gridGridAssets = RequestBuildBean("strategy/getGridAssets", transfer.path, transfer.port)// 现货网格资产

/**
 * This uses cqueryV3, so it goes to /v3.1/cquery on the shared cquery port.
 */
val getContractAssets = RequestBuildBean("base_u/assets", cqueryV3.path, cqueryV3.port)// 获取u本位资产

val getContractBills = RequestBuildBean("query/getMyBills", cquery.path, cquery.port)

val getCoinContractBills = RequestBuildBean("base_coin/bills", cquery.path, cquery.port)

val getCoinContractOrderHistory = RequestBuildBean("base_coin/orderHistory", cquery.path, cquery.port)

val getCoinContractOrderDetail = RequestBuildBean("base_coin/orderDetail", cquery.path, cquery.port)


/**
 * The spot order history sits next to getOrderpendinglist on v1_orderpending.
 */
val getSpotLimitPendHistory = RequestBuildBean("orderpending/pendingHistoryList",v1_orderpending.path, v1_orderpending.port)//币币 历史委托查询
//一键登录
val oneKeyLogin = RequestBuildBean("oneKey/login", user.path, user.port)

/**
 * The error definitions come back as a TreeMap<String, Any>.
 */
val getErrorsMsg = RequestBuildBean("define/getErrors", bettor.path, bettor.port, object : TypeToken<TreeMap<String, Any>>() {}.type)

/**
 * Setting the password returns a String response.
 */
val setOneKeyPwd = RequestBuildBean("oneKey/setPwd", user.path, user.port, String::class.java)
//获取第三方账号列表
val getOtherList = RequestBuildBean("oneKey/list", user.path, user.port)
//绑定第三方账号
val otherBind = RequestBuildBean("oneKey/bind", user.path, user.port)
//更新客户端设置
val updateUserSetting = RequestBuildBean("user/updateUserSetting", user.path, user.port)

/**
 * Pair tips are served from the public service.
 */
val st_pairTips = RequestBuildBean("pairTips/list", `public`.path, `public`.port)
//币对接口
val marketPairAll = RequestBuildBean("coinType/pairTypeListNew", `public`.path, `public`.port)
//已关注的跟单人
val getFollowFundsList = RequestBuildBean("follow/getFollowFundsList", strategy.path, strategy.port)
// 跟单提前回款
val botPrePay = RequestBuildBean("follow/earlyReturnConfirm", strategy.path, strategy.port, String::class.java)
// 取消提现
val cancelWithDraw = RequestBuildBean("transfer/cancelWithdraw", transfer.path, transfer.port, String::class.java)
//上报crash error
val errorInfo = RequestBuildBean("errorInfo/add", `public`.path, `public`.port, String::class.java)
