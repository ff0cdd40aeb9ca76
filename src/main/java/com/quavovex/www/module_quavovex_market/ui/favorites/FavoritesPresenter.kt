/*
 * Presenter that builds the favourites screen's tab list from the market areas in
 * MarketAreaManager and passes it to the view.
 */
package com.quavovex.www.module_quavovex_market.ui.favorites

import com.quavovex.www.quavovex_library.manager.MarketAreaManager
import com.quavovex.www.quavovex_library.mvp.presenter.BasePresenter
import com.quavovex.www.quavovex_library.widget.KingdomTabLayout

class FavoritesPresenter(var view: FavoritesContract.View) : BasePresenter(),FavoritesContract.Presenter{
    override fun initTab() {
        val list = arrayListOf<KingdomTabLayout.ItemBean>()
        MarketAreaManager.INSTANCE().kingdomList.forEach {
            // Areas with a pair_type of 5 or -2 get no tab. Every other area becomes a tab that
            // carries its name, its type and the area itself.
            if (it.pair_type != 5 && it.pair_type != -2) {
                list.add(KingdomTabLayout.ItemBean(it.name, it.pair_type, it))
            }
        }
        view.initTab(list)
    }
}
