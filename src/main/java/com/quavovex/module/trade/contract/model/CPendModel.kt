package com.quavovex.module.trade.contract.model

import android.content.Context
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quavovex.module.trade.R
import com.quavovex.module.trade.contract.interfa.OnHideOtherContractStatusChangedListener
import com.quavovex.www.quavovex_library.component.QuavovexRouter
import com.quavovex.www.quavovex_library.manager.AccountManager
import com.quavovex.www.quavovex_library.shared.SharedStatusUtils
import com.quavovex.www.quavovex_library.type.TradeEnumType
import com.quavovex.www.quavovex_library.widget.fragment.BaseChildFragmengModel
import com.frank.www.base_library.base_interface.BaseCallback
import com.frank.www.base_library.utils.CollectionUtils
import com.jcodecraeer.xrecyclerview.XRecyclerView

/**
 * 合约当前委托
 */
abstract class CPendModel<T>(mContext: Context, title: String, typeId: Int) : BaseChildFragmengModel<T>(mContext, title, typeId), BaseCallback<Any>, OnHideOtherContractStatusChangedListener {
    //条目类型
    var pendType = 0
    //当前委托数量
    var numTextView: TextView? = null
    //当前委托是否有数据
    private var hasData = false
    //数据变化回调
    var notifyCallback: BaseCallback<Boolean>? = null
    //交易对
    var coinPair = ""
    //是否只显示当前合约的数据
    var onlyCurrent = SharedStatusUtils.isHideOtherContract()
    var mAccount: TradeEnumType.AccountType = TradeEnumType.AccountType.CONTRACT
    var mOnHideOtherContractStatusChangedListener: OnHideOtherContractStatusChangedListener? = null
    open var pushKey = ""

    override fun callbacked() {
        // This local shadows the field, so the two can be compared below.
        var hasData = false
        if (CollectionUtils.isEmpty(mPageBean.mData)) {
            numTextView?.text = title
        } else {
            hasData = true
            val size = mPageBean.mData.size //数量
            // Example: title "Orders" with 3 rows shows "Orders ∙ 3".
            numTextView?.text = "$title \u2219 $size"
        }
        // The callback fires only when the list switches between empty and non-empty, not on every
        // count change.
        if (this.hasData != hasData) {
            this.hasData = hasData
            notifyCallback?.callback(hasData)
        }
        super.callbacked()
    }

    open fun hasData(): Boolean {
        return hasData
    }

    init {
        bgColorId = R.color.transparent
        mPageBean.emptyHint = mContext.getString(R.string.trans_pending_null)
    }

    /**
     * When logged out this opens the login screen as a side effect and returns false.
     */
    fun isLogin(): Boolean {
        if (AccountManager.getInstance().account == null) {
            QuavovexRouter.getQuavovexAccount().startLogin(mContext)
            return false
        }
        return true
    }

    override fun onHideOtherContractStatusChanged(isLoggedIn: Boolean, isNeedRefresh: Boolean) {
        val hideOtherContract = SharedStatusUtils.isHideOtherContract()
        // Only an actual change of the stored setting is handled; repeated notifications with the
        // same value are ignored.
        if (onlyCurrent != hideOtherContract) {
            onlyCurrent = hideOtherContract
            // Without login or a refresh request, only the flag is updated and the list reloads
            // later.
            if (isLoggedIn && isNeedRefresh) {
                onRefresh()
            }
        }
    }

    /**
     * Replaces the pair and reloads right away, so the list matches the new pair.
     */
    open fun registChanal(pair: String) {
        coinPair = pair
        onRefresh()
    }

    override fun setRecycler(coin_recycler: RecyclerView) {
        coin_recycler as XRecyclerView
        // Pull-to-refresh is turned off; reloads come from onRefresh calls instead.
        mFragment?.setPullRefreshEnabled(false)
    }
}
