package com.quavovex.module.trade.spot.pend

import android.content.Context
import android.text.TextUtils
import android.widget.TextView
import com.quavovex.module.trade.bean.PendingWebBean.DataBean.OrderpendingBean
import com.quavovex.module.trade.spot.SpotTradeTabFragment
import com.quavovex.www.quavovex_library.manager.AccountManager
import com.quavovex.www.quavovex_library.model.BaseModelBeanV1
import com.quavovex.www.quavovex_library.model.CommPageBean
import com.quavovex.www.quavovex_library.model.PendBean.ResultBeanX.ResultBean.ItemsBean
import com.quavovex.www.quavovex_library.type.TradeEnumType.AccountType
import com.frank.www.base_library.utils.CollectionUtils
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter

/**
 * Base for current-order lists: builds filter params, keeps the tab label count up to date and
 * applies pushed order changes.
 */
abstract class CurPendPresenter<T>(val context: Context, val name: String, val accountType: AccountType) : ListPresenter<T>() {
    var coin_symbol: String = ""
    var currency_symbol: String = ""
    var isFilter = true
    var order_type = 2
    private val delayedTime = 2000L
    var mTextView: TextView? = null

    var pendPushedTime = 0L

    override fun initAdapter(adapter: MultiItemTypeAdapter<Any>) {

    }

    override fun getParams(params: HashMap<String, Any>): HashMap<String, Any> {
        params["order_side"] = 0
        // With filtering off, empty symbols are sent to ask for all pairs.
        params["coin_symbol"] = if (isFilter) coin_symbol else ""
        params["currency_symbol"] = if (isFilter) currency_symbol else ""
        params["account_type"] = accountType.flag
        params["order_type"] = order_type
        return params
    }

    open fun updateTextView() {
        if (CollectionUtils.isEmpty(mData)) {
            mTextView?.setText(name)
        } else {
            // For example "Limit ∙ 3", where count is the server total and may be larger than the
            // loaded rows.
            mTextView?.text = "$name ∙ $count"
        }
    }

    override fun onSuc(r: BaseModelBeanV1.ResultBeanX<CommPageBean<Any>>) {
        super.onSuc(r)
        updateTextView()
    }

    fun onRefresh(isFilter: Boolean, coin_symbol: String, currency_symbol: String) {
        this.isFilter = isFilter
        this.coin_symbol = coin_symbol
        this.currency_symbol = currency_symbol
        // State is stored first so a later refresh uses these filters even when logged out now.
        if (!AccountManager.getInstance().isLogin) {
            return
        }
        onRefresh()
    }

    fun pushData(orderpending: OrderpendingBean, fragmentView: SpotTradeTabFragment?) {
        // Recorded so pushFresh skips a full reload within 2000 ms of a push.
        pendPushedTime = System.currentTimeMillis()
        var pos = isNewPending(orderpending, this)
        if (pos == -1) {
            // An unknown order that is already history is ignored; only live new orders go to the
            // top.
            if (orderpending.isHistory) {
                return
            }
            var pendBean = orderpending.copyToPendBean()
            mData.add(0, pendBean)
            count += 1
            fragmentView?.addPend(pendBean)
        } else {
            if (orderpending.isHistory) {
                mData.removeAt(pos)
                count -= 1
                fragmentView?.deletePend(pos)
            } else {
                var itemsBean = mData[pos]
                // Only ItemsBean rows are updated in place; other row types are left alone.
                if (itemsBean is ItemsBean) {
                    orderpending.copyToPendBean(itemsBean)
                    fragmentView?.notifyItemChanged(pos)
                }
            }
        }
        updateTextView()
    }

    /**
     * Returns the list index of the order with the same id, or -1 when it is absent.
     */
    fun isNewPending(orderpending: OrderpendingBean, mCurPendPresenter: CurPendPresenter<*>): Int {
        for (index in 0..(mCurPendPresenter.mData.size - 1)) {
            var it = mCurPendPresenter.mData[index]
            if (it is ItemsBean) {
                if (it.id == orderpending.id) {
                    return index
                }
            }
        }
        return -1
    }

    fun pushFresh() {
        if (System.currentTimeMillis() - pendPushedTime > delayedTime) {
            onRefresh()
        }
    }

    fun removeObject(id: String?) {
        for (mItem in mData) {
            // An item matches by its toString value against id.
            if (TextUtils.equals(id, mItem.toString())) {
                mData.remove(mItem)
                count -= 1;
                updateTextView()
                mCallBck?.invoke(this)
                // Only the first match is removed, which also avoids changing the list further
                // while it is being looped over.
                break
            }
        }
        //当缓存列表中的总数 小于  10 条 和 总页面大于 当前缓存的时候，就刷新
        if (mData.size < 10 && count > mData.size) {
            onRefresh()
        }
    }

    companion object {
        val CUR_PEND_TYPE_ALL = 0
        val CUR_PEND_TYPE_LIMIT = 6
        val CUR_PEND_TYPE_PLAN = 7
        val CUR_PEND_TYPE_BERG = 8
    }

}
