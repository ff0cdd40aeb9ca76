package com.quavovex.module.trade.activity.pend

import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.quavovex.module.trade.R
import com.quavovex.module.trade.activity.pend.model.CoinContractCurrentPendPresenter
import com.quavovex.module.trade.activity.pend.model.MarginCurrentPendPresenter
import com.quavovex.module.trade.activity.pend.model.TokenCurrentPendPresenter
import com.quavovex.module.trade.activity.pend.model.UContractCurrentPendPresenter
import com.quavovex.module.trade.activity.pend.v2.IFilterView
import com.quavovex.module.trade.bean.TradePageBean
import com.quavovex.www.quavovex_library.base.RxBaseFragment
import com.quavovex.www.quavovex_library.dialog.CommTwoBtConfirmTipDialog
import com.quavovex.www.quavovex_library.type.TradeEnumType
import com.quavovex.www.quavovex_library.utils.adapter.IFragmentBean
import com.quavovex.www.quavovex_library.widget.EmptyDelegate
import com.quavovex.www.quavovex_library.widget.fragment.BaseChildFragmengModel
import com.frank.www.base_library.application.BaseApplication
import com.frank.www.base_library.base_interface.BaseCallback
import com.frank.www.base_library.utils.CollectionUtils
import com.jcodecraeer.xrecyclerview.XRecyclerView
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.trello.rxlifecycle2.LifecycleTransformer
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter
import kotlinx.android.synthetic.main.fragment_pendind_batch_fragment.*

class PendindBatchFragment : RxBaseFragment(), IPendHistoryView, View.OnClickListener,
    IFragmentBean,
    IFilterView {
    override fun getTitleName(): String {
        return getmTitle()
    }

    override fun getmTitle(): String {
        return BaseApplication.getContext().getString(R.string.trans_current_pending)
    }

    lateinit var accountType: TradeEnumType.AccountType
    lateinit var mBasePendPresenter: BasePendPresenter
    val nullBean by lazy { EmptyDelegate.NullItem() }
    private val adapter by lazy {
        MultiItemTypeAdapter<Any>(context, arrayListOf()).apply {
            addItemViewDelegate(EmptyDelegate())
        }
    }
    var mPullListener: BaseCallback<Boolean>? = null

    private fun createPresenter(accountType: TradeEnumType.AccountType): BasePendPresenter {
        return when (accountType) {
            TradeEnumType.AccountType.CONTRACT -> {
                // Every presenter receives this fragment as its view; only the coin-contract
                // presenter is built without the account type.
                UContractCurrentPendPresenter(context!!, this, accountType)
            }
            TradeEnumType.AccountType.CONTRACT_COIN -> {
                CoinContractCurrentPendPresenter(context!!, this)
            }
            // Isolated and cross margin share one presenter, which keeps the account type to tell
            // them apart.
            TradeEnumType.AccountType.MARGIN, TradeEnumType.AccountType.MARGIN_CROSS -> {
                MarginCurrentPendPresenter(context!!, this, accountType)
            }
            else -> {
                TokenCurrentPendPresenter(context!!, this, accountType)
            }
        }
    }

    companion object {
        fun getInstance(pair: String?): PendindBatchFragment {
            // The single-argument form defaults to pend type 0 and the token account.
            return getInstance(
                pair,
                0,
                TradeEnumType.AccountType.TOKEN.flag
            )
        }

        fun getInstance(
            pair: String?,
            @PendType pendType: Int,
            accountType: Int
        ): PendindBatchFragment {
            val fragmengmodel = PendindBatchFragment()
            val bundle = Bundle()
            bundle.putString("intent_code", pair)
            bundle.putInt("intent_code_1", pendType)
            bundle.putInt("intent_type", accountType)
            fragmengmodel.arguments = bundle
            return fragmengmodel
        }
    }


    override fun getLayoutId(): Int = R.layout.fragment_pendind_batch_fragment

    override fun <T> bindLifecycle(): LifecycleTransformer<T> {
        return bindToLifecycle()
    }

    override fun initToolbar() {
    }

    override fun initViews(state: Bundle?) {
        // Grid accounts hide the whole filter row.
        if (TradeEnumType.AccountType.GRID==accountType){
            ll_filter.visibility = View.GONE
        }
        tv_batch_cancel.setOnClickListener(this)
        tv_filter.setOnClickListener(this)
        tv_pend_type.setOnClickListener(this)
        tv_filter_coin.setOnClickListener(this)
        pending_recyclerview.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        pending_recyclerview.setRefreshProgressStyle(22)//设置下拉刷新Progress的样式
        pending_recyclerview.setLoadingMoreProgressStyle(22)//设置上拉刷新Progress的样式
        pending_recyclerview.setArrowImageView(com.quavovex.www.quavovex_library.R.drawable.vector_refresh_logo)
        pending_recyclerview.defaultRefreshHeaderView.setRefreshTimeVisible(true)
        pending_recyclerview.setLoadingMoreEnabled(true) //设置是否可以上拉刷新
        pending_recyclerview.setLimitNumberToCallLoadMore(2)
        pending_recyclerview.adapter = adapter

        pending_recyclerview.setLoadingListener(object : XRecyclerView.LoadingListener {
            override fun onRefresh() {
                // Pull-to-refresh and load-more are both delegated to the presenter, which owns
                // paging state.
                mBasePendPresenter.onRefres()
            }

            override fun onLoadMore() {
                mBasePendPresenter.onLoadMore()
            }
        })
        // The loading state is shown before the first refresh so the list area is not blank while
        // it runs.
        statefulLayout.onLoading()
        mBasePendPresenter.onRefres()
        // Tells the listener whether the refresh header is currently pulled out
        pending_recyclerview.defaultRefreshHeaderView.addOnLayoutChangeListener { p0, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ->
            mPullListener?.callback(bottom > 0)
        }
    }

    override fun initData() {
        // Arguments are read here rather than in initViews because initViews uses accountType and
        // mBasePendPresenter, which are lateinit and must be set first. A missing key reads as 0
        // from getInt, so the TOKEN fallback applies only when arguments itself is null.
        val type = arguments?.getInt("intent_type") ?: TradeEnumType.AccountType.TOKEN.flag
        val pendType = arguments?.getInt("intent_code_1") ?: 0
        val pair = arguments?.getString("intent_code") ?: ""
        accountType = TradeEnumType.AccountType.select(type)
        mBasePendPresenter = createPresenter(accountType)
        mBasePendPresenter.init(
            adapter, pendType,
            pair
        )

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        mBasePendPresenter.onActivityResult(requestCode, resultCode, data)
    }

    override fun showLoading() {
        pending_recyclerview.refresh()
    }

    override fun updateListView(data: TradePageBean<Any>) {
        // Both the refresh and load-more indicators are ended regardless of which one started the
        // request, because one callback serves both.
        pending_recyclerview.refreshComplete()
        pending_recyclerview.loadMoreComplete()
        if (data.status == BaseChildFragmengModel.PageBean.status_suc) {
            statefulLayout.onSuccess()
        } else {
            // On failure the stateful layout offers a retry that shows the loading state and
            // refreshes again.
            statefulLayout.onFailure { failure() }
        }
        val mData = data.mData
        // Load-more stays enabled only while the page reports further data, which stops the
        // recycler view from requesting past the last page.
        pending_recyclerview.setLoadingMoreEnabled(data.haveMore())
        // The list is rebuilt on every update rather than appended, so the presenter is expected
        // to hand over the full accumulated page data each time, including after load-more.
        adapter.datas.clear()
        adapter.datas.addAll(mData)
        // An empty result shows a single placeholder row through the EmptyDelegate registered on
        // the adapter, so the list never has zero items.
        if (CollectionUtils.isEmpty(adapter.datas)) {
            adapter.datas.add(nullBean)
        }
        // The batch-cancel button visibility is recomputed after the data changes, since whether
        // cancelling is possible depends on the presenter's current state.
        updateCacelAll()
        adapter.notifyDataSetChanged()
    }

    private fun failure() {
        statefulLayout.onLoading()
        mBasePendPresenter.onRefres()
    }

    private fun updateCacelAll() {
        val canBatchCancel = mBasePendPresenter.canBatchCancel()
        if (canBatchCancel) {
            tv_batch_cancel.visibility = View.VISIBLE
        } else {
            tv_batch_cancel.visibility = View.GONE
        }
    }

    override fun getmFragment(): RxBaseFragment {
        return this
    }

    @SensorsDataInstrumented
    override fun onClick(v: View) {
        // Each branch is a separate if, so one click reaches exactly the branch matching its id;
        // the analytics call at the end runs for every click.
        if (v.id == R.id.nav_menu_text) {
            mBasePendPresenter.clickMenu()
        }
        if (v.id == R.id.tv_filter) {
            mBasePendPresenter.selectType(v)
        }
        if (v.id == R.id.tv_filter_coin) {
            mBasePendPresenter.selectCoin(v)
        }
        if (v.id == R.id.tv_pend_type) {
            mBasePendPresenter.selectPendType(v)
        }
        if (v.id == R.id.tv_batch_cancel) {
            showConfirmTip {
                mBasePendPresenter.batchCancel(v)
            }

        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    // A refresh runs each time the fragment resumes; any exception is printed and swallowed so a
    // failed refresh cannot crash the resume.
    override fun onResume() {
        super.onResume()
        try {
            mBasePendPresenter.onRefres()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun showFilterView(v: View?) {
        mBasePendPresenter.showFilterView(
            v,
            view?.findViewById<View>(R.id.view_mask)
        )
    }

    override fun updateFilterView(presenter: BasePendPresenter) {
        tv_filter_coin.text = presenter.getShowPair()
        val model = presenter.getmBasePendModel()
        tv_pend_type.text = model.name
        val bean = presenter.getmFilterBean()
        tv_filter.text = bean.name
    }

    // Runs the action directly when the confirm dialog is not shown
    private fun showConfirmTip(confirm: () -> Unit) {
        // The dialog returns false when it chooses not to show, keyed by "key_show_batch_confirm";
        // then the cancel runs at once with the clicked view. When shown, the cancel comes from
        // the dialog's own confirm handler with a null view instead.
        if (!mCommConfirmTipDialog.show(
                "key_show_batch_confirm",
                getString(R.string.lab_batch_ten, mBasePendPresenter.batchCancelNum()),
                getString(R.string.tip_batch_most_ten)
            )
        ) {
            confirm.invoke()
        }
    }

    val mCommConfirmTipDialog by lazy {
        CommTwoBtConfirmTipDialog(context!!).apply {
            onConfirm = {
                // The view is null here because the confirm button, not the original click,
                // triggers the cancel; batchCancel must accept a null view.
                mBasePendPresenter.batchCancel(null)
            }
        }
    }
}
