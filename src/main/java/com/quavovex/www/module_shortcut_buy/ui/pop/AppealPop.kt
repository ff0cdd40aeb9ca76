package com.quavovex.www.module_shortcut_buy.ui.pop

import android.app.Activity
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import com.quavovex.www.quavovex_library.pop.BasePopupWindow
import com.quavovex.www.quavovex_library.widget.EnableAlphaButton
import com.quavovex.www.module_shortcut_buy.R

/**
 * Bottom pop for appealing an order. orderType 1 is a buy order, 2 a sell order; each side lists
 * its own reasons. The text of the chosen reason is handed to the listener.
 */
class AppealPop(activity: Activity, private val orderType: Int) : BasePopupWindow(activity) {

    private lateinit var reasons: RadioGroup
    private lateinit var btn: EnableAlphaButton
    private var listener: (String) -> Unit = {}

    init {
        builderPopupWindow(R.layout.scb_pop_appeal, -1, -2)
        setBackListener()
        setScreenAlphaDismissEvent()
        setAnimation(R.style.BottomTransAnimStyle)
        initDatas()
        initView()
    }

    override fun initView() {
        mRootView.findViewById<ImageView>(R.id.iv_pop_appeal_close).setOnClickListener { dismmis() }
        reasons = mRootView.findViewById(R.id.rg_pop_appeal_reason)
        val texts = if (orderType == 1) {
            intArrayOf(R.string.scb_appeal_paid_not_released, R.string.scb_appeal_other)
        } else {
            intArrayOf(R.string.scb_appeal_not_received, R.string.scb_appeal_other)
        }
        mRootView.findViewById<RadioButton>(R.id.rb_pop_appeal_reason1).setText(texts[0])
        mRootView.findViewById<RadioButton>(R.id.rb_pop_appeal_reason2).setText(texts[1])
        btn = mRootView.findViewById(R.id.eab_pop_appeal_btn)
        btn.isEnabled = false
        reasons.setOnCheckedChangeListener { _, _ -> btn.isEnabled = true }
        btn.setOnClickListener {
            val checked = mRootView.findViewById<RadioButton>(reasons.checkedRadioButtonId)
            listener.invoke(checked.text.toString())
        }
    }

    override fun initDatas() {

    }

    fun setListener(l: (String) -> Unit) {
        listener = l
    }
}
