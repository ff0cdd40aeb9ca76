package com.quavovex.www.module_shortcut_buy.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.quavovex.www.module_shortcut_buy.bean.QuickOrderDetailBean

class PaymentInfoSellView : RecyclerView {
    private var mAdapter: PaymentInfoSellAdapter? = null
    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initView()
    }

    private fun initView() {
        layoutManager=LinearLayoutManager(context,LinearLayoutManager.VERTICAL,false)
    }

    fun setData(status: Int, flag: Int, list: List<QuickOrderDetailBean.ResultBean.AccountInfoBean>) {
        // Status 10 or 16 hides the whole list but the data is still bound below.
        visibility = if (isHidePayment(status)) View.GONE else View.VISIBLE
        // The adapter is created once and reused, so repeated setData calls only swap its rows.
        if (mAdapter == null) {
            mAdapter = PaymentInfoSellAdapter(context)
            adapter = mAdapter
        }
        // -1 shows every payment method, otherwise only the matching one
        if (flag == -1) {
            mAdapter?.setData(list)
        } else {
            // Keeps input order; a flag that matches nothing leaves the list empty.
            val newList = mutableListOf<QuickOrderDetailBean.ResultBean.AccountInfoBean>()
            list.forEach {
                if (flag == it.paymentFlag) {
                    newList.add(it)
                }
            }
            mAdapter?.setData(newList)
        }
    }

    private fun isHidePayment(item:Int):Boolean{
        return (item==10||item==16)
    }
}
