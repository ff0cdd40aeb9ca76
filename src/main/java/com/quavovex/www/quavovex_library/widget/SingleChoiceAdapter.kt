package com.quavovex.www.quavovex_library.widget

import android.content.Context
import android.view.View
import androidx.core.content.ContextCompat
import com.quavovex.www.quavovex_library.R
import com.zhy.adapter.recyclerview.CommonAdapter
import com.zhy.adapter.recyclerview.base.ViewHolder
import java.util.ArrayList

class SingleChoiceAdapter(context: Context, list: ArrayList<String>) : CommonAdapter<String>(context, R.layout.bmf_item_single_choice, list) {
    private var singleChoiceDialogBean: SingleChoiceDialogBean? = null
    private var onSingleChoiceItemClickListener: OnSingleChoiceItemClickListener? = null

    fun setSingleChoiceDialogBean(singleChoiceDialogBean: SingleChoiceDialogBean) {
        this.singleChoiceDialogBean = singleChoiceDialogBean
    }

    fun setOnSingleChoiceItemClickListener(onSingleChoiceItemClickListener: OnSingleChoiceItemClickListener) {
        this.onSingleChoiceItemClickListener = onSingleChoiceItemClickListener
    }

    fun getColor(res: Int): Int {
        return ContextCompat.getColor(mContext, res)
    }

    /**
     * Nothing is bound until a SingleChoiceDialogBean is set, so it must be set before the list
     * binds.
     */
    override fun convert(holder: ViewHolder?, t: String?, position: Int) {
        if (holder == null || t == null || singleChoiceDialogBean == null) {
            return
        }
        holder.setVisible(R.id.rl_container, true)
        holder.setText(R.id.single_choice_item_text, t)
        // The divider is hidden on the last row only.
        holder.setVisible(R.id.v_item_go_trade_line, position != getDatas().size - 1)
        // The check mark and the theme colour both mark the row equal to lastChoice.
        holder.setVisible(R.id.single_choice_item_checked, singleChoiceDialogBean != null && singleChoiceDialogBean!!.lastChoice == position)
        // The click passes the bean's tag, which may be null, along with the bound position.
        holder.itemView.setOnClickListener { v: View? ->
            onSingleChoiceItemClickListener?.OnSingleChoiceItemClick(singleChoiceDialogBean?.tag, position)
        }
        // Every row gets its colour set explicitly, so recycled rows never keep the highlight.
        var color = getColor(R.color.tc_primary)
        if (singleChoiceDialogBean != null && singleChoiceDialogBean!!.lastChoice == position) {
            color = getColor(R.color.theme)
        }
        holder.setTextColor(R.id.single_choice_item_text, color)
    }

}
