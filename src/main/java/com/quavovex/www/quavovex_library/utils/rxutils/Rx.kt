package com.quavovex.www.quavovex_library.utils.rxutils

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers

object Rx {

    const val BIX_HOME_SHOW_MORE = "bix_home_show_more"
    const val STOP_MIDDLE_U_GRID = "stop_middle_u_grid"
    const val ASSET_SCROLL_CHANGE = "asset_scroll_change"
    const val TRADE_SHOW = "trade_show"
    const val TRADE_HIDE = "trade_hide"
    const val EVE_ASSET_HIDE_CHANGE = "eve_asset_hide_change"

    fun listen(events: Array<String>): Flowable<String> {
        return RxBus.listen(*events).observeOn(AndroidSchedulers.mainThread())
    }

    fun listen(event: String): Flowable<String> {
        return listen(arrayOf(event))
    }

    /**
     * The event is emitted once first, so the subscriber runs straight away and again on each
     * later post.
     */
    fun doAndListen(event: String): Flowable<String> {
        return Flowable.merge(Flowable.just(event), listen(event)).
            observeOn(AndroidSchedulers.mainThread())
    }

    fun doAndListen(events: Array<String>): Flowable<String> {
        // An empty string goes out first as the initial trigger. It matches none of the event
        // names, so handlers must not filter on it.
        return Flowable.merge(Flowable.just(""), listen(events)).
            observeOn(AndroidSchedulers.mainThread())
    }

}
