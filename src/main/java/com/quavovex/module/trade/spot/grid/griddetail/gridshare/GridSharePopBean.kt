package com.quavovex.module.trade.spot.grid.griddetail.gridshare

data class GridSharePopBean(
    var period_rate: String, var runDay: String, var runHour: String, var runMin: String,
    var coinName: String, var coinPairName: String,var mEarn:String ,var gridEarn:String
    ) {
    /**
     * Default amount of "1" is passed on as allInput; floatProfit empty means the grid profit is
     * used for the description.
     */
    var amount = "1"
    var floatProfit = ""
    var infinite = false
    var runtime = 0L
    /**
     * Copies the constructor values plus the four extra properties; type is left at its default 0
     * and set by the caller.
     */
    fun copyToGridSharedBean():GridSharedBean{
        return GridSharedBean(period_rate, runDay, runHour, runMin, coinName, coinPairName, mEarn,gridEarn)
            .apply {
                isInifiate = infinite
                allInput = amount
                runTime = runtime
                mFloatProfit = floatProfit
            }
    }

}
