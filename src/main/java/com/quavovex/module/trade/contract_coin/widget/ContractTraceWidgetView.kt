package com.quavovex.module.trade.contract_coin.widget

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout

import com.quavovex.lib.keyboard.KeyboardShowListener
import com.quavovex.module.trade.R
import com.quavovex.module.trade.contract.util.BaseCoinContractUtils
import com.quavovex.www.quavovex_library.manager.BcContractUnit
import com.quavovex.www.quavovex_library.utils.BigDecimalUtils
import com.quavovex.www.quavovex_library.utils.TradeUtils
import com.quavovex.www.quavovex_library.utils.adapter.CommTextWatcher

import kotlinx.android.synthetic.main.btr_c_fragment_delegate_trace.view.*

import java.math.BigDecimal

open class ContractTraceWidgetView : ContractBaseStrategy  {
    constructor(context: Context):super(context)
    constructor(context: Context, attrs: AttributeSet):super(context, attrs)
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int):super(context, attrs, defStyleAttr)
    var firstTicker = true
    var mSymbol:String? = null
    var mCurrency:String? = null
    private var isSelector = false
    val pay_Flag = "≈ %1\$s %2\$s"
    open fun updateMoneyView(){}

    override fun getPercent(): Double {
        return 1.0
    }
    open fun updateEditNumDigit(){
        // In USDT units the amount takes whole numbers only; otherwise it follows the volume digit
        // count from setDigit.
        if (BcContractUnit.isUSDTUnit()) edit_num.setmDigit(0)
        else edit_num.setmDigit(volDigit)
    }

    override fun clearForm() {
        orderOnSuc()
    }

    override fun clickDepth(price: String) {
        setText(edit_price,price)
    }

    override val count: String get() {
        val count = edit_num.text.toString()
        // An empty amount is reported as "0" so the total and coin calculations never get a blank
        // string.
        return if (TextUtils.isEmpty(count)) "0"
        else count
    }

    override val price: String get() {
        // When not in limit style the price box is hidden, yet its text is still read as the
        // trigger price.
        return if(!isLimitStyle()) triggerPrice
        else edit_price.text.toString()
    }

    override val tatalMoney: String get() {
        val price = price
        val num = count
        val total = TradeUtils.calTotal(price,num,0,false)
        return total
    }

    override val triggerPrice: String get() {
        return edit_price.text.toString()
    }
    fun getTatalCoin():String{
        val price = price
        val num = count
        val coin = TradeUtils.calCoin(price,num,volDigit)
        return coin
    }

    // The rate is entered as a percentage and returned as a fraction
    fun getTriggerValue(): String {
        // Example: an entry of 2.56 gives 0.0256, and 12.34567 is cut down to 0.1234; an empty or
        // unparsable entry is read through getBigDecimalSafe.
        val triggerValue = BigDecimalUtils.getBigDecimalSafe(edit_rate.text?.toString()).divide(BigDecimal(100),4, BigDecimal.ROUND_DOWN).stripTrailingZeros().toPlainString()
        return triggerValue
    }

    override fun initView() {
        orientation = LinearLayout.VERTICAL
        LayoutInflater.from(context).inflate(R.layout.btr_c_fragment_delegate_trace,this, true)
        edit_num.addTextChangedListener(CommTextWatcher().apply {
            afterTextChanged = {
                updateMoneyView()
                mNumChange?.callback(null)
            }
        })
        edit_price.addTextChangedListener(CommTextWatcher().apply {
            afterTextChanged = {
                updateMoneyView()
                mPriceChange?.callback(null)
            }
        })
        edit_num.setCustomKeyboard(true)
        edit_price.setCustomKeyboard(true)
        edit_rate.setCustomKeyboard(true)
        edit_rate.setLinkView(ll_rate)
        edit_price.setLinkView(trade_input_root_view)
        edit_num.setLinkView(ll_num)
        cb_bbo.isChecked = false
        // Checking the box switches to non-limit style, which hides the price box; unchecking
        // brings back limit style.
        cb_bbo.setOnCheckedChangeListener { buttonView, isChecked ->
            if(isChecked) setLimitStyle(false)
            else setLimitStyle(true)
        }

        tv_lab_rate_2.setOnClickListener {
            edit_rate.setText("2")
        }

        tv_lab_rate_5.setOnClickListener {
            edit_rate.setText("5")
        }

        tv_lab_unit.setOnClickListener {
            // Throws if clicked before registChannel has set mSymbol and mCurrency; the amount is
            // cleared after a unit switch because its meaning and digit count change.
            BcContractUnit.checkUnit(context,mSymbol!!,mCurrency!!,tickerPrice){
                tv_lab_unit.text = BaseCoinContractUtils.getUnit(mSymbol,mCurrency)
                edit_num.setText("")
                updateEditNumDigit()
                updateMoneyView()
            }
        }
        // The rate is entered with at most one decimal place.
        edit_rate.setmDigit(1)
    }
    override fun orderOnSuc() {
        edit_num.setText("")
    }

    override fun registChannel(symbol: String, currency: String) {
        mSymbol = symbol
        mCurrency = currency
        edit_price.setText("")
        tv_price_unit.text = mCurrency
        // Re-arms tickerPrice so the next ticker for the new channel fills the price box cleared
        // just above.
        firstTicker = true
        tv_lab_unit.text = BaseCoinContractUtils.getUnit(mSymbol,mCurrency)
    }

    fun setCompetitors(competitors:Boolean) {
        // The money view and price listeners are refreshed in both branches, so a change of price
        // visibility is always reported.
        mIsCompetitors = competitors
        if(!mIsCompetitors){
            updateMoneyView()
            edit_price.visibility = View.VISIBLE
        }else{
            edit_price.visibility = View.GONE

            updateMoneyView()
        }
        mPriceChange?.callback(null)
    }

    override fun setDigit(price: Int, vol: Int, value: Int) {
        super.setDigit(price, vol, value)
        edit_price.setmDigit(price)
        updateEditNumDigit()
    }

    override fun setLimitStyle(isLimit: Boolean) {
        super.setLimitStyle(isLimit)
        if (isLimit) {
            edit_price.visibility = View.VISIBLE
        } else {
            edit_price.visibility = View.GONE
        }
        updateMoneyView()
        mPriceChange?.callback(null)
    }

    fun setNoBBo() {
        cb_bbo.isClickable = false
    }

    fun setsKeyboardShowListener(keyl: KeyboardShowListener){
        edit_num.setmKeyboardChangeListener(keyl)
        edit_price.setmKeyboardChangeListener(keyl)
    }

    override fun tickerPrice(price: String) {
        super.tickerPrice(price)
        // Only the first ticker after registChannel fills the price, so later ticks never
        // overwrite a price the user typed.
        if(firstTicker){
            firstTicker = false
            setText(edit_price,price)
        }
    }

    override fun updateAsset() {}

    override fun updateTradeType() {
        updateAsset()
    }

    private fun updateInputPercent() {
        // Switches the amount to percent input and hides the number box, then tells listeners that
        // the amount changed.
        setPercent(true)
        if(edit_num.visibility==View.VISIBLE) edit_num.visibility =View.GONE
        mNumChange?.callback(null)
    }
}
