package com.quavovex.www.quavovex_library.dialog

import android.content.Context
import com.quavovex.www.quavovex_library.R
import com.quavovex.www.quavovex_library.alias.AliasManager
import com.quavovex.www.quavovex_library.widget.BottomChooseDialog
import com.zhy.adapter.recyclerview.base.ViewHolder

/**
 * The bottom list of [BottomChooseDialog] for trading pairs: a pair shows as its base alias and
 * quote joined by [mDelimiter] ("/" unless set).
 */
class BottomChoosePairDialog<T : BottomChooseDialog.IBean>(context: Context) : BottomChooseDialog<T>(context) {

    var mDelimiter: String = "/"

    override fun onCreate() {
        super.onCreate()
        val listener = mAccountAdapter.onItemClickListener
        mAccountAdapter = PairAdapter(context)
        mAccountAdapter.setOnItemClickListener(listener)
        mRecyclerView.adapter = mAccountAdapter
    }

    inner class PairAdapter(context: Context) :
        AccountAdapter(context, R.layout.item_dialog_bottom_choose, ArrayList<T>()) {
        override fun convert(holder: ViewHolder, t: T, position: Int) {
            super.convert(holder, t, position)
            if (isPair && (t.name.contains("_") || t.name.contains("/"))) {
                holder.setText(R.id.tv_name, AliasManager.getAliasPair(t.name, mDelimiter))
            }
        }
    }
}
