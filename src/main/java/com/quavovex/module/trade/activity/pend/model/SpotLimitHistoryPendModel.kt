package com.quavovex.module.trade.activity.pend.model

import android.content.Context
import android.text.TextUtils
import com.quavovex.module.trade.activity.pend.BasePendModel
import com.quavovex.module.trade.bean.PendRequestParamBean
import com.quavovex.module.trade.bean.TradePageBean
import com.quavovex.www.quavovex_library.model.BaseModelBeanV1
import com.quavovex.www.quavovex_library.model.CommPageBean
import com.quavovex.www.quavovex_library.network.NetCallbackSimple
import com.quavovex.www.quavovex_library.network.net.getSpotLimitPendHistory
import com.quavovex.www.quavovex_library.widget.fragment.BaseChildFragmengModel
import com.frank.www.base_library.net.BaseRequestModel
import com.frank.www.base_library.net.bean.ResponseError
import com.google.gson.reflect.TypeToken
import com.trello.rxlifecycle2.LifecycleTransformer
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter

/**
 * order_type defaults to 2 and is passed to the base class, while query sends the param bean's
 * order_type.
 */
open class SpotLimitHistoryPendModel<T> constructor(context: Context, name: String, var order_type: Int = 2) : BasePendModel(context, name, order_type) {
    private val mTradePageBean = TradePageBean<T>()

    /**
     * Nullable and open so subclasses can supply a typed parser; query asserts it is set.
     */
    open val mRequestModel: BaseRequestModel<*, *>? by lazy {
        getSpotLimitPendHistory.build(context, object : TypeToken<Any>() {}.type)
    }

    override fun init(adapter: MultiItemTypeAdapter<Any>) {
        adapter.addItemViewDelegate(ItemDelagateTokenLimit(mContext))
    }

    override fun onLoadMore(paramBean: PendRequestParamBean) {
        // Load-more asks for the page after the last page that succeeded; before any reply page is
        // the bean's default.
        query(mTradePageBean.page + 1, paramBean)
    }

    override fun refresh(paramBean: PendRequestParamBean) {
        query(1, paramBean)
    }

    fun query(pageNo: Int, paramBean: PendRequestParamBean) {
        val map = HashMap<String, Any>()
        map["page"] = pageNo

        // A null hide flag is sent as an empty string rather than leaving the key out.
        map["hide_cancel"] = paramBean.hide ?: ""

        //买卖方向
        map["order_side"] = paramBean.orderSide

        //交易对的基准币种型号
        map["coin_symbol"] = if (TextUtils.isEmpty(paramBean.mCoin)) "" else paramBean.mCoin

        //交易对的计价币种型号
        map["currency_symbol"] = if (TextUtils.isEmpty(paramBean.mCurrency)) "" else paramBean.mCurrency

        // 每页的条数
        map["size"] = 20

        // 账户类型
        map["account_type"] = paramBean.mAccountType

        // 委托类型
        map["order_type"] = paramBean.order_type

        //开始时间
        map["begin_time"] = paramBean.begin_time
        //结束时间
        map["end_time"] = paramBean.end_time

        // The context is reassigned before each request because subclasses build the model lazily
        // from mContext.
        mRequestModel!!.mContext = mContext
        // Both callbacks return the same shared page bean; a failure keeps the rows already loaded
        // and changes only the status.
        mRequestModel!!.request(map, object : NetCallbackSimple<CommPageBean<T>> {
            override fun bindLifecycle(): LifecycleTransformer<*> {
                return mLifecycleTransformer
            }

            override fun onFail(err: ResponseError?): Boolean {
                mTradePageBean.status = BaseChildFragmengModel.PageBean.status_fail
                mCallback.callback(mTradePageBean)
                return true
            }

            override fun onSuc(r: BaseModelBeanV1.ResultBeanX<CommPageBean<T>>) {
                mTradePageBean.page = r.result.page
                mTradePageBean.count = r.result.count
                // A reply with page above 1 appends, so two overlapping load-more calls can add
                // the same page twice.
                if (r.result.page > 1) {
                    mTradePageBean.mData.addAll(r.result.items)
                } else {
                    // Page 1 or lower swaps in the server's list rather than clearing, so later
                    // pages append to that list.
                    mTradePageBean.mData = r.result.items
                }
                mTradePageBean.status = BaseChildFragmengModel.PageBean.status_suc
                mCallback.callback(mTradePageBean)
            }
        })
    }
}
