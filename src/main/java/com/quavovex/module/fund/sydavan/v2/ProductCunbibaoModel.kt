package com.quavovex.module.fund.sydavan.v2

import android.content.Context
import com.quavovex.module.fund.R
import com.quavovex.www.quavovex_library.base.RxBaseFragment
import com.quavovex.www.quavovex_library.component.QuavovexRouter
import com.quavovex.www.quavovex_library.utils.adapter.IFragmentBean

/**
 * Supplies the cunbibao tab; the fragment comes from the account module and is created only on
 * first request, then reused.
 */
class ProductCunbibaoModel(val mContext: Context) : IFragmentBean {

    val fragment: RxBaseFragment by lazy {
        QuavovexRouter.getQuavovexAccount().cunbibaoFragment
    }
    override fun getmFragment(): RxBaseFragment {
        return fragment
    }

    override fun getmTitle(): String = mContext.getString(R.string.cunbibao)

}
