package com.quavovex.module.trade.spot.widget.tradetype

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.TextView

import com.quavovex.lib.keyboard.KeyboardShowListener
import com.quavovex.module.trade.R
import com.quavovex.module.trade.spot.bean.OperationAssetsBean
import com.quavovex.module.trade.transaction.trans.depth.Utils
import com.quavovex.module.trade.widget.BaseTradeWidgetView
import com.quavovex.www.quavovex_library.type.TradeEnumType
import com.quavovex.www.quavovex_library.utils.BigDecimalUtils
import com.quavovex.www.quavovex_library.utils.CurrencyUtils
import com.quavovex.www.quavovex_library.utils.NumberFormatUtils
import com.quavovex.www.quavovex_library.utils.TradeUtils

import java.math.BigDecimal

abstract class SpotBaseStrategy : BaseTradeWidgetView {


    private var tradeType: TradeEnumType.TradeType? = null

    private var assetManager: OperationAssetsBean? = null

    var unitPrice: String = "0"


    /**
     * Only views built in code opt out of the parent's saved-state pass, so their inputs are not
     * restored from the hierarchy state; inflated views keep the default.
     */
    constructor(context: Context) : super(context) {
        isSaveFromParentEnabled = false
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int)
            : super(context, attrs, defStyleAttr)




    /**
     * 预设价格(现价)
     */
     open fun getPrice(): String {
        return ""
    }

    /**
     * 预设币种资产
     */
    open fun getAssetManager(): OperationAssetsBean? {
        return assetManager
    }

    open fun setAssetManager(value: OperationAssetsBean?) {
        // Every assignment, including null, triggers updateAsset.
        assetManager = value
        updateAsset()
    }

    /**
     * 币币数量
     */
    open fun getCount(): String {
        return ""
    }

    /**
     * 总额
     */
    open fun getTatalMoney(): String {
        return ""
    }

    /**
     * 流动性深度选择标记
     */
    open fun getPendDeep(): String {
        return ""
    }

    /**
     * 触发价
     */
    open fun getTriggerPrice(): String {
        return ""
    }


    /**
     * 计划委托 - 跟踪委托条件参数值
     */
    open fun getTrailingValue(): String {
        return ""
    }


    /**
     * 跨平台转账 - 隔离资产划转
     */
    open fun getTransView(): View? {
        return null
    }

    /**
     * 跨平台转账 - 多空持仓与保证金选项UI
     */
    open fun getAmountView(): View? {
        return null
    }

    /**
     * 跨平台转账 - 多空持仓与保证金  输入值
     */
    open fun getTradeAmount(): String {
        return ""
    }

    open fun setTransferrClick(ocl: OnClickListener?) { }

    /**
     * ticker
     */
    open fun tickerPrice(price: String, unitPrice: String) {
        this.unitPrice = unitPrice
    }

    /**
     * depth，首次收到盘口价格时填充价格
     */
    open fun deepPrice(buyOne: String, sellOne: String) {
        if (!isAttached) {
            return
        }
        // Fills the price at most once while firstTicker stays true, and only when both sides of
        // the book are present. Calls that arrive while detached are dropped without clearing the
        // flag, so the first depth update after attaching does the fill.
        if (!TextUtils.isEmpty(buyOne) && !TextUtils.isEmpty(sellOne) && firstTicker) {
            firstTicker = false
            if (tradeType == TradeEnumType.TradeType.BUY) {
                clickDepth(buyOne)
            } else {
                clickDepth(buyOne)
            }
        }
    }

    /**
     * 期货-克隆他人仓位平均值
     */
    open fun getAvgAmountOnce(): String {
        return ""
    }






    /**
     * 触发按键盘弹出的动作 - 为空隐藏，不为空弹出
     */
    open fun setsKeyboardShowListener(keyl: KeyboardShowListener?) {}



    //*********************预设工具************************//

    /**
     * 计算百分比下的部分值 返回 数量
     *
     * @param price   价格
     * @param percent 百分比
     */
    fun calPercent(price: String, percent: Double): String {
        // Returns "" when assets or price are missing, or when any balance or price fails to
        // parse, including a zero price in the division.
        if (getAssetManager() == null || isEmpty(price)) {
            return ""
        }
        try {
            // BigDecimal(Double) keeps the exact binary value of the double, so 0.1 carries a long
            // tail; the final setScale truncates it away.
            val perBD = BigDecimal(percent)
            var marginBalanceString: String? = getAssetManager()!!.currencyBalance
            if (isEmpty(marginBalanceString)) {
                marginBalanceString = "0"
            }
            val symbolBalance: String? = getAssetManager()!!.symbolBalance
            val coinBalance: String? = if (!isEmpty(symbolBalance)) symbolBalance else "0"
            val coinBalanceBD = BigDecimal(coinBalance)
            return if (tradeType == TradeEnumType.TradeType.BUY) {
                // 购买, 展示usdt
                val digit = getAssetManager()!!.digitSymbol
                // Buy: the quote balance is cut to digitSymbol places, divided by price at the
                // same scale, then scaled by percent. For example, balance 100, digitSymbol 4,
                // price 3 and percent 0.5 give 33.3333 × 0.5 = 16.66665000.
                val marginBalanceBD = BigDecimal(marginBalanceString).setScale(digit, BigDecimal.ROUND_DOWN)
                if (TextUtils.isEmpty(price)) "" else marginBalanceBD.divide(BigDecimal(price), digit, BigDecimal.ROUND_DOWN).multiply(perBD).setScale(8, BigDecimal.ROUND_DOWN).toPlainString()
            } else {
                // 卖出, 展示币币
                coinBalanceBD.multiply(perBD).setScale(getAssetManager()!!.digitSymbol, BigDecimal.ROUND_DOWN).toPlainString()
            }
        } catch (e: Exception) {
            return ""
        }
    }

    /**
     * 计算percent后填充数量
     */
    fun calPercent(percent: Double): String {
        if (getAssetManager() == null) {
            return ""
        }
        // Buy takes the quote balance and sell takes the coin balance, the same split as the
        // price-based overload, but with no division by price.
        val percentBD = BigDecimal(percent)
        //总余额
        val maxDecimal: BigDecimal? = if (getTradeType() == TradeEnumType.TradeType.BUY) {
            BigDecimalUtils.getBigDecimalSafe(getAssetManager()?.currencyBalance)
        } else {
            BigDecimalUtils.getBigDecimalSafe(getAssetManager()?.symbolBalance)
        }
        // Rounding mode 0 is ROUND_UP, so this rounds away from zero at 8 places, unlike the
        // ROUND_DOWN used elsewhere.
        return Utils.isZero(NumberFormatUtils.format8dotNoZero(maxDecimal?.multiply(percentBD)?.setScale(8, 0)?.toPlainString()))
    }

    /**
     * 计算 成交额 返回显示
     *
     * @param price 价格
     * @param amount 数量
     */
    fun calTotal(price: String, amount: String): String {
        return try {
            val priceBD = BigDecimal(price)
            val numberBD = BigDecimal(amount)
            // Truncates to 8 places. For example, price 0.5 and amount 3 give "1.5".
            val result = priceBD.multiply(numberBD).setScale(8, BigDecimal.ROUND_DOWN).stripTrailingZeros().toPlainString()
            // A zero result can still print with a scale after stripTrailingZeros, such as
            // "0.00000000", so every zero is normalised to "0".
            if (BigDecimal(result).compareTo(BigDecimal("0")) == 0) "0" else result
        } catch (e: Exception) {
            // Unparseable input yields "0" here, while totalToNumber yields "".
            return "0"
        }
    }

    /**
     * 中间显示换算人民币任意数字处理
     * @param price
     * @return 显示完整字符串
     */
    fun calValuePrice(price: String?): String {
        // Uses the unitPrice from the latest tickerPrice call; until then it is "0".
        return String.format("\u2248 %s%s", CurrencyUtils.getSymbol(), TradeUtils.calValuePrice(price, unitPrice))
    }


    /**
     * 由成交额计算数量
     * @param price 价格
     * @param total 成交额
     */
    fun totalToNumber(price: String, total: String): String {
        if (TextUtils.isEmpty(price) || TextUtils.isEmpty(total)) {
            return ""
        }
        try {
            val priceBD = BigDecimal(price)
            val totalBD = BigDecimal(total)
            // Keeps 4 places, truncated. For example, total 10 at price 3 gives 3.3333. A zero
            // price throws, and the catch returns "".
            val result = totalBD.divide(priceBD, 4, BigDecimal.ROUND_DOWN).stripTrailingZeros().toPlainString()
            return if (BigDecimal(result).compareTo(BigDecimal("0")) == 0) "0" else result
        } catch (e: Exception) {
            return ""
        }
    }

    /**
     * A single Animation is shared by every setText call and loaded on first use.
     */
    val mAnimation: Animation by lazy { AnimationUtils.loadAnimation(getContext(), R.anim.price_amount_anim)}

    fun setText(tv: TextView, last: String) {
        tv.setText(last)
        tv.startAnimation(mAnimation)
    }



    //***************************初始化触发*****************************//

    var isAttached: Boolean = false

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        isAttached = true
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        isAttached = false
    }


    /**
     * 注册监听
     */
    abstract fun registChannel(symbol : String, currency : String);

    /**
     * 清除数据
     */
    abstract fun clearForm(isReservePrice: Boolean)

    /**
     * 更新资产
     */
    abstract fun updateAsset()

    /**
     * 更新交易类型
     */
    abstract fun updateTradeType()

    /**
     * 下单成功回调
     */
    abstract fun orderOnSuc()

    /**
     * 点击盘口选中价格的动作
     */
    abstract fun clickDepth(price: String)


    var firstTicker: Boolean = true

    /**
     * tradeType 购买卖出
     */
    fun setTradeType(value: TradeEnumType.TradeType?) {
        // The type is stored before updateTradeType runs, so subclasses read the new value;
        // clearForm(true) then resets the form but keeps the price.
        tradeType = value
        updateTradeType()
        clearForm(true)
    }

    fun getTradeType(): TradeEnumType.TradeType? {
        return tradeType
    }

    /**
     * 校验数据
     */
    open fun checkBalance(): Boolean {
        return true
    }

}
