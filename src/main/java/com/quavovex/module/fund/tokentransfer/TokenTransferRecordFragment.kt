package com.quavovex.module.fund.tokentransfer

import android.os.Bundle

import com.quavovex.module.fund.R
import com.quavovex.module.fund.inter.ITitleName
import com.quavovex.www.quavovex_library.base.RxBaseFragment
import com.quavovex.www.quavovex_library.model.BaseModelBean
import com.quavovex.www.quavovex_library.model.BillsBean
import com.quavovex.www.quavovex_library.utils.BillUtils
import com.quavovex.www.quavovex_library.utils.XRecyclerViewSimpleUtils
import com.quavovex.www.quavovex_library.widget.LayoutType
import com.frank.www.base_library.application.BaseApplication
import com.frank.www.base_library.utils.CollectionUtils
import com.frank.www.base_library.utils.LogUtils
import com.jcodecraeer.xrecyclerview.XRecyclerView
import com.trello.rxlifecycle2.LifecycleTransformer
import kotlinx.android.synthetic.main.bmf_fragment_token_transfer_record.*

class TokenTransferRecordFragment : RxBaseFragment(), TokenTransferRecordContract.View, ITitleName {

    lateinit var presenter: TokenTransferRecordContract.Presenter
    lateinit var adapter: TokenTransferRecordAdapter

    // Defaults to 0 when no argument was given.
    var coinId: String = "0"
    // Next page to request; reset to 1 on refresh and resume, and raised only after a non-empty
    // page arrives.
    var page: Int = 1

    companion object {
        private const val KEY_TOKEN_ID = "TOKEN_ID"

        fun getInstance(coinId: String): TokenTransferRecordFragment {
            val tokenTransferRecordFragment = TokenTransferRecordFragment()
            val bundle = Bundle()
            bundle.putString(KEY_TOKEN_ID, coinId)
            tokenTransferRecordFragment.arguments = bundle
            return tokenTransferRecordFragment
        }
    }

    override fun <T : Any?> bindLifecycle(): LifecycleTransformer<T> {
        return this.bindToLifecycle<T>()
    }

    override fun initToolbar() {
    }

    override fun initData() {
        this.presenter = TokenTransferRecordPresenter(this)
        this.adapter = TokenTransferRecordAdapter(mActivity)

        if (arguments != null) {
            this.coinId = arguments!!.getString(KEY_TOKEN_ID, "0")
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.bmf_fragment_token_transfer_record
    }

    override fun initViews(state: Bundle?) {
        XRecyclerViewSimpleUtils.init(mActivity, xrv_fragment_token_transfer_record)
        xrv_fragment_token_transfer_record.setLoadingMoreEnabled(true)
        xrv_fragment_token_transfer_record.adapter = adapter
        xrv_fragment_token_transfer_record.setLoadingListener(object : XRecyclerView.LoadingListener {
            override fun onRefresh() {
                this@TokenTransferRecordFragment.page = 1
                this@TokenTransferRecordFragment.requestRecord()
            }

            override fun onLoadMore() {
                this@TokenTransferRecordFragment.requestRecord()
            }
        })
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
    }

    override fun onVisible() {
        super.onVisible()
        LogUtils.d("TokenTransferRecordFragment", "onVisible")
    }

    override fun onResume() {
        super.onResume()
        LogUtils.d("TokenTransferRecordFragment", "onResume")
        // Every resume reloads from the first page so records made elsewhere show up.
        this.page = 1
        requestRecord()
    }

    private fun requestRecord() {
        val isFirstRequest = this@TokenTransferRecordFragment.page == 1
        // The full-screen loader appears only when nothing is shown yet; a refresh over existing
        // rows keeps them visible.
        if (isFirstRequest && CollectionUtils.isEmpty(adapter.datas)) {
            brl_fragment_token_transfer_record.change(LayoutType.LOADING)
        }

        // Both directions share the same coin, size and page so their pages line up; days of 0 is
        // sent as is for both.
        val gzt = LinkedHashMap<String, Any>()
        gzt["coin_id"] = coinId
        gzt["type"] = BillUtils.TRANSFER_SPOT_TO_MAIN
        gzt["days"] = 0
        gzt["size"] = 10
        gzt["page"] = page


        val bfb = LinkedHashMap<String, Any>()
        bfb["coin_id"] = coinId
        bfb["type"] = BillUtils.TRANSFER_MAIN_TO_SPOT
        bfb["days"] = 0
        bfb["size"] = 10
        bfb["page"] = page

        presenter.getTransferRecord(gzt, bfb)
    }


    //    ==========================================View Callback================================================

    override fun getRecordFailed(error: BaseModelBean.Error) {
        // An error over existing rows keeps them instead of replacing the list with the error
        // layout.
        val isEmpty = CollectionUtils.isEmpty(adapter.datas)
        if (isEmpty) {
            brl_fragment_token_transfer_record.change(LayoutType.ERROR)
        }

        xrv_fragment_token_transfer_record.refreshComplete()
        xrv_fragment_token_transfer_record.loadMoreComplete()
    }

    override fun getRecordSuc(bean: BillsBean) {
        val isNotEmpty = CollectionUtils.isNotEmpty(bean.result.items)
        if (isNotEmpty) {
            brl_fragment_token_transfer_record.change(LayoutType.NOR)
            // The page number in the reply, not the local counter, decides whether to replace or
            // append, so a late first-page reply still clears the list.
            if (bean.result.page <= 1) {
                adapter.datas.clear()
            }

            adapter.datas.addAll(bean.result.items)
            adapter.notifyDataSetChanged()

            // Advances only when items came back, so an empty page makes the next load-more ask
            // for the same page again.
            page++
        } else {
            // The empty layout appears only for an empty first page; an empty later page just ends
            // loading.
            if (bean.result.page == 1) {
                brl_fragment_token_transfer_record.change(LayoutType.EMPTY)
            }
        }
        // Both stop calls run on every outcome, since the same request serves refresh and
        // load-more.
        xrv_fragment_token_transfer_record.refreshComplete()
        xrv_fragment_token_transfer_record.loadMoreComplete()
    }

    override fun getTitleName(): String {
        return BaseApplication.getContext().getString(R.string.transfer_record)
    }
}
