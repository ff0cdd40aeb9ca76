package com.quavovex.module.fund.sydavan.v2

import android.content.Context

import com.quavovex.module.fund.R
import com.quavovex.module.fund.sydavan.v2.record.RecordFinancialTimeFragment
import com.quavovex.www.quavovex_library.base.RxBaseFragment
import com.quavovex.www.quavovex_library.utils.adapter.IFragmentBean

class ProductRecordePresenter(context: Context) : ProductCurrentPresenter(context) {

    /**
     * Fills the list only on the first call; later calls return the cached tabs unchanged.
     */
    override fun getModelList(): MutableList<IFragmentBean> {
        if (mData.isNotEmpty()) {
            return mData
        }

        mData.add(FinancialProductModel(mContext))

        mData.add(object : IFragmentBean {
            // Both record tabs use the same fragment type; the argument 1 or 2 selects which
            // record list it shows.
            val fragment: RxBaseFragment by lazy {
                RecordFinancialTimeFragment.instance(1)
            }

            override fun getmFragment(): RxBaseFragment = fragment

            override fun getmTitle(): String = mContext.getString(R.string.lab_financial_time)
        })
        // The second tab is the same fragment built with argument 2, under a different title.
        mData.add(object : IFragmentBean {
            val fragment: RxBaseFragment by lazy {
                RecordFinancialTimeFragment.instance(2)
            }

            override fun getmFragment(): RxBaseFragment = fragment

            override fun getmTitle(): String = mContext.getString(R.string.cunbibao)
        })
        return mData
    }
}
