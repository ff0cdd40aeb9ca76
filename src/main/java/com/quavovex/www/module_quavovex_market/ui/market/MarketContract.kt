/*
 * Defines the market screen contract: the presenter builds tabs, and the view receives them and
 * switches fragments by pair type.
 */
package com.quavovex.www.module_quavovex_market.ui.market

import com.quavovex.www.quavovex_library.base.IBaseView
import com.quavovex.www.quavovex_library.widget.KingdomTabLayout

interface MarketContract {
    interface Presenter {
        fun initTab()
    }

    interface View : IBaseView {
        fun initTab(tabs: List<KingdomTabLayout.ItemBean>)
        fun switchFrag(pairType: Int)
    }
}
