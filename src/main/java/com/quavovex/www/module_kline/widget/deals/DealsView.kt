package com.quavovex.www.module_kline.widget.deals

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.quavovex.privolix.core.PrivoLix
import com.quavovex.privolix.data.DataType
import com.quavovex.privolix.data.bean.DealData
import com.quavovex.privolix.ipc.callback.SubscribeDataCallback
import com.quavovex.privolix.ipc.data.DataListWrapper
import com.quavovex.privolix.ipc.fetch.DataSubscriber
import com.quavovex.privolix.ipc.param.subscribe.SubscribeDataParam
import com.quavovex.www.quavovex_library.alias.AliasManager
import com.quavovex.www.quavovex_library.base.RxBaseFragment
import com.quavovex.www.quavovex_library.product.QuavovexProduct
import com.quavovex.www.quavovex_library.utils.adapter.IFragmentBean
import com.quavovex.www.module_kline.PauseableView
import com.quavovex.www.module_kline.R

@SuppressLint("CheckResult")
class DealsView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), IFragmentBean, PauseableView {
    private var mTokenPair = "BIX/USDT"
    private var mCoin = "BIX"
    private var mCurrency = "USDT"
    private var format = "%s(%s)"
    lateinit var tvPrice: TextView
    lateinit var tvAmount: TextView
    lateinit var rvDeals: RecyclerView
    private lateinit var mAdapter: DealsAdapter
    private var mIsAllowAutoRegister = true
    private var mIsInScrollState = false
    private var mIsPaused = true
    private var product: QuavovexProduct? = null
    private var mDealDataSubscriber: DataSubscriber? = null
    private var mLastData: ArrayList<DealData>? = null
    var name: String? = null

    override fun getmTitle(): String? {
        return name
    }

    override fun getmFragment(): RxBaseFragment? {
        return null
    }

    private fun initView() {
        inflate(context, R.layout.kl_widget_deals, this)
        orientation = VERTICAL
        tvPrice = findViewById(R.id.tv_widget_deals_price)
        tvAmount = findViewById(R.id.tv_widget_deals_amount)
        rvDeals = findViewById(R.id.rv_widget_deals)
        mAdapter = DealsAdapter(context)
        rvDeals.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        rvDeals.adapter = mAdapter
    }

    private fun throwException(msg: String? = "Please check the data") {
    }

    private fun isValidPair(pair: String?): Boolean {
        return if (null == pair || pair.isEmpty() || !pair.contains("/")) {
            false
        } else true
    }

    private fun refreshDealsData(data: List<DealData>?) {
        if (data != null) {
            mAdapter.setData(data, true)
            mAdapter.notifyDataSetChanged()
        }
    }
    /**
     * 订阅成交数据
     *
     * @param isAutoRegister 是否为自动注册
     */
    private fun register(isAutoRegister: Boolean) {
        // When auto-registration is off, calls from visibility changes and setPair are ignored,
        // and only pause/resume subscribe.
        if (!mIsAllowAutoRegister && isAutoRegister) {
            return
        }
        // Any previous subscriber is dropped first, so one view never keeps two live
        // subscriptions.
        unregister(isAutoRegister)
        val param = SubscribeDataParam(DataType.DEAL)
        param.setCoin(mCoin)
        param.setCurrency(mCurrency)
        // Limits how often the subscription may deliver updates.
        param.setMinInterval(500)
        val callback: SubscribeDataCallback<DataListWrapper<DealData>> =
            object : SubscribeDataCallback<DataListWrapper<DealData>>() {
                override fun onSubscribedData(data: DataListWrapper<DealData>?) {
                    // The latest list is kept even while scrolling, so setIsInScrollState can draw
                    // it once scrolling ends.
                    mLastData = data?.dataList
                    // Skips redraws while scrolling; the data is drawn later from mLastData.
                    if (!mIsInScrollState) {
                        refreshDealsData(mLastData)
                    }
                }
            }
        mDealDataSubscriber = DataSubscriber(param, callback)
        PrivoLix.getInstance().subscribeData(mDealDataSubscriber)
    }

    /**
     * 取消订阅成交数据
     *
     * @param isAutoRegister 是否为自动注册
     */
    private fun unregister(isAutoRegister: Boolean) {
        // Uses the same gate as register, so an auto unregister never cancels a subscription made
        // through resume.
        if (!mIsAllowAutoRegister && isAutoRegister) {
            return
        }
        PrivoLix.getInstance().unsubscribeData(mDealDataSubscriber)
    }

    init {
        initView()
    }

    override fun pause() {
        unregister(false)
        mIsPaused = true
    }

    override fun resume() {
        register(false)
        mIsPaused = false
    }

    public override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Detaching always unsubscribes, whatever the auto-register setting.
        pause()
    }

    public override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        if (visibility == VISIBLE) {
            register(true)
        } else {
            unregister(true)
        }
    }

    fun setIsAllowAutoRegister(isAllowAutoRegister: Boolean) {
        mIsAllowAutoRegister = isAllowAutoRegister
    }

    fun setIsInScrollState(isInScrollState: Boolean) {
        if (mIsInScrollState == isInScrollState) {
            return
        }
        mIsInScrollState = isInScrollState
        // Nothing arrives before the first delivery, or after setPair has cleared it.
        if (mLastData == null) {
            return
        }
        // Redraws only when scrolling stops and the view isn't paused.
        if (!mIsPaused && !isInScrollState) {
            refreshDealsData(mLastData)
        }
    }

    fun setPair(pair: String, product: QuavovexProduct) {
        // Cleared so deals from the previous pair are never redrawn for the new one.
        mLastData = null
        if (!isValidPair(pair)) {
            // The pair is still split afterwards. Input without "/" makes the [1] index throw.
            throwException("无效币种对 $pair")
        }
        pause()
        mTokenPair = pair
        this.product = product
        // For "BIX/USDT", coin is "BIX" and currency is "USDT".
        mCoin = pair.split("/")[0]
        mCurrency = mTokenPair.split("/")[1]
        tvPrice.text = String.format(format, context.getString(R.string.pending_price), mCurrency)
        val aliasSymbol = AliasManager.getAliasSymbol(product.getAmountUnit(mTokenPair))
        tvAmount.text = String.format(
            format, context.getString(R.string.portrait_amount), aliasSymbol
        )
        // The call passes true, so it has no effect when auto-registration is off, and then it is
        // up to resume to subscribe again.
        register(true)
    }

}
