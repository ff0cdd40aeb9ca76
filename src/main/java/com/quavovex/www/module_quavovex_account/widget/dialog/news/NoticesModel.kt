/*
 * Page model for the notice list: items are drawn by NoticesDelagate on a transparent background
 * with a custom empty hint. Load-more is disabled. Each refresh copies mList into the page data
 * and reports success, so mList must be set before refreshing.
 */
package com.quavovex.www.module_quavovex_account.widget.dialog.news

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import com.quavovex.www.quavovex_library.model.WebBannerBean
import com.quavovex.www.quavovex_library.widget.fragment.BaseChildFragmengModel
import com.quavovex.www.module_quavovex_account.R
import com.jcodecraeer.xrecyclerview.XRecyclerView
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter

class NoticesModel(mContext: Context) : BaseChildFragmengModel<Any>(mContext, mContext.getString(R.string.web_title)) {
    val TAG = "NoticesModel"
    var mList: List<WebBannerBean.ResultBeanX.ResultBean.ItemsBean>? = null
    init {
        bgColorId = R.color.transparent
        mPageBean.emptyHint = mContext.getString(R.string.noties_empty_list)
    }

    override fun initData(adapter: MultiItemTypeAdapter<Any>) {
        adapter.addItemViewDelegate(NoticesDelagate(mContext));
    }

    override fun setRecycler(coin_recycler: RecyclerView) {
        (coin_recycler as XRecyclerView).setLoadingMoreEnabled(false)
    }

    override fun onRefresh() {
        mPageBean.mData.clear()
        // A null mList leaves the data empty, which still reports success and shows the empty
        // hint.
        if (mList != null) {
            mPageBean.mData.addAll(mList!!)
        }

        mPageBean.status = PageBean.status_suc
        mCallback.callback(mPageBean)
    }

    /**
     * Left empty because loading more is switched off in setRecycler.
     */
    override fun onLoadMore() {
    }
}
