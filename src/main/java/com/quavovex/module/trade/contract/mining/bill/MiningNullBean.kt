package com.quavovex.module.trade.contract.mining.bill

/**
 * Placeholder item added when no records are loaded, letting the list show an empty-state row.
 */
class MiningNullBean
