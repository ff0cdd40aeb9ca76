package com.quavovex.module.trade.borrow.child

import android.content.Context
import com.quavovex.module.trade.bean.LoanOrderListBean
import com.quavovex.module.trade.spot.pend.ListPresenter
import com.quavovex.www.quavovex_library.manager.AccountManager
import com.quavovex.www.quavovex_library.model.CommPageBean
import com.quavovex.www.quavovex_library.network.net.borrowOrderList
import com.frank.www.base_library.net.BaseRequestModel
import com.frank.www.base_library.base_interface.BaseCallback
import com.google.gson.reflect.TypeToken
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter

class CurBorrowListPresenter(val context: Context) : ListPresenter<Any>() {

    var mTradeSuc: (() -> Unit)? = null

    var isFilter = true

    var isCross = true

    var coin_symbol: String? = ""

    var mTokenPair = ""

    /**
     * The incoming params map is ignored and a fresh map is built, so only pair, coin_symbol and
     * status are sent. Slashes become underscores, so "BTC/USDT" is sent as "BTC_USDT".
     */
    override fun getParams(params: HashMap<String, Any>): HashMap<String, Any> {
        val map = HashMap<String, Any>()

        if (isCross){
            map["pair"] = mTokenPair.replace("/","_")
            if (isFilter){
                map["coin_symbol"] = coin_symbol?:""
            }
        }else{
            // With isCross false and isFilter false, empty pair and coin_symbol are sent
            // explicitly rather than left out.
            if (isFilter) map["pair"] = mTokenPair.replace("/", "_") else {
                map["coin_symbol"] = ""
                map["pair"] = ""
            }
        }

        // Status 1 and 2 are both requested, so one list shows orders in either state.
        map["status"] = intArrayOf(1, 2)
        return map
    }

    override fun initAdapter(adapter: MultiItemTypeAdapter<Any>) {
        CurRepayListAdapter(context).apply {
            // After a repayment succeeds, the owner is notified first and then this list reloads.
            mCallBack = BaseCallback {
                mTradeSuc?.invoke()
                onRefresh()
            }
            adapter.addItemViewDelegate(this)
        }
    }

    override fun initRequestModel(): BaseRequestModel<*,*> {
        return borrowOrderList.build(
            context,
            object : TypeToken<CommPageBean<LoanOrderListBean.ResultBean.ItemsBean>>() {}.type
        )
    }

    /**
     * The filter fields are stored even when logged out, so a later refresh still uses the latest
     * selection. The request itself is skipped without login.
     */
    fun onRefresh(isCross: Boolean, isFilter: Boolean, pair: String, coin_symbol: String?) {
        this.isFilter = isFilter
        this.coin_symbol = coin_symbol
        mTokenPair = pair
        this.isCross = isCross
        if (!AccountManager.getInstance().isLogin) return
        onRefresh()
    }
}
