package com.quavovex.module.trade.contract.widget.dialog

import com.quavovex.module.trade.spot.bean.OperationAssetsBean
import java.math.BigDecimal

/**
 * Holds the inputs collected for a grid order so the confirmation can show them; numeric fields
 * may stay null until set.
 */
class ContractGridConfirmBean {

    /**
     * [assetManager]持仓类型 唯一参数
     */
    var assetManager: OperationAssetsBean? = null

    /**
     * 标价币输入框
     */
    var inputCur: BigDecimal? = null

    /**
     * 基准量
     */
    var inputSym: BigDecimal? = null

    /**
     * 合约倍数
     */
    var mLever: Int? = null

    /**
     * 触发价格
     */
    var plan_price: String? = null

    /**
     * 上限
     */
    var maxPrice: String? = null

    /**
     * 下限
     */
    var minPrice: String? = null

    /**
     *  数量浮动范围
     */
    var slot: String? = null

    /**
     * 买卖方向
     */
    var orderSide: Int? = null

    /**
     *是否选择提前取消网格
     */
        var adl_cancel: Int? = null

    /**
     * 精度
     */
    var mDigit:Int = 4

    /**
     * 币种精度
     */
    var mSymDigit:Int = 8

    /**
     * 最新价格
     */
    var tickerPrice :String ?=null

    /**
     * 止损价格
     */
    var stopLoss = ""

    /**
     * 止盈价格
     */
    var stopPrift = ""

    /**
     * 买多
     */
    fun isUp(): Boolean {
        // Side 1 is the long side; null or any other value counts as not long.
        return orderSide == 1
    }


    /**
     * 标价币
     */

    fun getCurency(): String? {
        // Both currency and symbol are null until assetManager is set.
        return assetManager?.currency
    }


    /**
     * 币种
     */
    fun getSymbol(): String? {
        return assetManager?.symbol
    }
}
