package com.quavovex.www.module_shortcut_buy.ui.fenvania.payment

import android.view.View

import com.quavovex.www.quavovex_library.widget.EditInputItem

// A hidden row always passes; a visible one needs non-empty input.
object AddPaymentActivityRefreshButtonCheckClosure : (View, EditInputItem) -> Boolean {
    /**
     * Example: a GONE row with empty input gives true; a VISIBLE row with empty input gives false.
     */
    override fun invoke(lyt: View, inputView: EditInputItem): Boolean = lyt.visibility == View.GONE || inputView.text.isNotEmpty()
}
