package com.quavovex.module.trade.spot.model

import com.quavovex.module.trade.bean.AutoBorrowPreBean
import com.quavovex.module.trade.spot.TradeOperationPresenter
import com.quavovex.module.trade.spot.widget.tradetype.SpotBaseStrategy
import com.quavovex.www.quavovex_library.model.BaseModelBeanV1
import com.quavovex.www.quavovex_library.network.NetCallbackSimple
import com.frank.www.base_library.net.bean.ResponseError
import com.trello.rxlifecycle2.LifecycleTransformer
import java.math.BigDecimal

/**
 * Network callback for the auto-borrow preview; when it succeeds, the borrow confirmation dialog
 * opens with the pending order's details and the borrow amount.
 */
class SpotTradeOperationModelAutoBorrowPreClosure constructor(val presenter: TradeOperationPresenter, val model: SpotTradeOperationModel, val borrow: BigDecimal, val baseStrategyView: SpotBaseStrategy, val coin: String) : NetCallbackSimple<AutoBorrowPreBean> {

    override fun bindLifecycle(): LifecycleTransformer<*>? {
        return null
    }

    override fun onFail(err: ResponseError): Boolean {
        return false
    }

    override fun onSuc(resultBeanX: BaseModelBeanV1.ResultBeanX<AutoBorrowPreBean>) {
        // Cross-margin accounts get force_price "-1" in place of the server value before the
        // dialog reads it.
        if (presenter.accountType.isMarginCross) {
            resultBeanX.getResult().force_price = "-1"
        }
        model.mAutoBorrowOrderDialog.setmAutoBorrowPreBean(borrow, resultBeanX.getResult())
        // The last argument is the borrow text, e.g. borrow 1.50 and coin "USDT" give "1.50 USDT";
        // toPlainString avoids exponent notation.
        model.mAutoBorrowOrderDialog.show(baseStrategyView.tradeType, presenter.mAssetManager?.symbol, presenter.mAssetManager?.currency, baseStrategyView.price, baseStrategyView.count, baseStrategyView.tatalMoney, borrow.toPlainString() + " " + coin)
    }

}
