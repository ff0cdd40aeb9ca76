package com.quavovex.module.trade.activity.pend.coin_u

import android.content.Context
import android.text.TextUtils

import com.quavovex.module.trade.activity.pend.BasePendModel
import com.quavovex.module.trade.bean.PendRequestParamBean
import com.quavovex.module.trade.bean.TradePageBean
import com.quavovex.module.trade.contract.orders.bean.CoinContractHistoryBean
import com.quavovex.www.quavovex_library.model.BaseModelBeanV3
import com.quavovex.www.quavovex_library.model.CommPageBean
import com.quavovex.www.quavovex_library.network.rx.ErrorUtils
import com.quavovex.www.quavovex_library.network.rx.RxHttpV3
import com.quavovex.www.quavovex_library.widget.fragment.BaseChildFragmengModel
import com.frank.www.base_library.utils.GsonUtils
import com.google.gson.reflect.TypeToken
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter

/**
 * Pending-order page model for U contracts; subclasses supply the request parameters through
 * getParams, and results accumulate in one shared TradePageBean.
 */
open class UContractLimitPendModel(context: Context, name: String)
    : BasePendModel(context, name, 0) {

    private val mTradePageBean: TradePageBean<Any> = TradePageBean<Any>()

    fun getPair(coinSymbol: String, currencySymbol: String): String {
        // Both symbols must be non-empty, else an empty pair is returned; e.g. "BTC" and "USDT"
        // give "4BTC_USDT".
        return if (!TextUtils.isEmpty(coinSymbol) && !TextUtils.isEmpty(currencySymbol)) {
            "4$coinSymbol" + "_" + currencySymbol
        } else {
            ""
        }
    }

    override fun init(adapter: MultiItemTypeAdapter<Any>) {
    }

    /**
     * Requests the page after the last one the server reported, so paging follows the server's
     * page number rather than a local counter.
     */
    override fun onLoadMore(paramBean: PendRequestParamBean) {
        mTradePageBean.run {
            query(page + 1, paramBean.hide, paramBean.orderSide, paramBean.mCoin, paramBean.mCurrency, paramBean.mAccountType)
        }
    }

    /**
     * Returns an empty map here, so a subclass must override it or the history request is sent
     * without parameters.
     */
    open fun getParams(pageNo: Int, isCancel: Boolean?, orderSide: Int
                       , coinSymbol: String, currencySymbol: String, accountType: Int): HashMap<String, Any> {
        return hashMapOf()
    }

    fun query(pageNo: Int, isCancel: Boolean?, orderSide: Int
              , coinSymbol: String, currencySymbol: String, accountType: Int) {
        RxHttpV3.cQueryPostV3("base_u/orderHistory", getParams(pageNo, isCancel, orderSide, coinSymbol, currencySymbol, accountType))
                .map { t ->
                    GsonUtils.getGson().fromJson<BaseModelBeanV3<CommPageBean<CoinContractHistoryBean>>>(t, object : TypeToken<BaseModelBeanV3<CommPageBean<CoinContractHistoryBean>>>() {

                    }.type)
                }
                .filter { t ->
                    val flag = ErrorUtils.filterError(t)
                    // A response rejected by ErrorUtils is marked status_err and dropped, so the
                    // success branch never overwrites that status.
                    if (!flag) {
                        mTradePageBean.status = BaseChildFragmengModel.PageBean.status_err
                    }
                    flag
                }
                .map { t -> t.result }
                .doFinally { mCallback.callback(mTradePageBean) }
                .subscribe({ t: CommPageBean<CoinContractHistoryBean> ->
                    mTradePageBean.page = t.page
                    mTradePageBean.count = t.count
                    // Pages after the first append to the list; page 1 replaces it, but only when
                    // items is non-null, so a null first page keeps the old rows.
                    if (mTradePageBean.page > 1) {
                        mTradePageBean.mData.addAll(t.items)
                    } else {
                        t.items?.let {
                            mTradePageBean.mData.clear()
                            mTradePageBean.mData.addAll(it)
                        }
                    }
                    mTradePageBean.status = BaseChildFragmengModel.PageBean.status_suc
                }, {
                    mTradePageBean.status = BaseChildFragmengModel.PageBean.status_fail
                })

    }

    /**
     * A refresh always restarts at page 1, which clears the accumulated list.
     */
    override fun refresh(paramBean: PendRequestParamBean) {
        query(1, paramBean.hide, paramBean.orderSide, paramBean.mCoin, paramBean.mCurrency, paramBean.mAccountType)
    }


}
