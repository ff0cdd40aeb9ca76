package com.quavovex.module.trade.contract_coin

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.quavovex.privolix.core.PrivoLix
import com.quavovex.privolix.data.DataType
import com.quavovex.privolix.data.bean.TickerData
import com.quavovex.privolix.ipc.callback.SubscribeDataCallback
import com.quavovex.privolix.ipc.data.DataSingleWrapper
import com.quavovex.privolix.ipc.fetch.DataSubscriber
import com.quavovex.privolix.ipc.param.subscribe.SubscribeDataParam
import com.quavovex.module.trade.R
import com.quavovex.module.trade.bean.CustomRepoBean
import com.quavovex.module.trade.contract.ContractV3Fragment
import com.quavovex.module.trade.contract.interfa.OnHideOtherContractStatusChangedListener
import com.quavovex.module.trade.contract.util.BaseCoinContractUtils
import com.quavovex.module.trade.contract.util.ContractUtils
import com.quavovex.module.trade.contract.widget.CoinReposAdapter
import com.quavovex.module.trade.contract.widget.ContractRepositorySharePop
import com.quavovex.module.trade.contract.widget.PositionCoinStopLimitPendDelegate
import com.quavovex.module.trade.contract.widget.dialog.CoinReverseConfirmationDialog
import com.quavovex.module.trade.contract.widget.popwindow.BaseCoinControlProfitPop
import com.quavovex.module.trade.contract.widget.popwindow.CStopProfitLossPop
import com.quavovex.module.trade.contract_coin.manager.CoinMarkPriceManager
import com.quavovex.module.trade.contract_coin.model.CoinPositionsManager
import com.quavovex.module.trade.contract_coin.model.CoinStopLimitListModel
import com.quavovex.module.trade.contract_coin.model.PositionDataModel
import com.quavovex.module.trade.contract_coin.model.PositionsManager
import com.quavovex.module.trade.contract_u.IContractRepositories
import com.quavovex.module.trade.contract_u.PositionAssetsInfo
import com.quavovex.module.trade.manager.CoinContractRateManager
import com.quavovex.module.trade.transaction.trans.PendingOnClickListener
import com.quavovex.module.trade.utils.ContractFormulaUtils
import com.quavovex.module.trade.widget.TradeFilterWidgetView
import com.quavovex.module.trade.widget.adapter.MultiltemRecyclerExpandTradeBaseAdapter
import com.quavovex.module.trade.widget.popup.CoinAddSubSpacePop
import com.quavovex.module.trade.widget.popup.CoinDepositAdjustPop
import com.quavovex.module.trade.widget.popup.CoinLeverageAdjustPop
import com.quavovex.module.trade.widget.popup.ContractFlashClosePop
import com.quavovex.www.quavovex_library.base.RxBaseFragment
import com.quavovex.www.quavovex_library.callback.ScrollStopListener
import com.quavovex.www.quavovex_library.component.QuavovexRouter
import com.quavovex.www.quavovex_library.component.quavovex_fund.bean.CoinContractAsset
import com.quavovex.www.quavovex_library.component.quavovex_fund.bean.CoinContractAssetBean
import com.quavovex.www.quavovex_library.dialog.ProgressDialog
import com.quavovex.www.quavovex_library.dialog.TwoBtnDialog
import com.quavovex.www.quavovex_library.manager.AccountManager
import com.quavovex.www.quavovex_library.manager.BaseManager
import com.quavovex.www.quavovex_library.manager.ContractInfoManager
import com.quavovex.www.quavovex_library.model.BaseCoinReposBean
import com.quavovex.www.quavovex_library.model.CoinPlanPendingBean
import com.quavovex.www.quavovex_library.mvp.ErrPath
import com.quavovex.www.quavovex_library.network.NetworkUtils
import com.quavovex.www.quavovex_library.network.RequestParms
import com.quavovex.www.quavovex_library.network.rx.ErrorUtils
import com.quavovex.www.quavovex_library.network.rx.RxJavaUtils
import com.quavovex.www.quavovex_library.product.QuavovexProduct
import com.quavovex.www.quavovex_library.product.ContractCoinProduct
import com.quavovex.www.quavovex_library.shared.SharedStatusUtils
import com.quavovex.www.quavovex_library.shared.SharedUserUtils
import com.quavovex.www.quavovex_library.type.TradeEnumType
import com.quavovex.www.quavovex_library.utils.BigDecimalUtils
import com.quavovex.www.quavovex_library.utils.NumberFormatUtils
import com.quavovex.www.quavovex_library.utils.OnScrollObserver
import com.quavovex.www.quavovex_library.utils.ShenCeUtils
import com.quavovex.www.quavovex_library.utils.adapter.IFragmentBean
import com.quavovex.www.quavovex_library.utils.rxutils.getProfitSign
import com.quavovex.www.quavovex_library.widget.EmptyDelegate
import com.quavovex.www.quavovex_library.widget.expand.ExpandGroupItemEntity
import com.frank.www.base_library.application.BaseApplication
import com.frank.www.base_library.base_interface.BaseCallback
import com.frank.www.base_library.toast.ToastUtils
import com.frank.www.base_library.utils.CollectionUtils
import com.frank.www.base_library.utils.thread.ExecutorUtils
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import kotlinx.android.synthetic.main.fragment_repos_base_coinr.*
import java.math.BigDecimal
import java.util.ArrayList
import java.util.Collections
import java.util.Comparator
import java.util.HashMap
import java.util.LinkedHashMap
import java.util.concurrent.TimeUnit

open class CoinRepositoriesFragment : RxBaseFragment(), PendingOnClickListener, ContractV3Fragment.Refresh,
    OnScrollObserver, IFragmentBean, IContractRepositories {

    private val FLUSH_ITEMS_TIME = 1000
    override val mStopLimitList: CoinStopLimitListModel by lazy {
        CoinStopLimitListModel().apply {
            mCallBck = CoinRepositoriesFragmentMStopLimitListClosure2x1x1(this@CoinRepositoriesFragment)
        }
    }
    open val reverseDialog: CoinReverseConfirmationDialog by lazy {
        CoinReverseConfirmationDialog(requireContext()).apply {
            onConfirm = CoinRepositoriesFragmentReverseDialogClosure2x1x1(this@CoinRepositoriesFragment)
        }
    }
    val mClossAllConfirmDialog: TwoBtnDialog by lazy {
        TwoBtnDialog(requireContext()).apply {
            setTitle(this@CoinRepositoriesFragment.getString(R.string.btr_close_order_fast))
            setContent(this@CoinRepositoriesFragment.getString(R.string.alart_c_close_all))
            setCallBack(CoinRepositoriesFragmentMClossAllConfirmDialogClosure2x1x1(this@CoinRepositoriesFragment))
        }
    }
    val nullBean: EmptyDelegate.NullItem by lazy(CoinRepositoriesFragmentNullBeanClosure2)

    var cCoinPair: String? = null
    override var scrollCallback: BaseCallback<Boolean>? = null
    override var pairCallback: BaseCallback<String>? = null
    override var unProfitCallback: BaseCallback<PositionAssetsInfo>? = null
    internal var disposa: Disposable? = null
    internal var mCallbackListener: IContractRepositories.RefreshCallbackListener? = null
    private var isScroll = false
    /**
     * 是否开始更新列表
     */
    @Volatile
    var isUpdateList = false
    /**
     * 是否有仓位
     */
    private var hasData = false

    private var isEmptyChange: Boolean = false

    private fun emptyChange(hd: Boolean) {
        if (hasData != hd) {
            hasData = hd
            isEmptyChange = true
        } else {
            isEmptyChange = false
        }
    }

    private fun getCurrentPrice(pair: String, scale: Int): String {
        return BigDecimal(getCurrentPrice(pair)).setScale(scale, BigDecimal.ROUND_DOWN).toPlainString()
    }

    private val mASCNameCompare: Comparator<ExpandGroupItemEntity<*, *>> by lazy(CoinRepositoriesFragmentMASCNameCompareClosure2)

    private val mDESCNameCompare: Comparator<ExpandGroupItemEntity<*, *>> by lazy(CoinRepositoriesFragmentMDESCNameCompareClosure2)

    override fun bindTradeFilterWidgetView(tradeFilterWidgetView: TradeFilterWidgetView) {
        mTradeFilterWidgetView = tradeFilterWidgetView
        mTradeFilterWidgetView?.setOnclickCloseAll {
            if (ContractUtils.checkAndOpenContract(context)) {
                mClossAllConfirmDialog.setContent(getString(R.string.alart_c_close_all_))
                mClossAllConfirmDialog.show()
            }
        }
        mTradeFilterWidgetView?.setOnSelectedRepoSortRule {
            interval()
        }
    }

    val mFlashClose: ContractFlashClosePop by lazy {
        ContractFlashClosePop().apply {
            setOnBtClickListener {
                flashClose(it)
                ShenCeUtils.trackFuture(activity, it.origin_pair.toString(), "闪电平仓", false, it.getLever(activity), it.id)
            }
        }
    }

    val mPositionDataModel: PositionDataModel by lazy(CoinRepositoriesFragmentMPositionDataModelClosure2)
    var mIsHiden: Boolean = false

    @Volatile
    var mBalance: CoinContractAsset? = null
    var mTradeFilterWidgetView: TradeFilterWidgetView? = null

    open val closeSpacePop: CoinAddSubSpacePop by lazy {
        CoinAddSubSpacePop(requireActivity()).apply {
            setOnOrderChangeListener(CoinRepositoriesFragmentCloseSpacePopClosure2x1x1(this@CoinRepositoriesFragment))
        }
    }
    open val depositAdjustPop: CoinDepositAdjustPop by lazy {
        CoinDepositAdjustPop(requireActivity()).apply {
            onSucces = CoinRepositoriesFragmentDepositAdjustPopClosure2x1x1(this@CoinRepositoriesFragment)
        }
    }
    private val channelBeanMap = ArrayList<DataSubscriber>()
    var needUpdate = true
    internal var nonMap: List<CustomRepoBean> = ArrayList()
    private var isRegistPush = false
    private val runN: () -> Unit = { umRegist() }
    val mHandler = Handler()
    lateinit var mQuavovexProduct: QuavovexProduct
    var onlyCurrent = SharedStatusUtils.isHideOtherContract()
    private fun umRegist() {
        if (isRegistPush) {
            isRegistPush = false
            umRegistPush()
        }
    }

    open val mAdapter: MultiltemRecyclerExpandTradeBaseAdapter<Any, Any> by lazy {
        MultiltemRecyclerExpandTradeBaseAdapter<Any, Any>(context, mutableListOf<Any>(nullBean)).apply {
            val frag = this@CoinRepositoriesFragment
            addItemViewDelegate(EmptyDelegate())
            val pendDad = PositionCoinStopLimitPendDelegate(frag.context, BaseCallback<Int> {
                notifyDataSetChanged()
            }).apply {
                setOnClickListener { view, o ->
                    if (o is CoinPlanPendingBean) {
                        frag.mStopLimitList.cancelTrade(o.id)
                    }
                }
            }
            addItemViewDelegate(pendDad)
            addItemViewDelegate(CoinReposAdapter(frag.requireContext()).apply {
                setOnClickListener(frag)
            })
        }
    }

    /**
     * 录入数据
     */
    private fun setMDataList(bean: List<BaseCoinReposBean>) {
        mPositionDataModel.updateSourceData(bean.toMutableList())
        registPairPush()
        updateList()
        CoinContractRateManager.getInstance().requestUpdate(null)
        mCallbackListener?.leverCallback(getCurrentRepo(1), getCurrentRepo(2))
    }

    /**
     * 注册币对
     */
    fun registPairPush() {
        if (!mPositionDataModel.hasData()) {
            return
        }
        isRegistPush = true
        umRegistPush()
        registPairPushQuavovex()
    }

    val mCoinMarkPriceManager: CoinMarkPriceManager by lazy {
        CoinMarkPriceManager(mQuavovexProduct).apply {
            mMarkPriceCallBack = CoinRepositoriesFragmentMCoinMarkPriceManagerClosure2x1x1(this@CoinRepositoriesFragment)
        }
    }
    private val priceMap: MutableMap<String, String> by lazy(CoinRepositoriesFragmentPriceMapClosure2)
    open val mPositionsManager: PositionsManager by lazy(CoinRepositoriesFragmentMPositionsManagerClosure2)
    internal val mContractAssetManager: BaseManager<Any> by lazy { CoinRepositoriesFragmentMContractAssetManagerClosure2() as BaseManager<Any> }
    val mPositionAssetsInfo = PositionAssetsInfo()
    internal var update = Runnable {
        isUpdateList = false
    }

    override var mOnHideOtherContractStatusChangedListener: OnHideOtherContractStatusChangedListener? = null

    private fun showLeveragePopWhenHasSpace(obj: Any?) {
        val repos = getRepos(obj) ?: return
        initLeveragePop()
        leverageAdjustPop?.setOpenSpace(true)
        val maxLever = ContractInfoManager.instance.getMaxLever(repos.origin_pair)
        leverageAdjustPop?.setMax(maxLever)
        leverageAdjustPop?.setLeverage(repos.leverage_real!!.toInt())
        leverageAdjustPop?.setData(repos)
        leverageAdjustPop?.showAtBottom(requireActivity().window.decorView)
    }

    private fun showLeveragePopWhenNotSpace(pair: String, mode: Int, leverage: Int) {
        initLeveragePop()
        leverageAdjustPop?.setOpenSpace(false)
        val maxLever = ContractInfoManager.instance.getMaxLever(pair)
        leverageAdjustPop?.setMax(maxLever)
        leverageAdjustPop?.setLeverage(leverage)
        leverageAdjustPop?.crossMode = mode
        leverageAdjustPop?.pair = pair
        leverageAdjustPop?.holdMax = (NumberFormatUtils.thousandNoZero(ContractInfoManager.instance.getContractInfo(pair)?.hold_max, 0)
            ?: BaseApplication.getContext().getString(R.string.default_show_text))
        leverageAdjustPop?.showAtBottom(requireActivity().window.decorView)
    }

    private fun showReverseOpenPop(data: BaseCoinReposBean) {
        if (BigDecimalUtils.getBigDecimalSafe(data.getContractValue()).compareTo(BigDecimalUtils.getBigDecimalSafe(data.canClose)) != 0) {
            ToastUtils.show(getString(R.string.toast_cant_reverse_open))
            return
        }
        if (SharedUserUtils.isShowReverseOrderConfirm(context)) {
            val bean = mPositionDataModel.mergeBeanMap[data.pair + data.order_side]
            reverseDialog.show(data, getCurrentPrice(data.pair), "0", bean?.tag?.leverage.toString())
        } else {
            reverseOpen(data)
        }
    }

    private fun showStopProfit(obj: Any, stopProfit: Boolean) {
        val repos = getRepos(obj) ?: return
        if (repos.child != null && repos.child.isNotEmpty()) {
            mCControlProfitPop.showBottom(requireActivity().window.decorView, repos, getCurrentPrice(repos.origin_pair))
            return
        }
        mStopProfitLossPop = createStopProfitLossPop()
        mStopProfitLossPop!!.showBottom(requireActivity().window.decorView, repos, getCurrentPrice(repos.origin_pair))
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_repos_base_coinr
    }

    override fun initData() {
        requsetPendingList()
    }

    override fun initViews(state: Bundle?) {
        val manage = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        widget_pend_list_xrecyview.layoutManager = manage
        widget_pend_list_xrecyview.adapter = mAdapter
        val scrollStopListener = ScrollStopListener().apply {
            onScrolling = { scrolling ->
                scrollCallback?.callback(scrolling)
            }
        }
        widget_pend_list_xrecyview.addOnScrollListener(scrollStopListener)
        isRunning = true
        initAdapter()
        initPositionManger()
        interval()
    }

    /**
     * 开启定时刷新
     */
    fun interval() {
        RxJavaUtils.dispose(disposa)
        // Ticks run every 1000 ms after a first delay of 1000 ms. onBackpressureLatest drops older
        // ticks when the main thread is slow, so only the newest result gets rendered.
        disposa = Flowable.interval(FLUSH_ITEMS_TIME.toLong(), FLUSH_ITEMS_TIME.toLong(), TimeUnit.MILLISECONDS)
            .onBackpressureLatest()
            .map({
                // nonMap is returned as a sentinel. notifyDatesetChanged compares by identity
                // against it and returns early, so these ticks leave the list untouched.
                if (!AccountManager.getInstance().isLogin) {
                    return@map nonMap
                }
                try {
                    when (mIsHiden) {
                        true -> return@map nonMap
                        false -> {}
                    }
                    // every tenth tick the positions are requested again
                    when (it % 10 == 0L) {
                        true -> {
                            mHandler.post { requsetPendingList() }
                        }
                        false -> {}
                    }
                    // While updateList has a rebuild in flight, the timer skips building its own.
                    // The flag is cleared by the delayed update runnable, or when the positions
                    // request fails or returns no result.
                    when (isUpdateList) {
                        true -> return@map nonMap
                        false -> {}
                    }
                    // A ticker push only raises updateCurrentPrice. Here it is folded into
                    // needUpdate, so all price changes within one second cause a single rebuild.
                    when (updateCurrentPrice) {
                        true -> {
                            needUpdate = true
                            updateCurrentPrice = false
                        }
                        false -> {

                        }
                    }
                    // needUpdate is consumed here. Without a new price, a new balance or an
                    // external reset, the tick returns nonMap and no rebuild happens.
                    when (needUpdate) {
                        false -> {
                            return@map nonMap
                        }
                        true -> needUpdate = false
                    }
                    return@map getCustomMap(mPositionDataModel.mSourceData)
                } catch (e: Exception) {
                    e.printStackTrace()
                    return@map nonMap
                }
            }).subscribeOn(ExecutorUtils.getRxJavaScheduler())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                notifyDatesetChanged(it)
            }, {
                // Any error ends the Flowable, so the timer resubscribes itself. Without this,
                // periodic refresh would stop for good after the first failure.
                interval()
            })
    }

    /**
     * This is synchronized because both the timer and updateList call it on the worker scheduler.
     * Both mutate the shared mergeBeanMap and showBeanList.
     */
    @Synchronized
    open fun getCustomMap(data: List<BaseCoinReposBean>?): List<CustomRepoBean>? {
        // A null source returns the last built list unchanged instead of an empty one.
        if (data == null) {
            return mPositionDataModel.showBeanList
        }
        val mapAll = ArrayList<CustomRepoBean>()
        for (bean in data) {
            val customRepoBean = getCustomRepoBean(bean.id)
            customRepoBean.tag = bean
            // Merged positions are keyed by pair plus order_side, for example "BTC_USD" + 1 gives
            // "BTC_USD1". The margin-rate pass below and getCurrentRepo rely on this key format.
            if (bean.isAllPosition) {
                mPositionDataModel.mergeBeanMap[bean.pair + bean.order_side] = customRepoBean
            }
            // Beans with zero contract value are cleared and not added. Their cached
            // CustomRepoBean stays in the model, but it is empty.
            when (bean.contractValueDouble > 0) {
                true -> {
                    BaseCoinContractUtils.transBean(customRepoBean, bean, getCurrentPrice(bean.pair), getMarkPrice(bean.pair), getBalance(getBalance(bean.symbol)))
                    customRepoBean.child = mStopLimitList.getPositionList(bean.pair, bean.order_side)
                    val child = customRepoBean.child
                    when (child) {
                        null -> {}
                        else -> {
                            for (plan in child) {
                                updateExpectProfitsView(plan as CoinPlanPendingBean, bean)
                            }
                        }
                    }
                    // A bean can be fully populated but still left out of the list when
                    // isShowPosition is false.
                    when (bean.isShowPosition) {
                        true -> mapAll.add(customRepoBean)
                        false -> {}
                    }
                }
                false -> {
                    customRepoBean.clearData()
                }
            }
        }
        //计算全仓保证金率
        val priceUtis = ArrayList<String>()
        val pairMap = mPositionDataModel.mergeBeanMap
        val newPairList: MutableMap<String, CustomRepoBean> = mutableMapOf()
        for (s in pairMap) {
            if (s.value!!.isCross && s.value!!.tag != null && TextUtils.isEmpty(s.value!!.origin_pair).not()) {
                newPairList[s.key] = s.value!!
            }
        }
        for (bean in newPairList.values) {
            // priceUtis records pairs already handled, so a pair holding both a long and a short
            // is computed only once.
            if (priceUtis.contains(bean.origin_pair)) {
                continue
            }
            var long: CustomRepoBean?
            var short: CustomRepoBean?
            when (bean.order_side == "1".toInt()) {
                true -> {
                    long = bean
                    short = mPositionDataModel.mergeBeanMap[bean.origin_pair + "2"]
                    if (short?.tag == null) {
                        short = null
                    }
                }
                else -> {
                    short = bean
                    long = mPositionDataModel.mergeBeanMap[bean.origin_pair + "1"]
                    if (long?.tag == null) {
                        long = null
                    }
                }
            }
            priceUtis.add(bean.origin_pair)
            BaseCoinContractUtils.calculateMarginRate(long, short, BigDecimalUtils.getBigDecimalSafe(getBalance(bean.symbol)?.balance))
        }
        mPositionDataModel.showBeanList = mapAll
        return mPositionDataModel.showBeanList
    }

    private fun updateExpectProfitsView(plan: CoinPlanPendingBean, bean: BaseCoinReposBean) {
        // A percentage plan's amount is scaled by the contract count. For example, 0.5 × 20
        // contracts gives "10.0". The contract value is truncated to Int first.
        val amount = if (plan.isPercentAmount) {
            (plan.amount.toDouble() * bean.getContractValue().toInt()).toString()
        } else {
            plan.amount
        }
        // Market plans, or any plan whose price is zero, use the trigger price for the expected
        // profit.
        val price = if (isMarket(plan)) {
            plan.price_trigger
        } else {
            plan.price
        }
        // Profit is truncated (ROUND_DOWN) to the pair's digit count, which defaults to 3. The
        // sign is then prefixed.
        val profit = BaseCoinContractUtils.calUnProfit(amount, bean.price, price, bean.isBull)
            .setScale(ContractCoinProduct.getDigits(bean.pair, 3), BigDecimal.ROUND_DOWN)
        plan.setExpected_profit((profit.toPlainString()).getProfitSign())
    }

    fun isMarket(data: CoinPlanPendingBean): Boolean {
        if (data.isMarket) {
            return true
        }
        return BigDecimalUtils.getBigDecimalSafe(data.price).compareTo(BigDecimal.ZERO) == 0
    }

    /**
     * Only CustomRepoBean clicks are handled. When the tag is missing, it is lazily filled from
     * the model by id.
     */
    private fun getRepos(obj: Any?): CustomRepoBean? {
        val repos = when (obj) {
            is CustomRepoBean -> obj
            else -> null
        }
        if (repos != null && repos.tag == null) {
            repos.tag = mPositionDataModel.getBaseBean(repos.id)
        }
        return repos
    }

    /**
     * 刷新列表
     */
    fun notifyDatesetChanged(list: List<CustomRepoBean>?) {
        // Identity comparison with nonMap is how the timer's "no change" ticks are ignored.
        if (isRunning == false || nonMap === list) {
            return
        }
        // The list is not redrawn during a scroll or while a row is being clicked, so it does not
        // jump under the finger. updateStatus(false) redraws once the scroll stops.
        when (isScroll || widget_pend_list_xrecyview.isClickView) {
            true -> return
            false -> {

            }
        }
        mAdapter.datas.clear()
        mPositionAssetsInfo.crossShowPosition = 0
        mTradeFilterWidgetView?.setCanCloseAll(false)
        var empty = false
        val adapterData = mutableListOf<ExpandGroupItemEntity<*, *>>()

        // Rows with zero contracts are dropped here too. The close-all button is enabled as soon
        // as any row with contracts exists, even when onlyCurrent then hides that row.
        val newList = list?.filter { ContractUtils.getValueDouble(it.contract) > 0 }
        if (newList != null) {
            for (it in newList) {
                mTradeFilterWidgetView?.setCanCloseAll(true)
                when (onlyCurrent) {
                    true -> {
                        if (TextUtils.equals(it.origin_pair, cCoinPair)) {
                            adapterData.add(addData(it))
                        }
                    }
                    false -> adapterData.add(addData(it))
                }
                // Cross positions are counted even when onlyCurrent hides them from the list.
                if (it.isCross) {
                    mPositionAssetsInfo.crossShowPosition = mPositionAssetsInfo.crossShowPosition + 1
                }
                empty = true
            }

        }
        // Sort rule 1 sorts by name ascending and 2 descending. Any other value keeps the server
        // order.
        when (SharedStatusUtils.getHoldRepoSortRule()) {
            1 -> {
                Collections.sort(adapterData, mASCNameCompare)
            }
            2 -> {
                Collections.sort(adapterData, mDESCNameCompare)
            }
        }
        mAdapter.datas.addAll(adapterData)
        // An empty list shows the placeholder row and resets the one-key-close state.
        when (CollectionUtils.isEmpty(mAdapter.datas)) {
            true -> {
                mAdapter.datas.add(nullBean)
                mPositionsManager.isOneKeyClose = false
            }
            false -> {}
        }

        mTradeFilterWidgetView?.setCloseAllClickable((mPositionsManager.isOneKeyClose).not())
        // The empty flag records whether any position with contracts exists, not whether any row
        // is visible.
        emptyChange(empty)
        mAdapter.notifyDataSetChanged()
        unProfitCallback?.callback(mPositionAssetsInfo)
    }

    fun addData(bean: CustomRepoBean): ExpandGroupItemEntity<*, *> {
        // The same group entity is reused across rebuilds. Only its parent and children are
        // refreshed.
        val itemEntity: ExpandGroupItemEntity<Any, Any> = bean.mGroupItem
        itemEntity.parent = bean
        itemEntity.childList = bean.child
        return itemEntity
    }

    fun initAdapter() {

    }

    override fun onClick(v: View, data: Any) {
        when (v.id) {
            R.id.pending_cancel_tv -> {

            }
            R.id.pending_time_tv -> {
                val repos = getRepos(data) ?: return
                showLeveragePopWhenNotSpace(repos.origin_pair, repos.tag?.model ?: 1, repos.tag?.leverage ?: 10)
            }
            R.id.pending_type_tv, R.id.pending_pair -> {
                val repos = getRepos(data) ?: return
                pairCallback?.callback(repos.kPair)
            }
            R.id.pending_kline_iv -> {
                val repos = getRepos(data) ?: return
                QuavovexRouter.getKlineService().startPortraitKline(mActivity, repos.kPair,
                    mQuavovexProduct.getAccountType().flag, when (mQuavovexProduct.getAccountType()) {
                        TradeEnumType.AccountType.CONTRACT -> {
                            ShenCeUtils.TrackPage.BASE_U_TRADE_PAGE
                        }
                        else -> {
                            ShenCeUtils.TrackPage.BASE_COIN_TRADE_PAGE
                        }
                    })
            }
            R.id.repo_base_money_tv -> {
                showDepositPop(data)
            }
            R.id.bt_control -> {
                val repos = getRepos(data) ?: return
                // A flash close is refused while part of the position is locked by pending orders,
                // meaning canClose differs from the contract value.
                when (BigDecimalUtils.getBigDecimalSafe(repos.tag.canClose).compareTo(BigDecimalUtils.getBigDecimalSafe(repos.tag.getContractValue())) != 0) {
                    true -> {
                        ToastUtils.show(getString(R.string.lab_toast_has_pend_cont_flash))
                        return
                    }
                    false -> {}
                }
                mFlashClose.show(requireActivity().supportFragmentManager, repos)
            }
            R.id.bt_stop_profit -> {
                showStopProfit(data, true)
            }
            R.id.bt_sell -> {
                showClosePop(data)
            }
            R.id.bt_open_reverse -> {
                val repos = getRepos(data) ?: return
                showReverseOpenPop(repos.tag as BaseCoinReposBean)
            }
            R.id.img_c_share, R.id.c_tv_yield_rate -> {
                showSharedPop(data)
            }
            // This branch is never reached, because the pending_pair id is already matched by the
            // earlier branch.
            R.id.pending_pair -> {
                if (data is CustomRepoBean) {
                    when (TextUtils.isEmpty(data.origin_pair)) {
                        true -> return
                        false -> {}
                    }
                    QuavovexRouter.getKlineService().startPortraitKline(context, data.origin_pair.replace("_", "/"), TradeEnumType.AccountType.CONTRACT.flag)
                }
            }
        }
    }

    fun getOrderSide(isUp: Boolean): Int {
        return if (isUp) 3 else 4
    }

    fun getOrderSide(csp: CustomRepoBean): Int {
        return when (csp.isBuy) {
            true -> 3
            false -> 4
        }
    }

    override fun registChanel(pair: String) {
        cCoinPair = pair
        when (mCallbackListener != null && mPositionDataModel.hasData()) {
            true -> mCallbackListener?.leverCallback(getCurrentRepo(1), getCurrentRepo(2))
            false -> {}
        }
        when (onlyCurrent) {
            true -> notifyDatesetChanged(mPositionDataModel.showBeanList)
            false -> {}
        }
    }

    internal fun showDepositPop(obj: Any) {
        val repos = getRepos(obj) ?: return
        depositAdjustPop.setData(repos, getBalance())
        depositAdjustPop.showAtBottom(requireActivity().window.decorView)
    }

    open fun flashClose(bean: CustomRepoBean) {
        val map = HashMap<String, Any>()
        map["pair"] = bean.origin_pair
        // For closing, order_side is 3 for a buy position and 4 otherwise. Amount 0 is sent as is.
        map["order_side"] = getOrderSide(bean)
        map["amount"] = 0
        queryQuick(RequestParms.dealMapV3(map), bean.tag)
    }

    override fun onHideOtherContractStatusChanged(isLoggedIn: Boolean, isNeedRefresh: Boolean) {
        if (isRunning == false) {
            return
        }

        val hideOtherContract = SharedStatusUtils.isHideOtherContract()
        when (onlyCurrent == hideOtherContract) {
            true -> {}
            false -> {
                onlyCurrent = hideOtherContract
                mAdapter.notifyDataSetChanged()
                when ((isLoggedIn && isNeedRefresh)) {
                    true -> notifyDatesetChanged(mPositionDataModel.showBeanList)
                    false -> {}
                }
            }
        }
    }

    open fun initPositionManger() {
        mPositionsManager.callBack = BaseCallback {
            // The index is guarded because the list may have shrunk since the callback was posted.
            if (mAdapter.itemCount > it.position) {
                mAdapter.notifyItemChanged(it.position)
            }
            // The balance is refreshed 10 seconds later. updateBalance only sets needUpdate, so
            // the next timer tick redraws.
            mHandler.postDelayed({
                updateBalance(mBalance)
            }, 10 * 1000L)
        }
        mPositionsManager.registOnekeyCallback { updateBalance(mBalance) }
    }

    override fun initToolbar() {

    }

    override fun scrollToFirstPosition() {
        try {
            widget_pend_list_xrecyview.scrollToPosition(0)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * 闪电平仓
     */
    fun queryQuick(param: HashMap<String, Any>, bean: BaseCoinReposBean) {
        showProgressDialog()
        // The pair is marked as closing before the request is sent. It is unmarked on error or on
        // failure.
        CoinPositionsManager.addPair(bean)
        NetworkUtils.getNoRetryService("33060").baseCoinContractQuick(param)
            .subscribeOn(ExecutorUtils.getRxJavaScheduler())
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally {
                dimissmProgressDialog()
            }
            .doOnError { e ->
                CoinPositionsManager.removePair(bean)
                ToastUtils.show(R.string.toast_server_busy)
            }
            .subscribe { t ->
                when (t.isSucc) {
                    true -> {
                        // The refresh is skipped if the activity is gone, because refresh and
                        // toast need a live host.
                        if (mActivity == null || mActivity.isFinishing) {
                            return@subscribe
                        }
                        refresh()
                        requestAssets()
                        ToastUtils.showShort(BaseApplication.getContext(), BaseApplication.getContext().getString(R.string.commit_suc))
                    }
                    false -> {
                        CoinPositionsManager.removePair(bean)
                        // On a failed response, ErrPath may supply extra parameters. These are
                        // merged into the same map, and the request is retried recursively.
                        ErrPath.handle(mActivity, t) {
                            for (entry in it) {
                                param[entry.key] = entry.value
                            }
                            queryQuick(param, bean)
                        }
                    }
                }
            }
    }

    override fun onVisible() {
        super.onVisible()
        requsetPendingList()
    }

    override fun onInvisible() {

    }

    override fun refresh() {
        requsetPendingList()
    }

    /**
     * When logged out, the model is cleared and the empty list is rendered. The method returns
     * false so callers know no request was sent.
     */
    fun requsetPendingList(): Boolean {
        when (AccountManager.getInstance().isLogin) {
            false -> {
                mPositionDataModel.clear()
                notifyDatesetChanged(mPositionDataModel.showBeanList)
                return false
            }
            true -> {}
        }
        val map = HashMap<String, Any>()
        map["page"] = "1"
        map["size"] = 20
        map["side"] = 0
        requsetReposList(map)
        return true
    }

    open fun requsetReposList(params: Map<String, Any>) {
        // Stop-limit plans are requested alongside the positions, so rows can attach their child
        // plans on the next rebuild.
        mStopLimitList.request()
        val parms = RequestParms.build_V3(params)
        NetworkUtils.getRequestService("33185").baseCoinPosition(parms)
            .subscribeOn(ExecutorUtils.getRxJavaScheduler())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                when (it.isSucc) {
                    true -> {
                        val result = it.result
                        when (result) {
                            // A success response with no result releases the update lock instead
                            // of leaving the list frozen.
                            null -> isUpdateList = false
                            else -> {
                                setMDataList(result)
                            }
                        }
                    }
                    false -> {
                        isUpdateList = false
                    }
                }
            }
    }

    /**
     * This runs on every ticker push. It only flags the change; the timer redraws the list.
     */
    private fun updatePrice(key: String, price: String) {
        priceMap[key] = price
        updateCurrentPrice = true
        when (this.isRunning) {
            true -> {
                mCControlProfitPop.updateTicker(key, price)
                mStopProfitLossPop?.updateTicker(key, price)
            }
            false -> {

            }
        }

    }

    open fun getCurrentRepo(side: Int): CustomRepoBean? {
        // Without a current pair there is no current repo. Otherwise the lookup uses pair plus
        // side, for example "BTC_USD2".
        return when (TextUtils.isEmpty(cCoinPair)) {
            true -> null
            false -> getCustomRepoBean(cCoinPair + side)
        }
    }

    fun getCustomRepoBean(id: String): CustomRepoBean {
        return mPositionDataModel.getCustomRepoBean(id)
    }


    override fun updateRepoPush(repoBean: Any) {
        when (repoBean) {
            is MutableList<*> -> updateRepoPush(repoBean as MutableList<BaseCoinReposBean>)
            else -> updateRepoPush(repoBean as BaseCoinReposBean)
        }
    }

    fun updateRepoPush(list: MutableList<BaseCoinReposBean>) {

    }

    fun updateRepoPush(repoBean: BaseCoinReposBean) {
        // A push for an unknown position id, or a push arriving before any data exists, triggers a
        // full refresh instead of an insert.
        when (mPositionDataModel.hasData()) {
            true -> {
                var contant = false
                for (it in mPositionDataModel.mSourceData!!) {
                    when (it.id != repoBean.id) {
                        true -> continue
                        false -> {}
                    }
                    // The pushed values are copied into the existing source bean, so the model's
                    // list keeps its identity.
                    repoBean.copyTobean(it)
                    updateList()
                    updateLever(it)
                    contant = true
                    break
                }
                when (contant) {
                    false -> {
                        refresh()
                    }
                    else -> {}
                }
            }
            false -> refresh()
        }
    }

    private fun updateLever(bean: BaseCoinReposBean) {
        if (bean.pair == cCoinPair) {
            mCallbackListener?.leverCallback(getCurrentRepo(1), getCurrentRepo(2))
        }
    }

    fun updateList() {
        // updateList locks the timer out for FLUSH_ITEMS_TIME ms. This prevents a duplicate
        // rebuild right after a direct one.
        isUpdateList = true
        mHandler.postDelayed(update, FLUSH_ITEMS_TIME.toLong())
        Flowable.just(mPositionDataModel.mSourceData).onBackpressureLatest()
            .map { getCustomMap(it) }
            .subscribeOn(ExecutorUtils.getRxJavaScheduler())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                notifyDatesetChanged(it)
            }
    }

    fun requestAssets() {
        val assetsManager = QuavovexRouter.getQuavovexFundService().getAssetsManager(1)
        assetsManager?.updateDelay()
    }

    fun getBalance(): String {
        val asset = mBalance
        when (asset) {
            // A missing balance is treated as "0" rather than failing.
            null -> return "0"
            else -> return asset.balanceFun
        }
    }

    open val mCControlProfitPop: BaseCoinControlProfitPop by lazy {
        BaseCoinControlProfitPop(context).apply {
            // the order result is not used here
            setmOrderCallback { }
        }
    }
    private var mStopProfitLossPop: CStopProfitLossPop? = null


    fun getBalance(assets: CoinContractAsset?): String {
        when (assets) {
            null -> return "0"
            else -> return assets.balanceFun
        }
    }

    fun getBalance(coin: String): CoinContractAsset? {
        return (mContractAssetManager.getmData() as? CoinContractAssetBean)?.coinAssets?.firstOrNull {
            TextUtils.equals(it.coin_symbol, coin)
        }
    }

    private fun registPairPushQuavovex() {
        val registeredPairs = mPositionDataModel.mSourceData
        when (CollectionUtils.isEmpty(registeredPairs)) {
            true -> {
                return
            }
            false -> {}
        }
        val recordPairs = mutableListOf<String>()
        for (bean in registeredPairs!!) {
            // Ticker and mark price are subscribed only once per pair, and only for merged
            // (isAllPosition) beans.
            when (bean.isAllPosition.not()) {
                true -> continue
                false -> {}
            }
            when (recordPairs.contains(bean.pair)) {
                true -> continue
                false -> {}
            }
            recordPairs.add(bean.pair)
            registPairPushQuavovex(bean)
        }
    }

    private fun registPairPushQuavovex(bean: BaseCoinReposBean) {
        mCoinMarkPriceManager.registerTagPrice(bean.pair, false)
        val pair = bean.pair
        // The pair must have the form COIN_CURRENCY. A value without "_" throws when index 1 is
        // read.
        val coinPair = pair.split("_")
        val subscribeDataParam = SubscribeDataParam(DataType.TICKER)
        subscribeDataParam.coin = coinPair[0]
        subscribeDataParam.currency = coinPair[1]
        // Only pushes are wanted here; no extra HTTP fetch is made, and updates arrive at most
        // once per 1000 ms.
        subscribeDataParam.setIsSendHttpRequestFollowSubscribe(false)
        subscribeDataParam.minInterval = 1000
        val subscriber =
            DataSubscriber(subscribeDataParam, object : SubscribeDataCallback<DataSingleWrapper<TickerData>>() {
                override fun onSubscribedData(data: DataSingleWrapper<TickerData>) {
                    val tickerData = data.data
                    updatePrice(tickerData.pair, tickerData.last)
                }
            })
        PrivoLix.getInstance().subscribeData(subscriber)
        // Subscribers are kept so umRegistPush can unsubscribe each one later.
        channelBeanMap.add(subscriber)
    }

    fun getCurrentPrice(pair: String): String {
        // A missing or empty price reads as "0". The scaled overload then yields zero at the
        // requested scale.
        return when (val price = priceMap[pair]) {
            null -> "0"
            else -> when (TextUtils.isEmpty(price)) {
                true -> "0"
                false -> price
            }
        }
    }

    internal var updateCurrentPrice = false

    override fun updateBalance(balance: CoinContractAsset?) {
        mBalance = balance
        needUpdate = true
    }

    override fun updateStatus(scroll: Boolean) {
        isScroll = scroll
        if (!scroll) {
            notifyDatesetChanged(mPositionDataModel.showBeanList)
        }
    }

    override fun emptyChange(): Boolean {
        return false
    }

    override fun getType_id(): Int {
        return 0
    }

    override val fragment: RxBaseFragment get() {
        return this
    }

    override fun getmFragment(): RxBaseFragment {
        return this
    }

    override fun getTitleName(): String {
        return BaseApplication.getContext().getString(R.string.contract_hold_space)
    }

    override fun getTitleName(context: Context): String {
        return context.getString(R.string.contract_hold_space)
    }

    override fun getmTitle(): String {
        return getString(R.string.contract_hold_space)
    }

    fun hasPosition(): Boolean {
        return CollectionUtils.isNotEmpty(mPositionDataModel.showBeanList)
    }

    override fun hasShowPosition(): Boolean {
        return when (isRunning) {
            true -> mPositionDataModel.showBeanList?.isNotEmpty() ?: false
            false -> false
        }
    }

    override fun updateBalance(balance: String) {

    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The static instance is dropped first, so it does not outlive the view.
        clearCurrentInstance()
        isRunning = false
        RxJavaUtils.dispose(disposa)

        // Push subscriptions are released when the view is destroyed. runN only acts if pushes are
        // registered.
        runN()
        leverageAdjustPop?.dismmis()
        // Touching closeSpacePop here creates the lazy popup if it was never shown.
        when (closeSpacePop.isAdded) {
            true -> closeSpacePop.dismiss()
            false -> {

            }
        }
        when (depositAdjustPop != null) {
            true -> depositAdjustPop.dismmis()
            false -> {

            }
        }
        when (sharePopup != null) {
            true -> sharePopup?.dismmis()
            false -> {

            }
        }
    }

    override fun clear() {
        mPositionDataModel.clear()
        mPositionAssetsInfo.clear()
        notifyDatesetChanged(mPositionDataModel.showBeanList)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        mIsHiden = hidden
        when (hidden) {
            // Hiding stops price pushes. Showing re-registers them only if they are not already
            // active.
            true -> runN()
            false -> {
                regist()
            }
        }
    }

    open fun onekeyCloseAll() {
        showProgressDialog()
        NetworkUtils.getRequestService("33060").baseCoinContractCloseAll(LinkedHashMap())
            .subscribeOn(ExecutorUtils.getRxJavaScheduler())
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally {
                dimissmProgressDialog()
            }.doOnError {
                ToastUtils.show(R.string.toast_server_busy)
            }.filter({
                // Error responses are filtered out before the success branch. Only success sets
                // the global one-key-close flag.
                ErrorUtils.filterError(it)
            }).subscribe {
                when (it.isSucc) {
                    true -> {
                        CoinPositionsManager.isOneKeyClose = true
                        ToastUtils.showShort(R.string.toast_trans_success)
                    }
                    else -> {}
                }
            }
    }

    internal fun showClosePop(obj: Any) {
        val repos = getRepos(obj) ?: return
        // fails when the position bean has not been attached
        repos.tag as BaseCoinReposBean
        val mark = getCurrentPrice(repos.origin_pair)
        closeSpacePop.show(requireActivity().supportFragmentManager, mark, repos)
    }

    open fun reverseOpen(bean: BaseCoinReposBean) {
        val map = HashMap<String, Any>()
        map["pair"] = bean.pair
        // Reverse open uses side 3 for bull and 4 otherwise, with amount 0 and type 1, through the
        // same quick-close path.
        map["order_side"] = getOrderSide(bean.isBull)
        map["amount"] = 0
        map["type"] = 1
        queryQuick(RequestParms.dealMapV3(map), bean)
        ShenCeUtils.trackFuture(activity, bean.pair.toString(), "反向开仓", false, ContractUtils.getLeverTxt(activity, bean.leverage.toString(), bean.isCross, bean.isMergePosition), bean.id
        )
    }

    private fun regist() {
        when (isRegistPush) {
            true -> return
            false -> {}
        }
        // registPairPush does nothing when there are no positions, so isRegistPush stays false and
        // a later call retries.
        registPairPush()
    }

    fun getMarkPrice(pair: String): String {
        return mCoinMarkPriceManager.getMarkPrice(pair)
    }

    private var isRunning = false

    private fun umRegistPush() {
        mCoinMarkPriceManager.unRegistAll()
        for (it in channelBeanMap) {
            PrivoLix.getInstance().unsubscribeData(it)
        }
        channelBeanMap.clear()
    }

    var leverageAdjustPop: CoinLeverageAdjustPop? = null

    private var sharePopup: ContractRepositorySharePop? = null

    internal open fun saveCurrentInstance() {
        currentInstance = this
    }

    internal open fun clearCurrentInstance() {
        currentInstance = null
    }

    internal open fun createStopProfitLossPop(): CStopProfitLossPop {
        return CStopProfitLossPop(requireContext())
    }

    internal fun showSharedPop(obj: Any) {
        val repos = getRepos(obj) ?: return
        if (sharePopup == null) {
            sharePopup = ContractRepositorySharePop(mActivity)
        }
        sharePopup?.show(ContractFormulaUtils.getFloatRate(repos.prefix, repos.margin).toPlainString(),
            repos.origin_pair, repos.order_side, repos.tickerPrice, repos.price, repos.rate, repos.leverage_real.toInt(), false)
    }

    /**
     * The popup is created once and reused. A leverage change refreshes assets and positions.
     */
    open fun initLeveragePop() {
        when (leverageAdjustPop == null) {
            true -> {
                leverageAdjustPop = CoinLeverageAdjustPop(requireActivity()).apply {
                    setMax(100)
                    changeListener = { base, mode ->
                        QuavovexRouter.getQuavovexFundService().getAssetsManager(1)?.updateDelay()
                        refresh()
                    }
                }
            }
            false -> {

            }
        }
    }

    internal var mProgressDialog: ProgressDialog? = null

    internal fun showProgressDialog() {
        if (mProgressDialog == null) {
            mProgressDialog = ProgressDialog(context)
        }
        mProgressDialog?.show()
    }

    override fun showLeveragePop(pair: String, mode: Int, leverage: Int) {
        when (AccountManager.getInstance().isLogin) {
            false -> {
                QuavovexRouter.getQuavovexAccount().startLogin(context)
            }
            true -> {
                showLeveragePopWhenNotSpace(pair, mode, leverage)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, state: Bundle?): View? {
        // The fragment registers itself as the companion's currentInstance on each view creation.
        // onDestroyView clears it.
        saveCurrentInstance()
        return super.onCreateView(inflater, container, state)
    }

    override fun setmCallbackListener(listener: IContractRepositories.RefreshCallbackListener) {
        mCallbackListener = listener
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        when (isVisibleToUser) {
            true -> regist()
            false -> {

            }
        }
    }

    internal fun dimissmProgressDialog() {
        mProgressDialog?.dismiss()
    }

    companion object {
        var currentInstance: CoinRepositoriesFragment? = null

        fun newInstance(): CoinRepositoriesFragment {
            return CoinRepositoriesFragment()
        }
    }


}
