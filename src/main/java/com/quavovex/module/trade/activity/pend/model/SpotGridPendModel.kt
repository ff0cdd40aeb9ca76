package com.quavovex.module.trade.activity.pend.model

import android.content.Context
import android.text.TextUtils
import com.quavovex.module.trade.activity.pend.BasePendModel
import com.quavovex.module.trade.bean.GridPendBean
import com.quavovex.module.trade.bean.PendRequestParamBean
import com.quavovex.module.trade.bean.TradePageBean
import com.quavovex.www.quavovex_library.model.BaseModelBeanV1
import com.quavovex.www.quavovex_library.model.CommPageBean
import com.quavovex.www.quavovex_library.network.NetCallbackSimple
import com.quavovex.www.quavovex_library.network.net.strategy_grid_query
import com.quavovex.www.quavovex_library.widget.fragment.BaseChildFragmengModel
import com.frank.www.base_library.net.BaseRequestModel
import com.frank.www.base_library.net.bean.ResponseError
import com.google.gson.reflect.TypeToken
import com.trello.rxlifecycle2.LifecycleTransformer
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter

class SpotGridPendModel(context: Context, name: String) : BasePendModel(context, name, 0) {
    private val mTradePageBean = TradePageBean<Any>()

    internal val mRequestModel: BaseRequestModel<*, *> by lazy {
        strategy_grid_query.build(context, object : TypeToken<CommPageBean<GridPendBean>>(){}.type)
    }

    override fun init(adapter: MultiItemTypeAdapter<Any>) {
        adapter.addItemViewDelegate(ItemDelagateTokenGrid(mContext))
    }

    override fun onLoadMore(paramBean: PendRequestParamBean) {
        // Load-more requests the page after the last successful one, with the same fixed size of
        // 20.
        query(mTradePageBean.page+1, paramBean.hide, paramBean.orderSide, paramBean.mCoin,  paramBean.mCurrency, paramBean.mAccountType)
    }

    override fun refresh(paramBean: PendRequestParamBean) {
        query(1, paramBean.hide, paramBean.orderSide, paramBean.mCoin,  paramBean.mCurrency, paramBean.mAccountType)
    }

    /**
     * Grid orders have no hide-cancelled option, so the switch is never shown.
     */
    override fun isShowHideSwich(): Boolean {
        return false
    }

    /**
     * isCancel, orderSide and accountType are accepted but never put in the request map.
     */
    fun query(pageNo: Int, isCancel: Boolean?, orderSide: Int?, coinSymbol: String?, currencySymbol: String?, accountType: Int?) {
        val map = HashMap<String, Any>()

        // 交易对，币种型号+“_”+计价币种型号
        if(!TextUtils.isEmpty(coinSymbol) && !TextUtils.isEmpty(currencySymbol)) {
            map["pair"] = coinSymbol+"_"+currencySymbol
        } else {
            map["pair"] = ""
        }
        map["page"] = pageNo

        map["size"] = 20

        // Only status "1" is queried, and the hide flag and order side passed in are not sent.
        map["status"] = "1"

        mRequestModel.request(map, object: NetCallbackSimple<CommPageBean<GridPendBean>>{
            override fun bindLifecycle(): LifecycleTransformer<*>? {
                return mLifecycleTransformer
            }

            override fun onFail(err: ResponseError?): Boolean {
                // On failure the old rows stay in place and only the status changes before the
                // callback.
                mTradePageBean.status = BaseChildFragmengModel.PageBean.status_fail
                mCallback.callback(mTradePageBean)
                return true
            }

            override fun onSuc(r: BaseModelBeanV1.ResultBeanX<CommPageBean<GridPendBean>>) {
                val result = r.result
                mTradePageBean.page = result.page
                mTradePageBean.count = result.count
                // Pages above 1 append to the list; page 1 clears it first, so a refresh drops
                // earlier rows.
                if(result.page > 1) {
                    mTradePageBean.mData.addAll(result.rows)
                } else {
                    mTradePageBean.mData.clear()
                    mTradePageBean.mData.addAll(result.rows)
                }
                mTradePageBean.status = BaseChildFragmengModel.PageBean.status_suc
                mCallback.callback(mTradePageBean)
            }

        })
    }
}
