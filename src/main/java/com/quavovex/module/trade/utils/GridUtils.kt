package com.quavovex.module.trade.utils

import java.math.BigDecimal
import kotlin.math.ln

object GridUtils {
        val big002 = BigDecimal("1")
        val big98 = BigDecimal("0.98")
        /**
         * 计算买入单数
         * n=ln(price/minPrice)/ln(1+space)
         * */
        fun getBuyNum(
                price: BigDecimal,
                minPrice: BigDecimal,
                space: BigDecimal /*0.02*/
        ): Int {
                // Steps from price down to minPrice by factor 1+space, truncated toward zero:
                // price 100, minPrice 90, space 0.02 gives ln(1.111)/ln(1.02) ≈ 5.32, so 5.
                val i = (ln(price.divide(minPrice, 64, BigDecimal.ROUND_HALF_UP).toDouble()) / ln(
                        space.add(
                                BigDecimal.ONE
                        ).toDouble()
                )).toInt()
                // A minPrice above price makes the log negative, and that count is clamped to 0.
                return if (i < 0) {
                        0
                } else {
                        i
                }
        }

        /**
         * 买入单的平均价格
         * */
        fun getBuyPriceAvg(
                price: BigDecimal,
                minPrice: BigDecimal,
                space: BigDecimal /*0.02*/
        ): BigDecimal {

                //当前买入价
                val nowPrice = price.divide(
                        BigDecimal.ONE.add(
                                space
                        ), 64, BigDecimal.ROUND_DOWN
                )

                // Recursion stops once the next step falls below minPrice; a space of zero or less
                // never shrinks the price and never reaches this.
                if (nowPrice < minPrice) {
                        return BigDecimal.ZERO
                }


                // Each level adds 1/(nowPrice × 0.98), summing the reciprocals of every grid price
                // down to minPrice.
                return nowPrice.multiply(big98)
                        .let {
                                BigDecimal.ONE.divide(
                                        it, 64, BigDecimal.ROUND_DOWN
                                )
                        }
                        .add(
                                getBuyPriceAvg(
                                        nowPrice,
                                        minPrice,
                                        space
                                )
                        )
        }

        /**
         * 计算卖出单数
         * n=ln(maxPrice/price)/ln(1+space)
         * */
        fun getSellNum(
                price: BigDecimal,
                maxPrice: BigDecimal,
                space: BigDecimal /*0.02*/
        ): Int {
                // Mirror of getBuyNum: steps from price up to maxPrice, e.g. price 100, maxPrice
                // 110, space 0.02 gives 4.
                val i = (ln(maxPrice.divide(price, 64, BigDecimal.ROUND_HALF_UP).toDouble()) / ln(
                        space.add(
                                BigDecimal.ONE
                        ).toDouble()
                )).toInt()
                return if (i < 0) {
                        0
                } else {
                        i
                }
        }

        //卖出单的平均价格
        fun getSellPriceAvg(
                price: BigDecimal,
                maxPrice: BigDecimal,
                space: BigDecimal /*0.02*/
        ): BigDecimal {
                //当前卖出价
                val nowPrice = BigDecimal.ONE.add(
                        space
                ).multiply(
                        price
                )

                // Recursion stops once the next step passes maxPrice; it needs a space above zero
                // to end.
                if (nowPrice > maxPrice) {
                        return BigDecimal.ZERO
                }

                // Same reciprocal sum as the buy side, over grid prices rising to maxPrice.
                return nowPrice.multiply(big98)
                        .let {
                                BigDecimal.ONE.divide(
                                        it, 64, BigDecimal.ROUND_DOWN
                                )
                        }
                        .add(
                                getSellPriceAvg(
                                        nowPrice,
                                        maxPrice,
                                        space
                                )
                        )
        }
}
