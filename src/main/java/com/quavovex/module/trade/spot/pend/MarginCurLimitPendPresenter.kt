package com.quavovex.module.trade.spot.pend

import android.content.Context
import com.quavovex.www.quavovex_library.datasrc.DataContextApplication
import com.quavovex.www.quavovex_library.model.PendBean
import com.quavovex.www.quavovex_library.type.TradeEnumType

class MarginCurLimitPendPresenter(context: Context, accountType: TradeEnumType.AccountType): TokenCurLimitPendPresenter(context, accountType) {


    /**
     * Same as the token version, but it fills the margin pend map.
     */
    override fun updatePendingMap() {

        DataContextApplication.getInstance().clearPendMapMargin()

        mData?.forEach {
            if(it is PendBean.ResultBeanX.ResultBean.ItemsBean) {
                // Only orders on the current pair are put in; order_side 1 is passed as true to
                // putMarginPend.
                if(it != null && mSymbol == it.coin_symbol && mCurrency == it.currency_symbol) {
                    DataContextApplication.getInstance().putMarginPend(it.price, it.order_side == 1)
                }
            }
        }
    }

    override fun clearPendingMap() {
        DataContextApplication.getInstance().clearPendMapMargin()
    }
}
