package com.quavovex.module.fund.child.adapter

import android.text.TextUtils
import android.view.View
import android.widget.ImageView

import com.quavovex.module.fund.R
import com.quavovex.module.fund.bean.AssetHearBean
import com.quavovex.module.fund.believebill.BelieveBillActivity
import com.quavovex.www.quavovex_library.alias.AliasManager
import com.quavovex.www.quavovex_library.shared.SharedStatusUtils
import com.quavovex.www.quavovex_library.utils.CurrencyUtils
import com.quavovex.www.quavovex_library.utils.DataUtils
import com.quavovex.www.quavovex_library.utils.rxutils.RxBus
import com.quavovex.www.quavovex_library.widget.NumberJumpyTextViewNew
import com.frank.www.base_library.application.BaseApplication
import com.zhy.adapter.recyclerview.base.ItemViewDelegate
import com.zhy.adapter.recyclerview.base.ViewHolder

import org.apache.commons.lang.math.NumberUtils

/**
 * Margin-account header; same layout logic as HeaderItemDelegate, but the bill entry always opens
 * the believe bill.
 */
class HeaderItemMarginDelagate : ItemViewDelegate<Any>, View.OnClickListener {

    /**
     * Start value for the number animation, kept only from numeric totals.
     */
    var preNum = "0"

    override fun getItemViewLayoutId(): Int {
        return R.layout.bmf_item_asset_header_margin
    }

    override fun isForViewType(item: Any?, position: Int): Boolean {
        return item is AssetHearBean
    }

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
            if (SharedStatusUtils.getMoneyHideStatus(hideImageView.context)) {
                hideImageView.setImageResource(R.drawable.vector_eye_open_primary_16x16)
                val tvTotal = getView<NumberJumpyTextViewNew>(R.id.tv_btc_money)
                // Raw totalBit is passed without formatting; null falls back to "0".
                tvTotal.setText(preNum, bean.totalBit?:"0")

                // Only a non-empty numeric total may become the next animation start value.
                if (!TextUtils.isEmpty(bean.totalBit) && NumberUtils.isNumber(bean.totalBit)) {
                    preNum = bean.totalBit?:"0"
                }
                bean.isJump = false
                setText(R.id.tv_money_unit, AliasManager.getAliasSymbol(bean.unit))
                setText(R.id.tv_rmb_money, bean.rmbMoney)
            } else {
                hideImageView.setImageResource(R.drawable.vector_eye_close_primary_16x16)
                setText(R.id.tv_btc_money, BaseApplication.getContext().getString(R.string.hide_money_default))
                val rmb = DataUtils.formatThousand(BaseApplication.getContext().getString(R.string.hide_money_default), 2, false)
                setText(R.id.tv_rmb_money, String.format("≈ %s%s", CurrencyUtils.getSymbol(), rmb))
                setText(R.id.tv_money_unit, "")
            }
            setText(R.id.tv_account_title, bean.title)
            // The bill entry is never hidden here, and its tag is not read by onClick.
            setTag(R.id.tv_asset_bill, bean)
            setOnClickListener(R.id.tv_asset_bill, this@HeaderItemMarginDelagate)
        }

    }

    override fun onClick(v: View) {
        // Every bill tap goes to the same page regardless of the bean's type.
        BelieveBillActivity.start(v.context)
    }

}
