package com.quavovex.module.fund.sydavan.v2

import android.content.Context

import com.quavovex.module.fund.R
import com.quavovex.www.quavovex_library.utils.adapter.IFragmentBean

class ProductTimePresenter(context: Context) : ProductCurrentPresenter(context) {

    /**
     * Fills the list only when it is empty, so repeated calls keep the same tab models.
     */
    override fun getModelList(): MutableList<IFragmentBean> {
        if (mData.isNotEmpty()) {
            return mData
        }
        // All ProductModel tabs share the value 2; the fourth argument, absent on the first tab,
        // tells the filtered tabs apart.
        mData.add(ProductModel(mContext, mContext.getString(R.string.all), 2))
        mData.add(ProductModel(mContext, mContext.getString(R.string.cun_new_user_text), 2, 1))
        mData.add(ProductModel(mContext, mContext.getString(R.string.lab_security_closed), 2, 2))
        mData.add(ProductModel(mContext, mContext.getString(R.string.lab_high_yield), 2, 3))
        mData.add(ProductCunbibaoModel(mContext))
        return mData
    }
}
