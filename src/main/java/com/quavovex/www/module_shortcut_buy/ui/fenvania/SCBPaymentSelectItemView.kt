package com.quavovex.www.module_shortcut_buy.ui.fenvania

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatCheckBox

import com.quavovex.www.quavovex_library.utils.rxutils.RxBus
import com.quavovex.www.module_shortcut_buy.R
import com.quavovex.www.module_shortcut_buy.ui.fenvania.payment.AddPaymentActivity
import com.quavovex.www.module_shortcut_buy.utils.CheckBoxEvent

/**
 * Selectable row for one payment method (alipay, wechat or bank).
 */
class SCBPaymentSelectItemView : LinearLayout{
    /**
     * Defaults to 0 when the XML gives no scb_payment_name, which leaves the name labels blank and
     * posts events with flag 0.
     */
    private var paymentFlag = 0
    constructor(context: Context?):this(context, null)
    constructor(context: Context?, attrs: AttributeSet?):this(context, attrs, 0)
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int):super(context, attrs, defStyleAttr){
        // Attributes must be read before inflating, since initView picks the label and click flags
        // from paymentFlag.
        initAttrs(attrs)
        initView()
    }
    private fun initAttrs(attrs: AttributeSet?){
        if(attrs == null){
            // Views built in code without attributes keep flag 0.
            return
        }
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.SCBPaymentSelectItemView)
        paymentFlag = typedArray.getInt(R.styleable.SCBPaymentSelectItemView_scb_payment_name,0)
        // The TypedArray is returned to the pool once the single value has been read.
        typedArray.recycle()
    }
    private fun initView(){
        inflate(context, R.layout.scb_widget_payment_select_item, this)
        var paymentName  = ""
        // 1 = alipay, 2 = wechat, 4 = bank
        when(paymentFlag){
            4 -> paymentName = context.getString(R.string.scb_bank)
            2 -> paymentName = context.getString(R.string.scb_wechat)

            1 -> paymentName = context.getString(R.string.scb_alipay)
            else -> {}
        }
        findViewById<TextView>(R.id.tv_payment_name).text = paymentName
        findViewById<TextView>(R.id.tv_payment_name_no_added).text = paymentName
        findViewById<TextView>(R.id.tv_add).setOnClickListener{
            AddPaymentActivity.start(context, paymentFlag)
        }
        // Every check change, including ones made through setCheck or the row click, posts a
        // CheckBoxEvent tagged with this row's flag.
        findViewById<AppCompatCheckBox>(R.id.checkbox).setOnCheckedChangeListener { _, isChecked ->
            RxBus.post(CheckBoxEvent(isChecked,paymentFlag))
        }
    }

    fun setCheck(isChecked: Boolean){
        findViewById<AppCompatCheckBox>(R.id.checkbox).isChecked = isChecked
    }
    fun setContent(account: String){
        // An empty account means the method is not set up yet: only the name and the add link
        // show, and the checkbox is hidden but keeps its space.
        if(account.isEmpty()){
            findViewById<AppCompatCheckBox>(R.id.checkbox).visibility = View.INVISIBLE
            findViewById<TextView>(R.id.tv_payment_name).visibility = View.GONE
            findViewById<TextView>(R.id.tv_payment_name_no_added).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_payment_account).visibility = View.GONE
            findViewById<TextView>(R.id.tv_add).visibility = View.VISIBLE
        }else{
            findViewById<TextView>(R.id.tv_payment_account).text = account
            // The whole row toggles the checkbox only once an account exists; calling this again
            // replaces the earlier listener.
            setOnClickListener {
                findViewById<AppCompatCheckBox>(R.id.checkbox).isChecked = !findViewById<AppCompatCheckBox>(R.id.checkbox).isChecked
            }
        }
    }
}
