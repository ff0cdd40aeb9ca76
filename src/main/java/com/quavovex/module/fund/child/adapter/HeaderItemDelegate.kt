package com.quavovex.module.fund.child.adapter

import android.text.TextUtils
import android.view.View
import android.widget.ImageView

import com.quavovex.module.fund.R
import com.quavovex.module.fund.bean.AssetHearBean
import com.quavovex.module.fund.believebill.BelieveBillActivity
import com.quavovex.module.fund.bill.BillActivity
import com.quavovex.module.fund.bill.base_coin.BaseCoinBillActivity
import com.quavovex.www.quavovex_library.alias.AliasManager
import com.quavovex.www.quavovex_library.shared.SharedStatusUtils
import com.quavovex.www.quavovex_library.utils.CurrencyUtils
import com.quavovex.www.quavovex_library.utils.DataUtils
import com.quavovex.www.quavovex_library.utils.NumberFormatUtils
import com.quavovex.www.quavovex_library.utils.rxutils.RxBus
import com.quavovex.www.quavovex_library.widget.NumberJumpyTextViewNew
import com.frank.www.base_library.application.BaseApplication
import com.zhy.adapter.recyclerview.base.ItemViewDelegate
import com.zhy.adapter.recyclerview.base.ViewHolder

import org.apache.commons.lang.math.NumberUtils

/**
 * Header row delegate for the asset list; it claims every AssetHearBean item, so it must not be
 * registered alongside another delegate that also matches AssetHearBean.
 */
class HeaderItemDelegate : ItemViewDelegate<Any>, View.OnClickListener {

    /**
     * Last valid total shown, used as the start value of the number animation so the next render
     * counts up from it; it is updated only when the new text parses as a number.
     */
    var preNum = "0"

    override fun getItemViewLayoutId(): Int {
        return R.layout.bmf_item_asset_header
    }

    override fun isForViewType(item: Any?, position: Int): Boolean {
        return item is AssetHearBean
    }

    /**
     * Flips the stored hide flag and broadcasts the change, so listeners re-render; this delegate
     * does not redraw the row itself.
     */
    private fun hideEvent() {
        val content = BaseApplication.getContext()
        val currentStatus = SharedStatusUtils.getMoneyHideStatus(content)
        SharedStatusUtils.setMoneyHideStatus(content, !currentStatus)
        RxBus.post("eve_asset_hide_change")
    }

    override fun convert(holder: ViewHolder, bean: Any?, position: Int) {
        if (bean !is AssetHearBean) return

        val hideImageView = holder.getView<ImageView>(R.id.hideAssetsImageView)
        hideImageView?.setOnClickListener {
            hideEvent()
        }

        holder.apply {
            // A true hide status means amounts are shown here, so the open-eye icon goes with the
            // real values.
            if (SharedStatusUtils.getMoneyHideStatus(hideImageView.context)) {
                hideImageView.setImageResource(R.drawable.vector_eye_open_primary_16x16)
                val tvTotal = getView<NumberJumpyTextViewNew>(R.id.tv_btc_money)
                val totalText = NumberFormatUtils.format8dotNoZero(bean.totalBit)
                // A null formatted total falls back to "0" so the animation always has a target.
                tvTotal.setText(preNum, totalText?:"0")

                // Empty or non-numeric text is skipped so it never becomes the next animation
                // start value.
                if (!TextUtils.isEmpty(totalText) && NumberUtils.isNumber(totalText)) {
                    preNum = totalText?:"0"
                }
                bean.isJump = false
                setText(R.id.tv_money_unit, AliasManager.getAliasSymbol(bean.unit))
                setText(R.id.tv_rmb_money, bean.rmbMoney)
            } else {
                hideImageView.setImageResource(R.drawable.vector_eye_close_primary_16x16)
                // Hidden mode writes placeholder text to every amount field and clears the unit.
                setText(R.id.tv_btc_money, BaseApplication.getContext().getString(R.string.hide_money_default))
                val rmb = DataUtils.formatThousand(BaseApplication.getContext().getString(R.string.hide_money_default), 2, false)
                setText(R.id.tv_rmb_money, String.format("≈ %s%s", CurrencyUtils.getSymbol(), rmb))
                setText(R.id.tv_money_unit, "")
            }
            setText(R.id.tv_account_title, bean.title)
            // The bean is stored as the view tag because onClick reads its type from there.
            setTag(R.id.tv_asset_bill, bean)
            setOnClickListener(R.id.tv_asset_bill, this@HeaderItemDelegate)

            // Types 6, 2, 7 and 4 hide the bill entry; the view is never made visible again here,
            // so a recycled holder keeps it hidden.
            if (bean.type==6 || bean.type==2 || bean.type==7 || bean.type==4){
                setVisible(R.id.tv_asset_bill,false)
            }
        }

    }

    override fun onClick(v: View) {
        // Type 3 opens the base-coin bill, 2 the believe bill, and 6 does nothing; other types go
        // to the generic bill with their type.
        when ((v.getTag() as AssetHearBean).type) {
            3 -> {
                BaseCoinBillActivity.start(v.context, 0)
            }
            6 -> {
                // this account type has no bill page
            }
            2 -> {
                BelieveBillActivity.start(v.context)
            }
            else -> {
                BillActivity.start(v.context, (v.getTag() as AssetHearBean).type)
            }
        }
    }

}
