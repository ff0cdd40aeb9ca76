package com.quavovex.module.trade.bot.grid.middle

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.quavovex.module.trade.R
import com.quavovex.module.trade.bot.grid.middle.bean.MiddleGridInfoBean
import com.quavovex.www.quavovex_library.alias.AliasManager
import com.quavovex.www.quavovex_library.base.RxBaseFragment
import com.quavovex.www.quavovex_library.manager.KResManager
import com.quavovex.www.quavovex_library.network.rx.ErrorUtils
import com.quavovex.www.quavovex_library.utils.DateUtils
import com.quavovex.www.quavovex_library.utils.adapter.IFragmentBean
import com.frank.www.base_library.application.BaseApplication
import com.frank.www.base_library.utils.GsonUtils
import com.frank.www.base_library.utils.PairUtils
import com.frank.www.base_library.view.PairTextView
import kotlinx.android.synthetic.main.btr_fragment_middle_grid_details.*

/**
 * 网格详情
 */
@SuppressLint("CheckResult")
class MiddleGridDetailsFragment : RxBaseFragment(), IFragmentBean {

    var coinSymbol = ""
    var currencySymbol = ""
    var mDigit = 4

    /**
     * 详情数据加载完成后的回调
     */
    var mDetailCallback: ((MiddleGridInfoBean) -> Unit)? = null

    companion object {

        @JvmStatic
        fun newInstance(id: String, isDoing: Boolean) =
                MiddleGridDetailsFragment()
                        .apply {
                            val arguments = Bundle()
                            arguments.putString("key_string", id)
                            arguments.putBoolean("key_boolean", isDoing)
                            this.arguments = arguments
                        }
    }

    private var orderID: String = ""
    private var isDoing = true

    val mapParam: MutableMap<String, Any> by lazy { mutableMapOf<String, Any>() }

    init {
        // The inflated view is kept and reused when the fragment is shown again.
        useCacheView = true
    }

    override fun getLayoutId(): Int = R.layout.btr_fragment_middle_grid_details
    override fun getmTitle(): String = BaseApplication.getContext().getString(R.string.btr_title_grid_detail)
    override fun getmFragment(): RxBaseFragment = this
    override fun initToolbar() {
    }

    override fun initData() {
        arguments?.run {
            orderID = getString("key_string", "")
            isDoing = getBoolean("key_boolean")
        }
        requestData()
    }

    override fun initViews(view: Bundle?) {
        updateView(isDoing)
        swipe_refresh.setEnableLoadMore(false)
        swipe_refresh.setOnRefreshListener {
            requestData()
        }
    }

    private fun requestData() {
        val map = mutableMapOf<String, Any>()
        map["gridId"] = orderID
        // Running grids and finished grids are read from different endpoints; the same isDoing
        // flag also decides whether the end time row is shown.
        var url = if (isDoing) "baseUGrid/getRunningDetail" else "baseUGrid/getHistoryDetailOfApp"
        MiddleGridPresenter.request(url, map)
                .map { t: String ->
                    GsonUtils.toBean<MiddleGridInfoBean>(t, MiddleGridInfoBean::class.java)
                }
                .doFinally {
                    // Runs on both success and error, so the pull-to-refresh spinner always stops
                    // even when the request fails.
                    swipe_refresh.finishRefresh()
                }
                .subscribe(
                        { t: MiddleGridInfoBean ->
                            setDetailData(t)
                        },

                        { t: Throwable? ->
                            ErrorUtils.onFailure(t)
                        }
                )
    }

    // Only the end time visibility follows the new flag; requestData still reads the isDoing field
    // set from the arguments.
    fun refreshData(isDoing: Boolean) {
        updateView(isDoing)
        // Safe-call because this may be called before the view exists; autoRefresh then triggers
        // the refresh listener, which calls requestData.
        swipe_refresh?.apply {
            autoRefresh()
        }
    }

    private fun updateView(doing: Boolean) {

        endTimeView.visibility = if (doing) {
            View.GONE
        } else {
            View.VISIBLE
        }

    }

    private fun setDetailData(bean: MiddleGridInfoBean) {
        // The spinner is also stopped here, right before the data is shown; finishing it twice is
        // harmless because doFinally does it again.
        swipe_refresh.finishRefresh()
        // The callback fires before any view is filled, so listeners get the bean even if a later
        // setText2 call throws.
        mDetailCallback?.invoke(bean)

        var symbol = PairUtils.getSymbol(bean.pair)
        var currency = PairUtils.getCurrency(bean.pair)

        // Realized and unrealized profit always show the placeholder "--" here, whatever the bean
        // holds.
        realizedProfitView.setText2("--")
        unrealizedProfitView.setText2("--")
        marginView.setText2("${bean.assetsInit} ${currency}")
        endTimeView.setText2(DateUtils.formatDateAndTime(bean.updatedAt))
        totalInvestView.setText2(bean.wholeAsset)
        totalProfitView.setText2(bean.profitText)
        totalProfitView.setTextColor2(bean.profitColor)
        gridModeView.setText2(bean.getGridTypeText(mActivity))
        forceCloseView.setText2(bean.priceForce)
        leverageView.setText2("${bean.leverage}X")
        minPriceView.setText2("${bean.priceMin} ${currency}")
        maxPriceView.setText2("${bean.priceMax} ${currency}")
        gridNumView.setText2(bean.gridSize)

        // The per-grid amount is labelled with the alias of the base coin, while margin and price
        // bounds use the quote currency.
        val price = AliasManager.getAliasSymbol(symbol)
        perAmountView.setText2("${bean.amountPerGrid} ${price}")
        perProfitView.setText2(bean.perGridProfit)

        triggerTypeView.setText2(bean.getPriceTriggerTypeText(mActivity))
        triggerPriceView.setText2(bean.priceTrigger)
        stopLossTypeView.setText2(bean.priceStopType)
        minStopLossView.setText2(bean.priceStopMin)
        maxStopLossView.setText2(bean.priceStopMax)

        createTimeView.setText2(DateUtils.formatDateAndTime(bean.createTime))
        runningTimeView.setText2(bean.getRunTime(activity))
        orderNumView.setText2(bean.id)
    }

    // An empty string gives the primary text color, any string containing "-" gives the fall
    // color, and anything else gives the rise color, so "0" counts as rising.
    fun getColor(profits: String): Int {
        if (TextUtils.isEmpty(profits)) return resources.getColor(R.color.tc_primary)
        if (profits.contains("-")) return KResManager.tcFallColor
        else return KResManager.tcRiseColor
    }

}
