package com.quavovex.module.trade.activity.pend.model

import android.content.Context
import android.text.TextUtils
import android.view.View

import com.quavovex.module.trade.R
import com.quavovex.module.trade.activity.OrderHistoryListActivity
import com.quavovex.module.trade.activity.pend.BasePendModel
import com.quavovex.module.trade.activity.pend.IPendHistoryView
import com.quavovex.module.trade.activity.pend.current.ContractCurLimitPendModel
import com.quavovex.module.trade.activity.pend.current.ContractCurPlanPendModel
import com.quavovex.module.trade.activity.pend.current.ContractCurStopLimitPendModel
import com.quavovex.module.trade.activity.pend.current.ContractCurTracePendModel
import com.quavovex.module.trade.activity.pend.current.TokenPendModel
import com.quavovex.www.quavovex_library.component.QuavovexRouter
import com.quavovex.www.quavovex_library.dialog.ProgressDialog
import com.quavovex.www.quavovex_library.mvp.ErrPath
import com.quavovex.www.quavovex_library.network.NetworkUtils
import com.quavovex.www.quavovex_library.network.RequestParms
import com.quavovex.www.quavovex_library.type.TradeEnumType
import com.frank.www.base_library.application.BaseApplication
import com.frank.www.base_library.toast.ToastUtils
import com.frank.www.base_library.utils.CollectionUtils
import com.frank.www.base_library.utils.thread.ExecutorUtils
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter

import io.reactivex.android.schedulers.AndroidSchedulers

open class UContractCurrentPendPresenter(
        mContext: Context, baseView: IPendHistoryView,
        accountType: TradeEnumType.AccountType
) : AbsContractPendPresenter(mContext, baseView, accountType) {


    /*取消相关*/
    val mProgressDialog: ProgressDialog by lazy(UContractProgressDialogProvider(mContext))
    /**
     * Both maps are reused across requests, so keys written earlier stay in place until
     * overwritten.
     */
    val parmCancel: HashMap<String, Any> by lazy(UContractParmCancelProvider)
    val parmBatchCancel: HashMap<String, Any> by lazy(UContractParmBatchCancelProvider)

    /**
     * Filled by canBatchCancel and read by batchCancelNum, so the count is only current after
     * canBatchCancel runs.
     */
    var cancelOrderList: MutableList<String> = mutableListOf()

    override fun batchCancel(v: View?) {

        val mPendModel = mBasePendModel
        // Only TokenPendModel lists carry order ids; any other model leaves the batch cancel doing
        // nothing.
        if (mPendModel is TokenPendModel) {
        } else {
            return
        }

        val orderIdList = mPendModel.getOrders()

        // An empty list sends no request and shows no dialog.
        if (CollectionUtils.isEmpty(orderIdList)) {
            return
        }
        mProgressDialog.show()
        parmBatchCancel["order_ids"] = orderIdList
        val body = RequestParms.build_V3(parmBatchCancel)
        // The dialog is dismissed in doFinally, so it closes on success, failure or error alike.
        NetworkUtils.getRequestService("33186").UCoinOrdersCancelBatch(body)
                .subscribeOn(ExecutorUtils.getRxJavaScheduler()).observeOn(AndroidSchedulers.mainThread())
                .doFinally { mProgressDialog.dismiss() }
                .subscribe { result ->
                    if (result.isSucc) {
                        ToastUtils.showShort(mContext, mContext.getString(R.string.cancel_pend_suc))
                        // Refreshes the funds of assets manager 1 after a batch cancel.
                        val assetsManager = QuavovexRouter.getQuavovexFundService().getAssetsManager(1)
                        assetsManager?.updateDelay()
                        onRefres()
                    } else {
                        ErrPath.handle(mContext, result, null)
                    }

                }
    }

    override fun batchCancelNum(): Int {
        return cancelOrderList.size
    }

    override fun canBatchCancel(): Boolean {
        // Cleared first so a false result always leaves the count at 0.
        cancelOrderList.clear()
        // Only model type 0 allows batch cancel; the cast below relies on this check.
        if (mBasePendModel.type != 0) {
            return false
        }
        val mPendModel = mBasePendModel as TokenPendModel
        val order = mPendModel.getOrders()
        if (CollectionUtils.isEmpty(order)) return false
        cancelOrderList.addAll(order)

        // A single order does not offer batch cancel; at least two are needed.
        return cancelOrderList.size > 1
    }

    override fun clickMenu() {
        OrderHistoryListActivity.newInstance(mContext, getmPair(), mAccountType)
    }

    /**
     * 顶部展示的信息
     *
     * @return 币对
     */
    override fun getShowPair(): String {

        return when {
            // When coin and currency are both empty, the currency part is left off.
            TextUtils.isEmpty(getmCurrency()) && TextUtils.isEmpty(getmCoin()) -> getShowCoin()
            else -> getShowCoin() + showCurrency
        }
    }

    /**
     * @return 币对
     */
    override fun getmPair(): String {
        return super.getmPair()
    }

    override fun init(adapter: MultiItemTypeAdapter<Any>, pendType: Int, pair: String) {
        // Each pend model gets the adapter before the base init runs.
        for (pendModel in mPendTypeList) {
            pendModel.init(adapter)
        }
        super.init(adapter, pendType, pair)
    }


    override fun initFilterList(): List<BasePendModel.FilterBean> {
        val list = ArrayList<BasePendModel.FilterBean>()
        // The filter value is the index 0 to 4; 0 means every type.
        list.add(BasePendModel.FilterBean(BaseApplication.getContext().getString(R.string.btr_all_type), 0))
        list.add(BasePendModel.FilterBean(BaseApplication.getContext().getString(R.string.lab_flag_coin_contract_ol), 1))
        list.add(BasePendModel.FilterBean(BaseApplication.getContext().getString(R.string.lab_flag_coin_contract_os), 2))
        list.add(BasePendModel.FilterBean(BaseApplication.getContext().getString(R.string.lab_flag_coin_contract_cl), 3))
        list.add(BasePendModel.FilterBean(BaseApplication.getContext().getString(R.string.lab_flag_coin_contract_cs), 4))
        return list
    }

    override fun initPendType(): MutableList<TokenPendModel> {
        val list = ArrayList<TokenPendModel>()
        run {
            // The last argument is the model's type; 0 here matches the check in canBatchCancel.
            val model = ContractCurLimitPendModel(mContext, mContext.getString(R.string.trans_nor_pending), 0)
            model.setFilterList(mFilterList)
            list.add(model)
        }

        run {
            val model = ContractCurPlanPendModel(mContext, mContext.getString(R.string.pop_strategy_plan), 10)
            model.setFilterList(mFilterList)
            list.add(model)
        }

        run {
            // This model gets no filter list, unlike the others.
            val model = ContractCurStopLimitPendModel(mContext)
            list.add(model)
        }

        run {
            val model = ContractCurTracePendModel(mContext, mContext.getString(R.string.btr_pop_strategy_trailing))
            model.setFilterList(mFilterList)
            list.add(model)
        }
        return list
    }

    /**
     * @param pair 币对
     */
    override fun setmPair(pair: String?) {

        // An empty pair clears coin and currency and stores the pair as given.
        if (TextUtils.isEmpty(pair)) {
            setmCoin("")
            setmCurrency("")
            super.setmPair(pair)
            return
        }

        // "_" 分隔的币对先转成 "/" 分隔，并去掉 "4"
        val s = when {
            // For example "4BTC_USDT" becomes "BTC/USDT". Every "4" is removed, including one
            // inside a symbol.
            pair!!.contains("_") -> {
                pair.replace("_", "/")
                        .replace("4", "")
            }
            else -> {
                pair
            }
        }

        // Trailing empty parts are dropped, so "BTC/" yields a single part.
        val parts = s.split("/".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        if (parts.size > 1) {
            setmCoin(parts[0])
            setmCurrency(parts[1])
        } else {
            setmCoin("")
            setmCurrency("")
        }

        // Reads parts[1] even when fewer than two parts exist. Example: "BTC/USDT" is stored as
        // "4BTC_USDT".
        super.setmPair("4" + parts[0] + "_" + parts[1])
    }

    override fun showFilterView(v: View, mark: View) {
        // Time filtering and the hide option are switched off before the base filter view opens.
        mPendParamBean.filterTime = false
        mPendParamBean.hasFilterHide = false
        super.showFilterView(v, mark)
    }
}
