package com.quavovex.module.trade.spot.grid.griddetail.gridshare

class GridSharedBean(
    var period_rate: String, var runDay: String, var runHour: String, var runMin: String,
    var coinName: String, var coinPairName: String,var mEarn:String ,var gridEarn:String) {
    /**
     * Whether the grid is infinite, which overrides the profit description.
     */
    var isInifiate = false
    var runTime = 0L
    
    //0代表累积收益 1代表网格收益
    var type= 0
    /**
     * Total input amount as text, copied from the popup bean.
     */
    var allInput  = "1"
    var mFloatProfit = ""

}
