package com.quavovex.module.trade.activity.pend

import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.quavovex.module.trade.R
import com.quavovex.module.trade.activity.pend.coin_cmodel.CoinContractPendPresenter
import com.quavovex.module.trade.activity.pend.coin_u.UContractPendPresenter
import com.quavovex.module.trade.activity.pend.model.GridPendPresenter
import com.quavovex.module.trade.activity.pend.model.MarginPendPresenter
import com.quavovex.module.trade.activity.pend.model.TokenPendPresenter
import com.quavovex.module.trade.activity.pend.v2.IFilterView
import com.quavovex.module.trade.bean.TradePageBean
import com.quavovex.www.quavovex_library.base.RxBaseFragment
import com.quavovex.www.quavovex_library.type.TradeEnumType
import com.quavovex.www.quavovex_library.type.TradeEnumType.AccountType
import com.quavovex.www.quavovex_library.utils.adapter.IFragmentBean
import com.quavovex.www.quavovex_library.widget.fragment.BaseChildFragmengModel
import com.frank.www.base_library.application.BaseApplication
import com.frank.www.base_library.base_interface.BaseCallback
import com.jcodecraeer.xrecyclerview.XRecyclerView
import com.trello.rxlifecycle2.LifecycleTransformer
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter
import kotlinx.android.synthetic.main.fragment_pendind_history_fragment_new.*

class PendindHistoryFragmentNew : RxBaseFragment(), IPendHistoryView, View.OnClickListener, IFragmentBean,IFilterView {


    lateinit var mBasePendPresenter: BasePendPresenter

    companion object {


        /**
         * Defaults to pend type 0 and the TOKEN account type.
         */
        fun getInstance(pair: String?): PendindHistoryFragmentNew {
            return getInstance(pair, 0, TradeEnumType.AccountType.TOKEN.flag)
        }

        /**
         * The argument keys match the intent extras the activity reads, so the same values pass
         * straight through.
         */
        fun getInstance(pair: String?, @PendType pendType: Int, accountType: Int): PendindHistoryFragmentNew {
            val phfn = PendindHistoryFragmentNew()
            val bundle = Bundle()
            bundle.putString("intent_code", pair)
            bundle.putInt("intent_code_1", pendType)
            bundle.putInt("intent_type", accountType)
            phfn.arguments = bundle
            return phfn
        }

    }

    private lateinit var adapter: MultiItemTypeAdapter<Any>
    // MARGIN and MARGIN_CROSS share one presenter class and differ only by the account type passed
    // in. Any type without its own branch falls back to the token presenter.
    private fun createPresenter(accountType: AccountType): BasePendPresenter {
        return when (accountType) {
            AccountType.MARGIN -> {
                MarginPendPresenter(context, this, accountType)
            }
            AccountType.CONTRACT -> {
                // context!! throws if the fragment is not attached when initData runs.
                UContractPendPresenter(context!!, this)
            }
            AccountType.CONTRACT_COIN -> {
                CoinContractPendPresenter(context, this, accountType)
            }
            AccountType.MARGIN_CROSS -> {
                MarginPendPresenter(context, this, accountType)
            }
            AccountType.GRID -> {
                GridPendPresenter(context, this, accountType)
            }
            else -> {
                TokenPendPresenter(context, this, accountType)
            }
        }
    }

    lateinit var accountType: AccountType

    override fun <T : Any?> bindLifecycle(): LifecycleTransformer<T> {
        return bindToLifecycle()
    }

    override fun getLayoutId() = R.layout.fragment_pendind_history_fragment_new

    override fun getTitleName(): String {
        return getmTitle()
    }

    override fun initToolbar() {
    }

    override fun getmTitle(): String {
        return BaseApplication.getContext().getString(R.string.pending_history_title)
    }

    override fun initData() {
        // With no arguments at all these fall back to TOKEN, pend type 0 and an empty pair. When
        // arguments exist but a key is absent, getInt gives 0.
        val int = arguments?.getInt("intent_type") ?: TradeEnumType.AccountType.TOKEN.flag
        val pendType = arguments?.getInt("intent_code_1") ?: 0
        val pair = arguments?.getString("intent_code") ?: ""
        accountType = AccountType.select(int)
        mBasePendPresenter = createPresenter(accountType)
        adapter = MultiItemTypeAdapter(context, mutableListOf<Any>())

        // The presenter keeps this adapter, and updateListView later replaces its contents in
        // place.
        mBasePendPresenter.init(adapter, pendType, pair)
    }

    var isRunning: Boolean = false
    override fun initViews(state: Bundle?) {
       // The filter bar is hidden for GRID, which matches the activity showing GRID without tabs.
       if(TradeEnumType.AccountType.GRID == accountType){
           ll_filter.visibility = View.GONE
       }
        img_menu.setOnClickListener(this)
        tv_filter.setOnClickListener(this)
        tv_pend_type.setOnClickListener(this)
        tv_filter_coin.setOnClickListener(this)





        pending_recyclerview.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        pending_recyclerview.setRefreshProgressStyle(22)
        pending_recyclerview.setLoadingMoreProgressStyle(22)
        pending_recyclerview.setArrowImageView(com.quavovex.www.quavovex_library.R.drawable.vector_refresh_logo)
        pending_recyclerview.defaultRefreshHeaderView.setRefreshTimeVisible(true)
        pending_recyclerview.setLoadingMoreEnabled(true)
        // Load-more is triggered when the list is scrolled to within 2 items of its end.
        pending_recyclerview.setLimitNumberToCallLoadMore(2)
        pending_recyclerview.adapter = adapter
        pending_recyclerview.setLoadingListener(object : XRecyclerView.LoadingListener {
            override fun onLoadMore() {
                mBasePendPresenter.onLoadMore()
            }

            override fun onRefresh() {
                mBasePendPresenter.onRefres()
            }
        })

        // isRunning is set once the views are wired, so onVisible only refreshes a live view.
        // onDestroyView clears it again.
        isRunning = true
        // showLoading calls refresh() on the list, which is expected to fire onRefresh and so run
        // the first fetch through the presenter.
        showLoading()
        // Tell the listener whether the pull-to-refresh header is currently showing
        pending_recyclerview.defaultRefreshHeaderView.addOnLayoutChangeListener { v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ->
            mPullListener?.callback(bottom > 0)
        }
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        mBasePendPresenter.onActivityResult(requestCode, resultCode, data)
    }

    override fun onClick(v: View) {
        // nav_menu_text never gets this listener in initViews, so this branch runs only if another
        // view registers it.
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
        if (v.id == R.id.img_menu) {
            mBasePendPresenter.menuSetting(v)
        }

    }

    override fun onDestroyView() {
        super.onDestroyView()
        isRunning = false
    }

    override fun onVisible() {
        if (isRunning) {
            mBasePendPresenter.onRefres()
        }
    }


    var mPullListener: BaseCallback<Boolean>? = null

    override fun showLoading() {
        pending_recyclerview.refresh()
    }

    override fun updateFilterView(presenter: BasePendPresenter) {
        tv_filter_coin.setText(presenter.getShowPair())
        val bean = presenter.getmBasePendModel()
        tv_pend_type.setText(bean.getName())
        val filterBean = presenter.getmFilterBean()
        tv_filter.setText(filterBean.getName())
        img_menu.visibility = if (bean.isShowHideSwich()) View.VISIBLE else View.GONE
    }

    override fun updateListView(dataArray: TradePageBean<Any>) {

        // The stateful layout is dismissed first, then set to success, empty or failure. A status
        // that is neither success nor failure leaves it dismissed.
        statefulLayout.onDismiss()
        if (dataArray.status == BaseChildFragmengModel.PageBean.status_suc) {
            if (dataArray.mData.isEmpty()) {
                statefulLayout.onEmpty()
            } else {
                statefulLayout.onSuccess()
            }
        } else if (dataArray.status == BaseChildFragmengModel.PageBean.status_fail) {
            // Retrying from the failure state refreshes through the presenter and shows the
            // loading state until the next updateListView.
            statefulLayout.onFailure {
                mBasePendPresenter.onRefres()
                statefulLayout.onLoading()
            }
        }
        // Both refresh and load-more are completed on every result, because the header and footer
        // share this single callback.
        pending_recyclerview.refreshComplete()
        pending_recyclerview.loadMoreComplete()
        val data = dataArray.mData
        // A page shorter than 20 items means there is nothing more to load
        if (data.size < 20) {
            pending_recyclerview.setLoadingMoreEnabled(false)
        } else {
            pending_recyclerview.setLoadingMoreEnabled(true)
        }
        // The whole list is replaced each time, not appended, so on load-more dataArray.mData must
        // already hold all earlier pages.
        adapter.datas.clear()
        adapter.datas.addAll(data)
        adapter.notifyDataSetChanged()


    }

    override fun getmFragment(): RxBaseFragment {
        return this

    }

    override fun showFilterView(v: View?) {
        mBasePendPresenter.showFilterView(v, view?.findViewById<View>(R.id.view_mask))
    }

}
