package com.quavovex.module.fund.child.adapter

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.quavovex.module.fund.R
import com.quavovex.module.fund.bean.MarginCrossAssetHearBean
import com.quavovex.module.fund.believebill.BelieveBillActivity
import com.quavovex.www.quavovex_library.alias.AliasManager
import com.quavovex.www.quavovex_library.shared.SharedStatusUtils
import com.quavovex.www.quavovex_library.utils.CurrencyUtils
import com.quavovex.www.quavovex_library.utils.MarginListStatusUtils
import com.quavovex.www.quavovex_library.utils.NumberFormatUtils
import com.quavovex.www.quavovex_library.utils.rxutils.RxBus
import com.quavovex.www.quavovex_library.widget.MarginRateHintDialog
import com.quavovex.www.quavovex_library.widget.NumberJumpyTextViewNew
import com.quavovex.www.quavovex_library.widget.RiskIndicatorView
import com.frank.www.base_library.application.BaseApplication
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.zhy.adapter.recyclerview.base.ItemViewDelegate
import com.zhy.adapter.recyclerview.base.ViewHolder

/**
 * Draws the header card of the margin asset list; it only handles MarginCrossAssetHearBean items
 * and ignores any other item passed in.
 */
class HeaderMarginItemDelagate(var context: Context) : ItemViewDelegate<Any> {

    val df by lazy {
        NumberFormatUtils.createDecimalFormat("0.00######")
    }

    val eyeClose by lazy {
        BaseApplication.getContext().getString(R.string.hide_money_default)
    }

    val rateHintDialog by lazy {
        MarginRateHintDialog(context)
    }

    override fun getItemViewLayoutId(): Int {
        return R.layout.bmf_item_asset_margin_header
    }

    override fun isForViewType(item: Any?, position: Int): Boolean {
        return item is MarginCrossAssetHearBean
    }

    override fun convert(holder: ViewHolder, bean: Any?, position: Int) {
        if (bean !is MarginCrossAssetHearBean)
            return
        val root = holder.getView<ImageView>(R.id.hideAssetsImageView)
        root.setOnClickListener {
            hideEvent()
            SensorsDataAutoTrackHelper.trackViewOnClick(it);
        }
        // A true value from getMoneyHideStatus means amounts are shown. The open-eye icon and the
        // real numbers go in this branch, and the masked text goes in the else branch.
        if (SharedStatusUtils.getMoneyHideStatus(root.context)) {
            root.setImageResource(R.drawable.vector_eye_open_primary_16x16)
            val assetValue = holder.getView<NumberJumpyTextViewNew>(R.id.tv_btc_money_borrow)
            // The current text is passed in as the start value, so the jumpy view moves from what
            // it last showed to the new amount. The pattern keeps at least two decimals and up to
            // eight, so 1.5 shows as "1.50" and 0.123456789 as "0.12345679".
            assetValue.setText(assetValue.getText().toString(), df.format(bean.borrowBit.toDouble()))

            val bit = holder.getView<NumberJumpyTextViewNew>(R.id.tv_btc_money)
            bit.setText(bit.getText().toString(), df.format(bean.valueBit.toDouble()))

            val all = holder.getView<NumberJumpyTextViewNew>(R.id.tv_btc_money_all)
            all.setText(all.getText().toString(), df.format(bean.totalBit.toDouble()))

            holder.setText(R.id.tv_rmb_money_value_all, bean.rmbMony)
            holder.setText(R.id.tv_rmb_money_value, bean.rmbMonyValue)
            holder.setText(R.id.tv_rmb_money_value_borrow, bean.rmbMonyBorrow)

            val aliasSymbol = AliasManager.getAliasSymbol(bean.unit)

            holder.setText(R.id.tv_money_unit_all, aliasSymbol)
            holder.setText(R.id.tv_money_unit_borrow, aliasSymbol)
            holder.setText(R.id.tv_money_unit, aliasSymbol)

        } else {
            root.setImageResource(R.drawable.vector_eye_close_primary_16x16)
            holder.setText(R.id.tv_btc_money, eyeClose)
            holder.setText(R.id.tv_btc_money_all, eyeClose)
            holder.setText(R.id.tv_btc_money_borrow, eyeClose)
            holder.setText(R.id.tv_rmb_money_value, String.format("≈ %s%s", CurrencyUtils.getSymbol(), eyeClose))
            holder.setText(R.id.tv_rmb_money_value_all, String.format("≈ %s%s", CurrencyUtils.getSymbol(), eyeClose))
            holder.setText(R.id.tv_rmb_money_value_borrow, String.format("≈ %s%s", CurrencyUtils.getSymbol(), eyeClose))

            // The unit labels are cleared while amounts are masked, so no unit sits next to the
            // placeholder text.
            holder.setText(R.id.tv_money_unit, "")
            holder.setText(R.id.tv_money_unit_all, "")
            holder.setText(R.id.tv_money_unit_borrow, "")

        }

        // A colorId of zero or less leaves the layout's own background untouched. The cast assumes
        // the ll_account background is a GradientDrawable.
        if (bean.colorId > 0) {
            val fundHeader = holder.getView<View>(R.id.ll_account)
            var sd = fundHeader.background as GradientDrawable
            sd.setColor(context.resources.getColor(bean.colorId))
            fundHeader.setBackground(sd)
        }


        val value = bean.margin_radio.toFloat()
        holder.setText(R.id.tv_lab_risk, MarginListStatusUtils.getRiskStatus(context, value))
        val risk = holder.getView<TextView>(R.id.tv_risk)
        risk.text = MarginListStatusUtils.getRiskShow(value)
        risk.setTextColor(MarginListStatusUtils.getRiskColor(value))
        risk.setOnClickListener {
            rateHintDialog.showDialog()
            SensorsDataAutoTrackHelper.trackViewOnClick(it);
        }

        holder.setOnClickListener(R.id.tv_asset_bill) { v ->
            BelieveBillActivity.start(context)
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
        // The risk index is the ratio divided by 100, so 150 gives 1.5. A ratio of zero or below
        // is drawn as 5.
        holder.getView<RiskIndicatorView>(R.id.clock_view).setRiskIndex(if (value <= 0) 5f else value / 100)

    }


    /**
     * Flips the stored show-or-hide flag and posts "eve_asset_hide_change" on RxBus. Each list
     * redraws when it picks up that event, not through this method.
     */
    private fun hideEvent() {
        val application = BaseApplication.getContext()
        val hintStatus = SharedStatusUtils.getMoneyHideStatus(application)
        SharedStatusUtils.setMoneyHideStatus(application, !hintStatus)
        RxBus.post("eve_asset_hide_change")
    }


}
