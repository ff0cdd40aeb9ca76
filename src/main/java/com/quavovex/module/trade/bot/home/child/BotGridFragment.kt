package com.quavovex.module.trade.bot.home.child

import android.os.Bundle
import android.view.Gravity
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quavovex.module.trade.R
import com.quavovex.module.trade.bean.GridPendBean
import com.quavovex.module.trade.bot.widget.BotDoingCountEvent
import com.quavovex.module.trade.spot.pend.GridPendPresenter
import com.quavovex.module.trade.spot.pend.ListPresenter
import com.quavovex.module.trade.transaction.trans.GridPendItemDelagate
import com.quavovex.module.trade.transaction.trans.PendingOnClickListener
import com.quavovex.www.quavovex_library.base.lazy.LazyFragment
import com.quavovex.www.quavovex_library.callback.IAddScrollListener
import com.quavovex.www.quavovex_library.network.net.gridTradeStop
import com.quavovex.www.quavovex_library.shared.NewsNoticesGuidePop
import com.quavovex.www.quavovex_library.shared.SharedStatusUtils
import com.quavovex.www.quavovex_library.utils.rxutils.RxBus
import com.quavovex.www.quavovex_library.widget.EmptyDelegate
import com.frank.www.base_library.application.BaseApplication
import com.frank.www.base_library.net.NetCallback
import com.frank.www.base_library.net.bean.ResponseError
import com.frank.www.base_library.toast.ToastUtils
import com.frank.www.base_library.utils.CollectionUtils
import com.jcodecraeer.xrecyclerview.XRecyclerView
import com.trello.rxlifecycle2.LifecycleTransformer
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter
import kotlinx.android.synthetic.main.btr_fragment_bot_grid.*

class BotGridFragment :LazyFragment(),IAddScrollListener {
    var checkGuide = false

    val mGridPendItemDelagate by lazy {
        // The listener is created lazily on first use, after the fragment has a context.
        GridPendItemDelagate(context!!,pendCancelClick)
    }

    override fun getLayoutId() = R.layout.btr_fragment_bot_grid

    val mAdapter by lazy {
        MultiItemTypeAdapter<Any>(context, ArrayList<Any>()).apply {
            addItemViewDelegate(EmptyDelegate())
            addItemViewDelegate(mGridPendItemDelagate)
        }
    }

    val nullBean by lazy {
        EmptyDelegate.NullItem()
    }

    val pendCancelClick: PendingOnClickListener by lazy {
        object : PendingOnClickListener{
            override fun onClick(v: View, data: Any?) {
                if(data is GridPendBean){
                    cancelTrade(data.id)
                }
            }
        }
    }
    val mcurPendModel: ListPresenter<GridPendBean> by lazy {
        GridPendPresenter(context!!).apply {
            mCallBck = {
                pending_recyclerview.refreshComplete()
                pending_recyclerview.loadMoreComplete()

                if (status == ListPresenter.status_suc ){
                    statefulLayout.onSuccess()

                    // setPendData runs before the empty check, so the adapter is cleared and a
                    // zero count is posted even when onEmpty then covers the list.
                    setPendData(it)

                    if(it.mData.isEmpty()){
                        statefulLayout.onEmpty()
                    }
                }else if(status == ListPresenter.status_fail){
                    statefulLayout.onFailure{mcurPendModel.onRefresh()}
                }
            }
        }
    }

    val cancelOrder by lazy {
        gridTradeStop.buildOne(context)
    }
    val parmCancel by lazy {
        HashMap<String, Any>()
    }

    val cancelTrade: NetCallback<Any> by lazy {
        object : NetCallback<Any> {
            override fun bindLifecycle(): LifecycleTransformer<Any>? {
                return bindToLifecycle()
            }

            override fun onFail(err: ResponseError?): Boolean {
                statefulLayout.onDismiss()
                // Returning false leaves error handling to NetCallback's default path.
                return false
            }

            override fun onSuc(r: Any) {
                statefulLayout.onSuccess()
                ToastUtils.showShort(context, context!!.getString(R.string.cancel_pend_suc))
                // Refreshing reloads from the first page, so the cancelled order drops out of the
                // list.
                pending_recyclerview.refresh()
            }
        }
    }
    private fun showGuidPop() {
        // The guide shows only while the tab is visible, only on the first time for this key, and
        // only while the activity is still alive to host the pop window.
        if (checkGuide && SharedStatusUtils.isFirstShowGuide("key_guide_bot_share") && !requireActivity().isDestroyed && !requireActivity().isFinishing) {
            // 记录已显示过
            SharedStatusUtils.setFirstShowGuide("key_guide_bot_share")
            val popWindow = NewsNoticesGuidePop(requireActivity(), R.layout.btr_pop_bot_share_guide)
            popWindow.showAsDropDown(tag_guide_pop, 0, 100, Gravity.END)
        }
    }

    var scrl:RecyclerView.OnScrollListener?=null

    override fun addScrollListstener(scrl: RecyclerView.OnScrollListener) {
        // Removing before adding keeps the same listener from being registered twice when this is
        // called again with it; the safe calls make this a no-op before the view exists.
        pending_recyclerview?.removeOnScrollListener(scrl)
        pending_recyclerview?.addOnScrollListener(scrl)
    }

    fun cancelTrade(s:String)
    {
        // The loading state stays until onSuc or onFail clears it.
        statefulLayout.onLoading(0)
        // The same map is reused for every cancel, so "id" is overwritten and each request carries
        // only the latest id.
        parmCancel.put("id",s)
        cancelOrder.request(parmCancel,cancelTrade)
    }

    override fun getTitleName(): String {
        return BaseApplication.getContext().getString(R.string.btr_bot_grid_trade_tab)
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        pending_recyclerview.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        pending_recyclerview.setRefreshProgressStyle(22)
        pending_recyclerview.setLoadingMoreProgressStyle(22)
        pending_recyclerview.setArrowImageView(com.quavovex.www.quavovex_library.R.drawable.vector_refresh_logo)
        pending_recyclerview.getDefaultRefreshHeaderView().setRefreshTimeVisible(true)
        pending_recyclerview.setLoadingMoreEnabled(true)
        pending_recyclerview.setLimitNumberToCallLoadMore(2)
        pending_recyclerview.adapter = mAdapter
        pending_recyclerview.setLoadingListener(object : XRecyclerView.LoadingListener {
            override fun onLoadMore() {
                mcurPendModel.onLoadMore()
            }

            override fun onRefresh() {
                mcurPendModel.onRefresh()
            }
        })
        mcurPendModel.onRefresh()
        // A listener stored in scrl before the view was created is attached here, once the
        // recycler view exists.
        scrl?.apply {
            addScrollListstener(this)
        }
    }

    override fun onInvisible() {
        // checkGuide follows tab visibility, so data arriving while the tab is hidden shows no
        // guide.
        checkGuide =false
    }

    override fun onVisible() {
        checkGuide =true
    }

    fun setPendData(data: ListPresenter<*>?) {
        // The list is rebuilt from scratch on every callback, so load-more pages only appear if
        // the presenter's mData already holds the earlier pages.
        mAdapter.datas.clear()
        if (data == null || CollectionUtils.isEmpty(data.mData)) {
            RxBus.post(BotDoingCountEvent(0, 0))
        } else {
            showGuidPop()

            mAdapter.datas.addAll(data.mData)

            // The first field is always 0 here; the second is the number of rows now shown, for
            // example 3 after three grid orders load.
            RxBus.post(BotDoingCountEvent(0, data.mData.size))
        }
        mAdapter.notifyDataSetChanged()
    }
}
