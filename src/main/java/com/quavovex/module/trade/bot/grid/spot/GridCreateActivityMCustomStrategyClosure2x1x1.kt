package com.quavovex.module.trade.bot.grid.spot

class GridCreateActivityMCustomStrategyClosure2x1x1(private val activity: GridCreateActivity) : (Boolean) -> Unit {
    /**
     * The state flag is ignored; every toggle scrolls to the bottom.
     */
    override fun invoke(state: Boolean) {
        activity.scrollBottom()
    }
}
