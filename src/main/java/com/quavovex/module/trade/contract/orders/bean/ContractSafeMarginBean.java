package com.quavovex.module.trade.contract.orders.bean;

/**
 * Reply of the contract safe-margin (insurance fund) query; its screen reads the rows
 * ({@link SafeMarginItemBean}) from its own list request.
 */
public class ContractSafeMarginBean {
}
