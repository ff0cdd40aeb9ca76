package com.quavovex.module.trade.activity.borrow

import android.content.Context

import com.quavovex.module.trade.R
import com.quavovex.www.quavovex_library.model.BaseModelBeanV1
import com.quavovex.www.quavovex_library.model.CommPageBean
import com.quavovex.www.quavovex_library.model.TokenBillItem
import com.quavovex.www.quavovex_library.network.NetCallbackSimple
import com.quavovex.www.quavovex_library.network.net.credit_transferrecord
import com.quavovex.www.quavovex_library.widget.fragment.LoadMoreFragmentPresenter
import com.frank.www.base_library.net.BaseRequestModel
import com.frank.www.base_library.net.bean.ResponseError
import com.google.gson.reflect.TypeToken
import com.trello.rxlifecycle2.LifecycleTransformer
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter

/**
 * Pages the transfer records for one pair, optionally filtered by coinSymbol, which stays empty
 * until it is set.
 */
class MarginTransfPresenter(context: Context, mTokenPair: String, title: String = context.getString(R.string.transfer_record), type: Int = 0) : LoadMoreFragmentPresenter(context, title, type), NetCallbackSimple<CommPageBean<TokenBillItem>>{


    private val requestModel: BaseRequestModel<*, *> by lazy {
        credit_transferrecord.build(mContext, object : TypeToken<CommPageBean<TokenBillItem>>() {}.type)
    }

    var mTokenPair = mTokenPair.replace("_", "/")

    override fun bindLifecycle(): LifecycleTransformer<Any> = mFragment.bindToLifecycle()

    var coinSymbol = ""

    override fun initData(adapter: MultiItemTypeAdapter<Any>) {
        adapter.addItemViewDelegate(BillItemDelagate(mContext))
    }

    override fun onFail(err: ResponseError?): Boolean {
        mPageBean.status = PageBean.status_fail
        mCallback.callback(mPageBean)
        // Returning false after the page is marked failed leaves the error to the default handler.
        return false
    }

    override fun onLoadMore() {
        // The next page is derived from the page number the server last reported, not from a local
        // counter.
        request(mPageBean.page + 1)
    }

    override fun onRefresh() {
        request(1)
    }

    fun request(page: Int) {
        val map = HashMap<String, Any>()
        map["page"] = page
        map["size"] = 20
        map["pair"] = mTokenPair.replace("/", "_")
        map["coin_symbol"] = coinSymbol
        requestModel.request(map,this)
    }

    override fun onSuc(bean: BaseModelBeanV1.ResultBeanX<CommPageBean<TokenBillItem>>) {
        // The page is read from result without a null check, while items below is null-checked.
        mPageBean.page = bean.result.page

        // Page 1 means a refresh, so earlier rows are dropped; later pages are appended.
        if (mPageBean.page == 1) {
            mPageBean.mData.clear()
        }
        bean.result?.items?.let { mPageBean.mData.addAll(it) }
        mPageBean.status = PageBean.status_suc

        mCallback.callback(mPageBean)
    }
}
