package com.quavovex.module.fund.bill.all

import android.content.Context
import android.text.TextUtils

import com.quavovex.module.fund.R
import com.quavovex.module.fund.bill.v2.DropdownBillTokenMenu
import com.quavovex.www.quavovex_library.alias.AliasManager
import com.quavovex.www.quavovex_library.product.ContractCoinProduct

/**
 * Description:合约币本位账单列表顶部弹框
 */
class PopBillContractCoinMenu(context: Context) : DropdownBillTokenMenu(context) {
    val mChooseContractPairDialog: ChooseContractPairDialog by lazy {
        ChooseContractPairDialog(mContext) {
            // An empty pair means all coins, so the coin filter is cleared as well.
            if (TextUtils.isEmpty(it.pair)) {
                mBillV2ParamBean.mPair = ""
                mBillV2ParamBean.mCoin = mBillV2ParamBean.mPair
            } else {
                mBillV2ParamBean.mPair = it.pair
                // Coin-margined contracts filter by the symbol derived from the pair, while the
                // pair itself is kept for the dialog's preselection.
                mBillV2ParamBean.mCoin = ContractCoinProduct.getSymbol(mBillV2ParamBean.mPair)
            }

            // Refreshes the label after either branch so the header matches the new filter.
            updateCoinShowView()
        }

    }


    override fun chooseCoin() {
        // Opens on the current pair; it is empty when all coins are selected.
        mChooseContractPairDialog.showBaseCoin(mBillV2ParamBean.mPair)
    }

    override fun updateCoinShowView() {
        var currency: String
        currency = if (TextUtils.isEmpty(mBillV2ParamBean.mPair)) {
            mContext.getString(R.string.lab_all_coins_currency)
        } else {
            AliasManager.getAliasPair(mBillV2ParamBean.mPair, "")
        }



        tvChooseCoinLabel.text = mContext.getString(R.string.choose_coin_pair)
        tvCoin.text = currency
    }
}
