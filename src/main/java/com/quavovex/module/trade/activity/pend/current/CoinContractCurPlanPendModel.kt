package com.quavovex.module.trade.activity.pend.current

import android.content.Context
import com.quavovex.module.trade.R
import com.quavovex.module.trade.bean.PendRequestParamBean
import com.quavovex.module.trade.contract.widget.CoinPlanPendDelegate
import com.quavovex.www.quavovex_library.dialog.ProgressDialog
import com.quavovex.www.quavovex_library.model.BaseModelBeanV3
import com.quavovex.www.quavovex_library.model.CoinPlanPendingBean
import com.quavovex.www.quavovex_library.model.CommPageBean
import com.quavovex.www.quavovex_library.model.PendBean
import com.quavovex.www.quavovex_library.mvp.ErrPath
import com.quavovex.www.quavovex_library.network.NetworkUtils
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

class CoinContractCurPlanPendModel(context: Context, name:String, order_type:Int) : TokenPendModel(context, name, TradeEnumType.AccountType.CONTRACT, order_type) {


    override fun init(adapter: MultiItemTypeAdapter<Any>) {
        var d = CoinPlanPendDelegate(mContext)
        d.setOnClickListener { v, item ->
            if (item is CoinPlanPendingBean){
                val id = item.id
                cancelTrade(id)
            }
        }

        adapter.addItemViewDelegate(d)
    }

    private fun cancelTrade(orderId: String) {
        showProgressDialog()
        // The plan cancel sends its key as "id", not "order_id"; the shared map keeps the last id
        // given.
        parmsCancelTrade["id"] = orderId

        NetworkUtils.getRequestService("33060").baseCoinPlanContractCancelOrder(parmsCancelTrade)
            .subscribeOn(ExecutorUtils.getRxJavaScheduler())
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally { dimissmProgressDialog() }
            .doOnError { ToastUtils.show(R.string.toast_server_busy) }
            .subscribe { v: BaseModelBeanV3<*> ->
                if (v.isSucc) {
                    ToastUtils.showShort(mContext,mContext.getString(R.string.cancel_pend_suc))
                    updateList(orderId)
                } else {
                    ErrPath.handle(mContext, v, null)
                }
            }
    }

    private fun updateList(orerId:String) {
        // If no row matches, no callback fires and the shown list is left unchanged.
        for (o in mTradePageBean!!.mData){
            if (o is CoinPlanPendingBean){
                // Removing inside the for-each is only safe because of the break that follows;
                // only the first row with a matching id is removed.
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
        // This list uses the key "size" with 20 rows per page, while the limit list sends
        // "page_size" with 50.
        parms["size"] = 20
        val mPair = paramBean.getmPair()
        parms["pair"] = mPair


        // The params map is passed straight through, not wrapped by RequestParms.build_V3 as in
        // the limit list.
        NetworkUtils.getRequestService("33060").baseCoinPlanContractList(parms)
            .subscribeOn(ExecutorUtils.getRxJavaScheduler())
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally { dimissmProgressDialog() }
            .subscribe({ v: BaseModelBeanV3<*> ->
                if (v.isSucc){
                    // Every successful reply replaces the whole list whatever pageNo is, so this
                    // list does not grow across pages.
                    mTradePageBean!!.mData.clear()
                    // The reply result is assumed to be a plain collection of rows; any other type
                    // throws ClassCastException here.
                    mTradePageBean!!.mData.addAll(v.result as Collection<Any>)
                    mTradePageBean!!.status = BaseChildFragmengModel.PageBean.status_suc

                    mCallback.callback(mTradePageBean)

                }else{
                    mTradePageBean!!.status = BaseChildFragmengModel.PageBean.status_fail
                    mCallback.callback(mTradePageBean)
                }
            }){ v:Throwable? ->
                mTradePageBean!!.status = BaseChildFragmengModel.PageBean.status_fail
                mCallback.callback(mTradePageBean)
            }

    }

    val parmsCancelTrade = HashMap<String, Any>()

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


        // Example: with 15 plan rows only the ids of the first 10 are returned.
        val subList
                = if (mTradePageBean!!.mData.size>10){
            mTradePageBean!!.mData.subList(0, 10)
        } else {
            mTradePageBean!!.mData
        }

        for (o in subList){
            // Only CoinPlanPendingBean rows give ids, so the result can hold fewer than 10
            // entries.
            if (o is CoinPlanPendingBean){
                val b = o
                val id = b.id
                list.add(id)
            }
        }

        return list
    }
}
