package com.quavovex.module.fund.sydavan.v2

import android.content.Context

import com.quavovex.module.fund.R
import com.quavovex.module.fund.sydavan.v2.record.RecordFinancialTimeFragment
import com.quavovex.www.quavovex_library.base.RxBaseFragment
import com.quavovex.www.quavovex_library.utils.adapter.IFragmentBean

class ProductRecordeConcisePresenter(context: Context) : ProductCurrentPresenter(context) {

    /**
     * Builds the tab list once; later calls return the same list so the tab fragments are not
     * recreated.
     */
    override fun getModelList(): MutableList<IFragmentBean> {
        if (mData.isNotEmpty()) {
            return mData
        }
        mData.add(FinancialProductModel(mContext))

        mData.add(object : IFragmentBean {
            // Created lazily, on first request of the tab, and then reused.
            val fragment: RxBaseFragment by lazy {
                RecordFinancialTimeFragment.instance(1)
            }

            override fun getmFragment(): RxBaseFragment = fragment

            override fun getmTitle(): String = mContext.getString(R.string.lab_financial_time)
        })
        return mData
    }
}
