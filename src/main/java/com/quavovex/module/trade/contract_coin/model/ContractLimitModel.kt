package com.quavovex.module.trade.contract_coin.model

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import androidx.annotation.StringRes
import com.quavovex.module.trade.R
import com.quavovex.module.trade.contract_coin.ContractRootPresenter
import com.quavovex.module.trade.contract_coin.widget.ContractBaseStrategy
import com.quavovex.module.trade.contract_coin.widget.ContractLimitWidgetView
import com.quavovex.www.quavovex_library.component.QuavovexRouter
import com.quavovex.www.quavovex_library.dialog.CommConfirmTipDialog
import com.quavovex.www.quavovex_library.manager.BcContractUnit
import com.quavovex.www.quavovex_library.mvp.ErrPath
import com.quavovex.www.quavovex_library.network.NetworkUtils
import com.quavovex.www.quavovex_library.network.RequestParms
import com.quavovex.www.quavovex_library.utils.zendesk.QuavovexUrl
import com.frank.www.base_library.toast.ToastUtils
import com.frank.www.base_library.utils.thread.ExecutorUtils
import io.reactivex.android.schedulers.AndroidSchedulers

open class ContractLimitModel(context: Context, name : String, type : Int, view : ContractBaseStrategy) : CCoinTradeOperationModel(context, name, type) {

    /**
     * Created on first use so that a model which never shows the dialog does not build one.
     */
    val mCommConfirmTipDialog : CommConfirmTipDialog by lazy { CommConfirmTipDialog(mContext) }

    init {
        // Every instance shows the query (help) entry; clickQuery opens an article only for types
        // 3 to 5.
        isShowQuery = true
        mOperationVerticalView = view
    }

    override fun checkCommit(presenter: ContractRootPresenter,baseStrategyView: ContractBaseStrategy): Boolean {
        val pendPrise = presenter.getPendPrise()
        // Checked before the generic empty-price test, so a competitor order with no price gets
        // the re-select message instead.
        if (baseStrategyView.mIsCompetitors && TextUtils.isEmpty(pendPrise)){
            ToastUtils.showShort(R.string.btr_c_re_select_price)
            return false
        }

        // 明贴 空, 提示请填写买/卖价
        if (TextUtils.isEmpty(pendPrise)) {
            showToast(R.string.c_num_price_err_null)
            return false
        }
        // Rejects an explicit zero such as "0" or "0.00", which passes the empty check.
        if (pendPrise.toFloat() == 0f) {
            showToast(R.string.toast_price_null)
            return false
        }

        // The amount is derived from the entered quantity and the pending price, so it can only be
        // computed once the price is known valid.
        val requestValue = getRequestValue(presenter, baseStrategyView)
        if (TextUtils.isEmpty(requestValue)) {
            showToast(R.string.c_num_price_err_null)
            return false
        }
        // Amounts below 1, for example 0.5, are refused before the balance check.
        if (requestValue.toDouble()<1.0){
            showToast(R.string.err_c_coin_min_num)
            return false
        }

        if (!presenter.isBalanceEnough()){
            showToast(R.string.not_avaible)
            return false
        }
        if (!checkCommitComm(presenter, baseStrategyView)){
            return false
        }
        // Runs only after every local check here has passed.
        return super.checkCommit(presenter, baseStrategyView)
    }

    fun checkCommitComm(presenter: ContractRootPresenter,baseStrategyView: ContractBaseStrategy): Boolean {
        return true
    }

    override fun clickQuery() {
        when(type){
            3 ->             QuavovexRouter.getQuavovexAccount().startWebActivity(mContext, QuavovexUrl.getZendeskUrl("/articles/7824029852057"))
            4 ->             QuavovexRouter.getQuavovexAccount().startWebActivity(mContext, QuavovexUrl.getZendeskUrl("/articles/7823062333721"))
            5 ->             QuavovexRouter.getQuavovexAccount().startWebActivity(mContext, QuavovexUrl.getZendeskUrl("/articles/7824367515545"))
        }
    }

    override val helpImgRes: Int get() {
        // Only type 3 has an illustration; 0 means no image.
        return if (type == 3){
            R.drawable.img_only_maker_strategy_help
        }else{
            0
        }
    }

    /**
     * 0 is returned for types without help text.
     */
    override val helpTextRes1: Int get() {
        return when(type){
            3 -> R.string.only_maker_strategy_help1
            4 -> R.string.ioc_strategy_help1
            5 -> R.string.fok_strategy_help1
            else -> 0
        }
    }

    override val helpTextRes2: Int get() {
        return when(type){
            3 -> R.string.only_maker_strategy_help2
            4 -> R.string.ioc_strategy_help2
            5 -> R.string.fok_strategy_help2
            else -> 0
        }
    }


    override fun getParam(presenter: ContractRootPresenter,baseStrategyView: ContractBaseStrategy): HashMap<String, Any> {
        val hashMapOf = HashMap<String, Any>()
        // Any other strategy view yields an empty map, with no pair, price or amount.
        if (baseStrategyView !is ContractLimitWidgetView){
            return hashMapOf
        }
        val flagPair = presenter.mContractModel.getFlagPair()
        hashMapOf["pair"] = flagPair
        hashMapOf["order_side"] = presenter.mContractModel.getOrderSide()
        hashMapOf["amount"] = getRequestValue(presenter, baseStrategyView)
        hashMapOf["percent"] = baseStrategyView.getPercent()
        hashMapOf["order_from"] = "2"
        hashMapOf["order_type"] = 2
        if (baseStrategyView.mIsCompetitors) {
            // For U contracts a competitor price is expressed by switching order_type to 1; other
            // accounts keep order_type 2 and add price_type instead.
            if (presenter.mAccountType.isContractU()) {
                hashMapOf["order_from"] = "2"
                hashMapOf["order_type"] = 1
            } else {
                hashMapOf["price_type"] = "1"
            }
        } else if (baseStrategyView.hasStopLimit()) {
            baseStrategyView.stopProfit?.let {
                if (!TextUtils.isEmpty(it)) {
                    hashMapOf["profit_price"] = it
                }
            }
            baseStrategyView.stopLoss?.let {
                if (!TextUtils.isEmpty(it)) {
                    hashMapOf["loss_price"] = it
                }
            }
            baseStrategyView.stopProfitPend?.let {
                if (!TextUtils.isEmpty(it)) {
                    hashMapOf["exec_profit_price"] = it
                }
            }
            baseStrategyView.stopLossPend?.let {
                if (!TextUtils.isEmpty(it)) {
                    hashMapOf["exec_loss_price"] = it
                }
            }
            // 止盈止损类型
            hashMapOf["plan_type"] = baseStrategyView.currentStopLimitBean.type
        }
        hashMapOf["price"] = presenter.getPendPrise()
        // Type 3 marks the order post-only; types 4 and 5 set tif to 2 and 3, matching the IOC and
        // FOK help texts below. Other types add neither key.
        when(type){
            3 ->{
                hashMapOf["po"] = 1
            }
            4 ->{
                hashMapOf["tif"] = 2
            }
            5 ->{
                hashMapOf["tif"] = 3
            }
        }
        // The result of dealMapV3 is cast back to HashMap for callers.
        return RequestParms.dealMapV3(hashMapOf) as HashMap<String, Any>
    }

    override fun getRequestValue(num: String, presenter: ContractRootPresenter,baseStrategyView: ContractBaseStrategy): String {
        return BcContractUnit.getReqeustValue(num, presenter.getPendPrise())
    }


    override fun isShowHelpExampleTitle(): Boolean {
        return when(type){
            3 -> false
            4, 5 ->  true
            else -> false
        }
    }

    override val isNotShowHelpSeeMore: Boolean get() {
        return false
    }

    @SuppressLint("CheckResult")
    override fun query(param: HashMap<String, Any>) {

        // Guards against a second submission while one is in flight; both request paths clear the
        // flag in doFinally, so it resets on success and on error.
        if (isRequestTrade){
            return
        }
        isRequestTrade = true
        mProgressDialog?.show()
        // Only the competitor-price branch of getParam for non-U contracts sets price_type, so its
        // presence sends the order to the quick (BBO) endpoint and its absence to the plain limit
        // endpoint.
        if (TextUtils.isEmpty(param["price_type"] as? String)){
            queryLimit(param)
        }else{
            queryBBO(param)
        }

    }

    open fun queryLimit(param: HashMap<String, Any>) {
        NetworkUtils.getNoRetryService("33185").baseCoinContract(RequestParms.build_V3(param))
            .subscribeOn(ExecutorUtils.getRxJavaScheduler())
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally {
                mProgressDialog?.dismiss()
                isRequestTrade = false
            }
            .doOnError { ToastUtils.show(R.string.toast_server_busy) }
            .subscribe {
                mOnSucCallback?.callback(it)
                if (it.isSucc()){
                    // A partial fill shows a deal summary in USD instead of the plain success
                    // toast.
                    if (it.isSomeDeal()){
                        ToastUtils.showShort(it.getDealToast("USD"))
                    }else{
                        ToastUtils.showShort(R.string.toast_trans_success)
                    }
                    operationView.orderOnSuc()
                }else{
                    if (!hanelErr(it.state.toString())){
                        // The error handler may hand back extra key/value pairs; they are merged
                        // into mParam and the whole order is submitted again through query.
                        ErrPath.handle(mContext,it){
                            for ((k, v) in it) {
                                mParam!![k] = v
                            }
                            query(mParam!!)
                        }
                    }
                }
            }
    }

    open fun queryBBO(param: HashMap<String, Any>) {
        // Unlike queryLimit, the map is sent as given, without RequestParms.build_V3.
        NetworkUtils.getNoRetryService("33060").baseCoinContractQuick(param)
            .subscribeOn(ExecutorUtils.getRxJavaScheduler())
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally {
                mProgressDialog?.dismiss()
                isRequestTrade = false
            }
            .doOnError { ToastUtils.show(R.string.toast_server_busy) }
            .subscribe {
                mOnSucCallback?.callback(it)
                if (it.isSucc()){
                    ToastUtils.showShort(R.string.toast_trans_success)
                    operationView.orderOnSuc()
                }else{
                    if (!hanelErr(it.state.toString())){
                        ErrPath.handle(mContext,it){
                            for ((k, v) in it) {
                                mParam!![k] = v
                            }
                            query(mParam!!)
                        }
                    }
                }
            }
    }

    fun showToast(@StringRes resId: Int) {
        ToastUtils.showShort(resId)
    }
}
