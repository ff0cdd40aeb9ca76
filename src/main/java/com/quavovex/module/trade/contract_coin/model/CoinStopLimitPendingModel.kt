package com.quavovex.module.trade.contract_coin.model

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import com.quavovex.module.trade.R
import com.quavovex.module.trade.contract.model.CPendModel
import com.quavovex.module.trade.contract.widget.CoinStopLimitPendDelegate
import com.quavovex.www.quavovex_library.model.CoinPlanPendingBean
import com.quavovex.www.quavovex_library.network.NetworkUtils
import com.quavovex.www.quavovex_library.type.TradeEnumType
import com.quavovex.www.quavovex_library.widget.fragment.BaseChildFragmengModel
import com.frank.www.base_library.toast.ToastUtils
import com.frank.www.base_library.utils.thread.ExecutorUtils
import com.jcodecraeer.xrecyclerview.XRecyclerView
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter
import io.reactivex.android.schedulers.AndroidSchedulers

/*
*
* 币合约计划委托列表 --局部刷新
*/
class CoinStopLimitPendingModel(mContext: Context) :
    CPendModel<CoinPlanPendingBean>(mContext, mContext.getString(R.string.btr_add_limit), 1) {
    /**
     * Holds the id of the most recent cancel request.
     */
    private var orderIdCancel: String = ""

    init {
        // Marks this model as the plan-order pending list and the coin-contract account.
        this.pendType = 40
        mAccount = TradeEnumType.AccountType.CONTRACT_COIN
    }

    private fun cancelTrade(orderId: String) {
        this.orderIdCancel = orderId
        parmsCancelTrade["id"] = orderId
        showProgressDialog()
        NetworkUtils.getRequestService("33060").baseCoinPlanContractCancelOrder(parmsCancelTrade)
            .subscribeOn(ExecutorUtils.getRxJavaScheduler())
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally {
                dimissmProgressDialog()
            }
            .doOnError {
                ToastUtils.show(R.string.toast_server_busy)
            }
            .subscribe {
                if (it.isSucc) {
                    ToastUtils.showShort(mContext, mContext.getString(R.string.cancel_pend_suc))
                    updateList(parmsCancelTrade["id"]?.toString())
                } else {
                    ToastUtils.showShort(mContext, mContext.getString(R.string.txt_cancel_failure))
                    mPageBean.status = BaseChildFragmengModel.PageBean.status_fail
                    callback()
                }
            }
    }

    private fun loadData(num: Int) {
        val parms = hashMapOf<String, Any>()
        parms["profit_type"] = 1
        // When onlyCurrent is set, only the selected pair is requested. An empty pair requests
        // every pair.
        parms["pair"] = if (onlyCurrent) coinPair else ""
        NetworkUtils.getRequestService("33060").baseCoinPlanContractList(parms)
            .subscribeOn(ExecutorUtils.getRxJavaScheduler())
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally {
                dimissmProgressDialog()
            }
            .subscribe {
                if (it.isSucc) {
                    // The page is replaced as a whole, so the result is not appended to earlier
                    // data.
                    mPageBean.mData.clear()
                    mPageBean.mData.addAll(it.result)
                    mPageBean.status = BaseChildFragmengModel.PageBean.status_suc
                    callback()
                } else {
                    mPageBean.status = BaseChildFragmengModel.PageBean.status_fail
                    callback()
                }
            }
    }

    /**
     * Removes the first order with a matching id, then returns at once so the forEach does not go
     * on over the changed list.
     */
    private fun updateList(orerId: String?) {
        mPageBean.mData.forEach {
            if (it is CoinPlanPendingBean && orerId == it.id) {
                mPageBean.mData.remove(it)
                callback()
                return
            }
        }
    }

    override fun callback(data: Any?) {
        // This is a hard cast, so a push that is not a CoinPlanPendingBean throws here instead of
        // being ignored.
        val temp = data as CoinPlanPendingBean
        if (!temp.isStopLimit) return //不是止盈止损
        if (mPageBean.mData == null) return
        // When only the current pair is shown, updates for other pairs are skipped.
        if (onlyCurrent && temp.pair != coinPair) return
        var isContains = false
        for (orders in mPageBean.mData) {
            if ((orders as CoinPlanPendingBean).id == temp.id) {//更新
                isContains = true
                if (temp.isStopLimitRemove) {
                    mPageBean.mData.remove(orders)
                } else {
                    temp.copyToBean(orders)
                }
                // Stops right after the remove or copy, so the for loop never continues over a
                // changed list.
                break
            }
        }
        // An unseen order goes on top, unless the push is a removal.
        if (!isContains && !temp.isStopLimitRemove) {
            mPageBean.mData.add(0, temp)
        }
        callback()
    }

    override fun initData(adapter: MultiItemTypeAdapter<Any>) {
        val coinStopLimitPending = CoinStopLimitPendDelegate(this.mContext)
        coinStopLimitPending.setOnClickListener(fun(_, any: Any) {
            if (any is CoinPlanPendingBean) {
                cancelTrade(any.id)
            }
            return
        })
        adapter.addItemViewDelegate(coinStopLimitPending)
    }


    /**
     * The whole list comes back from a single request, so load-more simply asks for it again.
     */
    override fun onLoadMore() {
        loadData(mPageBean.page + 1)
    }

    override fun onRefresh() {
        loadData(1)
    }

    /**
     * When the list is filtered by pair, a pair change needs a reload. Otherwise the view is only
     * redrawn.
     */
    fun registChanel(pair: String) {
        coinPair = pair
        if (onlyCurrent) {
            onRefresh()
        } else {
            callback()
        }
    }

    override fun setRecycler(coin_recycler: RecyclerView) {
        super.setRecycler(coin_recycler)
        (coin_recycler as XRecyclerView).setPullRefreshEnabled(false)
        coin_recycler.setLoadingMoreEnabled(false)
    }

    val parmsCancelTrade = hashMapOf<String,Any>()
}
