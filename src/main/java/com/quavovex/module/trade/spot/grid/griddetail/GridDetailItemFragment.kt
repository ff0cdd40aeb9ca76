package com.quavovex.module.trade.spot.grid.griddetail

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.quavovex.module.trade.R
import com.quavovex.module.trade.bean.GridOrderDetailBean
import com.quavovex.module.trade.spot.grid.griddetail.done.IGridDoneItem
import com.quavovex.www.quavovex_library.base.RxBaseFragment
import com.quavovex.www.quavovex_library.dialog.TwoBtnDialog
import com.frank.www.base_library.dialog.BaseDialogUtils
import com.jcodecraeer.xrecyclerview.XRecyclerView
import com.trello.rxlifecycle2.LifecycleTransformer
import kotlinx.android.synthetic.main.fragment_grid_detail_item.*

class GridDetailItemFragment : RxBaseFragment(), GridDetailItemConstract.View, IGridDoneItem {

    // The adapter is given this same list instance, so it is filled and cleared in place, never
    // reassigned.
    var historyList: MutableList<GridOrderDetailBean.ResultBean.ItemsBean> = mutableListOf()

    private var loanHistoryAdapter: GridDetailItemAdapter? = null

    private var idd = ""

    private var orderSide = ""

    private var inExcution = ""

    companion object {
        fun getInstance(): GridDetailItemFragment {
            val historyFragment = GridDetailItemFragment()

            return historyFragment
        }
    }

    // Ties presenter requests to this fragment's lifecycle.
    override fun <T> bindLifecycle(): LifecycleTransformer<T> {
        return bindToLifecycle()
    }

    // The owner sets mCancelOrderSuccess to react to a cancel, for example by reloading.
    override fun cancelOrderSuccess() {
        mCancelOrderSuccess?.invoke()
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_grid_detail_item
    }

    override fun cancelOrderError() {

    }

    override fun getOrderListError() {
        // A failed load-more must still end the footer's loading state, or the list stays stuck
        // loading.
        list_recycler_view.loadMoreComplete()
        if (historyList.isEmpty()) {
            emptyView.visibility = View.VISIBLE
        } else {
            emptyView.visibility = View.GONE
        }
    }

    override fun getOrderListSuccess(result: GridOrderDetailBean.ResultBean) {
        // Page 1 is a fresh query, so the old rows are dropped before the new ones are added.
        if (page == 1) {
            historyList.clear()
        } else {
            // Only later pages come from the load-more footer, so only they need loadMoreComplete.
            list_recycler_view.loadMoreComplete()
        }
        // A null items list adds nothing, and the empty view then depends on what rows are already
        // loaded.
        result.items?.let {
            historyList.addAll(it)
        }


        loanHistoryAdapter?.notifyDataSetChanged()

        if (historyList.isEmpty()) {
            emptyView.visibility = View.VISIBLE
        } else {
            emptyView.visibility = View.GONE
        }
    }

    // Created on first use, after the fragment exists.
    internal val presenter: GridDetailItemPresenter by lazy {
        GridDetailItemPresenter(this)
    }

    private lateinit var emptyView: View

    // The adapter shares historyList and takes the current status filter.
    override fun initData() {
        loanHistoryAdapter = GridDetailItemAdapter(context, historyList)
        loanHistoryAdapter?.setStatus(inExcution)

    }

    override fun initViews(state: Bundle?) {
        emptyView = v(R.id.layout_empty)
        // The safe call skips setting the listener if the adapter has not been created yet.
        loanHistoryAdapter?.setOnCancelClickListener { t, u ->
            val dialog = TwoBtnDialog(context)
            dialog.setTitle(getString(R.string.grid_detail_item_cancel_title_notice))
            dialog.setContentVisible(false)
            dialog.setCallBack(object : BaseDialogUtils.CallBack {
                override fun cancel() {
                    dialog.dismiss()
                }

                override fun ok() {

                    // t is the clicked order item; the list is only reloaded through
                    // mCancelOrderSuccess.
                    presenter.cancelOrder(t)
                    dialog.dismiss()
                }
            })
            dialog.show()
        }
        list_recycler_view.layoutManager = LinearLayoutManager(context)
        // Pull-to-refresh is off; new data comes through refreshOrderList and load-more only.
        list_recycler_view.setPullRefreshEnabled(false)
        list_recycler_view.setLoadingMoreEnabled(true)
        list_recycler_view.adapter = loanHistoryAdapter

        list_recycler_view.setLoadingListener(object : XRecyclerView.LoadingListener {
            override fun onRefresh() {

            }

            override fun onLoadMore() {
                // The page counter is raised before the request, and the request reuses the last
                // filters from refreshOrderList.
                page++
                presenter.getOrderList(idd, inExcution, orderSide, page)
            }
        })
        loanHistoryAdapter?.notifyDataSetChanged()
    }

    // Saves the filters so load-more can reuse them, then starts again from page 1.
    fun refreshOrderList(idd: String, inExcution: String, orderSide: String) {
        this.idd = idd
        this.inExcution = inExcution
        this.orderSide = orderSide
        loanHistoryAdapter?.setStatus(inExcution)

        page = 1
        presenter.getOrderList(idd, inExcution, orderSide, page)
    }

    override fun setListTitle(coinName: String, currencyName: String, statusDoing: Boolean) {
    }

    // Both order sides.
    override fun refreshOrderList(id: String, inExcution: String) {
        refreshOrderList(id, inExcution, "")
    }

    var mCancelOrderSuccess: (() -> Unit)? = null

    override fun initToolbar() {

    }

    // Current page number; each onLoadMore adds 1 and refreshOrderList resets it to 1.
    private var page = 1

}
