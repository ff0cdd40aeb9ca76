package com.quavovex.module.fund.sydavan.v2

import android.content.Context
import android.view.View
import com.quavovex.module.fund.R
import com.quavovex.module.fund.sydavan.SydaVanListActivity
import com.quavovex.module.fund.sydavan.v2.bean.FinancialProductBean
import com.quavovex.module.fund.sydavan.v2.record.FinancialRecordEyeManager
import com.quavovex.www.quavovex_library.shared.SharedStatusUtils
import com.quavovex.www.quavovex_library.utils.CurrencyUtils
import com.frank.www.base_library.application.BaseApplication
import com.frank.www.base_library.base_interface.BaseCallback
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.zhy.adapter.recyclerview.base.ItemViewDelegate
import com.zhy.adapter.recyclerview.base.ViewHolder

class FinancialProductHeadDelegate(val mContext: Context, val nClickArrow: BaseCallback<Int>) :
    ItemViewDelegate<Any>, View.OnClickListener {

    // Text shown in place of amounts while they are hidden
    val defutTxt: String by lazy {
        BaseApplication.getContext().resources.getString(R.string.hide_money_default)
    }

    override fun getItemViewLayoutId(): Int {
        return R.layout.bmf_item_financial_product_head
    }

    override fun isForViewType(item: Any, position: Int): Boolean {
        return item is FinancialProductBean
    }

    override fun convert(holder: ViewHolder, item: Any, position: Int) {
        // Any item that is not a FinancialProductBean is skipped, so the row keeps whatever text
        // it showed before.
        val headBean = item as? FinancialProductBean ?: return
        holder.setOnClickListener(
            R.id.tv_account_title
        ) {
            // Both the title and the eye icon toggle the same flag; the new state shows once the
            // list rebinds this row.
            FinancialRecordEyeManager.changeShow()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        holder.setOnClickListener(R.id.hideAssetsImageView) {
            FinancialRecordEyeManager.changeShow()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        // Rows are recycled, and nothing here sets these views back to visible, so a reused row
        // stays hidden until the layout is inflated again.
        if (!SharedStatusUtils.isProfession()) {
            holder.setVisible(R.id.line_end, false)
            holder.setVisible(R.id.tv_financial, false)
        }
        holder.setText(R.id.tv_account_title, mContext.getString(R.string.lab_pb_current_total_assets))

        // Every amount view is set in both branches so that a recycled row never shows old numbers
        // next to the mask.
        if (FinancialRecordEyeManager.isShowMoney) {
            val totalMap = headBean.total_map
            holder.setText(R.id.tv_btc_money, totalMap.btc)
            holder.setText(
                R.id.tv_rmb_money,
                "≈" + CurrencyUtils.getRoteMonty(totalMap.cny, totalMap.usd) + " " + CurrencyUtils.getName()
            )
            val totalProfitMap = headBean.total_profit_map
            holder.setText(R.id.tv_income_total_amount, totalProfitMap.btc + " BTC")
            holder.setText(
                R.id.tv_income_total_money,
                "≈" + CurrencyUtils.getRoteMonty(
                    totalProfitMap.cny,
                    totalProfitMap.usd
                ) + " " + CurrencyUtils.getName()
            )
            val lastProfitMap = headBean.last_profit_map
            holder.setText(R.id.tv_income_last_day, lastProfitMap.btc + " BTC")
            holder.setText(
                R.id.tv_income_last_day_money,
                "≈" + CurrencyUtils.getRoteMonty(
                    lastProfitMap.cny,
                    lastProfitMap.usd
                ) + " " + CurrencyUtils.getName()
            )

            holder.setImageResource(R.id.hideAssetsImageView, R.drawable.vector_eye_open_primary_16x16)
        } else {
            holder.setText(R.id.tv_btc_money, defutTxt)
            // The masked lines keep the same "≈" prefix and BTC or currency suffix, so only the
            // number itself is hidden.
            holder.setText(R.id.tv_rmb_money, "≈" + defutTxt + " " + CurrencyUtils.getName())
            holder.setText(R.id.tv_income_total_amount, defutTxt + " BTC")
            holder.setText(R.id.tv_income_total_money, "≈" + defutTxt + " " + CurrencyUtils.getName())
            holder.setText(R.id.tv_income_last_day, defutTxt + " BTC")
            holder.setText(R.id.tv_income_last_day_money, "≈" + defutTxt + " " + CurrencyUtils.getName())

            holder.setImageResource(R.id.hideAssetsImageView, R.drawable.vector_eye_close_primary_16x16)
        }

        holder.setOnClickListener(
            R.id.tv_purchase
        ) {
            // The number passed to SydaVanListActivity.start picks the list to open: 1 for
            // purchase, 2 for profit and 3 for financial.
            SydaVanListActivity.start(mContext, 1)
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        holder.setOnClickListener(
            R.id.tv_profit
        ) {
            SydaVanListActivity.start(mContext, 2)
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        holder.setOnClickListener(
            R.id.tv_financial
        ) {
            SydaVanListActivity.start(mContext, 3)
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
    }

    /**
     * Only records the click; the row's click handling is done by the listeners set in convert.
     */
    override fun onClick(v: View?) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
