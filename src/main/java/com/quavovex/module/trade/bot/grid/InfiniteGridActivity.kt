package com.quavovex.module.trade.bot.grid

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.quavovex.privolix.data.bean.TickerData
import com.quavovex.module.trade.R
import com.quavovex.module.trade.bot.BotBaseActivity
import com.quavovex.module.trade.contract.widget.dialog.GridStrategyPreviewDialog
import com.quavovex.module.trade.contract.widget.dialog.InfiniteGridConfirmationDialog
import com.quavovex.module.trade.model.strategy_grid_trade_unlimit
import com.quavovex.module.trade.spot.bean.OperationAssetsBean
import com.quavovex.module.trade.spot.bean.TestBackBean
import com.quavovex.www.quavovex_library.alias.AliasManager
import com.quavovex.www.quavovex_library.component.QuavovexRouter
import com.quavovex.www.quavovex_library.dialog.ProgressDialog
import com.quavovex.www.quavovex_library.manager.KResManager
import com.quavovex.www.quavovex_library.network.NetCallbackSimple
import com.quavovex.www.quavovex_library.shared.SharedStatusUtils
import com.quavovex.www.quavovex_library.type.TradeEnumType
import com.quavovex.www.quavovex_library.utils.BigDecimalUtils
import com.quavovex.www.quavovex_library.utils.DigitUtils
import com.quavovex.www.quavovex_library.utils.NumberFormatUtils
import com.quavovex.www.quavovex_library.utils.ShenCeUtils
import com.quavovex.www.quavovex_library.utils.UrlUtils
import com.quavovex.www.quavovex_library.utils.UsesPermissionUtils
import com.quavovex.www.quavovex_library.utils.adapter.CommTextWatcher
import com.quavovex.www.quavovex_library.utils.zendesk.QuavovexUrl
import com.quavovex.www.quavovex_library.view.seekbar.IndicatorSeekBar
import com.quavovex.www.quavovex_library.view.seekbar.OnSeekChangeListener
import com.quavovex.www.quavovex_library.view.seekbar.SeekParams
import com.bumptech.glide.Glide
import com.frank.www.base_library.net.BaseRequestModel
import com.frank.www.base_library.toast.ToastUtils
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.trello.rxlifecycle2.LifecycleTransformer
import kotlinx.android.synthetic.main.activity_infinite_grid.*
import java.math.BigDecimal

class InfiniteGridActivity : BotBaseActivity(), View.OnClickListener, ICreateGridView {

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, InfiniteGridActivity::class.java))
        }
        fun start(fromPage: ShenCeUtils.TrackPage, context: Context) {
            val intent = Intent(context, InfiniteGridActivity::class.java)
            intent.putExtra("intent_track_from_page", fromPage)
            context.startActivity(intent)
        }
    }

    private val mStrategyPreviewDialog by lazy { GridStrategyPreviewDialog(mContext) }
    val defTxt by lazy { resources.getString(R.string.default_show_text) }
    private var mSymbol = ""
    private var mCurrency = ""
    var lastPrice = 0.0
    lateinit var tradeMap: MutableMap<String, Any>

    lateinit var mPresenter: GridCreatePresenter
    var mAssetManager: OperationAssetsBean? = null
        set(value) {
            field = value
            mInputModel.mAssetManager = value
        }
    var marketPrice: String? = null
        set(value) {
            field = value
            mTestBackBean.tickerPrice = marketPrice
            mInputModel.tickerPrice = marketPrice
        }

    val mProgressBar by lazy { ProgressDialog(mContext) }
    val mTestBackBean: TestBackBean by lazy(InfiniteGridActivityMTestBackBeanClosure2)
    val strategyGridTrade: BaseRequestModel<*, *> by lazy { strategy_grid_trade_unlimit.build(mContext) }
    val mInputModel by lazy { InputModel(this) }
    private val mConfirmationDialog by lazy {
        InfiniteGridConfirmationDialog(mContext).apply {
            onConfirm = InfiniteGridActivityMConfirmationDialogClosure2x1x1(this@InfiniteGridActivity)
        }
    }
    val big499: BigDecimal by lazy(InfiniteGridActivityBig499Closure2)
    val big100: BigDecimal by lazy(InfiniteGridActivityBig100Closure2)
    val big5: BigDecimal by lazy(InfiniteGridActivityBig5Closure2)
    var mSpaceMin = "0.2"
    var mSpaceMax = "20"

    val mCallback: NetCallbackSimple<Map<String, String>> by lazy { InfiniteGridActivityMCallbackClosure2x1(this) }

    private fun checkInput(): Boolean {
        /*
         * 用户所输入最小价格不能低于市价的十分之一，不能高于市价的big499倍；
         * 网格间隔最小值为0.2%，最大值为20%；
         */
        return checkMinInput() && checkSpaceInput()
    }

    /**
     * 用户所输入最小价格不能低于市价的十分之一，不能高于市价的big499倍
     */
    private fun checkMinInput(): Boolean {
        // The lower bound is one tenth of the market price, rounded up to the pair's digit count.
        // Example: market 1.234 with 2 digits gives 0.13. The minimum must be strictly greater
        // than this value.
        val price = BigDecimalUtils.getBigDecimalSafe(marketPrice)
            .divide(BigDecimal.TEN, mInputModel.mDigit, BigDecimal.ROUND_UP)
        // With no usable market price the bound is zero or less, so the minimum is accepted
        // without checking and checkComit relies on its own empty-price check.
        if (price <= BigDecimal.ZERO){
            return true
        }
        // An empty field fails validation but clears the error text, so an untouched field shows
        // no error message.
        if (input_min_price.input.text.toString().isEmpty()) {
            err_min_price.text = ""
            return false
        }
        val min = BigDecimalUtils.getBigDecimalSafe(input_min_price.input.text.toString())
        if (min <= price) {
            err_min_price.text = mContext.getString(
                R.string.btr_err_min_price, price.toPlainString()
            )
            return false
        }
        // The upper limit is market × big499, which is not rounded to the pair's digits; a minimum
        // equal to the limit is still accepted.
        val maxPrice = BigDecimalUtils.getBigDecimalSafe(marketPrice).multiply(big499)
        if (min > maxPrice) {
            err_min_price.text =
                    mContext.getString(R.string.btr_buy_high_limit, maxPrice.toPlainString())
            return false
        }
        err_min_price.text = ""
        return true
    }

    private fun checkSpaceInput(): Boolean {
        val space = space
        if (input_price_space.input.text.toString().isEmpty()) {
            err_price_space.text = ""
            return false
        }
        // space is the percent input divided by 100, so these checks allow 0.2% to 20%, matching
        // the mSpaceMin and mSpaceMax text shown in the error.
        if (space < 0.002) {
            err_price_space.text = mContext.getString(R.string.btr_err_exactly_space,mSpaceMin,mSpaceMax)
            return false
        }
        // The float literal 0.20f is slightly above 0.2, so an input of exactly 20% is not
        // rejected here.
        if (space > 0.20f) {
            err_price_space.text = mContext.getString(R.string.btr_err_exactly_space,mSpaceMin,mSpaceMax)
            return false
        }
        err_price_space.text = ""
        return true
    }

    override fun <T> bindLifecycle(): LifecycleTransformer<T> = bindToLifecycle()

    /**
     * A zero or unparsable market price always fails. Otherwise it passes only when InputModel
     * reports 0 for the balance check.
     */
    fun checkBalace(): Boolean {
        val price = BigDecimalUtils.getBigDecimalSafe(marketPrice)
        if (price.compareTo(BigDecimal.ZERO) == 0) return false
        return mInputModel.checkBalace(price) == 0
    }

    /**
     * Checks run in this order: ticker present, amounts set, input ranges, then balance. Only the
     * first three show a toast here.
     */
    fun checkComit(): Boolean {
        if (TextUtils.isEmpty(marketPrice)) {
            ToastUtils.showShort(mContext.getString(R.string.btr_err_please_refresh))
            return false
        }
        if (mInputModel.inputCurrency == null
            || mInputModel.inputSymbol == null
        ) {
            ToastUtils.showShort(mContext.getString(R.string.btr_err_please_input))
            return false
        }
        if (!checkInput()) {
            ToastUtils.showShort(mContext.getString(R.string.btr_err_please_input))
            return false
        }
        if (!checkBalace()) {
            return false
        }
        return true
    }

    fun createGrid() {
        // The trade password check comes first, so an unset password stops creation before any
        // input is validated.
        if (!UsesPermissionUtils.checkTradePwd(mContext)) return
        if (!checkComit()) return
        tradeMap = param
        trackCreate(mTestBackBean)
        mConfirmationDialog.show(mTestBackBean)
    }

    /**
     * 按滑块进度计算投入资产并显示
     */
    fun equalRatioInputAsste() {
        // Amounts are only shown once both limit values are set; resetTicker clears them when the
        // ticker is lost.
        if (mInputModel.limitCurrency == null || mInputModel.limitSymbol == null) return
        setCurrValue(
            "${mInputModel.getInputAsste(
                (sb_assets.progress / 100.0).toString(),
                tv_input_coin
            )} ${mAssetManager?.currency}"
        )
    }

    private fun resetTicker() {
        mInputModel.limitCurrency = null
        mInputModel.limitSymbol = null
        // An empty marketPrice makes checkComit reject creation and makes updateAssetsBar show
        // zero amounts until a new ticker arrives.
        marketPrice = ""
        tv_ticker_price.text = defTxt
    }

    private fun trackCreate(bean: TestBackBean) {
        try {
            // Tracking is wrapped in try/catch, so a failure while collecting analytics never
            // blocks the confirmation dialog.
            val key = linkedMapOf<String, Any?>()
            key["pair"] = bean.assetManager?.requestPiar
            key["quote_num"] = bean.inputCur?.toPlainString()
            key["base_num"] = bean.inputSym?.toPlainString()
            key["min_price"] = bean.minPrice
            key["price_spacing"] = bean.slot
            ShenCeUtils.trackBtnClick(
                mTrackFromPage,
                mTrackPage,
                ShenCeUtils.TrackBtn.CREATE,
                key
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun updateInputAssets() = equalRatioInputAsste()
    override fun getLayoutId() = R.layout.activity_infinite_grid
    override fun getTrackPage() = ShenCeUtils.TrackPage.QUANTIFICATION_GRID_SPOT_INFINITE_PAGE
    override fun getContext() = this

    override fun initData() {
        mPresenter = GridCreatePresenter(this)
    }

    override fun initToolBar() {
        setLightStutasBarStyle(R.color.bg_page)
        v<View>(R.id.nav_back, this)
        v<TextView>(R.id.nav_title).text =
                getString(R.string.btr_title_create_infinite_grid)
        v<TextView>(R.id.nav_menu_text, this).apply {
            text = getString(R.string.auto_mining_trade_menu_text)
            setTextColor(ContextCompat.getColor(this@InfiniteGridActivity, R.color.theme))
            setCompoundDrawablesRelativeWithIntrinsicBounds(
                R.drawable.ic_pop_gruid_theme, 0, 0, 0
            )
        }
    }

    override fun initViews(savedInstanceState: Bundle?) {
        err_min_price.setTextColor(KResManager.errorColor)
        err_price_space.setTextColor(KResManager.errorColor)
        weight_trade_trans_portrait_trade_tv.setOnClickListener(this)
        tv_transfer.setOnClickListener(this)
        ll_coin_select.setOnClickListener(this)
        sb_assets.run {
            progressErrorColor = KResManager.errorColor
            setOnSeekChangeListener(object : OnSeekChangeListener {
                override fun onSeeking(seekParams: SeekParams?) = updateInputAssets()
                override fun onStartTrackingTouch(seekBar: IndicatorSeekBar?) { }
                override fun onStopTrackingTouch(seekBar: IndicatorSeekBar?) { }
            })
        }
        // One watcher is shared by both inputs, so editing either one revalidates, moves the asset
        // bar and hides tv_error.
        CommTextWatcher().apply {
            afterTextChanged = {
                updateAssetsBar()
                tv_error.visibility = View.GONE
            }
        }.run {
            input_price_space.input.addTextChangedListener(this)
            input_min_price.input.addTextChangedListener(this)
        }
        input_price_space.setUnit("%")

        mPresenter.registPairCheck()
        iv_k_line.setOnClickListener {
            if (mSymbol.isNotEmpty() && mCurrency.isNotEmpty()) {
                QuavovexRouter.getKlineService().startPortraitKline(
                    this@InfiniteGridActivity, "$mSymbol/$mCurrency", TradeEnumType.AccountType.TOKEN.getFlag()
                )
            }
        }
    }

    val minPrice: String
        get() = input_min_price.input.text.toString()

    // 输入的百分比换算为小数
    val space: Float
        get() = BigDecimalUtils.getBigDecimalSafe(input_price_space.input.text.toString())
            .divide(big100, 3, BigDecimal.ROUND_DOWN).toFloat()

    val param: MutableMap<String, Any>
        get() {
            // Building this map also fills mTestBackBean as a side effect, so createGrid must read
            // param before it shows the confirmation dialog with that bean.
            val map = linkedMapOf<String, Any>()
            val price = BigDecimalUtils.getBigDecimalSafe(marketPrice)
            // The upper bound of the grid is five times the market price, held in a local that
            // shadows the big499 property; updateAssetsBar uses the same cur × big5 so the preview
            // and the submitted range agree. Example: market 2.0 gives a max price of 10.0.
            val big499 = price.multiply(big5)
            mTestBackBean.minPrice = minPrice
            mTestBackBean.maxPrice = big499.toPlainString()
            mTestBackBean.slot = space.toString()
            mTestBackBean.assetManager = mAssetManager
            mTestBackBean.inputCur = mInputModel.inputCurrency
            mTestBackBean.inputSym = mInputModel.inputSymbol
            map["slot"] = space.toString()
            map["min_price"] = minPrice
            // These non-null assertions rely on checkComit having passed: it rejects a null
            // inputCurrency or inputSymbol, but mAssetManager is not checked there and would throw
            // if still null.
            map["pair"] = mAssetManager!!.requestPiar
            map["quoteNum"] = mInputModel.inputCurrency!!.toPlainString()
            map["baseNum"] = mInputModel.inputSymbol!!.toPlainString()
            return map
        }

    @SensorsDataInstrumented
    override fun onClick(v: View) {
        when (v.id) {
            R.id.weight_trade_trans_portrait_trade_tv -> createGrid() //创建网格点击
            R.id.nav_back -> finish() // 返回
            //资金划转
            R.id.tv_transfer -> QuavovexRouter.getQuavovexFundService().startAssetTransferActivityNew(
                mContext,
                2,
                mPresenter.mCoinBean.symbol
            )
            R.id.ll_coin_select -> { //网格币对点击
                QuavovexRouter.getQuavovexMarketService().startGridCoinOptionActivityForResult(
                    this,
                    mPresenter.mCoinBean.coinPiar,
                    0
                )
            }
            R.id.nav_menu_text -> {//使用教程跳转到H5
                val url = QuavovexUrl.getZendeskUrl("/articles/4853804633241")
                QuavovexRouter.getQuavovexAccount().startWebActivity(this, url)
            }
        }
    }

    override fun onPause() {
        super.onPause()
        ShenCeUtils.trackPageClose(mTrackPage)
    }

    override fun onResume() {
        super.onResume()
        ShenCeUtils.trackPageShow(
            mTrackFromPage,
            mTrackPage,
            null
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            // After a new pair is chosen, the pair code's "_" is stored as "/", the pair check is
            // registered again, and both inputs are cleared, since prices and spacing from the old
            // pair no longer apply.
            val result =
                data?.getStringExtra("intent_code")
            result?.replace("_", "/")?.let {
                SharedStatusUtils.setGridTradeTokenPair(mContext, it)
            }
            mPresenter.registPairCheck()
            updateAssetsBar()
            err_min_price.text = ""
            err_price_space.text = ""
            input_min_price.input.setText("")
            input_price_space.input.setText("")
        }
    }

    override fun recTicker(data: TickerData?) {
        if (data == null) {
            resetTicker()
            return
        }
        // The price colour only changes when the price rises or falls; an equal price keeps the
        // previous colour. lastPrice starts at 0.0, so the first ticker shows as a rise.
        val price = data.last.toDouble()
        when {
            price > lastPrice -> {
                tv_ticker_price.setTextColor(KResManager.tcRiseColor)
            }
            price < lastPrice -> {
                tv_ticker_price.setTextColor(KResManager.tcFallColor)
            }
        }
        tv_ticker_price.text = NumberFormatUtils.clearZero(data.last)
        lastPrice = price
        // Setting marketPrice also pushes the price into mTestBackBean and mInputModel through its
        // setter.
        marketPrice = data.last
    }

    override fun registChanel(symbol: String, currency: String) {
        mSymbol = symbol
        mCurrency = currency
        Glide.with(mContext).load(UrlUtils.getSymbolIconUrl(symbol))
            .placeholder(R.drawable.vector_token_placeholder)
            .into(img_coin)
        tv_coin_symbol.text = AliasManager.getAliasSymbol(symbol) + "/" + currency
        // The price digits come from the pair and the amount digits come from the symbol;
        // checkMinInput uses mDigit for rounding.
        mInputModel.mDigit = DigitUtils.digitByPair(symbol, currency)
        mInputModel.symbolDigit = DigitUtils.digitByCoin(symbol)
        input_min_price.setUnit(currency)
        tv_error.visibility = View.GONE

    }

    override fun setAssetManager(assetManager: OperationAssetsBean?) {
        mAssetManager = assetManager
        val description = AliasManager.getAliasSymbol(mAssetManager?.symbol)
        tv_can_usable.text =
                "${mAssetManager?.currencyBalance
                    ?: defTxt} ${mAssetManager?.currency} / ${mAssetManager?.symbolBalance
                        ?: defTxt} $description"

        updateAssetsBar()
    }

    fun setCurrValue(txt: String) {
        tv_assets_all.text = "≈$txt"
    }

    /**
     * calculate asset range
     */
    fun updateAssetsBar() {
        // The bar is only placed when a price exists and both inputs pass validation; otherwise
        // the amounts shown are reset to zero.
        if (!TextUtils.isEmpty(marketPrice) && checkInput()) {
            val cur = BigDecimalUtils.getBigDecimalSafe(marketPrice)
            // A zero price would make the buy and sell counts meaningless, so the method returns
            // without changing the bar.
            if (cur.compareTo(BigDecimal.ZERO) == 0) return
            val min = BigDecimalUtils.getBigDecimalSafe(minPrice)
            val max = cur.multiply(big5)
            // space is rounded to three decimals before the buy and sell grid counts are computed,
            // the same value that param sends as slot.
            val space = BigDecimalUtils.getBigDecimalSafe(space.toString())
            val buyNum = TestBackBean.getBuyNum(cur, min, max, space)
            val sellNum = TestBackBean.getSellNum(cur, min, max, space)
            val p = mInputModel.calculatePostion(cur, buyNum, sellNum)
            sb_assets.setSingleNode(p)
            updateInputAssets()
        } else {
            val description = AliasManager.getAliasSymbol(mAssetManager?.symbol)
            val curPrice = "0.00 ${mAssetManager?.currency}, 0.00 $description"
            tv_input_coin.text = curPrice
        }
    }
}
