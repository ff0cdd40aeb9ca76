package com.quavovex.module.trade.spot.model

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.quavovex.lib.keyboard.KeyboardShowListener
import com.quavovex.module.trade.R
import com.quavovex.module.trade.contract.widget.dialog.TokenConfirmationDialog
import com.quavovex.module.trade.spot.TradeOperationPresenter
import com.quavovex.module.trade.spot.widget.tradetype.SpotBaseStrategy
import com.quavovex.module.trade.spot.widget.tradetype.SpotPortraitDynamicSPWidgetView
import com.quavovex.module.trade.spot.widget.tradetype.landv2.SpotLandDynamicSPWidgetViewV2
import com.quavovex.module.trade.widget.dialog.PriceAlertDialog
import com.quavovex.www.quavovex_library.alias.AliasManager
import com.quavovex.www.quavovex_library.component.QuavovexRouter
import com.quavovex.www.quavovex_library.dialog.CommConfirmTipDialog
import com.quavovex.www.quavovex_library.manager.AccountManager
import com.quavovex.www.quavovex_library.shared.SharedUserUtils
import com.quavovex.www.quavovex_library.type.TradeEnumType
import com.quavovex.www.quavovex_library.utils.DataUtils
import com.quavovex.www.quavovex_library.utils.DigitUtils
import com.quavovex.www.quavovex_library.utils.TradeUtils
import com.frank.www.base_library.net.BaseRequestModel
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import java.math.BigDecimal
import java.util.ArrayList
import java.util.HashMap

open class SpotDynamicSPModel(
    context: Context,
    title: String = context.getString(
        R.string.pop_strategy_dynamic_sp_sl
    ),
    tradeRequst: BaseRequestModel<*, *>
) : SpotTradeOperationModel(context, title,tradeRequst) {

    constructor(context: Context, mTradeRequst: BaseRequestModel<*, *>) : this(context, tradeRequst = mTradeRequst)

    /**
     * The query icon is turned on so that clickQuery can open the dynamic stop-profit/stop-loss
     * tip.
     */
    init {
        isShowQuery = true
    }

    override val helpImgRes: Int
        get() = 0
    override val helpTextRes1: Int
        get() = 0
    override val helpTextRes2: Int
        get() = 0
    override val order_type: Int
        get() = 11
    override fun isShowHelpExampleTitle(): Boolean = false
    override val isNotShowHelpSeeMore: Boolean
        get() = false



    /**
     * Confirming the alert sends the same mParam and mNetCallback as a normal submit, so the
     * request only goes out after the user accepts the price warning.
     */
    private val priceAlertDialog: PriceAlertDialog by lazy {
        PriceAlertDialog(context).apply {
            setDialogCallBack {
                // The dialog is dismissed before the progress dialog is shown so that the two
                // never stack on screen.
                priceAlertDialog.dismissDialog()
                mProgressDialog?.show()
                mTradeRequst.request(mParam, mNetCallback)
            }
        }
    }
    val mCommConfirmTipDialog: CommConfirmTipDialog by lazy {
        CommConfirmTipDialog(context).apply {
            setBtnTxt(context.getString(R.string.i_know))
        }
    }

    override val mOperationVerticalView: SpotBaseStrategy by lazy {
        SpotPortraitDynamicSPWidgetView(context).apply {
            layoutParams =
                ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )

            setTransferrClick(transferClick)
            // The click is reported to Sensors Analytics after the tip is shown, as that SDK
            // expects for listeners it cannot instrument itself.
            setInfoClick(View.OnClickListener {
                clickQuery()
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            })
            this.setsKeyboardShowListener(this@SpotDynamicSPModel.mKeyboardShowListener)
        }

    }

    override val mOperationLandView: SpotBaseStrategy by lazy {
        SpotLandDynamicSPWidgetViewV2(context).apply {
            setsKeyboardShowListener(this@SpotDynamicSPModel.mKeyboardShowListener)
            setTransferrClick(transferClick)
            layoutParams =
                ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
        }
    }

    /**
     * Login is checked first so that a logged-out user goes to sign-in instead of seeing
     * empty-field toasts. Both trade sides then pass once price and amount are present.
     */
    override fun checkCommit(presenter: TradeOperationPresenter, baseStrategyView: SpotBaseStrategy): Boolean {
        // getTradeType() must not be null here, or the !! throws before the login check runs.
        val position = baseStrategyView.getTradeType()!!
        val price = baseStrategyView.price
        val count = baseStrategyView.count
        if (!AccountManager.getInstance().isLogin) {
            QuavovexRouter.getQuavovexAccount().startLogin(context)
            return false
        }
        // checkParms returns true when the field is invalid, and it shows the given toast itself.
        if (TradeUtils.checkParms(context, price, R.string.toast_price_null)) return false
        if (TradeUtils.checkParms(context, count, R.string.toast_amount_null)) return false
        return if (position  == TradeEnumType.TradeType.BUY) {

            true
        } else {

            true
        }
    }

    override fun clickQuery() {
        mCommConfirmTipDialog.show(
            context.getString(R.string.dynamic_sp_tip_title),
            context.getString(R.string.dynamic_sp_tip)
        )
    }

    override fun confirmDialogBean(
        presenter: TradeOperationPresenter,
        baseStrategyView: SpotBaseStrategy
    ): List<TokenConfirmationDialog.TokenConfirmBean>? {
        // The rows appear in the order price, amount, total. The total is price times amount,
        // rounded down to the pair's digits.
        val tokenConfirmBeans: MutableList<TokenConfirmationDialog.TokenConfirmBean> =
            ArrayList<TokenConfirmationDialog.TokenConfirmBean>()
        val price = baseStrategyView.price
        val count = baseStrategyView.count
        val symbol = baseStrategyView.assetManager!!.symbol
        val digitByPair =
            DigitUtils.digitByPair(symbol, baseStrategyView.assetManager!!.currency)
        tokenConfirmBeans.add(
            TokenConfirmationDialog.TokenConfirmBean(
                context.getString(
                    R.string.pending_history_price
                ),
                String.format("%s %s", price, baseStrategyView.assetManager!!.currency)
            )
        )
        tokenConfirmBeans.add(
            TokenConfirmationDialog.TokenConfirmBean(
                context.getString(
                    R.string.pend_history_amount_hint
                ),
                String.format(
                    "%s %s",
                    count,
                    AliasManager.getAliasSymbol(symbol)
                )
            )
        )
        tokenConfirmBeans.add(
            TokenConfirmationDialog.TokenConfirmBean(
                context.getString(
                    R.string.pending_history_money
                ),
                String.format(
                    "%s %s",
                    DataUtils.formatThousandDown(TradeUtils.calTotal(price, count), digitByPair),
                    baseStrategyView.assetManager!!.currency
                )
            )
        )
        return tokenConfirmBeans
    }

    /**
     * The shared fields come from the base getParam, and this override then adds or replaces the
     * strategy-specific keys.
     */
    override fun getParam(presenter: TradeOperationPresenter, baseStrategyView: SpotBaseStrategy): HashMap<String, Any> {
        val price = baseStrategyView.price
        val count = baseStrategyView.count
        val param = super.getParam(presenter, baseStrategyView)
        param["stop_loss_price"] = ""
        param["take_profit_price"] = "4200"
        param["price"] = price
        param["amount"] = count
        // money is the same calTotal(price, count) value that the confirmation dialog shows as the
        // total.
        param["money"] = TradeUtils.calTotal(price, count)
        return param
    }

    // True when the entered price deviates more than 30% from the best opposite quote.
    fun isLaunchAlert(presenter: TradeOperationPresenter, price: String?): Boolean {
        if (SharedUserUtils.isCanCelPriceAlert(context)) return false
        try {
            val realPrice: BigDecimal = BigDecimal(price)
            // A buy is measured against askOne and a sell against bidOne, so the reference is
            // always the best quote the order would trade against.
            val refPrice: BigDecimal =
                if (presenter.mTradeType == TradeEnumType.TradeType.BUY) BigDecimal(
                    presenter.getAskOne()
                ) else BigDecimal(
                    presenter.getBidOne()
                )
            // Only an unfavourable deviation counts: buying above the ask or selling below the
            // bid. For example, buying at 1.40 against an ask of 1.00 gives (1.40 - 1.00) / 1.00 =
            // 0.40, which is above 0.3, so the alert shows. Buying at 0.50 gives a negative ratio
            // and never alerts.
            return if (presenter.mTradeType == TradeEnumType.TradeType.BUY) {
                // The division is rounded to 8 places so that quotients that do not terminate,
                // such as one divided by three, do not throw.
                realPrice.subtract(refPrice).divide(refPrice, 8, BigDecimal.ROUND_HALF_EVEN)
                    .toDouble() > 0.3
            } else {
                refPrice.subtract(realPrice).divide(refPrice, 8, BigDecimal.ROUND_HALF_EVEN)
                    .toDouble() > 0.3
            }
        } catch (e: Exception) {
        }
        return false
    }

    override fun setsKeyboardShowListener(keyl: KeyboardShowListener) {
        super.setsKeyboardShowListener(keyl)

    }

    override fun umengOnEvent(accountType: TradeEnumType.AccountType, tradeType: TradeEnumType.TradeType): String {
        return if (tradeType == TradeEnumType.TradeType.BUY) {
            "ymtj_xjmr_12341234"
        } else "ymtj_xjmc_234123412"
    }

}
