package com.quavovex.module.fund.sydavan.v2

import android.content.Context

import androidx.recyclerview.widget.RecyclerView

import com.quavovex.module.fund.R
import com.quavovex.module.fund.bean.ProductBeanV2
import com.quavovex.module.fund.bean.ProductCoinBeanV2
import com.quavovex.module.fund.bean.ProductResultBeanV2
import com.quavovex.www.quavovex_library.manager.NewsUnreadManager
import com.quavovex.www.quavovex_library.network.net.queryAssetproduct
import com.quavovex.www.quavovex_library.widget.expand.ExpandGroupItemEntity
import com.quavovex.www.quavovex_library.widget.fragment.BaseChildFragmengModel
import com.frank.www.base_library.net.BaseRequestModel
import com.frank.www.base_library.net.NetCallback
import com.frank.www.base_library.net.bean.ResponseError
import com.jcodecraeer.xrecyclerview.XRecyclerView
import com.trello.rxlifecycle2.LifecycleTransformer
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter

import rx.functions.Action0

open class ProductModel(mContext: Context, title: String,var objectType:Int = 0,var productType:Int = 0) : BaseChildFragmengModel<Any>(mContext, title), NetCallback<ProductResultBeanV2> {

    companion object {
        /**
         * This constant is shadowed inside the class by the instance property TAG below.
         */
        const val TAG = "ProdctSafeModel"
        const val TYPE_ALL = 0
        const val TYPE_SAFE = 1
        const val TYPE_STEADY = 2
        const val TYPE_RISK = 3
        const val TYPE_MY_MONEY_CARD = 11
        /**
         * TYPE_OJ_* values go out as crType; TYPE_ONLINE and TYPE_LIMIT go out as sonType, so
         * equal numbers across groups do not clash.
         */
        const val TYPE_OJ_CURRENT = 1
        const val TYPE_OJ_TIME = 2

        //币种
        const val TYPE_OJ_RECORDE = 10

        //币种+最近投资
        const val TYPE_OJ_RECORDE_CONCISE = 101

        //币种 最新上架
        const val TYPE_ONLINE = 1

        //限时活动
        const val TYPE_LIMIT = 2
    }

    val reqeustCurr: BaseRequestModel<*, *> by lazy { queryAssetproduct.buildOne(mContext, ProductResultBeanV2::class.java) }
    val TAG: String = "NewsModel"

    var mDissmissCallback: Action0? = null

    var mXRecyclerView:XRecyclerView? = null
    init {
        bgColorId = R.color.transparent
    }

    override fun iniFragment() {
        mFragment = ProductChildFragment.newInstance(this)
    }

    override fun onLoadMore() {
        // Load-more is switched off in setRecycler, and onSuc always resets page to 1.
        requestData(mPageBean.page + 1)
    }

    override fun setRecycler(coin_recycler: RecyclerView) {
        val recyclerView = coin_recycler as XRecyclerView
        mXRecyclerView = recyclerView
        mFragment?.setPageChangeFresh(false)
        recyclerView.setLoadingMoreEnabled(false)
        recyclerView.setClipToPadding(false)
        val dimensionPixel = mContext.resources.getDimensionPixelSize(R.dimen.space_32dp)
        coin_recycler.setPadding(0, mContext.resources.getDimensionPixelSize(R.dimen.space_10dp), 0, dimensionPixel)
        mPageBean.emptyIcon = R.drawable.ic_no_product
        mPageBean.emptyHint = mContext.getString(R.string.lab_no_product)
    }

    override fun onRefresh() {
        requestData(1)
    }


    /**
     * The page argument is not sent; each request fetches the full list for crType and sonType.
     */
    open fun requestData(page: Int) {
        val para = mutableMapOf<String, Any>()
        para.put("lang", NewsUnreadManager.getLangForCookie())
        para.put("ios", 0)
        para.put("web", 0)
        para.put("android", 1)
        para.put("crType", objectType)
        para.put("sonType", productType)
        reqeustCurr.request(para, this)
    }


    override fun onFail(err: ResponseError?): Boolean {
        mPageBean.status = PageBean.status_fail
        mCallback.callback(mPageBean)
        // Returning false leaves the error for the request layer to handle as well.
        return false
    }

    override fun initData(adapter: MultiItemTypeAdapter<Any>) {
        adapter.addItemViewDelegate(ProductParentDelegate(mContext) {
            val parentPosition = getParentPosition(it)
            mFragment?.moveTo(parentPosition)
        })
        adapter.addItemViewDelegate(ProductChildDelegate(mContext, {
            val parentPosition = getParentPosition(it)
            mFragment?.moveTo(parentPosition)
        }) {
            val parentPosition = getParentPosition(it)
            mFragment?.moveToSecond(parentPosition)
        })
    }

    /**
     * Counts adapter rows up to the group at data index position: one per group plus its visible
     * children. For example, group 0 expanded with 5 children and 2 of them second-level and
     * folded gives 1 + 3 = 4, so group 1 starts at row 4.
     */
    fun getParentPosition(position: Int): Int {
        var cur = 0

        mPageBean.mData?.forEachIndexed { index, any ->
            if (index == position) {
                return cur
            }
            cur++
            if (any is ExpandGroupItemEntity<*, *>) {
                if (any.isExpand && !any.ismExpandSecond()) {
                    cur += (any.childList?.size ?: 0) - any.getmChildListSecondCount()
                }
                if (any.isExpand && any.ismExpandSecond()) {
                    cur += any.childList?.size ?: 0
                }
            }
        }
        return cur
    }

    override fun onSuc(r: ProductResultBeanV2?) {
        val data = r?.coinsInfo
        mPageBean.mData.clear()

        data?.forEach {
            val any = addData(it)
            mPageBean.mData.add(any)
        }
        mPageBean.page = 1
        mPageBean.status = PageBean.status_suc
        mCallback.callback(mPageBean)
    }


    /**
     * Keyed by coin symbol so a group keeps its entity, and its expand state, across refreshes.
     */
    val mapExpandGroup =
        mutableMapOf<String, ExpandGroupItemEntity<ProductCoinBeanV2, ProductBeanV2>>()

    /**
     * 添加数据
     */
    fun addData(bean: ProductCoinBeanV2): ExpandGroupItemEntity<*, *> {
        var mFundsExpandGroupItemEntity = mapExpandGroup[bean.coinSymbol]
        if (mFundsExpandGroupItemEntity == null) {
            mFundsExpandGroupItemEntity = ExpandGroupItemEntity<ProductCoinBeanV2, ProductBeanV2>()
            mapExpandGroup[bean.coinSymbol] = mFundsExpandGroupItemEntity
            // Only a new group starts expanded; a reused group keeps the state the user left.
            mFundsExpandGroupItemEntity.isExpand = true
        }
        mFundsExpandGroupItemEntity.parent = bean
        val listNew = mutableListOf<ProductBeanV2>()
        val listFinished = mutableListOf<ProductBeanV2>()
        val sortList = mutableListOf<ProductBeanV2>()
        bean.productList?.forEach {

            // Finished means it cannot be applied and has started, or its time is over. Everything
            // else, including not-yet-started products, counts as new.
            if (!it.isCanApply && !it.isNoStarted || it.isTimeAndOver()) {
                listFinished.add(it)
            } else {
                listNew.add(it)
            }
        }
        // New products come first, then finished ones.
        sortList.addAll(listNew)
        sortList.addAll(listFinished)
        mFundsExpandGroupItemEntity.childList = sortList
        // With nothing open the group is collapsed and no separate second-level list is kept.
        // Otherwise the finished products form the second-level part that can be folded.
        if(listNew.isEmpty()) {
            mFundsExpandGroupItemEntity.isExpand = false
            mFundsExpandGroupItemEntity.setmChildListSecond(listNew)
        }else {
            mFundsExpandGroupItemEntity.setmChildListSecond(listFinished)
        }
        return mFundsExpandGroupItemEntity
    }


    override fun bindLifecycle(): LifecycleTransformer<*>? {
        return null
    }


    open fun clickChild(symbol:String) {

    }








}
