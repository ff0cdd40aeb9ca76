package com.quavovex.module.trade.contract_coin.model

/**
 * Single shared instance; all state and behavior come from PositionsManager.
 */
object UPositionsManager : PositionsManager()
