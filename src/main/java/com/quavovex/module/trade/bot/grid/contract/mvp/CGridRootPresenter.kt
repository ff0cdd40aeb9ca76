package com.quavovex.module.trade.bot.grid.contract.mvp

import com.quavovex.module.trade.R
import com.quavovex.module.trade.bot.grid.contract.ContractGridCreateV2Activity
import com.quavovex.module.trade.contract.widget.dialog.ContractGridConfirmBean
import com.quavovex.module.trade.spot.bean.OperationAssetsBean
import com.quavovex.www.quavovex_library.component.QuavovexRouter
import com.quavovex.www.quavovex_library.manager.BaseManager
import com.quavovex.www.quavovex_library.manager.ContractCoinValueManager
import com.quavovex.www.quavovex_library.model.BaseModelBeanV3
import com.quavovex.www.quavovex_library.model.FundsCoinListBeanV2
import com.quavovex.www.quavovex_library.type.TradeEnumType
import com.quavovex.www.quavovex_library.utils.BigDecimalUtils
import com.frank.www.base_library.application.BaseApplication
import com.frank.www.base_library.base_interface.BaseCallback

import java.math.BigDecimal

/**
 * Base presenter for the contract grid creation screen; subclasses supply pair selection, ticker
 * subscription, price breakdown and order placement for one account type.
 */
abstract class CGridRootPresenter(
    val mView: ContractGridCreateV2Activity,
    val mAccountType: TradeEnumType.AccountType = TradeEnumType.AccountType.CONTRACT
) {
    var mCoinData: FundsCoinListBeanV2.ResultBean? = null;
    /**
     * Lazy so the subclass's account type, passed through the constructor, is the one used.
     */
    val mCoinBean : OperationAssetsBean by lazy {  OperationAssetsBean(accountType = this.mAccountType) }

    abstract fun choosePair()
    abstract fun registPairCheck()
    abstract fun breakPrice(param : MutableMap<String, Any?>, callback: BaseCallback<BaseModelBeanV3<MutableMap<String, String>>>)
    abstract fun unRegistChannel()
    abstract fun tradeOrder(param : MutableMap<String, Any?>, callback: BaseCallback<Boolean>)
    abstract fun tradeParam(bean: ContractGridConfirmBean): MutableMap<String, Any?>
    abstract fun requestCPiar() :String
    open val singleUnit: String by lazy {
        BaseApplication.getContext().getString(R.string.contract_unit_text)
    }
    /**
     * Zero unless a subclass overrides it, so the base limit adds no fee.
     */
    open fun getTickerFee(): BigDecimal = BigDecimal.ZERO

    /**
     * The cast is unchecked; observers receive untyped data and must cast it themselves.
     */
    val mAssetManager: BaseManager<Any> by lazy { QuavovexRouter.getQuavovexFundService().getAssetsManager(2) as BaseManager<Any> }

    open fun calculateLimite(gridNum: BigDecimal, midPrice: BigDecimal, lever: BigDecimal) : BigDecimal {
        val mNum = BigDecimalUtils.getBigDecimalSafe(ContractCoinValueManager.getInstance().getValue(mCoinBean.requestCPiar))
            .multiply(midPrice)
        // Margin limit: contract value times mid price times grid count, divided by leverage and
        // rounded up to a whole number, e.g. value 0.01, price 30000, 10 grids, lever 5 gives 600.
        return mNum.multiply(gridNum).divide(lever, 0, BigDecimal.ROUND_UP)
    }

}
