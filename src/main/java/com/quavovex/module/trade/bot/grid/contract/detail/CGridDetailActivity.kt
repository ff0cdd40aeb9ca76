package com.quavovex.module.trade.bot.grid.contract.detail

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RadioGroup
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.google.gson.JsonObject
import com.quavovex.module.trade.R
import com.quavovex.module.trade.bot.grid.contract_coin.CCoinGridDetailActivity
import com.quavovex.module.trade.bot.widget.share.CGridSharePop
import com.quavovex.module.trade.bot.widget.share.CGridSharePopBean
import com.quavovex.module.trade.spot.grid.griddetail.done.CCoinGridDoneAdapter
import com.quavovex.module.trade.spot.grid.griddetail.done.GridDetailItemDoneFragment
import com.quavovex.module.trade.spot.grid.griddetail.done.IGridDoneItem
import com.quavovex.module.trade.spot.grid.griddetail.model.GridDetailsDoingFragment
import com.quavovex.module.trade.spot.grid.griddetail.model.GridDetailsDoingReqeustModel
import com.quavovex.module.trade.spot.grid.griddetail.model.GridDoingBean
import com.quavovex.www.quavovex_library.alias.AliasManager
import com.quavovex.www.quavovex_library.base.RxBaseActivity
import com.quavovex.www.quavovex_library.base.RxBaseFragment
import com.quavovex.www.quavovex_library.dialog.ProgressDialog
import com.quavovex.www.quavovex_library.dialog.TwoBtnDialog
import com.quavovex.www.quavovex_library.manager.CoinContractDigitManager
import com.quavovex.www.quavovex_library.model.CBotGridOrderBean
import com.quavovex.www.quavovex_library.model.CCoinGridDoingBean
import com.quavovex.www.quavovex_library.model.DepthBean
import com.quavovex.www.quavovex_library.mvp.ErrPath
import com.quavovex.www.quavovex_library.network.NetworkUtils
import com.quavovex.www.quavovex_library.network.RequestParms
import com.quavovex.www.quavovex_library.network.net.cgridCancel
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

class CGridDetailActivity : RxBaseActivity() {
    lateinit var orderID: String
    lateinit var coinSymbol: String
    private var statusDoing: Boolean = false
    lateinit var titleDone: IFragmentBean
    lateinit var doneFragment: IGridDoneItem
    lateinit var flFinish: FrameLayout
    var doingFragment: GridDetailsDoingFragment? = null
    lateinit var detailFragment: CGridDetailsFragment
    internal var gridOrderBean: CBotGridOrderBean? = null
    var currency: String = ""
    val strategyGridTrade: BaseRequestModel<*, *> by lazy {
        cgridCancel.build(mContext, String::class.java)
    }

    private val day: String by lazy(CGridDetailActivityDayClosure2)

    private val hour: String by lazy(CGridDetailActivityHourClosure2)
    private val minu: String by lazy(CGridDetailActivityMinuClosure2)
    val mTwoBtnDialog by lazy {
        TwoBtnDialog(mContext).apply {
            setTitle(mContext.getString(R.string.btr_title_stop_grid))
            setContent(mContext.getString(R.string.btr_content_stop_cgrid))
            setCancel(true)
        }
    }
    /**
     * 记录fragment是否是进行中
     * 默认true
     */
    var fragmentInDoing = true

    companion object {
        @JvmStatic
        fun start(context: Context, id: String, coin: String, inExecuting: Boolean) {
            val intent = Intent(context, CGridDetailActivity::class.java)
            intent.putExtra("id", id)
            intent.putExtra("in_executing", inExecuting)
            intent.putExtra("key_symbol", coin)
            context.startActivity(intent)
        }
    }

    lateinit var detailListAdapter: CommPageStateAdapter
    val fragmentList = mutableListOf<IFragmentBean>()

    override fun getLayoutId(): Int {
        return R.layout.activity_grid_detail
    }

    override fun initData() {
        orderID = intent.getStringExtra("id") ?: ""
        val symbol = intent.getStringExtra(CCoinGridDetailActivity.key_symbol) ?: ""
        val name = symbol.split("_".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        // Assumes the symbol has at least two "_"-separated parts; a symbol without "_" (or a
        // missing extra, giving "") makes name[1] throw. Every "4" is stripped from the first
        // part, so "BTC4_USD" gives coinSymbol "BTC".
        coinSymbol = name[0].replace("4", "")
        val currencySymbol = name[1]
        statusDoing = intent.getBooleanExtra("in_executing", false)

        val done = GridDetailItemDoneFragment().apply {
            val doneAadpter = CCoinGridDoneAdapter(mContext).apply {

                setPriceDigit(CoinContractDigitManager.getInstance().getPriceDigit(symbol))
                setVolDigit(CoinContractDigitManager.getInstance().getVolDigit(symbol))
                setNumUnit(coinSymbol)
                setFeeUnit(currencySymbol)
                setCurrSymbol(currencySymbol)
            }
            mGridDoneAdapter = doneAadpter
            mRequest = orderDoneRequest
        }
        doneFragment = done
        flFinish = v(R.id.finish_button_container) as FrameLayout
        val detail = CGridDetailsFragment.newInstance(orderID).apply {
            // Runs each time detail data arrives. It copies the running state from the server
            // result, so the finish button and the tab set follow the server rather than the
            // launch extra.
            mDetailCallback = {
                gridOrderBean = it
                statusDoing = it.isRunning
                if (statusDoing) {
                    flFinish.visibility = View.VISIBLE
                } else {
                    flFinish.visibility = View.GONE
                    // Removing the in-progress tab changes page positions, so the adapter is
                    // notified below; without that the pager would still show the removed page.
                    doingFragment?.let { doing ->
                        fragmentList.remove(doing)
                    }
                }

                currency = this.coinSymbol
                // liveOrder may be null before data loads; the count then falls back to "0".
                doingFragment?.excuteNum = gridOrderBean?.liveOrder?.toString() ?: "0"

                detailListAdapter.notifyDataSetChanged()

                // Same "4" stripping and two-part assumption as in initData; a pair without "_"
                // makes pair[1] throw.
                val pair = it.pair.replace("4", "").split("_")
                setTitle(pair[0], pair[1])
            }
        }
        detailFragment = detail
        fragmentList.add(detailFragment)
        // The in-progress tab is added only when the launch intent said the grid is executing; if
        // the detail callback later finds the grid stopped, it removes this fragment again.
        if (statusDoing) {
            val doing = GridDetailsDoingFragment.newInstance(orderID).apply {
                mIGridDetailsDoingReqeustModel = DoingRequestModel(orderID)
                mUnit = this@CGridDetailActivity.coinSymbol
            }
            doingFragment = doing
            fragmentList.add(doing)
        }
    }

    override fun bindView() {
    }

    @SuppressLint("CheckResult")
    internal fun cancelGrid() {
        val paramsBot = mutableMapOf<String, Any>()
        paramsBot["grid_id"] = orderID
        // The dialog is dismissed in doFinally, so it closes on success, on a server error and on
        // a failed request. The subscribe call has no error handler.
        mProgressDialog.show()
        NetworkUtils.getRequestService("33060").baseGridOrderStop(paramsBot)
                .compose(bindToLifecycle())
                .subscribeOn(ExecutorUtils.getRxJavaScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally {
                    mProgressDialog.dismiss()
                }
                .subscribe {
                    // On success both the detail data and the done list are reloaded. The detail
                    // callback then sets statusDoing again from the server and may drop the
                    // in-progress tab.
                    if (it.isSucc) {
                        ToastUtils.showShort(mContext, mContext.getString(R.string.cancel_pend_suc))
                        statusDoing = false
                        detailFragment.refershData()
                        refreshGridDetailData()
                    } else {
                        ErrPath.handle(mContext, it, null)
                    }
                }
    }

    /**
     * Converts one duration into day, hour and minute parts and formats them with a localized
     * string, e.g. the parts of 90,000,000 ms as given by DateUtils.
     */
    fun millisecondToTime(millisecond: Long): String {
        val day = DateUtils.millisecondToDay(millisecond)
        val hour = DateUtils.millisecondToHour(millisecond)
        val minutes = DateUtils.millisecondToMinute(millisecond)
        return BaseApplication.getContext().getString(
                R.string.btr_bot_running_time,
                day,
                hour,
                minutes
        )
    }

    override fun initToolBar() {
        setLightStutasBarStyle(R.color.bg_page)
    }

    override fun initViews(savedInstanceState: Bundle?) {
        // The title is built on every call, so the done-tab label picks up the completed-grid
        // count after gridOrderBean arrives. It shows "0" until then.
        titleDone = object : IFragmentBean {
            override fun getmTitle(): String {
                val doneOrder =
                    if (LanguageUtils.isLangCn())
                        gridOrderBean?.complete_gridZh ?: "0"
                    else
                        gridOrderBean?.complete_gridEn ?: "0"
                return getString(R.string.done_implemented_1, doneOrder)
            }

            override fun getmFragment(): RxBaseFragment {
                return doneFragment as RxBaseFragment
            }

        }
        // initData runs before this, so the done tab is always last: index 1 when only detail is
        // present, index 2 when the in-progress tab was added.
        fragmentList.add(titleDone)
        findViewById<TabLayout>(R.id.include_tab).setupWithViewPager(findViewById<ViewPager>(R.id.detail_activity_list_viewpager))
        detailListAdapter = CommPageStateAdapter(supportFragmentManager, fragmentList)
        findViewById<ViewPager>(R.id.detail_activity_list_viewpager).overScrollMode = View.OVER_SCROLL_NEVER
        findViewById<ViewPager>(R.id.detail_activity_list_viewpager).adapter = detailListAdapter
        // A limit of 2 keeps all three possible pages alive at once, so switching tabs does not
        // recreate the fragments and lose their loaded data.
        findViewById<ViewPager>(R.id.detail_activity_list_viewpager).offscreenPageLimit = 2
        findViewById<ViewPager>(R.id.detail_activity_list_viewpager).currentItem = 0
        // The radio buttons map to fixed pages 0 and 1. fragmentInDoing records which button was
        // picked, not which fragment sits at that index.
        findViewById<RadioGroup>(R.id.radio_group).setOnCheckedChangeListener { radioGroup, i ->
            when (i) {
                R.id.radio_btn_left -> {
                    fragmentInDoing = true
                    // Page 0 is always the detail fragment, added first in initData.
                    findViewById<ViewPager>(R.id.detail_activity_list_viewpager).currentItem = 0
                }
                R.id.radio_btn_right -> {
                    fragmentInDoing = false
                    findViewById<ViewPager>(R.id.detail_activity_list_viewpager).currentItem = 1
                }
            }
        }
        findViewById<ImageView>(R.id.nav_back).setOnClickListener {
            onBackPressed()
        }
        findViewById<ImageView>(R.id.nav_share).visibility = View.VISIBLE
        findViewById<ImageView>(R.id.nav_share).setOnClickListener {
            // Sharing does nothing until the detail callback has stored gridOrderBean.
            gridOrderBean?.let {
                val profit = it.profit
                val exitTime = it.millisecondToTime()
                val coin = it.pair
                val goalP = it.equityPercent
                val prdouct = NumberFormatUtils.percent(it.yearProfit, 2)
                // A side value of 1 is marked as long; any other value counts as not long.
                val long = it.side == 1
                // The share card is labelled "USDT" whatever the pair's currency is.
                val bean = CGridSharePopBean(profit, exitTime, "USDT", coin, goalP, prdouct, long)
                CGridSharePop(this@CGridDetailActivity, "量化_详情").show(bean)
            }
        }

        findViewById<EnableAlphaButton>(R.id.finish_button).setOnClickListener {
            mTwoBtnDialog.setCallBack(CGridDetailActivityInitViewsClosure5x1(this))
            mTwoBtnDialog.show()
        }
        // the done page answers into its list: loaded once the pager has made its pages
        findViewById<ViewPager>(R.id.detail_activity_list_viewpager).post { refreshGridDetailData() }
    }

    private fun refreshGridDetailData() {
        // "1" is passed as the second argument of every done-list request from this screen.
        doneFragment.refreshOrderList(orderID, "1")
    }

    private fun setTitle(coinSym: String, currency: String) {
        val aliasName = AliasManager.getAliasSymbol(coinSym)
        findViewById<TextView>(R.id.tv_activity_title).setText(aliasName + "/" + currency + " " + getString(R.string.grid_detail_title))
    }

    /**
     * Builds the live order book for the in-progress tab from the grid's open orders.
     */
    class DoingRequestModel(var orderID: String) : GridDetailsDoingReqeustModel() {
        val mapParam: MutableMap<String, Any> by lazy(CGridDetailActivityDoingRequestModelMapParamClosure2)

        @SuppressLint("CheckResult")
        override fun requestData() {
            mapParam["grid_id"] = orderID
            NetworkUtils.getRequestService("33060").getGridOrderLive(mapParam)
                    .map {
                        // A non-success response is turned into an exception, so it reaches
                        // onFailListener through doOnError rather than onSusListener.
                        if (!it.isSucc) {
                            throw Exception()
                        }
                        GridDoingBean().apply {
                            (it.result as CCoinGridDoingBean).asks.forEach {
                                addItem(
                                        false,
                                        DepthBean(it.price, it.amount)
                                )
                            }
                            (it.result as CCoinGridDoingBean).bids.reversed().forEach {
                                addItem(
                                        true,
                                        DepthBean(it.price, it.amount)
                                )
                            }
                        }
                    }
                    .subscribeOn(ExecutorUtils.getRxJavaScheduler())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doFinally {
                    }
                    .doOnError { onFailListener?.invoke() }
                    .subscribe {
                        onSusListener?.invoke(
                                it
                        )
                    }
        }
    }

    /**
     * Lazy because initData reads it while building the done fragment. It posts the map converted
     * to a request body to the grid order history path on the cstrategy port.
     */
    val orderDoneRequest: BaseRequestModel<*, Any> by lazy {
        CGridDetailActivityOrderDoneRequestClosure2x1(
                mContext,
                IRequestInterfaceFactory<JsonObject> { params ->
                    val body = RequestParms.convertMapToBody(params)
                    NetworkUtils.getRequestService(cstrategy.port).basePost("/v3.1/cstrategy/bugrid/getGridOrderHistory", body)
                }
        )
    }

    val mProgressDialog by lazy {
        ProgressDialog(mContext)
    }
}
