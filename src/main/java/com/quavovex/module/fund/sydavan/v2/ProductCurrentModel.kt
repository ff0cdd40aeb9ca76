package com.quavovex.module.fund.sydavan.v2

import android.content.Context

import com.quavovex.module.fund.bean.ProductResultBeanV2
import com.quavovex.www.quavovex_library.widget.fragment.RefresChildFragmeng
import com.frank.www.base_library.net.NetCallback
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter

/**
 * 理财页面
 */
open class ProductCurrentModel(mContext: Context, title: String, type: Int = ProductModel.TYPE_ALL) : ProductModel(mContext, title, ProductModel.TYPE_OJ_CURRENT, type), NetCallback<ProductResultBeanV2> {

    /**
     * One delegate is shared by every row of this tab, so its size is reset on each successful
     * load.
     */
    val mDelegate by lazy { ProductCurrentDelegate(mContext) }

    override fun iniFragment() {
        mFragment = RefresChildFragmeng.newInstance(this)
    }

    override fun initData(adapter: MultiItemTypeAdapter<Any>) {
        adapter.addItemViewDelegate(mDelegate)
    }


    override fun onSuc(r: ProductResultBeanV2?) {
        val data = r?.coinsInfo
        mPageBean.mData.clear()
        // Each coin is stored flat with its list index as group index, so no expandable child rows
        // are built.
        data?.forEachIndexed { index, v ->
            v.groupIndex = index
            mPageBean.mData.add(v)
        }
        mPageBean.page = 1
        mPageBean.status = PageBean.status_suc
        mDelegate.size = mPageBean.mData.size
        mCallback.callback(mPageBean)
    }




}
