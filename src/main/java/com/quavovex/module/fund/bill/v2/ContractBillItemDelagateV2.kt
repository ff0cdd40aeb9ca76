package com.quavovex.module.fund.bill.v2

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.ImageView

import com.quavovex.module.fund.R
import com.quavovex.module.fund.bean.FuturesBillItem
import com.quavovex.www.quavovex_library.alias.AliasManager
import com.quavovex.www.quavovex_library.manager.KResManager
import com.quavovex.www.quavovex_library.utils.DataUtils
import com.quavovex.www.quavovex_library.utils.DateUtils
import com.quavovex.www.quavovex_library.utils.DigitUtils
import com.quavovex.www.quavovex_library.utils.MyTextUtils
import com.quavovex.www.quavovex_library.utils.UrlUtils
import com.bumptech.glide.Glide
import com.zhy.adapter.recyclerview.base.ItemViewDelegate
import com.zhy.adapter.recyclerview.base.ViewHolder

open class ContractBillItemDelagateV2(var mContext: Context, val mFrag:IBillType):ItemViewDelegate<Any>, View.OnClickListener{

    private  val CONTRACT_TYPE_RATE = 12

    override fun convert(holder: ViewHolder, billBean: Any, position: Int) {
        // The adapter passes items as Any, so anything other than a FuturesBillItem returns here
        // without touching the row's views.
        if(billBean !is FuturesBillItem) {
            return
        }
        //设置时间
        holder?.setText(R.id.item_bill_time_tv, DateUtils.formatDateAndTime(billBean?.updatedAt))
        //币种
        holder?.setText(R.id.item_bill_token_tv,AliasManager.getAliasSymbol(billBean.coin_symbol))

        //设置资金表币种类型
        val billType= mFrag?.getBillType(billBean.bill_type)
        val billDescStr:String?
        // With no matching bill type the label is left empty rather than showing the raw bill_type
        // code.
        if(billType==null) {
            billDescStr=""
        }else {
            // A non-empty comment takes priority over the alias; the alias is used only when the
            // comment is empty.
            if(TextUtils.isEmpty(billType.bill_info_comment)){
                billDescStr=billType.bill_info_alias
            }else {
                billDescStr=billType.bill_info_comment
            }
        }
        holder?.setText(R.id.item_bill_type_tv, billDescStr)

        // Contract bill rows have no fee, so the fee field is always hidden.
        holder?.setVisible(R.id.item_bill_fee_tv,false)//没有手续费

        //设置金额
         holder?.setTextColor(
                R.id.item_bill_trans_tv, if (billBean.change_amount.contains("-")) KResManager.tcFallColor else KResManager.tcRiseColor
        )
        // The precision depends on the coin. The amount is formatted rounded down to that many
        // digits with thousand separators.
        var digitType: Int = DigitUtils.digitByCoin(billBean.coin_symbol)

         holder?.setText(
                R.id.item_bill_trans_tv,
                MyTextUtils.getProfitSign(DataUtils.formatThousandDown(billBean.change_amount, digitType))
        )

        //设置资金表余额
         holder?.setText(
                R.id.item_bill_balance_tv,
                 mContext.resources.getString(R.string.bill_account_remain) + billBean.change_result)
        var symbol_icon_path = UrlUtils.getSymbolIconUrl(billBean.coin_symbol)
        //设置币种图标
        var  imageView=holder?.getView<ImageView>(R.id.item_bill_icon_img)
        // The placeholder drawable stays visible until the coin icon has loaded.
        Glide.with(mContext)
                .load(symbol_icon_path)
                .placeholder(mContext?.resources?.getDrawable(R.drawable.vector_token_placeholder))
                .into(imageView!!)
    }

    override fun getItemViewLayoutId(): Int {
        return R.layout.item_bill
    }

    /**
     * This check matches the type check in convert, so only FuturesBillItem rows are bound by this
     * delegate.
     */
    override fun isForViewType(item: Any, position: Int): Boolean {
        return  item is FuturesBillItem
    }


    override fun onClick(v: View) {

    }

}
