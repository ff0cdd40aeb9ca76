package com.quavovex.module.fund.sydavan.v2.record

import android.content.Context
import android.view.View
import com.quavovex.module.fund.R
import com.quavovex.module.fund.sydavan.v2.bean.CurrentProfitBean
import com.quavovex.www.quavovex_library.alias.AliasManager
import com.quavovex.www.quavovex_library.utils.DateUtils
import com.quavovex.www.quavovex_library.utils.NumberFormatUtils
import com.zhy.adapter.recyclerview.base.ItemViewDelegate
import com.zhy.adapter.recyclerview.base.ViewHolder

/**
 * @describe 代理类
 *
 */

class CurrentProfitDelegate(val mContext: Context) : ItemViewDelegate<Any>, View.OnClickListener {
    override fun getItemViewLayoutId(): Int {
        return R.layout.bmf_item_financial_current_profit
    }

    override fun isForViewType(item: Any, position: Int): Boolean {
        // Only CurrentProfitBean items get this row type.
        return item is CurrentProfitBean
    }

    override fun convert(holder: ViewHolder, data: Any, position: Int) {
        if (data !is CurrentProfitBean) return
        // Rows are recycled, so any old click listener is cleared; these rows are not clickable.
        holder.itemView.setOnClickListener(null)

        val product = data

        // The coin symbol is shown through its alias, not as raw text.
        val symbolAlias = AliasManager.getAliasSymbol(product.getCoin_symbol())
        // The amount is the profit number, a space, then the alias.
        val amount = NumberFormatUtils.clearNumberZero(product.getProfit()) + " " + symbolAlias
        holder.setText(R.id.tv_item_balance, amount)
        val time = DateUtils.formatDateAndTime(product.getCreatedAt())
        holder.setText(R.id.tv_item_time, time)

    }

    override fun onClick(v: View?) {}
}
