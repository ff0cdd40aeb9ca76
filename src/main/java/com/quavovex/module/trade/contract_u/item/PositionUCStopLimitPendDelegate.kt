package com.quavovex.module.trade.contract_u.item

import android.content.Context
import com.quavovex.module.trade.R
import com.quavovex.www.quavovex_library.model.BaseUStopProfitBean
import com.quavovex.www.quavovex_library.widget.expand.ExpandGroupIndexEntity
import com.frank.www.base_library.base_interface.BaseCallback
import com.zhy.adapter.recyclerview.base.ViewHolder

class PositionUCStopLimitPendDelegate(context: Context, var nClickArrow: BaseCallback<Int>) :
    UCStopLimitPendDelegate(context) {

    override fun convert(holder: ViewHolder, itemsBean: Any?, position: Int) {
        val mEntity = itemsBean as ExpandGroupIndexEntity
        // The item is a group entity; the row's bean is the child at childIndex, so rows bound
        // here always have childIndex other than -1 (see isForViewType).
        val bean: BaseUStopProfitBean? = mEntity.getmItem().childList[mEntity.childIndex] as BaseUStopProfitBean
        super.convert(holder, bean, position)
        // Only the first child of a group shows the top header area; the else branch resets it
        // because holders are recycled.
        if (mEntity.childIndex == 0) {
            holder.setVisible(R.id.limit_top, true)
        } else {
            holder.setVisible(R.id.limit_top, false)
        }
        // Hidden first so a recycled holder never keeps the arrow; it reappears only on the last
        // child of a group that can expand.
        holder.setVisible(R.id.img_arrow_down, false)
        holder.setVisible(R.id.pending_change_tv, bean!!.canChange())
        if (mEntity.isEnd && mEntity.hasExpand()) {
            holder.setVisible(R.id.img_arrow_down, true)
            if (mEntity.isExpand) {
                holder.setImageResource(R.id.img_arrow_down, R.drawable.ic_login_chevron_round_up)
            } else {
                holder.setImageResource(R.id.img_arrow_down, R.drawable.ic_chevron_down_bold)
            }
        }
        holder.setOnClickListener(R.id.img_arrow_down) {
            // Toggles the whole group, then the callback asks the owner to rebuild the list so
            // child rows appear or vanish.
            mEntity.getmItem().setExpand()
            nClickArrow.callback(0)
        }
        holder.setTag(R.id.pending_change_tv, mEntity)
        holder.setOnClickListener(R.id.pending_change_tv, this)
        // Clears any row click left by the parent delegate; only the arrow and the change button
        // react.
        holder.itemView.setOnClickListener(null)
    }

    /**
     * Group header entities carry childIndex -1 and are left to another delegate.
     */
    override fun isForViewType(item: Any?, position: Int): Boolean {
        if (item is ExpandGroupIndexEntity) {
            if (item.childIndex != -1) {
                return true
            }
        }
        return false
    }
}
