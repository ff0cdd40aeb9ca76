package com.quavovex.module.fund.widget

import android.app.Activity
import android.content.Context
import android.view.View

import com.quavovex.module.fund.R
import com.quavovex.www.quavovex_library.alias.AliasManager
import com.quavovex.www.quavovex_library.db.CoinModel
import com.quavovex.www.quavovex_library.shared.SharedStatusUtils
import com.quavovex.www.quavovex_library.type.TradeEnumType
import com.quavovex.www.quavovex_library.utils.TradeUtils
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.zhy.adapter.recyclerview.CommonAdapter
import com.zhy.adapter.recyclerview.base.ViewHolder

class GoTradeAdapter(context: Context, list: MutableList<CoinModel>) : CommonAdapter<CoinModel>(context, R.layout.bmf_item_go_trade, list), View.OnClickListener {
    override fun onClick(v: View) {
        var tag = v.tag;
        // Only String tags set in convert trigger navigation; the click is tracked either way.
        if (tag != null && tag is String) {
            SharedStatusUtils.setPairSelect(mContext, tag)

            TradeUtils.toTrade(mContext, TradeEnumType.AccountType.TOKEN, tag, true)
            // When hosted by an Activity it is closed after jumping to the trade page, so back
            // does not return to this list.
            if (mContext is Activity) {
                (mContext as Activity).finish();
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    override fun convert(holder: ViewHolder?, t: CoinModel?, position: Int) {
        if (holder == null)
            return;
        if (t == null)
            return;

        var coin = AliasManager.getAliasSymbol(t.coin_symbol);

        holder.setText(R.id.tv_item_go_trade_pair, coin + "/" + t.currency_symbol);
        // The divider is hidden on the last row only; position is compared against the current
        // data size.
        holder.setVisible(R.id.v_item_go_trade_line, position != datas.size - 1);
        // The tag holds the raw pair, not the alias shown in the text, so trading uses the real
        // symbol.
        holder.itemView.tag = t.coin_symbol + "/" + t.currency_symbol;
        holder.itemView.setOnClickListener(this);
    }
}
