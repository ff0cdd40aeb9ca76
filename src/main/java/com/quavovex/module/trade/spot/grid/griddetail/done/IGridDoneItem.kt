package com.quavovex.module.trade.spot.grid.griddetail.done

/**
 * Calls the grid detail screen makes on its list tabs.
 */
interface IGridDoneItem {

    fun setListTitle(coinName: String, currencyName: String, statusDoing: Boolean)

    /**
     * The second argument is ignored by this implementation, which always reloads from page 1.
     */
    fun refreshOrderList(id: String, inExcution: String)

}
