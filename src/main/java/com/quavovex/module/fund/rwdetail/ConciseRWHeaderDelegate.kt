package com.quavovex.module.fund.rwdetail

import android.content.Context
import android.widget.ImageView
import com.quavovex.module.fund.R
import com.quavovex.www.quavovex_library.alias.AliasManager
import com.quavovex.www.quavovex_library.shared.SharedStatusUtils
import com.quavovex.www.quavovex_library.utils.NumberFormatUtils
import com.quavovex.www.quavovex_library.utils.UrlUtils
import com.bumptech.glide.Glide
import com.zhy.adapter.recyclerview.base.ItemViewDelegate
import com.zhy.adapter.recyclerview.base.ViewHolder

class ConciseRWHeaderDelegate(var context: Context) : ItemViewDelegate<Any> {
    override fun getItemViewLayoutId(): Int {
        return if (!SharedStatusUtils.isProfession())    //专业版单独的布局
            R.layout.sample_bmf_item_rw_details_header
        else
            R.layout.bmf_item_rw_details_header
    }

    override fun isForViewType(item: Any, position: Int): Boolean {
        return item is ConciseRWDetailsHeader
    }

    /**
     * Items that are null or not a ConciseRWDetailsHeader are skipped without touching the views.
     */
    override fun convert(holder: ViewHolder, t: Any?, position: Int) {
        //设置数据
        var item = (t ?: return) as? ConciseRWDetailsHeader ?: return
        Glide.with(context)
                .load(UrlUtils.getSymbolIconUrl(item.symbols))
                .placeholder(context.resources.getDrawable(R.drawable.vector_token_placeholder))
                .into(holder.getView<ImageView>(R.id.iv_rw_details_coin_icon))
        val tvAmount = AliasManager.getAliasSymbol(item.symbols)
        holder.setText(R.id.tv_rw_details_amount, NumberFormatUtils.clearZero(item.amouont) + " " + tvAmount)
        // Only 180 and 182 set a status label; any other value, including null, keeps the previous
        // text of a recycled view.
        when (item.details_type) {
            180 -> holder.setText(R.id.tv_rw_details_status, context.resources.getString(R.string.financial_purchase))
            182 -> holder.setText(R.id.tv_rw_details_status, context.resources.getString(R.string.financial_redemption))
        }
        // The status color is always success and the icon and real amount are always hidden,
        // whatever details_type is.
        holder.setTextColorRes(R.id.tv_rw_details_status, R.color.success)
        holder.setVisible(R.id.iv_rw_details_status_icon, false)
        holder.setVisible(R.id.tv_rw_details_real_amount, false)
    }
}
