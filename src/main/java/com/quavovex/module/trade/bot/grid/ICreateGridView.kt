package com.quavovex.module.trade.bot.grid

import android.content.Context
import com.quavovex.privolix.data.bean.TickerData
import com.quavovex.module.trade.spot.bean.OperationAssetsBean
import com.quavovex.www.quavovex_library.base.IBaseView

/**
 * View contract driven by GridCreatePresenter.
 */
interface ICreateGridView : IBaseView {
    fun registChanel(symbol : String, currency : String)

    fun setAssetManager(assetManager : OperationAssetsBean?)

    /**
     * Receives null when the pair changes, before the first tick of the new feed.
     */
    fun recTicker(data : TickerData?)

    fun getContext(): Context
}
