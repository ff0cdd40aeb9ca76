package com.quavovex.module.trade.contract.calculator

import java.math.BigDecimal

object CoinCalculatorUtils {


    /**
     * 强平价
     */
    fun forcePrice(contractType: Boolean, lever: String, position: String, openPrice: String): String {

        // Built from a double, so the exact value carries binary rounding digits; the String
        // constructor would give exactly 0.00055.
        val extractionRate = BigDecimal(0.00055) //提取费

        val positionBond = warehouseValue(position, openPrice) //仓位保证金

        // Same value as occupyBond(), but computed as (1/lever)*position then /openPrice, so
        // ROUND_DOWN truncation can differ in the last digits.
        val occupyBond = BigDecimal("1").divide(BigDecimal(lever), 20, BigDecimal.ROUND_DOWN).multiply(BigDecimal(position)).divide(BigDecimal(openPrice), 20, BigDecimal.ROUND_DOWN)
        val price = BigDecimal(0.0005) //secondaryPrice 二级价格
        val secondaryPrice = BigDecimal(positionBond).multiply(price).toPlainString() //二级价格
        // contractType true is the long side and false the short side; a zero divisor throws
        // ArithmeticException.
        return if (contractType) {
            BigDecimal("1") //多仓 强平价=（1-提取费）*合约名义价值*非系数/（ 占用保证金 - 二级价格 + 仓位保证金）
                    .subtract(extractionRate).multiply(BigDecimal(position)).multiply(BigDecimal("1"))
                    .divide((occupyBond.subtract(BigDecimal(secondaryPrice)))
                            .add(BigDecimal(positionBond)), 20, BigDecimal.ROUND_DOWN).toPlainString()
        } else {
            BigDecimal("1") //空仓 强平价=（1+提取费）*合约名义价值*非系数/（仓位保证金 - (占用保证金 - 二级价格)）
                    .add(extractionRate).multiply(BigDecimal(position)).multiply(BigDecimal("1"))
                    .divide((BigDecimal(positionBond).subtract(occupyBond.subtract(BigDecimal(secondaryPrice)))), 20, BigDecimal.ROUND_DOWN).toPlainString()
        }
    }


    /**
     * 占用保证金
     */
    fun occupyBond(lever: String, openPrice: String, position: String): String {
        // Example: lever 10, position 100, openPrice 50 gives 0.1 * 2 = 0.2.
        return BigDecimal("1").divide(BigDecimal(lever), 20, BigDecimal.ROUND_DOWN).multiply(BigDecimal(position).divide(BigDecimal(openPrice), 20, BigDecimal.ROUND_DOWN)).toPlainString()
    }

    /**
     * 盈亏
     */
    fun profitLoss(contractType: Boolean, position: String, openPrice: String, closePrice: String): String {
        val bond1 = BigDecimal(warehouseValue(position, openPrice)) //占用1
        val bond2 = BigDecimal(warehouseValue(position, closePrice)) //占用2
        // Long side is bond1 - bond2; with position 100, open 50, close 100 this gives 2 - 1 = 1.
        return if (contractType) {//多仓 -盈亏=仓位总价值-平仓总价值
            bond1.subtract(bond2).toPlainString()
        } else { //空仓 盈亏=平仓总价值-仓位总价值
            bond2.subtract(bond1).toPlainString()
        }
    }

    /**
     * 盈亏率
     * 盈亏/占用保证金*100
     */
    fun profitRate(contractType: Boolean, lever: String, position: String, openPrice: String, closePrice: String): String {
        // Throws ArithmeticException when the occupied margin is zero, for example when position
        // is 0.
        return BigDecimal(profitLoss(contractType, position, openPrice, closePrice))
                .divide(BigDecimal(occupyBond(lever, openPrice, position)), 20, BigDecimal.ROUND_DOWN).multiply(BigDecimal(100)).toPlainString()
    }


    /**
     * 目标平仓价格
     * @param myProfit 我的盈亏
     */
    fun targetClosePrice(contractType: Boolean, position: String, openPrice: String, myProfit: String): String {
        val positionBond = warehouseValue(position, openPrice) //仓位保证金
        // Inverse of profitLoss: the close-side value is positionBond - myProfit, and position
        // divided by it gives the price.
        return if (contractType) { //多仓 -平仓价格 =开仓数量 /(仓位保证金-我的盈亏)
            BigDecimal(position).divide(BigDecimal(positionBond)
                    .subtract(BigDecimal(myProfit)), 20, BigDecimal.ROUND_DOWN).toPlainString()
        } else { //空仓 - 平仓价格 =开仓数量 /（我的盈亏-仓位保证金）
            BigDecimal(position).divide(BigDecimal(myProfit)
                    .subtract(BigDecimal(positionBond)), 20, BigDecimal.ROUND_DOWN).toPlainString()
        }

    }

    /**
     * Unlike profitRate, this takes the profit as given and does not use a side flag.
     */
    fun targetProfitRate(lever: String, position: String, openPrice: String, myProfit: String): String {
        val occupyBond = occupyBond(lever, openPrice, position)   //占用保证金
        return BigDecimal(myProfit).divide(BigDecimal(occupyBond), 20, BigDecimal.ROUND_DOWN).multiply(BigDecimal(100)).toPlainString()
    }


    /**
     * 仓位保证金
     * 合约名义价值/开仓价值
     * 币本位公式 - 开仓数量/开仓价格
     */
    fun warehouseValue(position: String, price: String): String {
        // Scale 20 with ROUND_DOWN; position 100 at price 3 gives 33.33333333333333333333.
        return BigDecimal(position).divide(BigDecimal(price), 20, BigDecimal.ROUND_DOWN).toPlainString()
    }
}
