package com.quavovex.module.trade.spot.grid

import android.view.View
import android.widget.TextView
import com.quavovex.module.trade.bot.grid.InputModel
import com.quavovex.module.trade.spot.bean.OperationAssetsBean

/**
 * Contract for one grid strategy input page; implementations supply the price range, step and
 * checks the grid screen reads.
 */
interface IAIStrategy {

    var title: String

    var mTvError: TextView

    val inputPercent: String

    val stopModel: Int

    var mMarketPrice: String?

    var assetManager: OperationAssetsBean?

    val contentView: View

    var mInputModel: InputModel?

    //获取最大价格区间
    fun maxPrice(): String
    //获取最小价格区间
    fun minPrice(): String

    //获取价格区间步长
    fun priceSpace(): String

    //获取页面处打开条件校验
    fun checkPramas(): Boolean

    //注册通道
    fun registChannel(symbol: String, currency: String)

    /**
     * Read-only flag; suportAutoTrade is the call that sets the support.
     */
    val isAutoTrade: Boolean

    //设置是否支持自动做单
    fun suportAutoTrade(suportAuto: Boolean)

}
