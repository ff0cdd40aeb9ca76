package com.quavovex.module.trade.contract.orders.presenter

import android.content.Context
import android.text.TextUtils
import android.view.View
import com.quavovex.module.trade.contract.orders.bean.CoinContractOrderHistoryBean
import com.quavovex.module.trade.model.contractBaseOrderHistoryList
import com.quavovex.www.quavovex_library.model.CommPageBean
import com.frank.www.base_library.net.BaseRequestModel
import com.google.gson.reflect.TypeToken

class CoinCOrderDealPresenter(context: Context):COrderDealPresenter<CoinContractOrderHistoryBean>(context) {
    override fun initRequestModel(): BaseRequestModel<*, *> {
        return contractBaseOrderHistoryList.build(mContext,object : TypeToken<CommPageBean<CoinContractOrderHistoryBean>>() {}.type)
    }

    // Request pairs carry a "5" prefix and use "_" as separator
    override fun getRequestPair(): String {
        // An empty pair stays empty so the query is not narrowed to a bare "5".
        if (TextUtils.isEmpty(mPair)){return mPair}
        return "5" + mPair.replace("/","_")
    }

    /**
     * Stored in "A/B" form without the prefix, so getRequestPair can rebuild the request form,
     * e.g. "5BTC_USD" is kept as "BTC/USD" and sent back as "5BTC_USD".
     */
    override var mPair: String = ""
        set(value) {
            // Every "5" is removed, not only the leading one.
            field = if (!TextUtils.isEmpty(value)) value.replace("_","/").replace("5","") else value
        }

    override fun selectCoin(v: View?) {
        mChooseContractPairDialog.showBaseCoin(mPair)
    }
}
