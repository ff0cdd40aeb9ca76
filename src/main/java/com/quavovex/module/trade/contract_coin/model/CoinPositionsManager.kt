package com.quavovex.module.trade.contract_coin.model

/**
 * A single shared PositionsManager instance for this module.
 */
object CoinPositionsManager : PositionsManager()
