package com.quavovex.module.fund.internal_transfer

import android.content.Context
import android.view.View
import android.widget.ImageView

import com.quavovex.module.fund.R
import com.quavovex.module.fund.bean.InternalRecordBean
import com.quavovex.module.fund.widget.GoTradeDialog2
import com.quavovex.www.quavovex_library.alias.AliasManager
import com.quavovex.www.quavovex_library.utils.DateUtils
import com.quavovex.www.quavovex_library.utils.NumberFormatUtils
import com.quavovex.www.quavovex_library.utils.UrlUtils
import com.bumptech.glide.Glide
import com.zhy.adapter.recyclerview.base.ItemViewDelegate
import com.zhy.adapter.recyclerview.base.ViewHolder

/**
 * Draws one internal transfer record row; other item types are left to other delegates.
 */
class InternalRecordItemDelagate(var context: Context) : ItemViewDelegate<Any>, View.OnClickListener {
    private lateinit var mDiaGoTrade: GoTradeDialog2


    override fun getItemViewLayoutId(): Int {
        return R.layout.item_internal_record
    }

    override fun isForViewType(item: Any, position: Int): Boolean {
        return item is InternalRecordBean
    }

    override fun convert(holder: ViewHolder, any: Any, position: Int) {
        // The type check keeps convert safe even if it is called with an item of another type.
        if (any !is InternalRecordBean) {
            return
        }
        val resultBean = any

        // Type 1 is shown as incoming with "+"; every other type gets "-". For example, amount
        // 1.500 becomes "+ 1.5" once trailing zeros are cleared.
        val amount = if (resultBean.type == 1) {
            "+ " + NumberFormatUtils.clearZero(resultBean.amount)
        } else {
            "- " + NumberFormatUtils.clearZero(resultBean.amount)
        }
        val coin_symbol: String? = resultBean.coin_symbol
        holder.setText(R.id.tv_amount_coin, amount + " " + AliasManager.getAliasSymbol(coin_symbol))
        holder.setText(R.id.tv_account, resultBean.email)
        // A placeholder icon stays in place until the coin icon loads, or if it fails to load.
        Glide.with(context).load(UrlUtils.getSymbolIconUrl(coin_symbol)).placeholder(R.drawable.vector_token_placeholder).into(holder.getView<ImageView>(R.id.row_icon))

        holder.setText(R.id.item_row_record_time_tv, DateUtils.formatDateAndTime(resultBean.createdAt, "yyyy/MM/dd HH:mm:ss"))

    }

    override fun onClick(v: View) {
        v.tag
    }
}
