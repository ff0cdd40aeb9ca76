package com.quavovex.module.trade.spot.model

import android.content.Context
import android.view.ViewGroup
import com.quavovex.lib.keyboard.KeyboardShowListener
import com.quavovex.module.trade.R
import com.quavovex.module.trade.contract.widget.dialog.TokenConfirmationDialog
import com.quavovex.module.trade.spot.TradeOperationPresenter
import com.quavovex.module.trade.spot.widget.tradetype.SpotBaseStrategy
import com.quavovex.module.trade.spot.widget.tradetype.SpotPortraitLimitWidgetView
import com.quavovex.module.trade.spot.widget.tradetype.landv2.SpotLandLimitWidgetViewV2
import com.quavovex.module.trade.widget.dialog.PriceAlertDialog
import com.quavovex.www.quavovex_library.alias.AliasManager
import com.quavovex.www.quavovex_library.component.QuavovexRouter
import com.quavovex.www.quavovex_library.manager.AccountManager
import com.quavovex.www.quavovex_library.shared.SharedUserUtils
import com.quavovex.www.quavovex_library.type.TradeEnumType
import com.quavovex.www.quavovex_library.utils.DataUtils
import com.quavovex.www.quavovex_library.utils.DigitUtils
import com.quavovex.www.quavovex_library.utils.TradeUtils
import com.frank.www.base_library.net.BaseRequestModel
import java.math.BigDecimal

/**
 * Limit order model: checks login, price and amount before submitting, and can hold the order
 * behind a price-deviation alert.
 */
open class SpotLimitModel @JvmOverloads constructor(
        context: Context, title: String = context.getString(R.string.pop_strategy_limit), tradeRequst: BaseRequestModel<*, *>) : SpotTradeOperationModel(context, title, tradeRequst) {

    init {
        isShowQuery = true
    }

    /**
     * Landscape view, built on first use and then reused, so listener and transfer click are wired
     * only once.
     */
    private val mOperationLandViewLazy: SpotBaseStrategy by lazy {
        SpotLandLimitWidgetViewV2(context)
                .apply {
                    setsKeyboardShowListener(mKeyboardShowListener)
                    setTransferrClick(transferClick)
                    layoutParams = ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                }
    }

    /**
     * Portrait counterpart of the landscape view, wired the same way.
     */
    private val mOperationVerticalViewLazy: SpotBaseStrategy by lazy {
        SpotPortraitLimitWidgetView(context)
                .apply {
                    layoutParams = ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                    setTransferrClick(transferClick)
                    setsKeyboardShowListener(mKeyboardShowListener)
                }
    }
    /**
     * Confirming the alert sends the request that checkCommit held back, using the current mParam
     * and mNetCallback.
     */
    private val priceAlertDialog: PriceAlertDialog by lazy {
        PriceAlertDialog(context)
                .apply {
                    setDialogCallBack {
                        priceAlertDialog.dismissDialog()
                        mProgressDialog?.show()
                        mTradeRequst.request(mParam, mNetCallback)
                    }
                }
    }

    override val mOperationLandView: SpotBaseStrategy
        get() = mOperationLandViewLazy

    override val mOperationVerticalView: SpotBaseStrategy
        get() = mOperationVerticalViewLazy

    override fun checkCommit(presenter: TradeOperationPresenter, baseStrategyView: SpotBaseStrategy): Boolean {
        // Throws if the view has no trade type set; everything below assumes buy or sell is known.
        val tradeType = baseStrategyView.tradeType!!
        val price = baseStrategyView.price
        val count = baseStrategyView.count
        // Login is checked first so a logged-out user is sent to login and not shown field errors.
        if (!AccountManager.getInstance().isLogin) {
            QuavovexRouter.getQuavovexAccount().startLogin(context)
            return false
        }
        if (TradeUtils.checkParms(context, price, R.string.toast_price_null)) {
            return false
        }
        if (TradeUtils.checkParms(context, count, R.string.toast_amount_null)) {
            return false
        }
        val isBuy = tradeType === TradeEnumType.TradeType.BUY
        // Returning false here stops the normal submit; the order goes out only from the dialog
        // callback.
        if (isLaunchAlert(presenter, price)) {
            priceAlertDialog.apply {
                // A buy is compared with askOne and a sell with bidOne, the price the order would
                // meet first.
                setLastPrice(if (isBuy) presenter.getAskOne() else presenter.getBidOne(), baseStrategyView.assetManager!!.currency, tradeType === TradeEnumType.TradeType.BUY)
                setYourPrice(price!!.trim { it <= ' ' }, baseStrategyView.assetManager!!.currency)
                setNum(count)
                setTradeType(tradeType)
                setIsBuy(isBuy)
                showDialog()
            }
            return false
        }
        return true
    }

    override fun umengOnEvent(accountType: TradeEnumType.AccountType, tradeType: TradeEnumType.TradeType): String {
        return if (tradeType === TradeEnumType.TradeType.BUY) {
            "ymtj_xjmr_12341234"
        } else {
            "ymtj_xjmc_234123412"
        };
    }


    /**
     * Limit help hides the example title and the "see more" link.
     */
    override fun isShowHelpExampleTitle(): Boolean {
        return false
    }

    override val isNotShowHelpSeeMore: Boolean get() {
        return true;
    }

    override fun confirmDialogBean(presenter: TradeOperationPresenter, baseStrategyView: SpotBaseStrategy): List<TokenConfirmationDialog.TokenConfirmBean>? {
        val list = ArrayList<TokenConfirmationDialog.TokenConfirmBean>()
        val price = baseStrategyView.price
        val count = baseStrategyView.count
        val digit = DigitUtils.digitByPair(baseStrategyView.assetManager!!.symbol, baseStrategyView.assetManager!!.currency)
        list.add(TokenConfirmationDialog.TokenConfirmBean(context.getString(R.string.pending_history_price), price + " " + baseStrategyView.assetManager!!.currency))
        list.add(TokenConfirmationDialog.TokenConfirmBean(context.getString(R.string.pend_history_amount_hint), count + " " + AliasManager.getAliasSymbol(baseStrategyView.assetManager!!.symbol)))
        list.add(TokenConfirmationDialog.TokenConfirmBean(context.getString(R.string.pending_history_money), "${DataUtils.formatThousandDown(TradeUtils.calTotal(price, count), digit)} ${baseStrategyView.assetManager!!.currency}"))
        return list
    }

    /**
     * Adds price, amount and their product as money to the base parameters, plus the pay_bix
     * preference.
     */
    override fun getParam(presenter: TradeOperationPresenter, baseStrategyView: SpotBaseStrategy): HashMap<String, Any> {
        val price = baseStrategyView.price
        val count = baseStrategyView.count
        return super.getParam(presenter, baseStrategyView)
                .apply {
                    this["pay_bix"] = SharedUserUtils.isPayBix(baseStrategyView.context)
                    this["price"] = price
                    this["amount"] = count
                    this["money"] = TradeUtils.calTotal(price, count)
                }
    }

    override val helpImgRes: Int get() {
        return R.drawable.img_limit_strategy_help
    }

    override val helpTextRes1: Int get() {
        return R.string.limit_strategy_help1
    }

    override val helpTextRes2: Int get() {
        return R.string.limit_strategy_help2
    }

    /**
     * 是否展示风险弹窗（输入价格偏离盘口价格超过30%时展示）
     */
    fun isLaunchAlert(presenter: TradeOperationPresenter, price: String?): Boolean {
        // Users who turned the price alert off never see it.
        if (SharedUserUtils.isCanCelPriceAlert(context)) {
            return false
        }
        try {
            val enterPrice = BigDecimal(price)//输入的价格
            val marketPrice = BigDecimal(if (presenter.mTradeType === TradeEnumType.TradeType.BUY) presenter.getAskOne() else presenter.getBidOne())//最新的价格
            // Buy alerts when price is more than 30% above ask, e.g. ask 100, price 131 gives
            // 0.31; sell alerts when more than 30% below bid, e.g. bid 100, price 69 gives 0.31.
            return (presenter.mTradeType === TradeEnumType.TradeType.BUY && (enterPrice.subtract(marketPrice).divide(marketPrice, 8, BigDecimal.ROUND_HALF_EVEN).toDouble() > 0.30)
                    || presenter.mTradeType !== TradeEnumType.TradeType.BUY && (marketPrice.subtract(enterPrice).divide(marketPrice, 8, BigDecimal.ROUND_HALF_EVEN).toDouble() > 0.30))
        } catch (e: Exception) {
            // Blank or unparsable prices, or a zero market price (divide throws), give no alert
            // and let the order through.
            return false
        }

    }

    override fun setsKeyboardShowListener(keyl: KeyboardShowListener) {
        super.setsKeyboardShowListener(keyl)
    }
}
