package com.quavovex.www.quavovex_library.search.item

import android.content.Context
import android.view.View
import androidx.core.content.ContextCompat
import com.quavovex.www.quavovex_library.R
import com.quavovex.www.quavovex_library.search.HotPresenter
import com.zhy.adapter.recyclerview.base.ViewHolder

class HotDelagate(context : Context,clickItem : View.OnClickListener) : HistoryDelagate(context,clickItem) {

    override fun isForViewType(item: Any?, position: Int): Boolean {
        return item is HotPresenter.ShowHotCoinBean
    }

    override fun convert(holder: ViewHolder,item : Any?, position: Int) {
        when(item){
            is HotPresenter.ShowHotCoinBean -> {
                updateView(holder,item.bean)
                // The rank number is always set visible for hot rows, since the layout is shared
                // with history rows.
                holder.setVisible(R.id.item_tv_num,true)
                holder.setText(R.id.item_tv_num,item.index.toString())
                // Indexes below 4 get the highlight colour and all others the primary colour; with
                // ranks starting at 1, that marks the top three.
                if (item.index < 4)
                    holder.setTextColor(R.id.item_tv_num, ContextCompat.getColor(mContext, R.color.tag))
                else
                    holder.setTextColor(R.id.item_tv_num, ContextCompat.getColor(mContext, R.color.tc_primary))
            }
        }
    }
}
