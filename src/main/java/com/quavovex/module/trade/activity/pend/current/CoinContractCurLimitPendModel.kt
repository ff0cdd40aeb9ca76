package com.quavovex.module.trade.activity.pend.current

import android.content.Context
import com.quavovex.module.trade.R
import com.quavovex.module.trade.bean.PendRequestParamBean
import com.quavovex.module.trade.contract.widget.CoinCurrentPendAdapter
import com.quavovex.www.quavovex_library.dialog.ProgressDialog
import com.quavovex.www.quavovex_library.model.BaseCoinOrderBean
import com.quavovex.www.quavovex_library.model.BaseCoinOrderPageBean
import com.quavovex.www.quavovex_library.model.BaseModelBeanV3
import com.quavovex.www.quavovex_library.model.CommPageBean
import com.quavovex.www.quavovex_library.model.PendBean
import com.quavovex.www.quavovex_library.mvp.ErrPath
import com.quavovex.www.quavovex_library.network.NetworkUtils
import com.quavovex.www.quavovex_library.network.RequestParms
import com.quavovex.www.quavovex_library.network.net.getOrderpendinglist
import com.quavovex.www.quavovex_library.type.TradeEnumType
import com.quavovex.www.quavovex_library.widget.fragment.BaseChildFragmengModel
import com.frank.www.base_library.net.BaseRequestModel
import com.frank.www.base_library.toast.ToastUtils
import com.frank.www.base_library.utils.CollectionUtils
import com.frank.www.base_library.utils.thread.ExecutorUtils
import com.google.gson.reflect.TypeToken
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter
import io.reactivex.android.schedulers.AndroidSchedulers

class CoinContractCurLimitPendModel(context: Context, name:String, order_type:Int) : TokenPendModel(context, name, TradeEnumType.AccountType.CONTRACT, order_type) {


    override fun init(adapter: MultiItemTypeAdapter<Any>) {
        var d = CoinCurrentPendAdapter(mContext)
        d.setOnClickListener { v, item ->
            if (item is BaseCoinOrderBean){
                val id = item.id
                cancelTrade(id)
            }
        }

        adapter.addItemViewDelegate(d)
    }

    private fun cancelTrade(orderId: String) {
        showProgressDialog()
        // The map is shared by all cancels, so each call overwrites order_id; a second cancel made
        // before the first request is built would send the second id.
        parmsCancelTrade["order_id"] = orderId
        val body = RequestParms.build_V3(parmsCancelTrade)
        NetworkUtils.getRequestService("33185").baseCoinOrderCancel(body)
            .subscribeOn(ExecutorUtils.getRxJavaScheduler())
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally { dimissmProgressDialog() }
            .doOnError { ToastUtils.show(R.string.toast_server_busy) }
            .subscribe { v: BaseModelBeanV3<*> ->
                if (v.isSucc) {
                    ToastUtils.showShort(mContext,mContext.getString(R.string.cancel_pend_suc))

                    updateList(orderId)

                } else {
                    // A reply that is not a success is passed to ErrPath and the list is not
                    // changed.
                    ErrPath.handle(mContext, v, null)
                }
            }
    }

    private fun updateList(orerId:String) {
        // Only the first item whose id matches is dropped, and the callback fires once; if no id
        // matches, the list is left as it is and no callback is sent.
        for (o in mTradePageBean!!.mData){
            if (o is BaseCoinOrderBean){
                // Removing during the for-each is only safe because of the break right after it;
                // without the break the next iteration would throw
                // ConcurrentModificationException.
                val b = o
                if (orerId == b.id){
                    mTradePageBean!!.mData.remove(o)
                    mCallback.callback(mTradePageBean)
                    break
                }
            }
        }
    }

    override fun initRequestModel(): BaseRequestModel<*, *> {
        var model = getOrderpendinglist.build(mContext, object : TypeToken<CommPageBean<PendBean.ResultBeanX.ResultBean.ItemsBean?>?>() {}.type)
        return model
    }

    override fun query(pageNo: Int, paramBean: PendRequestParamBean) {
        val parms = hashMapOf<String, Any?>()
        parms["page"] = pageNo
        parms["order_side"] = paramBean.getOrderSide()
        // Each request asks for up to 50 orders.
        parms["page_size"] = 50
        val mPair = paramBean.getmPair()
        parms["pair"] = mPair


        val body = RequestParms.build_V3(parms)
        NetworkUtils.getRequestService("33185").baseCoinOrderList(body)
            .subscribeOn(ExecutorUtils.getRxJavaScheduler())
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally { dimissmProgressDialog() }
            .subscribe({ v: BaseModelBeanV3<*> ->
                if (v.isSucc) {
                    // The page count and page number come from the server reply, not from pageNo,
                    // so whether the list is replaced or extended depends on what the server
                    // reports.
                    mTradePageBean!!.tatalPage = (v.result as BaseCoinOrderPageBean).totalPage
                    mTradePageBean!!.page = (v.result as BaseCoinOrderPageBean).page
                    // Page 1 replaces the list and later pages append to it, so a refresh that
                    // asks for page 1 again drops the rows that were loaded before.
                    if (this.mTradePageBean!!.page == 1) {
                        mTradePageBean!!.mData.clear()
                        mTradePageBean!!.mData.addAll((v.result as BaseCoinOrderPageBean).items)
                    } else {
                        mTradePageBean!!.mData.addAll((v.result as BaseCoinOrderPageBean).items)
                    }
                    mTradePageBean!!.status = BaseChildFragmengModel.PageBean.status_suc
                    mCallback.callback(mTradePageBean)
                } else {
                    mTradePageBean!!.status = BaseChildFragmengModel.PageBean.status_fail
                    mCallback.callback(mTradePageBean)
                }
            }) { v: Throwable? ->
                mTradePageBean!!.status = BaseChildFragmengModel.PageBean.status_fail
                mCallback.callback(mTradePageBean)
            }

    }

    val parmsCancelTrade = HashMap<String, Any>()

    /**
     * The dialog is created on first use, so models that never cancel an order never build one.
     */
    internal val mProgressDialog: ProgressDialog by lazy {
        ProgressDialog(mContext)
    }
    fun showProgressDialog() {
        mProgressDialog.show()
    }

    fun dimissmProgressDialog() {
        mProgressDialog.dismiss()
    }

    // Ids of at most the first 10 orders in the list
    override fun getOrders(): ArrayList<String> {
        val list = ArrayList<String>()
        if (CollectionUtils.isEmpty(mTradePageBean!!.mData)){
            return list
        }


        // Example: with 25 rows loaded only the first 10 are checked; subList is a view, so the
        // ids are copied into a new list here.
        val subList
                = if (mTradePageBean!!.mData.size>10){
            mTradePageBean!!.mData.subList(0, 10)
        } else {
            mTradePageBean!!.mData
        }

        for (o in subList){
            // Rows of other types are skipped, so fewer than 10 ids can come back.
            if (o is BaseCoinOrderBean){
                val b = o
                val id = b.id
                list.add(id)
            }
        }

        return list
    }
}
