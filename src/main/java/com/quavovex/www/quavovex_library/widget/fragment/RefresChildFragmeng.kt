package com.quavovex.www.quavovex_library.widget.fragment

import com.frank.www.base_library.base_interface.BaseCallback
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.quavovex.www.quavovex_library.R
import com.quavovex.www.quavovex_library.base.RxBaseFragment
import com.quavovex.www.quavovex_library.callback.ScrollStopListener
import com.quavovex.www.quavovex_library.widget.EmptyDelegate
import com.frank.www.base_library.utils.CollectionUtils
import com.jcodecraeer.xrecyclerview.XRecyclerView
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter


/**
 * newInstance must be used, or setModel called, before the fragment is attached, because mModel is
 * lateinit and is read in initData and initViews.
 */
open class RefresChildFragmeng : RxBaseFragment() {
    companion object {
        fun newInstance(bean: BaseChildFragmengModel<*>): RefresChildFragmeng {
            val fragmeng = RefresChildFragmeng()
            fragmeng.setModel(bean)
            return fragmeng

        }
    }

    /**
     * 上拉加载更多的功能如果是异步的话，自己一定要写一个boolean变量保证成功之后再次响应，否则会出现重复请求的问题
     */
    private var isRequesting: Boolean = false
    lateinit var mModel: BaseChildFragmengModel<*>
    val nullBean: EmptyDelegate.NullItem by lazy {
        EmptyDelegate.NullItem()
    }

    private var pullRefreshEnabled = true
    private var loadingMoreEnabled = true

    open val adapter: MultiItemTypeAdapter<Any> by lazy {
        object : MultiItemTypeAdapter<Any>(activity, ArrayList<Any>()) {
            /**
             * Returning false for every view type means the adapter itself never handles clicks;
             * initData routes clicks to the model.
             */
            override fun isEnabled(viewType: Int): Boolean {
                return false
            }
        }.apply {
            addItemViewDelegate(EmptyDelegate())
        }
    }


    /**
     * 滚动监听
     */
    private fun addOnScrollListener() {
        val stopScrollListener = mModel.mStopScrollListener
        if (stopScrollListener != null) {
            val recycler: XRecyclerView? =
                view?.findViewById<XRecyclerView>(R.id.coin_recycler)
            val listener = ScrollStopListener()
            listener.onScrolling = {
                // The view is looked up again on every scroll event because the fragment's view
                // may be gone by the time the event arrives.
                if (view?.findViewById<XRecyclerView>(R.id.coin_recycler) != null) stopScrollListener.invoke(
                    view!!.findViewById(
                        R.id.coin_recycler
                    ), it
                )
            }

            recycler!!.addOnScrollListener(listener)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_child_refresh
    }

    override fun getTitleName(context: Context?): String {
        return mModel.getmTitle()
    }

    override fun getTitleName(): String {
        return mModel.getmTitle()
    }

    override fun getType_id(): Int {
        return mModel.mType
    }

    override fun initData() {
        mModel.initData(adapter)
        adapter.setOnItemClickListener(object : MultiItemTypeAdapter.OnItemClickListener {
            override fun onItemClick(view: View, holder: RecyclerView.ViewHolder, position: Int) {
                mModel.onClickItem(view, position)
            }

            override fun onItemLongClick(view: View, holder: RecyclerView.ViewHolder, position: Int): Boolean {
                return mModel.onLongClickItem(view, position)
            }

        })
    }

    override fun initToolbar() {

    }

    override fun initViews(state: Bundle?) {
        view?.findViewById<XRecyclerView>(R.id.coin_recycler)!!.layoutManager =
            LinearLayoutManager(context, RecyclerView.VERTICAL, false)

        //设置菊花样式
        view?.findViewById<XRecyclerView>(R.id.coin_recycler)!!.setRefreshProgressStyle(22)
        view?.findViewById<XRecyclerView>(R.id.coin_recycler)!!.setLoadingMoreProgressStyle(22)
        view?.findViewById<XRecyclerView>(R.id.coin_recycler)!!.setArrowImageView(R.drawable.vector_refresh_logo)

        view?.findViewById<XRecyclerView>(R.id.coin_recycler)!!.defaultRefreshHeaderView.setRefreshTimeVisible(true)
        //加载更多开关
        view?.findViewById<XRecyclerView>(R.id.coin_recycler)!!.setLoadingMoreEnabled(loadingMoreEnabled)
        view?.findViewById<XRecyclerView>(R.id.coin_recycler)!!.setLimitNumberToCallLoadMore(2)
        mModel.setTopView(view?.findViewById<FrameLayout>(R.id.fl_fresh_top)!!)
        mModel.setRecycler(view?.findViewById<RecyclerView>(R.id.coin_recycler)!!)
        view?.findViewById<XRecyclerView>(R.id.coin_recycler)!!.adapter = adapter

        view?.findViewById<XRecyclerView>(R.id.coin_recycler)!!.setLoadingListener(object :
            XRecyclerView.LoadingListener {
            override fun onLoadMore() {
                // The library may fire onLoadMore again while a request is still running; this
                // flag keeps a second request from starting until the model's callback reports
                // back.
                if (isRequesting) return
                isRequesting = true
                mModel.onLoadMore()
            }

            override fun onRefresh() {
                // A pull-to-refresh during a running request is ignored, so only one request is in
                // flight at a time.
                if (isRequesting) return
                onRefres()
            }

        })

        // The header's bottom edge is above zero only while the pull header is showing, so the
        // listener gets true during a pull and false otherwise.
        view?.findViewById<XRecyclerView>(R.id.coin_recycler)!!.defaultRefreshHeaderView.addOnLayoutChangeListener { _, _, _, _, bottom, _, _, _, _ ->
            mModel.mPullListener?.invoke(bottom > 0)
        }


        if (mModel.bgColorId != 0) {
            var context = context
            if (context != null)
                view?.findViewById<XRecyclerView>(R.id.coin_recycler)!!.setBackgroundColor(
                    ContextCompat.getColor(
                        context,
                        mModel.bgColorId
                    )
                )
        }

        addOnScrollListener()
        // needDelayedInit postpones the first request by 100 ms using the list's own handler;
        // otherwise it runs at once inside initViews.
        if (mModel.needDelayedInit()) {
            view?.findViewById<XRecyclerView>(R.id.coin_recycler)!!.postDelayed({ request() }, 100)
        } else {
            request()

        }


    }

    private var isPageChangeFresh = true

    fun isPageChangeFresh(): Boolean {
        return isPageChangeFresh
    }

    /**
     * Positions outside 0 until datas.size are ignored, which also covers the placeholder-only
     * list of size one.
     */
    open fun moveTo(position: Int) {
        if (position < 0) return
        if (position >= adapter.datas.size) return
        view?.findViewById<XRecyclerView>(R.id.coin_recycler)?.smoothScrollToPosition(position)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        mModel.onActivityResult(requestCode, resultCode, data)
    }

    fun onLodingRefres() {
        onRefres()
    }

    /**
     * Sets the in-flight flag itself, so a refresh started from code or from onVisible still runs
     * even while a load-more is pending.
     */
    fun onRefres() {
        isRequesting = true
        mModel.onRefresh()
    }

    /**
     * Refreshes on every return to view unless setPageChangeFresh(false) was called; isViewCreated
     * keeps this from touching the list before initViews has run.
     */
    override fun onVisible() {
        super.onVisible()
        if (!isViewCreated) return
        if (!isPageChangeFresh()) return
        onRefres()

    }


    fun request() {
        onLodingRefres()
    }

    /**
     * An empty list is replaced by the single placeholder item, so the adapter always holds at
     * least one row after this call.
     */
    open fun setData(list: List<Any>) {
        adapter.datas.clear()
        if (CollectionUtils.isEmpty(list)) {
            adapter.datas.add(nullBean)
        } else {
            adapter.datas.addAll(list)
        }

        adapter.notifyDataSetChanged()

    }

    fun setLoadingMoreEnabled(loadingMoreEnabled: Boolean) {
        this.loadingMoreEnabled = loadingMoreEnabled
        view?.findViewById<XRecyclerView>(R.id.coin_recycler)!!.setLoadingMoreEnabled(loadingMoreEnabled)

    }

    fun setModel(model: BaseChildFragmengModel<*>) {
        mModel = model
        mModel.mCallback = BaseCallback { bean ->
            isRequesting = false
            view?.findViewById<XRecyclerView>(R.id.coin_recycler)?.refreshComplete()
            view?.findViewById<XRecyclerView>(R.id.coin_recycler)?.loadMoreComplete()
            // The spinners are stopped before this check so they do not keep spinning when the
            // result arrives while the fragment is hidden; the data itself is dropped in that
            // case.
            if (!isVisible) return@BaseCallback
            nullBean.labTxt = bean.emptyHint
            nullBean.resId = bean.emptyIcon
            setData(bean.mData)
            // Loading more is turned off when the result has no more pages, but only turned back
            // on if the caller has not disabled it through setLoadingMoreEnabled.
            if (!bean.haveMore()) {
                view?.findViewById<XRecyclerView>(R.id.coin_recycler)!!.setLoadingMoreEnabled(false)
            } else if (loadingMoreEnabled) {
                view?.findViewById<XRecyclerView>(R.id.coin_recycler)!!.setLoadingMoreEnabled(true)
            }
            mModel.mLifecycle = bindToLifecycle<Any>()
        }
    }

    fun setPageChangeFresh(isPageChangeFresh: Boolean) {
        this.isPageChangeFresh = isPageChangeFresh
    }

    fun setPullRefreshEnabled(pullRefreshEnabled: Boolean) {
        this.pullRefreshEnabled = pullRefreshEnabled
        view?.findViewById<XRecyclerView>(R.id.coin_recycler)!!.setPullRefreshEnabled(pullRefreshEnabled)
    }

    fun addOnScrollListener(listener: RecyclerView.OnScrollListener) {
        view?.findViewById<XRecyclerView>(R.id.coin_recycler)!!.addOnScrollListener(listener)

    }

    open fun moveToSecond(position: Int) {

    }
}
