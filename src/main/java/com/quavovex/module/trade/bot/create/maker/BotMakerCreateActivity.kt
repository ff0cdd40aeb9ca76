package com.quavovex.module.trade.bot.create.maker

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.quavovex.privolix.data.bean.TickerData
import com.quavovex.module.trade.R
import com.quavovex.module.trade.bot.grid.ICreateGridView
import com.quavovex.module.trade.contract.util.ContractUtils
import com.quavovex.module.trade.spot.bean.OperationAssetsBean
import com.quavovex.module.trade.utils.QuickInputModel
import com.quavovex.www.quavovex_library.alias.AliasManager
import com.quavovex.www.quavovex_library.base.RxBaseActivity
import com.quavovex.www.quavovex_library.component.QuavovexRouter
import com.quavovex.www.quavovex_library.dialog.OneBtnDialog
import com.quavovex.www.quavovex_library.dialog.OperateSucDialog
import com.quavovex.www.quavovex_library.manager.ContractCoinValueManager
import com.quavovex.www.quavovex_library.network.NetworkUtils
import com.quavovex.www.quavovex_library.network.RequestParms
import com.quavovex.www.quavovex_library.shared.SharedStatusUtils
import com.quavovex.www.quavovex_library.type.TradeEnumType
import com.quavovex.www.quavovex_library.utils.BigDecimalUtils
import com.quavovex.www.quavovex_library.utils.UrlUtils
import com.quavovex.www.quavovex_library.utils.UsesPermissionUtils
import com.quavovex.www.quavovex_library.utils.limitFmtDouble
import com.quavovex.www.quavovex_library.utils.limitFmtNoZero
import com.quavovex.www.quavovex_library.utils.rxutils.BotCreateSuccessEvent
import com.quavovex.www.quavovex_library.utils.rxutils.SubUtil
import com.quavovex.www.quavovex_library.utils.rxutils.handleHttp
import com.quavovex.www.quavovex_library.utils.rxutils.subHttp
import com.quavovex.www.quavovex_library.widget.BottomSelectPop
import com.bumptech.glide.Glide
import com.frank.www.base_library.application.BaseApplication
import com.trello.rxlifecycle2.LifecycleTransformer
import java.math.BigDecimal
import kotlinx.android.synthetic.main.btr_activity_create_bot_maker.*
import okhttp3.RequestBody
import org.greenrobot.eventbus.EventBus

class BotMakerCreateActivity : RxBaseActivity(), ICreateGridView {

    var contractCoinValue = 0.0

    var lastPrice = 0.0

    lateinit var mPresenter: MakerCreatePresenter

    lateinit var mStopLoassModel: QuickInputModel

    lateinit var mStopProfitModel: QuickInputModel

    lateinit var mSucDialog: OperateSucDialog

    var paramLayoutShow = false

    var walletUSDTBalance = 0.0
    var selectCoinPair = "BTC/USDT"
    var coinPairList = ArrayList<String>()
    var leverage = 1
    private val navBack by lazy { v<View>(R.id.nav_back) }
    private val navBarLayt by lazy { v<View>(R.id.nav_bar_layt) }
    private val navTitle by lazy { v<TextView>(R.id.nav_title) }
    private val navMenuText by lazy { v<TextView>(R.id.nav_menu_text) }

    /**
     * A pair with no "/" yields the whole string as the first part and an empty second part.
     */
    private fun covertCoinPair(coinPair: String): Pair<String, String> {
        val list = coinPair.split("/")
        if (list.size > 1) {
            return Pair(list[0], list[1])
        }
        return Pair(list[0], "")
    }

    override fun <T : Any?> bindLifecycle(): LifecycleTransformer<T> = bindToLifecycle<T>()

    private fun createRobot() {
        val hashMap = hashMapOf<String, Any>()
        hashMap.put("pair", selectCoinPair.replace("/", "_"))
        hashMap.put("amount", input_each_amount.input.text.toString())
        hashMap.put("begin_money", input_total_amount.input.text.toString())
        // profit_rate is sent as a fraction with 4 decimals, while the stop values below use the
        // default 3. Empty stop fields are omitted from the request, but a typed "0" is still
        // sent.
        hashMap.put("profit_rate", getSpace(input_min_price.input.text.toString(), 4))
        val stopLoss = edit_stop_loss.text.toString()
        val stopProfit = edit_stop_profit.text.toString()
        if (stopLoss.isNotEmpty()) {
            hashMap.put("stop_bad", getSpace(stopLoss))
        }
        if (stopProfit.isNotEmpty()) {
            hashMap.put("stop_good", getSpace(stopProfit))
        }
        val body: RequestBody = RequestParms.build_V2(hashMap)
        val observable = NetworkUtils.getRequestService("33083").botMakerCreate(body)
        // Success only shows the dialog. Its dismiss listener posts the sticky event and finishes
        // the activity, so the screen closes after the dialog is dismissed.
        observable.handleHttp().subHttp(this, {
            mSucDialog.timingShow()
        }, "create", true, BotMakerCreateActivityCreateRobotClosure2)
    }

    private fun drawRightSetting() {
        val drawable =
            resources.getDrawable(if (paramLayoutShow) R.drawable.ic_chevron_up_bold else R.drawable.ic_chevron_down_bold)
        drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
        lab_setting.setCompoundDrawables(null, null, drawable, null)
    }

    // Turns a percentage input into a fraction, truncated to the given digits
    private fun getSpace(str: String, digit: Int = 3): String {
        var value =
            BigDecimalUtils.getBigDecimalSafe(str).divide(
                BigDecimal("100"),
                digit,
                BigDecimal.ROUND_DOWN
            ).toDouble()
        return value.toString()
    }

    /**
     * The pair list is fetched once and then reused. Later taps show the cached list without a new
     * request.
     */
    private fun initCoinPairData() {
        if (coinPairList.isNotEmpty()) {
            showCoinPairSelectDialog()
            return
        }
        QuavovexRouter.getQuavovexMarketService()
            .getContractPairList { list ->
                coinPairList.clear()
                coinPairList.addAll(list)
                showCoinPairSelectDialog()
            }
    }

    private fun initListener() {
        cl_coin_pair.setOnClickListener {
            initCoinPairData()
        }
        tv_transfer.setOnClickListener {
            QuavovexRouter.getQuavovexFundService().startAssetTransferActivityNew(
                this, 2, 1, "USDT"
            )
        }
        tv_create.setOnClickListener {
            showCreateConfirmDialog()
        }
        lab_setting.setOnClickListener {
            paramLayoutShow = !paramLayoutShow
            cl_setting.visibility = if (paramLayoutShow) View.VISIBLE else View.GONE
            drawRightSetting()
        }
        tv_min_price.setOnClickListener {
            OneBtnDialog(this).setTitle(getString(R.string.maker_min_price_dialog_title))
                .setContent(getString(R.string.maker_min_price_dialog_msg)).show()
        }
        iv_k_line.setOnClickListener {

            QuavovexRouter.getKlineService().startPortraitKline(
                this, selectCoinPair, TradeEnumType.AccountType.CONTRACT.getFlag()
            )

        }
        navMenuText.setOnClickListener {
            val url =
                if (BaseApplication.language_type == 0) MAKER_HELP_ZH else MAKER_HELP_EN
            QuavovexRouter.getQuavovexAccount().startWebActivity(this, url)

        }
        mStopLoassModel = QuickInputModel(
            this, edit_stop_loss, minusImageView, plusImageView
        )
        // Stop-loss is capped at 100 (percent), while take-profit has no practical upper bound.
        mStopLoassModel.setMaxValue(100)
        mStopLoassModel.setMinValue(0)

        mStopProfitModel = QuickInputModel(
            this, edit_stop_profit, minusStopProfit, plusProfit
        )
        mStopProfitModel.setMaxValue(Int.MAX_VALUE)
        mStopProfitModel.setMinValue(0)
    }

    private fun initSuccessDialog() {

        mSucDialog = OperateSucDialog(this, getString(R.string.btr_bot_create_success))
            .also {
                // The event is posted sticky, so a screen that subscribes later still receives it.
                it.setDismissListener {
                    EventBus.getDefault().postSticky(BotCreateSuccessEvent(5))
                    finish()
                }
            }
    }

    private fun initTextChangedListner() {
        input_total_amount.input.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                // Both hints depend on a ticker price and a contract coin value. Until recTicker
                // and registChanel deliver positive values, the hint is left unchanged, but the
                // button state is still refreshed.
                if (lastPrice > 0 && contractCoinValue > 0) {
                    val totalAmount = s.toString().limitFmtDouble()
                    // Suggests a contract count as total * 5 / (lastPrice * coin value per
                    // contract). For example, 1000 USDT at price 20000 with 0.001 per contract
                    // gives 5000 / 20 = 250 contracts. toInt truncates, so any result below 1
                    // falls back to the generic hint.
                    val contracts = totalAmount * 5 / (lastPrice * contractCoinValue)
                    val contractsInt = contracts.toInt()
                    if (contractsInt > 0) {
                        input_each_amount.input.hint = getString(
                            R.string.bot_maker_each_amount_hint,
                            contractsInt.toString()
                        )
                    } else {
                        input_each_amount.input.hint = getString(R.string.amount)
                    }
                }
                refreshBtn()
            }

            override fun beforeTextChanged(
                s: CharSequence?, start: Int, count: Int, after: Int
            ) = Unit

            override fun onTextChanged(
                s: CharSequence?, start: Int, before: Int, count: Int
            ) = Unit
        })
        input_each_amount.input.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                if (lastPrice > 0 && contractCoinValue > 0) {
                    val contracts = s.toString().limitFmtDouble()
                    // This is the inverse direction, min total = contracts * price * coin value *
                    // 2 / 5. For example, 250 contracts at 20000 with 0.001 per contract gives
                    // 5000 * 0.4 = 2000 USDT. It is shown only as a hint and never written into
                    // the field.
                    val minFmt = contracts * lastPrice * contractCoinValue * 2 / 5
                    if (minFmt > 0) {
                        input_total_amount.input.hint = getString(
                            R.string.bot_maker_amount_hint,
                            minFmt.limitFmtNoZero(2)
                        )
                    } else {
                        input_total_amount.input.hint = getString(R.string.amount)
                    }
                }
                refreshBtn()
            }

            override fun beforeTextChanged(
                s: CharSequence?, start: Int, count: Int, after: Int
            ) = Unit

            override fun onTextChanged(
                s: CharSequence?, start: Int, before: Int, count: Int
            ) = Unit
        })
        input_min_price.input.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                refreshBtn()
            }

            override fun beforeTextChanged(
                s: CharSequence?, start: Int, count: Int, after: Int
            ) = Unit

            override fun onTextChanged(
                s: CharSequence?, start: Int, before: Int, count: Int
            ) = Unit
        })
    }

    /**
     * Create is enabled only when total, per-order amount and the min price field are all
     * non-empty. The stop fields are optional.
     */
    private fun refreshBtn() {
        tv_create.isEnabled =
            input_total_amount.input.text.toString().isNotEmpty() && input_each_amount.input.text.toString()
                .isNotEmpty() && input_min_price.input.text.toString().isNotEmpty()
    }

    /**
     * Labels drop the "/" so that they match the `selected` string built the same way below. The
     * callback index refers back into coinPairList, so both lists must stay in the same order.
     */
    private fun showCoinPairSelectDialog() {
        val symbolList = ArrayList<String>(coinPairList.size)
        coinPairList.forEach {
            symbolList.add(it.replace("/", ""))
        }
        val (symbol, currency) = covertCoinPair(selectCoinPair)
        val selected = symbol + currency
        BottomSelectPop(this, symbolList, selected, {
            // The selected pair is persisted as the shared contract pair before the presenter
            // re-registers, so that registPairCheck works with the new selection.
            selectCoinPair = coinPairList.get(it)
            SharedStatusUtils.setContractTradeTokenPair(getContext(), selectCoinPair)
            mPresenter.registPairCheck()
        }).showAtBottom(window.decorView)
    }

    private fun showCreateConfirmDialog() {
        var dialog = BotMakerCreateConfirmDialog(this)
        dialog.confirmCallback = {
            createRobot()
        }
        val assetManageNum = getString(
            R.string.string_format_two, input_total_amount.input.text.toString(), "USDT"
        )
        val contractNum = getString(
            R.string.string_format_two, input_each_amount.input.text.toString(),
            getString(R.string.contract_unit_text)
        )
        val minPrice = "${input_min_price.input.text.toString()}%"
        // An empty field or a literal "0" is shown as "none" in the confirmation. A "0" value is
        // still submitted in createRobot, though.
        val takeProfilePercent =
            if (edit_stop_profit.text.toString().isNotEmpty() && edit_stop_profit.text.toString() != "0") "${edit_stop_profit.text.toString()}%" else getContext()
                .getString(R.string.empty_none)
        val stopLossPercent =
            if (edit_stop_loss.text.toString().isNotEmpty() && edit_stop_loss.text.toString() != "0") "${edit_stop_loss.text.toString()}%" else getContext()
                .getString(R.string.empty_none)
        val pair = AliasManager.getAliasPair(selectCoinPair, "")
        dialog.show(pair, assetManageNum, contractNum, minPrice, takeProfilePercent, stopLossPercent)
    }

    override fun getContext(): Context = this

    override fun getLayoutId(): Int = R.layout.btr_activity_create_bot_maker

    /**
     * The presenter must exist before initViews, which calls registPairCheck on it.
     */
    override fun initData() {
        ContractCoinValueManager.getInstance().requestUpdate(BaseApplication.getContext())
        mPresenter = MakerCreatePresenter(this)
    }

    override fun initToolBar() {
        setLightStutasBarStyle(R.color.bg_primary)
        navTitle.setTextColor(ContextCompat.getColor(this, R.color.tc_primary))
        navBarLayt.setBackgroundColor(ContextCompat.getColor(this, R.color.bg_primary))
        navMenuText.setText(getString(R.string.auto_mining_trade_menu_text))
        navMenuText.setTextColor(ContextCompat.getColor(this, R.color.theme))
        navMenuText.setCompoundDrawablesRelativeWithIntrinsicBounds(
            R.drawable.ic_pop_gruid_theme, 0, 0, 0
        )
    }

    /**
     * The success dialog is created before any listener that can trigger createRobot, which
     * dereferences the lateinit mSucDialog.
     */
    override fun initViews(savedInstanceState: Bundle?) {
        navTitle.text = getString(R.string.bot_list_maker_title)
        navBack.setOnClickListener { finish() }
        // Zero decimal digits allowed, so the per-order amount is a whole number of contracts.
        input_each_amount.input.setmDigit(0)
        initSuccessDialog()
        initListener()
        initTextChangedListner()
        mPresenter.registPairCheck()
    }

    /**
     * Unregisters the presenter's channel and dismisses the dialog before the activity is
     * destroyed. mSucDialog.dismiss() also runs when the dialog was never shown.
     */
    override fun onDestroy() {
        mPresenter.unRegistChannel()
        mSucDialog.dismiss()
        SubUtil.unbind(this)
        super.onDestroy()
    }

    override fun recTicker(data: TickerData?) {

        // A missing ticker or last price resets lastPrice to 0, which disables hint recalculation.
        val newVal = data?.last?.let { it.limitFmtDouble() } ?: 0.0
        lastPrice = newVal
    }

    override fun registChanel(symbol: String, currency: String) {
        Glide.with(mContext).load(UrlUtils.getSymbolIconUrl(symbol))
            .placeholder(R.drawable.vector_token_placeholder).into(iv_icon)
        tv_symbol.text = AliasManager.getAliasSymbol(symbol)
        tv_currency.text = "/${currency}"
        var coinVal = ContractCoinValueManager.getInstance()
            .getValue(ContractUtils.getCFlagPair(symbol, currency))
        // The coin value is read from the cache whose refresh is requested in initData. It can be
        // 0 until that refresh completes.
        contractCoinValue = coinVal.limitFmtDouble()
    }

    override fun setAssetManager(assetManager: OperationAssetsBean?) {

        // A null bean or a null balance both display as 0.
        val currencyBalance =
            if (assetManager == null) "0" else assetManager.currencyBalance ?: "0"
        walletUSDTBalance = currencyBalance.limitFmtDouble()

        tv_available.text = getString(
            R.string.string_format_two, currencyBalance.limitFmtNoZero(2), "USDT"
        )
    }

    companion object {
        const val MAKER_HELP_EN =
            "https://support.example/hc/en-us/sections/9000002326666"
        const val MAKER_HELP_ZH =
            "https://support.example/hc/zh-cn/sections/900000232666"


        /**
         * Does nothing when the login check fails. Whether that check also redirects to login is
         * left to UsesPermissionUtils.
         */
        fun start(context: Context) {
            if (!UsesPermissionUtils.checkLogin(context)) return
            val mIntent = Intent(context, BotMakerCreateActivity::class.java)
            context.startActivity(mIntent)
        }
    }
}
