package com.quavovex.www.module_shortcut_buy.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout

import com.quavovex.www.quavovex_library.utils.wrap
import com.quavovex.www.module_shortcut_buy.R
import com.quavovex.www.module_shortcut_buy.bean.QuickOrderDetailBean
import com.frank.www.base_library.utils.CollectionUtils

import kotlinx.android.synthetic.main.scb_widget_payment.view.*

class SCBPaymentBuyView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : LinearLayout(context, attrs, defStyleAttr) {

    init {
        inflate(context, R.layout.scb_widget_payment, this)
        initView()
    }

    private fun initView() {
        visibility = View.GONE

        tab_payment_view.wrap()
        vp_payment_view.adapter = PaymentBuyAdapter(context)
        vp_payment_view.offscreenPageLimit = 3
        tab_payment_view.setupWithViewPager(vp_payment_view)
    }

    private fun isShow(status: Int):Boolean {
        if (status == 1 || status == 2 || status == 5 || status == 6) {
            visibility = View.VISIBLE
            return true
        } else {
            visibility = View.GONE
        }
        return false
    }

    private fun payable(data: MutableList<QuickOrderDetailBean.ResultBean.AccountInfoBean>) {
        tv_payment_title.visibility = View.GONE
        tv_payment_type.visibility = View.GONE

        tab_payment_view.visibility = View.VISIBLE
        tab_payment_view.removeAllTabs()

        val titleList = mutableListOf<String>()
        var title = ""
        for (item in data) {
            title = when(item.paymentFlag) {
                1 -> context.getString(R.string.scb_alipay)
                2 -> context.getString(R.string.scb_wechat)
                4 -> context.getString(R.string.scb_bank)
                else -> ""
            }

            tab_payment_view.addTab(tab_payment_view.newTab().setText(title))
            titleList.add(title)
        }

        // 设置data数据
        (vp_payment_view.adapter as PaymentBuyAdapter).mTitles = titleList
        (vp_payment_view.adapter as PaymentBuyAdapter).mData = data
    }

    private fun payment(status: Int, flag:Int, data: MutableList<QuickOrderDetailBean.ResultBean.AccountInfoBean>) {
        tv_payment_title.visibility = if(status == 1) View.GONE else View.VISIBLE

        tv_payment_type.visibility = View.VISIBLE
        tab_payment_view.visibility = View.GONE

        val list = mutableListOf<QuickOrderDetailBean.ResultBean.AccountInfoBean>()
        for(i in data) {
            if(flag == i.paymentFlag) {
                list.add(i)
            }
        }

        when(flag) {
            1-> {
                tv_payment_type.apply {
                    text = context.getString(R.string.scb_alipay)
                    setCompoundDrawablesWithIntrinsicBounds(context.resources.getDrawable(R.drawable.vector_alipay_icon)
                            ,null ,null ,null)
                }
            }

            2 -> {
                tv_payment_type.apply {
                    text = context.getString(R.string.scb_wechat)
                    setCompoundDrawablesWithIntrinsicBounds(context.resources.getDrawable(R.drawable.vector_wechart_icon)
                            ,null ,null ,null)
                }
            }

            4 -> {
                tv_payment_type.apply {
                    text = context.getString(R.string.scb_bank)
                    setCompoundDrawablesWithIntrinsicBounds(context.resources.getDrawable(R.drawable.vector_bank_icon)
                            ,null ,null ,null)
                }
            }

            else ->{
                tv_payment_type.apply {
                    setCompoundDrawablesWithIntrinsicBounds(null
                            ,null ,null ,null)
                    text = ""
                }
            }
        }

        // view pager
        (vp_payment_view.adapter as PaymentBuyAdapter).mData = list
        (vp_payment_view.adapter as PaymentBuyAdapter).notifyDataSetChanged()
    }

    fun setData(status: Int ,flag: Int ,data: MutableList<QuickOrderDetailBean.ResultBean.AccountInfoBean>) {

        if (CollectionUtils.isEmpty(data)) return

        if(!isShow(status)) return

        if(tab_payment_view == null) return

        payment(status, flag, data)
    }
}
