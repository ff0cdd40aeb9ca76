package com.quavovex.module.trade.bot.home.child.contract

import android.content.Context

import com.quavovex.module.trade.R
import com.quavovex.module.trade.transaction.trans.CCoinGridHistoryItemDelagate
import com.quavovex.www.quavovex_library.model.CommPageBean
import com.quavovex.www.quavovex_library.network.NetworkUtils
import com.quavovex.www.quavovex_library.widget.fragment.BaseChildFragmengModel
import com.frank.www.base_library.utils.thread.ExecutorUtils
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter

import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * Paged list model for coin grid order history; each row is drawn by the single delegate
 * registered in initData.
 */
class CCoinGridHistoryModel(mContext: Context) : BaseChildFragmengModel<Any>(mContext, "") {
    val TAG = "NewsModel"

    init {
        bgColorId = R.color.transparent
    }

    override fun initData(adapter: MultiItemTypeAdapter<Any>) {
        adapter.addItemViewDelegate(CCoinGridHistoryItemDelagate(mContext))
    }

    override fun onLoadMore() {
        // The next page comes from the page number in the last response, since mPageBean.page is
        // overwritten on every success.
        requestData(mPageBean.page + 1)
    }

    override fun onRefresh() {
        requestData(1)
    }

    fun requestData(page: Int){
        var map = LinkedHashMap<String, Any>().apply {
            // Every request sends status -1 and a fixed page size of 20.
            put("status",-1)
            put("page", page)
            put("size", 20)
        }
        var model = this
        // The request runs on the Rx scheduler and results arrive on the main thread, so the
        // callback can update views.
        NetworkUtils.getRequestService("33060").baseCoinGridOrderList(map)
            .subscribeOn(ExecutorUtils.getRxJavaScheduler())
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally {
            }
            .subscribe({

                if (it.isSucc){
                    val result = it.result as CommPageBean
                    model.mPageBean.page = result.page
                    model.mPageBean.count = result.count

                    // Page 1 replaces the list and later pages append. Null items leave the list
                    // unchanged but still report success.
                    if (model.mPageBean.page == 1)
                        model.mPageBean.mData.clear()
                    result.items?.let {
                        model.mPageBean.mData.addAll(it)
                    }


                    model.mPageBean.status = PageBean.status_suc
                    model.mCallback.callback(model.mPageBean)
                }else{
                    model.mPageBean.status = PageBean.status_fail
                    model.mCallback.callback(model.mPageBean)
                }
            },{
                model.mPageBean.status = PageBean.status_fail
                model.mCallback.callback(model.mPageBean)

            })
    }
}
