package com.quavovex.module.fund.sydavan.concise

import android.content.Context

import androidx.recyclerview.widget.RecyclerView

import com.quavovex.module.fund.R
import com.quavovex.module.fund.bean.ProductBeanV2
import com.quavovex.module.fund.bean.ProductCoinBeanV2
import com.quavovex.module.fund.bean.ProductCommandBeanV2
import com.quavovex.www.quavovex_library.manager.NewsUnreadManager
import com.quavovex.www.quavovex_library.network.net.queryConciseAssetproduct
import com.quavovex.www.quavovex_library.widget.expand.ExpandGroupItemEntity
import com.quavovex.www.quavovex_library.widget.fragment.BaseChildFragmengModel
import com.frank.www.base_library.net.BaseRequestModel
import com.frank.www.base_library.net.NetCallback
import com.frank.www.base_library.net.bean.ResponseError
import com.google.gson.reflect.TypeToken
import com.jcodecraeer.xrecyclerview.XRecyclerView
import com.trello.rxlifecycle2.LifecycleTransformer
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter

import rx.functions.Action0

open class ConciseProductModel(mContext: Context) : BaseChildFragmengModel<Any>(mContext, ""), NetCallback<List<ProductCommandBeanV2>> {
    val TAG = "NewsModel"
    val reqeustCurr: BaseRequestModel<*, *> by lazy {
        queryConciseAssetproduct.buildOne(mContext, object : TypeToken<List<ProductCommandBeanV2?>?>() {}.type)
    }

    var allList: MutableList<ProductCommandBeanV2> = mutableListOf()
    val mapExpandGroup: MutableMap<String, ExpandGroupItemEntity<ProductCoinBeanV2, ProductBeanV2>> = linkedMapOf()

    var objectType = 0
    var mXRecyclerView: XRecyclerView? = null
    var mDissmissCallback: Action0? = null

    fun addData(bean: ProductCoinBeanV2): ExpandGroupItemEntity<*, *> {
        // Groups are keyed by coinSymbol, so a repeated symbol reuses the group and keeps its
        // expand state while its parent and children are replaced.
        var mGroup = mapExpandGroup[bean.coinSymbol]
        if (mGroup == null) {
            mGroup = ExpandGroupItemEntity()
            mapExpandGroup[bean.coinSymbol] = mGroup
            // Only the first group ever created starts expanded, since the map keeps its entries
            // across calls and is never cleared here.
            if (mapExpandGroup.size == 1) {
                mGroup.isExpand = true
            }
        }
        mGroup.parent = bean
        mGroup.childList = bean.productList
        return mGroup
    }

    fun filterCoin(type: Int) {
        objectType = type
        filterCoin()
    }

    init {
        bgColorId = R.color.transparent
    }

    fun filterCoin() {
        // The page data is rebuilt from allList on every call, so the filter can change without a
        // new request.
        mPageBean.mData.clear()
        // Type 0 means no filter. Any other value keeps only products whose crType equals it, so
        // an unmatched type leaves the page empty.
        if (objectType == 0) {
            mPageBean.mData.addAll(allList)
        } else {
            val tempList = arrayListOf<ProductCommandBeanV2>()
            for (d in allList) {
                if (d.crType == objectType) {
                    tempList.add(d)
                }
            }
            mPageBean.mData.addAll(tempList)
        }

        mCallback.callback(mPageBean)
    }

    // Maps an item index to its position in the list, counting the children of expanded groups before it
    fun getParentPosition(position: Int): Int {
        if (mPageBean.mData != null) {
            var p = 0
            mPageBean.mData.forEachIndexed { index, any ->
                if (index == position) {
                    return p
                }
                p++
                if (any is ExpandGroupItemEntity<*, *>) {
                    if (any.isExpand) {
                        p += any.childList?.size ?: 0
                    }
                }
            }
            // Past the end of the list, the total count of items and expanded children is
            // returned, and an empty list gives 0.
            return p
        }
        return 0
    }

    override fun initData(adapter: MultiItemTypeAdapter<Any>) {
        adapter.apply {
            addItemViewDelegate(ConciseProductDelegate(mContext))
        }
    }

    /**
     * Returning false leaves the error to the caller's default handling once the failed page has
     * been reported.
     */
    override fun onFail(err: ResponseError?): Boolean {
        mPageBean.status = PageBean.status_fail
        mCallback.callback(mPageBean)
        return false
    }


    override fun onLoadMore() {
        // The request ignores the page number, and a success sets page back to 1.
        requestData(mPageBean.page + 1)
    }

    override fun onRefresh() {
        requestData(1)
    }


    open fun requestData(page: Int) {
        val m = mutableMapOf<String, Any>()
        m["lang"] = NewsUnreadManager.getLangForCookie()
        m["ios"] = 0
        m["web"] = 0
        m["android"] = 1
        reqeustCurr.request(m, this)
    }

    override fun bindLifecycle(): LifecycleTransformer<*>? {
        return null
    }

    override fun setRecycler(coin_recycler: RecyclerView) {
        // The cast throws if a plain RecyclerView is passed, because this model needs
        // XRecyclerView for paging control.
        mXRecyclerView = coin_recycler as XRecyclerView
        mFragment?.setPageChangeFresh(false)
        (coin_recycler).setLoadingMoreEnabled(false)
        // With clipping off, rows scroll into the 10dp top and 32dp bottom padding set below.
        coin_recycler.clipToPadding = false
        var off = mContext.resources.getDimensionPixelSize(R.dimen.space_32dp)
        var off1 = mContext.resources.getDimensionPixelSize(R.dimen.space_10dp)
        coin_recycler.setPadding(0, off1, 0, off)


        mPageBean.emptyIcon = R.drawable.ic_no_product
        var s = mContext.getString(R.string.lab_no_product)
        mPageBean.emptyHint = s
    }

    override fun onSuc(r: List<ProductCommandBeanV2>) {
        // The whole list replaces allList, and filterCoin then applies the current type before the
        // page is delivered.
        mPageBean.page = 1
        mPageBean.status = PageBean.status_suc

        allList.clear()
        allList.addAll(r)

        filterCoin()
    }


    open fun clickChild(symbol: String) {
    }
}
