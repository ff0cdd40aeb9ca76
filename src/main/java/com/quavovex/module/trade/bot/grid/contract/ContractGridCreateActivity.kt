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

import com.quavovex.privolix.data.bean.TickerData
import com.quavovex.module.trade.R
import com.quavovex.module.trade.bot.BotBaseActivity
import com.quavovex.module.trade.bot.grid.ICreateGridView
import com.quavovex.module.trade.contract.util.ContractUtils
import com.quavovex.module.trade.contract.widget.dialog.ContractGridConfirmBean
import com.quavovex.module.trade.contract.widget.dialog.ContractGridConfirmationDialog
import com.quavovex.module.trade.spot.bean.OperationAssetsBean
import com.quavovex.module.trade.spot.bean.TestBackBean
import com.quavovex.module.trade.spot.grid.IAIStrategy
import com.quavovex.module.trade.spot.grid.widget.GridCustomStrategyView
import com.quavovex.module.trade.spot.grid.widget.IStrategyCallback
import com.quavovex.module.trade.spot.widget.BalanceLackDialog
import com.quavovex.module.trade.widget.GridInputWidgetView
import com.quavovex.www.quavovex_library.component.QuavovexRouter
import com.quavovex.www.quavovex_library.manager.ContractCoinValueManager
import com.quavovex.www.quavovex_library.type.TradeEnumType
import com.quavovex.www.quavovex_library.utils.BigDecimalUtils
import com.quavovex.www.quavovex_library.utils.ContractTokenPairUtils
import com.quavovex.www.quavovex_library.utils.NumberFormatUtils
import com.quavovex.www.quavovex_library.utils.ShenCeUtils
import com.quavovex.www.quavovex_library.widget.ContractPairChoseDialog
import com.quavovex.www.quavovex_library.widget.ObedientSwitch
import com.quavovex.www.quavovex_library.widget.view.CoinNameView
import com.frank.www.base_library.base_interface.BaseCallback
import com.frank.www.base_library.toast.ToastUtils
import com.trello.rxlifecycle2.LifecycleTransformer

import java.math.BigDecimal

/**
 * U本位合约网格: the grid's margin in the quote coin (USDT), confirmed with its estimated liquidation price
 * (ContractGridConfirmationDialog) and posted as bugrid/addGrid.
 */
class ContractGridCreateActivity : BotBaseActivity(), View.OnClickListener, ICreateGridView {

    val big99: BigDecimal by lazy(ContractGridCreateActivityBig99Closure2)

    var mPresenter: ContractGridCreatePresenter? = null
    lateinit var mStrategy: IAIStrategy
    lateinit var mCustomStrategy: GridCustomStrategyView

    var marketPrice: String? = null
        set(value) {
            field = value
            mTestBackBean.tickerPrice = value
            mCustomStrategy.tickerPrice = value
        }

    /** The least margin: one contract on each grid line at the price, at the leverage. */
    var limitCurrency: BigDecimal? = null
    var inputCurrency: BigDecimal? = null
    var mLever = 1
    var mDigit = 4

    val mTestBackBean: ContractGridConfirmBean by lazy(ContractGridCreateActivityMTestBackBeanClosure2)

    val mBalanceLackDialog: BalanceLackDialog by lazy {
        BalanceLackDialog(mContext).apply { setTradeViewGone() }
    }

    private val mConfirmationDialog: ContractGridConfirmationDialog by lazy {
        ContractGridConfirmationDialog(mContext).apply {
            onConfirm = ContractGridCreateActivityMConfirmationDialogClosure2x1x1(this, this@ContractGridCreateActivity)
        }
    }

    val seletCoinCallback: BaseCallback<String> by lazy {
        ContractGridCreateActivitySeletCoinCallbackClosure2x1(this)
    }

    override fun getLayoutId(): Int = R.layout.activity_contract_grid_create

    override fun initData() {
        mPresenter = ContractGridCreatePresenter(this)
    }

    override fun initToolBar() {
        setLightStutasBarStyle(R.color.bg_page)
        v<View>(R.id.nav_back, this)
        v<TextView>(R.id.nav_title).text = getString(R.string.contract_grid)
    }

    override fun initViews(savedInstanceState: Bundle?) {
        v<TextView>(R.id.weight_trade_trans_portrait_trade_tv, this)
        v<LinearLayout>(R.id.ll_coin_select, this)
        v<TextView>(R.id.lab_setting, this)
        v<ImageView>(R.id.img_k_line, this)

        mCustomStrategy = findViewById(R.id.view_ai_strategy)
        mCustomStrategy.mTvError = findViewById(R.id.tv_error)
        mCustomStrategy.setSpace("0.05", "2.0")
        mStrategy = mCustomStrategy
        mCustomStrategy.mIStrategyCallback = object : IStrategyCallback {
            override fun callback(strategy: IAIStrategy?) {
                if (strategy == mStrategy) updateAssetsBar()
            }
        }
        findViewById<RadioGroup>(R.id.rg_lab_leverage_multiple).setOnCheckedChangeListener { _, checkedId ->
            mLever = when (checkedId) {
                R.id.rb_2x -> 2
                R.id.rb_3x -> 3
                R.id.rb_4x -> 4
                R.id.rb_5x -> 5
                else -> 1
            }
            updateAssetsBar()
        }
        findViewById<SeekBar>(R.id.sb_assets).setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) = equalRatioInputAsste()
            override fun onStartTrackingTouch(seekBar: SeekBar?) = Unit
            override fun onStopTrackingTouch(seekBar: SeekBar?) = Unit
        })
        mPresenter!!.registPairCheck()
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.weight_trade_trans_portrait_trade_tv -> requestTrade()
            R.id.nav_back -> finish()
            R.id.lab_setting -> findViewById<LinearLayout>(R.id.ll_setting).run {
                visibility = if (visibility == View.VISIBLE) View.GONE else View.VISIBLE
            }
            R.id.ll_coin_select -> ContractTokenPairUtils.getPairList({
                ContractPairChoseDialog(this).apply { setCallback(seletCoinCallback) }.show(it, mPresenter!!.mCoinBean.coinPiar)
            })
            R.id.img_k_line -> QuavovexRouter.getKlineService().startPortraitKline(mContext, mPresenter!!.mCoinBean.coinPiar,
                TradeEnumType.AccountType.CONTRACT.flag)
        }
    }

    override fun registChanel(symbol: String, currency: String) {
        findViewById<CoinNameView>(R.id.tv_coin_symbol).setPairText(symbol, currency)
        findViewById<GridInputWidgetView>(R.id.input_stop_loss_price).setUnit(currency)
        findViewById<GridInputWidgetView>(R.id.input_stop_profit_price).setUnit(currency)
        findViewById<GridInputWidgetView>(R.id.input_price_trigger).setUnit(currency)
        clear()
        mCustomStrategy.registChannel(symbol, currency)
        mCustomStrategy.mDigit = mDigit
    }

    override fun recTicker(data: TickerData?) {
        marketPrice = data?.last
        findViewById<TextView>(R.id.tv_ticker_price).text = NumberFormatUtils.clearZero(marketPrice)
        updateAssetsBar()
    }

    override fun setAssetManager(assetManager: OperationAssetsBean?) {
        findViewById<TextView>(R.id.tv_can_usable).text = "${assetManager?.currencyBalance} ${assetManager?.currency}"
        equalRatioInputAsste()
    }

    fun clear() {
        mCustomStrategy.clear()
    }

    /** The least margin of the grid set: a contract's value at the price, times the grid lines, over the leverage. */
    fun updateAssetsBar() {
        val price = BigDecimalUtils.getBigDecimalSafe(marketPrice)
        if (price.signum() == 0 || !mStrategy.checkPramas()) {
            limitCurrency = null
            inputCurrency = null
            findViewById<TextView>(R.id.tv_input_coin).text = ""
            return
        }
        val min = BigDecimalUtils.getBigDecimalSafe(mStrategy.minPrice())
        val max = BigDecimalUtils.getBigDecimalSafe(mStrategy.maxPrice())
        val space = BigDecimalUtils.getBigDecimalSafe(mStrategy.priceSpace())
        val lines = TestBackBean.getBuyNum(price, min, max, space) + TestBackBean.getSellNum(price, min, max, space)
        val value = BigDecimalUtils.getBigDecimalSafe(ContractCoinValueManager.getInstance().getValue(mPresenter!!.mCoinBean.requestCPiar))
        limitCurrency = value.multiply(price).multiply(BigDecimal(lines)).divide(BigDecimal(mLever), mDigit, BigDecimal.ROUND_UP)
        equalRatioInputAsste()
    }

    /** The margin the bar picks: from the least margin (at 0) up to 99% of the balance (at 100). */
    fun equalRatioInputAsste() {
        val limit = limitCurrency ?: return
        val all = BigDecimalUtils.getBigDecimalSafe(mPresenter!!.mCoinBean.currencyBalance).multiply(big99)
        val progress = BigDecimal(findViewById<SeekBar>(R.id.sb_assets).progress).divide(BigDecimal(100))
        inputCurrency = if (all < limit) limit else all.subtract(limit).multiply(progress).add(limit).setScale(mDigit, BigDecimal.ROUND_DOWN)
        findViewById<TextView>(R.id.tv_input_coin).text = "${inputCurrency!!.toPlainString()} ${mPresenter!!.mCoinBean.currency}"
    }

    fun requestTrade() {
        if (!ContractUtils.checkAndOpenContract(mContext)) return
        if (TextUtils.isEmpty(marketPrice)) {
            ToastUtils.showShort(getString(R.string.btr_err_please_refresh))
            return
        }
        if (inputCurrency == null || !mStrategy.checkPramas()) {
            ToastUtils.showShort(getString(R.string.btr_err_please_input))
            return
        }
        val coin = mPresenter!!.mCoinBean
        if (BigDecimalUtils.getBigDecimalSafe(coin.currencyBalance) < inputCurrency!!) {
            mBalanceLackDialog.show(coin.coinPiar, coin.currency, inputCurrency!!.subtract(BigDecimalUtils.getBigDecimalSafe(coin.currencyBalance)).toPlainString())
            return
        }
        mConfirmationDialog.show(mTestBackBean, getParam()) { false }
    }

    private fun getParam(): MutableMap<String, Any> {
        mTestBackBean.minPrice = mStrategy.minPrice()
        mTestBackBean.maxPrice = mStrategy.maxPrice()
        mTestBackBean.slot = mStrategy.priceSpace()
        mTestBackBean.assetManager = mPresenter!!.mCoinBean
        mTestBackBean.inputCur = inputCurrency
        mTestBackBean.mLever = mLever
        mTestBackBean.stopLoss = findViewById<GridInputWidgetView>(R.id.input_stop_loss_price).input.text.toString()
        mTestBackBean.stopPrift = findViewById<GridInputWidgetView>(R.id.input_stop_profit_price).input.text.toString()
        mTestBackBean.orderSide = if (findViewById<RadioButton>(R.id.rb_order_up).isChecked) 1 else 2
        mTestBackBean.plan_price = findViewById<GridInputWidgetView>(R.id.input_price_trigger).input.text.toString()
        mTestBackBean.adl_cancel = if (findViewById<ObedientSwitch>(R.id.switch_terminate_after_adl).isChecked) 1 else 0
        val param = mutableMapOf<String, Any>(
            "pair" to mPresenter!!.mCoinBean.requestCPiar,
            "side" to mTestBackBean.orderSide!!,
            "price_min" to mTestBackBean.minPrice!!,
            "price_max" to mTestBackBean.maxPrice!!,
            "price_dx" to mTestBackBean.slot!!,
            "leverage" to mLever,
            "assets_init" to inputCurrency!!.toPlainString(),
            "price_stop_win" to mTestBackBean.stopPrift,
            "price_stop_loss" to mTestBackBean.stopLoss,
            "adl_cancel" to mTestBackBean.adl_cancel!!
        )
        if (!TextUtils.isEmpty(mTestBackBean.plan_price)) param["price_trigger"] = mTestBackBean.plan_price!!
        return param
    }

    override fun onDestroy() {
        mPresenter!!.unRegisterChannel()
        super.onDestroy()
    }

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, ContractGridCreateActivity::class.java))
        }

        fun start(fromPage: ShenCeUtils.TrackPage, context: Context) {
            context.startActivity(Intent(context, ContractGridCreateActivity::class.java).putExtra("intent_track_from_page", fromPage))
        }
    }

    override fun getContext(): Context = this

    override fun <T> bindLifecycle(): LifecycleTransformer<T>? = bindToLifecycle()
}
