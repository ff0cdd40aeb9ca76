package com.quavovex.module.fund.sydavan.model

import android.content.Context
import android.view.View

import com.quavovex.module.fund.bean.SydaVanPrudctBean
import com.quavovex.module.fund.sydavan.detail.PBankProductDetailActivity
import com.quavovex.module.fund.sydavan.market.MarketChildFragmeng
import com.quavovex.www.quavovex_library.base.RxBaseFragment
import com.quavovex.www.quavovex_library.model.BaseModelBeanV1
import com.frank.www.base_library.net.NetCallback
import com.quavovex.www.quavovex_library.network.net.queryAssetproduct
import com.quavovex.www.quavovex_library.utils.adapter.IFragmentBean
import com.frank.www.base_library.net.BaseRequestModel
import com.frank.www.base_library.net.bean.ResponseError
import com.google.gson.reflect.TypeToken
import com.trello.rxlifecycle2.LifecycleTransformer

import java.util.ArrayList

/**
 * One market tab: it owns its fragment, fetches products of its type and splits the result between
 * the fragment's two lists.
 */
class ProdctSafeModel(val mContext: Context, var title: String, var type: Int = TYPE_SAFE) : NetCallback<Any?>, IFragmentBean {

    companion object {
        val TAG = "ProdctSafeModel"

        val TYPE_SAFE = 1

        val TYPE_STEADY = 2

        val TYPE_RISK = 3

    }

    var tipTop = ""
    var tipTopImg = 0
    /**
     * The fragment gets this model at construction, so one model always backs exactly one
     * fragment.
     */
    var mFragment = MarketChildFragmeng.newInstance(this)

    /**
     * Built lazily because mContext is needed; the type token makes the response parse as a
     * nullable list of products.
     */
    val reqeustCurr: BaseRequestModel<*, *> by lazy { queryAssetproduct.build(mContext, object : TypeToken<List<SydaVanPrudctBean>?>() {}.type) }


    override fun bindLifecycle() = mFragment.bindToLifecycle<Any>()

    override fun getmFragment(): RxBaseFragment = mFragment

    override fun getmTitle(): String = title

    fun onClickItem(view: View, position: Int) {
        // The clicked view's tag must hold a SydaVanPrudctBean, or this cast throws.
        PBankProductDetailActivity.start(mContext, (view.tag as SydaVanPrudctBean).id.toString())
    }


    fun onSuc(r: BaseModelBeanV1.ResultBeanX<List<SydaVanPrudctBean>?>) {
        val listCur = ArrayList<SydaVanPrudctBean>()
        val listOnce = ArrayList<SydaVanPrudctBean>()

        // Active products go to the current list, the rest to the finished list
        r.result?.forEach {
            when {
                SydaVanPrudctBean.isActive(it.active_status) -> listCur.add(it)
                else -> listOnce.add(it)
            }
        }

        // Both lists are always set, even when empty, so a refresh clears items left from an
        // earlier response.
        mFragment.setDataCur(listCur)
        mFragment.setDataOnce(listOnce)
    }

    /**
     * Returns false, so failures are left to the default handling.
     */
    override fun onFail(err: ResponseError?) = false


    /**
     * Untyped callback entry; the cast is unchecked, so a payload of another shape fails only once
     * its items are read.
     */
    override fun onSuc(res: Any?) {
        onSuc(res as BaseModelBeanV1.ResultBeanX<List<SydaVanPrudctBean>?>)
    }

    fun requestData() {
        // The request sends the tab's type (1 safe, 2 steady, 3 risk) as product_type.
        reqeustCurr.request(mapOf("product_type" to type), this)
    }

}
