package com.quavovex.module.fund.wallettransfer

import android.os.Bundle
import android.view.ViewGroup

import com.quavovex.module.fund.R
import com.quavovex.module.fund.bean.BillBean
import com.quavovex.module.fund.inter.ITitleName
import com.quavovex.www.quavovex_library.base.RxBaseFragment
import com.quavovex.www.quavovex_library.model.BaseModelBean
import com.quavovex.www.quavovex_library.utils.XRecyclerViewSimpleUtils
import com.quavovex.www.quavovex_library.widget.LayoutType
import com.frank.www.base_library.application.BaseApplication
import com.frank.www.base_library.utils.CollectionUtils
import com.jcodecraeer.xrecyclerview.XRecyclerView
import com.trello.rxlifecycle2.LifecycleTransformer
import kotlinx.android.synthetic.main.bmf_fragment_wallet_transfer_record.*

class WalletTransferRecordFragment : RxBaseFragment(), WalletTransferRecordContract.View, ITitleName {
    lateinit var presenter: WalletTransferRecordContract.Presenter
    lateinit var adapter: WalletTransferRecordAdapter
    // This is the next page to request, starting at 1. It advances only after a non-empty page
    // arrives.
    var page: Int = 1

    // Stays "0" when no arguments were given.
    var coinId: String = "0"

    var mEnableTransfer = 1

    companion object{
        private const val KEY_TOKEN_ID = "TOKEN_ID"
        private const val KEY_TRANSFER = "TRANSFER"

        fun getInstance(coinId: String, enanble_transfer: Int): WalletTransferRecordFragment {
            val fragment = WalletTransferRecordFragment()
            val bundle = Bundle()
            bundle.putString(KEY_TOKEN_ID, coinId)
            bundle.putInt(KEY_TRANSFER, enanble_transfer)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.bmf_fragment_wallet_transfer_record
    }

    override fun initData() {
        presenter = WalletTransferRecordPresenter(this)
        adapter = WalletTransferRecordAdapter(mActivity)
        arguments?.let {
            coinId = it.getString(KEY_TOKEN_ID, "0")
        }
    }

    override fun initViews(savedInstanceState: Bundle?) {
        XRecyclerViewSimpleUtils.init(mActivity, xrv_fragment_wallet_transfer_record)
        xrv_fragment_wallet_transfer_record.setLoadingMoreEnabled(true)
        xrv_fragment_wallet_transfer_record.setAdapter(adapter)

        // When the value is 0, the list's bottom margin is removed. This only applies to margin
        // layout params.
        if (mEnableTransfer == 0){
            val layoutParams = xrv_fragment_wallet_transfer_record.layoutParams
            if (layoutParams is ViewGroup.MarginLayoutParams){
                layoutParams.bottomMargin = 0
            }
        }

        requestRecord()

        xrv_fragment_wallet_transfer_record.setLoadingListener(object : XRecyclerView.LoadingListener {
            override fun onRefresh() {
                page = 1
                requestRecord()
            }

            override fun onLoadMore() {
                requestRecord()
            }
        })

    }
    private fun requestRecord() {
        // The full-screen loading state shows only for a first-page load with nothing yet
        // displayed, so a refresh keeps the old rows visible.
        if (page == 1 && CollectionUtils.isEmpty(adapter.datas)) {
            brl_fragment_wallet_transfer_record.change(LayoutType.LOADING)
        }
        val params = LinkedHashMap<String, Any>()
        params["coin_id"] = coinId
        // These types filter on the server side. The model filters again on bill_type after the
        // response arrives.
        params["type"] = arrayOf(21, 22, 87, 88, 130, 131)
        params["days"] = 0
        params["size"] = 20
        params["account_type"] = 0
        // The page is read when the request is made, and onRefresh resets it to 1 just before
        // calling this.
        params["page"] = page

        presenter.getTransferRecord(params)
    }

    override fun initToolbar() {

    }

    override fun <T : Any?> bindLifecycle(): LifecycleTransformer<T> {
        return bindToLifecycle()
    }

    override fun getRecordFailed(error: BaseModelBean.Error) {
        // The error layout appears only when nothing is shown. Otherwise the existing rows stay
        // and only the loading indicators stop.
        if (CollectionUtils.isEmpty(adapter.datas)) {
            brl_fragment_wallet_transfer_record.change(LayoutType.ERROR)
        }
        xrv_fragment_wallet_transfer_record.refreshComplete()
        xrv_fragment_wallet_transfer_record.loadMoreComplete()
    }

    override fun getRecordSuc(bean: BillBean) {
        // Only the first element of result is read. An empty result array would throw here.
        val notEmpty = CollectionUtils.isNotEmpty(bean.result[0].result.items)

        if (notEmpty){
            brl_fragment_wallet_transfer_record.change(LayoutType.NOR)

            // A first page replaces the existing rows, and later pages are appended.
            if (bean.result[0].result.page == 1) {
                adapter.datas.clear()
            }

            adapter.datas.addAll(bean.result[0].result.items)
            adapter.notifyDataSetChanged()

            page++
        } else {
            // An empty later page leaves the list and page unchanged, so the next load more asks
            // for the same page again.
            if (bean.result[0].result.page == 1) {
                brl_fragment_wallet_transfer_record.change(LayoutType.EMPTY)
            }
        }

        xrv_fragment_wallet_transfer_record.refreshComplete()
        xrv_fragment_wallet_transfer_record.loadMoreComplete()
    }

    override fun getTitleName(): String {
        return BaseApplication.getContext().getString(R.string.transfer_record)
    }
}
