package com.quavovex.module.fund.rowrecord.model

import android.content.Context
import com.quavovex.module.fund.R
import com.quavovex.www.quavovex_library.model.TokenBillItem
import com.quavovex.www.quavovex_library.widget.fragment.BaseChildFragmengModel
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter

/**
 * : 借贷记录
 */
class RecordLendingModel(mContext: Context, var coin_id: Int):BaseChildFragmengModel<TokenBillItem>(mContext,mContext.getString(R.string.title_lending_record)){
    /**
     * Lazy, so the callback is attached once, on first request. Both branches set mPageBean's
     * status before notifying mCallback.
     */
    val request: RequestRecordLendModel by lazy {
        val model = RequestRecordLendModel()
        model.setmCallback(object : RequestRecordLendModel.Callback {
            override fun fail(err: String?) {
                mPageBean!!.status = PageBean.status_fail
                mCallback!!.callback(mPageBean!!)
            }

            override fun suc(r: MutableList<TokenBillItem>) {
                // A success replaces the list rather than appending, so the page bean holds only
                // the latest response.
                mPageBean!!.mData.clear()
                mPageBean!!.mData.addAll(r)
                mPageBean!!.status = PageBean.status_suc
                mCallback!!.callback(mPageBean!!)
                // The page counter advances only on success, and only after listeners have been
                // notified.
                mPageBean!!.page = mPageBean!!.page + 1
            }
        })
        model
    }
    override fun initData(adapter: MultiItemTypeAdapter<Any>) {
        adapter.addItemViewDelegate(RecordLendItemDelagate(mContext))
    }

    override fun onLoadMore() {
        requestData(mPageBean!!.page+1)
    }

    override fun onRefresh() {
        // Refresh always restarts from page 1.
        mPageBean!!.page =  1
        requestData(mPageBean!!.page)
    }

    fun requestData(num:Int){
        val map = HashMap<String,Any?>()
        map["page"] = num
        map["size"] = 10
        map["coin_id"] = coin_id
        request.transfer(map)
    }
}
