package com.quavovex.module.fund.sydavan.v2

import com.frank.www.base_library.base_interface.BaseCallback
import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import com.quavovex.module.fund.R
import com.quavovex.module.fund.bean.ProductResultBeanV2
import com.quavovex.www.quavovex_library.dialog.ProgressDialog
import com.quavovex.www.quavovex_library.manager.NewsUnreadManager
import com.quavovex.www.quavovex_library.widget.fragment.BaseChildFragmengModel
import com.frank.www.base_library.net.bean.ResponseError
import com.frank.www.base_library.utils.CollectionUtils
import com.jcodecraeer.xrecyclerview.XRecyclerView
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter

class AllProductModel(context: Context):ProductModel(context,context.getString(R.string.lab_wealth_management_products)) {
    /**
     * Created lazily so that mContext is available when the dialog is first shown.
     */
    val progressDialog by lazy {  ProgressDialog(mContext) }

    /**
     * Set to true only while a request started by the "match my assets" title toggle is in flight.
     * onSuc/onFail use it to tell that request apart from others.
     */
    var checkChange = false
    val checkBean by lazy {
        ProductListTitleDelegate.ProductTitleBean().apply {
            title = mContext.getString(R.string.lab_product_list)
        }
    }

    override fun initData(adapter: MultiItemTypeAdapter<Any>) {
        super.initData(adapter)
        adapter.addItemViewDelegate(ProductCommandDelegate(mContext))
        adapter.addItemViewDelegate(ProductTitleDelegate())

        // The title row's callback runs after the toggle has already flipped checkBean.isCheck.
        // The list is then reloaded from page 1, and requestData() sends the new state.
        adapter.addItemViewDelegate(ProductListTitleDelegate().apply {
            mCallBack = BaseCallback {bean->
                progressDialog.show()
                checkChange = true
                requestData(1)
            }
        })

    }

    override fun onFail(err: ResponseError?): Boolean {
        if(checkChange){
            checkChange = false
            // If the toggle-triggered request fails, the check state is flipped back so the shown
            // filter matches the data that is still displayed.
            checkBean.isCheck = !checkBean.isCheck
        }
        progressDialog.dismiss()
        return super.onFail(err)
    }


    override fun onSuc(r: ProductResultBeanV2?) {
        if(checkChange){
            checkChange = false
        }
        progressDialog.dismiss()
        val coinsInfo = r?.coinsInfo
        // The whole list is rebuilt on every success because paging is disabled. Rows are added in
        // this order: optional "latest" label and newest products, then the title row, then one
        // entry per coin.
        mPageBean.mData.clear()
        if(CollectionUtils.isNotEmpty(r?.newestProduct)){
            mPageBean.mData.add(mContext.getString(R.string.lab_the_latest_online))
            // The !! operators are only reached after isNotEmpty has confirmed that the response
            // and its list are present.
            mPageBean.mData.addAll(r!!.newestProduct!!)
        }
        // The title row is always added, even when the response is null, so the toggle stays
        // reachable.
        mPageBean.mData.add(checkBean)
        if(coinsInfo!=null){
            coinsInfo.forEach {
                mPageBean.mData.add(addData(it))
            }
        }
        mPageBean.page = 1
        mPageBean.status = BaseChildFragmengModel.PageBean.status_suc
        mCallback.callback(mPageBean)
    }

    override fun setRecycler(coin_recycler: RecyclerView) {
        val recycleview = coin_recycler as XRecyclerView
        mXRecyclerView = recycleview
        recycleview.setLoadingMoreEnabled(false)
        recycleview.setClipToPadding(false)
        // Clip-to-padding is turned off so the last items can scroll into the 32dp bottom padding
        // instead of being cut off.
        coin_recycler.setPadding(0,0,0,mContext.resources.getDimensionPixelSize(R.dimen.space_32dp))
    }

    /**
     * The page argument is ignored: every request fetches the full list.
     */
    override fun requestData(page: Int) {
        val map = mutableMapOf<String, Any>()
        map["lang"] = NewsUnreadManager.getLangForCookie()
        map["ios"] = 0
        map["web"] = 0
        map["android"] = 1
        map["crType"] = objectType
        map["sonType"] = productType
        // Sends 1 when the user has chosen to list only products that match their assets,
        // otherwise 0.
        map["isMatchMyAsset"] = if(checkBean.isCheck) 1 else 0
        reqeustCurr.request(map, this)
    }
}
