package com.quavovex.module.trade.contract_u

import com.quavovex.www.quavovex_library.utils.BigDecimalUtils
import java.math.BigDecimal

/**
 * Running totals used to compute the cross-margin balance; clear() leaves crossShowPosition
 * untouched.
 */
class PositionAssetsInfo {
    var unProfitAll: BigDecimal = BigDecimal.ZERO // 用来记录总的未实现盈利
    var unProfitCross: BigDecimal = BigDecimal.ZERO // 用来记录全仓的未实现盈利
    var crossShowPosition = 0 // 用来记录全仓持仓数量， 0 为无全仓持仓
    var mainInitMargin: BigDecimal = BigDecimal.ZERO // 用来记录（主账户强平之外）已分配的全仓保证金
    var crossMargin: BigDecimal = BigDecimal.ZERO // 用来记录（全仓逐仓切换）的保证金


    fun clear(){
        unProfitAll = BigDecimal.ZERO
        unProfitCross = BigDecimal.ZERO
        mainInitMargin = BigDecimal.ZERO
        crossMargin = BigDecimal.ZERO
    }
    /**
     * 用来计算总的全仓余额
     */
    fun getAllCrossMargin(value: String): BigDecimal {
        val pair = BigDecimalUtils.getBigDecimalSafe(value)
        if(crossMargin == null){
            crossMargin = BigDecimal.ZERO
        }
        if(unProfitCross == null){
            unProfitCross = BigDecimal.ZERO
        }
        if(mainInitMargin == null){
            mainInitMargin = BigDecimal.ZERO
        }
        // Result = crossMargin + unProfitCross + value − mainInitMargin, e.g. 100 + 5 + 20 − 30 =
        // 95.
        var retBigDecimal = crossMargin.add(unProfitCross).add(pair).subtract(mainInitMargin)
        // Replaces any zero with a plain BigDecimal.ZERO, dropping scale such as 0.0000.
        if (retBigDecimal.compareTo(BigDecimal.ZERO) == 0) {
            retBigDecimal = BigDecimal.ZERO
        }
        return retBigDecimal
    }
}
