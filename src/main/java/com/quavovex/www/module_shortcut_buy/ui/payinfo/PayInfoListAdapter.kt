package com.quavovex.www.module_shortcut_buy.ui.payinfo

import android.content.Context
import com.quavovex.www.quavovex_library.model.PaymentAlipayInfo
import com.quavovex.www.quavovex_library.model.PaymentBankInfo
import com.quavovex.www.quavovex_library.model.UserPayInfo
import com.quavovex.www.module_shortcut_buy.R
import com.frank.www.base_library.utils.GsonUtils
import com.zhy.adapter.recyclerview.CommonAdapter
import com.zhy.adapter.recyclerview.base.ViewHolder

class PayInfoListAdapter(mContext:Context)
    :CommonAdapter<UserPayInfo>(mContext,R.layout.scb_item_pay_info_list,ArrayList()){
    override fun convert(holder: ViewHolder?, t: UserPayInfo?, position: Int) {
        // A null holder or item leaves the row unbound.
        holder?:return
        t?:return
        // An empty payment_type shows the add label and hides the name, so it marks a method not
        // yet filled in.
        holder.setVisible(R.id.tv_item_pay_info_add,t.payment_type.isEmpty())
        holder.setVisible(R.id.tv_item_pay_info_name,t.payment_type.isNotEmpty())
        // payment_flag: 1 支付宝, 2 微信, 4 银行卡
        when(t.payment_flag){
            1->{
                holder.setImageResource(R.id.iv_item_pay_list,R.drawable.vector_alipay_icon)
                // payment_type holds a JSON string parsed per flag; WeChat entries are also parsed
                // as PaymentAlipayInfo and only their account is shown.
                val paymentAlipayInfo=GsonUtils.getGson().fromJson<PaymentAlipayInfo>(t.payment_type,PaymentAlipayInfo::class.java)
                holder.setText(R.id.tv_item_pay_info_name,paymentAlipayInfo?.account)
                holder.setText(R.id.tv_item_pay_info_type,mContext.getString(R.string.scb_alipay))
            }
            2->{
                holder.setImageResource(R.id.iv_item_pay_list,R.drawable.vector_wechart_icon)
                val paymentAlipayInfo=GsonUtils.getGson().fromJson<PaymentAlipayInfo>(t.payment_type,PaymentAlipayInfo::class.java)
                holder.setText(R.id.tv_item_pay_info_name,paymentAlipayInfo?.account)
                holder.setText(R.id.tv_item_pay_info_type,mContext.getString(R.string.scb_wechat))
            }
            4->{
                holder.setImageResource(R.id.iv_item_pay_list,R.drawable.vector_bank_icon)
                val paymentBankInfo=GsonUtils.getGson().fromJson<PaymentBankInfo>(t.payment_type,PaymentBankInfo::class.java)
                val bankAccount=paymentBankInfo?.account
                if(bankAccount!=null) {
                    // Only the last four characters of a longer bank account are shown, e.g.
                    // "6222000011112222" becomes "Bank(2222)"; shorter accounts appear whole.
                    val account = if (bankAccount.length > 4)
                        bankAccount.substring(bankAccount.length - 4, bankAccount.length)
                    else
                        bankAccount
                    holder.setText(R.id.tv_item_pay_info_name, paymentBankInfo.name + "(" + account + ")")
                }
                holder.setText(R.id.tv_item_pay_info_type,mContext.getString(R.string.scb_bank))
            }
        }
    }
}
