package com.quavovex.module.fund.sydavan.v2

import android.content.Context

import com.quavovex.module.fund.sydavan.v2.record.CardApplyModel
import com.quavovex.module.fund.sydavan.v2.record.CardRewardsRecordModel
import com.quavovex.module.fund.sydavan.v2.record.MyMoneyCardModel
import com.quavovex.www.quavovex_library.utils.adapter.IFragmentBean

class RecordeFinancialCardPresenter(context: Context) : ProductCurrentPresenter(context) {

    /**
     * Builds the three card tabs once; an already filled list is returned as is.
     */
    override fun getModelList(): MutableList<IFragmentBean> {
        if (mData.isNotEmpty()) {
            return mData
        }
        // The order added here is the tab order.
        mData.add(MyMoneyCardModel(mContext))
        mData.add(CardApplyModel(mContext))
        mData.add(CardRewardsRecordModel(mContext))
        return mData
    }
}
