package com.quavovex.module.trade.bot.grid.contract_coin

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RadioGroup

import androidx.viewpager.widget.ViewPager

import com.quavovex.module.trade.R
import com.quavovex.module.trade.bot.widget.share.CGridSharePop
import com.quavovex.module.trade.bot.widget.share.CGridSharePopBean
import com.quavovex.module.trade.spot.grid.griddetail.done.CCoinGridDoneAdapter
import com.quavovex.module.trade.spot.grid.griddetail.done.GridDetailItemDoneFragment
import com.quavovex.module.trade.spot.grid.griddetail.done.IGridDoneItem
import com.quavovex.module.trade.spot.grid.griddetail.model.GridDetailsDoingFragment
import com.quavovex.module.trade.spot.grid.griddetail.model.GridDetailsDoingReqeustModel
import com.quavovex.module.trade.spot.grid.griddetail.model.GridDoingBean
import com.quavovex.www.quavovex_library.base.RxBaseActivity
import com.quavovex.www.quavovex_library.base.RxBaseFragment
import com.quavovex.www.quavovex_library.dialog.ProgressDialog
import com.quavovex.www.quavovex_library.dialog.TwoBtnDialog
import com.quavovex.www.quavovex_library.manager.CoinContractDigitManager
import com.quavovex.www.quavovex_library.model.CCoinGridOrderBean
import com.quavovex.www.quavovex_library.model.DepthBean
import com.quavovex.www.quavovex_library.mvp.ErrPath
import com.quavovex.www.quavovex_library.network.NetworkUtils
import com.quavovex.www.quavovex_library.network.RequestParms
import com.quavovex.www.quavovex_library.network.net.cstrategy
import com.quavovex.www.quavovex_library.utils.DateUtils
import com.quavovex.www.quavovex_library.utils.LanguageUtils
import com.quavovex.www.quavovex_library.utils.NumberFormatUtils
import com.quavovex.www.quavovex_library.utils.adapter.CommPageStateAdapter
import com.quavovex.www.quavovex_library.utils.adapter.IFragmentBean
import com.quavovex.www.quavovex_library.widget.EnableAlphaButton
import com.frank.www.base_library.application.BaseApplication
import com.frank.www.base_library.net.BaseRequestModel
import com.frank.www.base_library.net.IRequestInterfaceFactory
import com.frank.www.base_library.toast.ToastUtils
import com.frank.www.base_library.utils.thread.ExecutorUtils
import com.google.android.material.tabs.TabLayout

import io.reactivex.android.schedulers.AndroidSchedulers

class CCoinGridDetailActivity : RxBaseActivity() {

    lateinit var orderID: String
    lateinit var coinSymbol: String
    lateinit var detailFragment: CCoinGridDetailsFragment
    lateinit var doneFragment: IGridDoneItem
    lateinit var flFinish: FrameLayout
    internal var gridOrderBean: CCoinGridOrderBean? = null
    private var statusDoing = false
    var doingFragment: GridDetailsDoingFragment? = null
    lateinit var detailListAdapter: CommPageStateAdapter
    lateinit var titleDone: IFragmentBean

    var fragmentInDoing: Boolean = true

    val mTwoBtnDialog: TwoBtnDialog by lazy {
        val tempDialog = TwoBtnDialog(mContext)
        tempDialog.setTitle(mContext.getString(R.string.btr_title_stop_grid))
        tempDialog.setContent(mContext.getString(R.string.btr_content_stop_cgrid))
        tempDialog.setCancel(true)
        tempDialog
    }

    var currency: String = ""

    val orderDoneRequest: BaseRequestModel<*, Any> by lazy {
        CCoinGridDetailActivityOrderDoneRequestClosure2x1(mContext, IRequestInterfaceFactory {
            NetworkUtils.getRequestService(cstrategy.port).basePost("/v3.1/cstrategy/bcgrid/getGridOrderHistory", RequestParms.convertMapToBody(it))
        })
    }
    val fragmentList = mutableListOf<IFragmentBean>()

    override fun getLayoutId(): Int = R.layout.activity_grid_detail
    override fun initToolBar() {
        setLightStutasBarStyle(R.color.bg_page)
    }

    override fun initData() {
        orderID = intent.getStringExtra("id") ?: ""
        val mSymbol = intent.getStringExtra(key_symbol) ?: ""
        // Splits the symbol on "_" and drops trailing empty parts; an input with no "_" leaves one
        // element, so symbolArr[1] below throws. An empty extra gives a single empty element with
        // the same result.
        val symbolArr = mSymbol.split("_".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        // The base coin is the first part with every "5" character removed, so "ABC5_USD" gives
        // "ABC" while "A5B_USD" gives "AB".
        coinSymbol = symbolArr[0].replace("5", "")
        val currSymbol = symbolArr[1]
        statusDoing = intent.getBooleanExtra("in_executing", false)
        doneFragment = GridDetailItemDoneFragment().apply {
            this.mGridDoneAdapter = CCoinGridDoneAdapter(mContext).apply {
                this.priceDigit = CoinContractDigitManager.getInstance().getPriceDigit(mSymbol)
                this.volDigit = CoinContractDigitManager.getInstance().getVolDigit(mSymbol)
                this.setNumUnit(symbolArr[1])
                this.setFeeUnit(coinSymbol)
                this.currSymbol = currSymbol
            }
            this.mRequest = orderDoneRequest
        }
        flFinish = v(R.id.finish_button_container) as FrameLayout
        detailFragment = CCoinGridDetailsFragment.newInstance(orderID).apply {
            mDetailCallback = { bean ->
                gridOrderBean = bean
                // The detail response decides the running state, overriding the "in_executing"
                // extra used at launch.
                statusDoing = bean.isRunning
                if (statusDoing) {
                    flFinish.visibility = View.VISIBLE
                } else {
                    flFinish.visibility = View.GONE
                    // Once the grid is no longer running, the doing page is taken out of the
                    // shared page list; the notifyDataSetChanged call below makes the pager drop
                    // it.
                    doingFragment?.apply {
                        fragmentList.remove(this)
                    }

                }
                currency = this@apply.coinSymbol
                // The live order count falls back to "0" when the bean or its field is null.
                doingFragment?.excuteNum = gridOrderBean?.live_order?.toString() ?: "0"
                detailListAdapter.notifyDataSetChanged()
                setTitle(bean.getShowPair())
            }

        }
        fragmentList.add(detailFragment)
        // The doing page is added only when the launch extra says the grid is executing, so the
        // page order is details, doing, done, or details, done.
        if (statusDoing) {
            doingFragment = GridDetailsDoingFragment.newInstance(orderID).apply {
                this.mIGridDetailsDoingReqeustModel = DoingRequestModel(orderID)
                this.mUnit = currSymbol
            }
            fragmentList.add(doingFragment!!)
        }
    }

    override fun bindView() {}
    override fun initViews(savedInstanceState: Bundle?) {
        titleDone = object : IFragmentBean {
            override fun getmFragment(): RxBaseFragment {
                return doneFragment as RxBaseFragment
            }

            // The done tab title is computed each time the adapter asks, so it reflects the latest
            // gridOrderBean and falls back to "0" before the first detail load.
            override fun getmTitle(): String {

                return getString(R.string.done_implemented_1,
                        if (LanguageUtils.isLangCn()) gridOrderBean?.complete_gridZh
                                ?: "0" else this@CCoinGridDetailActivity.gridOrderBean?.complete_gridEn
                                ?: "0"
                )
            }

        }
        // The done page is always added last, after the pages added in initData, so initData must
        // run before initViews.
        fragmentList.add(titleDone)
        val include_tab = findViewById<TabLayout>(R.id.include_tab)
        val detail_activity_list_viewpager = findViewById<ViewPager>(R.id.detail_activity_list_viewpager)
        val radio_group = findViewById<RadioGroup>(R.id.radio_group)
        val nav_back = findViewById<ImageView>(R.id.nav_back)
        val nav_share = findViewById<ImageView>(R.id.nav_share)
        val finish_button = findViewById<EnableAlphaButton>(R.id.finish_button)
        include_tab.setupWithViewPager(detail_activity_list_viewpager)
        // The adapter holds the same fragmentList instance, so later removals in the detail
        // callback change the pages it shows.
        detailListAdapter = CommPageStateAdapter(supportFragmentManager, fragmentList)
        detail_activity_list_viewpager.overScrollMode = View.OVER_SCROLL_NEVER
        detail_activity_list_viewpager.adapter = detailListAdapter
        // A limit of 2 keeps all three possible pages alive at once.
        detail_activity_list_viewpager.offscreenPageLimit = 2
        detail_activity_list_viewpager.setCurrentItem(0)
        // The right radio button selects index 1, which is the doing page when it exists and the
        // done page otherwise.
        radio_group.setOnCheckedChangeListener(RadioGroup.OnCheckedChangeListener { group, checkedId ->
            if (R.id.radio_btn_left == checkedId) {
                fragmentInDoing = true
                detail_activity_list_viewpager.setCurrentItem(0)
            } else if (R.id.radio_btn_right == checkedId) {
                fragmentInDoing = false
                detail_activity_list_viewpager.setCurrentItem(1)
            }
        })
        nav_back.setOnClickListener {
            onBackPressed()
        }
        nav_share.visibility = View.VISIBLE
        nav_share.setOnClickListener {
            // Sharing does nothing until the detail callback has set gridOrderBean.
            gridOrderBean?.apply {
                val bean = CGridSharePopBean(profit, millisecondToTime(), "USDT", showPair, equityPercent, NumberFormatUtils.percent(year_profit, 2), isUp)
                CGridSharePop(this@CCoinGridDetailActivity, "量化_详情").show(bean)
            }
        }
        finish_button.setOnClickListener {
            // The dialog callback is set again on every tap, replacing any earlier one.
            mTwoBtnDialog.setCallBack(CCoinGridDetailActivityInitViewsClosure5x1(this))
            mTwoBtnDialog.show()
        }
        // the done page answers into its list: loaded once the pager has made its pages
        detail_activity_list_viewpager.post { refreshGridDetailData() }
    }

    /**
     * Stops the grid identified by orderID; on success the details and the done list are reloaded,
     * and on failure the response goes to ErrPath.
     */
    fun cancelGrid() {
        val params = LinkedHashMap<String, Any>()
        params["grid_id"] = orderID
        mProgressDialog.show()
        // The dialog is dismissed in doFinally, so it closes on success, failure and error alike.
        NetworkUtils.getRequestService("33060").baseCoinGridOrderStop(params as MutableMap<String, Any>)
                .compose(bindToLifecycle())
                .subscribeOn(ExecutorUtils.getRxJavaScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally { mProgressDialog.dismiss() }
                .subscribe {
                    if (it.isSucc) {
                        ToastUtils.showShort(mContext, mContext.getString(R.string.cancel_pend_suc))
                        // statusDoing is set to false locally, but the finish button and doing
                        // page only update when the detail reload reaches the callback.
                        statusDoing = false
                        detailFragment?.refershData()
                        refreshGridDetailData()
                    } else {
                        ErrPath.handle(mContext, it, null)
                    }
                }
    }

    private fun refreshGridDetailData() {
        // Reloads the done orders starting at page "1".
        doneFragment.refreshOrderList(orderID, "1")
    }


    val mProgressDialog: ProgressDialog by lazy {
        ProgressDialog(mContext)
    }

    /**
     * Loads the live buy and sell orders of one grid and reports them through onSusListener or
     * onFailListener.
     */
    class DoingRequestModel constructor(var orderID: String) : GridDetailsDoingReqeustModel() {

        /**
         * The same map is reused on every request, so grid_id is overwritten each time rather than
         * added.
         */
        val mapParam: MutableMap<String, Any> by lazy(CCoinGridDetailActivityDoingRequestModelMapParamClosure2)

        override fun requestData() {
            mapParam["grid_id"] = orderID
            NetworkUtils.getRequestService("33060").baseCoinGridorderLive(mapParam)
                    .map {
                        // A response that is not successful is turned into an error, so it reaches
                        // onFailListener instead of onSusListener.
                        if (!it.isSucc) {
                            throw Exception()
                        }
                        GridDoingBean().apply {
                            for (bean in it.result.asks) {
                                this.addItem(false, DepthBean(bean.price, bean.amount))
                            }
                            // Asks are added in the order received and bids in reverse order.
                            for (bean in it.result.bids.reversed()) {
                                this.addItem(true, DepthBean(bean.price, bean.amount))
                            }
                        }
                    }
                    .subscribeOn(ExecutorUtils.getRxJavaScheduler())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doFinally {

                    }.doOnError {
                        onFailListener?.invoke()
                    }.subscribe {
                        onSusListener?.invoke(it)
                    }
        }

    }

    /**
     * Formats a duration as days, hours and minutes using the btr_bot_running_time string.
     */
    fun millisecondToTime(millisecond: Long): String {
        val day = DateUtils.millisecondToDay(millisecond)
        val hour = DateUtils.millisecondToHour(millisecond)
        val minute = DateUtils.millisecondToMinute(millisecond)
        return BaseApplication.getContext().getString(R.string.btr_bot_running_time, day, hour, minute)
    }

    companion object {

        val key_symbol = "key_symbol"

        /**
         * Starts the screen for grid s; coin must hold at least one "_", because initData reads
         * the second part.
         */
        fun start(context: Context, s: String, coin: String, inExecuting: Boolean) {
            val intent = Intent(context, CCoinGridDetailActivity::class.java)
            intent.putExtra("id", s)
            intent.putExtra("in_executing", inExecuting)
            intent.putExtra(key_symbol, coin)
            context.startActivity(intent)
        }

    }
}
