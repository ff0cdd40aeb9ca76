package com.quavovex.module.trade.spot.model

import android.content.Context
import android.view.ViewGroup
import com.quavovex.module.trade.R
import com.quavovex.module.trade.spot.TradeOperationPresenter
import com.quavovex.module.trade.spot.widget.tradetype.SpotBaseStrategy
import com.quavovex.module.trade.spot.widget.tradetype.SpotLimitWidgetView
import com.quavovex.module.trade.spot.widget.tradetype.SpotPortraitSuperLimitWidgetView
import com.quavovex.module.trade.spot.widget.tradetype.landv2.SpotLandSupperLimitWidgetViewV2
import com.quavovex.www.quavovex_library.component.QuavovexRouter
import com.quavovex.www.quavovex_library.type.TradeEnumType
import com.quavovex.www.quavovex_library.utils.LanguageUtils
import com.frank.www.base_library.net.BaseRequestModel

/**
 * Advanced limit order: a plain limit order plus either a post-only flag or a time-in-force
 * setting.
 */
open class SpotSuperLimitModel(context: Context, tradeRequst: BaseRequestModel<*, *>) :
    SpotLimitModel(context, context.getString(R.string.btr_pop_strategy_limit_super), tradeRequst) {
    override val mOperationVerticalView: SpotBaseStrategy by lazy {
        SpotPortraitSuperLimitWidgetView(
            context
        ).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            setTransferrClick(transferClick)
            setsKeyboardShowListener(mKeyboardShowListener)
        }
    }

    override val mOperationLandView: SpotBaseStrategy by lazy {
        SpotLandSupperLimitWidgetViewV2(context).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            setsKeyboardShowListener(mKeyboardShowListener)
            setTransferrClick(transferClick)
        }
    }

    init {
        isShowQuery = true
    }

    /**
     * Opens the help article in the user's Zendesk locale, titled the same as the order type.
     */
    override fun clickQuery() {
        QuavovexRouter.getQuavovexAccount().startWebActivity(
            context,
            String.format(
                "https://help.example/hc/%s/articles/900000385746",
                LanguageUtils.getLangForZendesk()
            ),
            context.getString(R.string.btr_pop_strategy_limit_super),
            true
        )
    }

    override val helpImgRes: Int get() {
        return R.drawable.img_advance_limit_strategy_help
    }

    override val helpTextRes1: Int get() {
        return R.string.advance_limit_strategy_help1
    }

    override val helpTextRes2: Int get() {
        return R.string.advance_limit_strategy_help2
    }

    override fun getParam(
        presenter: TradeOperationPresenter,
        baseStrategyView: SpotBaseStrategy
    ): HashMap<String, Any> {
        val param = super.getParam(presenter, baseStrategyView)

        // Only views of type SpotLimitWidgetView expose isMaker; any other view sends the plain
        // limit parameters.
        if (baseStrategyView !is SpotLimitWidgetView)
            return param

        // Exactly one of "po" or "tif" is added: maker mode sends po = 1, otherwise tif = 2.
        // Sending both would mix two execution modes in one request.
        if (baseStrategyView.isMaker()) {
            param["po"] = 1
        } else {
            param["tif"] = 2
        }

        return param
    }

    /**
     * Analytics key, chosen by buy or sell only.
     */
    override fun umengOnEvent(accountType: TradeEnumType.AccountType, tradeType: TradeEnumType.TradeType): String {
        return if (tradeType == TradeEnumType.TradeType.BUY) {
            "ymtj_xjmr_12341234"
        } else {
            "ymtj_xjmc_234123412"
        }
    }
    override val isNotShowHelpSeeMore: Boolean get() {
        return false
    }
    override fun isShowHelpExampleTitle(): Boolean {
        return false
    }
}
