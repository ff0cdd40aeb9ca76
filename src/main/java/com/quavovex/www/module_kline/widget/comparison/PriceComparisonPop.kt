package com.quavovex.www.module_kline.widget.comparison

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.quavovex.www.quavovex_library.model.MarketBean
import com.quavovex.www.quavovex_library.pop.BasePopupWindow
import com.quavovex.www.quavovex_library.utils.SortHelper
import com.quavovex.www.quavovex_library.websocketnew.pushmanager.MarketDataManager
import com.quavovex.www.quavovex_library.widget.coin.CoinImageView
import com.quavovex.www.module_kline.R
import com.frank.www.base_library.utils.thread.ExecutorUtils
import com.frank.www.base_library.utils.ui.ScreenUtils

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import java.util.concurrent.TimeUnit

/**
 * Bottom popup listing the markets for one coin, refreshed every 500ms while it is open.
 */
class PriceComparisonPop(val activity: Activity) : BasePopupWindow(activity) {
    lateinit var coinImageView: CoinImageView
    lateinit var tv_title: TextView
    lateinit var recycle: RecyclerView
    lateinit var close: ImageView
    lateinit var adapter: PriceComparisonAdapter

    override fun initDatas() {
        // Registers for market pushes when the popup is built; onDismiss unregisters all of them.
        MarketDataManager.getInstance().refreshRegister()
    }

    var disposa: Disposable? = null
    var datas: ArrayList<MarketBean.ResultBean> = ArrayList()


    init {
        // The popup fills the screen width and wraps its content height.
        builderPopupWindow(R.layout.kl_widget_price_comparison, ScreenUtils.getScreenWidth(mActivity), ViewGroup.LayoutParams.WRAP_CONTENT)
        setBackListener()
        setScreenAlphaDismissEvent()
        setOutSideTouch(false)
        setSoftInput()
        setAnimation(R.style.BottomTransAnimStyle)
        initDatas()
        initView()
    }

    override fun initView() {
        coinImageView = mRootView.findViewById(R.id.coinImageView)
        tv_title = mRootView.findViewById(R.id.tv_title)
        recycle = mRootView.findViewById(R.id.rv_market)
        close = mRootView.findViewById(R.id.iv_close)
        recycle.layoutManager = LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false)
        adapter = PriceComparisonAdapter(mActivity, datas)
        recycle.adapter = adapter
        close.setOnClickListener {
            dismmis()
        }
    }

    /**
     * The adapter holds the same list, so it is cleared and refilled in place instead of being
     * replaced.
     */
    private fun notifyDateChanged(items: List<MarketBean.ResultBean>) {
        datas.clear()
        datas.addAll(items)
        adapter.notifyDataSetChanged()
        // The first data batch shows the popup, and later batches only refresh the list.
        if (isShow) {
            return
        }
        showAtBottom(activity.window.decorView)
    }

    override fun onDismiss() {
        super.onDismiss()
        MarketDataManager.getInstance().unregisterAll()
        // Stops polling so no data arrives and nothing re-shows the popup after dismissal.
        disposa?.dispose()
        disposa = null
    }

    fun showPop(coinSymbol: String, onClickListener: View.OnClickListener) {
        // Any earlier poll is disposed so two timers never refill the list at once.
        disposa?.dispose()
        coinImageView.initView(coinSymbol)
        tv_title.text =coinSymbol+" "+mActivity.getString(R.string.portrait_price_comparison)
        adapter.onItemClickListener = onClickListener
        // Ticks start at once and repeat every 500ms; onBackpressureLatest drops stale ticks when
        // work falls behind.
        disposa = Flowable.interval(0, 500, TimeUnit.MILLISECONDS)
                .onBackpressureLatest()
                .map {
                    val tempResultMarketDatas = MarketDataManager.getInstance().getSearchDatasFromCoinSymbol(coinSymbol)
                    // Markets are sorted by amount on the background scheduler, and only the UI
                    // update runs on the main thread.
                    SortHelper.getInstance().sort(tempResultMarketDatas, SortHelper.MarketOrder.AMOUNT, true)
                }
                .subscribeOn(ExecutorUtils.getRxJavaScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    notifyDateChanged(it)
                }
    }

}
