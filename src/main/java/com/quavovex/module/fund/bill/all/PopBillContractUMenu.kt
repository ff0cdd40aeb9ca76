package com.quavovex.module.fund.bill.all

import android.content.Context
import android.text.TextUtils

import androidx.core.content.ContextCompat

import com.quavovex.module.fund.R
import com.quavovex.module.fund.bill.v2.DropdownBillTokenMenu
import com.quavovex.www.quavovex_library.alias.AliasManager

/**
 * Description:合约U本位账单列表顶部弹框
 */
class PopBillContractUMenu(context: Context) : DropdownBillTokenMenu(context) {
    val mChooseContractPairDialog: ChooseContractPairDialog by lazy {
        ChooseContractPairDialog(mContext) {
            // A null pair becomes an empty string, which updateCoinShowView treats as all coins.
            mBillV2ParamBean.mCoin = it.pair ?: ""
            updateCoinShowView()
        }

    }


    override fun chooseCoin() {
        // The pair is stored in mCoin for this menu, so it is passed back in to preselect it.
        mChooseContractPairDialog.show(mBillV2ParamBean.mCoin)
    }

    override fun updateCoinShowView() {
        var currency: String
        if (TextUtils.isEmpty(mBillV2ParamBean.mCoin)) {
            // Both branches set the same colour; only the text differs.
            tvCoin.setTextColor(ContextCompat.getColor(mContext, R.color.tc_primary))
            currency = mContext.getString(R.string.lab_all_coins_currency)
        } else {
            tvCoin.setTextColor(ContextCompat.getColor(mContext, R.color.tc_primary))
            currency = AliasManager.getAliasPair(mBillV2ParamBean.mCoin, "")
        }

        tvChooseCoinLabel.text = mContext.getString(R.string.choose_coin_pair)
        tvCoin.text = currency
    }

}
