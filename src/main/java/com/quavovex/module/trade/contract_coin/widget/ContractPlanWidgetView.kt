package com.quavovex.module.trade.contract_coin.widget

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.quavovex.lib.keyboard.KeyboardShowListener
import com.quavovex.module.trade.R
import com.quavovex.www.quavovex_library.eventbus.UContractUnitChangeMsg
import com.quavovex.www.quavovex_library.manager.UContractUnit
import com.quavovex.www.quavovex_library.utils.TradeUtils
import com.quavovex.www.quavovex_library.utils.adapter.CommTextWatcher
import com.quavovex.www.quavovex_library.widget.DigitEditText
import kotlinx.android.synthetic.main.btr_c_fragment_delegate_plan.view.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

open class ContractPlanWidgetView : ContractBaseStrategy {

    val pay_Flag = "≈ %1\$s %2\$s"
    var firstTicker = true

    private var isSelector = false
    var mSymbol: String? = null
    var mCurrency: String? = null

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun clearForm() {
        // Clearing the form only empties the quantity; price and trigger price are kept for the
        // next order.
        orderOnSuc();
    }

    override val count: String get() {
        val s = edit_num.text.toString()
        // An empty quantity field reports "0" so total and coin calculations always get a number.
        return if (TextUtils.isEmpty(s)) {
            "0"
        } else {
            s
        }
    }

    override val price: String get() {
        // When not limit style, the trigger price stands in as the order price, so totals are
        // computed from the touch-off field.
        return if (!isLimitStyle()) {
            triggerPrice
        } else {
            edit_price.text.toString()
        }
    }

    override fun clickDepth(price: String) {
        // A depth tap fills the trigger price only while that field has focus; otherwise it goes
        // to the limit price field.
        if (findViewById<DigitEditText>(R.id.edit_ll_touch_off_price).isFocused()) {
            setText(findViewById<DigitEditText>(R.id.edit_ll_touch_off_price), price)
        } else {
            setText(edit_price, price)
        }

    }

    override fun updateAsset() {
    }

    override fun orderOnSuc() {
        edit_num.setText("")
    }

    override fun registChannel(symbol: String, currency: String) {
        this.mSymbol = symbol
        this.mCurrency = currency

        edit_price.setText("")
        findViewById<DigitEditText>(R.id.edit_ll_touch_off_price).setText("")
        // Re-arms the one-time price pre-fill so the next ticker for the new symbol seeds the
        // limit price field.
        firstTicker = true
        tv_price_unit.setText("$mCurrency")
        // mSymbol and mCurrency must be set before any unit lookup; the unit label click and
        // unit-change events use !! and throw if this has not run yet.
        tv_lab_unit.text = UContractUnit.getUnit(mSymbol!!,mCurrency!!)
    }

    override fun updateTradeType() {
        updateAsset()
    }


    override fun initView() {
        orientation = LinearLayout.VERTICAL
        LayoutInflater.from(context).inflate(R.layout.btr_c_fragment_delegate_plan, this, true)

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
        findViewById<DigitEditText>(R.id.edit_ll_touch_off_price).setCustomKeyboard(true)

        findViewById<DigitEditText>(R.id.edit_ll_touch_off_price).setLinkView(findViewById<LinearLayout>(R.id.ll_touch_off))
        edit_price.setLinkView(trade_input_root_view)
        edit_num.setLinkView(ll_num)

        // Starts unchecked, so the form opens in limit style with the price field visible.
        cb_bbo.isChecked = false
        // Checking best-price turns limit style off; unchecking restores the editable limit price
        // field.
        cb_bbo.setOnCheckedChangeListener { buttonView, isChecked ->
            setLimitStyle(!isChecked)
        }
        tv_lab_unit.setOnClickListener {
            UContractUnit.checkUnit(context,mSymbol!!,mCurrency!!,tickerPrice){
                handleOnUContractUnitChanged()
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Registering on attach and unregistering on detach keeps unit-change events from reaching
        // a detached view; the pair must stay symmetric.
        EventBus.getDefault().register(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Delivered on the main thread because the handler edits views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun onUContractUnitChanged(msg: UContractUnitChangeMsg?) {
        handleOnUContractUnitChanged()
    }

    private fun handleOnUContractUnitChanged(){
        tv_lab_unit.text = UContractUnit.getUnit(mSymbol!!,mCurrency!!)
        // Quantity is cleared because a value typed in the old unit would be read in the new one,
        // then the digit limit is refreshed for the new unit.
        edit_num.setText("")
        updateEditNumDigit()
        updateMoneyView()
    }

    open fun updateMoneyView() {

    }


    override val tatalMoney: String get() {
        // Passing 0 rounds the total to zero decimal places.
        return TradeUtils.calTotal(price, count, 0,false)
    }

    fun getTatalCoin(): String {
        return TradeUtils.calCoin(price, count, volDigit)
    }

    override fun getPercent(): Double {
        // Always reports the full fraction.
        return 1.0
    }

    fun setCompetitors(competitors: Boolean) {
        mIsCompetitors = competitors
        if (!mIsCompetitors) {
            updateMoneyView()
            edit_price.visibility = View.VISIBLE
            c_tv_price_market.visibility = View.GONE
        } else {
            c_tv_price_market.visibility = View.VISIBLE
            edit_price.visibility = View.GONE
            updateMoneyView()
        }
        mPriceChange?.callback(null)
    }

    override fun setLimitStyle(isLimit: Boolean) {
        super.setLimitStyle(isLimit)
        if (isLimit) {
            edit_price.visibility = View.VISIBLE
            c_tv_price_market.visibility = View.GONE
        } else {
            c_tv_price_market.visibility = View.VISIBLE
            edit_price.visibility = View.GONE
        }
        updateMoneyView()
        mPriceChange?.callback(null)
    }


    override val triggerPrice: String get() = findViewById<DigitEditText>(R.id.edit_ll_touch_off_price).text.toString()


    // 输入percent 状态
    private fun updateInputPercent() {
        setPercent(true)
        if (edit_num.visibility == View.VISIBLE) {
            edit_num.visibility = View.GONE
        }
        mNumChange?.callback(null)
    }

    /**
     * 禁止最优五档
     */
    fun setNoBBo() {
        cb_bbo.isClickable = false
    }

    override fun tickerPrice(price: String) {
        super.tickerPrice(price)
        // Only the first ticker after registChannel (or construction) pre-fills the limit price,
        // so later ticks never overwrite what the user typed.
        if (firstTicker) {
            firstTicker = false
            setText(edit_price, price)
        }
    }

    /**
     * Price precision applies to both price fields; quantity precision comes from getVolDigit and
     * is refreshed separately.
     */
    override fun setDigit(price: Int, vol: Int, value: Int) {
        super.setDigit(price, vol, value)
        findViewById<DigitEditText>(R.id.edit_ll_touch_off_price).setmDigit(price)
        edit_price.setmDigit(price)
        updateEditNumDigit()
    }

    fun setsKeyboardShowListener(keyl: KeyboardShowListener) {
        edit_num.setmKeyboardChangeListener(keyl)
        edit_price.setmKeyboardChangeListener(keyl)
        findViewById<DigitEditText>(R.id.edit_ll_touch_off_price).setmKeyboardChangeListener(keyl)
    }

    /**
     * Subclasses may override to apply a different quantity precision; it runs on digit and unit
     * changes.
     */
    open fun updateEditNumDigit() {
        edit_num.setmDigit(volDigit)
    }

}
