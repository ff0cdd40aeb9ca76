package com.quavovex.www.module_quavovex_market.ui.market.widget

import android.view.View
import com.quavovex.www.quavovex_library.model.MarketBean

/**
 * Actions of the long-press favorites popup on a market list row.
 */
interface IFavPop {
    fun changeFav(isFav:Boolean)
    fun editAlert()
    fun editNote()
    fun manageFav()
    fun topping()

    fun show(data: MarketBean.ResultBean, isTop: Boolean, view: View, x: Int, y: Int)
}
