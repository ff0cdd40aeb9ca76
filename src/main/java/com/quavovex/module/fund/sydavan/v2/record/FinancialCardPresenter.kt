package com.quavovex.module.fund.sydavan.v2.record

import android.content.Context

import com.quavovex.module.fund.R
import com.quavovex.module.fund.sydavan.v2.ProductTimeFragment
import com.quavovex.www.quavovex_library.base.RxBaseFragment
import com.quavovex.www.quavovex_library.utils.adapter.IFragmentBean

class FinancialCardPresenter(val mContext: Context) : IFragmentBean {


    override fun getmFragment(): RxBaseFragment {
        return fragment
    }

    /**
     * The fragment is created on first access and reused, so getmFragment always returns the same
     * instance for this presenter.
     */
    val fragment: ProductTimeFragment by lazy {
        FinancialCardFragment.getInstance()
    }
    override fun getmTitle(): String {
        return mContext.getString(R.string.lab_financial_card)
    }

}
