package com.quavovex.module.trade.bot.follow.detail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quavovex.module.trade.R
import com.quavovex.module.trade.bot.BotPresenter
import com.quavovex.module.trade.bot.adapter.BotFollowCurrentOrderAdapter
import com.quavovex.module.trade.bot.adapter.BotFollowCurrentOrderContractDelegate
import com.quavovex.module.trade.utils.BotUtils
import com.quavovex.www.quavovex_library.base.lazy.LazyFragment
import com.quavovex.www.quavovex_library.model.FollowCurrentOrder
import com.quavovex.www.quavovex_library.model.FollowCurrentOrderResult
import com.quavovex.www.quavovex_library.network.rx.ErrorUtils
import com.quavovex.www.quavovex_library.widget.EmptyDelegate
import com.frank.www.base_library.application.BaseApplication
import com.frank.www.base_library.utils.CollectionUtils
import com.google.android.material.tabs.TabLayout
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter
import io.reactivex.disposables.Disposable
import kotlinx.android.synthetic.main.btr_fragment_bot_follow_corder.*

class BotFollowCOrderFragment : LazyFragment(), IBotFollowDetail {

    var sub: Disposable? = null
    var followId: String? = null
    var currentItemBean: ItemBean? = null

    override fun getLayoutId() = R.layout.btr_fragment_bot_follow_corder

    override fun getTitleName(): String {
        return BaseApplication.getContext().getString(R.string.bot_follow_current_orders)
    }

    inner class ItemBean(val type: Int, val name: String, val data: ArrayList<FollowCurrentOrder> = ArrayList()) {
        fun add(element: FollowCurrentOrder) {
            data.add(element)
        }

        fun isEmpty(): Boolean {
            return data.isEmpty()
        }
    }

    val mDataList: ArrayList<ItemBean> by lazy {
        ArrayList<ItemBean>()
    }

    val nullBean by lazy {
        EmptyDelegate.NullItem()
    }

    val mAdapter by lazy {
        MultiItemTypeAdapter<Any>(requireActivity(), ArrayList()).apply {
            addItemViewDelegate(EmptyDelegate())
            addItemViewDelegate(BotFollowCurrentOrderContractDelegate())
            addItemViewDelegate(BotFollowCurrentOrderAdapter())
        }
    }

    override fun onInvisible() {

        // Disposing the request when the page is hidden keeps a late reply from rebuilding tabs
        // that are not shown; the request runs again in onVisible.
        sub?.dispose()
    }

    override fun onVisible() {

        if (activity is BotFollowDetailActivity) {
            // followId comes from the host activity, and without it loadCurrentList makes no
            // request.
            followId = (activity as BotFollowDetailActivity).followId
        }
        loadCurrentList()
    }

    override fun onLoadMore(refreshLayout: SmartRefreshLayout) {
        // Everything arrives in one request, so load more ends right away.
        refreshLayout.finishLoadMore(1)
    }

    override fun refresh() {

        onVisible()
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {

        recycleView.adapter = mAdapter
        recycleView.layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
        tabLayout.isSmoothScrollingEnabled = true
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }

            override fun onTabSelected(tab: TabLayout.Tab) {
                currentItemBean = tab.tag as? ItemBean
                adapterNotify()
            }
        })
    }

    /**
     * 刷新列表数据
     */
    private fun adapterNotify() {
        // Only the selected group's orders are shown; with no group or an empty group, the single
        // nullBean row makes EmptyDelegate draw the empty hint.
        mAdapter.datas.clear()
        currentItemBean?.apply {
            mAdapter.datas.addAll(this.data)
        }
        if (CollectionUtils.isEmpty(mAdapter.datas)) {
            mAdapter.datas.add(nullBean)
        }
        mAdapter.notifyDataSetChanged()
    }

    /**
     * 请求数据刷新列表
     */
    private fun loadCurrentList() {
        followId?.let {
            sub = BotPresenter.followCurrentList(it)
                    .doFinally {

                        // Refresh is closed in doFinally, so it ends after success or failure
                        // alike.
                        if (activity is BotFollowDetailActivity) {
                            (activity as BotFollowDetailActivity).closeRefreshState()
                        }
                    }
                    .subscribe({
                        updateView(it)
                    }, {
                        ErrorUtils.onFailure(it)
                    })
        }
    }

    fun updateView(data: FollowCurrentOrderResult) {
        val ctx = BaseApplication.getContext()
        // The hint on the empty row depends on visibility: 2 hides orders from everyone, 1 hides
        // them from users who do not follow, and any other case clears the text.
        nullBean.let {
            when {
                data.show_trade_all == 2 -> {
                    // 当前委托记录 show_trade_all:2(不可被查看)
                    it.labTxt = ctx.getString(R.string.btr_hint_invisible_for_all_user)
                }
                data.show_trade_all == 1 && !data.hasFollow() -> {
                    // 当前委托记录 show_trade_all:1(只对跟随者可见)
                    it.labTxt = getString(R.string.btr_hint_visible_for_follower)
                }
                else -> {
                    it.labTxt = ""
                }
            }
        }
        updateView(data.result)
    }

    fun updateView(data: ArrayList<FollowCurrentOrder>) {
        mDataList.clear()
        data.forEach {
            // Orders are grouped by type in first-seen order, so [A, B, A] gives two tabs, A with
            // 2 orders and B with 1.
            val itemBean:ItemBean? = mDataList.firstOrNull { itemBean ->
                return@firstOrNull itemBean.type == it.type
            }
            itemBean?.add(it) ?: run {
                ItemBean(it.type, BotUtils.getLabName(it.type)).apply {
                    mDataList.add(this)
                }.add(it)
            }
        }
        updateTabLayout()
        adapterNotify()
    }

    private fun updateTabLayout() {

        // Removing every tab can move the selection and fire onTabSelected while mDataList and
        // currentItemBean are already replaced, so adapterNotify is called again after the tabs
        // are rebuilt.
        tabLayout.removeAllTabs()
        if (mDataList.isEmpty()) {
            currentItemBean = null
            return
        }

        // 当前选中的tab
        currentItemBean?.let {
            // 适配新的数据，重写赋值
            currentItemBean = mDataList.firstOrNull { itemBean ->
                return@firstOrNull itemBean.type == it.type
            }
        }
        // 如果currentItemBean指向空，则指向第一个数据
        if (currentItemBean == null) {
            currentItemBean = mDataList[0]
        }
        mDataList.forEach {
            tabLayout.newTab().apply {
                val view = LayoutInflater.from(activity).inflate(R.layout.btr_bot_child_tab, tabLayout, false)
                customView = view
                tag = it
                // The tab label is the group name and its order count, for example "name・3".
                view.findViewById<TextView>(R.id.tv_bot_child_tab).text = "${it.name}・${it.data.size}"
                tabLayout.addTab(this)
            }
        }
        // 选中tab
        val currentIndex = mDataList.indexOf(currentItemBean!!)
        tabLayout.getTabAt(currentIndex)?.select()
    }
}
