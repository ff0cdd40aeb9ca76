package com.quavovex.module.fund.internal_transfer

import com.quavovex.module.fund.bean.InternalRecordBean
import com.quavovex.module.fund.bean.ROWCoinInBen
import com.quavovex.module.fund.bean.ROWCoinOutBean
import com.quavovex.module.fund.bean.RowRecordAdapterBean
import com.quavovex.module.fund.manager.WalletAssetsManager
import com.quavovex.www.quavovex_library.model.BaseModelBeanV1
import com.quavovex.www.quavovex_library.model.CommPageBean
import com.quavovex.www.quavovex_library.network.NetCallbackSimple
import com.quavovex.www.quavovex_library.network.net.internalHistory
import com.quavovex.www.quavovex_library.utils.DateUtils
import com.quavovex.www.quavovex_library.widget.fragment.BaseChildFragmengModel
import com.frank.www.base_library.net.BaseRequestModel
import com.frank.www.base_library.net.bean.ResponseError
import com.frank.www.base_library.utils.GsonUtils
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.trello.rxlifecycle2.LifecycleTransformer
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter
import java.util.ArrayList
import java.util.Collections
import java.util.HashMap

/**
 * Pages internal-transfer history for one direction; isOut picks the server type and is read on
 * every request, so changing it takes effect on the next refresh or load more.
 */
class InternalRecordModel(val activity: RxAppCompatActivity, title: String, var coinSymbol: String, var isOut: Boolean) : BaseChildFragmengModel<RowRecordAdapterBean>(activity, title), NetCallbackSimple<CommPageBean<InternalRecordBean>> {
    val TAG = "InternalRecordModel"

    override fun bindLifecycle(): LifecycleTransformer<*>? {
        return mLifecycle
    }

    override fun initData(adapter: MultiItemTypeAdapter<Any>) {
        adapter.addItemViewDelegate(InternalRecordItemDelagate(mContext))
    }

    override fun onFail(err: ResponseError?): Boolean {
        mPageBean.status = PageBean.status_fail
        mCallback.callback(mPageBean)
        return false
    }

    override fun onLoadMore() {
        // The page is advanced before the reply, so a failed load more leaves it one ahead and the
        // next load more skips a page.
        mPageBean.page+=1
        requestData(mPageBean.page)
    }

    override fun onRefresh() {
        mPageBean.page = 1
        requestData(mPageBean.page)
    }

    fun requestData(num: Int) {
        // The same map is reused for every request, so page, size and type overwrite the previous
        // call's values.
        parms["page"] = num
        parms["size"] = 20
        // The server type is 1 for incoming and 2 for outgoing, taken from the companion
        // constants.
        parms["type"] = if (isOut) type_out else type_in
        getInternalHistory.request(parms, this)
    }


    val getInternalHistory: BaseRequestModel<*, *> by lazy { internalHistory.build(mContext, object : TypeToken<CommPageBean<InternalRecordBean>>() {}.type) }

    val parms = HashMap<String, Any>()


    override fun onSuc(r: BaseModelBeanV1.ResultBeanX<CommPageBean<InternalRecordBean>>) {
        val result = r.result
        // Page 1 replaces the list and later pages append, so onRefresh must reset page to 1
        // before the request for old rows to be cleared.
        if (mPageBean.page == 1) {
            mPageBean.mData.clear()
        }
        mPageBean.mData.addAll(result.items)
        mPageBean.status = PageBean.status_suc
        mCallback.callback(mPageBean)
    }
    private fun processIn(data: JsonObject) : List<RowRecordAdapterBean>{
        val x = GsonUtils.getGson().fromJson(data, ROWCoinInBen.ResultBeanX::class.java)
        val beans = ArrayList<RowRecordAdapterBean>()
        mPageBean.count = x.result.count
        // Takes count and page from the reply, overriding the page counter that onLoadMore
        // advanced.
        mPageBean.page = x.result.page
        x.result.items.forEach {
            val recordBen = RowRecordAdapterBean()
            recordBen.id = it.id
            recordBen.type = if(isOut) 1 else 0
            recordBen.coin = it.coin_symbol
            recordBen.address = it.to
            recordBen.amount = it.amount
            recordBen.createdAt = it.createdAt
            recordBen.status = it.status
            val t = it.confirmCount
            // Drops the last character of confirmCount; an empty string throws here because the
            // end index becomes -1.
            recordBen.confirmCount = t.substring(0, t.length-1)
            recordBen.confirmTotalCount = WalletAssetsManager.getInstance().getConfirmCount(it.coin_symbol).toString()

            recordBen.chain_type = it.chain_type

            beans.add(recordBen)
        }
        return beans
    }
    private fun processOut(data: JsonObject) : List<RowRecordAdapterBean>{
        val x = GsonUtils.getGson().fromJson(data, ROWCoinOutBean.ResultBeanX::class.java)
        val beans = ArrayList<RowRecordAdapterBean>()
        mPageBean.count = x.result.count
        mPageBean.page = x.result.page
        x.result.items.forEach {
            val recordBen = RowRecordAdapterBean()
            recordBen.id = it.id
            // Out records are always type 1, while processIn sets the type from isOut.
            recordBen.type = 1
            recordBen.coin = it.coin_symbol
            recordBen.address = it.to_address
            recordBen.amount = it.amount
            recordBen.amountReal = it.amount_real
            recordBen.createdAt = it.createdAt
            recordBen.status = it.status
            recordBen.chain_type = it.chain_type
            recordBen.confirmTotalCount = WalletAssetsManager.getInstance().getConfirmCount(it.coin_symbol).toString()
            beans.add(recordBen)
        }
        return beans
    }
    fun sort(beans : List<RowRecordAdapterBean>?) : List<RowRecordAdapterBean>{
        if(beans == null || beans.isEmpty()){
            return ArrayList()
        }
        // newest first
        Collections.sort(beans) { o1, o2 ->
            val millisecond = DateUtils.getMillisecond(o1.createdAt)
            val millisecond1 = DateUtils.getMillisecond(o2.createdAt)
            when {
                millisecond > millisecond1 -> -1
                millisecond == millisecond1 -> 0
                else -> 1
            }
        }
        return beans
    }

    companion object{
        val type_in = 1
        val type_out = 2
    }


}
