package com.quavovex.module.trade.contract_u.model

import android.content.Context
import android.text.TextUtils
import androidx.recyclerview.widget.RecyclerView
import com.quavovex.module.trade.R
import com.quavovex.module.trade.contract.model.CPendModel
import com.quavovex.module.trade.contract.widget.CoinTracePendDelegate
import com.quavovex.module.trade.contract_u.item.UCTracePendDelegate
import com.quavovex.www.quavovex_library.model.CTraceBean
import com.quavovex.www.quavovex_library.model.CommPageBean
import com.quavovex.www.quavovex_library.network.NetworkUtils
import com.quavovex.www.quavovex_library.type.TradeEnumType
import com.quavovex.www.quavovex_library.widget.fragment.BaseChildFragmengModel
import com.frank.www.base_library.toast.ToastUtils
import com.frank.www.base_library.utils.thread.ExecutorUtils
import com.jcodecraeer.xrecyclerview.XRecyclerView
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * Lists open trailing-strategy orders of the contract account, refreshed from the server and
 * merged with pushed updates through callback(data).
 */
class UCRepoTracePendingModel(mContext: Context) : CPendModel<CTraceBean>(mContext, mContext.getString(R.string.btr_pop_strategy_trailing), 4) {


    val parmsCancelTrade: HashMap<String, Any> = HashMap()

    private var orderIdCancel = ""


    init {
        pendType = 30
        mAccount = TradeEnumType.AccountType.CONTRACT
    }


    private fun loadData(page: Int) {

        val params = HashMap<String, Any>()
        params["page"] = 1
        params["size"] = 100

        // An empty pair asks for orders of every pair; a pair is sent only when the view is
        // limited to the current pair.
        params["pair"] = if (onlyCurrent) coinPair else ""
        params["is_open"] = 1


        var service = NetworkUtils.getRequestService("33060")
        service.baseUTraceContractList(params)
                .subscribeOn(ExecutorUtils.getRxJavaScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally { dimissmProgressDialog() }
                .subscribe { v ->
                    if (v.isSucc) {
                        // Clearing before adding makes each successful response replace the whole
                        // list rather than append to it.
                        mPageBean.mData.clear()
                        mPageBean.mData.addAll((v.result as CommPageBean).rows)
                        mPageBean.status = BaseChildFragmengModel.PageBean.status_suc
                        callback()
                    } else {
                        // On failure the old rows stay in the list; only the status changes.
                        mPageBean.status = BaseChildFragmengModel.PageBean.status_fail
                        callback()

                    }
                }
    }

    private fun cancelTrade(pair: String, orderId: String) {

        // The pair and id are stored in a field so the success handler removes exactly the row of
        // the request it answers.
        orderIdCancel = orderId

        parmsCancelTrade["pair"] = pair
        parmsCancelTrade["id"] = orderId


        showProgressDialog()

        val service = NetworkUtils.getRequestService("33060")
        service.baseUTraceContractCancelOrder(parmsCancelTrade)
                .subscribeOn(ExecutorUtils.getRxJavaScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally { dimissmProgressDialog() }
                .doOnError { ToastUtils.show(R.string.toast_server_busy) }
                .subscribe { v ->
                    if (v.isSucc) {
                        ToastUtils.showShort(mContext, mContext.getString(R.string.cancel_pend_suc))

                        var orderID = parmsCancelTrade["id"]?.toString()

                        updateList(parmsCancelTrade["pair"]?.toString(), orderID)
                    } else {
                        ToastUtils.showShort(mContext, mContext.getString(R.string.txt_cancel_failure))
                        mPageBean.status = BaseChildFragmengModel.PageBean.status_fail
                        callback()
                    }
                }


    }

    override fun initData(adapter: MultiItemTypeAdapter<Any>) {
        val pendDelegate: CoinTracePendDelegate = UCTracePendDelegate(mContext)
        pendDelegate.setOnClickListener { view, bean ->
            if (bean is CTraceBean) {
                //取消跟单
                cancelTrade(bean.pair, bean.id)
            }
        }

        adapter.addItemViewDelegate(pendDelegate)
    }

    override fun onLoadMore() {
        loadData(mPageBean.page + 1)
    }

    override fun onRefresh() {
        loadData(1)
    }

    /**
     * Merges one pushed order: a known pair and id is removed or updated in place, an unknown one
     * is added at the top, and a removal of an unknown order is ignored.
     */
    override fun callback(data: Any?) {

        val data = data as CTraceBean

        if (mPageBean.mData == null) {
            return
        }
        // While filtering by the current pair, updates for other pairs are dropped so the list
        // stays consistent with the request filter.
        if (onlyCurrent && data.pair != coinPair) {
            return
        }
        var isContain = false
        for (bean in mPageBean.mData) {
            bean as CTraceBean
            if (bean.id == data.id && TextUtils.equals(bean.pair, data.pair)) {
                isContain = true
                if (data.isRemove) {
                    // The loop breaks right after this removal, so the iterator never advances
                    // over the modified list.
                    mPageBean.mData.remove(bean)
                } else {
                    // Copies into the existing object so the row keeps its position and the
                    // adapter's reference.
                    data.copyToBean(bean)

                }

                break
            }
        }

        if (!isContain && !data.isRemove) {
            mPageBean.mData.add(0, data)
        }

        callback()

    }

    private fun updateList(pair: String?, orerId: String?) {
        for (data in mPageBean.mData) {

            if (data !is CTraceBean) {
                continue
            }

            // Both id and pair must match, since an id alone is compared together with its pair
            // everywhere in this list.
            if (orerId == data.id && TextUtils.equals(pair, data.pair)) {

                // Removing while iterating is only sound because of the break that follows.
                mPageBean.mData.remove(data)

                callback()

                break
            }

        }

    }


    /**
     * Pull-to-refresh and load-more are turned off; new data comes from registChanel and pushed
     * updates.
     */
    override fun setRecycler(coin_recycler: RecyclerView) {
        super.setRecycler(coin_recycler)

        (coin_recycler as XRecyclerView).setPullRefreshEnabled(false)
        coin_recycler.setLoadingMoreEnabled(false)
    }

    /**
     * Sets the pair; a new request is made only when the list is filtered by pair, otherwise the
     * existing rows are just redrawn.
     */
    fun registChanel(pair: String) {

        coinPair = pair

        if (onlyCurrent) {
            onRefresh()
        } else {
            callback()
        }
    }


}
