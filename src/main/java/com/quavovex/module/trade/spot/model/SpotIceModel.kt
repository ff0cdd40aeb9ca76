package com.quavovex.module.trade.spot.model

import android.content.Context
import android.text.TextUtils
import android.view.ViewGroup
import com.quavovex.module.trade.R
import com.quavovex.module.trade.contract.widget.dialog.TokenConfirmationDialog
import com.quavovex.module.trade.spot.TradeOperationPresenter
import com.quavovex.module.trade.spot.widget.tradetype.SpotBaseStrategy
import com.quavovex.module.trade.spot.widget.tradetype.SpotPortraitIceWidgetView
import com.quavovex.module.trade.spot.widget.tradetype.landv2.SpotLandIceWidgetViewV2
import com.quavovex.module.trade.widget.StategyRuleUtils
import com.quavovex.www.quavovex_library.alias.AliasManager
import com.quavovex.www.quavovex_library.component.QuavovexRouter
import com.quavovex.www.quavovex_library.type.TradeEnumType
import com.quavovex.www.quavovex_library.utils.LanguageUtils
import com.frank.www.base_library.net.BaseRequestModel
import com.frank.www.base_library.toast.ToastUtils

/**
 * Iceberg spot order model: adds the iceberg fields to the base trade request, checks them before
 * submit and builds the confirmation rows.
 */
class SpotIceModel(context: Context, tradeRequst: BaseRequestModel<*, *>) :
        SpotTradeOperationModel(context, context.getString(R.string.pop_strategy_ice), tradeRequst) {

    init {
        isShowQuery = true
    }

    override fun getParam(
        presenter: TradeOperationPresenter,
        baseStrategyView: SpotBaseStrategy
    ): HashMap<String, Any> {
        // Base parameters come first so the four iceberg keys below are added alongside them, or
        // replace any of the same name.
        val param = super.getParam(presenter, baseStrategyView)
        param["trade_amount"] = baseStrategyView.tradeAmount
        param["avg_amount_once"] = baseStrategyView.avgAmountOnce
        // The pend depth is sent under "float_point1"; the confirmation dialog shows the same
        // value as a percentage.
        param["float_point1"] = baseStrategyView.pendDeep
        param["trigger_price"] = baseStrategyView.triggerPrice
        return param
    }

    override fun umengOnEvent(accountType: TradeEnumType.AccountType, tradeType: TradeEnumType.TradeType): String {
        return if (tradeType == TradeEnumType.TradeType.BUY) {
            "ymtj_bsmr_2342314"
        } else {
            "ymtj_bsmc_23441234"
        }
    }

    override fun checkCommit(presenter: TradeOperationPresenter, baseStrategyView: SpotBaseStrategy): Boolean {
        // iceRule returns a message when a field is invalid and an empty string when all pass, so
        // an empty result is the only path that allows the commit.
        val check = StategyRuleUtils.iceRule(
            presenter.mTradeType,
            baseStrategyView.tradeAmount,
            baseStrategyView.avgAmountOnce,
            baseStrategyView.pendDeep,
            baseStrategyView.triggerPrice
        )
        if (!TextUtils.isEmpty(check)) {
            // The rule message itself is shown to the user and the submit is cancelled.
            ToastUtils.showShort(context, check)
            return false
        }
        return true
    }

    override fun confirmDialogBean(
        presenter: TradeOperationPresenter,
        baseStrategyView: SpotBaseStrategy
    ): MutableList<TokenConfirmationDialog.TokenConfirmBean>? {
        val list = ArrayList<TokenConfirmationDialog.TokenConfirmBean>()
        // Buy orders state total and per-order amounts in the quote currency; sell orders state
        // them in the aliased symbol instead.
        if (presenter.mTradeType.flag == TradeEnumType.TradeType.BUY.flag) {
            // assetManager must be set before confirmation, otherwise the !! throws.
            list.add(TokenConfirmationDialog.TokenConfirmBean(
                    context.getString(R.string.strategy_ice_total_money),
                    baseStrategyView.tradeAmount + " " + baseStrategyView.assetManager!!.currency
            ))
            list.add(TokenConfirmationDialog.TokenConfirmBean(
                    context.getString(R.string.strategy_ice_avg_price_buy),
                    baseStrategyView.avgAmountOnce + " " + baseStrategyView.assetManager!!.currency
            ))
            list.add(TokenConfirmationDialog.TokenConfirmBean(
                    context.getString(R.string.strategy_ice_deep), "${baseStrategyView.pendDeep}%"
            ))
            list.add(TokenConfirmationDialog.TokenConfirmBean(
                    context.getString(R.string.strategy_ice_max_buy_price),
                    baseStrategyView.triggerPrice + " " + baseStrategyView.assetManager!!.currency
            ))
        } else {
            // The alias is looked up once and reused for both sell amount rows.
            val alias = AliasManager.getAliasSymbol(baseStrategyView.assetManager!!.symbol)
            list.add(TokenConfirmationDialog.TokenConfirmBean(
                    context.getString(R.string.strategy_ice_total_sum),
                    baseStrategyView.tradeAmount + " " + alias
            ))
            list.add(TokenConfirmationDialog.TokenConfirmBean(
                    context.getString(R.string.strategy_ice_avg_price_sell),
                    baseStrategyView.avgAmountOnce + " $alias"
            ))
            list.add(TokenConfirmationDialog.TokenConfirmBean(
                    context.getString(R.string.strategy_ice_deep), "${baseStrategyView.pendDeep}%"
            ))
            // The trigger price is always priced in the quote currency, even on the sell side, so
            // only its label differs from buy.
            list.add(TokenConfirmationDialog.TokenConfirmBean(
                    context.getString(R.string.strategy_ice_min_sell_price),
                    baseStrategyView.triggerPrice + " " + baseStrategyView.assetManager!!.currency
            ))
        }
        return list
    }

    override val isNotShowHelpSeeMore: Boolean get() {
        return false
    }

    override fun isShowHelpExampleTitle(): Boolean {
        return false
    }

    override val helpImgRes: Int get() {
        return R.drawable.img_ice_strategy_help
    }

    override val helpTextRes1: Int get() {
        return R.string.ice_strategy_help1
    }

    override val helpTextRes2: Int get() {
        return R.string.ice_strategy_help2
    }

    override fun clickQuery() {

        QuavovexRouter.getQuavovexAccount().startWebActivity(
            context,
            String.format("https://helpdesk.example/hc/%s/articles/360005323754", LanguageUtils.getLanguageFlag()),
            context.getString(R.string.pending_berg_title), true
        )
    }

    /**
     * Each orientation's view is built once on first access and then reused, keeping typed input
     * when the getter is called again.
     */
    private val mOperationVerticalViewLazy: SpotBaseStrategy by lazy {
        SpotPortraitIceWidgetView(context).apply {
            // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
            layoutParams = ViewGroup.LayoutParams(-1, -2)
            setsKeyboardShowListener(mKeyboardShowListener)
            setTransferrClick(transferClick)
        }
    }

    private val mOperationLandViewLazy: SpotBaseStrategy by lazy {
        SpotLandIceWidgetViewV2(context).apply {
            layoutParams = ViewGroup.LayoutParams(-1, -2)
            setsKeyboardShowListener(mKeyboardShowListener)
            setTransferrClick(transferClick)
        }
    }

    override val mOperationVerticalView: SpotBaseStrategy
        get() = mOperationVerticalViewLazy
    override val mOperationLandView: SpotBaseStrategy
        get() = mOperationLandViewLazy
}
