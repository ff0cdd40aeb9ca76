package com.quavovex.www.module_quavovex_market.ui.coinoption.v2

import android.content.Context
import android.text.TextUtils
import com.quavovex.www.quavovex_library.R
import com.quavovex.www.quavovex_library.model.MarketBean
import com.quavovex.www.module_quavovex_market.ui.market.v2.MarketAllCoinsDelegate
import com.zhy.adapter.recyclerview.base.ViewHolder

class TradeAllCoinsDelegate(context: Context) : MarketAllCoinsDelegate(context) {
    /**
     * Pair that each row is compared against to mark it selected; while null, no row is selected.
     */
    var mSelectedPair: String? = null

    override fun getItemViewLayoutId(): Int {
        return R.layout.item_trade_all_coins
    }

    override fun convert(holder: ViewHolder, data: Any, position: Int) {
        // Rows that are not market beans are not bound at all, not even by the parent delegate.
        if (data !is MarketBean.ResultBean) {
            return
        }
        super.convert(holder, data, position)
        holder.convertView.isSelected = TextUtils.equals(mSelectedPair, data.toString() + ".coin_symbol/" + data.toString() + ".currency_symbol")
    }
}
