package com.quavovex.module.fund.bill.base_coin

import android.content.Context
import android.view.View
import android.widget.ImageView

import com.quavovex.module.fund.R
import com.quavovex.module.fund.bean.FuturesBillItem
import com.quavovex.www.quavovex_library.alias.AliasManager
import com.quavovex.www.quavovex_library.manager.KResManager
import com.quavovex.www.quavovex_library.utils.BillUtils
import com.quavovex.www.quavovex_library.utils.DataUtils
import com.quavovex.www.quavovex_library.utils.DateUtils
import com.quavovex.www.quavovex_library.utils.DigitUtils
import com.quavovex.www.quavovex_library.utils.MyTextUtils
import com.quavovex.www.quavovex_library.utils.UrlUtils
import com.bumptech.glide.Glide
import com.zhy.adapter.recyclerview.base.ItemViewDelegate
import com.zhy.adapter.recyclerview.base.ViewHolder

open class ContractBillyItemDelagate(var mContext: Context, val isUsdt: Boolean) : ItemViewDelegate<Any>, View.OnClickListener{
    private val CONTRACT_TYPE_RATE = 12
    override fun convert(holder: ViewHolder, billBean: Any, position: Int) {
        if (billBean !is FuturesBillItem) {
            return
        }
        holder.apply {
            setText(R.id.item_bill_time_tv, DateUtils.formatDateAndTime(billBean.createdAt))
            setText(R.id.item_bill_token_tv, AliasManager.getAliasSymbol(billBean.coin_symbol))
            var billType:String
            if (isUsdt) {
                billType = BillUtils.getFuturesBillType(mContext, billBean.bill_type)
            } else {
                billType = BillUtils.getFuturesBaseBillType(mContext, billBean.bill_type)
            }
            if (billBean.bill_type == CONTRACT_TYPE_RATE) {
                val split = billBean.comment.split("|".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                if (split.size > 0) {
                    val s = split[0].replace("4", "").replace("_", "")
                    billType = "$s$billType"
                }
            }
            setText(R.id.item_bill_type_tv, billType)

            setVisible(R.id.item_bill_fee_tv, false)

            setTextColor(R.id.item_bill_trans_tv, if (billBean.change_amount.contains("-")) KResManager.tcFallColor else KResManager.tcRiseColor)
            setText(R.id.item_bill_trans_tv, MyTextUtils.getProfitSign(DataUtils.formatThousandDown(billBean.change_amount, DigitUtils.digitByCoin(billBean.coin_symbol))))
            setText(R.id.item_bill_balance_tv, mContext.resources.getString(R.string.bill_account_remain) + billBean.change_result)

            val imageView = getView<ImageView>(R.id.item_bill_icon_img)
            Glide.with(mContext).load(UrlUtils.getSymbolIconUrl(billBean.coin_symbol)).placeholder(mContext.resources.getDrawable(R.drawable.vector_token_placeholder)).into(imageView)
        }

    }

    override fun getItemViewLayoutId(): Int {
        return R.layout.item_bill_base_coin
    }

    override fun isForViewType(item: Any, position: Int): Boolean {
        return item is FuturesBillItem
    }

    override fun onClick(v: View) {
    }

}
