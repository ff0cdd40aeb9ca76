package com.quavovex.module.fund.rwdetail

import com.quavovex.module.fund.bean.ROWCoinOutBean
import com.quavovex.module.fund.bean.RowRecordAdapterBean
import com.quavovex.www.quavovex_library.mvp.model.BaseTransferModel
import com.google.gson.JsonObject

import io.reactivex.functions.Function

class WithdrawDetailsModel : BaseTransferModel<RowRecordAdapterBean>() {
    override fun getFunction(): Function<JsonObject, RowRecordAdapterBean> {

        // Maps the reply to a single adapter bean; on error only cmd and error are set and every
        // other field stays at its default.
        return Function {
            val rowCoinBean = gson.fromJson(it, ROWCoinOutBean::class.java)
            val resultBean = RowRecordAdapterBean()
            resultBean.cmd = rowCoinBean.cmd
            if (rowCoinBean.error != null) {
                resultBean.error = rowCoinBean.error
            } else {
                // Reads only the first result and its first item, so an empty result or item list
                // throws here instead of giving an empty bean.
                val bean =
                    (rowCoinBean.result[0] as ROWCoinOutBean.ResultBeanX).result
                        .items[0] as ROWCoinOutBean.ResultBeanX.ResultBean.ItemsBean

                resultBean.id = bean.id
                // Type is fixed at 1 because this model only serves transfer-out records.
                resultBean.type = 1
                resultBean.coin = bean.coin_symbol
                resultBean.chain_type = bean.chain_type
                resultBean.address = bean.to_address
                resultBean.amount = bean.amount

                resultBean.amountReal = bean.amount_real
                resultBean.createdAt = bean.createdAt
                resultBean.updatedAt = bean.updatedAt

                resultBean.status = bean.status
                resultBean.cancel = bean.cancel
                resultBean.url = bean.url
                resultBean.tx_id = bean.tx_id

                resultBean.memo = bean.memo
                resultBean.comment = bean.comment
            }
            resultBean
        }

    }

    override fun getCmd(): String {
        return "transfer/transferOutList"
    }
}
