package com.quavovex.module.trade.spot.model

import android.content.Context
import android.view.ViewGroup

import com.quavovex.module.trade.R
import com.quavovex.module.trade.contract.widget.dialog.TokenConfirmationDialog.TokenConfirmBean
import com.quavovex.module.trade.spot.TradeOperationPresenter
import com.quavovex.module.trade.spot.widget.tradetype.SpotBaseStrategy
import com.quavovex.module.trade.spot.widget.tradetype.SpotPortraitTrackWidgetView
import com.quavovex.module.trade.spot.widget.tradetype.landv2.SpotLandTrackWidgetViewV2
import com.quavovex.www.quavovex_library.alias.AliasManager
import com.quavovex.www.quavovex_library.component.QuavovexRouter
import com.quavovex.www.quavovex_library.shared.SharedUserUtils
import com.quavovex.www.quavovex_library.type.TradeEnumType
import com.quavovex.www.quavovex_library.utils.BigDecimalUtils
import com.quavovex.www.quavovex_library.utils.LanguageUtils
import com.quavovex.www.quavovex_library.utils.TradeUtils
import com.frank.www.base_library.net.BaseRequestModel
import com.frank.www.base_library.toast.ToastUtils

/**
 * @Des 跟踪策略委托
 */
class SpotTrackingModel(context: Context, tradeRequst: BaseRequestModel<*, *>) :
    SpotTradeOperationModel(context, context.getString(R.string.btr_pop_strategy_trailing), tradeRequst) {

    /**
     * This turns on the query entry, which opens the help article in clickQuery.
     */
    init {
        isShowQuery = true
    }

    /**
     * The view is built lazily, only on first access, and reused after that. The portrait and
     * landscape views share the same keyboard listener and transfer click.
     */
    override val mOperationVerticalView: SpotBaseStrategy by lazy {

        val widgetView = SpotPortraitTrackWidgetView(context)
        widgetView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        widgetView.setsKeyboardShowListener(mKeyboardShowListener)
        widgetView.setTransferrClick(transferClick)

        widgetView
    }

    override val mOperationLandView: SpotBaseStrategy by lazy {

        val widgetView = SpotLandTrackWidgetViewV2(context)
        widgetView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        widgetView.setsKeyboardShowListener(mKeyboardShowListener)
        widgetView.setTransferrClick(transferClick)

        widgetView
    }

    override fun checkCommit(presenter: TradeOperationPresenter, baseStrategyView: SpotBaseStrategy): Boolean {
        val count = baseStrategyView.count
        val trailingValue = baseStrategyView.trailingValue

        // Checks run as callback, then trigger price, then amount. The first failure returns
        // false, so the user sees only one toast at a time.
        if (TradeUtils.checkParms(context, trailingValue, R.string.btr_err_null_track_callback)) {
            return false
        }

        val callback = BigDecimalUtils.getBigDecimalSafe(trailingValue)
        // Callbacks above 5 are rejected, so "5" passes but "5.01" fails. The confirm dialog shows
        // this value as a percent. The check compares it as a float.
        if (callback.toFloat() > 5) {
            ToastUtils.showShort(context, context.getString(R.string.btr_err_track_callback))
            return false
        }

        val triggerPrice = baseStrategyView.triggerPrice

        if (TradeUtils.checkParms(context, triggerPrice, R.string.strategy_rule_null_trigger_price)) {
            return false
        }

        // Buy and sell check the same count field but show different empty-field messages. The
        // confirm dialog labels a buy count in the quote currency and a sell count in the base
        // symbol.
        if (baseStrategyView.tradeType === TradeEnumType.TradeType.BUY) {
            if (TradeUtils.checkParms(context, count, R.string.toast_please_put_coin)) {
                return false
            }
        } else {
            if (TradeUtils.checkParms(context, count, R.string.toast_amount_null)) {
                return false
            }
        }
        return true
    }

    override val helpImgRes: Int
        get() = R.drawable.img_trace_strategy_help

    override val helpTextRes1: Int
        get() = R.string.trace_strategy_help1

    override val helpTextRes2: Int
        get() = R.string.trace_strategy_help2

    override fun getParam(presenter: TradeOperationPresenter, baseStrategyView: SpotBaseStrategy): HashMap<String, Any> {
        val count = baseStrategyView.count

        // The base params are built first, so the keys set below replace any that the base class
        // already set.
        val mParams = super.getParam(presenter, baseStrategyView)
        mParams["pay_bix"] = SharedUserUtils.isPayBix(baseStrategyView.context)
        mParams["trigger"] = baseStrategyView.triggerPrice
        mParams["trailing_value"] = baseStrategyView.trailingValue
        // The strategy carries no limit price or money total, so both are sent as "0". The amount
        // and the trigger price carry the order.
        mParams["price"] = "0"
        mParams["amount"] = count
        mParams["money"] = "0"
        return mParams
    }

    /**
     * This is the order type value sent for the trailing strategy.
     */
    override val order_type: Int
        get() = 6

    override fun clickQuery() {
        // The article URL takes the current language code so the page opens in the user's
        // language.
        QuavovexRouter.getQuavovexAccount().startWebActivity(context, String.format("https://support.example/hc/%s/articles/900000385846", LanguageUtils.getLangForZendesk()),
                context.getString(R.string.btr_pop_strategy_trailing),
                true)
    }

    override val isNotShowHelpSeeMore: Boolean
        get() = false

    /**
     * The order here sets the row order in the confirm dialog. The assetManager!! calls throw if
     * the view has no asset manager yet.
     */
    override fun confirmDialogBean(presenter: TradeOperationPresenter, baseStrategyView: SpotBaseStrategy): List<TokenConfirmBean>? {
        val list: MutableList<TokenConfirmBean> = ArrayList()

        //跟踪回撤比
        list.add(TokenConfirmBean(context.getString(R.string.btr_the_callback_rate), baseStrategyView.trailingValue + "%"))
        //触发价格
        list.add(TokenConfirmBean(context.getString(R.string.strategy_plan_trigger_price), baseStrategyView.triggerPrice + " " + baseStrategyView.assetManager!!.currency))
        // The presenter's trade type picks which row is shown. A buy shows the count in the
        // currency, and a sell shows it with the aliased symbol.
        if (presenter.mTradeType!!.flag == TradeEnumType.TradeType.BUY.flag) {
            list.add(TokenConfirmBean(context.getString(R.string.btr_purchases), baseStrategyView.count + " " + baseStrategyView.assetManager!!.currency))
        } else {
            val alias = AliasManager.getAliasSymbol(baseStrategyView.assetManager!!.symbol)
            list.add(TokenConfirmBean(context.getString(R.string.btr_the_sell_quantity), baseStrategyView.count + " " + alias))
        }
        return list
    }

    override fun isShowHelpExampleTitle(): Boolean = false
}
