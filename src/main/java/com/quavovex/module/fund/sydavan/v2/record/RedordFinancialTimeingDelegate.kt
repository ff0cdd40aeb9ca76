package com.quavovex.module.fund.sydavan.v2.record

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.quavovex.module.fund.R
import com.quavovex.module.fund.sydavan.mytrusteeship.TrusteeshipKeepAdapter
import com.quavovex.module.fund.sydavan.mytrusteeship.TrusteeshipOperationDialog
import com.quavovex.module.fund.sydavan.mytrusteeship.UserKeepAssetProductBean
import com.quavovex.www.quavovex_library.alias.AliasManager
import com.quavovex.www.quavovex_library.base.RxBaseActivity
import com.quavovex.www.quavovex_library.dialog.PromptDialog
import com.quavovex.www.quavovex_library.utils.DateUtils
import com.quavovex.www.quavovex_library.utils.limitFmtNoZero
import com.quavovex.www.quavovex_library.utils.NumberFormatUtils
import com.quavovex.www.quavovex_library.utils.UrlUtils
import com.quavovex.www.quavovex_library.utils.WebUrlBeanParseUtils
import com.bumptech.glide.Glide
import com.zhy.adapter.recyclerview.base.ItemViewDelegate
import com.zhy.adapter.recyclerview.base.ViewHolder

import java.math.RoundingMode

/**
 * Row delegate for a financial product the user holds, shown in a multi-type list of Any. Only
 * UserKeepAssetProductBean.ItemsBean rows are bound here.
 */
class RedordFinancialTimeingDelegate constructor(
		val mContext: Context,
		var onKeepItemClickListener: TrusteeshipKeepAdapter.OnKeepItemClickListener? = null
) : ItemViewDelegate<Any>, View.OnClickListener {

	override fun getItemViewLayoutId(): Int {
		return R.layout.bmf_item_financial_product
	}

	override fun isForViewType(item: Any, position: Int): Boolean {
		return item is UserKeepAssetProductBean.ItemsBean
	}

	override fun convert(holder: ViewHolder, item: Any, position: Int) {
		if (item !is UserKeepAssetProductBean.ItemsBean) return
		// Rows are recycled, so any row click listener left from an earlier binding is removed
		// first.
		holder.itemView.setOnClickListener(null)
		val itemsBean = item
		val url = UrlUtils.getSymbolIconUrl(itemsBean.coinSymbol)
		Glide.with(mContext).load(url)
				.placeholder(R.drawable.vector_token_placeholder)
				.into(holder.getView<ImageView>(R.id.funds_item_icon))
		val aliasSymbol = AliasManager.getAliasSymbol(itemsBean.coinSymbol)
		holder.setText(R.id.funds_item_symbol, aliasSymbol)
		holder.setText(R.id.funds_item_symbol_name, itemsBean.coin_name)
		val type = WebUrlBeanParseUtils.parseWebUrlCommBean(itemsBean.productName)
		holder.setText(R.id.tv_item_title, if (type == null) itemsBean.productName else type.name)
		holder.setText(R.id.lab_refer_rate, mContext.getString(R.string.income_total) + "(" + aliasSymbol + ")")
		// USDT profit is cut to 4 decimals and every other coin to 8, rounding down so the total
		// is never overstated.
		val count = if (itemsBean.coinSymbol == "USDT") 4 else 8
		holder.setText(R.id.tv_refer_rate, itemsBean.profit.limitFmtNoZero(count, RoundingMode.DOWN))
		holder.setTextColorRes(R.id.tv_refer_rate, R.color.tc_rise)
		holder.setText(R.id.tv_earnings_claimed_time, "")
		holder.setVisible(R.id.unlock_date, true)
		// The unlock range is shown as "expireTime ~ hesiEndtime", both formatted by
		// DateUtils.formatDayMinSec.
		val first = DateUtils.formatDayMinSec(itemsBean.expireTime)
		val end = itemsBean.hesiEndtime
		val second = DateUtils.formatDayMinSec(end)
		holder.setText(R.id.unlock_date, "$first ~ $second")
		holder.setText(R.id.tv_subscription_amount, NumberFormatUtils.thousandNoZero(itemsBean.balance, 8))
		holder.setText(R.id.lab_subscription_amount, mContext.getString(R.string.deposit_amount_no_unit) + "(" + aliasSymbol + ")")
		val earningMonth = itemsBean.earningMonth
		// A "%" is added only when earningMonth lacks one, so "5" and "5%" both show as "5%".
		val rateValue = if (earningMonth.contains("%")) itemsBean.earningMonth else itemsBean.earningMonth + "%"
		val id = R.id.tv_earnings_received
		holder.setText(id, rateValue)
		holder.setTextColorRes(id, R.color.tc_theme)
		holder.setText(R.id.lab_earnings_received, mContext.getString(R.string.lab_refer_rate))
		holder.setText(R.id.tv_earnings_claimed, NumberFormatUtils.clearNumberZero(itemsBean.worth))
		val labNetWorth = R.id.lab_earnings_claimed
		holder.setText(labNetWorth, mContext.getString(R.string.current_net_value))
		val tvLab = holder.getView<TextView>(labNetWorth)
		val drawable = mContext.resources.getDrawable(R.drawable.vector_infor_circle)
		// setCompoundDrawables draws nothing until bounds are set, so the icon gets its minimum
		// size first.
		drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
		tvLab.setCompoundDrawables(null, null, drawable, null)
		tvLab.setOnClickListener {
			PromptDialog.show(mContext, R.string.net_value_title, R.string.net_value_content)
		}
		holder.setOnClickListener(R.id.bt_handle) {
			// This shadows the field with the row view's own context. The cast needs that context
			// to be an RxBaseActivity, because the dialog is shown through its
			// supportFragmentManager.
			val mContext = holder.itemView.context as RxBaseActivity
			val trusteeshipOperationDialog = TrusteeshipOperationDialog()
			trusteeshipOperationDialog.show(mContext.supportFragmentManager, TrusteeshipOperationDialog::class.java.name)
			// initView is called after show(), which only schedules the fragment transaction.
			trusteeshipOperationDialog.initView(itemsBean, onKeepItemClickListener)
		}
		holder.setText(R.id.lab_earnings_claimed_time, mContext.getString(R.string.lab_date_of_release))
		// The coupon labels and values are shown or hidden together in both branches, so a
		// recycled row never keeps another item's coupon fields.
		if (itemsBean.couponUserLogInfo != null) {
			holder.setVisible(R.id.lab_coupons_money, true)
			holder.setVisible(R.id.tv_coupons_money, true)
			holder.setText(R.id.tv_coupons_money, NumberFormatUtils.clearNumberZero(itemsBean.couponUserLogInfo.profit_limit))

			holder.setVisible(R.id.lab_coupons_rate, true)
			holder.setVisible(R.id.tv_coupons_rate, true)
			holder.setText(R.id.tv_coupons_rate, itemsBean.couponUserLogInfo.discount_limit + "%")
		} else {
			holder.setVisible(R.id.lab_coupons_money, false)
			holder.setVisible(R.id.tv_coupons_money, false)

			holder.setVisible(R.id.lab_coupons_rate, false)
			holder.setVisible(R.id.tv_coupons_rate, false)
		}
	}

	override fun onClick(v: View?) {

	}

}
