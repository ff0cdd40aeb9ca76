package com.quavovex.module.trade.contract.orders.presenter

import android.content.Context
import android.view.View
import com.quavovex.module.trade.activity.pend.BasePendModel
import com.quavovex.module.trade.activity.pend.v2.pop.PendParamBean
import com.quavovex.module.trade.activity.pend.weiget.ChooseContractPairDialog
import com.quavovex.module.trade.contract.orders.adapter.CoinCOrderListDelegate
import com.quavovex.module.trade.spot.pend.ListPresenter
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter
import java.util.HashMap

abstract class COrderDealPresenter<T>(val mContext: Context) : ListPresenter<T>(){
    var starTime:PendParamBean.DateBean? = null
    var endTime:PendParamBean.DateBean? = null
    var orderSide:BasePendModel.FilterBean?=null
    open var mPair = ""
    var coinPairChange:((String)->Unit)? = null

    open fun selectCoin(v: View?){}
    /**
     * Built lazily because it needs mContext, and only presenters that open the picker create it;
     * the picked pair is passed to coinPairChange if one is set.
     */
    val mChooseContractPairDialog by lazy { ChooseContractPairDialog(mContext) {
        coinPairChange?.run { this(it.pair) }
    } }
    open fun getRequestPair():String{
        return mPair
    }

    /**
     * Missing dates and side are sent as empty strings, never omitted, so every request carries
     * the same four keys.
     */
    override fun getParams(params: HashMap<String, Any>): HashMap<String, Any> {
        params["pair"] = getRequestPair()
        // The request uses the UTC texts; the end bound reads endTimeUTCTxt rather than
        // timeUTCTxt.
        params["from_tm"] = cBegin_time
        params["to_tm"] = cEnd_time
        params["side"] = orderSide?.type ?: ""
        return params
    }

    override fun initAdapter(adapter: MultiItemTypeAdapter<Any>) {
        adapter.addItemViewDelegate(CoinCOrderListDelegate(mContext))
    }

    /**
     * Only stores the bounds; nothing is fetched until the next request.
     */
    open fun setTime(star: PendParamBean.DateBean?, end: PendParamBean.DateBean?){
        starTime = star
        endTime = end
    }

    private val begin_time: String
        get() = starTime?.timeTxt ?: ""
    private val end_time: String
        get() = endTime?.timeTxt ?: ""

    private val cBegin_time: String
        get() = starTime?.timeUTCTxt ?: ""
    private val cEnd_time: String
        get() = endTime?.endTimeUTCTxt ?: ""
}
