package com.quavovex.module.fund.widget

import android.content.Context
import android.util.AttributeSet

import com.quavovex.module.fund.withdrawaddress.WithAddressAdapter
import com.quavovex.www.quavovex_library.widget.SlidingRowMenu

/** Row of the withdrawal address list that slides left to uncover its edit/delete menu. */
class SlidingMenu @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : SlidingRowMenu(context, attrs, defStyleAttr) {

    override fun onPressed() {
        val adapter = listAdapter() as? WithAddressAdapter ?: return
        adapter.scrollingMenu = this
        if (!isOpen) adapter.closeOpenMenu()
    }

    override fun onOpened() {
        (listAdapter() as? WithAddressAdapter)?.holdOpenMenu(this)
    }
}
