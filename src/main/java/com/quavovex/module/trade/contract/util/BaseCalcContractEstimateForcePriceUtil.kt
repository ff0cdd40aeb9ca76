package com.quavovex.module.trade.contract.util

import com.quavovex.module.trade.bean.CustomRepoBean
import com.quavovex.www.quavovex_library.model.BaseCoinReposBean
import com.quavovex.www.quavovex_library.utils.BigDecimalUtils
import java.math.BigDecimal

/**
 * Position sides use orderSide 1 for long and 2 for short; the rise position is long and the fall
 * position is short.
 */
abstract class BaseCalcContractEstimateForcePriceUtil {
    /**
    逐仓强平价格(最新成交价格)
     */
    @Throws(CalcForcePriceException::class)
    internal abstract fun calcFixedForcePrice(
        pair: String,
        /**
         * 1:多仓 2:空仓
         */
        orderSide: Int,
        value: String,
        price: String,):String

    /**
    全仓强平价格(最新成交价格) frozenMargin 非全仓模式时计算强平价格需排除冻结的保证金
     **/
    @Throws(CalcForcePriceException::class)
    internal abstract fun calcCrossForcePrice(pair: String, orderSide: Int, value: String, price: String, frozenMargin: String = "0"):String

    /**
    计算反向开仓时的全仓强平价格
     **/
    @Throws(CalcForcePriceException::class)
    internal abstract fun calcReverseOpenCrossForcePrice(pair: String, orderSide: Int, value: String, price: String):String

    /**
    计算完全成交后的成交价格
     **/
    internal abstract fun calcExceptedAvgPrice(currentValue: String, currentAvgPrice: String, value: String, price: String): BigDecimal

    /**
     * 生成初始仓位
     */
    private fun initPosition(pair: String, value: String, price: String): BaseCoinReposBean{
        // Only pair, volume and price are set; every other field keeps the default of
        // BaseCoinReposBean.
        var tagBean = BaseCoinReposBean()
        tagBean.pair = pair
        tagBean.contractValue = value
        tagBean.price = price
        return tagBean
    }

    /**
     * 从仓位中减去指定数量
     */
    private fun subtractPositionValue(baseCoinReposBean: BaseCoinReposBean, value: String){
        val currentValue = baseCoinReposBean.contractValue
        val subtractValue = BigDecimalUtils.getBigDecimalSafe(currentValue).subtract(BigDecimalUtils.getBigDecimalSafe(value))
        // A subtraction larger than the position clamps the volume at zero instead of leaving a
        // negative value, e.g. 5 minus 8 gives 0.
        baseCoinReposBean.contractValue =
            if(subtractValue.compareTo(BigDecimal.ZERO) < 0) BigDecimal.ZERO.toPlainString() else subtractValue.toPlainString()
    }

    /**
     * 向仓位中增加指定数量
     */
    internal fun addPositionValue(baseCoinReposBean: BaseCoinReposBean, value: String, price: String){
        val currentValue  = baseCoinReposBean.contractValue
        val currentAvgPrice = baseCoinReposBean.price
        // The average price is computed from the old volume and price before contractValue is
        // overwritten; swapping these two steps would blend against the already increased volume.
        val exceptedValue = calcExceptedAvgPrice(currentValue, currentAvgPrice, value, price).toPlainString()
        baseCoinReposBean.contractValue = BigDecimalUtils.getBigDecimalSafe(currentValue).add(BigDecimalUtils.getBigDecimalSafe(value)).toPlainString()
        baseCoinReposBean.price = exceptedValue
    }

    /**
     * 计算交易时仓位变化
     */
    internal fun changeCrossPositionValueDueToOpen(originRisePosition : CustomRepoBean?, originFallPosition : CustomRepoBean?,orderSide: Int, value: String, price: String, pair: String): Pair<CustomRepoBean?, CustomRepoBean?> {
        var risePosition = originRisePosition
        var fallPosition = originFallPosition
        // With both sides open, or either side open, an order only adds to its own side here; the
        // opposite side is never reduced.
        if(risePosition != null && risePosition.tagContractValueDouble > 0 && fallPosition != null && fallPosition.tagContractValueDouble > 0){
            if(1 == orderSide){
                addPositionValue(risePosition.tag, value, price)
            } else{
                addPositionValue(fallPosition.tag, value, price)
            }
        } else if(risePosition != null && risePosition.tagContractValueDouble > 0){
            if(1 == orderSide){
                addPositionValue(risePosition.tag, value, price)
            } else{
                if(fallPosition == null){
                    // The caller may pass null for a side that has never been opened; a new holder
                    // is created so the returned pair reflects the order.
                    fallPosition = CustomRepoBean()
                }
                if(fallPosition.tag == null){
                    // A holder without a bean starts a fresh position at the order's volume and
                    // price, with no averaging.
                    fallPosition.tag = initPosition(pair, value, price)
                } else {
                    addPositionValue(fallPosition.tag, value, price)
                }
            }
        } else if(fallPosition != null && fallPosition.tagContractValueDouble > 0){
            if(1 == orderSide){
                if(risePosition == null){
                    risePosition = CustomRepoBean()
                }
                if(risePosition.tag == null){
                    risePosition.tag = initPosition(pair, value, price)
                } else {
                    addPositionValue(risePosition.tag, value, price)
                }
            } else{
                //原本有空仓，新增空仓
                addPositionValue(fallPosition.tag, value, price)
            }
        } else {
            // Neither side is open: orderSide 1 opens or grows the long side, and any other value
            // goes to the short side.
            if(1 == orderSide){
                if(risePosition == null){
                    risePosition = CustomRepoBean()
                }
                if(risePosition.tag == null){
                    risePosition.tag = initPosition(pair, value, price)
                } else {
                    addPositionValue(risePosition.tag, value, price)
                }
            } else{
                if(fallPosition == null){
                    fallPosition = CustomRepoBean()
                }
                if(fallPosition.tag == null){
                    fallPosition.tag = initPosition(pair, value, price)
                } else {
                    addPositionValue(fallPosition.tag, value, price)
                }
            }
        }
        // Either element may still be null only for the side the order did not touch.
        return Pair(risePosition, fallPosition)
    }

    /**
     * 计算交易时仓位变化
     */
    @Throws(CalcForcePriceException::class)
    internal fun changeCrossPositionValueDueToReverseOpen(originRisePosition : CustomRepoBean?, originFallPosition : CustomRepoBean?,orderSide: Int, value: String, price: String, pair: String): Pair<CustomRepoBean?, CustomRepoBean?> {
        // The incoming beans are changed in place, so the caller's positions see the new volumes
        // and prices as well as the returned pair.
        var risePosition = originRisePosition
        var fallPosition = originFallPosition
        var needThrowException = true
        // Both sides open: the order moves volume from the opposite side to its own side, and the
        // existing average price is blended with the order price.
        if(risePosition != null && risePosition.tagContractValueDouble > 0 && fallPosition != null && fallPosition.tagContractValueDouble > 0){
            if(1 == orderSide){
                //如果订单是多仓，那么空仓减少、多仓增加
                subtractPositionValue(fallPosition.tag, value)
                addPositionValue(risePosition.tag, value, price)
            } else{
                //反之如此
                subtractPositionValue(risePosition.tag, value)
                addPositionValue(fallPosition.tag, value, price)
            }
            needThrowException = false
        } else if(risePosition != null && risePosition.tagContractValueDouble > 0){
            //原本有多仓，反向开空仓
            if(2 == orderSide){
                subtractPositionValue(risePosition.tag, value)
                if(fallPosition == null){
                    fallPosition = CustomRepoBean()
                }
                if(fallPosition.tag == null){
                    fallPosition.tag = initPosition(pair, value, price)
                } else {
                    addPositionValue(fallPosition.tag, value, price)
                }
                needThrowException = false
            }
        } else if(fallPosition != null && fallPosition.tagContractValueDouble > 0){
            //原本有空仓，反向开多仓
            if(1 == orderSide){
                subtractPositionValue(fallPosition.tag, value)
                if(risePosition == null){
                    risePosition = CustomRepoBean()
                }
                if(risePosition.tag == null){
                    risePosition.tag = initPosition(pair, value, price)
                } else {
                    addPositionValue(risePosition.tag, value, price)
                }
                needThrowException = false
            }
        }
        // Reached when no branch ran: no open position at all, or the order side matches the only
        // open side, so no reverse open was possible.
        if(needThrowException){
            //不符合预期的情况
            throw CalcForcePriceException("calcReverseOpenCrossForcePrice error. position info not as expected, maybe multi thread modify. pair:$pair, orderSide:$orderSide, value:$value, price:$price, risePosition:$risePosition,  fallPosition:$fallPosition, ")
        }
        return Pair(risePosition, fallPosition)
    }
}
