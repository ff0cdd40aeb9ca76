package com.quavovex.module.trade.contract.orders

import android.content.Context
import android.content.Intent
import com.quavovex.module.trade.R
import com.quavovex.module.trade.contract.calculator.CoinCloseOutFragment
import com.quavovex.module.trade.contract.calculator.CoinProfitAndLossFragment
import com.quavovex.module.trade.contract.calculator.CoinTargetedEquityFragment

/**
 * Coin-margined calculator: the three tabs are profit and loss, liquidation and targeted equity.
 */
class CoinCalculatorActivity : ContractCalculatorActivity() {
    override fun initFragment() {
        fragments.add(CoinProfitAndLossFragment())
        fragments.add(CoinCloseOutFragment())
        fragments.add(CoinTargetedEquityFragment())
        // Titles must stay in the same order as fragments, since tab i shows fragments[i] under
        // titles[i].
        titles = ArrayList()
        (titles as ArrayList<String>).add(mContext.getString(R.string.contract_profit_and_loss_text))
        (titles as ArrayList<String>).add(mContext.getString(R.string.liquidation_calculator))
        (titles as ArrayList<String>).add(mContext.getString(R.string.contract_targeted_equity_text))
    }

    companion object {
        @JvmStatic
        internal fun start(context: Context) {
            context.startActivity(Intent(context, CoinCalculatorActivity::class.java))
        }
    }
}
