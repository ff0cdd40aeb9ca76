package com.quavovex.module.trade.spot.model

import android.content.Context
import android.view.ViewGroup
import com.quavovex.module.trade.R
import com.quavovex.module.trade.contract.widget.dialog.TokenConfirmationDialog
import com.quavovex.module.trade.spot.TradeOperationPresenter
import com.quavovex.module.trade.spot.widget.tradetype.SpotBaseStrategy
import com.quavovex.module.trade.spot.widget.tradetype.SpotPortraitPlanWidgetView
import com.quavovex.module.trade.spot.widget.tradetype.landv2.SpotLandPlanWidgetViewV2
import com.quavovex.www.quavovex_library.alias.AliasManager
import com.quavovex.www.quavovex_library.component.QuavovexRouter
import com.quavovex.www.quavovex_library.shared.SharedUserUtils
import com.quavovex.www.quavovex_library.type.TradeEnumType
import com.quavovex.www.quavovex_library.utils.LanguageUtils
import com.quavovex.www.quavovex_library.utils.TradeUtils
import com.frank.www.base_library.net.BaseRequestModel

/**
 * Conditional (trigger) order model: the strategy view supplies trigger price, limit price and
 * amount, and this class validates and packs them into the request.
 */
open class SpotPlanModel(context: Context, tradeRequst: BaseRequestModel<*, *>) :
    SpotTradeOperationModel(context, context.getString(R.string.btr_pop_strategy_conditions), tradeRequst) {
    /**
     * Built on first use only, so listeners are wired to the instance the base class will show;
     * the landscape view below mirrors this setup.
     */
    override val mOperationVerticalView: SpotBaseStrategy by lazy {
        SpotPortraitPlanWidgetView(context).apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            setsKeyboardShowListener(mKeyboardShowListener)
            setTransferrClick(transferClick)
        }
    }

    override val mOperationLandView: SpotBaseStrategy by lazy {
        SpotLandPlanWidgetViewV2(context).apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            setsKeyboardShowListener(mKeyboardShowListener)
            setTransferrClick(transferClick)
        }
    }


    override fun checkCommit(
        presenter: TradeOperationPresenter,
        baseStrategyView: SpotBaseStrategy
    ): Boolean {
        // Each check returns true when its value is missing, so the order here decides which
        // prompt appears first: trigger price, then price, then amount.
        if(TradeUtils.checkParms(context, baseStrategyView.triggerPrice, R.string.strategy_rule_null_trigger_price))
            return false

        if(TradeUtils.checkParms(context, baseStrategyView.price, R.string.toast_price_null))
            return false

        if(TradeUtils.checkParms(context, baseStrategyView.count, R.string.toast_amount_null))
            return false

        return true
    }

    /**
     * Turns on the query icon in the header, which leads to clickQuery.
     */
    init {
        isShowQuery = true
    }


    override fun clickQuery() {
        QuavovexRouter.getQuavovexAccount().startWebActivity(context, String.format("https://help.example/hc/%s/articles/900000385866", LanguageUtils.getLangForZendesk()), context.getString(R.string.btr_pop_strategy_conditions), true)
    }

    override val helpImgRes: Int get() {
        return R.drawable.img_control_profit_strategy_help
    }

    override val helpTextRes1: Int get() {
        return R.string.control_profit_strategy_help1
    }

    override val helpTextRes2: Int get() {
        return R.string.control_profit_strategy_help2
    }

    override fun getParam(
            presenter: TradeOperationPresenter,
            baseStrategyView: SpotBaseStrategy
    ): HashMap<String, Any> {
        val param = super.getParam(presenter, baseStrategyView)

        // The trigger price is sent as it comes from the view; checkCommit is what rejects an
        // empty value before this runs.
        param["trigger"] = baseStrategyView.triggerPrice

        val price = baseStrategyView.price
        val count = baseStrategyView.count

        // The pay_bix preference is read from the view's context on every call, so a change in
        // settings applies to the next order.
        param["pay_bix"] = SharedUserUtils.isPayBix(baseStrategyView.context)
        param["price"] = price
        param["amount"] = count

        // The total is derived from the same price and count strings sent above, so "money" always
        // matches "price" times "amount" as calTotal computes it.
        val total = TradeUtils.calTotal(price, count)

        param["money"] = total

        return param
    }

    override fun confirmDialogBean(
            presenter: TradeOperationPresenter,
            baseStrategyView: SpotBaseStrategy
    ): MutableList<TokenConfirmationDialog.TokenConfirmBean>? {
        val list = mutableListOf<TokenConfirmationDialog.TokenConfirmBean>()
        // Prices are labelled with the quote currency and the amount with the aliased symbol;
        // assetManager must be set on the view before the dialog is built, or the !! throws.
        list.add(TokenConfirmationDialog.TokenConfirmBean(context.getString(R.string.strategy_plan_trigger_price), "${baseStrategyView.triggerPrice} ${baseStrategyView.assetManager!!.currency}"))
        list.add(TokenConfirmationDialog.TokenConfirmBean(context.getString(R.string.pending_history_price), "${baseStrategyView.price} ${baseStrategyView.assetManager!!.currency}"))
        list.add(TokenConfirmationDialog.TokenConfirmBean(context.getString(R.string.pend_history_amount_hint), "${baseStrategyView.count} ${AliasManager.getAliasSymbol(baseStrategyView.assetManager!!.symbol)}"))
        return list
    }

    /**
     * Event key for analytics, split only by buy or sell; the account type does not change it.
     */
    override fun umengOnEvent(accountType: TradeEnumType.AccountType, tradeType: TradeEnumType.TradeType): String {
        return if (tradeType == TradeEnumType.TradeType.BUY) {
            "ymtj_jhmr_2342134134"
        } else {
            "ymtj_jhmc_23412341"
        }
    }

    /**
     * Order type code sent for this order kind; the other models return their own codes.
     */
    override val order_type: Int get() {
        return 4
    }

    override val isNotShowHelpSeeMore: Boolean get() {
        return false
    }

    override fun isShowHelpExampleTitle(): Boolean {
        return false
    }
}
