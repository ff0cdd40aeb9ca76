package com.quavovex.module.trade.spot

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.View
import com.quavovex.lib.keyboard.KeyboardShowListener
import com.quavovex.module.trade.R
import com.quavovex.module.trade.activity.pend.PendindHistoryActivityNew
import com.quavovex.module.trade.bean.PendingWebBean
import com.quavovex.module.trade.bean.SpotStrategyOrderPushBean
import com.quavovex.module.trade.spot.bean.OperationAssetsBean
import com.quavovex.module.trade.spot.model.SpotIceModel
import com.quavovex.module.trade.spot.model.SpotLimitModel
import com.quavovex.module.trade.spot.model.SpotMarginCrossPlanModel
import com.quavovex.module.trade.spot.model.SpotMarginPlanModel
import com.quavovex.module.trade.spot.model.SpotPlanModel
import com.quavovex.module.trade.spot.model.SpotSuperLimitModel
import com.quavovex.module.trade.spot.model.SpotTrackingModel
import com.quavovex.module.trade.spot.pend.CurIcePendPresenter
import com.quavovex.module.trade.spot.pend.CurLimitPendPresenter
import com.quavovex.module.trade.spot.pend.CurPendPresenter
import com.quavovex.module.trade.spot.pend.CurTransferPendPresenter
import com.quavovex.module.trade.spot.pend.ListPresenter
import com.quavovex.module.trade.widget.popup.TradeSettingPopupWindow
import com.quavovex.www.quavovex_library.component.QuavovexRouter
import com.quavovex.www.quavovex_library.component.quavovex_market.CoinOptionTarget
import com.quavovex.www.quavovex_library.dialog.ProgressDialog
import com.quavovex.www.quavovex_library.eventbus.LoginMsg
import com.quavovex.www.quavovex_library.manager.AccountManager
import com.quavovex.www.quavovex_library.manager.BaseManager
import com.quavovex.www.quavovex_library.manager.FirebaseManager
import com.quavovex.www.quavovex_library.network.net.margin_trade_cancel
import com.quavovex.www.quavovex_library.network.net.tokenCancelStrategyTrade
import com.quavovex.www.quavovex_library.network.net.tokenCancelTrade
import com.quavovex.www.quavovex_library.network.net.tokenCancelTradeDPL
import com.quavovex.www.quavovex_library.network.net.tokenCancelTradePlan
import com.quavovex.www.quavovex_library.observer.observer.base.Observer
import com.quavovex.www.quavovex_library.observer.observer.base.SubjectFactory
import com.quavovex.www.quavovex_library.shared.SharedStatusUtils
import com.quavovex.www.quavovex_library.type.TradeEnumType
import com.quavovex.www.quavovex_library.utils.ScrollObservable
import com.quavovex.www.quavovex_library.utils.ShenCeUtils
import com.quavovex.www.quavovex_library.utils.TradeUtils
import com.quavovex.www.quavovex_library.websocketnew.pushmanager.PushALL_ALL_login
import com.frank.www.base_library.base_interface.BaseCallback
import com.frank.www.base_library.net.NetCallback
import com.frank.www.base_library.net.bean.ResponseError
import com.frank.www.base_library.toast.ToastUtils
import com.trello.rxlifecycle2.LifecycleTransformer
import java.util.HashMap
import java.util.concurrent.atomic.AtomicReference

/**
 * Base presenter for a spot or margin trade tab. Registers itself for login messages at
 * construction, so it stays registered for the life of the object, not just while a fragment is
 * bound.
 */
abstract class TradePresenter<T>(context: Context, mAccountType: TradeEnumType.AccountType): NetCallback<Any>,Observer {
    var mAccountType: TradeEnumType.AccountType = mAccountType

    init{
        SubjectFactory.getLoginSub().registerObserver(this)
    }

    var mContext: Context = context
    var hander = Handler(Looper.getMainLooper())
    val mKeyboardShowListener = KeyboardShowListener { keyboardShow -> fragmentView?.keyboardShow(keyboardShow) }
    private val delayedTime = 2000L

    // the stored value is only written; reads always come from the shared setting
    open var mIsFilter: Boolean = SharedStatusUtils.isHideOtherCCOrder()
        get() = SharedStatusUtils.isHideOtherCCOrder()
        set(value) {
            // Setting the value saves it to the shared setting and reloads every pending list with
            // the new filter.
            field = value
            SharedStatusUtils.setHideOtherCCOrder(value)
            requestPend()
        }

    internal var cancelReqStartTime = 0L

    var fragmentView: SpotTradeTabFragment? = null

    abstract val mAssetManager: BaseManager<Any>
    abstract val mAssetsObserver: BaseCallback<Any>
    var registPairing = false //是否正在 注册交易对

    val mTradeOperationPresenter: TradeOperationPresenter by lazy {
        initOperationPresenter()
    }

    var mCurPendPresenter: CurPendPresenter<*>? = null
    val mPendPresenterList = mutableListOf<CurPendPresenter<*>>()
    /**
     * A fresh list on each read, keeping only presenters that report data. Its order gives the tab
     * positions used by pendTypeChange.
     */
    val hasDataPendList: List<CurPendPresenter<*>>
        get() {
            val presenters = mutableListOf<CurPendPresenter<*>>()
            mPendPresenterList
                    .filter {
                        it.haveData()
                    }
                    .forEach {
                        presenters.add(it)
                    }
            return presenters
        }

    val mCoinBean by lazy { OperationAssetsBean(accountType = mAccountType) }
    val mScrollObservable: ScrollObservable by lazy(TradePresenterMScrollObservableClosure2)
    private val mScrollObserverPend by lazy {
        ScrollObservable.ScrollObserverBean<CurPendPresenter<*>>(TradePresenterMScrollObserverPendClosure2x1(this))
    }

    val mScrollObserverRegist by lazy {
        ScrollObservable.ScrollObserverBean<String>(TradePresenterMScrollObserverRegistClosure2x1(this))
    }

    val mProgressDialog: ProgressDialog by lazy {
        ProgressDialog(mContext)
    }

    override fun bindLifecycle(): LifecycleTransformer<Any>? {
        return fragmentView?.bindToLifecycle()
    }

    open fun bindView(fragment: SpotTradeTabFragment){
        fragmentView = fragment
        mScrollObservable.addOnScrollObserver(mScrollObserverPend)
        mScrollObservable.addOnScrollObserver(mScrollObserverRegist)
        mTradeOperationPresenter.bindOnScroll(mScrollObservable)
        mTradeOperationPresenter.onCurrentOperationViewChange = TradePresenterBindViewClosure
        // Registers the two push listeners by key. unRetistLoginPush removes them by the same key
        // and callback, so the two must stay paired.
        retistLoginPush()

    }

    abstract fun initOperationPresenter():TradeOperationPresenter

    private fun clearAsstes(){
        mCoinBean.clearBalance()
        updateAssets()
    }

    open fun unBindView(){
        fragmentView = null
        mScrollObservable.removeOnScrollObserver(mScrollObserverPend)
        mScrollObservable.removeOnScrollObserver(mScrollObserverRegist)
        mTradeOperationPresenter.unBindOnScroll(mScrollObservable)
        mTradeOperationPresenter.onCurrentOperationViewChange = null
        unRetistLoginPush()
        mAssetManager?.removeObserve(mAssetsObserver)
        mTradeOperationPresenter.unRegistChannel()
        // Drops the text views held by the pending presenters, so they no longer point into the
        // unbound fragment.
        mPendPresenterList.forEach {
            it.mTextView = null
        }
    }

    fun requestPendMore(){
        // Loading more is skipped when logged out. The current presenter must be a ListPresenter,
        // or the cast throws.
        if(!AccountManager.getInstance().isLogin){
            return
        }
        val listPresenter = mCurPendPresenter as ListPresenter<*>?
        listPresenter?.onLoadMore()
    }

    fun retistLoginPush(){
        PushALL_ALL_login.getInstance().addListener("orderpending", PendingWebBean.DataBean.OrderpendingBean::class.java, calCAssets)
        PushALL_ALL_login.getInstance().addListener("strategy_order", SpotStrategyOrderPushBean::class.java, calStrategy)
    }

    fun unRegistChannel(){
        mTradeOperationPresenter.unRegistChannel()
        mAssetManager.removeObserve(mAssetsObserver)
        unRetistLoginPush()
    }

    fun unRetistLoginPush(){
        PushALL_ALL_login.getInstance().removeListener("orderpending", calCAssets)
        PushALL_ALL_login.getInstance().removeListener("strategy_order", calStrategy)
    }

    /**刷新资产*/
    open fun updateAssets(){
        mCoinBean.leverage = leverage
        mTradeOperationPresenter.mAssetManager = mCoinBean
        curPendTransfer.setData(mCoinBean)
    }

    /**
     * Empty by default. Subclasses with leverage override it, and updateAssets passes it on to
     * mCoinBean.
     */
    open val leverage: String
        get() = ""

    fun requestPend(){
        mPendPresenterList.forEach{
            if(it == null){
                return@forEach
            }
            it.onRefresh(mIsFilter, mCoinBean.symbol, mCoinBean.currency)
        }
    }

    fun getRequestPair():String{
        return mCoinBean.requestPiar
    }

    /**
     * Adds the plan and iceberg presenters on every call, so a second call adds them again.
     */
    open fun initPendList(): List<CurPendPresenter<*>> {
        mPendPresenterList.add(curPendPlan)
        mPendPresenterList.add(curPendIce)
        return mPendPresenterList
    }

    fun pendTypeChange(p: Int) {
        // p is an index into hasDataPendList. It throws if p is not below the number of presenters
        // that currently have data.
        mCurPendPresenter = hasDataPendList[p]
    }

    open fun updatePendList(){
        updatePendingMap()
        mScrollObserverPend.updateData(mCurPendPresenter)
    }

    open fun updatePendingMap(){
    }

    open fun clickSetting(view: View){
        mTradeOperationPresenter.clickSetting(view)
    }

    fun clickKline() {
        QuavovexRouter.getKlineService().startPortraitKline(mContext, mCoinBean.coinPiar, mAccountType.flag, if(mAccountType.isMargin) ShenCeUtils.TrackPage.MARGIN_TRADE_PAGE else ShenCeUtils.TrackPage.SPOT_TRADE_PAGE)
    }

    fun clickMenu(activity: Activity, view: View, lifecycleTransformer: LifecycleTransformer<*>, clickGuid: BaseCallback<Int>) {
        val window = TradeSettingPopupWindow(activity, lifecycleTransformer)
        window.setTradeType(mAccountType)
        window.setClickGuid(clickGuid)
        window.show(view)
    }

    open fun choosePair() {
        QuavovexRouter.getQuavovexMarketService().startTradeCoinOption(mContext, mCoinBean.coinPiar, CoinOptionTarget.TARGET_TRADE, accountType.flag)
    }

    fun isBindView(fragment: SpotTradeTabFragment):Boolean{
        return fragmentView == fragment
    }

    fun reBindView(fragment: SpotTradeTabFragment){
        if(isBindView(fragment)){
            return
        }
        // mCoinBean is reset only when a different fragment is bound, so registPairCheck then
        // treats the pair as new.
        mCoinBean.reset()
        bindView(fragment)
    }

    fun reRegistChannel(){
        mTradeOperationPresenter.reRegistChannel()
    }

    fun resetCoinBean(){
        mCoinBean.reset()
    }

    open fun loginOut() {
        mCoinBean.clearBalance()
        mPendPresenterList.forEach {
            it?.clear()
        }
    }

    fun cancelPendChange(){
        mAssetManager?.updateDelay()
        // Reads the id saved under the fixed "order_id" key by the last cancel call. With
        // overlapping cancels, only the latest id is removed here.
        val id = idCancelMap[order_id]
        mCurPendPresenter?.removeObject(id)
    }

    open fun cancelTrade(id: String){
        mProgressDialog.show()
        // parmCancel and idCancelMap are shared and overwritten by each cancel call, so each
        // request reads whatever the most recent call stored.
        parmCancel.put("orders_id", id)
        idCancelMap.put(order_id, id)
        // The start time, apiName and reqParams are stored for the shared cancelTrade callback,
        // which is not defined in this class.
        cancelReqStartTime = System.currentTimeMillis()
        if (mAccountType.isMargin) {
            apiName = "trade/cancel"
            reqParams = parmCancel.toString()
            // Margin accounts cancel through the margin endpoint. All other accounts use the token
            // cancel endpoint. Both report to the same callback.
            cancelOrderMargin.request(parmCancel, cancelTrade)
        } else {
            apiName = "orderpending/cancelTrade"
            reqParams = parmCancel.toString()
            cancelOrder.request(parmCancel, cancelTrade)
        }
    }


    open fun cancelTradeDPL(id: String){
        mProgressDialog.show()
        parmCancel.put("orders_id", id)
        idCancelMap.put(order_id, id)
        cancelReqStartTime = System.currentTimeMillis()
        apiName = "orderpending/dplCancelTrade"
        reqParams = parmCancel.toString()
        cancelOrderDpl.request(parmCancel, cancelTrade)
    }

    open fun cancelPlanAndBerg(id: String){
        mProgressDialog.show()
        // Plan and iceberg cancels send "trade_id" in their own parameter map instead of the
        // "orders_id" used by the other cancel paths.
        parmCancelPlan.put("trade_id", id)
        idCancelMap.put(order_id, id)
        cancelReqStartTime = System.currentTimeMillis()
        apiName = "strategy/cancelStrategyTrade"
        reqParams = parmCancelPlan.toString()
        cancelPlanTrade.request(parmCancelPlan, cancelTrade)
    }

    open fun cancelStrategyTrade(id: String){
        mProgressDialog.show()
        parmCancel.put("orders_id", id)
        idCancelMap.put(order_id, id)
        cancelReqStartTime = System.currentTimeMillis()
        apiName = "orderpending/cancelStrategyTrade"
        reqParams = parmCancel.toString()
        cancelTokenStrategyOrder.request(parmCancel, cancelTrade)
    }

    val cancelOrder by lazy {
        tokenCancelTrade.buildOne(mContext)
    }

    val cancelOrderDpl by lazy {
        tokenCancelTradeDPL.buildOne(mContext)
    }

    val cancelTokenStrategyOrder by lazy {
        tokenCancelStrategyTrade.buildOne(mContext)
    }

    val cancelOrderMargin by lazy {
        margin_trade_cancel.buildOne(mContext)
    }

    val parmCancel: HashMap<String, Any> by lazy(TradePresenterParmCancelClosure2)

    internal var apiName = ""
    internal var reqParams = ""

    val accountType: TradeEnumType.AccountType
        get() = mAccountType

    val cancelPlanTrade by lazy {
        tokenCancelTradePlan.buildOne(mContext)
    }

    val parmCancelPlan: HashMap<String, Any> by lazy(TradePresenterParmCancelPlanClosure2)

    val idCancelMap: HashMap<String, String> by lazy(TradePresenterIdCancelMapClosure2)

    val order_id = "order_id"

    val cancelTrade: NetCallback<Any> by lazy {
        TradePresenterCancelTradeClosure2x1(this)
    }

    open fun registPair(coin: String, currency: String){
        updateAssets()
        fragmentView?.setTopView(coin, currency)
        fragmentView?.registerTradeKLine(coin, currency)
        mTradeOperationPresenter.registDeepChannel(coin, currency)
        // With the filter on, the old pair's rows do not belong to the new pair. The current list
        // is cleared and redrawn before requestPend reloads it.
        if(mIsFilter){
            //强制转型condition
            val listPresenter = mCurPendPresenter as ListPresenter<*>?
            listPresenter?.clear()
            updatePendList()
        }
        requestPend()
        registPairing = false
    }

    fun registPairCheck(){
        // Does nothing while the fragment is hidden or unbound, so no channels or listeners are
        // registered off screen.
        if(fragmentView?.mIsVisible() != true){
            return
        }
        val symbol = AtomicReference<String?>(TradeUtils.getSelectSymbol(mContext, mAccountType))
        val currency = AtomicReference<String?>(TradeUtils.getSelectCurrency(mContext, mAccountType))
        // Same pair as already shown: re-register the channels and refresh pending orders, unless
        // a pair switch is still waiting on the delayed registPair below.
        if(TextUtils.equals(mCoinBean.symbol, symbol.get()) && TextUtils.equals(mCoinBean.currency, currency.get())){
            if(registPairing){
                return
            }
            reRegistChannel()
            requestPend()
        }else{
            // A new pair is written into mCoinBean at once, so a second check within the 100 ms
            // delay sees an equal pair and returns early because registPairing is true.
            mCoinBean.symbol = symbol.get()!!
            mCoinBean.currency = currency.get()!!
            registPairing = true
            // registPair runs 100 ms later on the main looper and clears registPairing when it
            // finishes.
            hander.postDelayed({ registPair(symbol.get()!!, currency.get()!!) }, 100L)
        }
        mAssetManager?.addObserve(mContext, null, mAssetsObserver)
        retistLoginPush()
        fragmentView?.showNewCoinView()
    }

    override fun onSuc(r: Any) {
        mProgressDialog.dismiss()
        showTradeSuc()
        fragmentView?.clearFocus()
        mTradeOperationPresenter.orderOnSuc()
        mAssetManager?.updateDelay()
        // Order types 10 and 20 refresh their list right away. Every other type waits delayedTime
        // (2000 ms) before calling pushFresh.
        when(mTradeOperationPresenter.mCurrentOperationModel.mCurPendPresenter?.order_type){
            10, 20 -> {
                val cur = mTradeOperationPresenter.mCurrentOperationModel.mCurPendPresenter as ListPresenter<*>?
                cur?.onRefresh()
            }
            else -> hander.postDelayed({ mTradeOperationPresenter.mCurrentOperationModel.mCurPendPresenter?.pushFresh() }, delayedTime)
        }

        FirebaseManager.logSpotEvent(mContext)
        trackOrderResult(true, "")
    }

    override fun onFail(err: ResponseError): Boolean {
        mProgressDialog.dismiss()
        mTradeOperationPresenter.orderOnFail()
        val errCode = err.code
        trackOrderResult(false, errCode)
        // Returns false after hiding the dialog and notifying the operation presenter.
        return false
    }

    open fun startHistory(){
        if(isLogin()){
            // With the filter off, an empty coin is passed, so the history shows all pairs. Order
            // type 2 is used when no pending tab is selected.
            val coin = if(!mIsFilter) "" else mCoinBean.coinPiar
            PendindHistoryActivityNew.launch(mContext, coin, mCurPendPresenter?.order_type ?: 2, mAccountType)
        }
    }

    fun pendCallback(presenter: ListPresenter<*>){
        fragmentView?.updatePendTab()
        if(presenter == mCurPendPresenter){
            updatePendList()
        }
    }

    private fun showTradeSuc(){
        val context = mContext
        ToastUtils.showShort(context, context.getString(R.string.toast_trans_success))
    }

    fun isLogin(): Boolean {
        if(!AccountManager.getInstance().isLogin){
            // Opens the login screen and returns false when not logged in.
            QuavovexRouter.getQuavovexAccount().startLogin(mContext)
            return false
        }
        return true
    }

    private fun trackOrderResult(isSucceed: Boolean, errorCode: String){
        val map = mutableMapOf<String, Any>()
        // The strategy label depends on the presenter type. Only the token presenter maps the
        // tracking model, and the others map both margin plan models.
        val str = if(this is TokenTradePresenter){
            when(mTradeOperationPresenter.mCurrentOperationModel){
                is SpotSuperLimitModel -> "高级限价"
                is SpotLimitModel -> "限价委托"
                is SpotPlanModel -> "止盈止损"
                is SpotIceModel -> "冰山委托"
                is SpotTrackingModel -> "跟踪委托"
                else -> ""
            }
        }else{
            when(mTradeOperationPresenter.mCurrentOperationModel){
                is SpotSuperLimitModel -> "高级限价"
                is SpotLimitModel -> "限价委托"
                is SpotMarginCrossPlanModel, is SpotMarginPlanModel -> "止盈止损"
                is SpotIceModel -> "冰山委托"
                else -> ""
            }
        }
        // The isolated/cross label is added for non-token presenters only, from whether the
        // account type is MARGIN.
        if(this !is TokenTradePresenter){
            map["trade_type"] = if(mAccountType == TradeEnumType.AccountType.MARGIN) "逐仓" else "全仓"
        }
        map["trade_strategy"] = str
        map["pair"] = getRequestPair()
        map["is_success"] = if(isSucceed) "1" else "0"
        if(!isSucceed){
            // fail_reason is sent only on failure and holds the response error code.
            map["fail_reason"] = errorCode
        }
        ShenCeUtils.trackBtnClick(fragmentView?.getTrackFromPage(), if(fragmentView is SpotTradeMarginTabFragment) ShenCeUtils.TrackPage.MARGIN_TRADE_PAGE else ShenCeUtils.TrackPage.SPOT_TRADE_PAGE, if(mTradeOperationPresenter.mTradeType == TradeEnumType.TradeType.BUY) ShenCeUtils.TrackBtn.BUY_BTN else ShenCeUtils.TrackBtn.SELL_BTN, map)
    }

    override fun subResult(msg: Any) {
        if(msg is LoginMsg){
            if(!AccountManager.getInstance().isLogin){
                // Both branches clear balances and pending lists first. A fresh login then reloads
                // through loginIn.
                loginOut()
            }else{
                loginOut()
                loginIn()
            }
        }
    }

    open fun loginIn(){
    }

    val calStrategy: BaseCallback<Any> = BaseCallback {
        if(it !is SpotStrategyOrderPushBean){
            return@BaseCallback
        }
        if(mAccountType.flag != it.at){
            return@BaseCallback
        }

        // A status of -1 is skipped in both push handlers.
        if(it.s == -1){
            return@BaseCallback
        }

        // With the filter on, only strategy orders for the current request pair are kept.
        if(mIsFilter && !TextUtils.equals(it.pa, mCoinBean.requestPiar)){
            return@BaseCallback
        }
        // Strategy pushes are converted into the order-pending bean and sent through calCAssets,
        // so they also pass its status, grid, pair and account checks.
        calCAssets.callback(it.build())
    }

    val calCAssets: BaseCallback<Any> = BaseCallback { obj ->
        if(obj !is PendingWebBean.DataBean.OrderpendingBean){
            return@BaseCallback
        }
        if(obj.status == -1){
            return@BaseCallback
        }

        if(obj.isGrid){
            return@BaseCallback
        }

        // With the filter on, a push is dropped only when both checks fail: the coin or currency
        // differs from mCoinBean, and the pair string differs from requestPiar. A push that
        // matches by pair alone still gets through.
        if(mIsFilter && (!TextUtils.equals(obj.coin_symbol, mCoinBean.symbol)
                        || !TextUtils.equals(obj.currency_symbol, mCoinBean.currency))
                && !TextUtils.equals(obj.pair, mCoinBean.requestPiar)){
            return@BaseCallback
        }
        //未开启过滤 要比较交易界面
        //开启过滤 pair coin currency 比较
        if(mAccountType.flag != obj.account_type){
            return@BaseCallback
        }

        // The first trade model whose order_type equals the pushed order's type takes the push. If
        // none matches, the push is dropped, but the pending tab still refreshes.
        val model = mTradeOperationPresenter.mTradeModelList.firstOrNull {
            it.order_type == obj.order_type
        }

        // Only when the tab shown in the order form is the same pending list shown below is the
        // fragment passed in, so the visible list can update its view. Otherwise the data is
        // stored without touching the view.
        if(mTradeOperationPresenter.mCurrentOperationModel.mCurPendPresenter == mCurPendPresenter){
            //这就是比较 是否是同一个typ 的位置
            model?.mCurPendPresenter?.pushData(obj, fragmentView)
        }else{
            model?.mCurPendPresenter?.pushData(obj, null)
        }
        fragmentView?.updatePendTab()
    }

    val curPendIce: CurPendPresenter<*> by lazy {
        CurIcePendPresenter(mContext, mAccountType).also {
            it.mCallBck = TradePresenterCurPendIceClosure2x1x1(this)
        }
    }

    val curPendTransfer: CurTransferPendPresenter by lazy {
        CurTransferPendPresenter(mContext, mAccountType).also {
            it.init()
            it.mCallBck = TradePresenterCurPendTransferClosure2x1x1(this)
        }
    }

    val curPendPlan: CurPendPresenter<*> by lazy {
        CurLimitPendPresenter(mContext, mAccountType, mContext.getString(R.string.tv_c_control_profit))
            .also {
                // The plan list uses order_type 4. This value is matched against pushed orders and
                // used in startHistory.
                it.order_type = 4
                it.mCallBck = TradePresenterCurPendPlanClosure2x1x1(this)
            }
    }

}
