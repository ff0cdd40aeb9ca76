package com.quavovex.module.fund.sydavan.v2

import android.content.Context

import com.quavovex.module.fund.R
import com.quavovex.www.quavovex_library.utils.adapter.IFragmentBean

/**
 * Builds the tab models once and reuses them on later calls.
 */
open class ProductCurrentPresenter(val mContext: Context) {

    val mData :MutableList<IFragmentBean> = mutableListOf()
    open fun getModelList() :List<IFragmentBean> {
        // Returning the cached list keeps the same model objects, and with them their loaded pages
        // and state.
        if(mData.isNotEmpty()) {
            return mData
        }
        // Order sets tab order: all, newest online, limited-time, then the money-card tab.
        mData.add(ProductCurrentModel(mContext, mContext.getString(R.string.all)))
        mData.add(ProductCurrentModel(mContext, mContext.getString(R.string.lab_the_latest_online),ProductModel.TYPE_ONLINE))
        mData.add(ProductCurrentModel(mContext, mContext.getString(R.string.lab_limit_activities),ProductModel.TYPE_LIMIT))
        mData.add(ProductBCardModel(mContext))

        return mData
    }


}
