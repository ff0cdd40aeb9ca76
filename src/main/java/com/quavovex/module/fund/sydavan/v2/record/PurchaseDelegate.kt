package com.quavovex.module.fund.sydavan.v2.record

import android.content.Context
import android.view.View
import android.widget.ImageView
import com.quavovex.module.fund.R
import com.quavovex.module.fund.sydavan.v2.bean.PurchaseBean
import com.quavovex.www.quavovex_library.alias.AliasManager
import com.quavovex.www.quavovex_library.utils.DateUtils
import com.quavovex.www.quavovex_library.utils.NumberFormatUtils
import com.quavovex.www.quavovex_library.utils.UrlUtils
import com.quavovex.www.quavovex_library.utils.WebUrlBeanParseUtils
import com.bumptech.glide.Glide
import com.zhy.adapter.recyclerview.base.ItemViewDelegate
import com.zhy.adapter.recyclerview.base.ViewHolder

/**
 * Row delegate for purchase records; it only claims PurchaseBean.PurchaseItemBean items, so other
 * delegates in the same adapter handle every other type.
 */
class PurchaseDelegate(val mContext: Context) : ItemViewDelegate<Any>, View.OnClickListener {

    override fun getItemViewLayoutId(): Int {
        return R.layout.bmf_item_financial_purchase
    }

    override fun isForViewType(item: Any, position: Int): Boolean {
        return item is PurchaseBean.PurchaseItemBean
    }

    override fun convert(holder: ViewHolder, item: Any, position: Int) {
        if (item !is PurchaseBean.PurchaseItemBean) {
            return
        }
        // Rows are recycled, so any click listener left on this view by an earlier bind is cleared
        // here.
        holder.itemView.setOnClickListener(null)

        val bean = item
        val symbolIconUrl: String = UrlUtils.getSymbolIconUrl(bean.coin_symbol)
        Glide.with(mContext).load(symbolIconUrl).placeholder(R.drawable.vector_token_placeholder).into(holder.getView<ImageView>(R.id.funds_item_icon))
        val symbol = AliasManager.getAliasSymbol(bean.coin_symbol)
        holder.setText(R.id.funds_item_symbol, symbol)
        val product_name = WebUrlBeanParseUtils.parseWebUrlCommBean(bean.product_name)
        // When the product name does not parse, the title is set to empty so a recycled row never
        // shows the previous item's title.
        if (product_name == null) {
            holder.setText(R.id.tv_item_title, "")
        } else {
            holder.setText(R.id.tv_item_title, product_name.text)
        }

        // The balance shows with trailing zeros cleared, followed by the alias symbol rather than
        // the raw coin symbol.
        val balance = NumberFormatUtils.clearNumberZero(bean.balance)
        holder.setText(R.id.funds_item_balance, "$balance $symbol")
        holder.setText(R.id.tv_item_time, DateUtils.formatDateAndTime(bean.createdAt))

    }

    override fun onClick(v: View?) {

    }

}
