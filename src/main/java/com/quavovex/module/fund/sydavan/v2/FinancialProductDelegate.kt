package com.quavovex.module.fund.sydavan.v2

import android.content.Context
import android.view.View
import android.widget.ImageView
import com.quavovex.module.fund.R
import com.quavovex.module.fund.sydavan.v2.bean.FinancialProductBean
import com.quavovex.www.quavovex_library.alias.AliasManager
import com.quavovex.www.quavovex_library.utils.DateUtils
import com.quavovex.www.quavovex_library.utils.NumberFormatUtils
import com.quavovex.www.quavovex_library.utils.UrlUtils
import com.bumptech.glide.Glide
import com.frank.www.base_library.base_interface.BaseCallback
import com.zhy.adapter.recyclerview.base.ItemViewDelegate
import com.zhy.adapter.recyclerview.base.ViewHolder

//理财产品代理
class FinancialProductDelegate(val mContext: Context,private val nClickArrow: BaseCallback<FinancialProductBean.FinancialProductItemBean>) : ItemViewDelegate<Any>,View.OnClickListener {
    override fun getItemViewLayoutId(): Int {
        return R.layout.bmf_item_financial_product
    }

    override fun isForViewType(item: Any, position: Int): Boolean {
        return item is FinancialProductBean.FinancialProductItemBean
    }

    override fun convert(holder: ViewHolder, item: Any, position: Int) {
        // The delegate is only picked for FinancialProductItemBean, so this guard only protects
        // against a mismatched call.
        if(item !is FinancialProductBean.FinancialProductItemBean) return
        // Clears any listener left on a recycled row, so tapping the row itself does nothing; only
        // bt_handle reacts.
        holder.itemView.setOnClickListener(null)
        val url = UrlUtils.getSymbolIconUrl(item.coin_symbol)
        Glide.with(mContext).load(url).placeholder(R.drawable.vector_token_placeholder).into(holder.getView(R.id.funds_item_icon) as ImageView)
        val alias = AliasManager.getAliasSymbol(item.coin_symbol)
        //币种别名
        holder.setText(R.id.funds_item_symbol, alias)
        holder.setText(R.id.funds_item_symbol_name, item.coin_name)
        holder.setText(R.id.tv_item_title, item.product_name)
        // The yield rate is shown as a percentage with 2 decimals.
        holder.setText(R.id.tv_refer_rate, NumberFormatUtils.percent(item.yield_rate, 2))
        holder.setText(R.id.tv_earnings_claimed_time, DateUtils.formatDateAndTime(item.vaild_profit_date, "yyyy-MM-dd HH:mm"))
        // Trailing zeros are stripped from the amount strings.
        holder.setText(R.id.tv_subscription_amount, NumberFormatUtils.clearNumberZero(item.lock_balance))
        holder.setText(R.id.lab_subscription_amount, mContext.getString(R.string.lab_subscription_amount) + "(" + alias + ")")
        holder.setText(R.id.tv_earnings_received, NumberFormatUtils.clearNumberZero(item.history_profit))
        holder.setText(R.id.lab_earnings_received, mContext.getString(R.string.lab_earnings_received) + "(" + alias + ")")
        holder.setText(R.id.tv_earnings_claimed, NumberFormatUtils.clearNumberZero(item.profit))
        holder.setText(R.id.lab_earnings_claimed, mContext.getString(R.string.lab_earnings_claimed) + "(" + alias + ")")
        // Only the handle button forwards the item to the callback given to the constructor.
        holder.setOnClickListener(R.id.bt_handle) {
            nClickArrow.callback(item)
        }
    }

    override fun onClick(v: View?) {
    }

}
