package com.quavovex.module.trade.bot.create.cta

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.quavovex.module.trade.R
import com.quavovex.module.trade.bot.BotBaseActivity
import com.quavovex.module.trade.bot.home.child.hedge.MinHedgeAmount
import com.quavovex.module.trade.bot.manager.BotListManager
import com.quavovex.module.trade.bot.widget.CTAParamsInputSetView
import com.quavovex.module.trade.bot.widget.CTAParamsSelectSetView
import com.quavovex.module.trade.bot.widget.CTAParamsSetView
import com.quavovex.module.trade.bot.widget.ICTAParamsSetting
import com.quavovex.www.quavovex_library.alias.AliasManager
import com.quavovex.www.quavovex_library.component.QuavovexRouter
import com.quavovex.www.quavovex_library.dialog.OperateSucDialog
import com.quavovex.www.quavovex_library.model.BotCTABean
import com.quavovex.www.quavovex_library.model.FundsCoinListBeanV2
import com.quavovex.www.quavovex_library.network.NetworkUtils
import com.quavovex.www.quavovex_library.network.RequestParms
import com.quavovex.www.quavovex_library.network.v2.BaseModelBeanV2
import com.quavovex.www.quavovex_library.type.TradeEnumType
import com.quavovex.www.quavovex_library.utils.NumberFormatUtils
import com.quavovex.www.quavovex_library.utils.UrlUtils
import com.quavovex.www.quavovex_library.utils.UsesPermissionUtils
import com.quavovex.www.quavovex_library.utils.limitFmtDouble
import com.quavovex.www.quavovex_library.utils.limitFmtNoZero
import com.quavovex.www.quavovex_library.utils.rxutils.BotCreateSuccessEvent
import com.quavovex.www.quavovex_library.utils.rxutils.handleHttp
import com.quavovex.www.quavovex_library.utils.rxutils.subHttp
import com.quavovex.www.quavovex_library.utils.rxutils.SubUtil
import com.bumptech.glide.Glide
import com.frank.www.base_library.application.BaseApplication
import com.frank.www.base_library.base_interface.BaseCallback
import com.frank.www.base_library.utils.CollectionUtils
import com.frank.www.base_library.utils.PairUtils
import io.reactivex.Flowable
import kotlinx.android.synthetic.main.btr_activity_create_bot_cta.*
import org.greenrobot.eventbus.EventBus
import java.math.BigDecimal
import java.text.DecimalFormat

class BotCTACreateActivity : BotBaseActivity() {

    private val navBack: View by lazy {
        v(R.id.nav_back)
    }
    private val navBarLayt: View by lazy {
        v(R.id.nav_bar_layt)
    }
    private val navTitle: TextView by lazy {
        v(R.id.nav_title) as TextView
    }

    private val navMenuText: TextView by lazy {
        v(R.id.nav_menu_text) as TextView
    }

    var ctaBean: BotCTABean? = null
    private var pairPopup: CTATradePairChoosePopup? = null
    var ctaPosition = 0
    private val contractFlag = "5"
    private var coinBalanceList: List<FundsCoinListBeanV2.ResultBean>? = null

    var selectCoinPair = ""
    var leverage = 1
    var paramsViewMap = hashMapOf<String, ICTAParamsSetting>()
    var symbol = ""
    var currency = ""
    var walletUSDTBalance = 0.0
    var paramLayoutShow = false

    private val walletAssetsManager by lazy(BotCTACreateActivityWalletAssetsManagerClosure2)

    private val walletAssetsObserver: BaseCallback<Any> by lazy {
        BaseCallback<Any> { data ->
            coinBalanceList = data as List<FundsCoinListBeanV2.ResultBean>?
            refreshBalance()
        }
    }

    companion object {
        const val CTA_POSITION = "cta_position"
        const val CTA_HELP_ZH = "https://support.example/hc/zh-cn/sections/900000232666"
        const val CTA_HELP_EN = "https://support.example/hc/en-us/sections/9000002326666"

        fun start(context: Context, position: Int) {
            // Starts nothing for users who are not logged in.
            if (!UsesPermissionUtils.checkLogin(context)) return
            val intent = Intent(context, BotCTACreateActivity::class.java)
            intent.putExtra(CTA_POSITION, position)
            context.startActivity(intent)
        }
    }

    override fun getLayoutId() = R.layout.btr_activity_create_bot_cta

    override fun initData() {
        ctaPosition = intent.getIntExtra(CTA_POSITION, 0)
        val ctaList = BotListManager.botCTAList
        // Positions above 100 are fixed codes, not list indexes. Codes 117, 118 and 119 pick the
        // quant_type 3 strategy with relay_id 1, 5 or 6. Positions up to 100 index directly into
        // the CTA list.
        if (ctaPosition > 100) {
            // 大于100时按固定编号匹配策略
            ctaBean = when (ctaPosition) {
                117 -> ctaList.firstOrNull { it.quant_type == 3 && it.relay_id == 1 }
                118 -> ctaList.firstOrNull { it.quant_type == 3 && it.relay_id == 5 }
                119 -> ctaList.firstOrNull { it.quant_type == 3 && it.relay_id == 6 }
                else -> null
            }
        } else if (ctaList.size > ctaPosition) {
            // 否则按列表位置取策略
            ctaBean = ctaList[ctaPosition]
        }
        // When no strategy matches (a position above 100 other than 117–119, or an index past the
        // list end), ctaBean stays null and this line throws. It also throws if the matched
        // strategy has an empty pairs list.
        selectCoinPair = ctaBean!!.pairs[0]
    }

    override fun initToolBar() {
        setLightStutasBarStyle(R.color.bg_primary)
        navTitle.setTextColor(ContextCompat.getColor(this, R.color.tc_primary))
        navBarLayt.setBackgroundColor(ContextCompat.getColor(this, R.color.bg_primary))
        navMenuText.text = getString(R.string.auto_mining_trade_menu_text)
        navMenuText.setTextColor(ContextCompat.getColor(this, R.color.theme))
        navMenuText.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_pop_gruid_theme, 0, 0, 0)
    }

    override fun initViews(savedInstanceState: Bundle?) {
        navTitle.text = ctaBean?.name
        navBack.setOnClickListener {
            finish()
        }

        // This stop view is set up before the null check, so it is configured even when no
        // strategy was resolved.
        view_set_stop.setIndexDatas(getString(R.string.btr_set_stop), 10, 0, 100, 10, true, "")
        // Without a strategy, no pair, parameter views, listeners or balance observer are set up.
        if (ctaBean == null) {
            return
        }
        initCoinPair()
        initParamsLayout()
        initSuccessDialog()
        initListener()
        // The observer feeds coinBalanceList and refreshes the balance. It is removed again in
        // onDestroy.
        walletAssetsManager?.addObserve(this, null, walletAssetsObserver)
    }

    private fun initListener() {
        cl_coin_pair.setOnClickListener {
            // Rebuilt from symbol and currency, so the popup marks the currently selected pair.
            val currentPair = symbol + "_" + currency
            // The popup is created once and reused, keeping its listener across openings.
            if (pairPopup == null) {
                pairPopup = CTATradePairChoosePopup(mContext, ctaPosition)
                pairPopup?.setOnChoosePairSuccessListener(BotCTACreateActivityInitListenerClosure1x1(this))
            }
            pairPopup?.choosedPair = currentPair
            pairPopup?.show()

        }
        tv_transfer.setOnClickListener {
            QuavovexRouter.getQuavovexFundService().startAssetTransferActivityNew(this, 2, 1, "USDT")
        }

        tv_create.setOnClickListener {
            createRobot()
        }
        ll_params_title.setOnClickListener {
            paramLayoutShow = !paramLayoutShow
            ll_params.visibility = if (paramLayoutShow) View.VISIBLE else View.GONE
            iv_chevron.setImageResource(if (paramLayoutShow) R.drawable.ic_chevron_up_bold else R.drawable.ic_chevron_down_bold)
        }
        // Each lever button maps to style 1–5. Any change re-requests recommended parameters,
        // because the recommendation depends on leverage.
        rg_lever.setOnCheckedChangeListener { group, checkedId ->
            if (checkedId == R.id.rb_lever_1) {
                leverage = 1
            } else if (checkedId == R.id.rb_lever_2) {
                leverage = 2
            } else if (checkedId == R.id.rb_lever_3) {
                leverage = 3
            } else if (checkedId == R.id.rb_lever_4) {
                leverage = 4
            } else if (checkedId == R.id.rb_lever_5) {
                leverage = 5
            }
            getRecommendParams()
        }
        navMenuText.setOnClickListener {
            val ctaWebUrl = if (BaseApplication.language_type == 0) CTA_HELP_ZH else CTA_HELP_EN
            QuavovexRouter.getQuavovexAccount().startWebActivity(this, ctaWebUrl)
        }

        iv_k_line.setOnClickListener {
            // No pair means there is nothing to chart. The K-line screen takes the pair with "/"
            // in place of "_".
            if (selectCoinPair.isEmpty()) {
                return@setOnClickListener
            }
            QuavovexRouter.getKlineService()
                .startPortraitKline(this, selectCoinPair.replace("_", "/"), TradeEnumType.AccountType.CONTRACT.flag)

        }
    }

    var mSucDialog: OperateSucDialog? = null
    private fun initSuccessDialog() {
        val message = getString(R.string.btr_bot_create_success)
        mSucDialog = OperateSucDialog(this, message)
        mSucDialog?.setDismissListener {
            // The event is sticky so that a screen which registers later still receives the
            // creation event.
            EventBus.getDefault().postSticky(BotCreateSuccessEvent(3))
            finish()
        }
    }


    internal fun initCoinPair() {
        // An empty pair leaves symbol and currency unset. refreshBalance then returns early
        // because symbol is empty.
        if (TextUtils.isEmpty(selectCoinPair))
            return
        symbol = PairUtils.getSymbol(selectCoinPair)
        currency = PairUtils.getCurrency(selectCoinPair)
        Glide.with(mContext).load(UrlUtils.getSymbolIconUrl(symbol)).placeholder(R.drawable.vector_token_placeholder).into(iv_icon)
        tv_symbol.text = AliasManager.getAliasSymbol(symbol)
        tv_currency.text = currency
    }

    private fun initParamsLayout() {
        // The map is rebuilt from the strategy params. Views are added to ll_params without
        // clearing it, so each call appends more views.
        paramsViewMap.clear()
        val params = ctaBean?.params
        if (params != null) {
            for (param in params) {
                try {
                    if (param.type == "list") {
                        val indexView = CTAParamsSelectSetView(this)
                        indexView.setIndexDatas(param)
                        ll_params.addView(indexView)
                        paramsViewMap[param.param_name] = indexView
                    } else if (param.type == "string") {
                        val indexView = CTAParamsInputSetView(this)
                        indexView.setIndexDatas(param)
                        ll_params.addView(indexView)
                        paramsViewMap[param.param_name] = indexView
                    } else {
                        // Any type other than "list" or "string" is treated as numeric. It uses a
                        // step of 1.0, and its default must parse as a double.
                        val indexView = CTAParamsSetView(this)
                        indexView.setIndexDatas(param.type, param.name, param.min, param.default.toDouble(),
                                param.max, 1.0, false, param.param_name)
                        ll_params.addView(indexView)
                        paramsViewMap[param.param_name] = indexView
                    }
                } catch (e: Exception) {
                }
            }
        }
    }

    internal fun refreshBalance() {
        if (TextUtils.isEmpty(symbol))
            return
        val coinUnit = getInputUnit()
        val available: String = NumberFormatUtils.format4Down(getBalanceBySymbol())
        walletUSDTBalance = available.limitFmtDouble()
        tv_available.text = getString(R.string.string_format_two, available, AliasManager.getAliasSymbol(coinUnit))
        inputLayout.setMaxValue(available.toDouble())
        inputLayout.setCoinUnit(coinUnit)
        refreshInvestLayout()
    }

    /**
     * 投资金额限制
     */
    val decimalFormat: DecimalFormat by lazy(BotCTACreateActivityDecimalFormatClosure2)

    private fun refreshInvestLayout() {
        val coinUnit = getInputUnit()
        val minHedgeAmount = MinHedgeAmount.getMinHedgeAmount(coinUnit)
        // The minimum comes from MinHedgeAmount for the input unit. It is also written into the
        // field as the starting input.
        var minInvestValue = BigDecimal("$minHedgeAmount").toDouble()
        inputLayout.setMinValue(minInvestValue)
        val minInputAmount = decimalFormat.format(minInvestValue)
        inputLayout.setInputText(minInputAmount)
        val alias = AliasManager.getAliasSymbol(coinUnit)
        // The format string ends with ")" but has no matching "(".
        val leastInvest = String.format("%s %s %s)", getString(R.string.lab_least_input), minInputAmount, alias)
        inputLayout.setAssetsText(leastInvest)
    }

    private fun getInputUnit(): String {
        // 投入单位只有USDT和币种
        return if (TextUtils.equals(currency, "USDT")) "USDT" else symbol
    }

    /**
     * Returns the balance of the first entry whose symbol equals the input unit. It returns "--"
     * when the list is empty or nothing matches.
     */
    private fun getBalanceBySymbol(): String {
        if (CollectionUtils.isEmpty(coinBalanceList))
            return "--"
        coinBalanceList?.forEach {
            if (TextUtils.equals(it.symbol, getInputUnit())) {
                return it.balance
            }
        }
        return "--"
    }

    /**
     * 推荐参数http请求
     */
    internal fun getRecommendParams() {
        if (!inputLayout.isCorrect())
            return
        val investMoney = inputLayout.getInputText().toDouble()
        val ctaBean = ctaBean ?: return
        val parmsMap = hashMapOf<String, Any>().apply {
            put("st_id", ctaBean.relay_id)
            put("pair", selectCoinPair)
            // Amounts go out with at most 2 decimals. For example, 12.345 would be sent with no
            // more than two fractional digits.
            put("begin_money", investMoney.limitFmtNoZero(2))
            val stopRate = view_set_stop.getCurrentValue()
            put("stop_rate", stopRate)
            // Throws if exchanges is empty. An empty first entry leaves "exchange" out of the
            // request entirely.
            if (ctaBean.exchanges[0].isNotEmpty()) {
                put("exchange", ctaBean.exchanges[0])
            }
            put("style", leverage)
        }
        val request = RequestParms.build_V2(parmsMap)
        // Parameters are recommended server-side for the current pair, amount, stop rate and
        // leverage. The result only pre-fills the parameter views.
        val params: Flowable<BaseModelBeanV2<HashMap<String, Any>>> = NetworkUtils.getRequestService("33082").getCTARecommendParams(request)
        params.handleHttp().subHttp(this, {
            editRecommendParams(it.result)
        }, "recommend", false, BotCTACreateActivityGetRecommendParamsClosure2)
    }

    /**
     * 修改参数的数字
     */
    private fun editRecommendParams(result: HashMap<String, Any>) {
        if (result.isEmpty()) {
            return
        }
        // Only keys that match a parameter view are applied. Unknown keys in the recommendation
        // are ignored.
        for (entry in result) {
            val view = paramsViewMap[entry.key] ?: continue
            view.setRecommendParam(entry.value)
        }
    }

    /**
     * 创建机器人
     */
    private fun createRobot() {
        if (!inputLayout.isCorrect())
            return
        val investMoney = inputLayout.getInputText().toDouble()
        val ctaBean = ctaBean ?: return
        val parmsMap = hashMapOf<String, Any?>().apply {
            put("st_id", ctaBean.relay_id)
            put("pair", selectCoinPair)
            put("begin_money", investMoney.limitFmtNoZero(2))
            val stopRate = view_set_stop.getCurrentValue()
            put("stop_rate", stopRate)
            put("style", leverage)
            // Same exchange rule as the recommendation request: the first entry is sent only when
            // it is non-empty.
            if (ctaBean.exchanges[0].isNotEmpty()) {
                put("exchange", ctaBean.exchanges[0])
            }
            val params = hashMapOf<String, Any?>()
            val count = ll_params.childCount
            // 0..count is inclusive, so the last pass asks for index childCount. getChildAt
            // returns null there, and the is-check skips it.
            for (i in 0..count) {
                val childAt = ll_params.getChildAt(i)
                // Only views implementing ICTAParamsSetting contribute parameters. Each is keyed
                // by its param name, so a later view with the same name overwrites an earlier one.
                if (childAt is ICTAParamsSetting) {
                    params.put(childAt.getParamName(), childAt.getCurrentValue())
                }
            }
            put("params", params)
        }
        val request = RequestParms.build_V2(parmsMap)
        val params: Flowable<BaseModelBeanV2<Any>> = NetworkUtils.getRequestService("33082").runCTA(request)
        params.handleHttp().subHttp(this, {
            // The dialog's dismiss listener posts the sticky create event and closes this screen.
            mSucDialog?.timingShow()
        }, "create", true, BotCTACreateActivityCreateRobotClosure2)
    }

    override fun onDestroy() {
        // Unregisters from the shared assets manager and drops pending requests bound to this
        // screen before teardown.
        walletAssetsManager?.removeObserve(walletAssetsObserver)
        mSucDialog?.dismiss()
        SubUtil.unbind(this)
        super.onDestroy()
    }
}
