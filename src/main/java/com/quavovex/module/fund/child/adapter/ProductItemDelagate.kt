package com.quavovex.module.fund.child.adapter

import android.widget.ImageView
import com.quavovex.module.fund.R
import com.quavovex.module.fund.bean.ProductAssetItemsBean
import com.quavovex.www.quavovex_library.alias.AliasManager
import com.quavovex.www.quavovex_library.shared.SharedStatusUtils
import com.quavovex.www.quavovex_library.utils.DataUtils
import com.quavovex.www.quavovex_library.utils.UrlUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.zhy.adapter.recyclerview.base.ItemViewDelegate
import com.zhy.adapter.recyclerview.base.ViewHolder

class ProductItemDelagate : ItemViewDelegate<Any>{


    override fun getItemViewLayoutId(): Int {
        return R.layout.item_funds_asset_product
    }

    override fun isForViewType(item: Any, position: Int): Boolean {
        return item is ProductAssetItemsBean
    }

    /**
     * Maximum number of decimal places used when formatting a non-zero balance.
     */
    private val showDigit = 8

    override fun convert(holder: ViewHolder, bean: Any, position: Int) {
        if(bean !is ProductAssetItemsBean)
            return
        // The adapter position is stored as the row tag so click handling can find the item.
        holder.itemView.tag = position
        holder.setText(
            R.id.funds_item_symbol,
            AliasManager.getAliasSymbol(bean.coin_symbol)
        )
        holder.setText(R.id.funds_item_name, bean.coin_symbol_name)
        Glide
                .with(holder.itemView.context)
                .load(UrlUtils.getSymbolIconUrl(bean.coin_symbol))
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .placeholder(R.drawable.vector_token_placeholder)
                .into(holder.getView<ImageView>(R.id.funds_item_icon))

        val context = holder.itemView.context
        try {
            if (SharedStatusUtils.getMoneyHideStatus(context)) {
                // A balance that parses to zero is shown as a plain "0" in the feature colour. Any
                // other balance is formatted with thousands separators in the primary colour.
                if (bean.balance.toFloat() == 0f) {
                    holder.setText(R.id.funds_item_balance, "0")
                    holder.setTextColor(R.id.funds_item_balance, context.resources.getColor(R.color.tc_feature))
                } else {
                    holder.setText(R.id.funds_item_balance, DataUtils.formatThousandNoZero(bean.balance, showDigit, false))
                    holder.setTextColor(R.id.funds_item_balance, context.resources.getColor(R.color.tc_primary))
                }
            } else {
                // The text colour is not reset here, so a recycled row keeps whichever colour it
                // was last given.
                holder.setText(R.id.funds_item_balance, context.resources.getString(R.string.hide_money_default))
            }
        } catch (e: Exception) {
        }
    }
}
