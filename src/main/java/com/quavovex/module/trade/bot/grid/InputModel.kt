package com.quavovex.module.trade.bot.grid

import android.content.Context
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.widget.TextView
import com.quavovex.module.trade.R
import com.quavovex.module.trade.spot.bean.OperationAssetsBean
import com.quavovex.module.trade.spot.grid.widget.GridAssetsView
import com.quavovex.module.trade.spot.grid.widget.GridAssetsView2
import com.quavovex.module.trade.spot.widget.BalanceLackDialog
import com.quavovex.www.quavovex_library.alias.AliasManager
import com.quavovex.www.quavovex_library.dialog.TwoBtnDialog
import com.quavovex.www.quavovex_library.manager.TradeLimitManager
import com.quavovex.www.quavovex_library.utils.BigDecimalUtils
import com.quavovex.www.quavovex_library.utils.DataUtils
import com.frank.www.base_library.application.BaseApplication
import com.frank.www.base_library.toast.ToastUtils
import java.math.BigDecimal
import java.math.RoundingMode
import java.util.concurrent.atomic.AtomicReference

class InputModel(var mContext: Context) {

    //精度
    var mDigit = 4
    var symbolDigit = 4
    //***持仓***
    var inputCurrency : BigDecimal? = null       //用户输入的 currency,每次输入更新
        get() = field?.setScale(mDigit, RoundingMode.DOWN)
    var inputSymbol : BigDecimal? = null         //用户输入的 symbol,每次输入更新
        get() = field?.setScale(symbolDigit, RoundingMode.DOWN)
    //持仓 每次tick 更新
    var limitCurrency : BigDecimal? = null //限制 currency 数量
        get() = field?.setScale(mDigit, RoundingMode.DOWN)
    var limitSymbol : BigDecimal? = null //限制 symbol 最低数量
        get() = field?.setScale(symbolDigit, RoundingMode.DOWN)
    //持仓输入内容返回给 UI 更新
    var mLimit : BigDecimal? = null
        get() = field?.setScale(mDigit, RoundingMode.UP)
    //行情价格
    var tickerPrice: String? = null
    var mInput : BigDecimal? = null
        get() = field?.setScale(mDigit, RoundingMode.UP)
    //交易对
    var mAssetManager : OperationAssetsBean? = null
    //支持百分比输入
    var mSuportAuto = true

    val decimal2: BigDecimal by lazy(InputModelDecimal2Closure2)
    val decimal100: BigDecimal by lazy(InputModelDecimal100Closure2)
    var baseRatio: BigDecimal = BigDecimal.ONE //底层币基数
    val big99: BigDecimal by lazy(InputModelBig99Closure2)
    val colorSpan: ForegroundColorSpan by lazy(InputModelColorSpanClosure2)
    val colorSpan1: ForegroundColorSpan by lazy(InputModelColorSpan1Closure2)
    val mBalanceLackDialog by lazy {
        BalanceLackDialog(mContext)
    }
    val mTwoBtnDialog: TwoBtnDialog by lazy {
        // The dialog is held in an AtomicReference so the callback can reach the instance being
        // built.
        val dialog = AtomicReference<TwoBtnDialog?>(TwoBtnDialog(mContext))
        dialog.get()!!.setTitle(mContext.getString(R.string.setting_title))
        dialog.get()!!.setCancel(true)
        dialog.get()!!.setCallBack(InputModelMTwoBtnDialogClosure2x1(dialog))
        dialog.get()!!
    }

    //根据网格买卖数量计算最低持仓限制
    fun calculateLimit(tickPrice: BigDecimal,
                       sBuy : Int,
                       sSell: Int) {
        // With no grids on either side every limit would be zero, so the previous limits are kept.
        if (sBuy == 0 && sSell == 0) return
        TradeLimitManager.getValue(mAssetManager?.currency)?.let {
            try{
                // Both minimums come from the per-currency trade limit doubled (decimal2); for
                // example a limit of 10 with sBuy=3 gives limitCurrency 60.
                val limit = BigDecimalUtils.getBigDecimalSafe(it).multiply(decimal2)
                limitCurrency = limit.multiply(BigDecimal(sBuy)) //currency * sBuy
                // Per-grid sell minimum in symbol is limit divided by price; with limit 20 and
                // price 4, sSell=2 gives 10 symbol.
                limitSymbol = limit.divide(tickPrice, symbolDigit, 5).multiply(BigDecimal(sSell)) // symbol*sSell
                // mLimit is the total minimum in currency, and checkLimit compares mInput against
                // it.
                mLimit = limit.multiply(BigDecimal(sBuy + sSell))
            }catch (e : Exception) {e.printStackTrace()
                ToastUtils.showShort(BaseApplication.getContext().getString(R.string.btr_err_please_input))
            }
        }
    }

    private fun formateTxt(txt: String, left : Boolean): SpannableStringBuilder {
        val style = SpannableStringBuilder(txt)
        // If the text has no comma, index is -1 and setSpan gets an invalid range; the assets text
        // always contains one.
        val index = txt.indexOf(",")
        style.setSpan(colorSpan,
                if (left) 0 else index + 1,
                if (left) index else txt.length,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE)

        return style
    }

    private fun formateTxtErr(txt: String): SpannableStringBuilder {
        val style = SpannableStringBuilder(txt)
        val index = txt.indexOf(",")
        style.setSpan(colorSpan,
                0,
                index,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE)

        style.setSpan(colorSpan1,
                index+1,
                txt.length,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        return style
    }

    //用户输入量 折合 currency
    fun getInputAsste(percent : String,tv : TextView) :String {
        val mCurrencyBalance = BigDecimalUtils.getBigDecimalSafe(mAssetManager?.currencyBalance)
        val mSymbolBalance = BigDecimalUtils.getBigDecimalSafe(mAssetManager?.symbolBalance)
        // The slider percent is scaled by baseRatio; at percent 0 the inputs equal the minimums.
        val changePercent = baseRatio.multiply(BigDecimal(percent))
        // limitCurrency and limitSymbol must already be set by calculateLimit or calculatePostion,
        // or this throws.
        inputCurrency = limitCurrency!!.add(changePercent.multiply(limitCurrency))
        inputSymbol = limitSymbol!!.add(changePercent.multiply(limitSymbol))
        mInput = inputCurrency!!.add(inputSymbol!!.multiply(BigDecimalUtils.getBigDecimalSafe(tickerPrice)))
        val assets = "${inputCurrency!!.toPlainString()} ${mAssetManager?.currency}, ${inputSymbol!!.toPlainString()} ${AliasManager.getAliasSymbol(mAssetManager?.symbol)}"
        when {
            // Red marks whichever side exceeds its full balance: both sides, only the currency
            // part, or only the symbol part.
            inputCurrency!! > mCurrencyBalance && inputSymbol!! > mSymbolBalance -> tv.text = formateTxtErr(assets)
            inputCurrency!! > mCurrencyBalance -> tv.text = formateTxt(assets, true)
            inputSymbol!!>mSymbolBalance -> tv.text = formateTxt(assets, false)
            else
                -> tv.text = assets
        }
        val tri = BigDecimalUtils.getBigDecimalSafe(tickerPrice)
        return inputCurrency!!.add(inputSymbol!!.multiply(tri)).setScale(mDigit, RoundingMode.DOWN).toPlainString()
    }

    //用户输入量 折合 currency
    fun setInputAsste(percent: String) {
        setInputAsste(percent, percent)
    }
    fun setInputAsste(percentCur: String, percentSym: String) {
        val tri = BigDecimalUtils.getBigDecimalSafe(tickerPrice)
        val currencyBalance = BigDecimalUtils.getBigDecimalSafe(mAssetManager?.currencyBalance)
        val symbolBalance = BigDecimalUtils.getBigDecimalSafe(mAssetManager?.symbolBalance)
        val mcurrencyPercent = BigDecimalUtils.getBigDecimalSafe(percentCur)
        val mSymbolPercent = BigDecimalUtils.getBigDecimalSafe(percentSym)
        inputCurrency = currencyBalance.multiply(mcurrencyPercent)

        inputSymbol = symbolBalance.multiply(mSymbolPercent)
        mInput = inputCurrency!!.add(inputSymbol!!.multiply(tri))
    }

    fun getCanUseAll(): String {
        val tri =  BigDecimalUtils.getBigDecimalSafe(tickerPrice)
        val currencyBalance = BigDecimalUtils.getBigDecimalSafe(mAssetManager?.currencyBalance)
        val symbolBalance = BigDecimalUtils.getBigDecimalSafe(mAssetManager?.symbolBalance)
        return currencyBalance.add(symbolBalance!!.multiply(tri)).toPlainString()
    }

    fun getInputAsste(percentCur: String, percentSym: String , tv: TextView) :String {
        val mCurrencyBalance = BigDecimalUtils.getBigDecimalSafe(mAssetManager?.currencyBalance)
        val mSymbolBalance = BigDecimalUtils.getBigDecimalSafe(mAssetManager?.symbolBalance)
        // Only 99% of each balance is offered, so a full slider never reaches the whole balance.
        val lessCurrencyBalance = mCurrencyBalance.multiply(big99)
        val lessSymbolBalance = mSymbolBalance.multiply(big99)

        var newLimitCur = limitCurrency!!
        var newLimitSym = limitSymbol!!
        var newbabe = lessCurrencyBalance //对比的基数
        // 超过仓位
        if (newLimitCur > newbabe) {
            inputCurrency = newLimitCur
        }else if (newLimitCur.compareTo(BigDecimal.ZERO) != 0){
            val delCur = newbabe.subtract(newLimitCur)
            inputCurrency = newLimitCur.plus(delCur.multiply(BigDecimalUtils.getBigDecimalSafe(percentCur)))
        } else {
            inputCurrency = newLimitCur
        }
        newbabe = lessSymbolBalance
        if (newLimitSym > newbabe) {
            inputSymbol = newLimitSym
        }else if (newLimitSym.compareTo(BigDecimal.ZERO) != 0) {
            val delSym = newbabe.subtract(newLimitSym)
            inputSymbol = newLimitSym.plus(delSym.multiply(BigDecimalUtils.getBigDecimalSafe(percentSym)))
        } else {
            inputSymbol = newLimitSym
        }
        mInput = inputCurrency!!.add(inputSymbol!!.multiply(BigDecimalUtils.getBigDecimalSafe(tickerPrice)))
        val assets = "${inputCurrency!!.toPlainString()} ${mAssetManager?.currency}, ${inputSymbol!!.toPlainString()} ${AliasManager.getAliasSymbol(mAssetManager?.symbol)}"
        when {
            inputCurrency!! > mCurrencyBalance && inputSymbol!! > mSymbolBalance -> tv.text = formateTxtErr(assets)
            inputCurrency!! > mCurrencyBalance -> tv.text = formateTxt(assets, true)
            inputSymbol!!>mSymbolBalance -> tv.text = formateTxt(assets, false)
            else
            -> tv.text = assets
        }
        val tri = BigDecimalUtils.getBigDecimalSafe(tickerPrice)
        return inputCurrency!!.add(inputSymbol!!.multiply(tri)).setScale(mDigit, RoundingMode.DOWN).toPlainString()
    }

    fun setInputAsste(view: GridAssetsView2) {
        val inputAsste = if (view.isChecked()) getInputAsste(view.getsbAssetsPersent(), view.getTvInput())
                else getInputAsste(view.currencyPersent, view.symbolPersent, view.getTvInput())
        view.setCurrValue("$inputAsste ${mAssetManager?.currency}")
    }

    fun setInputAsste(view: GridAssetsView) {
        val inputAsste = if (view.isChecked()) getInputAsste(view.getsbAssetsPersent(), view.getTvInput())
                else getInputAsste(view.currencyPersent, view.symbolPersent, view.getTvInput())
        view.setCurrValue("$inputAsste ${mAssetManager?.currency}")
    }
    //著仓入口
    fun calculatePostion(tickPrice: BigDecimal, sBuy : Int, sSell: Int):Int {
        if (sBuy  == 0 && sSell == 0) {
            ToastUtils.showShort(BaseApplication.getContext().getString(R.string.btr_price_space_biger))
            return 0
        }
        TradeLimitManager.getValue(mAssetManager?.currency)?.let {
            try{
                val limit = BigDecimalUtils.getBigDecimalSafe(it).multiply(decimal2)
                limitCurrency = limit.multiply(BigDecimal(sBuy)) //currency * sBuy
                // This rounds HALF_DOWN, whereas calculateLimit rounds with mode 5, so the two
                // entry points can differ in the last digit of limitSymbol.
                limitSymbol = limit.divide(tickPrice, symbolDigit, BigDecimal.ROUND_HALF_DOWN).multiply(BigDecimal(sSell)) // symbol*sSell
                mLimit = limit.multiply(BigDecimal(sBuy + sSell))
                // With no buy grids limitCurrency is zero, and the mixed branches below would
                // divide by it, so one-sided cases are handled separately.
                if (sBuy == 0) {
                    return positionBuy0(tickPrice)
                }
                if (sSell == 0) {
                    return positionSell0(tickPrice)
                }
                // Only 99% of each balance (big99) counts, keeping the same margin used in
                // getInputAsste and the position helpers.
                val mCurrencyBalance = BigDecimalUtils.getBigDecimalSafe(mAssetManager?.currencyBalance).multiply(big99)
                val mSymbolBalance = BigDecimalUtils.getBigDecimalSafe(mAssetManager?.symbolBalance).multiply(big99)
                val diffCur = mCurrencyBalance.subtract(limitCurrency)//余额 - buy = 差价
                val diffSym = mSymbolBalance.subtract(limitSymbol)//余额 - sell
                var newPower = 0
                when {
                    // Both balances fall short of their minimums, so no extra position is
                    // possible; baseRatio is reset so later percent input adds nothing.
                    diffCur <= BigDecimal.ZERO && diffSym <= BigDecimal.ZERO-> {
                        //不够空仓
                        baseRatio=BigDecimal.ZERO
                        return 0
                    }
                    else
                    -> {
                        // ratio is the buy share of the grid; with sBuy=2 and sSell=2 it is 0.5.
                        // It is a Double, so later BigDecimal(ratio) carries its binary expansion.
                        val ratio = sBuy.toDouble() / (sBuy + sSell)
                        when {
                            // currency 差价小于 0
                            diffCur < BigDecimal.ZERO -> newPower = positionLessCur(tickPrice, diffCur, diffSym,ratio)
                            // symbol 差价小于 0
                            diffSym < BigDecimal.ZERO -> newPower = positionLessSym(tickPrice,diffCur, diffSym,ratio)
                            else          -> {
                                //看余额够不够倍
                                val nextRatioSym = if(limitSymbol!!.compareTo(BigDecimal.ZERO)==0) BigDecimal.ZERO else diffSym.divide(limitSymbol, 32, BigDecimal.ROUND_DOWN)
                                val nextRatioCur = if(limitCurrency!!.compareTo(BigDecimal.ZERO)==0) BigDecimal.ZERO else diffCur.divide(limitCurrency, 32, BigDecimal.ROUND_DOWN)
                                when {
                                    nextRatioSym > nextRatioCur ->  newPower = positionMarkCur(tickPrice, diffCur,diffSym,ratio)
                                    else -> newPower = positionMarkSym(tickPrice, diffCur,diffSym,ratio)
                                }
                            }
                        }
                        return newPower
                    }
                }
            }catch (e : Exception) {e.printStackTrace()
                ToastUtils.showShort(BaseApplication.getContext().getString(R.string.btr_err_please_input))
            }
        }
        // This is also reached when TradeLimitManager has no value for the currency, so limits
        // stay at their previous values.
        return 0
    }

    fun positionSell0(tickPrice: BigDecimal): Int {
        val mCurrencyBalance = BigDecimalUtils.getBigDecimalSafe(mAssetManager?.currencyBalance).multiply(big99)
        val mSymbolBalance = BigDecimalUtils.getBigDecimalSafe(mAssetManager?.symbolBalance).multiply(big99).multiply(tickPrice)
        val diff = mCurrencyBalance.subtract(limitCurrency!!)//余额 - buy = 差价
        val maxPower = mSymbolBalance.add(diff)
        // compareTo != 1 treats zero and negative max power alike as no room.
        return if(maxPower.compareTo(BigDecimal.ZERO) != 1) {
            baseRatio=BigDecimal.ZERO
            0
        }else {
            // baseRatio is the total spare value in currency per unit of limitCurrency; the
            // percent returned is the share that comes from spare currency alone.
            baseRatio=maxPower.divide(limitCurrency, 32, BigDecimal.ROUND_DOWN)
            (diff.divide(maxPower,10, BigDecimal.ROUND_DOWN) *decimal100).toInt()
        }
    }

    fun positionBuy0(tickPrice: BigDecimal): Int {
        val mCurrencyBalance = BigDecimalUtils.getBigDecimalSafe(mAssetManager?.currencyBalance).multiply(big99)
        val mSymbolBalance = BigDecimalUtils.getBigDecimalSafe(mAssetManager?.symbolBalance).multiply(big99)
        // Currency balance is converted to symbol units at tickPrice so it can be added to the
        // spare symbol amount.
        val diffCur = mCurrencyBalance.divide(tickPrice, 10, BigDecimal.ROUND_DOWN)
        val diffSym = mSymbolBalance.subtract(limitSymbol!!)
        val maxPower = diffSym.add(diffCur)
        return if(maxPower.compareTo(BigDecimal.ZERO) != 1) {
            baseRatio = BigDecimal.ZERO
            0
        }else {
            // baseRatio is expressed per unit of limitSymbol; the percent returned is the share
            // that comes from spare symbol alone.
            baseRatio = maxPower.divide(limitSymbol, 32, BigDecimal.ROUND_DOWN)
            (diffSym.divide(maxPower, 10,  BigDecimal.ROUND_DOWN)*decimal100).toInt()
        }
    }

    //currency 不足时用 symbol 补足
    fun positionLessCur(tickPrice: BigDecimal, diffCur : BigDecimal, diffSym: BigDecimal, ratio: Double): Int {
        // The symbol surplus is converted to currency to see whether it covers the currency
        // shortfall in diffCur.
        val tempCur = diffSym.multiply(tickPrice)
        val buffer = tempCur.add(diffCur)
        return if (buffer.compareTo(BigDecimal.ZERO) != 1) {
            //不够空仓
            baseRatio=BigDecimal.ZERO
            0
        }else {
            // tempCur minus limitCurrency is converted back to symbol units at 12 places before
            // being passed on as the adjusted symbol surplus.
            val newdiffSym = tempCur.subtract(limitCurrency!!)
            positionMarkCur(tickPrice, diffCur,newdiffSym.divide(tickPrice, 12, BigDecimal.ROUND_DOWN),ratio)
        }
    }

    //symbol 不足时用 currency 补足
    fun positionLessSym(tickPrice: BigDecimal, diffCur : BigDecimal, diffSym: BigDecimal, ratio: Double): Int {
        // The currency surplus is converted to symbol units to see whether it covers the symbol
        // shortfall.
        val tempSym = diffCur.divide(tickPrice, 12, BigDecimal.ROUND_DOWN)
        val buffer = tempSym.add(diffSym)
        return if (buffer.compareTo(BigDecimal.ZERO) != 1) {
            //不够空仓
            baseRatio=BigDecimal.ZERO
            0
        }else {
            val newDiffCur = tempSym.subtract(limitSymbol!!)
            // The adjusted surplus is converted back to currency so positionMarkSym gets currency
            // units in diffCur.
            positionMarkSym(tickPrice, newDiffCur.multiply(tickPrice),diffSym,ratio)
        }
    }

    /**
     * 按 symbol 余额计算底层币倍率
     */
    fun positionMarkCur(tickPrice: BigDecimal,diffCur : BigDecimal,diffSym: BigDecimal,ratio: Double): Int {
        val mSymbolBalance = BigDecimalUtils.getBigDecimalSafe(mAssetManager?.symbolBalance).multiply(big99)
        // diffCurTruthRatio measures the symbol surplus (diffSym over limitSymbol), and
        // diffSymTruthRatio measures the currency surplus, so the names are crossed; a zero or
        // negative limit gives 0 in place of a division error.
        val diffCurTruthRatio = if(limitSymbol!!.compareTo(BigDecimal.ZERO) == 1) diffSym.divide(limitSymbol, 32, BigDecimal.ROUND_DOWN) else BigDecimal.ZERO
        val diffSymTruthRatio = if(limitCurrency!!.compareTo(BigDecimal.ZERO) == 1) (diffCur.divide(limitCurrency,32, BigDecimal.ROUND_DOWN)) else BigDecimal.ZERO
        val curreny = if (diffCurTruthRatio.compareTo(BigDecimal.ZERO) == 0) BigDecimal.ZERO else diffSymTruthRatio.divide(diffCurTruthRatio, 8, BigDecimal.ROUND_DOWN)
        var nextRatioSym = limitSymbol!! + (diffCurTruthRatio * curreny * limitSymbol!!)
        var secSymbolValue = mSymbolBalance - nextRatioSym
        // Only the sell share (1 - ratio) of the leftover symbol balance is added; with sBuy=3 and
        // sSell=1, ratio is 0.75 and a quarter of the leftover is used.
        secSymbolValue *= BigDecimal(1.0-ratio)
        nextRatioSym=secSymbolValue+nextRatioSym
        // baseRatio is the extra multiple over limitSymbol; getInputAsste later scales both limits
        // by (1 + baseRatio * percent).
        baseRatio = (nextRatioSym-limitSymbol!!).divide(limitSymbol, 32, BigDecimal.ROUND_DOWN) //底层币种倍率
        // The power percent is currency surplus over baseRatio, truncated to 8 places and then to
        // an Int percent; a zero baseRatio yields 0 and avoids division by zero.
        val power = if(baseRatio.compareTo(BigDecimal.ZERO) == 0) BigDecimal.ZERO else diffSymTruthRatio.divide(baseRatio, 8, BigDecimal.ROUND_DOWN)
        return (power * decimal100).toInt()
    }

    /**
     * 按 currency 余额计算底层币倍率
     */
    fun positionMarkSym(tickPrice: BigDecimal, diffCur : BigDecimal, diffSym: BigDecimal, ratio: Double): Int {
        val mCurrencyBalance = BigDecimalUtils.getBigDecimalSafe(mAssetManager?.currencyBalance).multiply(big99)
        val diffCurTruthRatio = if(limitSymbol!!.compareTo(BigDecimal.ZERO) == 1) diffSym.divide(limitSymbol, 32, BigDecimal.ROUND_DOWN) else BigDecimal.ZERO
        val diffSymTruthRatio = if(limitCurrency!!.compareTo(BigDecimal.ZERO) == 1) (diffCur.divide(limitCurrency,32, BigDecimal.ROUND_DOWN)) else BigDecimal.ZERO
        val curreny = if (diffSymTruthRatio.compareTo(BigDecimal.ZERO) == 0) BigDecimal.ZERO else diffCurTruthRatio.divide(diffSymTruthRatio, 8, BigDecimal.ROUND_DOWN)
        var nextRatioCur = (limitCurrency!! + (diffSymTruthRatio * curreny * limitCurrency!!))
        val secCurrenyValue = mCurrencyBalance - nextRatioCur
        // Only the buy share (ratio) of the leftover currency balance is added, mirroring
        // positionMarkCur on the symbol side.
        nextRatioCur+=(secCurrenyValue*BigDecimal(ratio))
        baseRatio = (nextRatioCur - limitCurrency!!).divide(limitCurrency, 32, BigDecimal.ROUND_DOWN) //底层币种倍率
        // The power percent is symbol surplus over baseRatio; a zero baseRatio yields 0 and avoids
        // division by zero.
        val power = if(baseRatio.compareTo(BigDecimal.ZERO)== 0) BigDecimal.ZERO else diffCurTruthRatio.divide(baseRatio, 8, BigDecimal.ROUND_DOWN)
        return (power*decimal100).toInt()
    }

    companion object {
        val balance_stauts_right = 0
        val balance_stauts_currency_less = 2
        val balance_stauts_coin_less = 3
        val balance_stauts_err = -1
    }

    /**
     * 判断余额是否满足输入
     */
    fun checkBalace(tickPrice: BigDecimal): Int {
        if (inputCurrency == null || inputSymbol == null) {
            ToastUtils.showShort(mContext.getString(R.string.btr_err_please_input))
            return balance_stauts_err
        }
        val mCurrceneyBalance = BigDecimalUtils.getBigDecimalSafe(mAssetManager?.currencyBalance)
        val mSymbolBalance = BigDecimalUtils.getBigDecimalSafe(mAssetManager?.symbolBalance)

        val alas = AliasManager.getAliasSymbol(mAssetManager?.symbol)

        // Both sides short cannot be covered by conversion, so the lack dialog lists both amounts.
        if (mCurrceneyBalance < inputCurrency!!
                && mSymbolBalance < inputSymbol!!) {
            //两个都缺
            val format2 = DataUtils.formatThousandNoZero((inputSymbol!! - mSymbolBalance).toPlainString(),symbolDigit,true)
            val format3 = DataUtils.formatThousandNoZero((inputCurrency!! - mCurrceneyBalance).toPlainString(),mDigit,true)
            mBalanceLackDialog.show(mAssetManager?.coinPiar, mAssetManager?.symbol, format2, mAssetManager?.currency,format3)
            return balance_stauts_err
        }
        // 如果buy currency 不足
        else if (mCurrceneyBalance < inputCurrency!!) {
            val lass = inputCurrency!! - mCurrceneyBalance
            // The currency shortfall is converted to symbol at tickPrice, rounded down to 8
            // places, and compared with the spare symbol.
            val needBalance = lass.divide(tickPrice,8,RoundingMode.DOWN)
            val yu =mSymbolBalance - inputSymbol!!
            //symbol 余量不够补足
            if (yu < needBalance) {
                val format2 = DataUtils.formatThousandNoZero((inputCurrency!! - mCurrceneyBalance).toPlainString(),mDigit,true)
                mBalanceLackDialog.show(mAssetManager?.coinPiar, mAssetManager?.currency, format2)
                return balance_stauts_err
            }
            val format2 = DataUtils.formatThousandNoZero(needBalance.toPlainString(),symbolDigit,true)
            mTwoBtnDialog.setContent(mContext.getString(R.string.btr_gird_need_balance, "$format2 $alas"))
            mTwoBtnDialog.show()
            return balance_stauts_currency_less
        }
        // 出售量不足
        else if (mSymbolBalance < inputSymbol!!) {
            val lass = inputSymbol!! - mSymbolBalance
            // The symbol shortfall is converted to currency at tickPrice and compared with the
            // spare currency.
            val needBalance = lass * tickPrice
            val yu =mCurrceneyBalance - inputCurrency!!
            //currency 余量不够补足
            if (yu < needBalance) {
                val format2 = DataUtils.formatThousandNoZero((inputSymbol!! - mSymbolBalance).toPlainString(),symbolDigit,true)
                mBalanceLackDialog.show(mAssetManager?.coinPiar, mAssetManager?.symbol, format2)
                return balance_stauts_err
            }
            val format2 = DataUtils.formatThousandNoZero(lass.toPlainString(),symbolDigit,true)
            mTwoBtnDialog.setContent(mContext.getString(R.string.btr_gird_need_balance_buy, "$format2 $alas"))
            mTwoBtnDialog.show()
            return balance_stauts_coin_less
        }
        return balance_stauts_right
    }

    fun checkLimit(): Boolean { //输入额不低于最低限制
        // mLimit must already be set whenever mInput is not null, or this throws.
        if (mInput != null && mInput!! >= mLimit!!) {
            return true
        }
        return false
    }
}
