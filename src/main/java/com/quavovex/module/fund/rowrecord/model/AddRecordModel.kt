package com.quavovex.module.fund.rowrecord.model

import android.content.Context
import android.text.TextUtils
import com.quavovex.module.fund.bean.ROWCoinInBen
import com.quavovex.module.fund.bean.ROWCoinOutBean
import com.quavovex.module.fund.bean.RowRecordAdapterBean
import com.quavovex.module.fund.manager.WalletAssetsManager
import com.quavovex.module.fund.rowrecord.adapter.RechargeRecordItemDelagate
import com.quavovex.www.quavovex_library.model.BaseModelBean
import com.quavovex.www.quavovex_library.mvp.RequestModel
import com.quavovex.www.quavovex_library.network.IRequestInterface
import com.quavovex.www.quavovex_library.network.RequestParms
import com.quavovex.www.quavovex_library.utils.DateUtils
import com.quavovex.www.quavovex_library.widget.fragment.BaseChildFragmengModel
import com.frank.www.base_library.utils.GsonUtils
import com.google.gson.JsonObject
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter
import io.reactivex.Observable
import java.util.ArrayList
import java.util.Collections
import java.util.HashMap

/**
 * Paged list of transfer-in or transfer-out records for one coin, chosen by isOut.
 */
class AddRecordModel(mContext: Context, title: String, coinSymbol: String, total_confim_count11: String, isOut: Boolean) : BaseChildFragmengModel<RowRecordAdapterBean>(mContext, title) {
    var coinSymbol: String
    var total_confim_count11: String
    var isOut: Boolean
    val TAG: String = "AddRecordModel"

    init {
        this.coinSymbol = coinSymbol
        this.total_confim_count11 = total_confim_count11
        this.isOut = isOut
    }

    val request: RequestModel<JsonObject, List<RowRecordAdapterBean>> by lazy {
        object : RequestModel<JsonObject, List<RowRecordAdapterBean>>(mLifecycle, "33020") {
            override fun onSuc(r: List<RowRecordAdapterBean>) {
                // Page 1 replaces the list, so a refresh drops rows from earlier loads; later
                // pages append.
                if (mPageBean.page == 1) {
                    mPageBean.mData.clear()
                    mPageBean.mData.addAll(r)
                } else {
                    mPageBean.mData.addAll(r)
                }
                // The page bean is reported both on success and failure, so the callback must
                // check status.
                mPageBean.status = PageBean.status_suc
                mCallback.callback(mPageBean)
            }

            override fun onFail(err: BaseModelBean.Error?): Boolean {
                mPageBean.status = PageBean.status_fail
                mCallback.callback(mPageBean)
                return super.onFail(err)
            }

            override fun process(data: JsonObject): List<RowRecordAdapterBean> {
                return if (isOut) {
                    sort(processOut(data))
                } else {
                    sort(processIn(data))
                }
            }

            override fun call(requestInterface: IRequestInterface, parms: RequestParms): Observable<JsonObject> {
                return requestInterface.transfer(parms.build())
            }
        }
    }

    fun processIn(data: JsonObject): List<RowRecordAdapterBean> {
        val inBen = GsonUtils.getGson().fromJson(data, ROWCoinInBen.ResultBeanX::class.java)
        val datas: MutableList<RowRecordAdapterBean> = ArrayList()
        // The page and count from the response overwrite mPageBean, so onLoadMore asks for the
        // page after the one the server actually returned.
        mPageBean.count = inBen.result.count
        mPageBean.page = inBen.result.page
        for (b in inBen.result.items) {
            val item = RowRecordAdapterBean()
            item.id=b.id
            // processIn is only called when isOut is false, so this is always 0 here.
            item.type = if (isOut) 1 else 0
            item.coin=b.coin_symbol
            item.address=b.to
            item.amount=b.amount
            item.createdAt=b.createdAt
            item.status=b.status
            val confirmCount = b.confirmCount
            // The server count carries one trailing character that is dropped; an empty string
            // would throw here.
            var sr = confirmCount.substring(0, confirmCount.length - 1) //去掉最后一个字符
            item.confirmCount=sr
            // The required confirmation total comes from local wallet data, not from the record.
            val result = WalletAssetsManager.getInstance().getConfirmCount(b.coin_symbol)
            item.confirmTotalCount=result.toString()
            item.chain_type=b.chain_type
            datas.add(item)
        }
        return datas
    }

    fun processOut(data: JsonObject): List<RowRecordAdapterBean> {
        val outBen = GsonUtils.getGson().fromJson(data, ROWCoinOutBean.ResultBeanX::class.java)
        val datas: MutableList<RowRecordAdapterBean> = ArrayList()
        mPageBean.count = outBen.result.count
        mPageBean.page = outBen.result.page
        for (b in outBen.result.items) {
            val item = RowRecordAdapterBean()
            item.id=b.id
            item.type = 1
            item.coin=b.coin_symbol
            item.address=b.to_address
            item.amount=b.amount
            item.amountReal=b.amount_real
            item.createdAt=b.createdAt
            item.status=b.status
            item.chain_type=b.chain_type
            val result = WalletAssetsManager.getInstance().getConfirmCount(b.coin_symbol)
            item.confirmTotalCount=result.toString()
            datas.add(item)
        }
        return datas
    }

    /**
     * Newest first: a later createdAt sorts before an earlier one.
     */
    private fun compareByCreatedAt(o1: RowRecordAdapterBean, o2: RowRecordAdapterBean): Int {
        var createdAt1 = DateUtils.getMillisecond(o1.createdAt)
        var createdAt2 = DateUtils.getMillisecond(o2.createdAt)
        if (createdAt1 > createdAt2) {
            return -1
        } else if (createdAt1 == createdAt2) {
            return 0
        }
        return 1
    }

    override fun initData(adapter: MultiItemTypeAdapter<Any>) {
        adapter.addItemViewDelegate(RechargeRecordItemDelagate(mContext))
    }

    override fun onRefresh() {
        requestData(1)
    }

    override fun onLoadMore() {
        // Page numbers start at 1, matching the reset check in onSuc.
        requestData(mPageBean.page + 1)
    }

    fun requestData(num: Int) {
        val map = HashMap<String, Any>()
        map["page"] = num
        // Twenty records per page; filter 0 and an empty search mean no coin filter.
        map["size"] = 20
        map["filter_type"] = 0
        map["search"] = if (!TextUtils.isEmpty(coinSymbol)) coinSymbol else ""
        if (isOut) {
            request.setCmd("transfer/transferOutList")
        } else {
            request.setCmd("transfer/transferInList")
        }
        request.request(map)
    }

    /**
     * Sorting covers only the current page, so order across appended pages depends on the server.
     */
    fun sort(datas: List<RowRecordAdapterBean>?): List<RowRecordAdapterBean> {
        if (datas == null || datas.isEmpty()) {
            return ArrayList()
        }
        // Sorts in place, so the list from processIn or processOut must be mutable; both return an
        // ArrayList.
        val records = datas as MutableList<RowRecordAdapterBean>
        Collections.sort(records) { o1: RowRecordAdapterBean, o2: RowRecordAdapterBean -> compareByCreatedAt(o1, o2) }
        return records
    }


}
