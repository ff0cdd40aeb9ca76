package com.quavovex.module.trade.spot.widget.tradetype

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet

import com.quavovex.module.trade.R
import com.quavovex.www.quavovex_library.type.TradeEnumType
import com.frank.www.base_library.toast.ToastUtils

abstract class SpotLimitWidgetView : SpotBaseStrategy {
    /**
     * Whether the order is to be placed as maker only; only the advanced limit form offers it.
     */
    open fun isMaker(): Boolean = false

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(
        context: Context,
        attrs: AttributeSet,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr)


    override fun checkBalance(): Boolean {
        val assetManager = assetManager
        // With no asset manager loaded the balance check is skipped and the order is allowed
        // through, so only a known balance can block it.
        if (assetManager == null)
            return true
        // A buy spends the quote currency, so the order total is compared with currencyBalance; a
        // sell spends the base asset, so count is compared with symbolBalance.
        if (tradeType == TradeEnumType.TradeType.BUY) {
            // An empty amount counts as insufficient and shows the same toast, so the check fails
            // instead of parsing an empty string.
            if (TextUtils.isEmpty(tatalMoney)
                || java.lang.Float.parseFloat(tatalMoney) > java.lang.Float.parseFloat(assetManager.currencyBalance)
            ) {
                ToastUtils.showShort(R.string.not_avaible)
                return false
            }
        } else if (TextUtils.isEmpty(count)
            || java.lang.Float.parseFloat(count) > java.lang.Float.parseFloat(assetManager.symbolBalance)
        ) {
            ToastUtils.showShort(R.string.not_avaible)
            return false
        }
        return true
    }

    override fun updateTradeType() {
        updateAsset()
    }
}
