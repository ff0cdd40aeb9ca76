package com.quavovex.module.fund.sydavan.v2.record

import android.content.Context
import com.quavovex.module.fund.R
import com.quavovex.module.fund.bean.CBBLockBean
import com.quavovex.module.fund.sydavan.market.InvestPresenter
import com.quavovex.www.quavovex_library.network.rx.ErrorUtils
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter

/**
 * Lists the user's own savings. It reuses the parent's paging and recycler setup but uses its own
 * request and row delegate.
 */
open class RecordFinanciaMySaveModel( context: Context,title : String = context.getString(R.string.lab_my_save_money)) : RecordFinanciaTimeEndModel(context,title) {


    override fun requestData(page: Int) {


        val params =  HashMap<String, Any>()
        params.put("page" , page)
        params.put("size" , 100)

        // doFinally fires the callback on success and on error alike; on error the page state is
        // left as it was before the call.
        InvestPresenter.getCBBMine(params)
                .doFinally { mCallback.callback(mPageBean) }
                .subscribe({
                    getRecordSuc(it!!)
                }, {
                    ErrorUtils.onFailure(it)
                })

    }

    /**
     * The page number comes from the response, not from the request.
     */
    fun getRecordSuc(bean: CBBLockBean.ResultBeanX.ResultBean) {
        mPageBean.count = bean.count
        mPageBean.page = bean.page
        mPageBean.status = PageBean.status_suc
        if (mPageBean.page == 1) {
            mPageBean.mData.clear()
        }
        // Each page is sorted newest first by createdAt before it is appended; pages are not
        // merged or resorted together.
        bean.items.sortWith(Comparator<CBBLockBean.ResultBeanX.ResultBean.ItemsBean> { s1, s2 -> s2.createdAt.compareTo(s1.createdAt) })

        mPageBean.mData.addAll(bean.items)

    }

    override fun initData(adapter: MultiItemTypeAdapter<Any>) {
        adapter.addItemViewDelegate(RedordFinancialSaveDelegate(mContext))
    }
}
