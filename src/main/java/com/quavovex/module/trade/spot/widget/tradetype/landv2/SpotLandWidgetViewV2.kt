package com.quavovex.module.trade.spot.widget.tradetype.landv2

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.quavovex.lib.keyboard.KeyboardShowListener
import com.quavovex.module.trade.spot.bean.OperationAssetsBean
import com.quavovex.module.trade.spot.widget.tradetype.SpotBaseStrategy

/**
 * 现货市场 - 横屏V2
 * 买卖方向都使用现货V2普通委托样式 [ISpotBaseStrategyV2]
 */
abstract class SpotLandWidgetViewV2:SpotBaseStrategy, ISpotBaseStrategyV2{

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    /**
     * The landscape widget holds no trade form of its own; nearly every call below is forwarded to
     * both the buy view and the sell view, always buy first.
     */
    abstract fun getMBuyTradeView(): SpotBaseStrategy

    abstract fun getMSellTradeView(): SpotBaseStrategy

    private var assetManager: OperationAssetsBean? = null

    var mKeyboardShowListener: KeyboardShowListener? = null

    override fun deepPrice(buyOne: String, sellOne: String) {
        getMBuyTradeView().deepPrice(buyOne, sellOne)
        getMSellTradeView().deepPrice(buyOne, sellOne)
    }

    override fun updateTradeType() {
        getMBuyTradeView().updateTradeType()
        getMSellTradeView().updateTradeType()
    }

    /**
     * Unlike the other forwards, this also runs the base implementation, so the container's own
     * ticker handling still happens before both sides update.
     */
    override fun tickerPrice(price: String, unitPrice: String) {
        super.tickerPrice(price, unitPrice)
        getMBuyTradeView().tickerPrice(price, unitPrice)
        getMSellTradeView().tickerPrice(price, unitPrice)
    }

    override fun getAssetManager(): OperationAssetsBean? {
        return assetManager
    }

    /**
     * The container keeps its own reference so getAssetManager answers without asking a child, and
     * both sides receive the same object, null included.
     */
    override fun setAssetManager(value: OperationAssetsBean?) {
        this.assetManager = value
        getMBuyTradeView().setAssetManager(value)
        getMSellTradeView().setAssetManager(value)
    }

    override fun updateAsset() {
        getMBuyTradeView().updateAsset()
        getMSellTradeView().updateAsset()
    }

    override fun getBuyStrategyView(): SpotBaseStrategy {
        return getMBuyTradeView()
    }

    override fun getSellStrategyView(): SpotBaseStrategy {
        return getMSellTradeView()
    }

    override fun setTransferrClick(ocl: View.OnClickListener?) {
        getMBuyTradeView().setTransferrClick(ocl)
        getMSellTradeView().setTransferrClick(ocl)
    }

    override fun clearForm(isReservePrice: Boolean) {
        getMBuyTradeView().clearForm(isReservePrice)
        getMSellTradeView().clearForm(isReservePrice)
    }

    /**
     * Left empty because the buy and sell views carry the data and layout.
     */
    override fun initData() {
    }

    override fun initView() {
    }

    override fun clickDepth(price: String) {
        getMBuyTradeView().clickDepth(price)
        getMSellTradeView().clickDepth(price)
    }

    override fun orderOnSuc() {
        getMBuyTradeView().orderOnSuc()
        getMSellTradeView().orderOnSuc()
    }

    override fun registChannel(symbol: String, currency: String) {
        getMBuyTradeView().registChannel(symbol, currency)
        getMSellTradeView().registChannel(symbol, currency)
    }

    /**
     * The listener is only stored here, never passed to the buy or sell view, so those views do
     * not get it from this method.
     */
    override fun setsKeyboardShowListener(keyl: KeyboardShowListener?) {
        mKeyboardShowListener = keyl
    }
}
