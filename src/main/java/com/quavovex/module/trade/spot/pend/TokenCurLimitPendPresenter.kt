package com.quavovex.module.trade.spot.pend

import android.content.Context
import android.text.TextUtils
import com.quavovex.www.quavovex_library.datasrc.DataContextApplication
import com.quavovex.www.quavovex_library.model.PendBean
import com.quavovex.www.quavovex_library.type.TradeEnumType

/**
 * Also keeps the token pend map filled with open orders on the selected pair.
 */
open class TokenCurLimitPendPresenter(context: Context, accountType: TradeEnumType.AccountType): CurLimitPendPresenter(context, accountType) {

    var mSymbol = ""
    var mCurrency = ""

    /**
     * The pend map is rebuilt on each redraw, so it follows the latest mData.
     */
    override fun updateTextView() {
        super.updateTextView()
        updatePendingMap()
    }

    /**
     * Clears the map first, so orders that are gone or belong to another pair do not remain.
     */
    open fun updatePendingMap() {

        DataContextApplication.getInstance().clearPendMapToken()

        mData?.forEach {
            if (it is PendBean.ResultBeanX.ResultBean.ItemsBean) {
                if (it != null && mSymbol == it.coin_symbol && mCurrency == it.currency_symbol) {
                    DataContextApplication.getInstance().putTokenPend(it.price, it.order_side == 1)
                }
            }
        }
    }

    open fun clearPendingMap() {
        DataContextApplication.getInstance().clearPendMapToken()
    }

    fun setPair(symbol: String, currency: String, isAll: Boolean) {

        // Does nothing when the pair is unchanged. isAll decides whether the map is rebuilt for
        // the new pair or just emptied.
        if (!TextUtils.equals(symbol, mSymbol) || !TextUtils.equals(currency, mCurrency)) {
            mSymbol = symbol
            mCurrency = currency
            if (isAll) {
                updatePendingMap()
            } else {
                clearPendingMap()
            }
        }
    }


}
