package com.quavovex.module.trade.spot.model

import android.content.Context
import android.text.TextUtils
import android.view.View

import com.quavovex.lib.keyboard.KeyboardShowListener
import com.quavovex.module.trade.bean.AutoBorrowPreBean
import com.quavovex.module.trade.contract.widget.dialog.TokenConfirmationDialog
import com.quavovex.module.trade.spot.TradeOperationPresenter
import com.quavovex.module.trade.spot.pend.CurPendPresenter
import com.quavovex.module.trade.spot.widget.tradetype.SpotBaseStrategy
import com.quavovex.module.trade.widget.dialog.AutoBorrowOrderDialog
import com.quavovex.www.quavovex_library.apm.api.ApiTrackUtil
import com.quavovex.www.quavovex_library.dialog.ProgressDialog
import com.quavovex.www.quavovex_library.network.net.auto_borrow_pre
import com.quavovex.www.quavovex_library.shared.SharedStatusUtils
import com.quavovex.www.quavovex_library.shared.SharedUserUtils
import com.quavovex.www.quavovex_library.type.TradeEnumType
import com.quavovex.www.quavovex_library.utils.BigDecimalUtils
import com.quavovex.www.quavovex_library.utils.DigitUtils
import com.quavovex.www.quavovex_library.utils.ShenCeUtils
import com.quavovex.www.quavovex_library.utils.UmengUtils
import com.frank.www.base_library.net.BaseRequestModel
import com.frank.www.base_library.net.NetCallback
import com.frank.www.base_library.net.bean.ResponseError
import com.frank.www.base_library.utils.CollectionUtils
import com.trello.rxlifecycle2.LifecycleTransformer

import java.math.BigDecimal

abstract class SpotTradeOperationModel(
    context: Context,
    name: String,
    var mTradeRequst: BaseRequestModel<*, *>
) :
    OperationChooseModel(name, 0) {
    lateinit var tradeType: TradeEnumType.TradeType
    var mProgressDialog: ProgressDialog? = null
    lateinit var accountType: TradeEnumType.AccountType
    var mCurPendPresenter: CurPendPresenter<*>? = null
    internal var mParam: HashMap<String, Any>? = null
    open val order_type = 2

    val borrowRequest by lazy {
        auto_borrow_pre.build(this.context, AutoBorrowPreBean::class.java)


    }
    var mNetCallback: NetCallback<Any>? = null
    var mKeyboardShowListener: KeyboardShowListener? = null

    var context = context

    private var isRequestTrade: Boolean = false

    open var mDeepNum = 5

    private var spotOrderReqTime: Long = 0

    open fun setsKeyboardShowListener(keyl: KeyboardShowListener) {
        mKeyboardShowListener = keyl
    }

    fun goQuery(presenter: TradeOperationPresenter, baseStrategyView: SpotBaseStrategy) {
        try {
            // Any exception while building the parameters silently abandons the order; mParam
            // keeps whatever it held before only if getParam throws.
            mParam = getParam(presenter, baseStrategyView)
        } catch (e: Exception) {
            return
        }

        if (!checkCommit(presenter, baseStrategyView))
            return

        accountType = presenter.accountType
        tradeType = presenter.mTradeType
        // Both calls assume getAssetManager() is non-null here; a null asset manager throws before
        // any tracking or request.
        val pairForShenCe = String.format("%s_%s", baseStrategyView.getAssetManager()!!.symbol, baseStrategyView.getAssetManager()!!.currency)

        ShenCeUtils.trackSpotToken(
            context,
            name, pairForShenCe, presenter.mTradeType.flag.toString(), accountType.isMargin, presenter.mAssetManager?.leverage
        )


        // Placement stops here when auto-borrow applies; the borrow preview flow takes over, and
        // the order is sent later from autoBorrowRequest with mParam.
        if (needBorrow(presenter, baseStrategyView)) return

        // When the confirmation dialog is shown it takes over sending the order, so request() runs
        // only when no confirmation is needed.
        if (!confirmDialog(presenter, baseStrategyView)) {
            request()
        }

    }

    /**
     * Returns true only when a borrow was started, which tells goQuery to stop. Spot accounts,
     * order types 7 and 8, and users with auto-borrow switched off never borrow.
     */
    fun needBorrow(presenter: TradeOperationPresenter, baseStrategyView: SpotBaseStrategy): Boolean {
        if (!presenter.accountType.isMargin
        ) {
            return false
        } else {
            // 这两种订单类型不走自动借币
            if (7 == order_type) {
                return false
            }
            if (8 == order_type) {
                return false
            }
            if (!SharedUserUtils.isMarginAutoBorrow(baseStrategyView.getContext())) {
                return false
            }

            val digit =
                DigitUtils.digitByPair(
                    baseStrategyView.getAssetManager()!!.symbol,
                    baseStrategyView.getAssetManager()!!.currency
                )
            val borrowMoney: BigDecimal?
            val borrowCoin: String

            // A buy borrows the quote currency against the order total; a sell borrows the base
            // symbol against the order count.
            if (presenter.mTradeType === TradeEnumType.TradeType.BUY) {
                borrowCoin = baseStrategyView.getAssetManager()!!.currency
                val totalMoney = BigDecimalUtils.getBigDecimalSafe(
                    baseStrategyView.getTatalMoney()
                ).toDouble()
                // Borrow only the shortfall, rounded up to the pair's digits so the balance plus
                // borrow always covers the order. For example a total of 105 against a balance of
                // 100 with 2 digits gives 5.00; a total at or below the balance borrows nothing.
                borrowMoney =
                    if (totalMoney > baseStrategyView.getAssetManager()!!.mBlanceCur) {
                        val temp =
                            totalMoney - baseStrategyView.getAssetManager()!!.mBlanceCur
                        // The difference is a double, so BigDecimal(temp) carries binary error
                        // (for example 0.1 becomes 0.1000000000000000055...) and rounding up can
                        // add one unit in the last digit.
                        BigDecimal(temp).setScale(digit, BigDecimal.ROUND_UP)
                    } else {
                        null
                    }
            } else {
                borrowCoin = baseStrategyView.getAssetManager()!!.symbol
                val order_count =
                    BigDecimalUtils.getBigDecimalSafe(baseStrategyView.getCount()).toDouble()
                borrowMoney =
                    if (order_count > baseStrategyView.getAssetManager()!!.mBlanceSymb) {
                        val temp =
                            order_count - baseStrategyView.getAssetManager()!!.mBlanceSymb
                        BigDecimal(temp).setScale(digit, BigDecimal.ROUND_UP)
                    } else {
                        null
                    }

            }

            if (borrowMoney != null) {
                // setScale returns a new value and the result is discarded, so this line leaves
                // borrowMoney unchanged; the amount was already scaled above.
                borrowMoney.setScale(digit, BigDecimal.ROUND_UP)
                // Requires mParam to have been filled by goQuery first; called on its own with
                // null mParam this throws.
                mParam!!.put("borrow_coin_symbol", borrowCoin)
                autoBorrowPre(borrowMoney, borrowCoin, presenter, baseStrategyView)
                return true

            } else {
                return false

            }
        }


    }

    /**
     * 是否需要二次确认
     * @param presenter TradeOperationPresenter
     * @param baseStrategyView SpotBaseStrategy
     * @return Boolean
     */
    fun confirmDialog(
        presenter: TradeOperationPresenter,
        baseStrategyView: SpotBaseStrategy
    ): Boolean {
        if (SharedStatusUtils.isShowSpotOrderConfirm(context)) {

            val confirmDialogBean = confirmDialogBean(presenter, baseStrategyView)
            if (CollectionUtils.isNotEmpty(confirmDialogBean)) {
                mConfirmationDialog.show(confirmDialogBean!!)
                return true
            }

        }
        return false
    }


    /**
     * 二次确认 dialog 信息
     * @param presenter TradeOperationPresenter
     * @param baseStrategyView SpotBaseStrategy
     * @return List不是空的需要二次确认，是空的不需要二次确认
     */
    abstract fun confirmDialogBean(
        presenter: TradeOperationPresenter,
        baseStrategyView: SpotBaseStrategy
    ): List<TokenConfirmationDialog.TokenConfirmBean>?

    var transferClick: View.OnClickListener? = null


    fun autoBorrowPre(
        borrow: BigDecimal,
        coin: String,
        presenter: TradeOperationPresenter,
        baseStrategyView: SpotBaseStrategy
    ) {
        borrowRequest.setShowLoadingDialog(true)
        borrowRequest.setmProgressDialogCancelable(false)
        val param = java.util.HashMap<String, Any>()

        param.put("coin_symbol", coin)

        // Cross margin previews the borrow against the wildcard pair "*_USDT"; isolated margin
        // uses the pair from the asset manager, or an empty string when there is none.
        if (presenter.accountType.isMarginCross) {
            param.put("pair", "*_USDT")
            mParam!!.put("borrow_pair", "*_USDT")
        } else {
            param.put("pair", presenter.mAssetManager?.requestPiar ?: "")
            mParam!!.put("borrow_pair", presenter.mAssetManager?.requestPiar ?: "")
        }
        param.put("price", baseStrategyView.getPrice())
        param.put("amount", borrow.toPlainString())

        borrowRequest.request(
            param,
            SpotTradeOperationModelAutoBorrowPreClosure(
                presenter,
                this@SpotTradeOperationModel,
                borrow,
                baseStrategyView,
                coin
            )
        )
    }

    /**
     * Adds the amount chosen in the auto-borrow dialog and sends the order with the caller's
     * mNetCallback directly, skipping the isRequestTrade guard and the API tracking done in
     * request().
     */
    fun autoBorrowRequest(borrow: String) {
        mParam!!.put("borrow_amount", borrow)
        mProgressDialog?.show()
        mTradeRequst.request(mParam, mNetCallback)
    }

    /**
     * Created on first show so the dialog is built with the context current at that time.
     */
    private val mConfirmationDialog: TokenConfirmationDialog by lazy {
        TokenConfirmationDialog(this.context).apply {
            onConfirm = SpotTradeOperationModelMConfirmationDialogClosure2x1x1(this@SpotTradeOperationModel)

        }

    }
    val mAutoBorrowOrderDialog by lazy {

        AutoBorrowOrderDialog(this.context, { bean ->
            this@SpotTradeOperationModel.autoBorrowRequest(bean.amount)
        })

    }

    abstract val mOperationLandView: SpotBaseStrategy
    abstract val mOperationVerticalView: SpotBaseStrategy

    open fun getOperationView(vertical: Boolean): SpotBaseStrategy {
        return if (vertical) {
            mOperationVerticalView
        } else {
            mOperationLandView
        }
    }

    /**
     * 请求参数
     */
    open fun getParam(
        presenter: TradeOperationPresenter,
        baseStrategyView: SpotBaseStrategy
    ): HashMap<String, Any> {
        val param = HashMap<String, Any>()
        param["account_type"] = presenter.accountType.getFlag()
        param["order_side"] = presenter.mTradeType.getFlag()
        param["pair"] = java.lang.String.format(
            "%s_%s",
            baseStrategyView.getAssetManager()!!.symbol,
            baseStrategyView.getAssetManager()!!.currency
        )
        param["order_type"] = order_type
        return param

    }

    /**
     * 请求前校验
     * @param presenter TradeOperationPresenter
     * @param baseStrategyView SpotBaseStrategy
     * @return Boolean 校验结果，false 校验错误，交易流程终止，true 校验通过，交易正常进行
     */
    open fun checkCommit(
        presenter: TradeOperationPresenter,
        baseStrategyView: SpotBaseStrategy
    ): Boolean {
        return true
    }


    /**
     * 实际请求
     */
    fun request() {
        // Blocks a second submission while one is in flight; the flag is cleared only in onSuc or
        // onFail, so a callback that never arrives keeps further orders blocked.
        if (isRequestTrade) return
        isRequestTrade = true
        mProgressDialog?.show()
        // Start time for the latency reported by ApiTrackUtil in the callbacks.
        spotOrderReqTime = System.currentTimeMillis()
        mTradeRequst.request(mParam, netCallBack)
        // An empty or null event name means no analytics event is sent; the default returns an
        // empty string.
        val umengOnEvent = umengOnEvent(accountType, tradeType)
        if (!TextUtils.isEmpty(umengOnEvent)) {
            UmengUtils.OnEvent(umengOnEvent)
        }


    }

    open fun umengOnEvent(
        accountType: TradeEnumType.AccountType,
        tradeType: TradeEnumType.TradeType
    ): String? {
        // Subclasses return a non-empty event name to record analytics for an order.
        return ""
    }


    /**
     * 请求结果
     */
    private val netCallBack = object : NetCallback<Any> {
        // Reports the failure with code 0 and the error as "code=message", then hands it to
        // mNetCallback; returns false when no outer callback is set.
        override fun onFail(err: ResponseError?): Boolean {
            if (!TextUtils.isEmpty(mTradeRequst.tag?.toString())) {
                ApiTrackUtil.apiTrack(
                    mTradeRequst.tag.toString(),
                    mParam?.toString(),
                    spotOrderReqTime,
                    0,
                    "${err?.code}=${err?.message}"
                )
            }
            // Cleared before forwarding so the outer callback can submit again right away.
            isRequestTrade = false
            return mNetCallback?.onFail(err) ?: false
        }

        override fun bindLifecycle(): LifecycleTransformer<*>? {
            return mNetCallback?.bindLifecycle()
        }

        // Reports success with code 1 and no error text before forwarding the result.
        override fun onSuc(r: Any?) {
            if (!TextUtils.isEmpty(mTradeRequst.tag?.toString())) {
                ApiTrackUtil.apiTrack(
                    mTradeRequst.tag.toString(),
                    mParam?.toString(),
                    spotOrderReqTime,
                    1,
                    null
                )
            }
            isRequestTrade = false
            mNetCallback?.onSuc(r)
        }
    }
}
