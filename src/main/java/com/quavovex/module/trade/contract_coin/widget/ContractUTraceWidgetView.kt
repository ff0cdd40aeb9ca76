package com.quavovex.module.trade.contract_coin.widget

import android.content.Context
import android.util.AttributeSet

import com.quavovex.www.quavovex_library.eventbus.UContractUnitChangeMsg
import com.quavovex.www.quavovex_library.manager.UContractUnit

import kotlinx.android.synthetic.main.btr_c_fragment_delegate_trace.view.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

open class ContractUTraceWidgetView : ContractTraceWidgetView {
    constructor(context: Context):super(context)
    constructor(context: Context, attrs: AttributeSet):super(context, attrs)
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int):super(context, attrs, defStyleAttr)

    override fun initView() {
        super.initView()
        tv_lab_unit.setOnClickListener {
            // Replaces the click listener that super.initView set, so this subclass uses the
            // UContract unit choices instead of the BcContractUnit ones.
            UContractUnit.checkUnit(context,mSymbol!!,mCurrency!!,tickerPrice){
                handleOnUContractUnitChanged()
            }

        }
    }
    private fun handleOnUContractUnitChanged() {
        // The amount is cleared because its unit changed, and the digit count is then reset for
        // the new unit.
        tv_lab_unit.text = UContractUnit.getUnit(mSymbol!!,mCurrency!!)
        edit_num.setText("")
        updateEditNumDigit()
        updateMoneyView()
    }

    override fun registChannel(symbol: String, currency: String) {
        super.registChannel(symbol, currency)
        tv_lab_unit.text = UContractUnit.getUnit(mSymbol!!,mCurrency!!)
    }
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Registration follows attachment so unit-change events are only taken while the view is
        // on screen; it must be paired with the unregister on detach.
        EventBus.getDefault().register(this)
    }
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        EventBus.getDefault().unregister(this)
    }
    override fun updateEditNumDigit(){
        // Unlike the parent, this always uses the volume digit count, whatever the unit.
        edit_num.setmDigit(volDigit)
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun onUContractUnitChanged(msg: UContractUnitChangeMsg?) {
        handleOnUContractUnitChanged()
    }
}
