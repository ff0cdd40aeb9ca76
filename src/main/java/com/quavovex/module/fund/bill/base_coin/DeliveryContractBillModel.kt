package com.quavovex.module.fund.bill.base_coin

import android.annotation.SuppressLint
import android.content.Context
import android.widget.FrameLayout

import com.quavovex.module.fund.R
import com.quavovex.module.fund.bean.FuturesBillItem
import com.quavovex.module.fund.believebill.BelieveBillBean
import com.quavovex.module.fund.bill.v2.ContractBillItemDelagateV2
import com.quavovex.www.quavovex_library.manager.BillTypeV2Bean
import com.quavovex.www.quavovex_library.model.BaseModelBeanV1
import com.quavovex.www.quavovex_library.model.BaseModelBeanV3
import com.quavovex.www.quavovex_library.model.CommPageBean
import com.quavovex.www.quavovex_library.network.rx.ErrorUtils
import com.quavovex.www.quavovex_library.network.rx.RxHttpV2
import com.frank.www.base_library.utils.GsonUtils
import com.google.gson.reflect.TypeToken
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter

import java.lang.reflect.Type

/**
 * 交割合约账单
 */
@SuppressLint("CheckResult")
open class DeliveryContractBillModel(mContext: Context, bean: BillTypeV2Bean) :
    ContractBillModel(mContext, bean) {
    val initselectOne: String by lazy {
        mContext.resources.getString(R.string.bill_type_all)
    }
    private val billCoinList: List<BelieveBillBean> by lazy {
        ArrayList()
    }

    override fun initData(adapter: MultiItemTypeAdapter<Any>) {
        adapter.addItemViewDelegate(ContractBillItemDelagateV2(mContext, mBillType))
    }

    override fun initTypeData() {

    }

    /**
     * Loads one page of bills, 20 rows at a time, filtered by the current bill type, coin and time
     * range from mCurPendParamBean.
     */
    override fun requestData(page: Int) {
        val map = LinkedHashMap<String, Any?>()
        map["page"] = page
        map["size"] = 20
        // Falls back to default_type when no bill type is chosen, so the request always carries a
        // tree_id.
        map["tree_id"] = mCurPendParamBean.billType?.id ?: default_type//当前的type
        map["coin_symbol"] = mCurPendParamBean.mCoin
        map["begin_time"] = mCurPendParamBean.begin_timeTxt
        map["end_time"] = mCurPendParamBean.end_timeTxt

        // The anonymous TypeToken subclass keeps the generic type, so Gson can parse the nested
        // page of FuturesBillItem.
        val type: Type =
            object : TypeToken<BaseModelBeanV3<CommPageBean<FuturesBillItem>>>() {}.type
        // Responses that ErrorUtils.filterError rejects are dropped, so onSuc is not called for
        // them. Network or parse errors go to ErrorUtils.onFailure.
        RxHttpV2.delivery("future_base_coin/bills", map).map {
            GsonUtils.getGson().fromJson<BaseModelBeanV3<CommPageBean<FuturesBillItem>>>(it, type)
        }.filter { ErrorUtils.filterError(it) }.map { it.result }
            .subscribe({
                // Wraps the V3 page result in a ResultBeanX, so the shared onSuc path can handle
                // it.
                val x = BaseModelBeanV1.ResultBeanX<CommPageBean<FuturesBillItem>>()
                x.result = it
                onSuc(x)
            }, {
                ErrorUtils.onFailure(it)
            })
    }

    override fun setTopView(topParent: FrameLayout) {
    }
}
