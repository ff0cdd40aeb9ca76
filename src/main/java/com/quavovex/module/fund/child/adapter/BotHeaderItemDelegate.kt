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
 * Header row for an asset section, with the hide-amounts toggle and a link to the bill page.
 */
class BotHeaderItemDelegate :
    ItemViewDelegate<Any>, View.OnClickListener {


    override fun getItemViewLayoutId(): Int {
        return R.layout.bmf_item_funds_bot_header
    }

    override fun isForViewType(item: Any?, position: Int): Boolean {
        return item is AssetHearBean
    }

    /**
     * 上次的数字
     */
    var preNum = "0"

    override fun convert(holder: ViewHolder, bean: Any?, position: Int) {
        if (bean !is AssetHearBean) return
        val hideIv = holder.getView<ImageView>(R.id.hideAssetsImageView)
        hideIv.setOnClickListener {
            hideEvent()
        }
        if (SharedStatusUtils.getMoneyHideStatus(hideIv.context)) {
            hideIv.setImageResource(R.drawable.vector_eye_open_primary_16x16)

            val holderTv = holder.getView<View>(R.id.tv_btc_money)
            val totalBit = NumberFormatUtils.format8dotNoZero(bean.totalBit)
            (holderTv as NumberJumpyTextViewNew).setText(preNum, totalBit ?: "0")
            if (!TextUtils.isEmpty(totalBit) && NumberUtils.isNumber(totalBit)) {
                preNum = totalBit ?: "0"
            }
            // The bean's jump flag is reset after each bind.
            bean.setJump(false)
            holder.setText(R.id.tv_money_unit, AliasManager.getAliasSymbol(bean.unit))

            holder.setText(
                R.id.tv_rmb_money,
                bean.rmbMoney
            )
        } else {
            hideIv.setImageResource(R.drawable.vector_eye_close_primary_16x16)
            holder.setText(
                R.id.tv_btc_money,
                BaseApplication.getContext().getString(R.string.hide_money_default)
            )
            val rmbMoney = DataUtils.formatThousand(
                BaseApplication.getContext()
                    .getString(R.string.hide_money_default), 2, false
            )
            holder.setText(
                R.id.tv_rmb_money,
                String.format("≈ %s%s", CurrencyUtils.getSymbol(), rmbMoney)
            )
            holder.setText(R.id.tv_money_unit, "")
        }
        holder.setText(R.id.tv_account_title, bean.title)

        val billTxt = holder.getView<View>(R.id.tv_asset_bill)
        billTxt.tag = bean
        billTxt.setOnClickListener(this)

        // Types 6, 2 and 7 hide the bill link. It is never made visible again here, so a recycled
        // view that once hid it stays hidden.
        if (bean.type == 6
            || bean.type == 2
            || bean.type == 7
        ) {
            holder.setVisible(R.id.tv_asset_bill, false)
        }
    }

    override fun onClick(v: View) {

        val type = (v.tag as AssetHearBean).type
        // Type 3 opens the base-coin bill page, type 2 the margin bill page, and type 6 does
        // nothing. Any other type is passed straight to BillActivity.
        if (type == 3) {
            BaseCoinBillActivity.start(v.context, 0)
        } else if (type == 6) {
            // no bill page for this type
        } else if (type == 2) {
            BelieveBillActivity.start(v.context)
        } else {
            BillActivity.start(v.context, type)
        }
    }

    /**
     * Flips the stored hide flag, then posts "eve_asset_hide_change" on RxBus so listeners can
     * rebind with the new state.
     */
    private fun hideEvent() {

        val context = BaseApplication.getContext()
        SharedStatusUtils.setMoneyHideStatus(
            context,
            !SharedStatusUtils.getMoneyHideStatus(context)
        )
        RxBus.post("eve_asset_hide_change")
    }
}
