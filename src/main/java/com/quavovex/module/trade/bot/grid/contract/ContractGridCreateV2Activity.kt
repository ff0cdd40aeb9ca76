package com.quavovex.module.trade.bot.grid.contract

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.SeekBar
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView

import com.quavovex.privolix.data.bean.TickerData
import com.quavovex.module.trade.R
import com.quavovex.module.trade.bot.BotBaseActivity
import com.quavovex.module.trade.bot.grid.ICreateGridView
import com.quavovex.module.trade.bot.grid.contract.mvp.CGridCreateCoinPresenter
import com.quavovex.module.trade.bot.grid.contract.mvp.CGridRootPresenter
import com.quavovex.module.trade.contract.util.ContractUtils
import com.quavovex.module.trade.contract.widget.dialog.ContractGridConfirmBean
import com.quavovex.module.trade.contract.widget.dialog.ContractGridConfirmationDialog
import com.quavovex.module.trade.spot.bean.OperationAssetsBean
import com.quavovex.module.trade.spot.bean.TestBackBean
import com.quavovex.module.trade.spot.grid.IAIStrategy
import com.quavovex.module.trade.spot.grid.widget.GridCustomStrategyView
import com.quavovex.module.trade.spot.grid.widget.IStrategyCallback
import com.quavovex.module.trade.spot.widget.BalanceLackDialog
import com.quavovex.module.trade.utils.GridUtils
import com.quavovex.module.trade.widget.GridInputWidgetView
import com.quavovex.www.quavovex_library.alias.AliasManager
import com.quavovex.www.quavovex_library.component.QuavovexRouter
import com.quavovex.www.quavovex_library.data.NetErrorManager
import com.quavovex.www.quavovex_library.dialog.OneBtnDialog
import com.quavovex.www.quavovex_library.dialog.ProgressDialog
import com.quavovex.www.quavovex_library.manager.KResManager
import com.quavovex.www.quavovex_library.model.BaseErrorBeanV3
import com.quavovex.www.quavovex_library.type.TradeEnumType
import com.quavovex.www.quavovex_library.utils.BigDecimalUtils
import com.quavovex.www.quavovex_library.utils.DataUtils
import com.quavovex.www.quavovex_library.utils.DigitUtils
import com.quavovex.www.quavovex_library.utils.NumberFormatUtils
import com.quavovex.www.quavovex_library.utils.ShenCeUtils
import com.quavovex.www.quavovex_library.utils.UrlUtils
import com.quavovex.www.quavovex_library.utils.UsesPermissionUtils
import com.quavovex.www.quavovex_library.utils.adapter.CommTextWatcher
import com.quavovex.www.quavovex_library.utils.rxutils.BotCreateSuccessEvent
import com.quavovex.www.quavovex_library.utils.zendesk.QuavovexUrl
import com.quavovex.www.quavovex_library.widget.ObedientSwitch
import com.quavovex.www.quavovex_library.widget.view.CoinNameView
import com.bumptech.glide.Glide
import com.frank.www.base_library.base_interface.BaseCallback
import com.frank.www.base_library.toast.ToastUtils
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.trello.rxlifecycle2.LifecycleTransformer

import java.math.BigDecimal
import java.util.LinkedHashMap

import org.greenrobot.eventbus.EventBus

/**
 * 合约网格
 */
class ContractGridCreateV2Activity : BotBaseActivity(), View.OnClickListener, ICreateGridView {

    /**
     * 0.98 is the price discount used when converting grid quantities to margin in getAvgUpPrice
     * and getAvgDownPrice; changing it shifts the computed minimum investment for both order
     * sides.
     */
    val big98 = BigDecimal("0.98")
    val big99: BigDecimal by lazy(ContractGridCreateV2ActivityBig99Closure2)
    /**
     * Despite its name this holds 1.04, which scales the converted contract value on the long side
     * of the fee calculation in updateAssetsBar.
     */
    val big004 = BigDecimal("1.04")

    lateinit var mPresenter: CGridRootPresenter
    lateinit var mStrategy: IAIStrategy
    lateinit var mCustomStrategy: GridCustomStrategyView

    var marketPrice: String? = null //实时市场价格
        set(value) {
            field = value
            mTestBackBean.tickerPrice = value
            mCustomStrategy.tickerPrice = value //传递给策略列表
        }
    /**
     * Every ticker update also moves marketPrice, but only while the trigger-price box is empty; a
     * typed trigger price takes over as the reference price.
     */
    var tickerPrice: String? = null //行情最新价，未填触发价时同步为市场价
        set(value) {
            field = value
            // The view is looked up on each set, so this setter must not run before the content
            // view is attached.
            val planPrice = findViewById<GridInputWidgetView>(R.id.input_price_trigger).input.text
            if (TextUtils.isEmpty(planPrice?.toString())) {
                marketPrice = value
            }
        }
    /**
     * 可入限价单
     */
    var limitCurrency: BigDecimal? = null
        get() {
            return field?.setScale(mDigit, BigDecimal.ROUND_DOWN)
        }

    var inputCurrency: BigDecimal? = null
        get() {
            return field?.setScale(mDigit, BigDecimal.ROUND_DOWN)
        }

    var lastPrice = 0.0
    val defTxt: String by lazy {
        resources.getString(R.string.default_show_text)
    }

    var mLever = 1 //合约倍数
    var mPair = ""
    var mDigit = 4 //交易对数量精度
    var symbolDigit = 4  //币种精度

    private val mConfirmationDialog: ContractGridConfirmationDialog by lazy {
        ContractGridConfirmationDialog(mContext).apply {
            mCGridRootPresenter = mPresenter
            onConfirm = ContractGridCreateV2ActivityMConfirmationDialogClosure2x1x1(this@ContractGridCreateV2Activity)
        }
    }

    /**
     * 余额不足提醒框
     */
    val mBalanceLackDialog: BalanceLackDialog by lazy {
        BalanceLackDialog(mContext).apply {
            setTradeViewGone()
        }
    }

    val mProgressBar: ProgressDialog by lazy {
        ProgressDialog(mContext)
    }

    val errStopLossMore: String by lazy {
        getString(R.string.err_cur_price_should_more)
    }
    val errStopLossLess: String by lazy {
        getString(R.string.err_stop_loss_price_should_less)
    }
    val errStopProfitLess: String by lazy {
        getString(R.string.err_stop_profit_price_should_less)
    }
    val errStopProfitMore: String by lazy {
        getString(R.string.err_stop_profit_price_should_more)
    }


    //创建成功回调
    val mCallback: BaseCallback<Boolean> by lazy {
        BaseCallback<Boolean> {
            if (it == true) {
                // Only a true result resets the form and refreshes assets; the sticky event
                // outlives this activity, which finishes right after.
                clear()
                ToastUtils.showShort(R.string.operate_suc)
                mPresenter.mAssetManager.updateDelay()
                EventBus.getDefault().postSticky(BotCreateSuccessEvent(9))
                finish()
            }
        }
    }


    val mTestBackBean: ContractGridConfirmBean by lazy(ContractGridCreateV2ActivityMTestBackBeanClosure2)

    private fun addStopPriceListener() {
        findViewById<GridInputWidgetView>(R.id.input_stop_loss_price).input.addTextChangedListener(CommTextWatcher().apply {
            afterTextChanged = {
                checkStopLossPrise()
            }
        })
        findViewById<GridInputWidgetView>(R.id.input_stop_profit_price).input.addTextChangedListener(CommTextWatcher().apply {
            afterTextChanged = {
                checkStopProfitPrise()
            }
        })

        // Clearing the trigger price falls back to the latest ticker price, so checks and asset
        // sizing always use some reference price.
        findViewById<GridInputWidgetView>(R.id.input_price_trigger).input.addTextChangedListener(CommTextWatcher().apply {
            afterTextChanged = {
                if (TextUtils.isEmpty(it.toString())) {
                    marketPrice = tickerPrice
                } else {
                    marketPrice = it.toString()
                }
            }
        })
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_contract_grid_create
    }

    override fun initData() {
        mPresenter = CGridCreateCoinPresenter(this).apply {
            mProgressDialog = mProgressBar
        }
    }

    override fun initToolBar() {
        setLightStutasBarStyle(R.color.bg_page)
        v<TextView>(R.id.nav_back, this)
        v<TextView>(R.id.nav_title).text = getString(R.string.title_create_contract_coin_grid)
        v<TextView>(R.id.nav_menu_text, this).apply {
            text = getString(R.string.auto_mining_trade_menu_text)
            setTextColor(ContextCompat.getColor(this@ContractGridCreateV2Activity, R.color.theme))
            setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_pop_gruid_theme, 0, 0, 0)
        }

    }

    override fun initViews(savedInstanceState: Bundle?) {
        findViewById<TextView>(R.id.tv_err_stop_loss).setTextColor(KResManager.errorColor)
        findViewById<TextView>(R.id.weight_trade_trans_portrait_trade_tv).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_transfer).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.ll_coin_select).setOnClickListener(this)
        findViewById<TextView>(R.id.lab_setting).setOnClickListener(this)
        findViewById<ImageView>(R.id.img_k_line).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_about_profit_loss_price).setOnClickListener(this)


        findViewById<GridCustomStrategyView>(R.id.view_ai_strategy).run {
            mTvError = this@ContractGridCreateV2Activity.findViewById(R.id.tv_error)
            mCustomStrategy = this
            mCustomStrategy.setSpace("0.05","2.0")
            mStrategy = mCustomStrategy
            mCustomStrategy.mIStrategyCallback = object : IStrategyCallback {
                override fun callback(strategy: IAIStrategy?) {
                    // Callbacks from any strategy other than the active one are ignored.
                    if (strategy != this@ContractGridCreateV2Activity.mStrategy) {
                        return
                    }
                    this@ContractGridCreateV2Activity.updateAssetsBar()
                }
            }
        }

        findViewById<RadioGroup>(R.id.rg_order_direction).setOnCheckedChangeListener { group, checkedId ->
            findViewById<TextView>(R.id.tv_error).visibility = View.GONE
            SensorsDataAutoTrackHelper.trackRadioGroup(group, checkedId)
        }

        val radioSelectUp = KResManager.riseResRadius20
        val radioSelectDown = KResManager.fallResRadius20
        findViewById<RadioButton>(R.id.rb_order_up).setBackgroundResource(radioSelectUp)
        findViewById<RadioButton>(R.id.rb_order_down).setBackgroundResource(radioSelectDown)
        //杠杆
        findViewById<RadioGroup>(R.id.rg_lab_leverage_multiple).setOnCheckedChangeListener { group, checkedId ->
            var leverage = 1
            when (checkedId) {
                R.id.rb_1x -> leverage = 1
                R.id.rb_2x -> leverage = 2
                R.id.rb_3x -> leverage = 3
                R.id.rb_4x -> leverage = 4
                R.id.rb_5x -> leverage = 5
            }
            mLever = leverage
            updateAssetsBar()
            findViewById<TextView>(R.id.tv_error).visibility = View.GONE
            SensorsDataAutoTrackHelper.trackRadioGroup(group, checkedId)
        }

        findViewById<SeekBar>(R.id.sb_assets).setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                updateInputAssets()
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {

            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                SensorsDataAutoTrackHelper.trackViewOnClick(seekBar)
            }
        })

        addStopPriceListener()
        mPresenter.registPairCheck()
    }

    val seletCoinCallback: BaseCallback<String> by lazy {
        ContractGridCreateV2ActivitySeletCoinCallbackClosure2x1(this)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.weight_trade_trans_portrait_trade_tv -> {
                requestTrade()
            }
            R.id.nav_back -> {
                finish()
            }
            R.id.lab_setting -> {
                checkSetting()
            }
            R.id.tv_transfer -> {
                QuavovexRouter.getQuavovexFundService().startAssetTransferActivityNew(mContext, 8, 1, mPresenter.mCoinData?.symbol)
            }
            R.id.ll_coin_select -> {
                mPresenter.choosePair()
            }
            R.id.nav_menu_text -> {
                QuavovexRouter.getQuavovexAccount().startWebActivity(this, QuavovexUrl.getZendeskUrl("/articles/4610039100569"))
            }
            R.id.img_k_line ->{
                if (!TextUtils.isEmpty(mPair)) {
                    QuavovexRouter.getKlineService().startPortraitKline(mContext, mPair, TradeEnumType.AccountType.CONTRACT_COIN.getFlag())
                }
            }
            R.id.tv_about_profit_loss_price -> {
                OneBtnDialog(this).setTitle(getString(R.string.about_stop_profit_loss)).setContent(getString(R.string.about_stop_profit_loss_detail)).show()
            }

        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    override fun recTicker(data: TickerData?) {
        if (data == null) {
            resetTicker()
            return
        }
        findViewById<TextView>(R.id.tv_ticker_price).text = NumberFormatUtils.clearZero(data.last)
        if (TextUtils.isEmpty(data.last)) {
            return
        }
        val last = data.last.toDouble()
        // The price colour changes only on a real move; an unchanged price keeps the previous
        // colour. lastPrice starts at 0, so the first tick shows as a rise.
        if (last > lastPrice) {
            findViewById<TextView>(R.id.tv_ticker_price).setTextColor(KResManager.tcRiseColor)
        } else if (last < lastPrice) {
            findViewById<TextView>(R.id.tv_ticker_price).setTextColor(KResManager.tcFallColor)
        }
        lastPrice = last
        tickerPrice = data.last
    }

    /**
     * Clearing marketPrice makes updateAssetsBar show zero and checkComit refuse to submit until a
     * new price arrives.
     */
    private fun resetTicker() {
        limitCurrency = null
        marketPrice = ""
        findViewById<TextView>(R.id.tv_ticker_price).text = defTxt
    }

    fun setTradeButtonEnabled(enable: Boolean) {
        findViewById<TextView>(R.id.weight_trade_trans_portrait_trade_tv).isEnabled = enable
    }

    override fun setAssetManager(assetManager: OperationAssetsBean?) {
        updateInputAssets()
    }

    fun setAssets(balance: String?, symbol: String) {
        val alias = AliasManager.getAliasSymbol(symbol)
        findViewById<TextView>(R.id.tv_can_usable).text = "${balance ?: defTxt} $alias"
    }

    private fun checkSetting() {
        if (findViewById<LinearLayout>(R.id.ll_setting).visibility == View.VISIBLE) {
            findViewById<LinearLayout>(R.id.ll_setting).visibility = View.GONE
            drawRightSetting(false)
        } else {
            findViewById<LinearLayout>(R.id.ll_setting).visibility = View.VISIBLE
            drawRightSetting(true)
            // Scrolling is delayed 100 ms so the newly shown panel is laid out before scrolling to
            // the bottom.
            findViewById<NestedScrollView>(R.id.nestScrollView).postDelayed({
                findViewById<NestedScrollView>(R.id.nestScrollView).smoothScrollTo(0, findViewById<NestedScrollView>(R.id.nestScrollView).bottom)
            }, 100)
        }
    }

    fun openSetting() {
        if (findViewById<LinearLayout>(R.id.ll_setting).visibility == View.GONE) {
            findViewById<LinearLayout>(R.id.ll_setting).visibility = View.VISIBLE
            drawRightSetting(true)
            findViewById<NestedScrollView>(R.id.nestScrollView).postDelayed({
                findViewById<NestedScrollView>(R.id.nestScrollView).smoothScrollTo(0, findViewById<NestedScrollView>(R.id.nestScrollView).bottom)
            }, 100)
        }
    }

    fun clear() {
        mCustomStrategy.clear()
    }

    private fun updateInputAssets() {
        equalRatioInputAsste()
    }

    /**
     * For a short grid, averages sell prices from the greater of tickPrice and minPrice up to
     * maxPrice, then adds buyNum divided by 98% of tickPrice. Example: buyNum 10 and tickPrice 100
     * add 10 / 98 ≈ 0.102. tickPrice must be nonzero, which updateAssetsBar checks before calling.
     */
    private fun getAvgDownPrice(minPrice: BigDecimal, maxPrice: BigDecimal, buyNum: BigDecimal, tickPrice: BigDecimal, space: BigDecimal): BigDecimal {
        val qc = buyNum.divide(tickPrice.multiply(big98), 64, BigDecimal.ROUND_DOWN)
        var price = if (tickPrice >= minPrice) tickPrice else minPrice
        return GridUtils.getSellPriceAvg(price, maxPrice, space).add(qc)
    }


    /**
     * For a long grid, averages buy prices from the lesser of tickPrice and maxPrice down to
     * minPrice, then adds setNum divided by 98% of tickPrice. The division keeps 64 digits rounded
     * down, so the added term never exceeds the exact value.
     */
    private fun getAvgUpPrice(minPrice: BigDecimal, maxPrice: BigDecimal, setNum: BigDecimal, tickPrice: BigDecimal, space: BigDecimal): BigDecimal {
        val qc = setNum.divide(tickPrice.multiply(big98), 64, BigDecimal.ROUND_DOWN)
        var price = if (tickPrice <= maxPrice) tickPrice else maxPrice
        return GridUtils.getBuyPriceAvg(price, minPrice, space).add(qc)
    }

    //更新下单资产
    fun updateAssetsBar() {
        if (TextUtils.isEmpty(marketPrice) || !mStrategy.checkPramas()) {
            findViewById<TextView>(R.id.tv_input_coin).text = "0.00 ${AliasManager.getAliasSymbol(mPresenter.mCoinData?.symbol)}"
            return
        }
        var tickPrice = BigDecimalUtils.getBigDecimalSafe(marketPrice)
        if (tickPrice.compareTo(BigDecimal.ZERO) == 0) {
            return
        }
        var minPrice = BigDecimalUtils.getBigDecimalSafe(mStrategy.minPrice())
        var maxPrice = BigDecimalUtils.getBigDecimalSafe(mStrategy.maxPrice())
        var space = BigDecimalUtils.getBigDecimalSafe(mStrategy.priceSpace())
        //计算最大下单量
        var buyNum = TestBackBean.getBuyNum(tickPrice, minPrice, maxPrice, space)
        var setNum = TestBackBean.getSellNum(tickPrice, minPrice, maxPrice, space)

        var total = buyNum + setNum

        if (total == 0) {
            this.limitCurrency = BigDecimal.ZERO
            updateInputAssets()
            return
        }

        val avgPrice = if (isUpOrderSide()) {
            getAvgUpPrice(minPrice, maxPrice, BigDecimal(setNum.toString()), tickPrice, space)
        } else {
            getAvgDownPrice(minPrice, maxPrice, BigDecimal(buyNum.toString()), tickPrice, space)
        }

        if (avgPrice.compareTo(BigDecimal.ZERO) == 0) {
            this.limitCurrency = BigDecimal.ZERO
            updateInputAssets()
            return
        }

        val totalContract = BigDecimalUtils.getBigDecimalSafe(total.toString())
        val leverage = BigDecimalUtils.getBigDecimalSafe(mLever.toString())


        //均价基准折算限价单
        var t = totalContract.divide(avgPrice, 12, BigDecimal.ROUND_HALF_UP)
        limitCurrency = mPresenter.calculateLimite(totalContract, t, leverage)

        /**
         * 手续费影响数量
         */
        val fee = if (isUpOrderSide()) {
            //买入
            var fa0 = t.multiply(big004)
            // minPrice is a divisor here, so a zero minimum price would throw an
            // ArithmeticException; checkPramas is assumed to reject it earlier in this method.
            var fa1 = BigDecimal.ONE.divide(minPrice, 12, BigDecimal.ROUND_DOWN)
            var fa2 = BigDecimal.ONE.divide(fa0, 12, BigDecimal.ROUND_DOWN).subtract(fa1).multiply(totalContract).negate()
            var fb1 = mPresenter.getTickerFee().multiply(totalContract)
            var fb2 = fb1.divide(minPrice, 12, BigDecimal.ROUND_UP) + fa2
            fb2
        } else {
            //卖出
            var fa1 = BigDecimal.ONE.divide(maxPrice, 12, BigDecimal.ROUND_DOWN)
            var fa2 = fa1.subtract(BigDecimal.ONE.divide(t, 12, BigDecimal.ROUND_DOWN)).multiply(totalContract).negate()
            var fb1 = mPresenter.getTickerFee().multiply(totalContract)
            var fb2 = (fb1.divide(t, 12, BigDecimal.ROUND_UP) + fa2)
            fb2
        }

        if (fee.compareTo(limitCurrency!!) == 1) {
            this.limitCurrency = fee
        }

        updateInputAssets()
    }

    //计算比例输入
    fun equalRatioInputAsste() {
        if (this.limitCurrency == null || limitCurrency!!.compareTo(BigDecimal.ZERO) == 0) {
            return
        }
        val inputView = findViewById<TextView>(R.id.tv_input_coin)

        val usdt = BigDecimalUtils.getBigDecimalSafe(mPresenter.mCoinData?.balance)

        // Only 99% of the balance is offered so the top of the slider leaves room for fees.
        val allUsdt = usdt.multiply(big99).setScale(8, BigDecimal.ROUND_HALF_UP)

        if (allUsdt.compareTo(limitCurrency!!) == -1) {
            inputCurrency = limitCurrency
        } else {
            inputCurrency = allUsdt.subtract(limitCurrency).multiply(BigDecimal((findViewById<SeekBar>(R.id.sb_assets).progress.toDouble() / 100).toString())).add(limitCurrency)
        }

        // The contract count is the input divided by the limit, rounded half-up to a whole number;
        // limitCurrency is nonzero here because of the guard at the top of this method.
        val nums = inputCurrency!!.divide(limitCurrency, 0, BigDecimal.ROUND_HALF_UP).toInt()


        findViewById<TextView>(R.id.tv_input_zhang).text = "$nums ${mPresenter.singleUnit}"
        val alias = AliasManager.getAliasSymbol(mPresenter.mCoinData?.symbol)
        inputView.text = "${inputCurrency!!.toPlainString()} $alias"

        // The input turns the error colour when it exceeds the full balance; that can only happen
        // when the limit itself is larger than 99% of the balance.
        if (inputCurrency!!.compareTo(usdt) == 1) {
            inputView.setTextColor(KResManager.errorColor)
        } else {
            inputView.setTextColor(ContextCompat.getColor(mContext, R.color.tc_primary))
        }
    }

    override fun registChanel(symbol: String, currency: String) {
        mPair = "$symbol/$currency"
        Glide.with(mContext).load(UrlUtils.getSymbolIconUrl(symbol)).placeholder(R.drawable.vector_token_placeholder).into(findViewById<ImageView>(R.id.img_coin))
        findViewById<CoinNameView>(R.id.tv_coin_symbol).setPairText(symbol, currency)
        findViewById<GridInputWidgetView>(R.id.input_stop_loss_price).setUnit(currency)
        findViewById<GridInputWidgetView>(R.id.input_stop_profit_price).setUnit(currency)
        findViewById<GridInputWidgetView>(R.id.input_price_trigger).setUnit(currency)
        // Precision must be updated before the strategy view is cleared and re-registered, so the
        // new pair's digits apply to its inputs.
        mDigit = DigitUtils.digitByPair(symbol, currency)
        symbolDigit = DigitUtils.digitByCoin(symbol)
        clear()
        mCustomStrategy.registChannel(symbol, currency)
        mCustomStrategy.mDigit = mDigit
        findViewById<TextView>(R.id.tv_error).visibility = View.GONE
    }

    /**
     * 下单
     */
    fun requestTrade() {
        if (!ContractUtils.checkAndOpenContract(mContext)) {
            return
        }
        //检查
        if (!checkComit()) {
            return
        }
        var map = getParam()
        //神策
        trackCreate(map)
        //弹窗
        mConfirmationDialog.show(mTestBackBean, map as MutableMap<String, Any>) { error: BaseErrorBeanV3 ->
            if (3250 == error.state) {
                val errMsg = NetErrorManager.getErrMsg("" + error.state, error)
                if (!TextUtils.isEmpty(errMsg)) {
                    findViewById<TextView>(R.id.tv_error).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tv_error).text = errMsg
                    return@show true
                }
            }
            false
        }
    }

    override fun getTrackPage(): ShenCeUtils.TrackPage {
        return ShenCeUtils.TrackPage.QUANTIFICATION_BASE_COIN_PAGE
    }

    fun getParam(): MutableMap<String, Any?> {

        mTestBackBean.minPrice = mStrategy.minPrice()
        mTestBackBean.maxPrice = mStrategy.maxPrice()
        mTestBackBean.slot = mStrategy.priceSpace()
        mTestBackBean.assetManager = mPresenter.mCoinBean
        mTestBackBean.inputCur = inputCurrency
        mTestBackBean.mLever = mLever
        mTestBackBean.stopLoss = getStopLossPrice()
        mTestBackBean.stopPrift = getStopProfitPrice()

        mTestBackBean.orderSide = getOrderSide().toInt()
        mTestBackBean.plan_price = findViewById<GridInputWidgetView>(R.id.input_price_trigger).input.text?.toString()
        // The flag is sent as 1 or 0, not as a boolean.
        mTestBackBean.adl_cancel = if (findViewById<ObedientSwitch>(R.id.switch_terminate_after_adl).isChecked) {
            1
        } else {
            0
        }

        return mPresenter.tradeParam(mTestBackBean)
    }

    private fun trackCreate(map: Map<String, Any?>) {
        // Analytics failures are caught so they cannot block order creation.
        try {
            val param = LinkedHashMap<String, Any?>().apply {
                put("side", map["side"])
                put("pair", map["pair"])
                put("leverage", map["leverage"])
                put("min_price", map["price_min"])
                put("max_price", map["price_max"])
                put("price_spacing", map["price_dx"])
                put("funds", map["assets_init"])
                put("price_stop_win", map["price_stop_win"])
                put("price_stop_loss", map["price_stop_loss"])
                put("price_trigger", map["price_trigger"])
                put("adl_cancel", map["adl_cancel"])
            }
            ShenCeUtils.trackBtnClick(mTrackFromPage, mTrackPage, ShenCeUtils.TrackBtn.CREATE, param)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    private fun getStopLossPrice(): String {
        return findViewById<GridInputWidgetView>(R.id.input_stop_loss_price).input.text.toString()
    }

    private fun getStopProfitPrice(): String {
        return findViewById<GridInputWidgetView>(R.id.input_stop_profit_price).input.text.toString()
    }

    private fun getOrderSide(): String {
        //1 买入，2 卖出
        return if (isUpOrderSide()) "1" else "2"
    }

    //是否做多
    private fun isUpOrderSide(): Boolean {
        return findViewById<RadioButton>(R.id.rb_order_up).isChecked
    }

    /**
     * 校验入参
     */
    fun checkComit(): Boolean {
        if (TextUtils.isEmpty(marketPrice)) {
            ToastUtils.showShort(mContext.getString(R.string.btr_err_please_refresh))
            return false
        }
        if (null == inputCurrency) {
            ToastUtils.showShort(mContext.getString(R.string.btr_err_please_input))
            return false
        }
        if (!mStrategy.checkPramas() || !checkSettingPrise()) {
            ToastUtils.showShort(mContext.getString(R.string.btr_err_please_input))
            return false
        }
        if (!checkBalace()) return false
        return true
    }

    /**
     * 校验止盈止损
     * 做多
     * 1 止损 < 实时价
     * 2 止盈 > 实时价
     * 做空
     * 1 止损 > 实时价
     * 2 止盈 < 实时价
     */
    private fun checkSettingPrise(): Boolean {
        return checkStopLossPrise() && checkStopProfitPrise()
    }

    /**
     * 止盈 > 实时价
     * 做空 对立
     */
    private fun checkStopProfitPrise(): Boolean {
        val profitPriceStr = getStopProfitPrice()
        val stopProfitPrice = BigDecimalUtils.getBigDecimalSafe(profitPriceStr)
        if (stopProfitPrice > BigDecimal.ZERO) {
            val profit = BigDecimalUtils.getBigDecimalSafe(marketPrice)
            // mCoinBean is dereferenced with !!, so these checks must not run before the presenter
            // has loaded the pair.
            val mCoinBeanCurreent = mPresenter.mCoinBean!!.currency
            if (isUpOrderSide()) {
                if (stopProfitPrice <= profit) {
                    findViewById<TextView>(R.id.tv_err_stop_profit).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tv_err_stop_profit).text = "$errStopProfitMore " + marketPrice + " " + mCoinBeanCurreent
                    openSetting()
                    return false
                }
            } else {
                if (stopProfitPrice >= profit) {
                    findViewById<TextView>(R.id.tv_err_stop_profit).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tv_err_stop_profit).text = "$errStopProfitLess " + marketPrice + " " + mCoinBeanCurreent
                    openSetting()
                    return false
                }
            }
        }
        findViewById<TextView>(R.id.tv_err_stop_profit).visibility = View.GONE
        findViewById<TextView>(R.id.tv_err_stop_profit).text = ""
        return true
    }

    /**
     * 止损 < 实时价
     * 做空 对立
     */
    private fun checkStopLossPrise(): Boolean {
        //止损
        val lossPriceStr = getStopLossPrice()

        val stopLossPrice = BigDecimalUtils.getBigDecimalSafe(lossPriceStr)
        if (stopLossPrice > BigDecimal.ZERO) {
            val loss = BigDecimalUtils.getBigDecimalSafe(marketPrice)
            val mCoinBeanCurreent = mPresenter.mCoinBean!!.currency

            if (isUpOrderSide()) {
                if (stopLossPrice >= loss) {
                    findViewById<TextView>(R.id.tv_err_stop_loss).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tv_err_stop_loss).text = "$errStopLossLess " + marketPrice + " " + mCoinBeanCurreent
                    openSetting()
                    return false
                }
            } else {
                if (stopLossPrice <= loss) {
                    findViewById<TextView>(R.id.tv_err_stop_loss).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tv_err_stop_loss).text = "$errStopLossMore " + marketPrice + " " + mCoinBeanCurreent
                    openSetting()
                    return false
                }
            }
        }

        findViewById<TextView>(R.id.tv_err_stop_loss).visibility = View.GONE
        findViewById<TextView>(R.id.tv_err_stop_loss).text = ""
        return true
    }

    /**
     * 校验余额
     */
    fun checkBalace(): Boolean {
        val hasBalance = BigDecimalUtils.getBigDecimalSafe(mPresenter.mCoinData?.balance)
        if (hasBalance.compareTo(inputCurrency!!) == -1) {
            val need = inputCurrency!!.subtract(hasBalance)
            val needString = DataUtils.formatThousandNoZero(need?.toPlainString(), mDigit, true)
            mBalanceLackDialog.show(mPresenter.mCoinBean?.coinPiar, mPresenter.mCoinData?.symbol, needString)
            return false
        } else {
            return true
        }
    }

    /**
     * 校验账户权限
     */
    fun checkTradePwd(context: Context): Boolean {
        return UsesPermissionUtils.checkAccountPermission(context, 0)
    }

    private fun drawRightSetting(up: Boolean) {
        val img = if (up) R.drawable.ic_chevron_up_bold else R.drawable.ic_chevron_down_bold
        var drawable =  resources.getDrawable(img);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        findViewById<TextView>(R.id.lab_setting).setCompoundDrawables(null, null, drawable, null);
    }

    override fun onPause() {
        super.onPause()
        ShenCeUtils.trackPageClose(mTrackPage)
    }

    override fun onResume() {
        super.onResume()
        ShenCeUtils.trackPageShow(mTrackFromPage, mTrackPage, null)
    }


    /**
     * The channel is unregistered before super.onDestroy() so no ticker reaches the views while
     * they are torn down.
     */
    override fun onDestroy() {
        mPresenter.unRegistChannel()
        super.onDestroy()
    }

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, ContractGridCreateV2Activity::class.java))
        }

        fun start(fromPage: ShenCeUtils.TrackPage, context: Context) {
            var intent = Intent(context, ContractGridCreateV2Activity::class.java)
            intent.putExtra("intent_track_from_page", fromPage)
            context.startActivity(intent)
        }
    }

    override fun getContext(): Context {
        return this
    }

    override fun <T> bindLifecycle(): LifecycleTransformer<T>? {
        return bindToLifecycle()

    }
}
