package com.quavovex.module.trade.bot.grid.spot

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.quavovex.privolix.data.bean.TickerData
import com.quavovex.module.trade.R
import com.quavovex.module.trade.bot.BotBaseActivity
import com.quavovex.module.trade.bot.grid.GridCreatePresenter
import com.quavovex.module.trade.bot.grid.ICreateGridView
import com.quavovex.module.trade.bot.grid.InputModel
import com.quavovex.module.trade.contract.widget.dialog.GridConfirmationDialog
import com.quavovex.module.trade.contract.widget.dialog.GridStrategyPreviewDialog
import com.quavovex.module.trade.manager.GridPairTestManager
import com.quavovex.module.trade.model.strategy_grid_trade
import com.quavovex.module.trade.model.strategy_grid_trade_auto
import com.quavovex.module.trade.model.strategy_gridask
import com.quavovex.module.trade.spot.bean.GridTestBean
import com.quavovex.module.trade.spot.bean.OperationAssetsBean
import com.quavovex.module.trade.spot.bean.TestBackBean
import com.quavovex.module.trade.spot.grid.IAIStrategy
import com.quavovex.module.trade.spot.grid.widget.GridAIStrategyView
import com.quavovex.module.trade.spot.grid.widget.SpotGridCustomStrategyView2
import com.quavovex.module.trade.spot.grid.widget.SpotGridSingleStrategyView
import com.quavovex.www.quavovex_library.alias.AliasManager
import com.quavovex.www.quavovex_library.component.QuavovexRouter
import com.quavovex.www.quavovex_library.data.NetErrorManager
import com.quavovex.www.quavovex_library.dialog.ProgressDialog
import com.quavovex.www.quavovex_library.manager.KResManager
import com.quavovex.www.quavovex_library.network.NetCallbackSimple
import com.quavovex.www.quavovex_library.shared.SharedStatusUtils
import com.quavovex.www.quavovex_library.type.TradeEnumType
import com.quavovex.www.quavovex_library.utils.BigDecimalUtils
import com.quavovex.www.quavovex_library.utils.CurrencyUtils
import com.quavovex.www.quavovex_library.utils.DialogUtils
import com.quavovex.www.quavovex_library.utils.NumberFormatUtils
import com.quavovex.www.quavovex_library.utils.ShenCeUtils
import com.quavovex.www.quavovex_library.utils.UrlUtils
import com.quavovex.www.quavovex_library.utils.UsesPermissionUtils
import com.quavovex.www.quavovex_library.utils.zendesk.QuavovexUrl
import com.quavovex.www.quavovex_library.widget.CapitalPasswordDialog
import com.bumptech.glide.Glide
import com.frank.www.base_library.base_interface.BaseCallback
import com.frank.www.base_library.toast.ToastUtils
import com.google.android.material.tabs.TabLayout
import com.trello.rxlifecycle2.LifecycleTransformer
import java.math.BigDecimal

class GridCreateActivity : BotBaseActivity(), View.OnClickListener, ICreateGridView {

    lateinit var mPresenter: GridCreatePresenter
    lateinit var mInputModel:InputModel
    lateinit var mStrategy: IAIStrategy

    fun addStrategyView(child: View) {
        findViewById<FrameLayout>(R.id.fl_strategy).removeAllViews()
        findViewById<FrameLayout>(R.id.fl_strategy).addView(child)
    }

    val mStrategyList = mutableListOf<IAIStrategy>()
    fun addTab() {
        mStrategyList.forEach {
            addTab(it.title)
        }
    }

    fun addTab(title: String) {
        findViewById<TabLayout>(R.id.include_tab).addTab(findViewById<TabLayout>(R.id.include_tab).newTab().setText(title))

    }

    companion object {
        fun start(context: Context) {
            val intent = Intent(context, GridCreateActivity::class.java)
            context.startActivity(intent)
        }

        fun start(fromPage: ShenCeUtils.TrackPage, context: Context) {
            val intent = Intent(context, GridCreateActivity::class.java)
            intent.putExtra("intent_track_from_page", fromPage)
            context.startActivity(intent)
        }

    }

    lateinit var mAiStrategy: GridAIStrategyView
    /**
     * The custom and single strategies are created lazily with their own InputModel.
     * bindAssetsView first reads them during initViews, after mContext is available.
     */
    val mCustomStrategy by lazy {
        SpotGridCustomStrategyView2(mContext).apply {
            mInputModel = InputModel(mContext)
            assetsView!!.mSettingClick = GridCreateActivityMCustomStrategyClosure2x1x1(this@GridCreateActivity)
        }
    }

    val mSingleStrategy by lazy {
        SpotGridSingleStrategyView(mContext).apply {
            mInputModel = InputModel(mContext)
            assetsView!!.mSettingClick = GridCreateActivityMSingleStrategyClosure2x1x1(this@GridCreateActivity)
        }
    }

    private fun bindAssetsView() {
        mStrategyList.add(mAiStrategy)
        mStrategyList.add(mCustomStrategy)
        mStrategyList.add(mSingleStrategy)
    }

    private fun getCurrentPrice(data: TickerData): String {
        return "≈ ${CurrencyUtils.getSymbol()}${CurrencyUtils.getRoteMonty(data.getBaseLastCNY(), data.getLastUSD())}"
    }

    var lastPrice: Double = 0.0
    private var marketPrice: String? = null

    override fun getContext(): Context {
        return this
    }

    lateinit var tradeMap:MutableMap<String,Any>
    override fun getLayoutId(): Int {
        return R.layout.activity_grid_create
    }

    override fun getTrackPage(): ShenCeUtils.TrackPage {
        return ShenCeUtils.TrackPage.QUANTIFICATION_GRID_SPOT_LIMIT_PAGE
    }

    override fun initData() {
        mPresenter = GridCreatePresenter(this)
    }

    override fun initToolBar() {
        setLightStutasBarStyle(R.color.bg_page)
        v<View>(R.id.nav_back, this)
        (v(R.id.nav_title) as TextView).text = getString(R.string.btr_title_create_grid)
        val mMenuText = v(R.id.nav_menu_text, this) as TextView

        mMenuText.let {
            it.text = getString(R.string.auto_mining_trade_menu_text)
            it.setTextColor(ContextCompat.getColor(this, R.color.theme))
            it.setCompoundDrawablesRelativeWithIntrinsicBounds(
                R.drawable.ic_pop_gruid_theme,
                0,
                0,
                0
            )
        }
    }

    override fun initViews(savedInstanceState: Bundle?) {

        findViewById<TextView>(R.id.weight_trade_trans_portrait_trade_tv).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.ll_coin_select).setOnClickListener(this)

        mAiStrategy = findViewById(R.id.view_ai_strategy)
        mAiStrategy.mInputModel = InputModel(mContext)
        mAiStrategy.assetsView!!.mSettingClick = { scrollBottom() }

        mStrategy = mAiStrategy
        // Starts on the AI strategy, which the layout inflates, so mStrategy and mInputModel are
        // set before any tab is selected. bindAssetsView reads mAiStrategy, so it must run after
        // the assignment above.
        mInputModel = mStrategy.mInputModel!!
        bindAssetsView()
        addTab()

        findViewById<TabLayout>(R.id.include_tab).addOnTabSelectedListener(object :TabLayout.BaseOnTabSelectedListener<TabLayout.Tab>{
            override fun onTabSelected(tab: TabLayout.Tab) {
                selecetTab(tab.position)
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }

        })
        findViewById<ImageView>(R.id.iv_k_line).setOnClickListener {
            QuavovexRouter.getKlineService().startPortraitKline(this, mPresenter.mCoinBean.symbol+"/"+mPresenter.mCoinBean.currency,TradeEnumType.AccountType.TOKEN.flag)
        }

        mPresenter.registPairCheck()
    }

    /**
     * The position must index mStrategyList, so the tabs have to be built from that same list in
     * the same order. The new strategy inherits the current pair, market price and asset manager,
     * and mInputModel is switched so that validation reads the inputs of the visible strategy.
     */
    private fun selecetTab(position: Int) {
        mStrategy =  mStrategyList[position]
        addStrategyView(mStrategy.contentView)

        mStrategy.registChannel(mPresenter.mCoinBean.symbol, mPresenter.mCoinBean.currency)
        mStrategy.mMarketPrice = marketPrice
        mInputModel = mStrategy.mInputModel!!
        mStrategy.assetManager = mAssetManager
    }

    var mAssetManager: OperationAssetsBean? = null
    /**
     * mStrategy is lateinit, so this call must come after initViews has assigned it. The asset
     * manager is kept so that strategies selected later also receive it.
     */
    override fun setAssetManager(assetManager: OperationAssetsBean?) {
        mAssetManager = assetManager
        mStrategy?.assetManager = assetManager
    }

    /**
     * On a successful coin pick, an underscore pair code such as "BTC_USDT" is stored as
     * "BTC/USDT" before the pair check runs again. Any RESULT_OK reruns the check, even without a
     * code.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            val strExtra = data?.getStringExtra("intent_code")
            strExtra?.let {
                val code = strExtra.replace("_", "/")
                SharedStatusUtils.setGridTradeTokenPair(mContext, code)
            }
            mPresenter.registPairCheck()
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.weight_trade_trans_portrait_trade_tv -> {
                requestTrade()

            }
            R.id.nav_back -> {
                finish()
            }
            R.id.tv_transfer -> {
                QuavovexRouter.getQuavovexFundService().startAssetTransferActivityNew(mContext, 2, mPresenter.mCoinBean.symbol)
            }
            R.id.ll_coin_select -> {
                QuavovexRouter.getQuavovexMarketService().startGridCoinOptionActivityForResult(this,mPresenter.mCoinBean.coinPiar,0)
            }
            R.id.nav_menu_text -> {
                val zendeskUrl = QuavovexUrl.getZendeskUrl("/articles/4948653355417")
                QuavovexRouter.getQuavovexAccount().startWebActivity(this, zendeskUrl)
            }
        }
    }

    /**
     * The scroll is delayed 100 ms so that it runs after the layout has changed size.
     */
    fun scrollBottom() {
        findViewById<ScrollView>(R.id.nestScrollView).postDelayed({
            findViewById<ScrollView>(R.id.nestScrollView).smoothScrollTo(0, findViewById<ScrollView>(R.id.nestScrollView).bottom)
        }, 100)
    }

    fun requestTrade() {
        // Order matters: the trade password check runs first, then the inputs are validated, and
        // only then is the bean filled and tracked, so an invalid form never reaches the
        // confirmation dialog.
        if (!UsesPermissionUtils.checkTradePwd(mContext)) {
            return
        }
        if (!checkComit()) {
            return
        }
        // getParam() fills mTestBackBean from the current strategy and input model; its returned
        // map is always empty, so only the side effect on the bean is used here.
        getParam()
        trackCreate(mTestBackBean)
        // The callback returns true only when the response code is "3250" and an error message
        // resolves; that message is then shown on the current strategy's error view, and true
        // marks the pair as already in the top list. Any other response, including null, returns
        // false.
        mConfirmationDialog.show(mTestBackBean ,mStrategy.isAutoTrade, { y ->
            var isPairInTop = false
            if (y != null) {
                if ("3250" == y.code ){
                    val errMsg = NetErrorManager.getErrMsg(y.code, y);
                    if (!TextUtils.isEmpty(errMsg)) {
                        mStrategy.mTvError.apply {
                            visibility = View.VISIBLE
                            text = errMsg
                        }
                        isPairInTop = true
                    }
                }
            }
            isPairInTop
        })
    }

    /**
     * Tracking failures are caught and printed so that analytics can never block trade creation.
     * The grid_type labels are sent as they stand.
     */
    private fun trackCreate(bean: TestBackBean) {
        try {
            val arrayMap = mutableMapOf<String, Any?>()


            val grid_type: String
            if (mStrategy is GridAIStrategyView) {
                grid_type = "AI推荐策略"
            } else if (mStrategy is SpotGridCustomStrategyView2) {
                grid_type = "自定义策略"
            } else {
                grid_type = "单币种模式"
            }

            arrayMap["grid_type"] = grid_type
            arrayMap["stop_type"] = bean.stop_mode
            val pair =  bean.assetManager?.requestPiar
            arrayMap["pair"] = pair
            arrayMap["quote_num"] = bean.inputCur?.toPlainString()
            arrayMap["base_num"] = bean.inputSym?.toPlainString()
            arrayMap["min_price"] = bean.minPrice
            arrayMap["max_price"] = bean.maxPrice
            arrayMap["price_spacing"] = bean.slot

            ShenCeUtils.trackBtnClick(mTrackFromPage, mTrackPage, ShenCeUtils.TrackBtn.CREATE, arrayMap)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    //check
    fun checkComit(): Boolean {
        // An empty market price means no ticker has arrived yet, or it was reset by a null ticker,
        // so the user is asked to refresh instead of submitting.
        if (TextUtils.isEmpty(marketPrice)) {
            ToastUtils.showShort(mContext.getString(R.string.btr_err_please_refresh))
            return false
        }
        // mInputModel is lateinit and never null here. The safe calls only guard the two amounts,
        // both of which must be entered before the strategy's own checks run.
        if (mInputModel?.inputCurrency == null || mInputModel?.inputSymbol == null) {
            ToastUtils.showShort(mContext.getString(R.string.btr_err_please_input))
            return false
        }
        if (!mStrategy.checkPramas()) {
            ToastUtils.showShort(mContext.getString(R.string.btr_err_please_input))
            return false
        }
        if (!mInputModel.checkLimit()) {
            ToastUtils.showShort(mContext.getString(R.string.err_cannt_less_min))
            return false
        }
        if (!checkBalace()) {
            return false
        }
        return true
    }

    /**
     * A missing or unparsable market price becomes zero here and blocks submission. Otherwise the
     * input model must return exactly 0 from checkBalace for the balance to count as sufficient.
     */
    fun checkBalace(): Boolean {
        val bigDecimalSafe = BigDecimalUtils.getBigDecimalSafe(marketPrice)
        if (bigDecimalSafe.compareTo(BigDecimal.ZERO) == 0) {
            return false
        }
        return mInputModel?.checkBalace(bigDecimalSafe)==0
    }

    fun checkTradePwd(context: Context): Boolean {
        return UsesPermissionUtils.checkAccountPermission(context, 0)
    }

    override fun onResume() {
        super.onResume()
        ShenCeUtils.trackPageShow(mTrackFromPage, mTrackPage, null)
    }

    override fun onPause() {
        super.onPause()
        ShenCeUtils.trackPageClose(mTrackPage)
    }

    private val mStrategyPreviewDialog: GridStrategyPreviewDialog by lazy {
        GridStrategyPreviewDialog(mContext)
    }

    /**
     * Limits and price are cleared on the current strategy only; the other strategies get the
     * price again when their tab is selected.
     */
    private fun resetTicker() {
        mStrategy.mInputModel?.limitCurrency = null
        mStrategy.mInputModel?.limitSymbol = null
        setMarketPrice("")
        findViewById<TextView>(R.id.tv_ticker_price).text = defTxt
    }

    override fun onDestroy() {
        super.onDestroy()
        mPresenter.unRegistChannel()
    }

    val defTxt by lazy { resources.getString(R.string.default_show_text) }

    val fmtby by lazy { resources.getString(R.string.trans_price_valuation_coin) }

    val fmt1 by lazy { resources.getString(R.string.trans_digit_option_content) }

    /**
     * A null ticker clears the price limits and market price, so checkComit blocks submission
     * until the next valid tick arrives.
     */
    override fun recTicker(data: TickerData?) {
        if (data == null) {
            resetTicker()
            return
        }
        findViewById<TextView>(R.id.tv_ticker_price).text =
            NumberFormatUtils.clearZero(data.getLast())
        if (TextUtils.isEmpty(data.getLast())) {
            return
        }
        var last = data.getLast().toDouble()
        // The colour changes only on a move. An equal price keeps the previous rise or fall
        // colour. lastPrice starts at 0.0, so the first positive tick shows as a rise.
        if (last > lastPrice) {
            findViewById<TextView>(R.id.tv_ticker_price).setTextColor(KResManager.tcRiseColor)
        } else if (last < lastPrice) {
            findViewById<TextView>(R.id.tv_ticker_price).setTextColor(KResManager.tcFallColor)
        }
        lastPrice = last
        setMarketPrice(data.getLast())
    }

    /**
     * Called when the pair changes. It reloads the icon and label, points the current strategy at
     * the new pair, queries grid test support for it, and hides stale error text on every
     * strategy, not just the visible one.
     */
    override fun registChanel(symbol: String, currency: String) {
        Glide.with(mContext).load(UrlUtils.getSymbolIconUrl(symbol))
            .placeholder(R.drawable.vector_token_placeholder).into(findViewById<ImageView>(R.id.img_coin))
        findViewById<TextView>(R.id.tv_coin_symbol).setText(
            AliasManager.getAliasSymbol(symbol) + "/" + currency)
        mStrategy.registChannel(symbol,currency)
        mStrategy.mMarketPrice = marketPrice
        GridPairTestManager.getInstance().getValue(symbol,currency,callback)

        mStrategyList.forEach {
            it.mTvError.visibility = View.GONE
        }
    }


    val mCallback: NetCallbackSimple<Map<String, String>> by lazy {
        GridCreateActivityMCallbackClosure2x1(this)
    }
    val mProgressBar by lazy {
        ProgressDialog(mContext)
    }

    private val mConfirmationDialog by lazy {
        GridConfirmationDialog(mContext).apply {
            onConfirm = GridCreateActivityMConfirmationDialogClosure2x1x1(this@GridCreateActivity, this)
            onConfirmNew = GridCreateActivityMConfirmationDialogClosure2x1x2(this, this@GridCreateActivity)
        }
    }


    val strategyGridTradeAuto by lazy {
        strategy_grid_trade_auto.build(mContext)
    }
    val strategyGridTrade by lazy {
        strategy_grid_trade.build(mContext)
    }

    /**
     * The password confirm builds its request from the bean filled by the last getParam() call.
     * getParam(bean) uses !! on every field, so that bean must already be filled.
     */
    val capitalPasswordDialog by lazy {
        CapitalPasswordDialog(mContext).apply {
            setConfirmClickListener {
                val param = getParam(mTestBackBean)
                param["account_type"] = 0
                param["trade_pwd"] = it
                mProgressBar.show()
                strategyGridTrade.request(param, mCallback)
            }

        }
    }

    //公用参数集合：max_price:最高价 min_price:最低价 slot:网格间隔
    // pair:网格交易对 quoteNum、baseNum:后台传参

    fun getParam(bean: TestBackBean): MutableMap<String, Any> {
        val map = mutableMapOf<String, Any>()
        map["slot"] = bean.slot!!
        map["min_price"] = bean.minPrice!!
        map["max_price"] = bean.maxPrice!!
        map["pair"] = bean.assetManager!!.requestPiar
        map["quoteNum"] = bean.inputCur!!.toPlainString()
        map["baseNum"] = bean.inputSym!!.toPlainString()
        return map
    }

    fun getParam(): MutableMap<String, Any> {
        val map = mutableMapOf<String, Any>()
        mTestBackBean.minPrice = mStrategy.minPrice()
        mTestBackBean.maxPrice = mStrategy.maxPrice()
        mTestBackBean.slot = mStrategy.priceSpace()
        mTestBackBean.assetManager = mAssetManager
        mTestBackBean.inputCur = mInputModel.inputCurrency
        mTestBackBean.inputSym = mInputModel.inputSymbol
        mTestBackBean.percent = mStrategy.inputPercent
        mTestBackBean.stop_mode = mStrategy.stopModel
        mTestBackBean.account_type = 0
        mTestBackBean.shootBalance()
        return map
    }

    fun updateTab() {
        findViewById<TabLayout>(R.id.include_tab).removeAllTabs()
        addTab()
        // Rebuilding the tabs makes the TabLayout select its first tab, and the listener may
        // already have switched strategy. Selecting by selectedTabPosition again keeps mStrategy,
        // the shown content view, the channel and the market price on the tab that is actually
        // selected.
        selecetTab(findViewById<TabLayout>(R.id.include_tab).selectedTabPosition)
    }

    fun getMarketPrice(): String? {
        return marketPrice
    }

    /**
     * Keeps the activity field, the back-test bean and the current strategy in step. Writing
     * marketPrice directly would leave the bean and the strategy showing the old price.
     */
    fun setMarketPrice(value: String?) {
        marketPrice = value
        mTestBackBean.tickerPrice = value
        mStrategy.mMarketPrice = value
    }

    fun setTradeButtonEnabled(enable: Boolean) {
        findViewById<TextView>(R.id.weight_trade_trans_portrait_trade_tv).isEnabled = enable
    }


    /**
     * Keeps the AI strategy at index 0 of mStrategyList when testing is supported, because tab
     * positions map straight onto list indexes. The tabs are rebuilt only when the list really
     * changed; adding twice is avoided by the contains check.
     */
    fun suportAIStrategy(suportTest: Boolean) {
        mTestBackBean.suportTest = suportTest
        val flag: Boolean
        if (suportTest) {
            if (!mStrategyList.contains(mAiStrategy)) {
                mStrategyList.add(0, mAiStrategy)
                flag = true
            } else {
                flag = false
            }
        } else {
            flag = mStrategyList.remove(mAiStrategy)
        }

        if (flag) {
            updateTab()
        }
    }

    fun suportAutoTrade(suportAuto: Boolean) {
        mStrategyList.forEach {
            it.suportAutoTrade(suportAuto)
        }
    }

    fun setGridAsk(text: String) {
        mTestBackBean.backTest = text
        mTestBackBean.tickerPrice = marketPrice
        mStrategyPreviewDialog.show(mTestBackBean)
    }

    //Callbacks
    val callback: BaseCallback<GridTestBean> by lazy {
        GridCreateActivityCallbackClosure2x1(this)
    }

    override fun <T> bindLifecycle(): LifecycleTransformer<T> {
        return bindToLifecycle()
    }

    val autoFillingDialog: Dialog by lazy {
        DialogUtils.createDialogOne(mContext, resources.getString(R.string.setting_title), mContext
            .getString(R.string.btr_tip_ai_autofilling_),
            mContext.getString(R.string.btr_bt_i_know)) { }.apply {
            setCanceledOnTouchOutside(true)
            setCancelable(true)
        }
    }


    val strategyGridask by lazy {
        strategy_gridask.build(mContext)
    }

    val mTestBackBean: TestBackBean by lazy(GridCreateActivityMTestBackBeanClosure2)
}
