package com.quavovex.module.fund.bill.all

import com.frank.www.base_library.base_interface.BaseCallback
import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.quavovex.module.fund.R
import com.quavovex.www.quavovex_library.alias.AliasManager
import com.quavovex.www.quavovex_library.manager.BillTypeV2Bean
import com.quavovex.www.quavovex_library.manager.KResManager
import com.quavovex.www.quavovex_library.model.TokenBillItem
import com.quavovex.www.quavovex_library.utils.BillUtils
import com.quavovex.www.quavovex_library.utils.DateUtils
import com.quavovex.www.quavovex_library.utils.UrlUtils
import com.bumptech.glide.Glide
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter
import com.zhy.adapter.recyclerview.base.ItemViewDelegate
import com.zhy.adapter.recyclerview.base.ViewHolder

/**
 * Description: 杠杆账户流水
 */
class MarginBillModel(mContext: Context, bean: BillTypeV2Bean) : WalletBillModel(mContext, bean) {
    override val mDropdownPendTokenMenu: PopBillMarginMenu by lazy {
        PopBillMarginMenu(mContext).apply {
            mCallback = BaseCallback {
                this@MarginBillModel.update(it)
            }
        }
    }

    override fun getAccountType(): Int {
        // Throws if the margin account type has not been set; initData sets it through
        // iniMarginAccount before items are bound.
        return mCurPendParamBean.mAccountType!!.type
    }

    fun iniMarginAccount() {
        // Order matters: the pending bean is initialised first so its account type can be copied
        // into the current bean on the next line.
        mPendParamBean.iniMarginAccount()
        mCurPendParamBean.mAccountType = mPendParamBean.mAccountType
    }

    override fun initData(adapter: MultiItemTypeAdapter<Any>) {
        iniMarginAccount()
        // Rows are bound by SpotBillItemDelagate; MarginBillItemDelagate below is not registered
        // here.
        adapter.addItemViewDelegate(SpotBillItemDelagate(mContext, mBillType))
    }

    override fun choseCoin(view: View) {

    }

    inner class MarginBillItemDelagate(var mContext: Context) : ItemViewDelegate<Any> {

        override fun getItemViewLayoutId(): Int {
            return R.layout.item_bill
        }

        override fun isForViewType(item: Any?, position: Int): Boolean {
            return item is TokenBillItem
        }

        override fun convert(holder: ViewHolder?, billBean: Any?, position: Int) {
            if (billBean !is TokenBillItem) {
                return
            }

            holder!!.setBackgroundColor(R.id.rl_item_bill_root, ContextCompat.getColor(mContext, R.color.transparent))
            holder.setText(R.id.item_bill_time_tv, DateUtils.formatDateAndTime(billBean.createdAt))
            holder.setText(R.id.item_bill_token_tv, AliasManager.getAliasSymbol(billBean.symbol))
            holder.setText(R.id.item_bill_fee_tv, mContext.getResources().getString(R.string.bill_cost) + billBean.fee)
            holder.setText(R.id.item_bill_balance_tv, mContext.getResources().getString(R.string.bill_account_remain) + billBean.result_amount)
            // Bill type 11 shows the change amount in the primary text colour instead of the rise
            // or fall colour.
            if (billBean.bill_type == 11) {
                val chargeType = holder.getView<TextView>(R.id.item_bill_trans_tv)
                chargeType.setTextColor(mContext.getResources().getColor(R.color.tc_primary))
                chargeType.setText(billBean.change_amount)
            } else {
                val change: String = billBean.change_amount
                holder?.setText(R.id.item_bill_trans_tv, change)
                // The sign in the amount text picks the colour: any "+" gives the rise colour,
                // anything else, including an empty string, gives the fall colour.
                holder?.setTextColor(R.id.item_bill_trans_tv, if (change.contains("+")) KResManager.tcRiseColor else KResManager.tcFallColor)
            }
            holder.setText(R.id.item_bill_type_tv, BillUtils.getBelieveBillType(mContext, billBean.bill_type))
            var iconImg = holder.getView<ImageView>(R.id.item_bill_icon_img)
            Glide.with(mContext)
                    .load(UrlUtils.getSymbolIconUrl(billBean.symbol))
                    .placeholder(mContext.resources.getDrawable(R.drawable.vector_token_placeholder))
                    .into(iconImg!!)
        }
    }
}
