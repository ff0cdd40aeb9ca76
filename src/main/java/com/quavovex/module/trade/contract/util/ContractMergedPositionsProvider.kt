package com.quavovex.module.trade.contract.util

import com.quavovex.module.trade.bean.CustomRepoBean
import com.quavovex.module.trade.contract_coin.CoinRepositoriesFragment
import com.quavovex.module.trade.contract_u.UCRepositoriesFragment
import com.quavovex.www.quavovex_library.utils.BigDecimalUtils
import com.frank.www.base_library.utils.PairUtils

import java.math.BigDecimal

/**
 * Reads positions and balances from the contract fragments currently shown. Most getters use !!,
 * so they throw when no fragment instance exists. Only the ticker-price getters fall back to "0".
 */
object ContractMergedPositionsProvider {
    fun getUSDTContractMergedRisePosition(pair: String): CustomRepoBean? {
        return getContractMergedPosition(
            pair, UCRepositoriesFragment.currentInstance!!,
            1
        )
    }

    fun getUSDTContractMergedFallPosition(pair: String): CustomRepoBean? {
        return getContractMergedPosition(
            pair, UCRepositoriesFragment.currentInstance!!,
            2
        )
    }

    fun getCoinContractMergedRisePosition(pair: String): CustomRepoBean? {
        return getContractMergedPosition(
            pair, CoinRepositoriesFragment.currentInstance!!,
            1
        )
    }

    fun getCoinContractMergedFallPosition(pair: String): CustomRepoBean? {
        return getContractMergedPosition(
            pair, CoinRepositoriesFragment.currentInstance!!,
            2
        )
    }

    /**
     * mergeBeanMap is keyed by pair + side, e.g. "BTC_USDT" + 1 -> "BTC_USDT1". A clone is
     * returned so callers can change it without altering the shown data.
     */
    private fun getContractMergedPosition(
        pair: String?, fragment: CoinRepositoriesFragment,
        orderSide: Int
    ): CustomRepoBean? {
        val customRepoBean =
            fragment.mPositionDataModel.mergeBeanMap.get(pair + orderSide)
        return customRepoBean?.clone()
    }

    fun getUSDTContractTickerPrice(pair: String): String {
        // With no fragment, "0" is returned. The estimate callers reject a price of zero.
        val fragment = UCRepositoriesFragment.currentInstance ?: return "0"
        return fragment.getCurrentPrice(pair)
    }
    // ************************************************************** 1.
// USDT合约
// **************************************************************

    /**
     * USDT全仓可用 = USDT余额 + 全仓其它仓位未结盈亏 + 所有全仓仓位保证金 - 全仓其它仓位的维持保证金
     */
    fun getUSDTContractAvailableBalance(pair: String): BigDecimal {
        val fragment = UCRepositoriesFragment.currentInstance
        var calcBalance = BigDecimal.ZERO
        var crossMars = BigDecimal.ZERO
        val balanceBean = fragment!!.mBalance
        var balance = BigDecimalUtils.getBigDecimalSafe(balanceBean!!.balance)
        for (bean in fragment.mPositionDataModel.mergeBeanMap.values) {
            // Only cross positions with open value count; fixed positions and empty entries are
            // skipped.
            if (bean.tagContractValueDouble > 0 && bean.isCross) {
                calcBalance = calcBalance.add(bean.bigMargin)
                // The margin of every cross position is added, including this pair's. The pair's
                // own profit and maintenance margin are left out, since the estimate works them
                // out separately.
                if (bean.origin_pair == pair) {
                    continue
                }
                balance = balance.add(bean.unProfit)
                crossMars = crossMars.add(bean.mainRateMargin)
            }
        }
        // 最终可用 = 账户余额 + 全仓其它仓位未结盈亏 + 所有全仓仓位保证金 - 全仓其它仓位的维持保证金
        balance = balance.add(calcBalance).subtract(crossMars)
        // Example: balance 100, margins 20 + 30, other pair profit -5 and maintenance 3 give 100 -
        // 5 + 50 - 3 = 142.
        return balance
    }

    // ************************************************************** 2.
// 币本位合约
// **************************************************************
    fun getCoinContractAvailableBalance(pair: String): BigDecimal {
        val fragment = CoinRepositoriesFragment.currentInstance
        // 获取余额
        val balanceBean =
            fragment!!.getBalance(PairUtils.getSymbol(pair))
        // Coin contracts use the balance of the pair's base symbol as is, with no position
        // adjustments.
        return BigDecimalUtils.getBigDecimalSafe(balanceBean!!.balanceFun)
    }

    fun getCoinContractTickerPrice(pair: String): String {
        val fragment = CoinRepositoriesFragment.currentInstance ?: return "0"
        return fragment.getCurrentPrice(pair)
    }
}
