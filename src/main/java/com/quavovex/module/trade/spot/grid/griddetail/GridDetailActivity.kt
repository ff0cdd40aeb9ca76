package com.quavovex.module.trade.spot.grid.griddetail

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import com.quavovex.module.trade.R
import com.quavovex.module.trade.bean.GridOrderBean
import com.quavovex.module.trade.bean.GridOrderDetailBean
import com.quavovex.module.trade.bean.GridOrderStopBean
import com.quavovex.module.trade.bean.GridPendBean
import com.quavovex.module.trade.spot.grid.griddetail.done.GridDetailItemDoneFragment
import com.quavovex.module.trade.spot.grid.griddetail.done.GridDoneAdapter
import com.quavovex.module.trade.spot.grid.griddetail.done.IGridDoneItem
import com.quavovex.module.trade.spot.grid.griddetail.gridshare.GridSharePop
import com.quavovex.module.trade.spot.grid.griddetail.gridshare.GridSharePopBean
import com.quavovex.module.trade.spot.grid.griddetail.model.GridDetailsDoingFragment
import com.quavovex.module.trade.spot.grid.griddetail.model.GridDetailsDoingReqeustModel
import com.quavovex.module.trade.spot.grid.griddetail.model.GridDetailsFragment
import com.quavovex.module.trade.spot.grid.griddetail.model.GridDoingBean
import com.quavovex.www.quavovex_library.alias.AliasManager
import com.quavovex.www.quavovex_library.base.RxBaseActivity
import com.quavovex.www.quavovex_library.base.RxBaseFragment
import com.quavovex.www.quavovex_library.dialog.TwoBtnDialog
import com.quavovex.www.quavovex_library.model.BaseModelBean
import com.quavovex.www.quavovex_library.model.DepthBean
import com.quavovex.www.quavovex_library.mvp.RequestModel
import com.quavovex.www.quavovex_library.network.IRequestInterface
import com.quavovex.www.quavovex_library.network.RequestParms
import com.quavovex.www.quavovex_library.network.net.strategy_grid_match_list
import com.quavovex.www.quavovex_library.type.TradeEnumType
import com.quavovex.www.quavovex_library.utils.LanguageUtils
import com.quavovex.www.quavovex_library.utils.adapter.CommPageStateAdapter
import com.quavovex.www.quavovex_library.utils.adapter.IFragmentBean
import com.google.gson.JsonObject
import com.trello.rxlifecycle2.LifecycleTransformer

import io.reactivex.Observable

import java.util.Collections

import kotlinx.android.synthetic.main.activity_grid_detail.*

class GridDetailActivity : RxBaseActivity(), GridDetailConstract.View {
    companion object {
        fun start(context: Context, id:String, inExecuting:Boolean, isNew:Boolean, pair: String){
            val intent = Intent(context, GridDetailActivity::class.java)
            intent.putExtra("id", id)
            intent.putExtra("in_executing", inExecuting)
            intent.putExtra("is_new", isNew)
            intent.putExtra("coin_symbol", pair)
            context.startActivity(intent)
        }
    }

    class doingRequestModel (var orderID: String): GridDetailsDoingReqeustModel(){
        internal var mAssetsWallet: RequestModel<*, *>? = null
        val mapParam: MutableMap<String, Any> by lazy(GridDetailActivityDoingRequestModelMapParamClosure2)

        override fun requestData() {
            // The request model is built once and reused, so repeated refreshes share one
            // lifecycle binding and only the params are rewritten.
            if (mAssetsWallet == null) {
                mAssetsWallet = object : RequestModel<JsonObject, GridDoingBean>("33036") {
                    override fun bindLifecycle(): LifecycleTransformer<Any>? {
                        return mLifecycleTransformer
                    }

                    override fun call(requestInterface: IRequestInterface, parms: RequestParms): Observable<JsonObject> {
                        return requestInterface.strategy(parms.build())
                    }

                    override fun process(data: JsonObject): GridDoingBean {
                        val gridOrderDetailBean = gson.fromJson<GridOrderDetailBean>(data, GridOrderDetailBean::class.java)
                        // Items are sorted before grouping so each side of the resulting
                        // GridDoingBean keeps the comparator's order; addItem only sees them
                        // sequentially.
                        Collections.sort(gridOrderDetailBean.result.items, GridDetailActivityDoingRequestModelRequestDataProcessComparatorClosure1x1())
                        val resultBeanX = GridDoingBean()
                        for (item in gridOrderDetailBean.result.items) {
                            // An order counts as a buy only when its numeric side equals the BUY
                            // flag; every other value is filed as a sell.
                            resultBeanX.addItem(item.orderSide.toInt() == TradeEnumType.TradeType.BUY.flag,
                                    DepthBean(item.price, item.amount)
                            )
                        }
                        return resultBeanX
                    }

                    override fun onSuc(resultBeanX: GridDoingBean) {
                        if (onSusListener!=null){
                            onSusListener!!.invoke(resultBeanX)
                        }
                    }

                    override fun onFail(err: BaseModelBean.Error): Boolean {
                        if (onFailListener!=null){
                            onFailListener!!.invoke()
                        }
                        // The fail listener runs first, then the base handling decides whether the
                        // error was consumed.
                        return super.onFail(err)
                    }


                }
                mAssetsWallet?.setCmd("strategy/gridDetails")
            }
            // The same map is mutated on every call; all keys are reassigned each time, so a
            // changed orderID replaces the old one rather than adding to it.
            mapParam["id"] = orderID
            mapParam["status"] = "0"
            mapParam["order_side"] = "0"
            mapParam["page"] = 1
            // Only the first page of up to 100 pending orders is fetched; anything beyond that is
            // never requested here.
            mapParam["size"] = 100
            mAssetsWallet?.request(mapParam)
        }

    }

    val presenter: GridDetailPresenter by lazy { GridDetailPresenter(this) }
    private val day: String by lazy(GridDetailActivityDayClosure2)
    private val hour: String by lazy(GridDetailActivityHourClosure2)
    private val minu: String by lazy(GridDetailActivityMinuClosure2)
    val mTwoBtnDialog: TwoBtnDialog  by lazy {
        TwoBtnDialog(mContext).apply {
            setTitle(mContext.getString(R.string.btr_title_stop_grid))
            setContent(mContext.getString(R.string.btr_content_stop_grid))
            setCancel(true)
        }
    }
    private var gridOrderBean: GridPendBean? = null
    val fragmentList = mutableListOf<IFragmentBean>()
    lateinit var detailFragment: GridDetailsFragment
    lateinit var detailListAdapter: CommPageStateAdapter
    var doingFragment:GridDetailsDoingFragment? = null
    private var statusDoing = false
    lateinit var doneFragment: IGridDoneItem
    lateinit var orderID: String
    var fragmentInDoing = true
    lateinit var titleDone: IFragmentBean
    lateinit var flFinish: FrameLayout
    private var is_new = true
    var currency = ""

    override fun initData() {
        // The extra must contain "_"; with no underscore pair[1] throws IndexOutOfBounds, so
        // callers pass a "coin_currency" pair.
        val pair = intent.getStringExtra("coin_symbol").orEmpty().split("_")
        mCoinSymbol = pair[0]
        mCurrSymbol = pair[1]
        orderID = intent.getStringExtra("id").orEmpty()
        statusDoing = intent.getBooleanExtra("in_executing", false)
        is_new = intent.getBooleanExtra("is_new", true)
        // New orders use the paged match-list fragment with its own adapter and request; older
        // ones fall back to GridDetailItemFragment.
        doneFragment = if (is_new) {
            val listFragment = GridDetailItemDoneFragment()
            listFragment.mGridDoneAdapter = GridDoneAdapter (mContext)
            listFragment.mRequest = strategy_grid_match_list.build(listFragment.context, GridDetailActivityInitDataClosure1x1().getType())
            listFragment
        } else {
            GridDetailItemFragment.getInstance()
        }
        flFinish = v(R.id.finish_button_container) as FrameLayout
        detailFragment = GridDetailsFragment.newInstance(orderID)
        // Runs whenever the details fragment loads data; status 0 or 1 counts as still running.
        detailFragment.mDetailCallback = {gridOrderBeanP ->
            gridOrderBean = gridOrderBeanP
            statusDoing  = (gridOrderBeanP.status == 0 || gridOrderBeanP.status == 1)
            if (statusDoing){
                flFinish?.visibility = View.VISIBLE
            } else {
                flFinish?.visibility = View.GONE
                // Once the grid has stopped, the pending tab is dropped. The index is taken before
                // removal because destroyItem needs the old position.
                doingFragment?.let {
                    val index = fragmentList.indexOf(it)
                    fragmentList.remove(it)
                    // The pager is looked up in the details fragment's own view
                    detailListAdapter.destroyItem(detailFragment.view?.findViewById<ViewGroup>(R.id.detail_activity_list_viewpager)!!, index, it)
                }
            }
            currency = detailFragment.coinSymbol

            doingFragment?.excuteNum = gridOrderBean?.pending_count?.toString() ?: "0"
            doneFragment.setListTitle(detailFragment.coinSymbol, detailFragment.currencySymbol, false)
            detailListAdapter.notifyDataSetChanged()
            val pair = gridOrderBeanP.pair.split("_")
            setTitle(pair[0], pair[1])
        }
        // Tab order is details, then pending (only while running), then done; initViews appends
        // the done tab after these.
        fragmentList.add(detailFragment)
        // statusDoing here comes from the launch extra; the callback above later corrects it from
        // server status.
        if (statusDoing){
            doingFragment = GridDetailsDoingFragment.newInstance(orderID)
            doingFragment?.mIGridDetailsDoingReqeustModel = doingRequestModel(orderID)
            doingFragment?.mUnit = mCoinSymbol

            fragmentList.add(doingFragment!!)
        }
    }

    override fun initViews(savedInstanceState: Bundle?) {
        titleDone = object : IFragmentBean {
            override fun getmFragment(): RxBaseFragment {
                return doneFragment as RxBaseFragment
            }

            override fun getmTitle(): String {
                // The title is recomputed on each notifyDataSetChanged, so the count follows the
                // latest gridOrderBean; "0" is shown before it arrives.
                return getString(R.string.done_implemented_1, if(LanguageUtils.isLangCn()){
                    gridOrderBean?.allTradeZh ?: "0"
                }else{
                    gridOrderBean?.allTradeEn ?: "0"
                })
            }
        }
        // Added last so it sits after the optional pending tab.
        fragmentList.add(titleDone)
        include_tab.setupWithViewPager(detail_activity_list_viewpager)
        detailListAdapter = CommPageStateAdapter(supportFragmentManager, fragmentList)
        detail_activity_list_viewpager.overScrollMode = View.OVER_SCROLL_NEVER
        detail_activity_list_viewpager.adapter = detailListAdapter
        // A limit of 2 keeps all three tabs alive, so switching does not reload their lists.
        detail_activity_list_viewpager.offscreenPageLimit = 2
        detail_activity_list_viewpager.currentItem = 0
        radio_group.setOnCheckedChangeListener { radioGroup, i ->
            if(R.id.radio_btn_left == i){
                fragmentInDoing = true
                detail_activity_list_viewpager.currentItem = 0
            }else if(R.id.radio_btn_right == i){
                fragmentInDoing = false
                // Index 1 is the pending tab only while it exists; after it is removed, index 1 is
                // the done tab.
                detail_activity_list_viewpager.currentItem = 1
            }

        }
        nav_back.setOnClickListener {
            onBackPressed()
        }
        nav_share.visibility = View.VISIBLE
        nav_share.setOnClickListener {
            // Sharing does nothing until the details callback has stored an order.
            gridOrderBean?.let { gridOrder->
                if(gridOrder == null) return@let
                GridSharePop(this, "量化_详情").let {pop->
                    pop.show(GridSharePopBean(gridOrder.interest, "0",  "0",  "0",  currency,  gridOrder.pair, gridOrder.equityRatio,
                        gridOrder.gridEquityRatio
                    ).apply {
                        runtime = gridOrder.running_time
                        amount = gridOrder.funds
                        infinite = gridOrder.isInfinite
                        // Fills runDay/runHour/runMin on the share bean; the returned text is
                        // unused here.
                        millisecondToTime(gridOrder.running_time, this)
                    })
                }
            }
        }
        finish_button.setOnClickListener {
            mTwoBtnDialog.setCallBack(GridDetailActivityInitViewsClosure5x1(this))
            mTwoBtnDialog.show()
        }
        // the done page answers into its list: loaded once the pager has made its pages
        detail_activity_list_viewpager.post { refreshGridDetailData() }
    }

    override fun <T : Any> bindLifecycle(): LifecycleTransformer<T> = bindToLifecycle()

    override fun getLayoutId(): Int = R.layout.activity_grid_detail

    override fun initToolBar() {
    }

    override fun bindView() {
    }


    override fun getGridDetailSuccess(bean: GridOrderBean?) = Unit

    override fun getGridDetailError() = Unit

    // After a stop, details reload so the callback hides the finish button and removes the pending
    // tab.
    override fun gridStopSuccess(bean: GridOrderStopBean?) {
        statusDoing = false
        detailFragment?.refershData()
        refreshGridDetailData()
    }

    override fun gridStopError() {

    }
    private fun millisecondToTime(millisecond: Long, bean: GridSharePopBean?):String {

        var result= ""
        // Whole days, remaining hours, then remaining minutes; seconds are dropped. Example:
        // 90,061,000 ms gives 1 day, 1 hour, 1 minute, i.e. "1d 1h 1m ".
        val day = millisecond / (1000 * 60 * 60 * 24)
        val hour = (millisecond % (1000 * 60 * 60 * 24) / (1000 * 60 * 60))
        val min = (millisecond % (1000 * 60 * 60) /(1000 * 60))
        // Zero parts are omitted from the text, so under one minute yields an empty string, while
        // the bean fields still get "0".
        if (day > 0) {
            result += "$day" + "d "
        }
        if (hour > 0) {
            result += "$hour" + "h "
        }
        if (min > 0) {
            result += "$min" + "m "
        }
        bean?.runDay = day.toString()
        bean?.runHour = hour.toString()
        bean?.runMin = min.toString()
        return result
    }
    private fun refreshGridDetailData(){
        // Loads the done list for this order; "1" is passed as the first page.
        doneFragment.refreshOrderList(orderID, "1")
    }
    var mCurrSymbol = ""
    var mCoinSymbol = ""


    private fun setTitle(coin: String, currency: String){
        // The coin is shown under its alias, the currency as given.
        val string = "${AliasManager.getAliasSymbol(coin)}/$currency "
        tv_activity_title.text = string + getString(R.string.grid_detail_title)
    }

}
