package com.quavovex.module.trade.contract_coin.model

import android.content.Context
import com.quavovex.module.trade.contract.widget.dialog.CoinConfirmationDialog
import com.quavovex.module.trade.contract_coin.ContractRootPresenter
import com.quavovex.module.trade.contract_coin.widget.ContractBaseStrategy
import com.quavovex.www.quavovex_library.dialog.ProgressDialog
import com.quavovex.www.quavovex_library.model.BaseErrorBeanV3
import com.quavovex.www.quavovex_library.model.ITypeModel
import com.quavovex.www.quavovex_library.shared.SharedStatusUtils
import com.quavovex.www.quavovex_library.type.TradeEnumType
import com.frank.www.base_library.base_interface.BaseCallback

/**
 * 交易基础模块类
 */
abstract class CCoinTradeOperationModel(
    val mContext: Context,
    override var name: String,
    override var type: Int
) :
    ITypeModel {

    override var isShowQuery = false

    open var order_type = 2
    var mOnSucCallback: BaseCallback<BaseErrorBeanV3>? = null

    open val mConfirmationDialog: CoinConfirmationDialog by lazy {
        val didlog = CoinConfirmationDialog(mContext)
        // The dialog is built once and reads mParam only on confirm, so it submits whatever
        // goQuery stored last.
        didlog.onConfirm = { query(mParam!!) }
        didlog
    }

    /**
     * Throws if mOperationVerticalView has not been set before goQuery runs.
     */
    open val operationView: ContractBaseStrategy
        get() = mOperationVerticalView!!

    /**
     * 数量、价格等内容
     */
    var mOperationVerticalView: ContractBaseStrategy? = null

    var isRequestTrade = false
    internal var mParam: HashMap<String, Any>? = null

    open fun getParam(
        presenter: ContractRootPresenter,
        baseStrategyView: ContractBaseStrategy
    ): HashMap<String, Any> {
        return hashMapOf()
    }

    var mProgressDialog: ProgressDialog? = null

    fun goQuery(presenter: ContractRootPresenter) {
        val operationView = operationView
        // Any exception from getParam aborts quietly, with no dialog and no request; mParam keeps
        // its previous value.
        mParam =
            try {
                getParam(presenter, operationView)
            } catch (e: Exception) {
                return
            }
        // Validation runs after the params are built, so checkCommit implementations see the same
        // view state that getParam read.
        if (!checkCommit(presenter, operationView)) {
            return
        }
        // When the confirm setting is on, the request waits for the user to confirm; otherwise it
        // is sent at once.
        if (SharedStatusUtils.isShowCOrderConfirm(mContext)) {
            mConfirmationDialog.show(
                mParam!!,
                presenter.mContractModel.getModel(),
                presenter.mContractModel.leverage.toString()
            )
        } else {
            query(mParam!!)
        }
    }

    open fun checkCommit(
        presenter: ContractRootPresenter,
        baseStrategyView: ContractBaseStrategy
    ): Boolean = true

    open fun query(param: HashMap<String, Any>) {
    }

    open fun umengOnEvent(
        accountType: TradeEnumType.AccountType,
        tradeType: TradeEnumType.TradeType
    ): String? {
        return ""
    }

    fun hanelErr(code: String): Boolean {
        return false
    }

    /*
    * 请求数值校验
    * */
    abstract fun getRequestValue(
        num: String,
        presenter: ContractRootPresenter,
        baseStrategyView: ContractBaseStrategy
    ): String

    fun getRequestValue(
        presenter: ContractRootPresenter,
        baseStrategyView: ContractBaseStrategy
    ): String {
        // Uses the contract model's current deal amount as the number to check.
        val num = presenter.mContractModel.getDealNum()
        return getRequestValue(num, presenter, baseStrategyView)
    }

    override fun clickQuery() {

    }
}
