package com.quavovex.module.trade.activity.borrow

import android.content.Context
import android.view.View
import android.widget.ImageView

import com.quavovex.module.trade.R
import com.quavovex.module.trade.bean.LoanOrderListBean
import com.quavovex.www.quavovex_library.alias.AliasManager
import com.quavovex.www.quavovex_library.utils.DateUtils
import com.quavovex.www.quavovex_library.utils.DigitUtils
import com.quavovex.www.quavovex_library.utils.NumberFormatUtils
import com.quavovex.www.quavovex_library.utils.UrlUtils
import com.bumptech.glide.Glide
import com.frank.www.base_library.application.BaseApplication
import com.zhy.adapter.recyclerview.base.ItemViewDelegate
import com.zhy.adapter.recyclerview.base.ViewHolder

import java.math.BigDecimal

class BorroweHistoryItemDelagate(var mContext: Context) : ItemViewDelegate<Any> {
    override fun isForViewType(item: Any?, position: Int): Boolean {
        return item is LoanOrderListBean.ResultBean.ItemsBean
    }

    override fun getItemViewLayoutId(): Int {
        return R.layout.item_loan_order_history
    }

    /**
     * Zero short-circuits to "0". Otherwise the value is rounded up at the currency's digit count
     * and trailing zeros dropped, so 0.123401 with 4 digits gives "0.1235", and 1.5 gives "1.5".
     */
    private fun getInterest(interest: Double, coinSymbol: String): String =
            if (interest == 0.0) {
                "0"
            } else {
                // ROUND_UP rounds away from zero, so any nonzero interest shown is never smaller
                // than the stored value.
                BigDecimal.valueOf(interest).setScale(DigitUtils.digitByCurrency(coinSymbol), BigDecimal.ROUND_UP).stripTrailingZeros().toPlainString()
            }

    override fun convert(holder: ViewHolder, item: Any?, position: Int) {
        if (item !is LoanOrderListBean.ResultBean.ItemsBean) {
            return
        }
        holder.setText(R.id.tv_item_loan_history_num, mContext.getString(R.string.loan_item_order_num, item.id.toString()))
        holder.setText(R.id.tv_item_loan_history_status, getStatusName(item.status))
        // Status 4 shows the original amount; every other status shows amount_refund.
        holder.setText(R.id.tv_item_loan_history_amount, NumberFormatUtils.thousandNoZero(if (item.status == 4) item.amount else item.amount_refund, DigitUtils.digitByCurrency(item.coin_symbol)))
        val aliasSymbol = AliasManager.getAliasSymbol(item.coin_symbol)
        // The digit count is looked up with the alias symbol here, while the amount line uses the
        // raw coin_symbol.
        holder.setText(R.id.tv_item_loan_history_interest, getInterest(item.interest_refund, aliasSymbol))
        holder.setText(R.id.tv_item_loan_history_symbol, aliasSymbol)
        holder.setText(R.id.tv_item_loan_history_time, DateUtils.formatDateAndTime(item.createdAt))
        holder.setText(R.id.tv_day_rate, NumberFormatUtils.percent(item.interest_rate.toString(), 6))
        // Cross rows hide the pair label and value; isolated rows show the pair with "/" as
        // separator.
        if (item.isCross) { //全仓
            holder.setVisible(R.id.lab_trade_pair, false)
            holder.setVisible(R.id.tv_trade_pair, false)
        } else { //逐仓
            holder.setText(R.id.tv_trade_pair, AliasManager.getAliasPair(item.pair, "/"))
        }
        loadImg(holder.getView<View>(R.id.iv_item_loan_history_icon) as ImageView, item.coin_symbol)
    }

    /**
     * Maps status codes 0..6 to localized names; any other code yields an empty string.
     */
    fun getStatusName(statusCode: Int): String =
            BaseApplication.getContext().run {
                when (statusCode) {
                    0 -> getString(R.string.margin_list_status_reserve)
                    1 -> getString(R.string.margin_list_status_suc)
                    2 -> getString(R.string.margin_list_status_part_refund)
                    3 -> getString(R.string.margin_list_status_refund_suc)
                    4 -> getString(R.string.margin_list_status_loan_cancel)
                    5 -> getString(R.string.margin_list_status_force_refund)
                    6 -> getString(R.string.margin_list_status_system_refund)
                    else -> ""
                }
            }


    private fun loadImg(iv: ImageView, coin_symbol: String) {
        Glide.with(BaseApplication.getContext())
                .load(UrlUtils.getSymbolIconUrl(coin_symbol))
                .placeholder(mContext.resources.getDrawable(R.drawable.vector_token_placeholder))
                .into(iv)

    }

}
