package com.quavovex.www.module_quavovex_account.ui.accountdrawer.switching

import android.content.Context
import android.util.AttributeSet

import com.quavovex.www.quavovex_library.widget.SlidingRowMenu

/** Row of the account switch list that slides left to uncover its delete menu. */
class SwitchAccountSlidingMenu @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : SlidingRowMenu(context, attrs, defStyleAttr) {

    override fun onPressed() {
        val adapter = listAdapter() as? AccountSwitchListAdapter ?: return
        adapter.scrollingMenu = this
        if (!isOpen) adapter.closeOpenMenu()
    }

    override fun onOpened() {
        (listAdapter() as? AccountSwitchListAdapter)?.holdOpenMenu(this)
    }
}
