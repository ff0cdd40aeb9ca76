package com.quavovex.module.trade.bot.grid.margin.detail

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RadioGroup
import android.widget.TextView

import androidx.viewpager.widget.ViewPager

import com.quavovex.module.trade.R
import com.quavovex.module.trade.bean.GridHisOrderItemDataListBean
import com.quavovex.module.trade.bean.GridOrderDetailBean
import com.quavovex.module.trade.bean.GridPendBean
import com.quavovex.module.trade.bot.home.child.margin.dialog.LeverGridCancelDialog
import com.quavovex.module.trade.bot.widget.share.MarginGridSharePop
import com.quavovex.module.trade.bot.widget.share.MarginGridSharePopBean
import com.quavovex.module.trade.spot.grid.griddetail.done.GridDetailItemDoneFragment
import com.quavovex.module.trade.spot.grid.griddetail.done.GridDoneAdapter
import com.quavovex.module.trade.spot.grid.griddetail.done.IGridDoneItem
import com.quavovex.module.trade.spot.grid.griddetail.gridshare.GridSharePopBean
import com.quavovex.module.trade.spot.grid.griddetail.model.GridDetailsDoingFragment
import com.quavovex.module.trade.spot.grid.griddetail.model.GridDetailsDoingReqeustModel
import com.quavovex.module.trade.spot.grid.griddetail.model.GridDoingBean
import com.quavovex.www.quavovex_library.alias.AliasManager
import com.quavovex.www.quavovex_library.base.RxBaseActivity
import com.quavovex.www.quavovex_library.base.RxBaseFragment
import com.quavovex.www.quavovex_library.model.BaseModelBean
import com.quavovex.www.quavovex_library.model.BaseModelBeanV1
import com.quavovex.www.quavovex_library.model.DepthBean
import com.quavovex.www.quavovex_library.mvp.RequestModel
import com.quavovex.www.quavovex_library.network.IRequestInterface
import com.quavovex.www.quavovex_library.network.NetCallbackSimple
import com.quavovex.www.quavovex_library.network.RequestParms
import com.quavovex.www.quavovex_library.network.net.gridMarginTradeStop
import com.quavovex.www.quavovex_library.network.net.strategy_grid_margin_history_list
import com.quavovex.www.quavovex_library.type.TradeEnumType
import com.quavovex.www.quavovex_library.utils.DateUtils
import com.quavovex.www.quavovex_library.utils.LanguageUtils
import com.quavovex.www.quavovex_library.utils.NumberFormatUtils
import com.quavovex.www.quavovex_library.utils.adapter.CommPageStateAdapter
import com.quavovex.www.quavovex_library.utils.adapter.IFragmentBean
import com.quavovex.www.quavovex_library.widget.EnableAlphaButton
import com.frank.www.base_library.application.BaseApplication
import com.frank.www.base_library.net.bean.ResponseError
import com.google.android.material.tabs.TabLayout
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.trello.rxlifecycle2.LifecycleTransformer

import io.reactivex.Observable

import java.util.Collections

class MarginGridDetailActivity : RxBaseActivity() {
    val mTwoBtnDialog: LeverGridCancelDialog by lazy {
        val mTwoBtnDialog = LeverGridCancelDialog(mContext)
        mTwoBtnDialog.setCancel(true)
        mTwoBtnDialog
    }

    //summary or detail fragment
    lateinit var orderID: String
    private var gridOrderBean: GridPendBean? = null
    lateinit var detailFragment: MarginGridDetailsFragment
    var doingFragment: GridDetailsDoingFragment ?= null
    lateinit var doneFragment: IGridDoneItem
    private var statusDoing = false

    //tab
    lateinit var detailListAdapter: CommPageStateAdapter
    lateinit var titleDone: IFragmentBean
    var fragmentInDoing = true

    var currency: String = ""
    lateinit var flFinish: FrameLayout
    val fragmentList = mutableListOf<IFragmentBean>()

    val strategyGridTrade by lazy {
        gridMarginTradeStop.build(mContext, String::class.java)
    }

    class DoingRequestModel(var orderID: String) : GridDetailsDoingReqeustModel() {
        internal var mAssetsWallet: RequestModel<*, *>? = null

        override fun requestData() {
            // The request model is built once per DoingRequestModel and reused, so repeated
            // refreshes only rebuild the parameters below.
            if (mAssetsWallet == null) {
                mAssetsWallet = object : RequestModel<JsonObject, GridDoingBean>("33036") {
                    override fun call(iRequestInterface: IRequestInterface, parms: RequestParms): Observable<JsonObject> {
                        return iRequestInterface.strategy(parms.build())
                    }

                    override fun bindLifecycle(): LifecycleTransformer<Any>? {
                        return mLifecycleTransformer
                    }

                    override fun onFail(error: BaseModelBean.Error): Boolean {
                        onFailListener?.invoke()
                        return super.onFail(error)
                    }

                    override fun onSuc(resultBeanX: GridDoingBean) {
                        onSusListener?.invoke(resultBeanX)
                    }

                    override fun process(data: JsonObject): GridDoingBean {
                        val bean = gson.fromJson(data, GridOrderDetailBean::class.java)
                        // orders sorted by price, highest first
                        val comparator = object : Comparator<GridOrderDetailBean.ResultBean.ItemsBean> {
                            override fun compare(
                                o1: GridOrderDetailBean.ResultBean.ItemsBean,
                                o2: GridOrderDetailBean.ResultBean.ItemsBean
                            ): Int {
                                // Both prices are parsed as doubles with arguments swapped, so
                                // higher prices sort first; a missing or unparsable price is null,
                                // which compareValues ranks below every number, placing it last.
                                return compareValues(o2.price?.toDoubleOrNull(), o1.price?.toDoubleOrNull())
                            }
                        }
                        val doingData = GridDoingBean()
                        Collections.sort(bean.result.items, comparator)
                        for (item in bean.result.items) {
                            // The order side flag decides whether the level goes to the buy or
                            // sell column; toInt() throws if orderSide is not an integer string.
                            doingData.addItem(item.orderSide.toInt() == TradeEnumType.TradeType.BUY.flag, DepthBean(item.price, item.amount))
                        }

                        return doingData
                    }
                }
                mAssetsWallet?.setCmd("margin/gridDetails")
            }

            // Parameters go into one lazily created map that is overwritten on each call, so the
            // request always asks for the first page of at most 100 entries for this order.
            mapParam["id"] = orderID
            mapParam["status"] = "0"
            mapParam["order_side"] = "0"
            mapParam["page"] = 1
            mapParam["size"] = 100

            mAssetsWallet?.request(mapParam)
        }

        /**
         * Declared after requestData but only read when requestData runs, so the lazy delegate is
         * already initialised by then.
         */
        val mapParam: MutableMap<String, Any> by lazy {
            mutableMapOf<String, Any>()
        }
    }

    /**
     * The received_currency_only flag is 1 when the user chose to sell out automatically in the
     * confirm dialog, 0 otherwise.
     */
    private fun cancelGrid(isAutoOut: Boolean) {
        val param = mutableMapOf<String, Any?>()
        param["id"] = orderID
        param["received_currency_only"] = if (isAutoOut) 1 else 0

        strategyGridTrade.request(param, object : NetCallbackSimple<Any> {
            override fun bindLifecycle(): LifecycleTransformer<Any>? {
                return this@MarginGridDetailActivity.bindToLifecycle()
            }

            // After a successful stop the order is treated as no longer running; the summary and
            // the completed list are both reloaded so the tabs reflect the stopped state.
            override fun onSuc(initBean: BaseModelBeanV1.ResultBeanX<Any>) {
                statusDoing = false
                detailFragment?.refershData()
                refreshGridDetailData()
            }

            // Returning false leaves error handling to the default behaviour of the callback.
            override fun onFail(error: ResponseError?): Boolean {
                return false
            }
        })
    }

    private fun refreshGridDetailData() {
        // Reloads the completed orders list for this order with status "1".
        doneFragment.refreshOrderList(orderID, "1")
    }

    private fun setTitle(coinSymbol: String, baseSymbol: String) {
        val mAliasName = AliasManager.getAliasSymbol(coinSymbol)
        findViewById<TextView>(R.id.tv_activity_title).text =
            mAliasName + "/" + baseSymbol + " " + getString(R.string.grid_detail_title)
    }

    companion object {
        /**
         * Opens the detail screen; isRunning decides whether the pending-orders tab is built in
         * initData.
         */
        fun start(context: Context, orderId: String, isRunning: Boolean) {
            val intent = Intent(context, MarginGridDetailActivity::class.java)
            intent.putExtra("id", orderId)
            intent.putExtra("in_executing", isRunning)
            context.startActivity(intent)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_grid_detail
    }

    override fun initData() {
        // A missing id becomes an empty string so the lateinit property is always set before the
        // fragments are created.
        orderID = intent.getStringExtra("id") ?: ""
        statusDoing = intent.getBooleanExtra("in_executing",false)

        val fragment = GridDetailItemDoneFragment()
        fragment.mGridDoneAdapter = GridDoneAdapter(mContext)
        fragment.mRequest = strategy_grid_margin_history_list.build(fragment.context, object : TypeToken<GridHisOrderItemDataListBean>(){}.type)
        doneFragment = fragment

        val itemView: View = v(R.id.finish_button_container)
        flFinish = itemView as FrameLayout
        detailFragment = MarginGridDetailsFragment.newInstance(orderID)
        // Runs when the summary data arrives; it may change the running state after the tabs were
        // built from the intent flag.
        detailFragment.mDetailCallback = { gridPendBean ->
            gridOrderBean = gridPendBean
            statusDoing = gridPendBean.isRunning()

            if (statusDoing) {
                flFinish?.visibility = View.VISIBLE
            } else {
                flFinish?.visibility = View.GONE
                doingFragment?.let { fragmentList.remove(it) }
            }

            currency = detailFragment.coinSymbol

            // pending_count feeds the pending tab label and falls back to "0" when the summary has
            // none.
            doingFragment?.excuteNum = gridOrderBean?.pending_count?.toString() ?: "0"
            detailListAdapter.notifyDataSetChanged()

            // The pair is split on "_" after removing every "4", so for example "BTC4_USDT" gives
            // "BTC" and "USDT"; a pair without "_" would make str[1] throw.
            val pair = gridPendBean.pair
            val str = pair.replace("4","").split("_")
            setTitle(str[0], str[1])
        }
        // The summary tab is always first; the pending tab, when present, is second; the completed
        // tab is added last in initViews.
        fragmentList.add(detailFragment)

        // The pending tab is only created from the intent flag, so a grid reported as stopped
        // never gets one.
        if (statusDoing) {
            doingFragment = GridDetailsDoingFragment.newInstance(orderID)
            doingFragment?.mIGridDetailsDoingReqeustModel = DoingRequestModel(orderID)
            doingFragment?.mUnit = mContext.getString(R.string.contract_unit_text)
            doingFragment?.let {
                fragmentList.add(it)
            }
        }
    }

    override fun initToolBar() {
        setLightStutasBarStyle(R.color.bg_page)
    }

    public override fun bindView() {
    }

    override fun initViews(savedInstanceState: Bundle?) {
        // The completed tab title is computed each time the adapter asks, so it picks up the trade
        // count once the summary has loaded; before that it shows "0".
        titleDone = object : IFragmentBean {
            override fun getmFragment(): RxBaseFragment {
                return doneFragment as RxBaseFragment
            }

            override fun getmTitle(): String {
                var doneStr = if (LanguageUtils.isLangCn()) {
                    gridOrderBean?.getAllTradeZh() ?: "0"
                } else {
                    gridOrderBean?.getAllTradeEn() ?: "0"
                }

                return getString(R.string.done_implemented_1, doneStr)
            }

        }
        fragmentList.add(titleDone)

        findViewById<TabLayout>(R.id.include_tab).setupWithViewPager(findViewById<ViewPager>(R.id.detail_activity_list_viewpager))
        // The adapter shares fragmentList itself, so later removals take effect after
        // notifyDataSetChanged.
        detailListAdapter = CommPageStateAdapter(supportFragmentManager, fragmentList)
        findViewById<ViewPager>(R.id.detail_activity_list_viewpager).overScrollMode = View.OVER_SCROLL_NEVER
        findViewById<ViewPager>(R.id.detail_activity_list_viewpager).adapter = detailListAdapter
        // Keeping two pages offscreen holds all three tabs in memory, so switching does not
        // recreate them.
        findViewById<ViewPager>(R.id.detail_activity_list_viewpager).offscreenPageLimit = 2
        findViewById<ViewPager>(R.id.detail_activity_list_viewpager).currentItem = 0

        findViewById<RadioGroup>(R.id.radio_group).setOnCheckedChangeListener { radioGroup, checkId ->
            if (R.id.radio_btn_left == checkId) {
                fragmentInDoing = true
                findViewById<ViewPager>(R.id.detail_activity_list_viewpager).currentItem = 0
            } else if (R.id.radio_btn_right == checkId) {
                fragmentInDoing = false
                findViewById<ViewPager>(R.id.detail_activity_list_viewpager).currentItem = 1
            }
        }

        findViewById<ImageView>(R.id.nav_back).setOnClickListener {
            onBackPressed()
        }


        findViewById<ImageView>(R.id.nav_share).run {
            visibility = View.VISIBLE
            setOnClickListener {
                // Sharing needs the summary data, so taps before it arrives do nothing.
                if(gridOrderBean == null){
                    return@setOnClickListener
                }
                gridOrderBean?.run {
                    val pop = MarginGridSharePop(this@MarginGridDetailActivity, "量化_详情")
                    val equity = equity
                    val deltaTime = millisecondToTime()
                    val pair = pair
                    val equityPercent = equityPercent
                    val interest = NumberFormatUtils.percent(interest, 2)
                    // An order_side of 1 is shown as profit in the share card.
                    val isProfit = order_side == 1
                    pop.show(MarginGridSharePopBean(equity, deltaTime, "USDT", pair, equityPercent, interest, isProfit))
                }
            }
        }

        findViewById<EnableAlphaButton>(R.id.finish_button).setOnClickListener {
            // The symbol is null until the summary loads; it is passed to the alias lookup
            // unchanged.
            val symbol = gridOrderBean?.symbol
            val aliasName = AliasManager.getAliasSymbol(symbol)


            mTwoBtnDialog.setChooseContent( "${mContext.getString(R.string.auto_sell_out)} $aliasName")
            // The dialog reports whether the user chose automatic sell-out; the stop request is
            // sent before dismissing.
            mTwoBtnDialog.setOnConfirmClickListener { isAutoOut ->
                cancelGrid(isAutoOut)
                mTwoBtnDialog.dismiss()
            }
            mTwoBtnDialog.show()
        }


        // The completed list is requested at start regardless of running state.
        // the done page answers into its list: loaded once the pager has made its pages
        findViewById<ViewPager>(R.id.detail_activity_list_viewpager).post { refreshGridDetailData() }
    }

    /**
     * Splits a duration into days, hours and minutes, optionally stores them as strings on the
     * share bean, and returns the formatted running-time text.
     */
    fun millisecondToTime(millisecond: Long, bean: GridSharePopBean?): String {
        val day = DateUtils.millisecondToDay(millisecond)
        val hour = DateUtils.millisecondToHour(millisecond)
        val minute = DateUtils.millisecondToMinute(millisecond)

        if (bean != null) {
            bean.runDay = day.toString()
            bean.runHour = hour.toString()
            bean.runMin = minute.toString()
        }
        return BaseApplication.getContext().getString(R.string.btr_bot_running_time, day, hour, minute)
    }
}
