package com.quavovex.module.trade.bot.home.child.contract

import android.annotation.SuppressLint
import android.content.Context

import com.quavovex.module.trade.R
import com.quavovex.module.trade.transaction.trans.ContractGridHistoryItemDelagate
import com.quavovex.www.quavovex_library.mvp.ErrPath
import com.quavovex.www.quavovex_library.network.NetworkUtils
import com.quavovex.www.quavovex_library.widget.fragment.BaseChildFragmengModel
import com.frank.www.base_library.utils.thread.ExecutorUtils
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter

import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * Same paging flow as the coin grid model, but it calls baseGridOrderList and uses its own row
 * delegate.
 */
class ContractGridHistoryModel(mContext: Context) : BaseChildFragmengModel<Any>(mContext, "") {
    val TAG = "NewsModel"

    init {
        bgColorId = R.color.transparent
    }

    override fun initData(adapter: MultiItemTypeAdapter<Any>) {
        adapter.addItemViewDelegate(ContractGridHistoryItemDelagate(mContext))
    }

    override fun onLoadMore() {
        // The page is derived from the last page returned, so after page 2 arrives this asks for
        // page 3.
        requestData(mPageBean.page + 1)
    }

    override fun onRefresh() {
        requestData(1)
    }

    /**
     * The returned Disposable is not kept, and the lint CheckResult warning is suppressed for
     * that.
     */
    @SuppressLint("CheckResult")
    fun requestData(page: Int){
        var map = LinkedHashMap<String, Any>().apply {
            put("page", page)
            put("size", 20)
            put("status",-1)
        }
        var model = this
        NetworkUtils.getRequestService("33060").baseGridOrderList(map)
            .subscribeOn(ExecutorUtils.getRxJavaScheduler())
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally {
            }
            .subscribe({
                if (it.isSucc){
                    val result = it.result
                    model.mPageBean.page = result?.page!!
                    model.mPageBean.count = result?.count!!

                    // Page 1 clears the rows first, so a refresh replaces the list instead of
                    // appending to it.
                    if (model.mPageBean.page == 1)
                        model.mPageBean.mData.clear()
                    result.items?.let {
                        model.mPageBean.mData.addAll(it)
                    }


                    model.mPageBean.status = PageBean.status_suc
                    model.mCallback.callback(model.mPageBean)
                }else{
                    // A non-success response goes to ErrPath along with the response itself. This
                    // branch does not change mPageBean's status or fire the callback.
                    ErrPath.handle(mContext!!, it, null)
                }
            },{
                model.mPageBean.status = PageBean.status_fail
                model.mCallback.callback(model.mPageBean)

            })
    }
}
