package com.quavovex.www.module_quavovex_market.ui.market.v2

import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quavovex.www.quavovex_library.base.RxBaseFragment
import com.quavovex.www.quavovex_library.callback.ScrollStopListener
import com.quavovex.www.quavovex_library.component.QuavovexRouter
import com.quavovex.www.quavovex_library.manager.MarketPairManager
import com.quavovex.www.quavovex_library.model.MarketBean.ResultBean
import com.quavovex.www.quavovex_library.model.MarketPairBeanV2
import com.quavovex.www.quavovex_library.model.NullItem
import com.quavovex.www.quavovex_library.network.rx.RxJavaUtils
import com.quavovex.www.quavovex_library.product.QuavovexProduct
import com.quavovex.www.quavovex_library.utils.ShenCeUtils
import com.quavovex.www.quavovex_library.utils.ShenCeUtils.TrackBtn
import com.quavovex.www.quavovex_library.utils.ShenCeUtils.TrackPage
import com.quavovex.www.quavovex_library.utils.SortHelper
import com.quavovex.www.quavovex_library.utils.SortHelper.MarketOrder
import com.quavovex.www.quavovex_library.websocketnew.pushmanager.MarketDataManager
import com.quavovex.www.quavovex_library.widget.LayoutType
import com.quavovex.www.quavovex_library.widget.NullDelegate
import com.quavovex.www.module_quavovex_market.R
import com.quavovex.www.module_quavovex_market.ui.market.widget.MarketPopWindows
import com.frank.www.base_library.application.BaseApplication
import com.frank.www.base_library.toast.ToastUtils
import com.frank.www.base_library.utils.LogUtils
import com.frank.www.base_library.utils.thread.ExecutorUtils
import com.frank.www.base_library.utils.ui.ScreenUtils
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit
import kotlinx.android.synthetic.main.bmk_frag_market_tab_item_v2.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

open class TabMarketItemFragmentV2(val marketPairType: MarketPairManager.MarketPairType) : RxBaseFragment() {
    open val mIsAllowItemLongClick = true
    private var isStartFragment = false
    private var isHiddenView = false
    var mTouchX = 0

    var mDataList: List<MarketPairBeanV2>? = null
    var order: MarketOrder? = null
    var isDesc = false
    var isScorll = false
    var isPageScorll = false
    var isTouch = false

    internal var mDisposable: Disposable? = null

    init {
        // Starts as not visible. onHiddenChanged(false) or the base class's visibility callbacks
        // set it before a ticker can start.
        isVisible = false
    }

    open val mAdapter: MultiItemTypeAdapter<Any> by lazy {
        val multiItemTypeAdapter = MultiItemTypeAdapter<Any>(context, ArrayList())
        multiItemTypeAdapter.addItemViewDelegate(NullDelegate())
        multiItemTypeAdapter.addItemViewDelegate(mMarketNewCoinDelegate)
        multiItemTypeAdapter.addItemViewDelegate(mMarketDelegate)
        multiItemTypeAdapter
    }

    val nullBean: NullItem by lazy(TabMarketItemFragmentV2NullBeanClosure2)

    private fun cancelInterval() {
        mDisposable?.dispose()
        mDisposable = null
    }

    override fun initToolbar() {

    }

    internal val popWindows: MarketPopWindows by lazy {
        MarketPopWindows(context, bindToLifecycle<Any>()).also { pop ->
            pop.setPopupWindowCallback { type ->
                mAdapter.notifyDataSetChanged()
                // Type "1" means the pair was added to favorites. Any other type is shown as
                // removal.
                ToastUtils.show(if (type == "1") R.string.txt_add_favorite_success else R.string.txt_add_favorite_cancel)
            }
        }
    }

    override fun initViews(state: Bundle?) {

    }

    override fun getLayoutId(): Int {
        return R.layout.bmk_frag_market_tab_item_v2
    }

    open fun onRefresh() {

    }

    private fun isView(): Boolean {
        // All five flags must hold: shown by the base class, marked visible, view created, not
        // hidden, and between onStart and onStop.
        return super.isVisible() && isVisible && isViewCreated && !isHiddenView && isStartFragment
    }

    override fun getTrackPage(): TrackPage {
        return TrackPage.MARKET_PAGE
    }

    val mMarketDelegate: MarketDelegate by lazy {
        MarketDelegate(requireContext()).also { delegate ->
            delegate.onTouch = onItemTouchListener
        }
    }

    val mMarketNewCoinDelegate: MarketNewCoinDelegate by lazy {
        MarketNewCoinDelegate(requireContext()).also { delegate ->
            delegate.onTouch = onItemTouchListener
        }
    }

    val onItemTouchListener: View.OnTouchListener
        get() = View.OnTouchListener { v, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    mTouchX = event.x.toInt()
                    isTouch = true
                }
                MotionEvent.ACTION_UP -> {
                    isTouch = false
                }
                MotionEvent.ACTION_CANCEL -> {
                    isTouch = false
                }
            }
            // Returning false leaves the event to the row's own click and long-click handling.
            false
        }

    override fun initData() {
        useCacheView = true
        initView()
    }


    open fun initView() {
        nHomeTabMarketRecy.layoutManager = LinearLayoutManager(getContext())
        refreshLayout.setOnRefreshListener { refreshlayout: RefreshLayout ->
            refreshlayout.finishRefresh(1500)
            isPageScorll = false
            isScorll = false
            viewStateChange()
            onRefresh()
        }
        nHomeTabMarketLayt.change(LayoutType.LOADING)
        val listener = ScrollStopListener()
        listener.CHECK_TIME = 200
        listener.onScrolling = { isScroll: Boolean ->
            isScorll = isScroll
        }
        nHomeTabMarketRecy.addOnScrollListener(listener)
        nHomeTabMarketRecy.adapter = mAdapter
        mAdapter.setOnItemClickListener(object : MultiItemTypeAdapter.OnItemClickListener {
            override fun onItemClick(view: View, holder: RecyclerView.ViewHolder?, position: Int) {
                val resultBean = view.getTag() as? ResultBean ?: return

                val iProduct = QuavovexProduct.getInstance(resultBean.pair_type)
                ShenCeUtils.trackViewSymbol(context, "", resultBean.slashPair, "token")

                // When the USDT_USDC market has no detail, the chart opens as USDC/USDT.
                if (resultBean.requestPair.equals("USDT_USDC") && MarketDataManager.getInstance().getMarketDetail("USDT_USDC") == null) {
                    QuavovexRouter.getKlineService().startPortraitKline(context, "USDC/USDT", iProduct.getAccountType().flag, mTrackPage, marketPairType)
                } else {
                    QuavovexRouter.getKlineService().startPortraitKline(context, resultBean.slashPair, iProduct.getAccountType().flag, mTrackPage, marketPairType)
                }
                val map: MutableMap<String, Any> = LinkedHashMap()
                val pair_ = iProduct.correctPairName(resultBean.requestPair)
                map["pair"] = pair_
                ShenCeUtils.trackBtnClick(mTrackPage, TrackBtn.PAIR_ITEM_BTN, map)

            }

            override fun onItemLongClick(view: View, holder: RecyclerView.ViewHolder?, position: Int): Boolean {
                if (!mIsAllowItemLongClick) {
                    return false
                }
                // A long press on a row with no ResultBean tag is still consumed, and no popup is
                // shown.
                val resultBean = view.tag as? ResultBean ?: return true

                val location = IntArray(2)
                view.getLocationOnScreen(location)
                // The popup is placed 50dp above the row's top edge on screen, at the pressed x.
                popWindows.show(view, resultBean, mTouchX, (location[1] - ScreenUtils.dp2Px(BaseApplication.getContext(), 50f)).toInt())
                // Both delegates mark this position as being edited. The dismiss callback resets
                // it to -1 and redraws the list.
                mMarketNewCoinDelegate.inEditFavoriteStatusItemPosition = position
                mMarketDelegate.inEditFavoriteStatusItemPosition = position
                view.setSelected(true)
                popWindows.setOnDismissCallback {
                    mMarketNewCoinDelegate.inEditFavoriteStatusItemPosition = -1
                    mMarketDelegate.inEditFavoriteStatusItemPosition = -1
                    view.setSelected(false)
                    mAdapter.notifyDataSetChanged()
                }
                return true
            }
        })
        sortbar_.mOrderCallback = { order_: MarketOrder?, desc: Boolean ->
            this.order = order_
            isDesc = desc
            // A re-sort restarts the ticker only when more than one row is present. Zero or one
            // row gives the same order.
            if (mAdapter.datas.size > 1) {
                viewStateChange()
            }
        }
    }

    open fun interval() {
        // Any running ticker is disposed first, so calling this twice never leaves two tickers
        // feeding the adapter.
        RxJavaUtils.dispose(mDisposable)
        // Ticks once a second starting at once. onBackpressureLatest drops ticks the main thread
        // has not consumed, so only the newest snapshot is posted.
        mDisposable = Flowable.interval(0, 1000, TimeUnit.MILLISECONDS)
                .onBackpressureLatest()
                .map {
                    val tempData: MutableList<ResultBean> = ArrayList()
                    // Pairs with no market detail yet are left out, so the list can be shorter
                    // than mDataList or empty.
                    mDataList?.forEach { bean ->
                        MarketDataManager.getInstance().getMarketDetail(bean.pair)?.let {
                            tempData.add(it)
                        }
                    }
                    // Sorting is skipped when no order is chosen or nothing matched, so rows keep
                    // the order of mDataList.
                    if (tempData.isEmpty() || order == null) tempData else SortHelper.getInstance().sort(tempData, order, isDesc)
                }
                .subscribeOn(ExecutorUtils.getRxJavaSchedulerSingle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { marketDataList: List<Any> ->
                    notifyDatesetChanged(marketDataList)
                }
    }

    var tempData: List<Any>? = null
    /**
     * A ticker runs only while isView() holds. Every lifecycle, hidden or visible change comes
     * through here to start or stop it.
     */
    private fun viewStateChange() {
        if (isView()) {
            cancelInterval()
            interval()
        } else {
            cancelInterval()
        }
    }

    open fun notifyDatesetChanged(items: List<Any>) {
        // The sort bar is hidden when there are no rows to sort.
        if (items.isEmpty()) {
            sortbar_.visibility = View.GONE
        } else {
            sortbar_.visibility = View.VISIBLE
        }

        LogUtils.d("isScorll----",isScorll.toString())
        try {

            // Rows are replaced when the adapter is still empty, or when the page is showing and
            // no list scroll, page scroll or row touch is in progress. This keeps the list from
            // moving under the user's finger.
            if (mAdapter.datas.isEmpty() || (isView() && !isScorll && !isPageScorll && !isTouch)) {
                nHomeTabMarketLayt.change(nHomeTabMarketRecy, LayoutType.NOR)
                LogUtils.d("isScorll----",toString())
                mAdapter.datas.clear()
                if (items.isEmpty()) {
                    // An empty result shows the null item row, so the adapter is never left empty
                    // after an update.
                    mAdapter.datas.add(nullBean)
                } else {
                    mAdapter.datas.addAll(items)
                }
                mAdapter.notifyDataSetChanged()
                // tempData is cleared after each applied update, so scrollStop has nothing to
                // replay.
                tempData = null
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    private fun scrollStop() {
        // scrollStop replays tempData only when it is set. This class never sets it.
        if (tempData != null) {
            notifyDatesetChanged(tempData!!)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Registered per view and unregistered in onDestroyView, so page-scroll events only reach
        // a live view.
        EventBus.getDefault().register(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun pageScroll(event: MarketV2ScrollBean) {
        isPageScorll = event.isScroll
        // When paging stops, any held rows are applied.
        if (!isPageScorll) {
            scrollStop()
        }
    }

    override fun onStart() {
        super.onStart()
        isStartFragment = true
        viewStateChange()
    }

    override fun onStop() {
        super.onStop()
        isStartFragment = false
        viewStateChange()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            isVisible = true
        }
        isHiddenView = hidden
        viewStateChange()
    }

    override fun onVisible() {
        super.onVisible()
        viewStateChange()
    }

    override fun onInvisible() {
        super.onInvisible()
        viewStateChange()
    }


}
