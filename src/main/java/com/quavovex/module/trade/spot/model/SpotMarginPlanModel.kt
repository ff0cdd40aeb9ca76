package com.quavovex.module.trade.spot.model

import android.content.Context
import com.quavovex.module.trade.R
import com.quavovex.module.trade.spot.TradeOperationPresenter
import com.quavovex.module.trade.spot.widget.tradetype.SpotBaseStrategy
import com.quavovex.module.trade.widget.dialog.MarginPlanAlertDialog
import com.quavovex.www.quavovex_library.shared.SharedUserUtils
import com.frank.www.base_library.net.BaseRequestModel

open class SpotMarginPlanModel : SpotPlanModel {
    constructor(context: Context, tradeRequst: BaseRequestModel<*, *>) : super(context, tradeRequst)

    /**
     * Order type sent as order_type; the cross variant overrides it.
     */
    override val order_type: Int get() {
        return 7
    }

    /**
     * Confirming sends the pending request with the current mParam and mNetCallback.
     */
    private val priceAlertDialog: MarginPlanAlertDialog by lazy {
        MarginPlanAlertDialog(context).apply {
            setDialogCallBack {
                priceAlertDialog.dismissDialog()
                mProgressDialog?.show()
                mTradeRequst.request(mParam, mNetCallback)
            }
        }
    }

    /**
     * 是否展示弹框
     */
    private fun showDialog(): Boolean {
        return SharedUserUtils.isShowMarginPlanAlert(context)
    }

    override fun getParam(presenter: TradeOperationPresenter, baseStrategyView: SpotBaseStrategy): HashMap<String, Any> {
        val price = baseStrategyView.price
        val count = baseStrategyView.count
        // Builds a new map, not the parent's, so only these keys are sent.
        return HashMap<String, Any>().apply {
            this["account_type"] = presenter.accountType.flag
            this["pair"] = String.format("%s_%s", baseStrategyView.assetManager!!.symbol,
                    baseStrategyView.assetManager!!.currency)
            this["order_side"] = presenter.mTradeType.flag
            this["order_type"] = order_type
            this["trigger"] = baseStrategyView.triggerPrice
            this["price"] = price
            this["amount"] = count
            // auto_borrow is sent as 1 or 0 from the user's margin auto-borrow setting.
            this["auto_borrow"] = if (SharedUserUtils.isMarginAutoBorrow(baseStrategyView.context)) 1 else 0
        }
    }

    override fun checkCommit(presenter: TradeOperationPresenter, baseStrategyView: SpotBaseStrategy): Boolean {
        // The parent checks run first; the margin notice appears only once they pass.
        val checkCommit = super.checkCommit(presenter, baseStrategyView)
        if (!checkCommit) {
            return checkCommit
        }

        // While the notice is enabled, every commit stops here and is sent only from the dialog
        // callback.
        if (showDialog()) {
            val content = if (SharedUserUtils.isMarginAutoBorrow(context)) {
                context.getString(R.string.btr_margin_plan_autoborrow)
            } else {
                context.getString(R.string.btr_margin_plan_noborrow)
            }
            priceAlertDialog.apply {
                setTxtContent(content)
                showDialog()
            }
            return false
        }
        return true
    }
}
