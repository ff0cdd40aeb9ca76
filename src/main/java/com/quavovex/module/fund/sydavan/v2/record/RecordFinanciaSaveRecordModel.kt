package com.quavovex.module.fund.sydavan.v2.record

import android.content.Context
import com.quavovex.module.fund.R
import com.quavovex.module.fund.sydavan.market.InvestPresenter
import com.quavovex.www.quavovex_library.network.rx.ErrorUtils

/**
 * Savings history. It reuses the parent's getRecordSuc and delegate and only swaps the request.
 */
open class RecordFinanciaSaveRecordModel(context: Context,title : String = context.getString(R.string.lab_save_money_record))
    : RecordFinanciaMySaveModel(context,title) {

    override fun requestData(page: Int) {


        val params =  HashMap<String, Any>()
        params.put("page" , page)
        params.put("size" , 100)

        // The callback fires in doFinally, so it runs once per request whether the call succeeds
        // or fails.
        InvestPresenter.getCBBRecord(params)
                .doFinally { mCallback.callback(mPageBean) }
                .subscribe({
                    getRecordSuc(it!!)
                }, {
                    ErrorUtils.onFailure(it)
                })
    }

}
