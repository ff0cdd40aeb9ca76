package com.quavovex.www.quavovex_library.model

/**
 * All fields default so the class can be built with no arguments.
 */
data class InvestTotalBalanceInfo(var avg_price: Double = 0.0, var coin_ratio: Double = 0.0, var amount: Double = 0.0, var symbol: String = "")
