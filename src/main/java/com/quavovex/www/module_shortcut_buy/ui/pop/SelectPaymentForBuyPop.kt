package com.quavovex.www.module_shortcut_buy.ui.pop

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import com.quavovex.www.quavovex_library.pop.BasePopupWindow
import com.quavovex.www.quavovex_library.widget.EnableAlphaButton
import com.quavovex.www.module_shortcut_buy.R
import com.frank.www.base_library.utils.ui.ScreenUtils

class SelectPaymentForBuyPop(activity: Activity,val callBack: (Int) -> Unit) : BasePopupWindow(activity) {
    private lateinit var payGroup :RadioGroup
    private lateinit var alipayRb :RadioButton
    private lateinit var wechatRb :RadioButton
    private lateinit var bankRb :RadioButton
    private lateinit var btn : EnableAlphaButton
    init {
        builderPopupWindow(R.layout.scb_pop_payment_select_for_buy, ScreenUtils.getScreenWidth(mActivity), ViewGroup.LayoutParams.WRAP_CONTENT)
        setBackListener()
        setScreenAlphaDismissEvent()
        // Outside touches do not dismiss, so closing goes through the close icon, the button or
        // back.
        setOutSideTouch(false)
        setSoftInput()
        setAnimation(R.style.BottomTransAnimStyle)
        initDatas()
        initView()
        // Every dismiss resets the choice and disables the button, so reopening starts with
        // nothing selected.
        setmDismissCallBack {
            payGroup.clearCheck()
            btn.isEnabled =false
        }
    }

    private fun setResult(){
        val checkId =payGroup.checkedRadioButtonId
        // Maps the checked button back to the same bit values setPayment uses; with nothing
        // checked the callback gets -1.
        val payId: Int = when (checkId) {
            R.id.rb_buy_pay_bank -> {
                4
            }
            R.id.rb_buy_pay_alipay -> {
                1
            }
            R.id.rb_buy_pay_wechat -> {
                2
            }
            else -> {
                -1
            }
        }
        // Dismissing first runs the dismiss callback, which clears the group, but checkId was
        // already read, so the result is kept.
        dismmis()
        callBack.invoke(payId)
    }


    override fun initDatas() {

    }

    override fun initView() {
        payGroup =mRootView.findViewById(R.id.rg_buy_pay)
        alipayRb =mRootView.findViewById(R.id.rb_buy_pay_alipay)
        wechatRb =mRootView.findViewById(R.id.rb_buy_pay_wechat)
        bankRb =mRootView.findViewById(R.id.rb_buy_pay_bank)
        btn =mRootView.findViewById(R.id.btn_buy_pay)
        mRootView.findViewById<ImageView>(R.id.iv_buy_pay).setOnClickListener {  dismmis()}
        // Any check change enables the button; clearCheck on dismiss also fires this, so the
        // dismiss callback disables it again afterwards.
        payGroup.setOnCheckedChangeListener { _, _ ->
            btn.isEnabled =true
        }
        btn.setOnClickListener {
            setResult()
        }

    }
    fun setPayment(flag : Int){
        // Bit 2 is WeChat, 1 Alipay, 4 bank card; a cleared bit hides that radio button, unchecks
        // it and shows its sibling layout in its place.
        if(flag and 2 != 2){//微信
            wechatRb.isChecked = false
            wechatRb.visibility = View.GONE
            mRootView.findViewById<LinearLayout>(R.id.ll_buy_pay_wechat).visibility = View.VISIBLE
        }
        if(flag and 1 != 1){//支付宝
            alipayRb.isChecked = false
            alipayRb.visibility = View.GONE
            mRootView.findViewById<LinearLayout>(R.id.ll_buy_pay_alipay).visibility = View.VISIBLE
        }
        if(flag and 4 != 4){//银行卡
            bankRb.isChecked = false
            bankRb.visibility = View.GONE
            mRootView.findViewById<LinearLayout>(R.id.ll_buy_pay_bank).visibility = View.VISIBLE
        }
    }



}
