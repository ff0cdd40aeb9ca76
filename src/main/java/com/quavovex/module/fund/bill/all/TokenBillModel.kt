package com.quavovex.module.fund.bill.all

import android.content.Context

import com.quavovex.module.fund.network.IRequestFund
import com.quavovex.module.fund.network.RequestFundV2
import com.quavovex.www.quavovex_library.manager.BillTypeV2Bean
import com.quavovex.www.quavovex_library.model.CommPageBean
import com.quavovex.www.quavovex_library.model.ErrorBeanV2
import com.quavovex.www.quavovex_library.model.TokenBill
import com.quavovex.www.quavovex_library.model.TokenBillItem
import com.quavovex.www.quavovex_library.widget.fragment.BaseChildFragmengModel

import io.reactivex.Observable

import okhttp3.RequestBody

class TokenBillModel(mContext: Context, bean: BillTypeV2Bean) : WalletBillModel(mContext, bean) {

    override fun getData(page: Int) {
        // The map is cleared first so keys from an earlier query can't leak into this request.
        condition.clear()
        condition["coin_id"] = mCurPendParamBean.mCoinId
        condition["in_or_out"] = in_or_out
        // With no bill type chosen, default_type is sent.
        condition["new_tree_id"] = mCurPendParamBean.billType?.id ?: default_type
        // Days is 0 because begin_time and end_time below set the range.
        condition["days"] = 0
        // Pages are 20 rows, so page 3 asks for rows 41 to 60.
        condition["size"] = 20
        condition["page"] = page
        condition["begin_time"] = mCurPendParamBean.begin_timeTxt
        condition["end_time"] = mCurPendParamBean.end_timeTxt
        mRequestFundV2.request(condition)
    }

    val mRequestFundV2: RequestFundV2<TokenBill> by lazy {
        object : RequestFundV2<TokenBill>(null, "33064") {
            override fun call(requestInterface: IRequestFund, parms: RequestBody): Observable<TokenBill> {
                return requestInterface.assetTokenBills(parms)
            }

            override fun onSuc(billBean: TokenBill) {
                mProDia.dismiss()
                val r = billBean.result as CommPageBean<TokenBillItem>
                mPageBean.count = r.count
                mPageBean.page = r.page
                // Page 1 replaces the rows and later pages append, so a refresh drops stale rows
                // and load-more keeps them.
                if (mPageBean.page == 1) {
                    mPageBean.mData.clear()
                }
                // A null items list keeps the current rows but still reports success with the new
                // count and page.
                if (null != r.items) {
                    mPageBean.mData.addAll(r.items!!)
                }
                mPageBean.status = BaseChildFragmengModel.PageBean.status_suc
                mCallback.callback(mPageBean)
            }

            override fun onFail(err: ErrorBeanV2): Boolean {
                // The dialog is dismissed and the fail status sent before super.onFail, so the
                // view stops loading whatever the base handler returns.
                mProDia.dismiss()
                mPageBean.status = BaseChildFragmengModel.PageBean.status_fail
                mCallback.callback(mPageBean)
                return super.onFail(err)
            }
        }
    }
}
