package com.quavovex.www.module_quavovex_account.ui.telnevik.concise

import com.quavovex.www.quavovex_library.widget.BottomChooseDialog

/**
 * Sort option for the bottom dialog; the name is shown and the type identifies the chosen rule.
 */
class MarketCoinsSortRuleBean(val name_: String, val type_: Int) : BottomChooseDialog.IBean {
    override fun getName(): String {
        return  name_
    }

    override fun getType(): Int {
        return  type_
    }

    override fun getIcon(): String? {
        return null
    }
}
