package com.quavovex.module.trade.contract.orders;

public interface ContractOrderUrl {
    /**
     * Contract order history list
     */
    String OrderHistoryList = "query/orderList";//合约委托历史列表
    /**
     * Current orders
     */
    String OrderPendingHistory = "query/orderPendingHistory";//当前委托
    /**
     * Order detail
     */
    String OrderDetailById = "query/orderDetailByID";//委托详情
    /**
     * Base coin contract order history list
     */
    String BaseOrderHistoryList = "base_coin/dealLog";//基础币合约委托历史列表

    String ContractSafeMargin = "safeMargin/get";

}
