package com.quavovex.module.trade.spot.bean

import com.quavovex.module.trade.utils.GridUtils
import java.math.BigDecimal

/**
 * 网格回测UI初始化及结果数据封装类
 */
class TestBackBean {
    var account_type = 0    //账户类型

    //策略基础
    var maxPrice:String? = null
    var minPrice: String ? = null
    var slot: String? = null
    var tickerPrice: String? = null
    var pendNum:String? = null

    //查看止盈止损
    var stop_mode: Int = 0

    var backTest:String? = null  //回测收益
    var percent:String = "0"

    var inputCur: BigDecimal? = null
    var inputSym: BigDecimal? = null

    var balanceCur:String? = null
    var balanceSym:String? = null

    //是否支持回测
    var suportTest:Boolean  = false

    var sellAmount: String? = null

    var sellNum:Int = 0
    var buyNum:Int = 0

    var assetManager: OperationAssetsBean? = null

    //杠杆
    var mLever:Int? = null

    //币对精度
    var mDigit = 4
    var mSymDigit = 8

    //币种
    fun getCurency():String? {
        return assetManager?.currency
    }

    //币种
    fun getSymbol():String? {
        return assetManager?.symbol
    }

    fun getCurAmount(num: BigDecimal): String {
        // A zero count returns "0" instead of dividing by zero.
        if (num.compareTo(BigDecimal.ZERO) == 0){
            return "0"
        }
        // Rounds up to mDigit places, e.g. 10 / 3 with mDigit 4 gives 3.3334; inputCur must be set
        // first.
        return inputCur!!.divide(num, mDigit, BigDecimal.ROUND_UP).toPlainString()
    }

    fun getCurAmount(input : BigDecimal, num: BigDecimal): String {
        if (num.compareTo(BigDecimal.ZERO) == 0){
            return "0"
        }
        return input.divide(num, mDigit, BigDecimal.ROUND_UP).toPlainString()
    }

    fun getSymAmount(num: BigDecimal): String {
        if (num.compareTo(BigDecimal.ZERO) == 0){
            return "0"
        }
        // Same as getCurAmount but on inputSym with mSymDigit places; inputSym must be set.
        return inputSym!!.divide(num, mSymDigit, BigDecimal.ROUND_UP).toPlainString()
    }

    fun shootBalance() {
        // Takes a snapshot of the balances so later changes to assetManager do not alter this
        // result.
        balanceCur = assetManager?.currencyBalance
        balanceSym = assetManager?.symbolBalance
    }


    //封装计算方法
    companion object {
        fun getBuyNum(priceTicker:BigDecimal, minPrice:BigDecimal,maxPrice: BigDecimal,space: BigDecimal): Int {
            var t = priceTicker
            var h = 0
            // Above the range the ticker is clamped to maxPrice and one extra buy level is
            // counted.
            if (priceTicker.compareTo(maxPrice) == 1){
                t = maxPrice
                h = 1
            }
            return GridUtils.getBuyNum(t, minPrice, space) + h
        }

        fun getSellNum(priceTicker:BigDecimal, minPrice:BigDecimal, maxPrice:BigDecimal, space: BigDecimal): Int {
            var t = priceTicker
            var h = 0
            // Below the range the ticker is clamped to minPrice and one extra sell level is
            // counted.
            if (minPrice.compareTo(priceTicker) == 1){
                t = minPrice
                h = 1
            }
            return GridUtils.getSellNum(t, maxPrice, space) + h
        }
    }

}
