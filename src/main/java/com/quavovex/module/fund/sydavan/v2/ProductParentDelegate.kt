package com.quavovex.module.fund.sydavan.v2

import android.content.Context
import android.view.View
import android.widget.ImageView

import com.quavovex.module.fund.R
import com.quavovex.module.fund.bean.ProductCoinBeanV2
import com.quavovex.www.quavovex_library.alias.AliasManager
import com.quavovex.www.quavovex_library.utils.UrlUtils
import com.quavovex.www.quavovex_library.widget.expand.ExpandGroupIndexEntity
import com.quavovex.www.quavovex_library.widget.expand.ExpandGroupItemEntity
import com.bumptech.glide.Glide
import com.frank.www.base_library.base_interface.BaseCallback
import com.zhy.adapter.recyclerview.base.ItemViewDelegate
import com.zhy.adapter.recyclerview.base.ViewHolder

open class ProductParentDelegate(val mContext: Context,val nClickArrow: BaseCallback<Int>) : ItemViewDelegate<Any>,View.OnClickListener {

    override fun getItemViewLayoutId(): Int {
        return R.layout.item_product_parent
    }

    override fun isForViewType(item: Any, position: Int): Boolean {
        // A child index of -1 marks the group header row.
        return item is ExpandGroupIndexEntity && item.childIndex == -1
    }

    override fun convert(holder: ViewHolder, item: Any, position: Int) {

        if (item !is ExpandGroupIndexEntity) {
            return
        }
        val mFundsExpandGroupItemEntity = item.mItem
        var rl_arrow =  holder.getView<View>(R.id.rl_arrow)
        // The arrow shows only when collapsed; an expanded header has only its top corners rounded
        // so it joins its children.
        if (isExpand(mFundsExpandGroupItemEntity)) {
            rl_arrow.visibility = View.GONE
            holder.setBackgroundRes(R.id.item_funds_layout,R.drawable.shape_bg_tertiary_radius_top_8)
        } else {
            holder.setBackgroundRes(R.id.item_funds_layout,R.drawable.shape_bg_tertiary_radius_8dp)
            rl_arrow.visibility = View.VISIBLE
        }
        holder.itemView.setOnClickListener {
            // The expand state is toggled before the callback, so the scroll target uses the new
            // layout.
            mFundsExpandGroupItemEntity.setExpand()
            nClickArrow.callback(item.groupIndex)
        }
        // The header entity's parent is always a ProductCoinBeanV2, set by ProductModel.addData.
        val item1 = item.mItem.parent as ProductCoinBeanV2
        val iconUrl = UrlUtils.getSymbolIconUrl(item1.coinSymbol)
        Glide.with(mContext)
            .load(iconUrl)
            .placeholder(R.drawable.vector_token_placeholder)
            .into(holder.getView<ImageView>(R.id.funds_item_icon))
        holder.setText(R.id.funds_item_symbol, AliasManager.getAliasSymbol(item1.coinSymbol))
        holder.setText(R.id.funds_item_symbol_name, item1.coinName)
        holder.setText(R.id.funds_item_balance, item1.maxEarningMonth)
    }


    fun isExpand(bean: ExpandGroupItemEntity<Any, Any>): Boolean {
        // A group with no children always shows as collapsed, whatever its flag says.
        return if (!bean.hasChild()) {
            false
        } else bean.isExpand

    }

    override fun onClick(v: View?) {
    }

}
