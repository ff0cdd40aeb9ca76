package com.quavovex.module.trade.contract.model

import android.content.Context
import android.text.TextUtils
import com.quavovex.module.trade.R
import com.quavovex.module.trade.contract.widget.CoinCurrentPendAdapter
import com.quavovex.www.quavovex_library.datasrc.DataContextApplication
import com.quavovex.www.quavovex_library.model.BaseCoinOrderBean
import com.quavovex.www.quavovex_library.model.BaseCoinOrderPageBean
import com.quavovex.www.quavovex_library.model.BaseModelBeanV3
import com.quavovex.www.quavovex_library.mvp.ErrPath
import com.quavovex.www.quavovex_library.network.NetworkUtils
import com.quavovex.www.quavovex_library.network.RequestParms
import com.quavovex.www.quavovex_library.type.TradeEnumType
import com.quavovex.www.quavovex_library.widget.fragment.BaseChildFragmengModel
import com.frank.www.base_library.toast.ToastUtils
import com.frank.www.base_library.utils.CollectionUtils
import com.frank.www.base_library.utils.thread.ExecutorUtils
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * 币本位合约当前委托
 */
class CoinCurrentPendingModel(mContext: Context, title: String) :
    CPendModel<BaseCoinOrderBean?>(mContext, title, 2) {

    val parmsCancelTrade = HashMap<String, Any>()

    init {
        mAccount = TradeEnumType.AccountType.CONTRACT_COIN
    }

    private fun cancelTrade(orderId: String) {
        showProgressDialog()
        parmsCancelTrade["order_id"] = orderId
        val body = RequestParms.build_V3(parmsCancelTrade)
        NetworkUtils.getRequestService("33185")
            .baseCoinOrderCancel(body)
            .subscribeOn(ExecutorUtils.getRxJavaScheduler())
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally {
                this.dimissmProgressDialog()
            }
            .doOnError { throwable: Throwable? ->
                ToastUtils.show(
                    R.string.toast_server_busy
                )
            }
            .subscribe { v: BaseModelBeanV3<*> ->
                if (v.isSucc) {
                    ToastUtils.showShort(mContext, mContext.getString(R.string.cancel_pend_suc))
                    // The id is read back from the shared map, so if another cancel started before
                    // this response arrived, it holds the later order's id, not this one.
                    val o = parmsCancelTrade["order_id"]
                    updateList(o!!.toString())
                } else {
                    ErrPath.handle(mContext, v, null)
                }
            }
    }

    private fun loadData(num: Int) {
        val map: MutableMap<String, Any> = HashMap()
        map["page"] = num
        map["order_side"] = 0
        map["page_size"] = 50
        // An empty pair asks for orders of every pair.
        map["pair"] = if (onlyCurrent) coinPair else ""
        val body = RequestParms.build_V3(map)
        NetworkUtils.getRequestService("33185").baseCoinOrderList(body)
            .subscribeOn(ExecutorUtils.getRxJavaScheduler())
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally {
                this.dimissmProgressDialog()
            }
            .subscribe { v: BaseModelBeanV3<BaseCoinOrderPageBean> ->
                if (v.isSucc) {
                    mPageBean.tatalPage = v.result!!.totalPage
                    mPageBean.page = v.result!!.page
                    // Page 1 replaces the list so a refresh drops cancelled or filled orders;
                    // later pages append.
                    if (mPageBean.page == 1) {
                        mPageBean.mData.clear()
                        mPageBean.mData.addAll(v.result!!.items)
                    } else {
                        mPageBean.mData.addAll(v.result!!.items)
                    }
                    mPageBean.status = BaseChildFragmengModel.PageBean.status_suc
                    callback()
                } else {
                    mPageBean.status = BaseChildFragmengModel.PageBean.status_fail
                    callback()
                }
            }
    }

    private fun updateCurrentPend(list: List<*>?) {
        // Price dots are cleared first so that an empty list also leaves no stale marks on the
        // chart.
        DataContextApplication.getInstance().cCoin_Dots.clear()
        if (CollectionUtils.isEmpty(list)) return
        for (o in list!!) {
            if (o is BaseCoinOrderBean) {
                // Only orders of the selected pair put dots, even when the list shows all pairs.
                if (TextUtils.equals(coinPair, o.pair)) {
                    DataContextApplication.getInstance().putCCoinPend(o.price, o.isBuy)
                }
            }
        }
    }

    private fun updateList(orerId: String) {
        for (o in mPageBean.mData) {
            if (o is BaseCoinOrderBean) {
                if (orerId == o.id) {
                    // Removing inside the for-loop is only valid because the loop breaks right
                    // after; continuing would throw ConcurrentModificationException.
                    mPageBean.mData.remove(o)
                    callback()
                    break
                }
            }
        }
    }

    override fun callback(data: Any?) {
        val bean = data as BaseCoinOrderBean
        if (mPageBean.mData == null) return
        // Pushed orders of other pairs are ignored while only the current pair is listed.
        if (onlyCurrent && bean.pair != coinPair) return
        var isAdded = false
        val it = mPageBean.mData.iterator()
        while (it.hasNext()) {
            val o = it.next()
            val temp = o as BaseCoinOrderBean
            if (temp.id == bean.id) {
                isAdded = true
                // An order that is no longer effectively pending is dropped; otherwise its new
                // state is copied onto the listed item.
                if (!bean.isEffectivePending) {
                    mPageBean.mData.remove(o)
                } else {
                    bean.copyToBean(temp)
                }
                break
            }
        }
        if (!isAdded) {
            // New pending orders go on top, as a copy so the pushed object is not shared with the
            // list.
            if (bean.isEffectivePending) mPageBean.mData.add(0, bean.copyToBean(BaseCoinOrderBean()))
        }
        callback()
    }

    override fun initData(adapter: MultiItemTypeAdapter<Any>) {
        val adapter1 = CoinCurrentPendAdapter(mContext)
        adapter1.setOnClickListener { view, o ->
            if (o is BaseCoinOrderBean) {
                val id = o.id
                cancelTrade(id)
            }
        }
        adapter.addItemViewDelegate(adapter1)
    }


    override fun onLoadMore() {
        loadData(mPageBean.page + 1)
    }

    override fun onRefresh() {
        loadData(1)
    }

    fun registChanel(pair: String) {
        coinPair = pair
        // Dots from the previous pair are cleared before the list is reloaded or redrawn for the
        // new one.
        DataContextApplication.getInstance().cCoin_Dots.clear()
        if (onlyCurrent) {
            onRefresh()
        } else {
            callback()
        }
    }

    override fun callback() {
        super.callback()
        // Dots are rebuilt after every list change, so they always follow the displayed orders.
        updateCurrentPend(mPageBean.mData)
    }

}
