package com.quavovex.www.module_shortcut_buy.ui.pop

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.quavovex.www.quavovex_library.model.PaymentAlipayInfo
import com.quavovex.www.quavovex_library.model.PaymentBankInfo
import com.quavovex.www.quavovex_library.model.UserPayInfo
import com.quavovex.www.quavovex_library.pop.BasePopupWindow
import com.quavovex.www.quavovex_library.utils.rxutils.RxBus
import com.quavovex.www.quavovex_library.utils.rxutils.SubUtil
import com.quavovex.www.quavovex_library.utils.rxutils.sub
import com.quavovex.www.quavovex_library.widget.EnableAlphaButton
import com.quavovex.www.module_shortcut_buy.R
import com.quavovex.www.module_shortcut_buy.ui.fenvania.SCBPaymentSelectItemView
import com.quavovex.www.module_shortcut_buy.utils.CheckBoxEvent
import com.frank.www.base_library.utils.GsonUtils
import com.frank.www.base_library.utils.ui.ScreenUtils

class SelectPaymentPop(activity: Activity,val flagCallBack: (Int) -> Unit) : BasePopupWindow(activity) {
    private lateinit var view_bank : SCBPaymentSelectItemView
    private lateinit var view_alipay : SCBPaymentSelectItemView
    private lateinit var view_wechat : SCBPaymentSelectItemView
    private var formatStr ="%s(%s)"
    private var paymentFlag = 0
    private lateinit var iv_off: ImageView
    private lateinit var btnEnsure : EnableAlphaButton

    init {
        builderPopupWindow(R.layout.scb_pop_payment_select, ScreenUtils.getScreenWidth(mActivity), ViewGroup.LayoutParams.WRAP_CONTENT)
        setBackListener()
        setScreenAlphaDismissEvent()
        setOutSideTouch(false)
        setSoftInput()
        setAnimation(R.style.BottomTransAnimStyle)
        initDatas()
        initView()
    }

    private fun hintViewItem(info: UserPayInfo, allFlag: Int, view: SCBPaymentSelectItemView) {
        // Shows the item only when all bits of its own flag are set in allFlag; for example flag 4
        // with allFlag 5 shows, with allFlag 3 it hides.
        if(allFlag and info.payment_flag == info.payment_flag) {//控制显示输入框
            view.visibility = View.VISIBLE
            if(info.payment_type.isEmpty()){//未设置收款账户
                view.setContent("")
            }else{//已设置收款账户 ,回显
                if (info.payment_flag == 4) {// 银行卡
                    val bankInfo = GsonUtils.getGson().fromJson(
                        info.payment_type,
                        PaymentBankInfo::class.java
                    )
                    // Keeps the last four characters of the account; an account shorter than four
                    // characters makes this substring throw.
                    val last4 = bankInfo.account.substring(bankInfo.account.length - 4)
                    // Fills "%s(%s)" as name(last4), for example "Name(1234)".
                    val str =String.format(formatStr, bankInfo.name, last4)
                    view.setContent(str)
                } else {
                    // Every non-bank flag is parsed as PaymentAlipayInfo, so WeChat entries reuse
                    // that shape.
                    val paymentAlipayInfo = GsonUtils.getGson().fromJson(
                        info.payment_type,
                        PaymentAlipayInfo::class.java
                    )
                    val str =String.format(formatStr, paymentAlipayInfo.real_name, paymentAlipayInfo.account)
                    view.setContent(str)
                }
            }
        }else {
            view.visibility =View.GONE
        }
    }
    private fun setOtherCheckBox(){

        // Keeps the three items mutually exclusive: checking one unchecks the other two.
        when(paymentFlag){
            1->{
                view_bank.setCheck(false)//银行卡
                view_wechat.setCheck(false)//微信
            }
            2->{
                view_bank.setCheck(false)//银行卡
                view_alipay.setCheck(false)//支付宝
            }
            4->{
                view_alipay.setCheck(false)//支付宝
                view_wechat.setCheck(false)//微信
            }
            else->{

            }
        }
    }

    override fun initDatas() {

    }
    /**
     * Entries with flags other than 1, 2 and 4 are ignored; items with no entry keep their layout
     * visibility.
     */
    fun initContent(allPaymentType : Int,info : List<UserPayInfo>){
        for(it in info){
            when (it.payment_flag) {
                4 -> {//Bank-银行卡
                    hintViewItem(it,allPaymentType,view_bank)
                }
                1 -> {//ALIPAY-支付宝
                    hintViewItem(it,allPaymentType,view_alipay)
                }
                2 -> {//WECHAT-微信
                    hintViewItem(it,allPaymentType,view_wechat)
                }
            }
        }
    }
    override fun initView() {
        view_bank = mRootView.findViewById(R.id.view_bank)
        view_alipay = mRootView.findViewById(R.id.view_alipay)
        view_wechat = mRootView.findViewById(R.id.view_wechat)
        iv_off = mRootView.findViewById(R.id.iv_off)
        btnEnsure = mRootView.findViewById(R.id.btn_ensure)

        iv_off.setOnClickListener { dismmis() }
        btnEnsure.setOnClickListener {
            // paymentFlag is not reset on dismiss, so confirming passes the last selection.
            dismmis()
            flagCallBack.invoke(paymentFlag)
        }

        // Subscription is tied to this popup and released in onDismiss; after that, checkbox
        // events no longer update paymentFlag.
        RxBus.listen(CheckBoxEvent::class.java).sub(this){
            if(it.isCheck){
                paymentFlag = it.flag
                setOtherCheckBox()
            }else{
                // Unchecking clears the choice only if it is the current one, so an unchecked
                // event from setOtherCheckBox for another item keeps the new selection.
                if(paymentFlag == it.flag){
                    paymentFlag = 0
                }
            }
            // Confirm is enabled only while some payment (flag 1, 2 or 4) is selected.
            btnEnsure.isEnabled = paymentFlag > 0
        }
    }

    override fun onDismiss() {
        super.onDismiss()
        SubUtil.unbind(this)
    }


}
