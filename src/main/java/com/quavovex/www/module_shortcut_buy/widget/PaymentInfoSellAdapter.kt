package com.quavovex.www.module_shortcut_buy.widget

import android.content.Context
import android.widget.TextView

import com.quavovex.www.module_shortcut_buy.R
import com.quavovex.www.module_shortcut_buy.bean.QuickOrderDetailBean
import com.zhy.adapter.recyclerview.CommonAdapter
import com.zhy.adapter.recyclerview.base.ViewHolder

class PaymentInfoSellAdapter(context: Context) : CommonAdapter<QuickOrderDetailBean.ResultBean.AccountInfoBean>(context, R.layout.scb_item_payment_info_sell, mutableListOf()) {
    /**
     * Only flags 1, 2 and 4 set the row; any other flag leaves the title and content from the
     * previously bound item.
     */
    override fun convert(holder: ViewHolder?, t: QuickOrderDetailBean.ResultBean.AccountInfoBean?, position: Int) {
        if(holder==null){
            return
        }
        val title = holder.getView<TextView>(R.id.tv_payment_sell_title)
        val content = holder.getView<TextView>(R.id.tv_payment_sell_content)
        when (t?.paymentFlag) {
            1 -> {
                title.setText(R.string.scb_alipay)
                setIcon(title, R.drawable.vector_alipay_icon)
                content.text = "${t?.realName}(${t?.account})"
            }
            2 -> {
                title.setText(R.string.scb_wechat)
                setIcon(title, R.drawable.vector_wechart_icon)
                content.text = "${t?.realName}(${t?.account})"
            }
            4 -> {
                title.setText(R.string.scb_bank)
                setIcon(title, R.drawable.vector_bank_icon)
                // Bank accounts only show their last four digits
                val accDisplay = if (t?.account?.length!! > 4) {
                    t.account.substring(t.account.length - 4, t.account.length)
                } else {
                    t?.account
                }
                content.text = "${t?.name}($accDisplay)"
            }
        }
    }

    private fun setIcon(title: TextView, res: Int) {
        title.setCompoundDrawablesWithIntrinsicBounds(mContext.resources.getDrawable(res), null, null, null)
    }

    /**
     * The adapter's own list is refilled, so later changes to the passed list are not seen.
     */
    fun setData(list: List<QuickOrderDetailBean.ResultBean.AccountInfoBean>) {
        datas.clear()
        datas.addAll(list)
        notifyDataSetChanged()
    }

}
