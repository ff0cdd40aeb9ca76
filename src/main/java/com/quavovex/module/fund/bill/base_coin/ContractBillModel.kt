package com.quavovex.module.fund.bill.base_coin

import com.frank.www.base_library.base_interface.BaseCallback
import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout

import com.quavovex.module.fund.bean.FuturesBillItem
import com.quavovex.module.fund.bill.all.PopBillContractUMenu
import com.quavovex.module.fund.bill.v2.BillV2Model
import com.quavovex.module.fund.bill.v2.DropdownBillTokenMenu
import com.quavovex.module.fund.bill.v2.UContractBillyItemDelagateV2
import com.quavovex.www.quavovex_library.manager.BillTypeV2Bean
import com.quavovex.www.quavovex_library.model.BaseModelBeanV1
import com.quavovex.www.quavovex_library.model.BaseModelBeanV3
import com.quavovex.www.quavovex_library.model.CommPageBean
import com.quavovex.www.quavovex_library.network.NetCallbackSimple
import com.quavovex.www.quavovex_library.network.net.getContractBills
import com.quavovex.www.quavovex_library.network.rx.ErrorUtils
import com.quavovex.www.quavovex_library.network.rx.RxHttpV3
import com.quavovex.www.quavovex_library.widget.fragment.BaseChildFragmengModel.PageBean
import com.frank.www.base_library.net.BaseRequestModel
import com.frank.www.base_library.net.bean.ResponseError
import com.frank.www.base_library.utils.GsonUtils
import com.google.gson.reflect.TypeToken
import com.trello.rxlifecycle2.LifecycleTransformer
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter

open class ContractBillModel(mContext: Context, bean: BillTypeV2Bean) : BillV2Model(mContext, bean), NetCallbackSimple<CommPageBean<FuturesBillItem>> {
    var filTransCoin = true

    var default_type = "-1"

    @get:JvmName("contractRequest")
    private val request by lazy {
        getContractBills.build(mContext, object : TypeToken<CommPageBean<FuturesBillItem>>(){}.type)
    }

    override fun bindLifecycle(): LifecycleTransformer<Any>? {
        return mFragment?.bindToLifecycle()
    }

    override fun setTopView(topParent: FrameLayout) {

    }

    override fun initData(adapter: MultiItemTypeAdapter<Any>) {
        adapter.addItemViewDelegate(UContractBillyItemDelagateV2(mContext, mBillType))
    }

    override fun onFail(err : ResponseError?): Boolean {
        mPageBean.status = PageBean.status_fail
        mCallback.callback(mPageBean)
        return false
    }

    override fun onLoadMore() {
        requestData(mPageBean.page + 1)
    }

    override fun onRefresh() {
        requestData(1)
    }

    open fun requestData(page: Int){
        val params = mutableMapOf<String, Any?>()
        params["page"] = page
        params["size"] = 20
        if(!TextUtils.isEmpty(mCurPendParamBean.mCoin)){
            val pair = mCurPendParamBean.mCoin.split("/".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            params["pair"] = if (pair.size > 1) {
                "4${pair[0]}_${pair[1]}"
            }  else {
                ""
            }
        }
        params["in_or_out"] = in_or_out
        params["new_tree_id"] = mCurPendParamBean.billType?.id ?: default_type
        params["begin_time"] = mCurPendParamBean.begin_timeTxt
        params["end_time"] = mCurPendParamBean.end_timeTxt
        params["days"] = 0
        RxHttpV3.cQueryPostV3("base_u/bills", params).map {
            GsonUtils.getGson().fromJson<BaseModelBeanV3<CommPageBean<FuturesBillItem>>>(it, object :
                    TypeToken<BaseModelBeanV3<CommPageBean<FuturesBillItem>>>(){}.type)
        }.filter {
            ErrorUtils.filterError(it)
        }.map {
            it.result
        }.subscribe({ contractBillBean->
            mPageBean.count = contractBillBean.count
            mPageBean.page = contractBillBean.page
            if(mPageBean.page == 1){
                mPageBean.mData.clear()
            }
            contractBillBean.items?.apply {
                mPageBean.mData.addAll(this)
            }
            mPageBean.status = PageBean.status_suc
            mCallback.callback(mPageBean)
        },{
            mPageBean.status = PageBean.status_fail
            mCallback.callback(mPageBean)
        })
    }

    override fun showFilterView(v: View, mark: View) {
        if(filTransCoin && (mCurPendParamBean.rootBillType?.id == 521 || mCurPendParamBean.rootBillType?.id == 522)){
            mDropdownPendTokenMenu.setHasCoin(false)
        }
        super.showFilterView(v, mark)
    }

    override fun onSuc(r: BaseModelBeanV1.ResultBeanX<CommPageBean<FuturesBillItem>>) {
        val contractBillBean = r.result
        mPageBean.count = contractBillBean.count
        mPageBean.page = contractBillBean.page
        if(mPageBean.page == 1){
            mPageBean.mData.clear()
        }
        contractBillBean.items?.apply {
            mPageBean.mData.addAll(this)
        }
        mPageBean.status = PageBean.status_suc
        mCallback.callback(mPageBean)
    }

    open fun getRequest(): BaseRequestModel<*, *> {
        return request
    }

    override val mDropdownPendTokenMenu: DropdownBillTokenMenu by lazy {
        PopBillContractUMenu(mContext).apply {
            mCallback = BaseCallback {
                this@ContractBillModel.update(it)
            }
        }
    }


    open fun initTypeData() {

    }

}
