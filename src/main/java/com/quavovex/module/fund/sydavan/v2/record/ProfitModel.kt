package com.quavovex.module.fund.sydavan.v2.record

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout

import androidx.recyclerview.widget.RecyclerView

import com.quavovex.module.fund.R
import com.quavovex.module.fund.sydavan.v2.bean.CurrentProfitBean
import com.quavovex.www.quavovex_library.model.BaseModelBeanV1
import com.quavovex.www.quavovex_library.model.CommPageBean
import com.quavovex.www.quavovex_library.network.NetCallbackSimple
import com.quavovex.www.quavovex_library.network.net.queryV1Bettor
import com.quavovex.www.quavovex_library.widget.fragment.BaseChildFragmengModel
import com.frank.www.base_library.net.BaseRequestModel
import com.frank.www.base_library.net.bean.ResponseError
import com.frank.www.base_library.utils.CollectionUtils
import com.google.gson.reflect.TypeToken
import com.jcodecraeer.xrecyclerview.XRecyclerView
import com.trello.rxlifecycle2.LifecycleTransformer
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter

import rx.functions.Action0

class ProfitModel(context: Context,
                  title: String = context.getString(R.string.lab_earnings_record)
) : BaseChildFragmengModel<Any>(context, title), NetCallbackSimple<CommPageBean<CurrentProfitBean>> {
    override fun bindLifecycle(): LifecycleTransformer<out Any>? {
        return null
    }

    val reqeustCurr: BaseRequestModel<*, *> by lazy {
        queryV1Bettor.build(context, "finacial/profitLog", object : TypeToken<CommPageBean<CurrentProfitBean>>() {}.type)
    }

   init{
        bgColorId = R.color.transparent
    }

    override fun initData(adapter: MultiItemTypeAdapter<Any>) {
        adapter.addItemViewDelegate(CurrentProfitDelegate(mContext))
    }

    /**
     * The cast throws if the view is not an XRecyclerView. Load-more stays enabled here, unlike
     * the card list.
     */
    override fun setRecycler(coin_recycler: RecyclerView) {
        mXRecyclerView = coin_recycler as XRecyclerView
        coin_recycler.setClipToPadding(false)
        // No clipping plus 32dp bottom padding lets the last row scroll above the bottom edge.
        coin_recycler.setPadding(0, 0, 0, mContext.resources.getDimensionPixelSize(R.dimen.space_32dp));
    }


    /**
     * Old views are removed first so repeated calls do not stack headers.
     */
    override fun setTopView(topParent: FrameLayout) {
        topParent.removeAllViews()
        // Because topParent is passed as the root, inflate returns topParent itself, so the params
        // and min height below apply to the parent, not the inflated layout.
        val view = LayoutInflater.from(mContext).inflate(R.layout.bmf_top_bill_profit, topParent)
        val space = mContext.resources.getDimension(R.dimen.space_44dp).toInt()
        view.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The header is never shorter than 44dp, even if its content is smaller.
        view.minimumHeight = space
    }

    /**
     * Asks for the next page, but onSuc sets page back to 1, so this always requests page 2.
     */
    override fun onLoadMore() {
        requestData(mPageBean.page + 1)
    }

    override fun onRefresh() {
        requestData(1)
    }

    val TAG = "FinancialProductModel"
    /**
     * The rows replace the list instead of adding to it, so load-more swaps pages rather than
     * appending.
     */
    override fun onSuc(r: BaseModelBeanV1.ResultBeanX<CommPageBean<CurrentProfitBean>>) {

        val result = r.result

        mPageBean.mData.clear()
        if (CollectionUtils.isNotEmpty(result.rows)) {
            mPageBean.mData.addAll(result.rows)
        }
        // The server's total count is kept so the list can tell whether more rows exist.
        mPageBean.count = result.count
        mPageBean.page = 1
        mPageBean.status = PageBean.status_suc
        mCallback.callback(mPageBean)

    }

    /**
     * Returning false leaves error handling to the request layer; the callback only gets the fail
     * status.
     */
    override fun onFail(err: ResponseError?): Boolean {
        mPageBean.status = PageBean.status_fail
        mCallback.callback(mPageBean)
        return false
    }

    fun requestData(page: Int) {
        val map = mutableMapOf<String, Any>()
        map["page"] = page
        map["size"] = 20
        reqeustCurr.request(map, this)
    }


    var mDissmissCallback: Action0? = null
    var mXRecyclerView: XRecyclerView? = null

}
