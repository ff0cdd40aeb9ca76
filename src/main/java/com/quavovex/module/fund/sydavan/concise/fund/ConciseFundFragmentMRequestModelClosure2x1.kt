package com.quavovex.module.fund.sydavan.concise.fund

import android.widget.TextView

import com.quavovex.module.fund.R
import com.quavovex.www.quavovex_library.model.BaseModelBean
import com.quavovex.www.quavovex_library.model.FundsAssetsBeanV2
import com.quavovex.www.quavovex_library.mvp.RequestModel
import com.quavovex.www.quavovex_library.network.IRequestInterface
import com.quavovex.www.quavovex_library.network.RequestParms
import com.quavovex.www.quavovex_library.network.rx.RetryStrategy
import com.quavovex.www.quavovex_library.utils.CurrencyUtils
import com.google.gson.JsonObject
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.trello.rxlifecycle2.LifecycleTransformer

import io.reactivex.Observable

class ConciseFundFragmentMRequestModelClosure2x1(val fragment: ConciseFundFragment, transformer: LifecycleTransformer<Any>)
    : RequestModel<JsonObject, FundsAssetsBeanV2>(transformer
    , "33020") {

    override fun call(requestInterface: IRequestInterface, parms: RequestParms): Observable<JsonObject> {

        return requestInterface.transfer(parms.build())
            .retryWhen { RetryStrategy.binaryBackoff(it) }
    }


    override fun onFail(err: BaseModelBean.Error?): Boolean {
        // The refresh spinner is stopped on both success and failure. This line throws if the
        // fragment's view is already gone.
        fragment.view?.findViewById<SmartRefreshLayout>(R.id.swipe_refresh)!!.finishRefresh()
        return super.onFail(err)
    }


    override fun onSuc(r: FundsAssetsBeanV2) {
        fragment.view?.findViewById<SmartRefreshLayout>(R.id.swipe_refresh)!!.finishRefresh()
        r.result?.let {
            fragment.view?.findViewById<TextView>(R.id.tv_money_unit)!!.setText( "" + CurrencyUtils.getName())
            // The total is chosen from the CNY or USD figure according to the current currency
            // setting. The unit label is set from the same setting.
            val money = CurrencyUtils.getRoteMonty(it.total_cny, it.total_usd)
            fragment.money = money.toString()
            fragment.showNoAssets(fragment.money)
            fragment.showAssetsHide()
        }?: run {
            fragment.showNoAssets(null)
            fragment.showAssetsHide()
        }
    }



    override fun process(data: JsonObject?): FundsAssetsBeanV2 {
        val result = gson.fromJson(data, FundsAssetsBeanV2::class.java)
        return result
    }


}
