package com.quavovex.module.trade.contract_u.model

import android.content.Context
import android.text.TextUtils
import com.quavovex.module.trade.R
import com.quavovex.module.trade.contract.model.CPendModel
import com.quavovex.module.trade.contract.widget.CoinCurrentPendAdapter
import com.quavovex.module.trade.contract_u.item.UCurrentPendAdapter
import com.quavovex.www.quavovex_library.datasrc.DataContextApplication
import com.quavovex.www.quavovex_library.model.BaseCoinOrderBean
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

//usdt合约-当前委托
class UContractCurrentPendingModel(mContext: Context,
                                   title: String) :
        CPendModel<BaseCoinOrderBean>(mContext, title, 2) {


    /**
     * Sorts newest first, by createdAt as a number. If either timestamp doesn't parse as a Long,
     * the pair counts as equal, so those entries keep no defined position.
     */
    val compare: Comparator<BaseCoinOrderBean> = Comparator { o1, o2 -> if (o1.createdAt.toLongOrNull() == null || o2.createdAt.toLongOrNull() == null)
            return@Comparator 0

        else if (o1.createdAt.toLong() < o2.createdAt.toLong())
            return@Comparator 1

        else
            -1
        }

    init {
        mAccount = TradeEnumType.AccountType.CONTRACT
    }

    override fun initData(adapter: MultiItemTypeAdapter<Any>) {
        val uCurrentPendAdapter: CoinCurrentPendAdapter = UCurrentPendAdapter(mContext)

        uCurrentPendAdapter.setOnClickListener { _, item ->
            if (item is BaseCoinOrderBean) {
                val id = item.id
                cancelTrade(id)
            }
        }

        adapter.addItemViewDelegate(uCurrentPendAdapter)
    }


    val parmsCancelTrade = HashMap<String, Any>()
    private fun cancelTrade(orderId: String) {
        showProgressDialog()

        // The id is kept in a shared field and read back after the response arrives. A second
        // cancel issued before the first returns overwrites it, so the first success would remove
        // the second order from the list.
        parmsCancelTrade["order_id"] = orderId
        val requeParm = RequestParms.build_V3(parmsCancelTrade)

        // The error path only shows a toast. A failed request therefore leaves the list unchanged
        // and the progress dialog is dismissed by doFinally.
        NetworkUtils.getRequestService("33186")
                .UCoinOrderCancel(requeParm).subscribeOn(ExecutorUtils.getRxJavaScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally { dimissmProgressDialog() }
                .doOnError { ToastUtils.show(R.string.toast_server_busy) }
                .subscribe {
                    if (it.isSucc) {
                        ToastUtils.showShort(mContext, mContext.getString(R.string.cancel_pend_suc))
                        val order_id = parmsCancelTrade["order_id"]!!.toString()
                        updateList(order_id)
                    }else
                        ErrPath.handle(mContext, it, null)
                }
    }

    /**
     * The page number comes from the server reply, not from num. Page 1 replaces the list and any
     * other page appends, so a refresh and a load-more answered out of order can mix the pages.
     */
    private fun loadData(num: Int) {
        val parms = HashMap<String, Any>()
        parms["page"] = num
        parms["order_side"] = 0
        parms["page_size"] = 50
        // An empty pair asks for orders across all pairs when onlyCurrent is off.
        parms["pair"] = if (onlyCurrent) coinPair else ""

        val requeParm = RequestParms.build_V3(parms)

        NetworkUtils.getRequestService("33186")
                .UCoinOrderList(requeParm).subscribeOn(ExecutorUtils.getRxJavaScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally { dimissmProgressDialog() }
                .subscribe {
                    if (it.isSucc) {

                        mPageBean.tatalPage = it.result.totalPage
                        mPageBean.page = it.result.page

                        if (mPageBean.page == 1) {
                            mPageBean.mData.clear()
                            mPageBean.mData.addAll(it.result.items)
                        } else
                            mPageBean.mData.addAll(it.result.items)

                        mPageBean.status = BaseChildFragmengModel.PageBean.status_suc
                        callback()
                    } else {
                        mPageBean.status = BaseChildFragmengModel.PageBean.status_fail
                        callback()
                    }
                }
    }

    override fun onLoadMore() {
        loadData(mPageBean.page + 1)
    }

    override fun onRefresh() {
        loadData(1)
    }


    private fun updateCurrentPend(list: MutableList<*>) {
        DataContextApplication.getInstance().clearPendMapC()


        if (CollectionUtils.isEmpty(list))
            return

        list.forEach {
            if (it !is BaseCoinOrderBean)
                return@forEach

            if (TextUtils.equals(coinPair, it.pair))
                DataContextApplication.getInstance().putCPend(it.price, it.isBuy)
        }
    }

    /**
     * Only the first matching id is removed. The loop breaks right after remove, which avoids a
     * ConcurrentModificationException from the iterator.
     */
    private fun updateList(orerId: String) {
        for (item in mPageBean.mData) {
            if (item is BaseCoinOrderBean) {
                if (orerId == item.id) {
                    mPageBean.mData.remove(item)
                    callback()
                    break
                }
            }
        }
    }


    /**
     * Single-order pushes merge into the list here. A list payload is ignored, and any other
     * non-order type would throw on the cast.
     */
    override fun callback(data: Any?) {
        if (data is MutableList<*>) {
            return
        }

        val info = data as BaseCoinOrderBean

        if (mPageBean.mData == null)
            return

        if (onlyCurrent && info.pair != coinPair)
            return

        var isContain = false
        for (mData in mPageBean.mData) {

            mData as BaseCoinOrderBean

            if (mData.id == info.id) {
                isContain = true
                // An order that is no longer pending is dropped. Otherwise the pushed fields are
                // copied into the existing bean so its position holds.
                if(!info.isEffectivePending()) {
                    mPageBean.mData.remove(mData)
                }else
                    info.copyToBean(mData)
                break
            }
        }


        if (!isContain) {
            //委托单初始化过后，委托单来了一单新的委托，插入到第一行
            if (info.isEffectivePending()) {
                // A new pending order goes in at the top as a fresh copy, so the list never holds
                // the pushed object itself.
                mPageBean.mData.add(0, info.copyToBean(BaseCoinOrderBean()))
            }
        }

        callback()

    }

    /**
     * The dots are cleared on every pair switch. Only in current-pair mode does the list need
     * reloading; otherwise the same data is just redrawn.
     */
    fun registChanel(pair: String) {
        coinPair = pair
        DataContextApplication.getInstance().getCCoin_Dots().clear()

        if (onlyCurrent)
            onRefresh()
        else
            callback()

    }

    /**
     * Every redraw rebuilds the shared pending-price map from the current list, keeping only
     * orders on coinPair.
     */
    override fun callback() {
        super.callback()
        updateCurrentPend(mPageBean.mData)
    }

}
