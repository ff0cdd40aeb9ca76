package com.quavovex.www.module_shortcut_buy.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout

import com.quavovex.www.module_shortcut_buy.R
import com.quavovex.www.module_shortcut_buy.bean.QuickOrderDetailBean
import com.quavovex.www.module_shortcut_buy.ui.shortbuydetail.PaymentCodeDialog
import com.frank.www.base_library.toast.ToastUtils
import kotlinx.android.synthetic.main.scb_widget_payment_page.view.*

class PaymentInfoBuyView : LinearLayout {

    // All constructors end in the three-argument one, so the layout is always inflated before
    // initView looks up its child views.
    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        inflate(context, R.layout.scb_widget_payment_page, this)
        initView()
    }

    private fun initView() {
        orientation = VERTICAL
        setBackgroundResource(R.drawable.shape_light_mid_gray_12)
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        // The tag holds the QR image URL set by setData; only a null tag shows the invalid-code
        // toast.
        tv_payment_qr_btn.setOnClickListener { view: View ->
            if (tv_payment_qr_btn.tag != null) {
                PaymentCodeDialog(context).showPic(tv_payment_qr_btn.tag.toString())
            } else {
                ToastUtils.show(R.string.invalid_payment_code)
            }
        }
    }

    // Hidden rows also get empty title and content, so a recycled view never keeps text from a
    // previous account.
    private fun setInfo(item: PaymentItemBuyView, isShow: Boolean, res: Int,content:String) {
        if (isShow) {
            item.visibility = View.VISIBLE
            item.mTitle = context.getString(res)
            item.mContent = content
        } else {
            item.visibility = View.GONE
            item.mTitle = ""
            item.mContent = ""
        }
    }

    // Only flags 1, 2 and 4 are handled; any other value leaves whatever the view showed before.
    fun setData(bean: QuickOrderDetailBean.ResultBean.AccountInfoBean) {
        when (bean.paymentFlag) {
            1 -> {
                setInfo(piv_payment_item1, true, R.string.scb_payee,bean.realName)
                setInfo(piv_payment_item2, true, R.string.scb_alipay_account,bean.account)
                // The resource id is ignored when isShow is false, so 1 is only a placeholder.
                setInfo(piv_payment_item3, false, 1,"")
                setInfo(piv_payment_item4, false, 1,"")
                v_payment_line.visibility = View.VISIBLE
                tv_payment_qr_btn.visibility = View.VISIBLE
                tv_payment_qr_btn.tag = bean.alipayImageUrl
                v_payment_space.visibility = View.GONE
            }
            2 -> {
                setInfo(piv_payment_item1, true, R.string.scb_payee,bean.realName)
                setInfo(piv_payment_item2, true, R.string.scb_wechat_account,bean.account)
                setInfo(piv_payment_item3, false, 1,"")
                setInfo(piv_payment_item4, false, 1,"")
                v_payment_line.visibility = View.VISIBLE
                tv_payment_qr_btn.visibility = View.VISIBLE
                // This case also reads alipayImageUrl for the QR button.
                tv_payment_qr_btn.tag = bean.alipayImageUrl
                v_payment_space.visibility = View.GONE
            }
            4 -> {
                setInfo(piv_payment_item1, true, R.string.scb_payee,bean.realName)
                setInfo(piv_payment_item2, true, R.string.scb_bank_num,bean.account)
                setInfo(piv_payment_item3, true, R.string.scb_bank_name,bean.name)
                setInfo(piv_payment_item4, true, R.string.scb_bank_branch_name,bean.branchName)
                v_payment_line.visibility = View.GONE
                tv_payment_qr_btn.visibility = View.GONE
                // An empty tag is not null, so the QR click handler would still open the dialog
                // with "" rather than toast; the button is hidden here though.
                tv_payment_qr_btn.tag = ""
                v_payment_space.visibility = View.VISIBLE
            }
        }
    }
}
