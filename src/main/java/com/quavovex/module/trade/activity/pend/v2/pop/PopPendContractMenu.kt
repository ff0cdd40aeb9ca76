package com.quavovex.module.trade.activity.pend.v2.pop

import android.content.Context
import android.text.TextUtils
import android.view.View
import androidx.core.content.ContextCompat
import com.quavovex.module.trade.R
import com.quavovex.module.trade.activity.pend.BasePendModel
import com.quavovex.module.trade.activity.pend.weiget.ChooseContractPairDialog
import com.quavovex.www.quavovex_library.alias.AliasManager
import com.quavovex.www.quavovex_library.type.TradeEnumType

/**
 * 合约委托
 */
class PopPendContractMenu(context: Context) : DropdownPendTokenMenu(context) {

    val mChooseContractPairDialog: ChooseContractPairDialog by lazy {
        ChooseContractPairDialog(mContext) { pairBean: ChooseContractPairDialog.PairChoseBean? ->
            mPendParamBean.mPair = pairBean?.pair
            updateCurrencyShowView()
        }
    }

    var mAccountTypeFlag: Int = 0

    init {
        tvCoin.visibility = View.GONE
        contentView.findViewById<View>(R.id.tv_pair_splash).visibility = View.GONE
    }


    override fun chooseCurrency() {

        // Contract-coin accounts open the dialog in its base-coin mode. Every other account type
        // uses the default pair list.
        if (TradeEnumType.AccountType.isContractCoin(mAccountTypeFlag)){
            mChooseContractPairDialog.showBaseCoin(mPendParamBean.mPair)
        }else{
            mChooseContractPairDialog.show(mPendParamBean.mPair)
        }
    }

    override fun pendModelChange(currentPendModel: BasePendModel) {
        val mCurPendModel = mPendParamBean.mCurPendModel
        // The && is evaluated before the ||, so the side filters are rebuilt when either the
        // previous or the new model has type 40.
        if (mCurPendModel != null && mCurPendModel.type == 40 || currentPendModel.type == 40) {
            mPendParamBean.setSide(
                currentPendModel.getmFilterList(),
                currentPendModel.getmFilterList()[0]
            )
            // The !! calls cannot fail here, because setSide has just assigned both values.
            mPendSideAdapter.setList(mPendParamBean.sideList!!, mPendParamBean.sideBean!!)
        }
    }

    override fun updateCurrencyShowView() {
        // An empty pair shows the "all coins" label. Otherwise the aliased pair name is shown, and
        // both branches use the same text color.
        val coinTxt =
            if (TextUtils.isEmpty(mPendParamBean.mPair)) mContext.getString(R.string.lab_all_coins_currency).also { tvCurrency.setTextColor(ContextCompat.getColor(mContext, R.color.tc_primary)) } else AliasManager.getAliasPair(
                mPendParamBean.mPair,
                ""
            ).also { tvCurrency.setTextColor(ContextCompat.getColor(mContext, R.color.tc_primary)) }
        tvCurrency.text = coinTxt
    }

    override fun updateView(bean: PendParamBean) {
        super.updateView(bean)
    }
}
